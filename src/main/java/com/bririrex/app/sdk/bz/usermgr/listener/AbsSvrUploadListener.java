package com.bririrex.app.sdk.bz.usermgr.listener;

/** An ISvrUploadListener that needs only onFinish and onUpError. */
public abstract class AbsSvrUploadListener implements ISvrUploadListener {

    @Override
    public void onStart(Object userData) {
    }

    @Override
    public void onUploadSize(Object userData) {
    }
}
