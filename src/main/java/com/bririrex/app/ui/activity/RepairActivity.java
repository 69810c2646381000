package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fennera.geely.databinding.ActivityRepairBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.repairmgr.model.Repair;
import com.bririrex.app.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cameras that can be repaired (RepairService), one a page, from the camera "uuid"
 * (or the page "applyRepairPosition"); the add button applies for the repair of the page's camera
 * (ApplyRepairActivity).
 */
public class RepairActivity extends AbsActionbarActivity {
    private ActivityRepairBinding binding;
    private final List<Repair> repairs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityRepairBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.repairViewPager.setAdapter(new RepairAdapter());
        binding.btnAddRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = binding.repairViewPager.getCurrentItem();
                if (position >= repairs.size()) return;
                Intent intent = new Intent(RepairActivity.this, ApplyRepairActivity.class);
                intent.putExtra("applyRepairPosition", position);
                intent.putExtra("applyRepair", repairs.get(position));
                startActivity(intent);
            }
        });
        load();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void load() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Repair>>() {
            @Override
            protected List<Repair> doInBackground(Object... params) {
                return AppLib.getInstance().repairMgr.queryRepairs();
            }

            @Override
            protected void onPostExecute(List<Repair> list) {
                if (isDestroy() || list == null) return;
                repairs.clear();
                repairs.addAll(list);
                binding.tvTotalRepair.setText(String.valueOf(repairs.size()));
                binding.repairViewPager.getAdapter().notifyDataSetChanged();
                String uuid = getIntent().getStringExtra("uuid");
                int position = getIntent().getIntExtra("applyRepairPosition", 0);
                for (int i = 0; i < repairs.size(); i++) {
                    if (uuid != null && uuid.equals(repairs.get(i).uuid)) position = i;
                }
                if (position < repairs.size()) binding.repairViewPager.setCurrentItem(position);
            }
        });
    }

    private class RepairAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return repairs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(RepairActivity.this);
            Repair repair = repairs.get(position);
            page.setText(repair.name == null ? repair.model : repair.name);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** Opened from a push ("extra_jumpInto_main"), leaving it goes to the app's main screen. */
    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("extra_jumpInto_main", false)) {
            BaseMainActivity.restartActivity(this);
        }
        super.finish();
    }
}
