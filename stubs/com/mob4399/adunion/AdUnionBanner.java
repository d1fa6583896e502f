package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/** Stand-in for the 4399 ad union SDK's banner: each load hands over a new blue placeholder view. */
public class AdUnionBanner extends PlaceholderAd {
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String code, OnAuBannerAdListener listener) {
        super(activity, code, Color.BLUE);
        this.listener = listener;
    }

    void loaded() {
        listener.onBannerLoaded(placeholder());
    }

    void failed(String message) {
        listener.onBannerFailed(message);
    }

    void clicked() {
        listener.onBannerClicked();
    }
}
