/*
 * Lists two collision-sensitivity rows, driving and parking, for the device passed in through
 * setParameters, each showing its current level. Tapping a row opens a DeviceSettingParamFragment
 * set to that row's adjust view inside DeviceSettingNewActivity. setParameters must be called
 * before onCreateView and refreshView, because the row values are read from mDevice.params.
 * refreshView rebuilds both rows, so the values shown match the device after a change.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.device.DeviceConfigFactory;
import com.bririrex.app.sdk.device.param.DeviceIntParam;
import com.bririrex.app.ui.activity.DeviceSettingNewActivity;
import com.bririrex.app.ui.widget.DeviceSettingParamView;
import com.bririrex.app.ui.widget.listview.recyclerview.BaseRecyclerAdapter;
import com.bririrex.app.ui.widget.listview.recyclerview.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceGSensorListFragment extends AbsFragment {
    public static final String TAG = "DeviceGSensorListFragment";

    private DeviceGSensorAdapter adapter;
    private Device mDevice;

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.device_setting_collision_sensitivity_adjust);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_device_g_sensor_list, container,false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        final List<GSensorStatusBean> list = createGSensorList();
        adapter = new DeviceGSensorAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        // Does nothing while no device is set. The row's type picks the view: 0 is driving, 1 is
        // parking, and any other type opens nothing.
        adapter.setOnItemClickListener((itemView, position) -> {
            if (mDevice == null) {
                return;
            }
            DeviceSettingParamFragment paramFragment = null;
            GSensorStatusBean data = list.get(position);
            switch (data.type) {
                case 0:
                    paramFragment = new DeviceSettingParamFragment();
                    paramFragment.setParametersWithView(mDevice, DeviceSettingParamView.DRIVING_COLLISION_SENSITIVITY_ADJUST_100LEVEL);
                    break;
                case 1:
                    paramFragment = new DeviceSettingParamFragment();
                    paramFragment.setParametersWithView(mDevice, DeviceSettingParamView.PARKING_COLLISION_SENSITIVITY_ADJUST_100LEVEL);
                    break;
                default:
                    break;
            }
            // Switching happens only when the host is DeviceSettingNewActivity; in any other host
            // the click is ignored.
            if (paramFragment != null && activity instanceof DeviceSettingNewActivity) {
                paramFragment.setParameters(mDevice);
                ((DeviceSettingNewActivity) activity).switchFragmentInFragment(paramFragment);
            }
        });
        return contentView;
    }

    /**
     * Re-reads both levels from mDevice and replaces the adapter's rows, and also refreshes the
     * action bar title.
     */
    public void refreshView() {
        updateActionBarTitle();
        adapter.setData(createGSensorList());
    }

    @Override
    public void setParameters(Object object) {
        mDevice = (Device) object;
    }

    /**
     * The type values 0 and 1 given here are the ones the click handler in onCreateView switches
     * on.
     */
    private List<GSensorStatusBean> createGSensorList() {
        List<GSensorStatusBean> list = new ArrayList<>();
        GSensorStatusBean b1 = new GSensorStatusBean(0,
                R.drawable.icon_g_sensor_driving, getStrings(R.string.title_driving), getGSensorStr(mDevice.params.gSensor100Level));
        GSensorStatusBean b2 = new GSensorStatusBean(1,
                R.drawable.icon_g_sensor_parking, getStrings(R.string.title_parking), getGSensorStr(mDevice.params.gSensorParking100Level));
        list.add(b1);
        list.add(b2);
        return list;
    }

    /**
     * Looks up the first option in the device's G-sensor level list whose origin value equals
     * value, and returns its description. If nothing matches, the raw number is shown, e.g. 45
     * becomes "45%".
     */
    private String getGSensorStr(int value) {
        List<DeviceIntParam> deviceParams = DeviceConfigFactory.getConfig(mDevice).getNewGSensorLevelList(getContext(), false);
        int checkIndex = -1;
        for (int i = 0; i < deviceParams.size(); i++) {
            if (checkIndex == -1 && deviceParams.get(i).getOriginValue() == value) {
                checkIndex = i;
            }
        }
        if (checkIndex >= 0) {
            return deviceParams.get(checkIndex).getDes();
        }
        return value + "%";
    }

    private class DeviceGSensorAdapter extends BaseRecyclerAdapter<GSensorStatusBean> {

        DeviceGSensorAdapter(Context context, List<GSensorStatusBean> items) {
            super(context, R.layout.item_device_g_sensor_list, items);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int postion, GSensorStatusBean item) {
            holder.setImageResource(R.id.iv_g_sensor_icon, item.iconRes);
            holder.setText(R.id.tv_g_sensor_title, item.title);
            holder.setText(R.id.tv_g_sensor_value, item.value);
        }
    }

    /**
     * Holds one row's data: type picks which setting screen the row opens, with its icon resource,
     * title and display value.
     */
    private static class GSensorStatusBean {
        int type;
        int iconRes;
        String title;
        String value;

        public GSensorStatusBean(int type, int iconRes, String title, String value) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = title;
            this.value = value;
        }
    }
}
