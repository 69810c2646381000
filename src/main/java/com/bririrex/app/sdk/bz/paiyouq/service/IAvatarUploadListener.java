/*
 * Wraps the caller's upload listener. Start and progress pass straight through, while onFinish
 * first saves the uploaded address on the user and then reports the outcome. The listener may be
 * null, and the user is updated all the same.
 */
package com.bririrex.app.sdk.bz.paiyouq.service;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.UploadInfo;
import com.bririrex.app.sdk.bz.usermgr.listener.ISvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * Uploads the user's avatar: once the file is in the cloud, the user's coverPath becomes its
 * address and the user is saved on the server; the caller's listener hears the end.
 */
class IAvatarUploadListener implements ISvrUploadListener {

    private final User user;
    private final ISvrUploadListener listener;

    IAvatarUploadListener(User user, ISvrUploadListener listener) {
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void onStart(Object userData) {
        if (listener != null) listener.onStart(userData);
    }

    @Override
    public void onUploadSize(Object userData) {
        if (listener != null) listener.onUploadSize(userData);
    }

    @Override
    public void onFinish(Object userData) {
        // userData must be the UploadInfo of the upload. The user object is changed in place even
        // if the server update then fails.
        user.coverPath = ((UploadInfo) userData).remotePath;
        int rst = AppLib.getInstance().userMgr.updateUser(user);
        if (listener == null) {
            return;
        }
        // Success reports the user rather than the UploadInfo; failure reports the user with no
        // exception.
        if (rst == 0) {
            listener.onFinish(user);
        } else {
            listener.onUpError(user, null);
        }
    }

    @Override
    public void onUpError(Object userData, Exception e) {
        if (listener != null) listener.onUpError(userData, e);
    }
}
