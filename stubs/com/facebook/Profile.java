// Stand-in for the Facebook SDK (sign-in and share), whose served versions lack the v4 API the app calls (sdkInitialize, ShareApi, link title/description/image); Facebook sign-in is an outside service that is not rebuilt: nobody is signed in here.
package com.facebook;

import android.net.Uri;

public final class Profile {
    private final String id;
    private final String name;

    private Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Nobody is signed in. */
    public static Profile getCurrentProfile() {
        return null;
    }

    public String getId() { return id; }
    public String getName() { return name; }

    public Uri getProfilePictureUri(int width, int height) {
        // Always null here, where the real SDK builds the picture address from the profile id and
        // the size.
        return null;
    }
}
