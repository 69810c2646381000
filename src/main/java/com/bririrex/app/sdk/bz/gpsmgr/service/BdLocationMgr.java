/*
 * Wraps a Baidu LocationClient to serve blocking location requests and keep the last good fix
 * across restarts. init restores a saved fix from VParams, then on the global handler creates and
 * configures the client once privacy consent is recorded. Each getLocation call adds a LocStatus
 * to locs, starts the client and polls until the callback fills that status or its timeout passes.
 * onReceiveLocation fills waiting statuses and drops finished ones; once none remain, it saves
 * lastLocation as JSON and stops the client.
 */
package com.bririrex.app.sdk.bz.gpsmgr.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.LogcatUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.HashSet;

public class BdLocationMgr implements BDLocationListener {
    private static final String TAG = "BdLocationMgr";
    private static final int TIME_SPAN = 1000;
    /**
     * 百度墨卡托坐标
     */
    public static final String COOR_BD09 = "bd09";
    /**
     * 百度经纬度坐标
     */
    public static final String COOR_BD09LL = "bd09ll";
    /**
     * 国测局坐标
     */
    public static final String COOR_GCJ02 = "gcj02";
    /**
     * gps坐标
     */
    public static final String COOR_WGS84 = "wgs84";
    /**
     * A default-constructed BDLocation whose coordinates mark an unset fix; isBDLocationOk rejects
     * results matching them.
     */
    private final BDLocation errorLoc = new BDLocation();
    private LocationClient client;
    private Context mContext;
    private boolean isInited = false;
    private VLocationInfo lastLocation;
    /**
     * Waiting requests, guarded by synchronizing on this list; oldLocs is scratch space for a
     * single callback pass.
     */
    private ArrayList<LocStatus> locs = new ArrayList<LocStatus>();
    private HashSet<LocStatus> oldLocs = new HashSet<LocStatus>();

    public BdLocationMgr(Context context) {
        this.mContext = context;
    }

    /**
     * Maps the reported coordinate type to VLocationInfo.gpsType: wgs84 in any letter case gives
     * 0, and every other type gives 2.
     */
    private VLocationInfo generateLocation(@NonNull BDLocation bdLoc) {
        // 0: WGS84, 2: GCJ-02
        int type = bdLoc.getCoorType().equalsIgnoreCase(COOR_WGS84) ? 0 : 2;
        return new VLocationInfo(bdLoc, type);
    }

    private boolean isBDLocationOk(BDLocation bdLoc) {
        if (bdLoc == null) {
            return false;
        }
        // A fix counts only when its latitude and its longitude each differ from errorLoc's and
        // its type code is one of the two success codes.
        if (errorLoc.getLatitude() != bdLoc.getLatitude() && errorLoc.getLongitude() != bdLoc.getLongitude()) {
            //定位成功的返回码：61 GPS定位结果，161 网络定位结果
            int errorCode = bdLoc.getLocType();
            if (errorCode == 61 || errorCode == 161) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取最后一次获取到的位置，如果没有，则去调用百度的
     */
    public VLocationInfo getLastLocation() {
        // The client is asked only while no fix has been stored; its result is returned without
        // being saved into lastLocation.
        if (client != null && lastLocation == null) {
            BDLocation loc = client.getLastKnownLocation();
            if (loc == null) {
                return null;
            }
            BDLocation cmp = new BDLocation();
            // 与默认位置相同视为无效
            if (loc.getLatitude() == cmp.getLatitude() && loc.getLongitude() == cmp.getLongitude()) {
                return null;
            }
            VLocationInfo location = generateLocation(loc);
            VLog.i(TAG, "getLastLocation() = " + location.toString());
            return location;
        }
        return lastLocation;
    }

    public VLocationInfo getLocation(int second) {
        // A value of 0 or less returns at once from getLastLocation, which may be null.
        if(second <= 0){
            VLocationInfo location = getLastLocation();
            VLog.i(TAG, "getLocation getLastLocation() = " + location);
            return location;
        }
        // The timeout is capped at 20 s; e.g. getLocation(30) waits at most 20000 ms, about 200
        // polls of 100 ms.
        LocStatus status = new LocStatus(second);
        synchronized (locs) {
            locs.add(status);
            // If client is still null, no callback arrives and the loop below ends only on
            // timeout.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
        while (!status.isFinished()) {
            TimeUtils.sleep(100);
            status.elapsedMs += 100;
        }
        // Removed here as well, because the callback may never run, e.g. when the client was never
        // created.
        synchronized (locs) {
            locs.remove(status);
        }
        // On timeout, the last stored fix is returned, which may be null.
        if (status.location == null) {
            status.location = lastLocation;
        }
        LogcatUtils.printStack(TAG, "getLocation");
        VLog.i(TAG, "getLocation second = " + second+", status.location = " + status.location);
        return status.location;
    }

    public void init() {
        try {
            // Restores the fix saved by onReceiveLocation; read or parse errors are ignored and
            // leave lastLocation unchanged.
            String locStr = (String) VParams.getParam("app_last_location_tagstring", "");
            if (!StringUtils.isEmpty(locStr)) {
                lastLocation = JsonUtils.getObjectMapper().readValue(locStr, VLocationInfo.class);
            }
        } catch (Exception e) {
        }
        // Client creation is posted to the global handler and skipped until privacy consent is
        // recorded; only another init call creates the client after that.
        Runnable initRun = new Runnable() {
            @Override
            public void run() {
                try {
                    boolean agree = VParams.isAgreePrivacy();
                    if (!agree) {
                        VLog.i(TAG, "privacy policy not agree, skip init");
                        return;
                    }
                    LocationClient.setAgreePrivacy(true);
                    client = new LocationClient(mContext.getApplicationContext());
                    client.registerLocationListener(BdLocationMgr.this);
                    // Options are applied after the client exists, because initLocation does
                    // nothing while client is null.
                    BdLocationMgr.this.initLocation();
                    isInited = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        };

        AppLib.getInstance().globalHandler.post(initRun);
    }

    public void initLocation() {
        LocationClientOption opt = new LocationClientOption();
        opt.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // The interval is at least 1000 ms, so the client keeps reporting until onReceiveLocation
        // stops it.
        opt.setScanSpan(TIME_SPAN >= 1000 ? TIME_SPAN : 1000);// 设置扫描间隔，单位是毫秒;单次定位为0
        opt.setNeedDeviceDirect(true);// 设置是否需要返回设备方向

        opt.setTimeOut(2000);//设置定位超时时间，单位毫秒
        opt.setCoorType("gcj02");

        if (GlobalConfig.IS_ABROAD_PHONE) { // 国外版本
            opt.setIsNeedAddress(false);
        } else {
            opt.setIsNeedAddress(true);
        }
        if (client != null) {
            client.setLocOption(opt);
        }
    }

    // 接口回调
    @Override
    public void onReceiveLocation(BDLocation bdLoc) {
        synchronized (locs) {
            oldLocs.clear();
            for (LocStatus stat : locs) {
                // The first good fix fills every status still waiting in this pass and becomes
                // lastLocation.
                if (stat.location == null && isBDLocationOk(bdLoc)) {
                    stat.location = lastLocation = generateLocation(bdLoc);
                }
                // Timed-out statuses get lastLocation instead; finished ones are collected and
                // removed after the loop so the list is not changed while being iterated.
                if (stat.isFinished()) {
                    if (stat.location == null) {
                        stat.location = lastLocation;
                    }
                    oldLocs.add(stat);
                }
            }
            locs.removeAll(oldLocs);
            // Once no request waits, lastLocation is saved under the key init reads, and the
            // client stays stopped until the next getLocation starts it.
            if (locs.isEmpty() && client != null) {
                if (lastLocation != null) {
                    try {
                        VParams.putParam("app_last_location_tagstring",
                                JsonUtils.getObjectMapper().writeValueAsString(lastLocation));
                    } catch (Exception e) {
                    }
                }
                client.stop();
            }
        }
    }

    private static class LocStatus {
        VLocationInfo location;
        int elapsedMs;
        int timeoutMs;

        public LocStatus(int timeoutS) {
            // Timeouts above 20 s are cut to 20; getLocation never passes zero or less.
            timeoutS = timeoutS > 20 ? 20 : timeoutS;
            this.timeoutMs = timeoutS * 1000;
        }

        /**
         * elapsedMs is advanced in 100 ms steps by the polling loop in getLocation.
         */
        boolean isFinished() {
            return elapsedMs >= timeoutMs || location != null;
        }
    }
}
