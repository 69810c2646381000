// Stand-in for ShareSDK's log (cn.sharesdk.framework.utils), which no registry serves: b() gives the log, a(t)
// writes a Throwable to it.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
    private static final SSDKLog LOG = new SSDKLog();

    public static SSDKLog b() {
        return LOG;
    }

    public int a(Throwable t) {
        return Log.w("ShareSDK", t);
    }
}
