/*
 * A started service: each start runs a thread that acquires, then releases, a client for the app's
 * provider authority, which brings the provider up, and then stops the service under that start's
 * id.
 */
package com.bririrex.app.ui.service;

import android.app.Service;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by SplashActivity: brings up the app's database provider (VProvider, whose authority is
 * the package name's), which opens its database and table registry, before the screens use them; then it stops.
 */
public class DatabaseService extends Service {

    public static void startDatabaseService(Context context) {
        context.startService(new Intent(context, DatabaseService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread("DatabaseService") {
            @Override
            public void run() {
                // Acquiring the client makes the system bring up the provider; it is null when no
                // provider matches, and then there is nothing to close.
                ContentProviderClient client = getContentResolver().acquireContentProviderClient(
                        getPackageName() + "_beltetix.sdk.authority");
                if (client != null) {
                    client.close();
                }
                // stopSelf(startId) stops the service only when no newer start has come in since.
                stopSelf(startId);
            }
        }.start();
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
