package com.brilavan.core.kinetic.jni;

/** Stand-in for the host framework's channel values: the login value that came with the MMC result. */
public class MmChnlManager {
    private static String cLogin;

    public static void setCLogin(String value) {
        cLogin = value;
    }

    public static String getCLogin() {
        return cLogin;
    }
}
