// Stand-in for the listener of Tencent's advert SDK (GDT), an advert service that no registry here
// serves and that is not rebuilt; see SplashAD.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);
}
