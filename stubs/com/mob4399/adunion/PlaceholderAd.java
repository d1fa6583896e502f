package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for the 4399 ad union SDK's ad service, shared by its ad types: a load answers on the
 * main looper, a non-empty ad unit code loads and an empty one fails; show() opens a dialog with a
 * solid-colour placeholder, a click on it reports a click, closing it reports the close.
 */
abstract class PlaceholderAd {
    final Activity activity;
    private final String code;
    private final int color;
    final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private Dialog dialog;

    PlaceholderAd(Activity activity, String code, int color) {
        this.activity = activity;
        this.code = code;
        this.color = color;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(code)) {
                failed("no ad: empty ad unit code");
            } else {
                ready = true;
                loaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        dialog = new Dialog(activity);
        dialog.setContentView(placeholder());
        dialog.setOnDismissListener(d -> closed());
        dialog.show();
        shown();
    }

    View placeholder() {
        View view = new View(activity);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> clicked());
        return view;
    }

    /** Takes the ad away without callbacks. */
    void takeAway() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    abstract void loaded();

    abstract void failed(String message);

    void shown() {
    }

    abstract void clicked();

    void closed() {
    }
}
