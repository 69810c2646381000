/*
 * Lists the plates of the user's cars and opens AddCarInfoActivity to add one. The list is fetched
 * again on every onResume, so a car added on that screen shows up on return. Each load clears and
 * refills the adapter, and a tips view shows when no plate is listed.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.fennera.geely.databinding.UserCarListActivityBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cars (their plates), and adding one (AddCarInfoActivity).
 */
public class UserCarListActivity extends AbsActionbarActivity {
    private UserCarListActivityBinding binding;
    /**
     * Created with an empty list; onPostExecute replaces its contents on each load.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = UserCarListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        binding.listView.setAdapter(adapter);
        binding.rlAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCarListActivity.this, AddCarInfoActivity.class));
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when onCreate stopped early because flagEnabled was false; without
        // the binding there is no list to load.
        if (binding == null) return;
        binding.waitProgress.setVisibility(View.VISIBLE);
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<CarInfo>>() {
            @Override
            protected List<CarInfo> doInBackground(Object... params) {
                return AppLib.getInstance().reportMgr.getAllCars();
            }

            @Override
            protected void onPostExecute(List<CarInfo> cars) {
                if (isDestroy()) return;
                binding.waitProgress.setVisibility(View.GONE);
                // Cleared before adding so that repeated resumes do not duplicate plates; a null
                // list leaves it empty.
                adapter.clear();
                if (cars != null) {
                    for (CarInfo car : cars) adapter.add(car.plate);
                }
                // Shown both for a user with no cars and for a failed fetch.
                binding.llTips.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
