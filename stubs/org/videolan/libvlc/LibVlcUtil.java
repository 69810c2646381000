// Stand-in for the old libvlc's LibVlcUtil (org.videolan.libvlc), which no served libvlc has any more.
package org.videolan.libvlc;

import android.os.Build;

public class LibVlcUtil {
    public static boolean isICSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
