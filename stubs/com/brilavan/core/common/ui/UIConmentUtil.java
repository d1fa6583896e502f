package com.brilavan.core.common.ui;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the host framework's view helper. */
public class UIConmentUtil {
    public static void removeView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
