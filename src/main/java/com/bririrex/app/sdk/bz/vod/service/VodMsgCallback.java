/*
 * Callbacks for a vod message: the reply text, an error, or no reply in time.
 */
package com.bririrex.app.sdk.bz.vod.service;

/** Told of the answer to a message sent through the vod server, or of its error or timeout. */
public interface VodMsgCallback {

    void onResponse(String rst);

    void onError();

    void onTimeOut();
}
