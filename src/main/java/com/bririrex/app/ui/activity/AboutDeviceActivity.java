/*
 * Looks up the device named by the intent's uuid and bssid extras and shows AboutDeviceFragment
 * for it in a container built in code; the screen finishes when no such device exists.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.ui.fragment.AboutDeviceFragment;

/**
 * The about page (AboutDeviceFragment) of the camera "extra_uuid" / "extra_bssid".
 */
public class AboutDeviceActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false flag means the base class has already sent the user to SplashActivity and
        // finished this screen.
        if (!flagEnabled) {
            return;
        }
        Device device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(
                getIntent().getStringExtra("extra_uuid"), getIntent().getStringExtra("extra_bssid"));
        if (device == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        // The container needs an id for the fragment transaction and for restoring the fragment
        // after the screen is recreated.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack two.
        if (savedInstanceState == null) {
            AboutDeviceFragment fragment = new AboutDeviceFragment();
            fragment.setParameter(device);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
