/*
 * Holds one log call's priority, tag, message and throwable, and stamps the wall-clock time and
 * calling thread's name in the constructor, so they record when and where the call was made.
 */
package com.bririrex.app.sdk.utils;

/**
 * One log record waiting in VLog's queue, with when and on which thread it was made.
 */
class VLogInfo {
    final int priority;
    String tag;
    String msg;
    final Throwable tr;
    final long time;
    final String threadName;

    VLogInfo(int priority, String tag, String msg, Throwable tr) {
        this.priority = priority;
        this.tag = tag;
        this.msg = msg;
        this.tr = tr;
        this.time = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
    }
}
