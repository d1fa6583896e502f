package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad union SDK's splash listener. */
public interface OnAuSplashAdListener {
    void onSplashLoaded();

    void onSplashClicked();

    void onSplashDismissed();

    void onSplashLoadFailed(String errorMsg);
}
