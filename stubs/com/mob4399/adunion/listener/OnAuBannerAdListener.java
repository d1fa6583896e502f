package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for the 4399 ad union SDK's banner listener. */
public interface OnAuBannerAdListener {
    void onBannerClicked();

    void onBannerClosed();

    void onBannerFailed(String errorMsg);

    void onBannerLoaded(View bannerView);
}
