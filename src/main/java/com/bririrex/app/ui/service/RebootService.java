/*
 * Relaunches the app from SplashActivity through a short-lived service. reboot() copies the params
 * into a service intent and starts this service. onStartCommand then moves the extras onto an
 * activity intent, opens SplashActivity as the root of a fresh task and stops itself. Only
 * Parcelable, Integer and Serializable values make the trip.
 */
package com.bririrex.app.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import com.bririrex.app.ui.activity.SplashActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts the app again from SplashActivity, for a push message that comes while the app is not
 * set up; the params go to SplashActivity as its extras.
 */
public class RebootService extends Service {

    public static void reboot(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, RebootService.class);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Checked in this order, so a value that is both Parcelable and Serializable is
                // sent as Parcelable; null and any other type are skipped without notice.
                if (value instanceof Parcelable) {
                    intent.putExtra(entry.getKey(), (Parcelable) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(entry.getKey(), (Integer) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                }
            }
        }
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent splash = new Intent(this, SplashActivity.class);
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            splash.putExtras(extras);
        }
        // A service has no task of its own, so NEW_TASK is needed to start an activity from it;
        // CLEAR_TASK also drops the screens already in that task, leaving SplashActivity alone.
        splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splash);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
