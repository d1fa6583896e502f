package com.brilavan.core.kinetic.api;

import android.app.Activity;

import com.brilavan.core.kinetic.jni.MmChnlManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host framework's core: its activity, and the MMC listeners that the host's MMC result reaches. */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private final List<MMCListener> mmcListeners = new ArrayList<>();
    private Activity activity;

    public interface MMCListener {
        void onResult(int result);
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addMMCListener(MMCListener listener) {
        mmcListeners.add(listener);
    }

    /** The host's MMC result, with the channel's login value that came with it. */
    public void onMMCResult(int result, String cLogin) {
        MmChnlManager.setCLogin(cLogin);
        for (MMCListener listener : new ArrayList<>(mmcListeners)) {
            listener.onResult(result);
        }
    }
}
