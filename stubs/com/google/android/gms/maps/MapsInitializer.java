// Stand-in for Google Maps' MapsInitializer, which no registry here serves: the stand-in maps need no engine, so
// this reports success whenever Play services are taken as present.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtil;

public final class MapsInitializer {
    public static synchronized int initialize(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }
}
