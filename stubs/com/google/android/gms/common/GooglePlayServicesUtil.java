// Stand-in for Google Play services' GooglePlayServicesUtil, which no registry here serves. Play services are a
// device service that is not rebuilt: it answers as on a phone without them (SERVICE_MISSING), unless the system
// property "gms.available" is "true" (the stand-in maps then run), and offers no dialog to install them.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return "true".equals(System.getProperty("gms.available")) ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
