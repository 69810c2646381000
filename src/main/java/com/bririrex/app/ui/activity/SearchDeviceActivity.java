/*
 * Builds a fixed list of Device rows and connects the phone to the one the user picks, through
 * DeviceConnectUtils. In one-camera mode the list holds the stored device that matches the
 * intent's uuid and bssid, or nothing. Otherwise each camera Wi-Fi the wifi handler reports
 * becomes either its stored device or a new, unstored Device. A row's connect button passes the
 * typed password to connect(). connect() stores unknown devices, then either reports to the
 * connection handler and closes, or shows a toast and opens the player.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivitySearchDeviceBinding;
import com.fennera.geely.databinding.DeviceWifiListItemBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.VToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras whose Wi-Fi the phone sees, each with its Wi-Fi password and a connect button that
 * connects the phone to it (DeviceConnectUtils). Opened by a connection that needs the user
 * ("mode_from_conn_handle"): with "mode_special_one_connect" it shows only that camera
 * ("extra_uuid", "extra_bssid"), and the connection's result goes back to it.
 */
public class SearchDeviceActivity extends AbsActionbarActivity {
    public static final String MODE_SPECIAL_ONE_CONNECT = "mode_special_one_connect";
    public static final String MODE_FROM_CONN_HANDLE = "mode_from_conn_handle";

    private ActivitySearchDeviceBinding binding;
    private final List<Device> devices = new ArrayList<>();
    /**
     * Read once in onCreate; it picks which branch the connect callback takes.
     */
    private boolean fromConnHandle;
    /**
     * Starts false. Once saveWifiSystemConnected sets it, the next onResume finishes the activity.
     */
    private boolean wifiSystemConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivitySearchDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fromConnHandle = getIntent().getBooleanExtra(MODE_FROM_CONN_HANDLE, false);
        DeviceService devMgr = AppLib.getInstance().devMgr;
        if (getIntent().getBooleanExtra(MODE_SPECIAL_ONE_CONNECT, false)) {
            Device device = devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                    getIntent().getStringExtra("extra_bssid"));
            // With no match the list stays empty and the screen shows no rows.
            if (device != null) devices.add(device);
        } else {
            for (WifiHandler.VWifi wifi : netMgr.wifiHandler.getCameraWifiList()) {
                // A camera already stored is used as it is, so its row shows the stored name and
                // password rather than the scan's.
                Device device = devMgr.getDevByBSSID(wifi.BSSID);
                if (device == null) {
                    // An unknown camera gets a Device that devMgr doesn't hold yet; connect() adds
                    // it only after the connection succeeds.
                    device = new Device();
                    device.ssid = wifi.SSID;
                    device.bssid = wifi.BSSID;
                    device.wifiPwd = wifi.wifiPwd;
                }
                devices.add(device);
            }
        }
        binding.lvDeviceWifi.setAdapter(new WifiAdapter());
        binding.tvConnectHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceConnectUtils.intoConnectHelp(SearchDeviceActivity.this);
            }
        });
    }

    /**
     * The connect-failed popup hands the connection to the system Wi-Fi screen: when the user
     * comes back, this screen has done its part and closes.
     */
    public void saveWifiSystemConnected() {
        wifiSystemConnected = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wifiSystemConnected) {
            finish();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void onMsg(int what, Object obj) {
        // the camera connected here opens its live screen
        if (what == android.R.id.checkbox) intoPlayer(obj);
    }

    private void connect(final Device device, String pwd) {
        // An empty field keeps the device's known password; any typed text overwrites
        // device.wifiPwd before connecting.
        if (!StringUtils.isEmpty(pwd)) {
            device.wifiPwd = pwd;
        }
        DeviceConnectUtils.connAndCallback(device, new VCallBack() {
            @Override
            public Object callBack(Object obj) {
                // A device that devMgr already finds by its bssid is not added a second time.
                if (AppLib.getInstance().devMgr.getDevByBSSID(device.bssid) == null) {
                    // a camera that the search found is added once it has connected
                    AppLib.getInstance().devMgr.addNewDevice(device);
                }
                if (fromConnHandle) {
                    // Reports the device with code 0 to the handler that opened this screen, then
                    // closes instead of opening the player.
                    DeviceConnectUtils.searchDeviceCallback(device, 0);
                    finish();
                } else {
                    VToast.makeShort(R.string.device_connected);
                    // after this connection has ended: DeviceConnectUtils refuses another while one runs
                    runOnUi(() -> DeviceConnectUtils.connAndIntoPlayer(device));
                }
                return null;
            }
        });
    }

    /**
     * Reads the devices list directly. The list is filled only in onCreate, before the adapter is
     * set, so it never needs a change notification.
     */
    private class WifiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Device getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DeviceWifiListItemBinding holder;
            // A new row stores its binding as the view's tag; a recycled row gets it back from
            // there.
            if (convertView == null) {
                holder = DeviceWifiListItemBinding.inflate(getLayoutInflater(), parent, false);
                convertView = holder.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (DeviceWifiListItemBinding) convertView.getTag();
            }
            final Device device = getItem(position);
            holder.tvDeviceName.setText(StringUtils.isEmpty(device.ssid) ? device.getName() : device.ssid);
            // Binding a recycled row overwrites any text typed into it. Typed text only reaches
            // the device through connect().
            holder.etDevicePwd.setText(device.wifiPwd);
            // The listener is set on every bind, so a recycled row connects the device at its
            // current position. It reads the password field when tapped, not when bound.
            holder.btnConnectDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connect(device, holder.etDevicePwd.getText().toString());
                }
            });
            return convertView;
        }
    }
}
