// Stand-in for Umeng's UMConfigure (analytics), which no registry here serves. Analytics is an outside service
// that is not rebuilt: init records that it was called and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean inited;

    public static void init(Context context, int deviceType, String pushSecret) {
        // All three arguments are ignored, unlike Umeng's init.
        inited = true;
    }

    public static boolean isInit() {
        return inited;
    }
}
