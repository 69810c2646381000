/*
 * Base class for listeners of proxy task events: subclasses must implement onTaskInvalid,
 * onTaskProgress does nothing by default, and each other hook logs its arguments at verbose level
 * through VLog unless overridden.
 */
package com.midevel.network.proxy;

import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;

/**
 * 回调类
 */
public abstract class ProxyCallback {
    private static final String TAG = "ProxyCallback";

    public abstract void onTaskInvalid(ProxyTask task);

    /**
     * 任务开始
     */
    public void onTaskStart(ProxyTask task, long totalLen) {
        VLog.v(TAG, "onTaskStart: " + task.url + " length: " + totalLen);
    }

    /**
     * Left empty, so unlike the other hooks progress is not logged unless a subclass overrides it.
     */
    public void onTaskProgress(ProxyTask task, ArrayList<ProxyPart> tmpPartList, ProxyPart part) {
    }

    /**
     * 任务结束
     */
    public void onTaskStop(ProxyTask task, ArrayList<ProxyPart> tmpPartList, boolean isFileFinish) {
        VLog.v(TAG, "onTaskStop: " + task.url + " isFileFinish:" + isFileFinish + " " + tmpPartList);
    }

    /**
     * 请求开始
     */
    public void onNativeRequestStart(ProxyTask task, long start, long end) {
        VLog.v(TAG, "onNativeRequestStart: " + task.url + " start: " + start + " end: " + end);
    }

    /**
     * 请求停止
     */
    public void onNativeRequestStop(ProxyTask task, long start, long end, long length, int code) {
        VLog.v(TAG, "onNativeRequestStop: " + task.url + " start: " + start + " end: " + end + " length:" + length + " code:" + code);
    }

    public void onDownThreadStart(ProxyTask task, ArrayList<ProxyPart> tmpPartList, ProxyPart part) {
        VLog.v(TAG, "onDownThreadStart: " + task.url + " part:" + part + " " + tmpPartList);
    }

    /**
     * Logs only the part's start through getStart, while onDownThreadStart prints the whole part.
     */
    public void onDownThreadStop(ProxyTask task, ArrayList<ProxyPart> tmpPartList, ProxyPart part) {
        VLog.v(TAG, "onDownThreadStop: " + task.url + " part.start:" + part.getStart() + " " + tmpPartList);
    }

}
