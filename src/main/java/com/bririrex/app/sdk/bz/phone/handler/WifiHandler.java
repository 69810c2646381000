/*
 * Wraps WifiManager and ConnectivityManager for the camera link. getCameraWifiList reads scan
 * results, groups them by BSSID and caches them in nearbyWifis. connectToWifi asks Android for a
 * camera network and records either the granted Network in wifiNetwork (Android 10 on) or the
 * configuration id in camNetid (before); removeDeviceWifis undoes both. Camera checks match by
 * like-matched BSSID or MAC, or by the granted Network, and the password-error counter belongs to
 * the last BSSID tried.
 */
package com.bririrex.app.sdk.bz.phone.handler;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.SystemClock;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's wifi: scanning for cameras' access points, connecting to them (through a
 * WifiNetworkSpecifier request from Android 10 on, through a saved configuration before),
 * and what the phone is connected to now.
 */
@SuppressLint({"MissingPermission", "NewApi"})
@SuppressWarnings("deprecation")
public class WifiHandler {

    /** Password errors in a row after which the user is asked for the password again. */
    private static final int MAX_PASSWORD_ERROR = 3;

    /** An access point of a scan, or the one connected to. */
    public static class VWifi {
        /**
         * Holds the SSID without quotes: scan results give it bare, and getCurrentConnectWifiInfo
         * strips the quotes.
         */
        public String SSID;
        public String BSSID;
        public String wifiPwd;
        /**
         * Signal strength in dBm, taken from the scan level or from the connection's RSSI.
         */
        public int level;
        /** Other SSIDs the same access point (BSSID) shows in the scan. */
        public List<String> repeatSsidList;

        @Override
        public String toString() {
            return "VWifi{" + SSID + "," + BSSID + "}";
        }
    }

    private final NetworkMgr netMgr;
    public final WifiManager wifiMgr;
    private final ConnectivityManager connMgr;
    /** The wifi network Android gives the app (VNetworkCallback, or the request of a connect). */
    public volatile Network wifiNetwork;
    /** The saved configuration this class added for a camera, -1 when none. */
    public int camNetid = -1;
    // Public, so other code can count refusals; connectToWifi resets it to 0 whenever the target
    // BSSID changes.
    public int wifiPasswordErrorCount;
    // The BSSID of the last connectToWifi call, which the counter belongs to.
    private String passwordErrorBssid;
    // Volatile and replaced whole rather than changed, so readers on other threads see a complete
    // list.
    private volatile List<VWifi> nearbyWifis = new ArrayList<>();
    // At most one network request is held at a time, and releaseSpecifierRequest drops it.
    private ConnectivityManager.NetworkCallback specifierCallback;

    public WifiHandler(NetworkMgr netMgr, WifiManager wifiMgr, ConnectivityManager connMgr) {
        this.netMgr = netMgr;
        this.wifiMgr = wifiMgr;
        this.connMgr = connMgr;
    }

    public static boolean isUseWifiNetworkSpecifier() {
        // WifiNetworkSpecifier exists from Android 10 (Q) on; older systems use saved
        // configurations.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The SSID without the quotes Android puts around it. */
    public static String removeDoubleQue(String ssid) {
        // Only a pair of quotes at both ends is removed. A quoted value loses them, an unquoted
        // one stays as it is, and the length check stops a lone quote character from counting as
        // both ends.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Whether two BSSIDs name the same camera: equal but for case, or differing only in the last
     * octet (a camera's access point and its own address).
     */
    public static boolean isBssidLikeMatch(String bssid1, String bssid2) {
        if (bssid1 == null || bssid2 == null) {
            return false;
        }
        if (bssid1.equalsIgnoreCase(bssid2)) {
            return true;
        }
        // Otherwise everything before the last colon must match, ignoring case: AA:BB:CC:DD:EE:01
        // and aa:bb:cc:dd:ee:02 match, while a differing fifth octet or a last colon at another
        // position doesn't. lastColon1 > 0 rejects a string with no colon before substring could
        // be called with -1.
        int lastColon1 = bssid1.lastIndexOf(':');
        int lastColon2 = bssid2.lastIndexOf(':');
        return lastColon1 > 0 && lastColon1 == lastColon2 && bssid1.substring(0, lastColon1).equalsIgnoreCase(bssid2.substring(0, lastColon2));
    }

    /** A BSSID that like-matching can be used for: a full address. */
    public boolean isUseLikeMatch(String bssid) {
        // Requires 17 characters in 6 colon-separated parts, as in aa:bb:cc:dd:ee:ff.
        return bssid != null && bssid.length() == 17 && bssid.split(":").length == 6;
    }

    public void startScan() {
        // Results arrive later; getCameraWifiList reads whatever the system holds at the time it
        // is called.
        wifiMgr.startScan();
    }

    /** The access points of the last scan; the list of nearby wifis is refreshed with it. */
    public List<VWifi> getCameraWifiList() {
        // A LinkedHashMap keeps the scan's order while merging results by their exact BSSID text.
        Map<String, VWifi> byBssid = new LinkedHashMap<>();
        List<ScanResult> results = wifiMgr.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                // Hidden networks (empty SSID) and results with no BSSID are skipped.
                if (r.SSID == null || r.SSID.isEmpty() || r.BSSID == null) {
                    continue;
                }
                VWifi wifi = byBssid.get(r.BSSID);
                if (wifi == null) {
                    wifi = new VWifi();
                    wifi.SSID = r.SSID;
                    wifi.BSSID = r.BSSID;
                    wifi.level = r.level;
                    byBssid.put(r.BSSID, wifi);
                } else if (!wifi.SSID.equals(r.SSID)) {
                    if (wifi.repeatSsidList == null) {
                        wifi.repeatSsidList = new ArrayList<>();
                    }
                    wifi.repeatSsidList.add(r.SSID);
                }
            }
        }
        List<VWifi> list = new ArrayList<>(byBssid.values());
        // The cache is swapped for the new list in one assignment.
        nearbyWifis = list;
        return list;
    }

    /** The access points of the last call of getCameraWifiList. */
    public List<VWifi> getNearbyWifis() {
        // Returns a copy, so callers can change it without touching the cache.
        return new ArrayList<>(nearbyWifis);
    }

    // True when the given Network is the one granted to this handler. Otherwise it reads the scan
    // results afresh, which also refreshes nearbyWifis, and matches the BSSID or MAC by like-match
    // or the SSID exactly.
    public boolean isNearby(String ssid, String bssid, String mac, Network network) {
        if (network != null && network.equals(wifiNetwork)) {
            return true;
        }
        for (VWifi wifi : getCameraWifiList()) {
            if (isBssidLikeMatch(wifi.BSSID, bssid) || isBssidLikeMatch(wifi.BSSID, mac)
                    || (ssid != null && ssid.equals(wifi.SSID))) {
                return true;
            }
        }
        return false;
    }

    /** The wifi the phone is connected to, or null. */
    public VWifi getCurrentConnectWifiInfo() {
        // Asks ConnectivityManager first, so a wifi that is switched on but not connected gives
        // null.
        if (!isConnectedWifi()) {
            return null;
        }
        WifiInfo info = wifiMgr.getConnectionInfo();
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        VWifi wifi = new VWifi();
        wifi.SSID = removeDoubleQue(info.getSSID());
        wifi.BSSID = info.getBSSID();
        wifi.level = info.getRssi();
        return wifi;
    }

    // True when any network has the transport and its NetworkInfo says connected; both are needed,
    // because a network can be known without being connected.
    private boolean isTransportConnected(int transport) {
        for (Network n : connMgr.getAllNetworks()) {
            NetworkCapabilities caps = connMgr.getNetworkCapabilities(n);
            NetworkInfo info = connMgr.getNetworkInfo(n);
            if (caps != null && caps.hasTransport(transport) && info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean isConnectedWifi() {
        return isTransportConnected(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isConnectedMobile() {
        return isTransportConnected(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /** The wifi the phone is on reaches the internet (Android validated it). */
    public boolean isConnectedWifi2Intenet() {
        // Only NET_CAPABILITY_VALIDATED counts, which Android sets after it has checked internet
        // access over that network.
        for (Network n : connMgr.getAllNetworks()) {
            NetworkCapabilities caps = connMgr.getNetworkCapabilities(n);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the network config's wifi internet flag from what Android validated, and tells the
     * listeners (and message 131841) when the wifi reaches the internet.
     */
    public void checkInteretNetwork() {
        boolean internet = isConnectedWifi2Intenet();
        if (netMgr.networkConfig != null) {
            // The flag is also set to false, so it follows the current state on every call.
            netMgr.networkConfig.isInternetWifi = internet;
        }
        if (internet) {
            // Sent on every call that finds internet, not only when the state changes.
            netMgr.notifyNetworkSwitchChange(NetworkMgr.ACTION_INTERNET_CONNECTED, this);
        }
    }

    // Checks the Network granted by a request first, then the current connection's BSSID against
    // the camera's BSSID and MAC.
    public boolean isConnectedWifi2Camera(String bssid, String mac, Network network) {
        if (network != null && network.equals(wifiNetwork)) {
            return true;
        }
        VWifi cur = getCurrentConnectWifiInfo();
        return cur != null && (isBssidLikeMatch(cur.BSSID, bssid) || isBssidLikeMatch(cur.BSSID, mac));
    }

    public boolean isConnected(Device dev) {
        // Uses the device's bssid, MAC and Network together; a null device counts as not
        // connected.
        return dev != null && isConnectedWifi2Camera(dev.bssid, dev.macAddr, dev.network);
    }

    public boolean isConnected2Wifi(String ssid) {
        VWifi cur = getCurrentConnectWifiInfo();
        // The SSID is compared exactly, case included, with the unquoted current SSID.
        return cur != null && ssid != null && ssid.equals(cur.SSID);
    }

    // Blocks the calling thread, polling every 100 ms, until wifi is on or timeoutMs has passed:
    // with 3000 ms it checks about 30 times. It returns either way, so callers check isWifiEnabled
    // themselves.
    public void openWifi(long timeoutMs) {
        if (wifiMgr.isWifiEnabled()) {
            return;
        }
        wifiMgr.setWifiEnabled(true);
        long end = SystemClock.elapsedRealtime() + timeoutMs;
        while (!wifiMgr.isWifiEnabled() && SystemClock.elapsedRealtime() < end) {
            SystemClock.sleep(100);
        }
    }

    public void closeWifi() {
        wifiMgr.setWifiEnabled(false);
    }

    public void connectToWifi(String ssid, String pwd) {
        connectToWifi(ssid, pwd, null, false);
    }

    public void connectToWifi(String ssid, String pwd, String bssid) {
        connectToWifi(ssid, pwd, bssid, false);
    }

    /**
     * Connects to a camera's access point. From Android 10 on the app asks Android for the
     * network (the user confirms it) and, with bindProcess, binds the process to it; before,
     * a saved configuration is added and enabled.
     */
    public void connectToWifi(String ssid, String pwd, String bssid, final boolean bindProcess) {
        if (ssid == null) {
            return;
        }
        // The error count carries on only when the same BSSID is tried again, case ignored; a null
        // or different BSSID starts it from 0.
        if (bssid == null || !bssid.equalsIgnoreCase(passwordErrorBssid)) {
            wifiPasswordErrorCount = 0;
        }
        passwordErrorBssid = bssid;
        if (isUseWifiNetworkSpecifier()) {
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            // No password gives an open network; a password gives WPA2.
            if (pwd != null && !pwd.isEmpty()) {
                builder.setWpa2Passphrase(pwd);
            }
            // Removing NET_CAPABILITY_INTERNET lets the request match a camera's access point that
            // has no internet.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(builder.build())
                    .build();
            // Any earlier request is dropped first, so only one specifier request is live.
            releaseSpecifierRequest();
            specifierCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Runs on a ConnectivityManager thread, which is why the field is volatile.
                    // Binding routes all of the process's sockets through the camera network.
                    wifiNetwork = network;
                    if (bindProcess) {
                        connMgr.bindProcessToNetwork(network);
                    }
                }

                @Override
                public void onLost(Network network) {
                    // Clears the field only for the network it holds, so a late loss of an older
                    // network doesn't clear a newer one.
                    if (network.equals(wifiNetwork)) {
                        wifiNetwork = null;
                    }
                }
            };
            // Returns at once; the network, if granted, arrives later through onAvailable.
            connMgr.requestNetwork(request, specifierCallback);
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration wants the SSID and the key wrapped in quotes.
        config.SSID = "\"" + ssid + "\"";
        if (pwd == null || pwd.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        int netId = wifiMgr.addNetwork(config);
        // When addNetwork returns -1, the code falls back to an already saved configuration with
        // that SSID.
        if (netId == -1) {
            netId = findConfiguredId(ssid);
        }
        if (netId != -1) {
            camNetid = netId;
            // true disables the other saved networks so that the phone joins this one.
            wifiMgr.enableNetwork(netId, true);
            wifiMgr.reconnect();
        }
    }

    private void releaseSpecifierRequest() {
        if (specifierCallback != null) {
            try {
                // unregisterNetworkCallback also releases the request. It throws
                // IllegalArgumentException for a callback that is not registered, and that
                // exception is ignored here.
                connMgr.unregisterNetworkCallback(specifierCallback);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
            specifierCallback = null;
        }
    }

    private int findConfiguredId(String ssid) {
        List<WifiConfiguration> configs = wifiMgr.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration c : configs) {
                // Saved SSIDs are compared unquoted and case-sensitively, and the first match
                // wins.
                if (ssid.equals(removeDoubleQue(c.SSID))) {
                    return c.networkId;
                }
            }
        }
        return -1;
    }

    /** The SSID is one the user saved in the system's settings. */
    public boolean isSystemOptSsid(String ssid) {
        return ssid != null && findConfiguredId(ssid) != -1;
    }

    /** Enables the SSID's saved configuration without turning the others off. */
    public void weakConnToWifi(String ssid) {
        int netId = ssid == null ? -1 : findConfiguredId(ssid);
        if (netId != -1) {
            // false leaves the other saved networks enabled, so the system may still choose
            // another one.
            wifiMgr.enableNetwork(netId, false);
        }
    }

    /** Removes the configuration added for a camera, and gives up the network asked for one. */
    public void removeDeviceWifis() {
        releaseSpecifierRequest();
        // Only the configuration recorded in camNetid is removed; the id is then reset, so a
        // second call does nothing.
        if (camNetid != -1) {
            wifiMgr.removeNetwork(camNetid);
            camNetid = -1;
        }
    }

    /** 3: the last connect to the SSID failed on its password; 0 otherwise. */
    public int getWifiLastConnDetailsBySsid(String ssid) {
        VWifi cur = getCurrentConnectWifiInfo();
        // Being connected to that SSID right now overrides any counted errors.
        if (cur != null && ssid != null && ssid.equals(cur.SSID)) {
            return 0;
        }
        // With no current match, any counted error gives 3.
        return wifiPasswordErrorCount > 0 ? 3 : 0;
    }

    /** The camera's password was refused too often in a row. */
    public boolean isPasswordErrorNumberOfReach(String bssid) {
        // Example: after 3 refusals recorded for aa:bb:cc:dd:ee:01, a check for aa:bb:cc:dd:ee:02
        // is true by like-match. With no recorded BSSID, any camera matches.
        return wifiPasswordErrorCount >= MAX_PASSWORD_ERROR
                && (passwordErrorBssid == null || isBssidLikeMatch(passwordErrorBssid, bssid));
    }

    /** Asks Android again for the wifi and mobile networks (VNetworkConfig). */
    public void requestNetwork() {
        if (netMgr.networkConfig != null) {
            netMgr.networkConfig.requestNetWork();
        }
    }

    /** Routes the app's connections through the wifi (a camera's network without internet). */
    public void bindProcessToWifiNetwork() {
        // Read once into a local, because the callback may set the field to null in between.
        Network network = wifiNetwork;
        if (network != null) {
            connMgr.bindProcessToNetwork(network);
        }
    }

    public void unbindProcessToNetwork() {
        // null clears the binding and returns the process to the default network.
        connMgr.bindProcessToNetwork(null);
    }
}
