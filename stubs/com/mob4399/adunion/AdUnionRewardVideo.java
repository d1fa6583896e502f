/*
 * Maps the shared placeholder's events onto reward-video callbacks, and a dismissal reports
 * completion before closure.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

/** Stand-in for the 4399 ad union SDK's reward video: it loads when created, shows a red placeholder. */
public class AdUnionRewardVideo extends PlaceholderAd {
    private final OnAuRewardVideoAdListener listener;

    public AdUnionRewardVideo(Activity activity, String code, OnAuRewardVideoAdListener listener) {
        super(activity, code, Color.RED);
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
        listener.onVideoAdClicked();
    }

    void closed() {
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }
}
