/*
 * A fragment that holds a line chart of per-camera usage. onCreateView inflates the layout and
 * caches the chart, and setData hands a list of ShowCameraInfo entries straight to that chart.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.widget.LineChartView;

import java.util.List;

public class UseFrequencyFragment extends AbsFragment {

    private final String TAG = "UseFrequencyFragment";

    private LineChartView frequencyLineChartView;

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_use_frequency, null);
        frequencyLineChartView = view.findViewById(R.id.frequency_line_chart_view);
        return view;
    }
    public void setData(List<RemoteResStatis.ShowCameraInfo> list){
        VLog.v(TAG, "setData");
        // If data arrives before the view exists, it is dropped and not kept for later, so the
        // caller has to send it again.
        if (frequencyLineChartView != null){
            frequencyLineChartView.setShowInfos(list);
        }

    }
}
