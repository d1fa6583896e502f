package com.brilavan.ad.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's ad request: its id and ad unit code. Every status call it
 * gets is kept in order and logged, so the host sees what the agent reported.
 */
public class ADParam {
    private final int id;
    private final String code;
    private final List<String> reports = new ArrayList<>();

    public ADParam(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /** The status calls so far, oldest first, each as its name and arguments. */
    public List<String> getReports() {
        return reports;
    }

    private void report(String status) {
        reports.add(status);
        Log.i("ADParam", "id=" + id + " " + status);
    }

    public void setStatusLoadSuccess() {
        report("loadSuccess");
    }

    public void setStatusLoadFail(String code, String msg) {
        report("loadFail " + code + " " + msg);
    }

    public void setStatusLoadFail(String code, String msg, String sdkCode, String sdkMsg) {
        report("loadFail " + code + " " + msg + " " + sdkCode + " " + sdkMsg);
    }

    public void onDataLoaded() {
        report("dataLoaded");
    }

    public void onADShow() {
        report("show");
    }

    public void onClicked() {
        report("clicked");
    }

    public void openSuccess() {
        report("openSuccess");
    }

    public void openFail(String code, String msg) {
        report("openFail " + code + " " + msg);
    }

    public void openFail(String code, String msg, String sdkCode, String sdkMsg) {
        report("openFail " + code + " " + msg + " " + sdkCode + " " + sdkMsg);
    }

    public void setStatusClosed() {
        report("closed");
    }
}
