/*
 * Keeps the context and connectivity manager it is given; it has no methods of its own.
 */
package com.bririrex.app.sdk.bz.phone.handler;

import android.content.Context;
import android.net.ConnectivityManager;

/** The phone's mobile-data (APN) side of the network manager. */
public class ApnHandler {

    private final Context context;
    private final ConnectivityManager connMgr;

    public ApnHandler(Context context, ConnectivityManager connMgr) {
        this.context = context;
        this.connMgr = connMgr;
    }
}
