package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;

/** Stand-in for the host framework's SDK manager: the current activity and application, set by the host. */
public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();
    private Activity currentActivity;

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Application getApplication() {
        return currentActivity.getApplication();
    }
}
