// Stand-in for the Baidu map SDK's SDKInitializer, which no registry serves: records the privacy consent and the
// start; the stand-in map views need no native engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreed;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context context) {
        if (!agreed) throw new IllegalStateException("privacy not agreed");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
