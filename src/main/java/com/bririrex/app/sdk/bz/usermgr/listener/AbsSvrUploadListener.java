/*
 * Lets a listener override only the upload callbacks it cares about, because every
 * ISvrUploadListener method is implemented here with an empty body.
 */
package com.bririrex.app.sdk.bz.usermgr.listener;

/** An ISvrUploadListener whose callbacks do nothing until overridden. */
public abstract class AbsSvrUploadListener implements ISvrUploadListener {

    @Override
    public void onStart(Object userData) {
    }

    @Override
    public void onUploadSize(Object userData) {
    }

    @Override
    public void onFinish(Object userData) {
    }

    @Override
    public void onUpError(Object userData, Exception e) {
    }
}
