package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Tencent banner view type that the banner code tests for. */
public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
    }
}
