package com.brilavan.pay.manager;

import android.os.Bundle;

import com.brilavan.ad.common.SDKManager;

/** Stand-in for the host framework's pay manager: the application's meta-data values. */
public class PayManagerImpl {
    private static final PayManagerImpl INSTANCE = new PayManagerImpl();

    public static PayManagerImpl getInstance() {
        return INSTANCE;
    }

    public String modifyMeta(String key) {
        Bundle metaData = SDKManager.getInstance().getApplication().getApplicationInfo().metaData;
        return metaData == null ? null : metaData.getString(key);
    }
}
