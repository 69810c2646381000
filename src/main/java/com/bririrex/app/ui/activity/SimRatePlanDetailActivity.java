/*
 * Lists this month's SIM data figures for the camera given by the "extra_uuid" and "extra_bssid"
 * extras, one per row of a plain list. When no camera matches, the list stays empty and the
 * empty-state view is shown instead.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.fennera.geely.databinding.ActivitySimRatePlanDetailBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;

import java.util.ArrayList;

/**
 * This month's data of the SIM card of the camera "extra_uuid" / "extra_bssid": used, left and
 * in all.
 */
public class SimRatePlanDetailActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivitySimRatePlanDetailBinding binding = ActivitySimRatePlanDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Device device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        // Stays empty when no camera matches, and that empty list is what makes tvEmpty visible
        // below.
        ArrayList<String> rows = new ArrayList<>();
        if (device != null) {
            SimCardParamInfo sim = device.simCardParamInfo;
            // The order is fixed as used, remaining, then total. Each value is printed as
            // String.valueOf gives it, with no unit attached.
            rows.add(String.valueOf(sim.dataUsedTraffic));
            rows.add(String.valueOf(sim.dataRemainTraffic));
            rows.add(String.valueOf(sim.dataTotalTraffic));
        }
        binding.curMonthFlow.getRefreshableView().setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        binding.tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
