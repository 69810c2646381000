/*
 * Turns a coordinate into a VLocationInfo through GPSGeocoderUtils, which initOnce sets up with
 * the app context before the first lookup. The server lookup runs first in the app's language, and
 * fetchFromBaidu runs only when that returns nothing and a key is set. The geocoder's fields are
 * copied with null turned into empty text, and any exception ends in null instead of reaching the
 * caller.
 */
package com.bririrex.app.sdk.utils;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.transport.utils.GPSGeocoderUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The address of a position: asked of the server's geocoder (cached by GPSGeocoderUtils), or of
 * Baidu's when the server has none and a Baidu key is set. Blocks on the network: call it off the
 * main thread.
 */
public class GpsUtils {
    private static final String TAG = "GpsUtils";
    /**
     * Volatile so that the unlocked first check in initOnce sees a write made under the lock by
     * another thread.
     */
    private static volatile boolean inited;

    private static void initOnce() {
        if (inited) {
            return;
        }
        synchronized (GpsUtils.class) {
            Context context = AppLib.getInstance().appContext;
            // Checked again under the lock so that two threads that both passed the first check
            // initialize only once; while the app context is still null the flag stays false and
            // the next call tries again.
            if (!inited && context != null) {
                GPSGeocoderUtils.getInstance().init(context);
                inited = true;
            }
        }
    }

    /**
     * The address of the position, null when none can be had.
     */
    public static VLocationInfo transLocation(VLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        try {
            initOnce();
            // GlobalConfig.curLocale, when set, wins over the phone's locale; its language code
            // goes to the server and the locale is kept on the result.
            Locale locale = GlobalConfig.curLocale == null ? Locale.getDefault() : GlobalConfig.curLocale;
            GPSGeocoderUtils geocoder = GPSGeocoderUtils.getInstance();
            GPSGeocoderUtils.GeocoderResult r = geocoder.getGeocoderInfo(ServerApiV1.LOC_GEO_ADDR,
                    latLng.latitude, latLng.longitude, latLng.gpsType, locale.getLanguage());
            if (r == null && VSDK.BAIDU_MAP_KEY != null && !VSDK.BAIDU_MAP_KEY.isEmpty()) {
                r = geocoder.fetchFromBaidu(latLng.latitude, latLng.longitude, VSDK.BAIDU_MAP_KEY);
            }
            if (r == null) {
                return null;
            }
            VLocationInfo info = new VLocationInfo();
            info.latitude = latLng.latitude;
            info.longitude = latLng.longitude;
            info.gpsType = latLng.gpsType;
            info.locale = locale;
            info.country = nn(r.getCountry());
            info.province = nn(r.getProvince());
            info.city = nn(r.getCity());
            info.district = nn(r.getDistrict());
            info.street = nn(r.getStreet());
            info.street_number = nn(r.getHouse());
            // A city equal to its province is written once: province P, city P and district D give
            // PD followed by street and number.
            info.address = info.province + (info.city.equals(info.province) ? "" : info.city) + info.district + info.street + info.street_number;
            if (!nn(r.getPoi()).isEmpty()) {
                info.poiname = new ArrayList<>();
                info.poiname.add(r.getPoi());
            }
            return info;
        } catch (Exception e) {
            VLog.e(TAG, "transLocation " + latLng, e);
            return null;
        }
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
