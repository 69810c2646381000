/*
 * Handles platform network callbacks for either the Wi-Fi request or the cellular request and
 * mirrors the current Network into a shared VNetworkConfig. For Wi-Fi it also stores the network
 * on the app-wide wifi handler. It then starts a background probe that sets isInternetWifi only if
 * one of two fixed HTTP URLs answers over that network. When a network is lost, the matching
 * fields are cleared, so VNetworkConfig's connection factories fall back to other routes.
 */
package com.bririrex.app.sdk.bz.phone.model;

import android.net.ConnectivityManager;
import android.net.Network;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class VNetworkCallback extends ConnectivityManager.NetworkCallback {

    private final static String TAG = "VNetworkCallback";
    /**
     * Decides which fields of the shared config this instance writes; set once at construction.
     */
    private final boolean isWifi;
    private final VNetworkConfig networkConfig;
    private final ArrayList<String> internetUrls = new ArrayList<>();

    public VNetworkCallback(VNetworkConfig networkConfig, boolean isWifi) {
        super();
        this.isWifi = isWifi;
        this.networkConfig = networkConfig;
        internetUrls.add("http://www.baidu.com");
        internetUrls.add("http://www.google.com");
    }

    @Override
    public void onAvailable(Network network) {
        try {
           super.onAvailable(network);
            VLog.i(TAG,"[VNetworkCallback.onAvailable] isWifi="+isWifi+",network "+network);
            if(isWifi) {
                this.networkConfig.wifi = network;
                AppLib.getInstance().phoneMgr.netMgr.wifiHandler.wifiNetwork = network;
                // Reset before probing, so internet traffic is not sent over Wi-Fi until the probe
                // confirms access.
                this.networkConfig.isInternetWifi = false;
                new VRunnable("retry_wifi_network_link") {
                    @Override
                    public void vrun() {
                        // Checks wifi after the probe finishes, so if onLost cleared it meanwhile
                        // the flag ends up false.
                        networkConfig.isInternetWifi = retryInternetLink(networkConfig.wifi) &&
                                networkConfig.wifi != null;
                        VLog.v(TAG,"isInternetWifi:"+networkConfig.isInternetWifi);
                    }
                }.start();
            }
            else {
                this.networkConfig.cellular = network;
            }
        }
        catch (Throwable throwable) {
            // Any throwable, including one from the AppLib lookups, is logged and swallowed here
            // instead of leaving the callback.
            VLog.i(TAG,"[VNetworkCallback.onAvailable] isWifi="+isWifi+",network "+network,throwable);
        }
    }

    @Override
    public void onLost(Network network) {
        try {
            super.onLost(network);
            VLog.i(TAG,"[VNetworkCallback.onLost] isWifi="+isWifi+",network "+network);
            if (isWifi) {
                AppLib.getInstance().phoneMgr.netMgr.wifiHandler.wifiNetwork = null;
                this.networkConfig.wifi = null;
                this.networkConfig.isInternetWifi = false;
            } else {
                this.networkConfig.cellular = null;
            }
        }
        catch (Throwable throwable) {
            VLog.i(TAG,"[VNetworkCallback.onLost] isWifi="+isWifi+",network "+network,throwable);
        }
    }

    /**
     * Tries each URL in order over the given network, with a 1 s connect timeout and a 3 s read
     * timeout. Any status from 200 to 400 inclusive counts as reachable, and an exception moves on
     * to the next URL. A null network, or every URL failing, gives false.
     */
    public boolean retryInternetLink (Network network) {
        if (network == null) {
            return false;
        }
        for (String urlString:internetUrls) {
            try {
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) network.openConnection(url);
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(3000);
                int code = connection.getResponseCode();
                if (code >= 200 && code <= 400) {
                    return true;
                }
            } catch (Exception e) {
                continue;
            }
        }
        return false;
    }
}
