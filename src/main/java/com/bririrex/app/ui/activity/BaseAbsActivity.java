/*
 * Base for screens built in a fixed order: beforeInit, setContentView with the subclass's layout,
 * initView, shouldInitData and initListener. Subclasses fill the empty hooks. The device reboot
 * message registered in initListener is unregistered in onDestroy, and the home action finishes
 * the screen.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.LiveEventBusUtils;



public abstract class BaseAbsActivity extends AbsActionbarActivity {

    protected abstract int getLayoutId();

    protected boolean shouldInitData() {
        return true;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    public void beforeInit() {
    }

    public void initView() {
    }

    /**
     * Subclasses that override this must call super, or the device registration that onDestroy
     * removes and the Wi-Fi help observer are both skipped.
     */
    public void initListener() {
        // Registers for device message 265477. onDestroy unregisters it.
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SET_MASTER_NEED_REBOOT, this);
     // The observer is bound to this activity's lifecycle. It opens the Wi-Fi help screen with the
     // event's Device ssid, password and bssid, unless that screen is already the current
     // activity, so repeated events do not stack copies.
     LiveEventBusUtils.observe(this, "oppo_vivo_connect_wifi_android10",o -> {
         if (!(VApplication.getApplication().curActivity instanceof ConnectWifiHelpOppoAndVivoActivity)) {
             Intent Vivoandintent = new Intent(this, ConnectWifiHelpOppoAndVivoActivity.class);
             Device curDed = (Device) o;
             Vivoandintent.putExtra("ssid", curDed.ssid);
             Vivoandintent.putExtra("pwd", curDed.wifiPwd);
             Vivoandintent.putExtra("bssid",curDed.bssid);
             startActivity(Vivoandintent);
         }
     });
    }

    protected void updateTitle(String title) {
        TextView titletv = findViewById(R.id.common_title);
        if (titletv != null) {
            titletv.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInit();
        // Layout is set after beforeInit and before initView, so view lookups in initView find the
        // subclass's layout.
        setContentView(getLayoutId());
        initView();
        shouldInitData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        AppLib.getInstance().devMgr.unRegister(GlobalMsgID.DEVICE_SET_MASTER_NEED_REBOOT, this);
        super.onDestroy();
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
}
