package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the host framework's main-thread helper. */
public class HandlerUtil {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
