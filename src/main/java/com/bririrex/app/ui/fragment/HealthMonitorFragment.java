/*
 * Shows storage wear statistics for the connected device. onCreateView inflates the layout and
 * caches its views in fields, and initData later fills those views from one RemoteResStatis
 * snapshot. initData can only run after onCreateView, because it writes into the cached views.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.widget.HealthStatusView;

/**
 * 健康检测
 */
public class HealthMonitorFragment extends AbsFragment {

    private final String TAG = "HealthMonitorFragment";
    private HealthStatusView healthStatusView;
    private TextView remainTimeTv;
    private TextView useTimeTv;
    private TextView remainHoursTv;
    private TextView remainWriteTimesTv;
    private TextView useWriteTimesTv;

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }



    @Override
    public String getTitle() {
        return null;
    }

    public void initData(RemoteResStatis obj) {
        VLog.v(TAG, "initData totalwearTime" + obj.totalweartime + ":degreeeOfWear" + obj.degreeOfWear+"consumeLifeTime"+obj.consumeLifeTime);
        // Scales the fraction to a whole number for the gauge, truncating, so 0.456 becomes 45.
        healthStatusView.setValue((int)(obj.remainlifeTimedegree*100));

        // Reads the bitrate from the currently connected device, which must exist when this runs.
        int bitrate = AppLib.getInstance().devMgr.getCurConnectDev().params.hsBitrate;
        //返回按码率估算的小时，不按天算
        int timeHour = (int) ((obj.storeAllSize * (1 - obj.degreeOfWear) * obj.totalweartime) / ((bitrate / 8) * 1.1 * 3600));
        // Example: storeAllSize 64,000,000,000, degreeOfWear 0.25, totalweartime 1 and bitrate
        // 8,000,000 give 48e9 / (1,000,000 × 1.1 × 3600) ≈ 12.1, so 12 hours and 0 days; 50 hours
        // would give 2 days, because integer division drops the remainder.
        int timeDay = timeHour == 0 ? 0:timeHour / 24;
        remainTimeTv.setText(String.format(getStrings(R.string.value_remain_life_time),timeDay));
        remainHoursTv.setText(String.format(getStrings(R.string.title_remain_hours),timeHour));
        useTimeTv.setText(String.format(getStrings(R.string.title_has_use_time),obj.consumeLifeTime));
        remainWriteTimesTv.setText(String.format(getString(R.string.title_times),obj.totalweartime));
        // Used write cycles are the total scaled by the wear fraction and truncated, so 3000 ×
        // 0.25 gives 750.
        useWriteTimesTv.setText(String.format(getStrings(R.string.title_has_use_format_time),(int)(obj.totalweartime*obj.degreeOfWear)));
    }

    public HealthMonitorFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.v(TAG, "onCreateView");
        // Inflating with a null parent means the layout parameters on the XML root are not
        // applied.
        View v = inflater.inflate(R.layout.fragmnet_health_monitor, null);
        healthStatusView = v.findViewById(R.id.health_view);
        remainTimeTv = v.findViewById(R.id.tv_remain_time_value);
        useTimeTv = v.findViewById(R.id.tv_use_time);
        remainWriteTimesTv = v.findViewById(R.id.tv_format_times_value);
        useWriteTimesTv = v.findViewById(R.id.tv_has_format_times);
        remainHoursTv = v.findViewById(R.id.tv_time_hours);
        // The empty listener still makes the gauge clickable, but a tap does nothing.
        healthStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return v;
    }
}
