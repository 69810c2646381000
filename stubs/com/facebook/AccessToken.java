// Stand-in for the Facebook SDK (sign-in and share), whose served versions lack the v4 API the app calls (sdkInitialize, ShareApi, link title/description/image); Facebook sign-in is an outside service that is not rebuilt: nobody is signed in here.
package com.facebook;

import java.util.Set;

public final class AccessToken {
    private final Set<String> permissions;

    private AccessToken(Set<String> permissions) {
        this.permissions = permissions;
    }

    /** Nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        // Always null; the SDK returns the signed-in user's token.
        return null;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
