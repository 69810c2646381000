// Stand-in for the splash advert of Tencent's advert SDK (GDT), an advert service that no registry
// here serves and that is not rebuilt. It has no advert to show: fetching answers "no advert" to
// the listener, later on the main thread, as the service answers a request.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** The error code of a request that the service had no advert for */
    public static final int NO_AD = 5004;

    private final SplashADListener listener;

    /**
     * The activity and position id are ignored; GDT uses them to request the advert.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "no advert")));
    }
}
