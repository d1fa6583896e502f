package com.brilavan.ad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the host framework's ad container: an activity whose content takes the ad views. */
public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addADView(View view, String type) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }
}
