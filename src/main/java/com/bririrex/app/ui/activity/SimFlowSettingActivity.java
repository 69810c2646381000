/*
 * Pauses or resumes the SIM card of the camera named by the uuid and bssid extras whenever its
 * switch is toggled, calling setStatusFlagHalt or setStatusFlagActivation in the background. A
 * result other than 0 counts as failure: a message is shown and the switch is set back.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.fennera.geely.R;
import com.fennera.geely.databinding.SimFlowSettingLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

/**
 * The SIM card of the camera "extra_uuid" / "extra_bssid": pausing the card stops it on the
 * operator's side (SimflowDao.setStatusFlagHalt), resuming activates it again.
 */
public class SimFlowSettingActivity extends AbsActionbarActivity {
    private Device device;
    private SimFlowSettingLayoutBinding binding;
    /**
     * True only while the switch is being set back after a failure, so the listener does not send
     * the opposite request for that change.
     */
    private boolean reverting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = SimFlowSettingLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        if (device == null) {
            finish();
            return;
        }
        binding.settingPauseSimcard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean pause) {
                if (reverting) return;
                // The ICCID is read at each toggle from the device found in onCreate.
                final String iccid = device.simCardParamInfo.simCcid;
                new VTask<Object, Object>() {
                    @Override
                    protected Object doBackground(Object param) {
                        return pause ? AppLib.getInstance().devnetMgr.simflowDao.setStatusFlagHalt(iccid)
                                : AppLib.getInstance().devnetMgr.simflowDao.setStatusFlagActivation(iccid);
                    }

                    @Override
                    protected void doPost(Object result) {
                        // Only an Integer 0 counts as success; null or any other value reverts the
                        // switch.
                        if (!Integer.valueOf(0).equals(result)) {
                            VToast.makeShort(R.string.comm_msg_save_failed);
                            reverting = true;
                            // Sets the switch back to its state before the tap; the reverting flag
                            // around this call makes the listener return at once.
                            buttonView.setChecked(!pause);
                            reverting = false;
                        }
                    }
                };
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
