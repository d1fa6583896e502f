package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad union SDK's reward video listener. */
public interface OnAuRewardVideoAdListener {
    void onVideoAdClosed();

    void onVideoAdFailed(String errorMsg);

    void onVideoAdLoaded();

    void onVideoAdClicked();

    void onVideoAdComplete();

    void onVideoAdShow();
}
