/*
 * Wraps a callback with its timing and answer limits. The fields are package-private and mutable
 * so code in the same package can set startTime and count answers in place.
 */
package com.bririrex.app.sdk.bz.vod.service;

/**
 * A VodMsgCallback registered for a message id: VodService drops it after maxResponses answers,
 * or times it out timeoutMillis after startTime.
 */
class TimeLimitMsgCallback {

    final VodMsgCallback callback;
    long startTime;
    /**
     * The default timeout is 30 seconds.
     */
    long timeoutMillis = 30 * 1000L;
    int responseCount;
    int maxResponses = 1;

    TimeLimitMsgCallback(VodMsgCallback callback) {
        this.callback = callback;
    }
}
