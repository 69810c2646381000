// Stand-in for the Facebook SDK (sign-in and share), whose served versions lack the v4 API the app calls (sdkInitialize, ShareApi, link title/description/image); Facebook sign-in is an outside service that is not rebuilt: nobody is signed in here.
// No Facebook app shares here: the dialog can show no content, and a share asked for fails to the callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public final class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    /**
     * The activity is ignored, since this dialog never shows anything.
     */
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(Object content) {
        if (callback != null) callback.onError(new FacebookException("Facebook sharing is not available"));
    }
}
