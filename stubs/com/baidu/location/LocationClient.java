// Stand-in for the Baidu location SDK's LocationClient, which no registry serves. The positioning service is
// not rebuilt: this client reports the place that the system property "baidu.location" gives, as
// "latitude,longitude[,province,city,district,street,streetNumber]" in the option's coordinate system, once on
// start and then every scan span while started. Without that setting each report is the SDK's
// "no fix" (type 62). The reports come on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";

    private static boolean agreePrivacy;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private BDLocation last;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation loc = current();
            if (loc.getLocType() == BDLocation.TypeGpsLocation) last = loc;
            for (BDLocationListener l : listeners) l.onReceiveLocation(loc);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) throw new Exception("privacy not agreed");
    }

    public void registerLocationListener(BDLocationListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) handler.post(() -> {
            BDLocation loc = current();
            for (BDLocationListener l : listeners) l.onReceiveLocation(loc);
        });
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    private BDLocation current() {
        BDLocation loc = new BDLocation();
        loc.setCoorType(option.coorType);
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) return loc;
        String[] parts = setting.split(",", -1);
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            loc.setLatitude(lat);
            loc.setLongitude(lng);
            loc.setLocType(BDLocation.TypeGpsLocation);
        } catch (RuntimeException e) {
            return loc;
        }
        if (option.needAddress && parts.length > 2) {
            String[] a = new String[5];
            for (int i = 0; i < 5; i++) a[i] = parts.length > i + 2 && !parts[i + 2].isEmpty() ? parts[i + 2] : null;
            loc.setAddress(a[0], a[1], a[2], a[3], a[4]);
        }
        return loc;
    }
}
