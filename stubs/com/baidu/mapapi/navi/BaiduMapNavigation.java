// Stand-in for the Baidu map SDK's BaiduMapNavigation, which no registry serves. Navigation is the Baidu map
// app's work: this hands the route to whatever app takes a baidumap:// direction intent, and fails as the SDK
// does when no such app is installed.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
        open(para, context, "driving");
    }

    public static void openWebBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
        // Like openBaiduMapNavi, this needs the Baidu map app and throws without it, while the
        // SDK's web call opens navigation in a browser instead.
        open(para, context, "driving");
    }

    static void open(NaviParaOption para, Context context, String mode) throws BaiduMapAppNotSupportNaviException {
        if (para == null || para.startPoint == null || para.endPoint == null) {
            throw new BaiduMapAppNotSupportNaviException("start or end missing");
        }
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + para.startPoint.latitude + "," + para.startPoint.longitude
                + "&destination=" + para.endPoint.latitude + "," + para.endPoint.longitude + "&mode=" + mode);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("no Baidu map app");
        }
        context.startActivity(intent);
    }
}
