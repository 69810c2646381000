/*
 * Location service in the app framework. preInit creates a BdLocationMgr and registers with
 * LanguageMgr for language-change messages; init needs preInit to have run because it initializes
 * that manager. msgArrival re-runs the manager's initLocation on each language change. getLocation
 * caps the wait at MAX_SECOND and, when only coordinates came back, fills in an address through
 * GpsUtils.
 */
package com.bririrex.app.sdk.bz.gpsmgr.service;

import com.bririrex.app.sdk.GlobalMsgID;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.utils.GpsUtils;

public class GpsService extends AbsService implements IMsgObserver{

    public static final int MAX_SECOND = 20;
    public BdLocationMgr bdLocMgr;
    
    public GpsService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
        bdLocMgr = new BdLocationMgr(mContext);
        LanguageMgr.getInstance().register(GlobalMsgID.LANGUAGE_CHANGE, this);
    }

    @Override
    public void init() {
        bdLocMgr.init();
    }

    @Override
    public void initData() {
        
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From API level P, LocationManager.isLocationEnabled answers directly. Older versions
        // read the LOCATION_MODE secure setting, and if that read throws they fall back to whether
        // the GPS or network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        } else {
            // 先判断定位模式，失败时再判断Gps和Network提供者
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Throwable e) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
        }
    }

    /**
     * 最大等待时长20秒，返回当前定位信息
     */
    public VLocationInfo getLocation(int timeout) {
        if (timeout > MAX_SECOND) {
            timeout = MAX_SECOND;
        }
        VLocationInfo location = bdLocMgr.getLocation(timeout);
        // The GpsUtils.transLocation lookup runs only for a valid coordinate that has no valid
        // address. A null lookup keeps the original result, and a null location is returned
        // unchanged.
        if (location!=null&&location.getLatLng().isValid() && !location.isAddressValid()) {
            VLocationInfo addr = GpsUtils.transLocation(location.getLatLng());
            if(addr != null){
                location = addr;
            }
        }
        return location;
    }

    @Override
    public boolean msgArrival(int what, Object msgObj) {
        switch (what) {
            case GlobalMsgID.LANGUAGE_CHANGE:
                bdLocMgr.initLocation();
                break;
            default:
                break;
        }
        return false;
    }
}
