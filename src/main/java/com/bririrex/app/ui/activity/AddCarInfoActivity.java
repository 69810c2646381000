/*
 * A screen where the user enters a car's plate, engine and frame numbers. save() sends them
 * through AppLib's reportMgr.updateUserCar on a VTask, and on a result of 0 it confirms and closes
 * the screen.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityAddCarInfoBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

/**
 * Adds one of the user's cars: its plate, engine and frame numbers go to the server
 * (TrafficService.updateUserCar), which then looks up the car's traffic violations.
 */
public class AddCarInfoActivity extends AbsActionbarActivity {
    private ActivityAddCarInfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityAddCarInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.waitProgress.setVisibility(View.GONE);
        binding.saveQueryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void save() {
        final CarInfo car = new CarInfo();
        // The plate is the prefix from carNumberHead followed by the typed number, trimmed.
        car.plate = binding.carNumberHead.getText().toString() + binding.carNumberEdit.getText().toString().trim();
        car.engineNum = binding.engineNumberEdit.getText().toString().trim();
        car.frameNum = binding.vehicleNumberEdit.getText().toString().trim();
        // Only the typed plate number is required; when it is empty, the failure toast shows and
        // nothing is sent. Engine and frame numbers may be empty.
        if (StringUtils.isEmpty(binding.carNumberEdit.getText().toString().trim())) {
            VToast.makeShort(R.string.comm_msg_save_failed);
            return;
        }
        // The progress view stays visible while the request runs.
        binding.waitProgress.setVisibility(View.VISIBLE);
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                return AppLib.getInstance().reportMgr.updateUserCar(car);
            }

            @Override
            protected void doPost(Object result) {
                // The screen may close while the request runs, and its result is then ignored.
                if (isDestroy()) return;
                binding.waitProgress.setVisibility(View.GONE);
                // Only Integer 0 counts as success; null, any other code or any other type shows
                // the failure toast and keeps the screen open. Comparing from Integer.valueOf(0)
                // means a null result cannot throw.
                if (Integer.valueOf(0).equals(result)) {
                    VToast.makeShort(R.string.comm_msg_save_success);
                    finish();
                } else {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
            }
        };
    }
}
