/*
 * Registers an advert factory with ThirdADFactoryProxy. Its splash requests always yield a Tencent
 * splash handler and its banner requests yield nothing. The handler fetches and shows the splash
 * advert in the given placeholder when load is called. It then reports through the inherited
 * adListener: onClose when the advert is dismissed and onLoadFail when none can be shown.
 */
package com.bririrex.app.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bririrex.app.sdk.bz.advertising.service.ADHandler;
import com.bririrex.app.sdk.bz.advertising.service.IThirdADFactory;
import com.bririrex.app.sdk.bz.advertising.service.ThirdADFactoryProxy;
import com.bririrex.app.sdk.utils.VLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * AD初始化: the third-party advert factory, whose splash advert is Tencent's (AD_TYPE_TENCENT)
 */
public class ADInit {
    private static final String TAG = "ADInit";

    public static void initADSDK(Context context){
        ThirdADFactoryProxy.initFactory(new IThirdADFactory() {
            @Override
            public ADHandler createSplash(int type, Activity activity, ViewGroup placeholder) {
                return new TencentSplashHandler(activity, placeholder);
            }

            @Override
            public ADHandler createBanner(int type, Context context, ViewGroup placeholder) {
                // Banner requests always get null from this factory.
                return null;
            }
        });
    }

    /** Shows Tencent's splash advert in the placeholder; its end or its absence closes it. */
    private static class TencentSplashHandler extends ADHandler implements SplashADListener {
        private final Activity activity;
        private final ViewGroup placeholder;

        TencentSplashHandler(Activity activity, ViewGroup placeholder) {
            this.activity = activity;
            this.placeholder = placeholder;
        }

        @Override
        public void load() {
            // The handler passes itself as the SplashAD listener, so the SDK's callbacks arrive in
            // the methods below.
            new SplashAD(activity, "", this).fetchAndShowIn(placeholder);
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onADDismissed() {
            // Both callbacks check adListener first, so a handler with no listener set still loads
            // without throwing.
            if (adListener != null) adListener.onClose();
        }

        @Override
        public void onNoAD(AdError error) {
            // Logs the SDK's error code and message before reporting the failure.
            VLog.v(TAG, "no splash advert: " + error.getErrorCode() + " " + error.getErrorMsg());
            if (adListener != null) adListener.onLoadFail();
        }
    }
}
