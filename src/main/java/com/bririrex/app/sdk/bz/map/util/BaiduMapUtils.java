/*
 * Holds fixed coordinates and helpers for Baidu MapStatus values: an equality test, and a pair of
 * methods that turn a status into a JSON string and back. Both methods use the same seven keys, so
 * a string from formatMapStatus can be restored by parseMapStatus. Province and city lists are
 * kept in shared static lists and handed out only as copies.
 */
package com.bririrex.app.sdk.bz.map.util;

import android.content.Context;
import android.graphics.Point;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.bririrex.app.sdk.bz.map.modle.BaiduCity;
import com.bririrex.app.sdk.bz.map.modle.BaiduProvince;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduMapUtils {
    public static final String TAG             = "BaiduMapUtils";
    public static final LatLng VYOU_LOCATION   = new LatLng(22.618195,
                                                       114.071076);

    // 数据文件
    public static final String BAIDU_PROVINCE_FILE = "vyou_baidu_provinces";
    public static final String BAIDU_CITY_FILE     = "vyou_baidu_cities";

    private static final ArrayList<BaiduProvince> provinceList = new ArrayList<BaiduProvince>();
    private static final ArrayList<BaiduCity> cityList = new ArrayList<BaiduCity>();

    // 获取保存的数据
    public static List<BaiduProvince> getProvinceList() {
        // Copies into a fresh list so callers cannot add to or remove from the shared one; the
        // elements themselves are shared, not copied.
        ArrayList<BaiduProvince> newList = new ArrayList<BaiduProvince>();
        newList.addAll(provinceList);
        return newList;
    }
    
    public static List<BaiduCity> getCityList() {
        ArrayList<BaiduCity> newList = new ArrayList<BaiduCity>();
        newList.addAll(cityList);
        return newList;
    }

    // 中国的中心位置
    public static LatLng getChinaCenter() {
        return new LatLng(28.328200000000002, 104.91935000000001);
    }
    /**
     * Only zoom and the target's latitude and longitude are compared, with exact equality; rotate,
     * overlook and the screen point are ignored. Two nulls are equal, one null is not.
     */
    public static boolean isMapStatusEquals(MapStatus ms1,MapStatus ms2){
        if(ms1==ms2){
            return true;
        }
        if(ms1==null||ms2==null){
            return false;
        }
        if(ms1.zoom==ms2.zoom&&ms1.target.latitude==ms2.target.latitude&&ms1.target.longitude==ms2.target.longitude){
            return true;
        }
        return false;
    }
    public static MapStatus parseMapStatus(String mpstr){
        // Null, empty or non-JSON text gives null.
        if(mpstr==null||mpstr.equals("")){
            return null;
        }
        try {
            JSONObject object = new JSONObject(mpstr);
            // optDouble gives NaN for a missing or non-numeric key and optInt gives 0, so a
            // partial string still yields a status instead of null.
            float ovl = (float) object.optDouble("overlook");
            float rot = (float) object.optDouble("rotate");
            float zom = (float) object.optDouble("zoom");
            LatLng target = new LatLng(object.optDouble("latitude"),object.optDouble("longitude"));
            Point p2p = new Point(object.optInt("x"),object.optInt("y"));
            return new MapStatus.Builder().overlook(ovl).rotate(rot).zoom(zom).target(target).targetScreen(p2p).build();
        } catch (JSONException e) {
        }
        return null;
    }
    public static String formatMapStatus(MapStatus mps){
        try {
            JSONObject object = new JSONObject();
            object.put("overlook", mps.overlook);
            object.put("rotate", mps.rotate);
            object.put("zoom", mps.zoom);
            object.put("latitude", mps.target.latitude);
            object.put("longitude", mps.target.longitude);

            object.put("x", mps.targetScreen.x);
            object.put("y", mps.targetScreen.y);
            return object.toString();
        } catch (JSONException e) {
            // put throws on NaN or infinite numbers, so such a status becomes an empty string,
            // which parseMapStatus maps back to null.
            return "";
        }
        
    }
    public static void init(Context context) {
    }
}
