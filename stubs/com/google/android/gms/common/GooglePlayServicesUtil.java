// Stand-in for Google Play services' GooglePlayServicesUtil, which no registry here serves. Play services are a
// device service that is not rebuilt: they count as present (the stand-in maps then run) unless the system
// property "gms.available" is "false"; then the answer is SERVICE_MISSING and the error dialog only says so.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return "false".equals(System.getProperty("gms.available")) ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Always builds a plain dialog, even for SUCCESS, and ignores requestCode, where the
        // library returns null for a code the user cannot resolve.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available on this phone (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
