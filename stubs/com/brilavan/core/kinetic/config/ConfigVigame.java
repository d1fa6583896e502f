package com.brilavan.core.kinetic.config;

import com.brilavan.ad.common.SDKManager;

/** Stand-in for the host framework's game config: the screen orientation. */
public class ConfigVigame {
    private static final ConfigVigame INSTANCE = new ConfigVigame();

    public static ConfigVigame getInstance() {
        return INSTANCE;
    }

    public int getScreenOrientation() {
        return SDKManager.getInstance().getApplication().getResources().getConfiguration().orientation;
    }
}
