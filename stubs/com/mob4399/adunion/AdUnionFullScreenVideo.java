package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

/** Stand-in for the 4399 ad union SDK's full-screen video: it loads when created, shows a magenta placeholder. */
public class AdUnionFullScreenVideo extends PlaceholderAd {
    private final OnAuFullScreenVideoAdListener listener;

    public AdUnionFullScreenVideo(Activity activity, String code, int orientation, OnAuFullScreenVideoAdListener listener) {
        super(activity, code, Color.MAGENTA);
        this.listener = listener;
        loadAd();
    }

    public void release() {
        takeAway();
    }

    void loaded() {
        listener.onVideoAdLoaded();
    }

    void failed(String message) {
        listener.onVideoAdFailed(message);
    }

    void shown() {
        listener.onVideoAdShow();
    }

    void clicked() {
        listener.onAdVideoBarClick();
    }

    void closed() {
        listener.onVideoAdComplete(true);
        listener.onVideoAdClosed();
    }
}
