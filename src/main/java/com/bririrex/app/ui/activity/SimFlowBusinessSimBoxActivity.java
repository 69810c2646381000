/*
 * Finds the camera named by the uuid and bssid extras and loads the data packages for its SIM card
 * off the main thread. It shows them as two lists of names, new packages in one grid and top-up
 * packages in the other. An unknown camera closes the screen before any query is made.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.fennera.geely.databinding.ActivitySimFlowBusinessSimboxBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowPackage;
import com.bririrex.app.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The data packages for the SIM card of the camera "extra_uuid" / "extra_bssid": the new
 * packages and the top-up packages (SimflowDao.queryFlowPackageSIMBOX).
 */
public class SimFlowBusinessSimBoxActivity extends AbsActionbarActivity {
    private ActivitySimFlowBusinessSimboxBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivitySimFlowBusinessSimboxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both extras are used to find the camera, and a miss closes the screen.
        final Device device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        if (device == null) {
            finish();
            return;
        }
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<SimFlowPackage>>() {
            @Override
            protected List<SimFlowPackage> doInBackground(Object... params) {
                // Queries with the ICCID from the camera's SIM card info, read in the background
                // when the task runs.
                return AppLib.getInstance().devnetMgr.simflowDao.queryFlowPackageSIMBOX(device.simCardParamInfo.simCcid, 0, 0);
            }

            @Override
            protected void onPostExecute(List<SimFlowPackage> packages) {
                // A null result or a destroyed screen leaves both grids without adapters.
                if (isDestroy() || packages == null) return;
                ArrayList<String> newPackages = new ArrayList<>();
                ArrayList<String> topUpPackages = new ArrayList<>();
                for (SimFlowPackage p : packages) {
                    (p.isNewPackage ? newPackages : topUpPackages).add(p.packageName);
                }
                binding.gridSimCardNewPackageSimbox.setAdapter(new ArrayAdapter<>(SimFlowBusinessSimBoxActivity.this,
                        android.R.layout.simple_list_item_1, newPackages));
                binding.gridSimCardComeOnPackageSimbox.setAdapter(new ArrayAdapter<>(SimFlowBusinessSimBoxActivity.this,
                        android.R.layout.simple_list_item_1, topUpPackages));
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
