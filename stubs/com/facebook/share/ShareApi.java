// Stand-in for the Facebook SDK (sign-in and share), whose served versions lack the v4 API the app calls (sdkInitialize, ShareApi, link title/description/image); Facebook sign-in is an outside service that is not rebuilt: nobody is signed in here.
// Sharing needs a signed-in user: it fails with a FacebookException to the callback.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {
    public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        if (callback != null) callback.onError(new FacebookException("not signed in to Facebook"));
    }
}
