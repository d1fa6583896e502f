package com.brilavan.core.common.ui;

import android.content.Context;

/** Stand-in for the host framework's dp conversion, by the display density. */
public class DipUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
