package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad union SDK's full-screen video listener. */
public interface OnAuFullScreenVideoAdListener {
    void onAdVideoBarClick();

    void onVideoAdClosed();

    void onVideoAdComplete(boolean isSuccess);

    void onVideoAdFailed(String errorMsg);

    void onVideoAdLoaded();

    void onVideoAdShow();
}
