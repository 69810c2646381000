// Stand-in for the old libvlc's Util (org.videolan.libvlc), which no served libvlc has any more: the platform
// checks the app asks of it.
package org.videolan.libvlc;

import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public class Util {
    public static boolean isICSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJelly_Bean_Mr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** Whether the phone draws its navigation keys on screen (it has no hardware back and home keys). */
    public static boolean hasNavBar() {
        return !(KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME));
    }
}
