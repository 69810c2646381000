/*
 * Offers to activate the SIM card of the camera named by the "extra_uuid" and "extra_bssid"
 * extras. onCreate looks the camera up in the device manager and closes the screen when none
 * matches, so activate can rely on device being set. activate binds the camera to the account and
 * then asks for the card's first activation by its CCID. A null result shows a network error and
 * keeps the screen open; any other result closes it.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.SimHintActivateLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

/**
 * The camera "extra_uuid" / "extra_bssid" has a SIM card that was never activated: activating
 * binds the camera to the account and activates the card (SimflowDao.firstActivation).
 */
public class SimHintActivateActivity extends AbsActionbarActivity {
    /**
     * Set once in onCreate and read by activate for devUuid and the SIM card's simCcid, so it must
     * be non-null before the activate button is wired.
     */
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With flagEnabled false, onCreate stops after the superclass setup, so no layout is
        // inflated and no listeners are set.
        if (!flagEnabled) {
            return;
        }
        SimHintActivateLayoutBinding binding = SimHintActivateLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        // When no camera matches, the screen finishes before the buttons are wired, so activate
        // never sees a null device.
        if (device == null) {
            finish();
            return;
        }
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void activate() {
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                // The binding runs before the activation, and its return value is not checked;
                // only firstActivation's result decides success.
                AppLib.getInstance().devnetMgr.bindAuthority(device.devUuid);
                return AppLib.getInstance().devnetMgr.simflowDao.firstActivation(device.simCardParamInfo.simCcid);
            }

            @Override
            protected void doPost(Object result) {
                // The screen may have closed while the work ran; in that case it is left alone.
                if (isDestroy()) return;
                // A null result counts as a failed request: a toast is shown and the user can tap
                // activate again.
                if (result == null) {
                    VToast.makeShort(R.string.svr_network_err);
                } else {
                    finish();
                }
            }
        };
    }
}
