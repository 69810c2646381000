/*
 * Holds the current Wi-Fi and cellular Network handles and routes app HTTP traffic through them.
 * initNetwork installs connection factories on HttpRequestWifi and HttpRequestInternet, and these
 * read the fields each time a connection is made. requestNetWork clears the fields and asks
 * ConnectivityManager for both transports. The two VNetworkCallback instances then fill in wifi,
 * cellular and isInternetWifi as the platform reports changes. The factories consult this state
 * only after initNetwork has run.
 */
package com.bririrex.app.sdk.bz.phone.model;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.bririrex.app.sdk.transport.impl.http.HttpRequestInternet;
import com.bririrex.app.sdk.transport.impl.http.HttpRequestWifi;
import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * 手机网络模型
 */
public class VNetworkConfig {

    /**
     * Uses the same log tag as VNetworkCallback, so messages from both classes share one filter.
     */
    private static final String TAG = "VNetworkCallback";
    private final ConnectivityManager netConnMgr;
    public Network wifi;
    public Network cellular;
    /**
     * Set true only by the Wi-Fi probe in VNetworkCallback. It decides whether internet requests
     * may use Wi-Fi.
     */
    public boolean isInternetWifi;
    private final VNetworkCallback cellularNetworkCallback;
    private final VNetworkCallback wifiNetworkCallback;

    public VNetworkConfig(ConnectivityManager netConnMgr) {
        super();
        isInternetWifi = false;
        this.netConnMgr = netConnMgr;
        // Each callback receives this config so it can write the public fields; the boolean picks
        // which transport's fields it touches.
        wifiNetworkCallback = new VNetworkCallback(this, true);
        cellularNetworkCallback = new VNetworkCallback(this, false);
    }

    public void initNetwork() {
        // Wi-Fi requests bind to any known Wi-Fi network, even one whose internet access is
        // unconfirmed. If none is known or binding throws, url.openConnection gives the default
        // route.
        HttpRequestWifi.setConnectionFactory(new HttpRequestWifi.ConnectionFactory() {
            @Override
            public HttpURLConnection create(URL url) throws IOException {
                try {
                    if(wifi != null) {
                        return (HttpURLConnection) wifi.openConnection(url);
                    }
                }
                catch (Throwable throwable) {
                    VLog.e(TAG,"HttpRequestWifi.create"+url, throwable);
                }
                return (HttpURLConnection) url.openConnection();
            }

            @Override
            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                try {
                    if(wifi != null) {
                        return (HttpURLConnection) wifi.openConnection(url, proxy);
                    }
                }
                catch (Throwable throwable) {
                    VLog.e(TAG,"HttpRequestWifi.create"+url,throwable);
                }
                return (HttpURLConnection) url.openConnection(proxy);
            }
        });
        // Internet requests use Wi-Fi only after a successful probe, then cellular, then the
        // default route. For example, with Wi-Fi present but unprobed and cellular present, the
        // connection goes over cellular.
        HttpRequestInternet.setConnectionFactory(new HttpRequestInternet.ConnectionFactory() {
            @Override
            public HttpURLConnection create(URL url) throws IOException {
                try {
                    if(wifi != null && isInternetWifi) {
                        return (HttpURLConnection) wifi.openConnection(url);
                    }
                    if (cellular != null) {
                        return (HttpURLConnection) cellular.openConnection(url);
                    }
                }
                catch (Throwable throwable) {
                    VLog.e(TAG, "HttpRequestInternet.create" + url, throwable);
                }
                return (HttpURLConnection) url.openConnection();
            }

            @Override
            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                try {
                    if(wifi != null && isInternetWifi) {
                        return (HttpURLConnection) wifi.openConnection(url, proxy);
                    }
                    if (cellular != null) {
                        return (HttpURLConnection) cellular.openConnection(url, proxy);
                    }
                }
                catch (Throwable throwable) {
                    VLog.e(TAG,"HttpRequestInternet.create"+url, throwable);
                }
                return (HttpURLConnection) url.openConnection(proxy);
            }
        });
    }

    public void requestNetWork() {
        // Clears the fields first so handles from an earlier session are not used before the
        // callbacks report again.
        resetNetWork();
        try {
            NetworkRequest.Builder networkBuilder = new NetworkRequest.Builder();
            networkBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // The Wi-Fi request names only the transport, without NET_CAPABILITY_INTERNET, so
            // Wi-Fi without internet access still matches. The cellular request below also
            // requires internet.
            netConnMgr.requestNetwork(networkBuilder.build(), this.wifiNetworkCallback);

            NetworkRequest.Builder cellularBuilder = new NetworkRequest.Builder();
            cellularBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            cellularBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            netConnMgr.requestNetwork(cellularBuilder.build(), this.cellularNetworkCallback);
        }
        catch (Exception exception) {
            // If the Wi-Fi request throws, the exception is logged and the cellular request is
            // never made.
            VLog.e(TAG,exception);
        }
    }

    /**
     * Leaves the callbacks registered, so a later onAvailable can set these fields again.
     */
    public void resetNetWork() {
        this.wifi = null;
        this.cellular = null;
        isInternetWifi = false;
    }
}
