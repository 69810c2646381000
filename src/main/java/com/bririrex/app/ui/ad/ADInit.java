package com.bririrex.app.ui.ad;

import android.content.Context;

/**
 * AD初始化
 */
public class ADInit {
    public static void initADSDK(Context context){
    }
}
