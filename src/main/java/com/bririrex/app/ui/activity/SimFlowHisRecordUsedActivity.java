/*
 * Loads the usage records of the SIM card given by bundle_iccid off the main thread. It lists one
 * row per record, with the month, date range, used and total data, and a usage bar. Records go
 * into records, which RecordAdapter reads, so the adapter is attached empty and redrawn only once
 * the query returns. The wait indicator stays visible until then.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennera.geely.databinding.ActivitySimFlowHisRecordUsedBinding;
import com.fennera.geely.databinding.SimFlowUsedHistoryItemBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowRecord;
import com.bririrex.app.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The data the SIM card "bundle_iccid" used, month by month (SimflowDao.queryFlowRecord).
 */
public class SimFlowHisRecordUsedActivity extends AbsActionbarActivity {
    /**
     * Shared by the background result and the adapter, and changed only on the main thread in
     * onPostExecute.
     */
    private final List<SimFlowRecord> records = new ArrayList<>();
    private ActivitySimFlowHisRecordUsedBinding binding;
    private RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivitySimFlowHisRecordUsedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new RecordAdapter();
        binding.simFlowPullRefreshList.getRefreshableView().setAdapter(adapter);
        final String iccid = getIntent().getStringExtra("bundle_iccid");
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<SimFlowRecord>>() {
            @Override
            protected List<SimFlowRecord> doInBackground(Object... params) {
                // A missing iccid extra is passed on as null.
                return AppLib.getInstance().devnetMgr.simflowDao.queryFlowRecord(iccid, 1);
            }

            @Override
            protected void onPostExecute(List<SimFlowRecord> list) {
                if (isDestroy()) return;
                // The wait indicator is hidden whether or not any records came back.
                binding.waitProgress.setVisibility(View.GONE);
                if (list != null) records.addAll(list);
                adapter.notifyDataSetChanged();
                binding.tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public SimFlowRecord getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimFlowUsedHistoryItemBinding holder;
            if (convertView == null) {
                holder = SimFlowUsedHistoryItemBinding.inflate(getLayoutInflater(), parent, false);
                convertView = holder.getRoot();
                // The row binding is kept in the view's tag, so recycled rows reuse it instead of
                // binding again.
                convertView.setTag(holder);
            } else {
                holder = (SimFlowUsedHistoryItemBinding) convertView.getTag();
            }
            SimFlowRecord record = getItem(position);
            holder.monthTv.setText(record.month);
            holder.flowUsedTimeDuration.setText(record.dateRange);
            holder.flowUsedData.setText(String.valueOf(record.usageFlow));
            holder.totalFlowData.setText(String.valueOf(record.totalFlow));
            holder.flowBar.setMax(100);
            // The bar shows usage as a percentage of the total; for example, 250 of 1000 gives 25.
            // A zero total shows 0 instead of dividing by zero, and the bar caps values above its
            // max at 100.
            holder.flowBar.setProgress(record.totalFlow > 0 ? (int) (record.usageFlow * 100 / record.totalFlow) : 0);
            return convertView;
        }
    }
}
