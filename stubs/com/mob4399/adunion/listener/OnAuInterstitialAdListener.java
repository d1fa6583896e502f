package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad union SDK's interstitial listener. */
public interface OnAuInterstitialAdListener {
    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialLoadFailed(String errorMsg);

    void onInterstitialLoaded();
}
