package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the 4399 operate SDK (a sign-in service): init logs the config and answers onInitFinished. */
public class SingleGame {
    public static void init(Activity activity, OperateConfig config, OpeInitedListener listener) {
        Log.i("SingleGame", "init game key=" + config.gameKey + " orientation=" + config.orientation
                + " compatNotch=" + config.compatNotch);
        listener.onInitFinished();
    }
}
