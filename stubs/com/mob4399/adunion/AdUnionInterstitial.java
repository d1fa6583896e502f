package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/** Stand-in for the 4399 ad union SDK's interstitial: it loads when created, shows a green placeholder. */
public class AdUnionInterstitial extends PlaceholderAd {
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String code, OnAuInterstitialAdListener listener) {
        super(activity, code, Color.GREEN);
        this.listener = listener;
        loadAd();
    }

    public void onDestroy() {
        takeAway();
    }

    void loaded() {
        listener.onInterstitialLoaded();
    }

    void failed(String message) {
        listener.onInterstitialLoadFailed(message);
    }

    void clicked() {
        listener.onInterstitialClicked();
    }

    void closed() {
        listener.onInterstitialClosed();
    }
}
