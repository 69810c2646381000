// Stand-in for the Baidu map SDK's BaiduMapRoutePlan, which no registry serves. Route planning is the Baidu map
// app's work: this hands the walking route to whatever app takes a baidumap:// direction intent.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {
    public static boolean openBaiduMapWalkingRoute(RouteParaOption para, Context context) {
        if (para == null || para.startPoint == null || para.endPoint == null) return false;
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + para.startPoint.latitude + "," + para.startPoint.longitude
                + "&destination=" + para.endPoint.latitude + "," + para.endPoint.longitude + "&mode=walking");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException("no Baidu map app");
        }
        context.startActivity(intent);
        return true;
    }
}
