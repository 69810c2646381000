/*
 * Defines the four upload callbacks (start, size report, finish, and error with its exception),
 * and each one receives the uploader's userData.
 */
package com.bririrex.app.sdk.bz.usermgr.listener;

/** Told of an upload to the server or the cloud; userData is what the uploader hands on. */
public interface ISvrUploadListener {

    void onStart(Object userData);

    void onUploadSize(Object userData);

    void onFinish(Object userData);

    void onUpError(Object userData, Exception e);
}
