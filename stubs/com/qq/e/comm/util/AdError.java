// Stand-in for the error of Tencent's advert SDK (GDT), an advert service that no registry here
// serves and that is not rebuilt; see com.qq.e.ads.splash.SplashAD.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
