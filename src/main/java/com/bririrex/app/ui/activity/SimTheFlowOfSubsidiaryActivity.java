/*
 * Hosts two tabs over a view pager: page 0 shows the SIM card's month-by-month data use and page 1
 * its data top-ups. The pager adapter builds a new fragment for each page, the tab layout takes
 * its tabs from the pager, and a back icon closes the screen.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennera.geely.databinding.ActivitySimTheFlowOfSubsidiaryBinding;
import com.bririrex.app.ui.fragment.SimTheFlowOfSubsidiaryFragment;
import com.bririrex.app.ui.fragment.SimTrafficTopUpFragment;

/**
 * The data the SIM card of the camera "extra_uuid" / "extra_bssid" used, month by month
 * (SimTheFlowOfSubsidiaryFragment), and its data top-ups (SimTrafficTopUpFragment); both read this
 * screen's extras.
 */
public class SimTheFlowOfSubsidiaryActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivitySimTheFlowOfSubsidiaryBinding binding = ActivitySimTheFlowOfSubsidiaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls on the fragments
        // rather than limiting the resumed state to the current page.
        binding.vpSimTheFlowOfSubsidiary.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the top-up fragment; getCount keeps positions
                // to 0 and 1.
                return position == 0 ? new SimTheFlowOfSubsidiaryFragment() : new SimTrafficTopUpFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Tabs are created from the pager's adapter, one per page, and follow the pager's swipes.
        binding.tlSimTheFlowOfSubsidiary.setupWithViewPager(binding.vpSimTheFlowOfSubsidiary);
        binding.ivSimTheFlowOfSubsidiaryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
}
