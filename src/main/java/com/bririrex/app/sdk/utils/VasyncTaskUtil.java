/*
 * Runs AsyncTasks in parallel on AsyncTask.THREAD_POOL_EXECUTOR instead of the default serial
 * executor. The static block first sets that shared pool to discard its oldest queued task on
 * rejection, so a full pool drops old work instead of throwing.
 */
package com.bririrex.app.sdk.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 在AsyncTask线程池上并行执行AsyncTask
 */
public class VasyncTaskUtil {
    public static Executor executor;

    static {
        executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (executor != null) {
            ((ThreadPoolExecutor) executor).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());/* 当拒绝后修改策略 丢弃最旧的Task */
        }
    }

    /**
     * 在并行线程池上执行AsyncTask
     */
    @SuppressLint("NewApi")
    public static void asyncTaskExec(final AsyncTask task) {
        task.executeOnExecutor(executor);
    }

    @SuppressLint("NewApi")
    public static void asyncTaskExecParam(final AsyncTask task, final Object... params) {
        task.executeOnExecutor(executor, params);
    }
}
