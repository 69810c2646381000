/*
 * Shows two lists of riding-resolution options for a device and lets the user pick one. The layout
 * is inflated on construction, but the lists are bound only when init(device) supplies the device
 * and its params; both adapters share the params lists, so a pick in either list updates check
 * marks in both. A pick is ignored if already checked and refused with a toast within 5 seconds of
 * the previous change; otherwise the params state is updated and the value is sent to the device
 * under the key "res".
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.RidingResolution;
import com.bririrex.app.sdk.utils.ViewUtils;
import com.bririrex.app.ui.adapter.RideResolutionAdapter;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.listview.recyclerview.DividerItemDecoration;

public class RidingResolutionView extends FrameLayout {
    private View rootView;
    private RecyclerView rvRidingResolutionWidth,rvRidingResolutionNarrow;//宽、窄两组行车分辨率列表
    private View tvRidingResolutionNarrow;
    private RideResolutionAdapter rideResolutionWidthAdapter,rideResolutionNarrowAdapter;
    /**
     * The device's params object; holds both lists, the current resolution and the last-change
     * timestamp, and is changed in place.
     */
    private DeviceParamInfo params;

    private Device device;
    private Context context;
    public RidingResolutionView(@NonNull Context context) {
        this(context,null);
    }

    public RidingResolutionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RidingResolutionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addView();
    }

    private void addView() {
        // Inflated without a parent and then added, so the layout's root becomes this
        // FrameLayout's child.
        rootView = View.inflate(context, R.layout.layout_ride_resolution_view,null);
        rvRidingResolutionWidth = rootView.findViewById(R.id.rv_riding_resolution_width);
        rvRidingResolutionNarrow = rootView.findViewById(R.id.rv_riding_resolution_narrow);
        tvRidingResolutionNarrow = rootView.findViewById(R.id.tv_riding_resolution_narrow);
        addView(rootView);
    }
    private void initData() {
        // Runs from init; params must be set and both lists non-null.
        rideResolutionWidthAdapter = new RideResolutionAdapter();
        rvRidingResolutionWidth.setLayoutManager(new LinearLayoutManager(context));
        rvRidingResolutionWidth.setAdapter(rideResolutionWidthAdapter);
        rvRidingResolutionWidth.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.list_view_divider_padding_line));
        rideResolutionWidthAdapter.setNewInstance(params.ridingResolutionWidthList);

        rideResolutionNarrowAdapter = new RideResolutionAdapter();
        rvRidingResolutionNarrow.setLayoutManager(new LinearLayoutManager(context));
        rvRidingResolutionNarrow.setAdapter(rideResolutionNarrowAdapter);
        rvRidingResolutionNarrow.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.list_view_divider_padding_line));
        rideResolutionNarrowAdapter.setNewInstance(params.ridingResolutionNarrowList);


        rideResolutionWidthAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the same list this adapter was given.
            RidingResolution settingDesc = params.ridingResolutionWidthList.get(position);
            updateAdapter(settingDesc);
        });
        rideResolutionNarrowAdapter.setOnItemClickListener((adapter, view, position) -> {
            RidingResolution settingDesc = params.ridingResolutionNarrowList.get(position);
            updateAdapter(settingDesc);
        });
        // The narrow-list header is shown only when that list has entries.
        ViewUtils.fillVisibleOrGone(!params.ridingResolutionNarrowList.isEmpty(), tvRidingResolutionNarrow);
    }

    private void updateAdapter(RidingResolution settingDesc) {
        // Already selected: nothing changes and no command is sent.
        if (settingDesc.isCheck()) {
            return;
        }
        // The timestamp lives in params, so the throttle holds for any view sharing them; with the
        // last change at t, a click at t+3000 shows the toast and one at t+6000 proceeds.
        if ((System.currentTimeMillis() - params.updateRidingResolutionTimeMillis) < (5 * 1000)) {
            VToast.makeLong(R.string.not_switch_frequency);
            return;
        }
        updateAdapterConfirm(settingDesc);
    }

    private void updateAdapterConfirm(RidingResolution settingDesc) {
        //stateReport的设置  当前设置
        params.updateRidingResolutionTimeMillis = System.currentTimeMillis();
        // The timestamp was stamped first, so throttling counts from this change; content is both
        // stored locally and sent to the device.
        String content = settingDesc.getSettingContent();
        if (null != params.stateReport){
            params.stateReport.setRes(content);
        }
        params.resCurLvl = content;


        for (RidingResolution resolution : params.ridingResolutionWidthList) {
            // Checks every entry whose content matches, in both lists, and unchecks the rest.
            resolution.setCheck(resolution.getSettingContent().equals(content));
        }

        for (RidingResolution resolution : params.ridingResolutionNarrowList) {
            resolution.setCheck(resolution.getSettingContent().equals(content));
        }
        rideResolutionNarrowAdapter.notifyDataSetChanged();
        rideResolutionWidthAdapter.notifyDataSetChanged();

        // Sent after the lists already show the new choice.
        AppLib.getInstance().devMgr.ctrlState(device, "res", content);
    }

    /**
     * Must be called before the lists work; until then both adapters are null.
     */
    public void init(Device device) {
        this.device = device;
        params = device.params;
        initData();
    }
}
