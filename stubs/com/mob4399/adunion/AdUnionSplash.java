package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * Stand-in for the 4399 ad union SDK's splash: it loads when created, shows a yellow placeholder
 * in the given view group and ends by itself after three seconds.
 */
public class AdUnionSplash extends PlaceholderAd {
    private final ViewGroup container;
    private final OnAuSplashAdListener listener;
    private View view;

    public AdUnionSplash(Activity activity, ViewGroup container, String code, OnAuSplashAdListener listener) {
        super(activity, code, Color.YELLOW);
        this.container = container;
        this.listener = listener;
        loadAd();
    }

    public void onDestroy() {
        takeAway();
        container.removeView(view);
    }

    void loaded() {
        view = placeholder();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onSplashLoaded();
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onSplashDismissed();
        }, 3000);
    }

    void failed(String message) {
        listener.onSplashLoadFailed(message);
    }

    void clicked() {
        listener.onSplashClicked();
    }
}
