/*
 * Shows one camera device, found by the uuid and bssid extras, in a DeviceSingleView and forwards
 * lifecycle calls to it and to an update-check handler. It listens for device deletion, which
 * closes the screen, and for camera Wi-Fi drops, which refresh the view. Registrations made in
 * onCreate are removed in onDestroy. A checkbox-id message opens the live view once the device or
 * its slave is connected over camera Wi-Fi.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.handlerview.DeviceSingleView;
import com.bririrex.app.ui.handlerview.UpdateCheckHandler;
import com.bririrex.app.ui.util.DeviceConnectUtils;

public class Camera4GActivity extends AbsActionbarActivity implements NetworkSwitchListener {
    private static final String TAG = "Camera4GActivity";
    private DeviceSingleView deviceSingleView;
    private UpdateCheckHandler updatehandler;

    @Override
    public boolean msgArrival(int msgFlag, Object object) {
        if (msgFlag == GlobalMsgID.DEVICE_DELETED_UPDATE) {
            finish();
        }
        return super.msgArrival(msgFlag, object);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // Paired with unRegister in onDestroy; while registered, a deletion message reaching
        // msgArrival finishes this screen.
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_DELETED_UPDATE, this);
        netMgr.registerNetworkSwitchListener(this);
        deviceSingleView = new DeviceSingleView(this);
        setContentView(deviceSingleView);
        String uuid = getIntent().getStringExtra("extra_uuid");
        String ssid = getIntent().getStringExtra("extra_bssid");
        // The bssid extra narrows the lookup, and the view receives whatever device it returns.
        Device device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, ssid);
        deviceSingleView.updateDevice(device);
        updatehandler = new UpdateCheckHandler(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceSingleView.onResume();
        updatehandler.onResume();
        // A system connect is triggered on resume only while the activity is not finishing.
        if (!isFinishing()) {
            DeviceConnectUtils.onResumeSystemConnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deviceSingleView.onDestroy();
        updatehandler.onDestroy();
        AppLib.getInstance().devMgr.unRegister(GlobalMsgID.DEVICE_DELETED_UPDATE, this);
        netMgr.unRegisterNetworkSwitchListener(this);
    }

    /**
     * Opens the live player only when the device or its slave is connected, the phone is on that
     * camera's Wi-Fi and no update dialog is showing. The player class depends on the custom build
     * flag, and the connected device's uuid and bssid go in the extras. SINGLE_TOP reuses a player
     * already on top instead of stacking a new one.
     */
    @Override
    public void onMsg(int type, Object obj) {
        super.onMsg(type, obj);
        if (type == android.R.id.checkbox) {
            if(obj != null) {
                Device device = (Device) obj;
                if (device.isConnected || (device.getSlaveDev() != null && device.getSlaveDev().isConnected)) {
                    if (netMgr.isCameraWifiConnected(device)) {
                    	if(updatehandler.isShowUpdateDlg()) {
                    		VLog.v(TAG, "show update dlg");
                    	} else {
                            VLog.v(TAG, "intoPlayView ,device uuid : " + device.devUuid+ "  bssid:" + device.bssid);
                            Intent intent = new Intent(getContext(),GlobalConfig.isYoumeraCustom()? LightLivePlayerActivity.class:CameraLiveActivity.class);

                            intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                            intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                    	}
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        deviceSingleView.onPause();
        updatehandler.onPause();
    }

    @Override
    public void onCameraWifiConnected(Device curDev) {

    }

    /**
     * The callback may come from a background thread, so the refresh is posted with runOnUi.
     */
    @Override
    public void onCameraWifiDisconnected(boolean connectDeviceSuc) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                deviceSingleView.refreshUI();
            }
        });
    }

    @Override
    public void onInternetConnected(WifiHandler wifiHandler) {

    }
}
