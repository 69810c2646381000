/*
 * Shows the pairing options a device supports as a vertical list and, on a tap, opens either an
 * unpair screen or a bind screen for that option. setParameters must supply the Device before
 * onCreateView, because buildDevicePairsData reads its params to decide which entries exist and
 * whether each is already bound. The same list backs both the adapter and the click handler, so a
 * clicked position leads straight to its DevicePair. Its pairType picks the next fragment, which
 * gets the same Device before the host activity swaps it in.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.ui.activity.DeviceSettingNewActivity;
import com.bririrex.app.ui.widget.listview.recyclerview.BaseRecyclerAdapter;
import com.bririrex.app.ui.widget.listview.recyclerview.viewholder.BaseRecyclerViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DevicePairListFragment extends AbsFragment {
    public final static String TAG = "DevicePairListFragment";

    /**
     * Set only through setParameters; onCreateView reads it without a null check, while the click
     * handler returns early on null.
     */
    private Device mDevice;

    public DevicePairListFragment() {
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.intelligent_device_pair);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_pair_list, container, false);
        final List<DevicePair> pairs = buildDevicePairsData();
        RecyclerView rv_device_pair = rootView.findViewById(R.id.rv_device_pair);
        rv_device_pair.setHasFixedSize(true);
        rv_device_pair.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        BaseRecyclerAdapter<DevicePair> adapter = new DevicePairAdapter(getContext(), pairs);
        rv_device_pair.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int position) {
                if (mDevice == null) {
                    return;
                }

                AbsFragment targetFragment = null;
                // pairs is the list handed to the adapter, so position selects the data of the
                // tapped row.
                DevicePair targetPair = pairs.get(position);
                // Each known type goes to RelievePairingFragment when already bound and to its own
                // bind screen otherwise; the banma branch decides from params.iovIsBind.
                switch (targetPair.pairType) {
                    case PairType.BANMA_CAR_PAIR:
                        if (mDevice.params.iovIsBind) {
                            targetFragment = new RelievePairingFragment();
                        } else {
                            targetFragment = new SettingDeviceBindIOVFragment();
                        }
                        break;

                    case PairType.AMAP_BOX_PAIR:
                        if (mDevice.params.pairInfo.isAMapBind()) {
                            targetFragment = new RelievePairingFragment();
                        } else {
                            targetFragment = new SettingDeviceBindAMapFragment();
                        }
                        break;

                    case PairType.CAR_CUSTOM_PAIR:
                        if (mDevice.params.pairInfo.isCarBind()) {
                            targetFragment = new RelievePairingFragment();
                        } else {
                            targetFragment = new SettingDeviceBindCustomCarFragment();
                        }
                        break;

                    // buildDevicePairsData produces only the three types above, so this leaves
                    // targetFragment null and the tap does nothing.
                    default:
                        break;
                }

                // Navigation happens only inside DeviceSettingNewActivity; under any other host
                // the tap has no effect.
                if (targetFragment != null && activity instanceof DeviceSettingNewActivity) {
                    targetFragment.setParameters(mDevice);
                    ((DeviceSettingNewActivity) activity).switchFragmentInFragment(targetFragment);
                }
            }
        });

        return rootView;
    }

    @Override
    public void setParameters(Object obj) {
        // A non-Device argument throws ClassCastException; null is accepted but must be replaced
        // before onCreateView.
        mDevice = (Device) obj;
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    public void updateTitle() {
        actionBar.setTitle(R.string.intelligent_device_pair);
    }

    private List<DevicePair> buildDevicePairsData() {
        // Names are indexed by bit position, so the array needs entries at 0 and 1; bit 5 uses a
        // literal name instead.
        String[] pairNames = getRes().getStringArray(R.array.device_pair_names);
        List<DevicePair> pairs = new ArrayList<>();
        // A value of -1 means there is no mask, and the iovBind fallback below applies instead.
        if (mDevice.params.carBindType != -1) {
            // carBindType is a bit mask: each set bit (lowest first) enables one pair entry
            int carBindType = mDevice.params.carBindType;
            // Only the low six bits are read, and bits 2 to 4 add nothing; e.g. carBindType 35
            // (binary 100011) sets bits 0, 1 and 5, giving banma, amap and custom entries in that
            // order.
            for (int i = 0; i < 6; i++) {
                // Subtracting the remainder and halving shifts the mask right by one; for 35 the
                // first pass gives temp 1 and leaves 17.
                int temp = carBindType % 2;
                carBindType = (carBindType - temp) / 2;
                if (1 == temp) {
                    switch (i) {
                        case 0:
                            pairs.add(new DevicePair(R.drawable.ic_device_pair_banma,
                                    pairNames[i],
                                    mDevice.params.pairInfo.isBanMaBind(),
                                    PairType.BANMA_CAR_PAIR));
                            break;
                        case 1:
                            pairs.add(new DevicePair(R.drawable.ic_device_pair_amap,
                                    pairNames[i],
                                    mDevice.params.pairInfo.isAMapBind(),
                                    PairType.AMAP_BOX_PAIR));
                            break;

                        case 5:
                            pairs.add(new DevicePair(R.drawable.ic_launcher,
                                    "示例车机",
                                    mDevice.params.pairInfo.isCarBind(),
                                    PairType.CAR_CUSTOM_PAIR));
                            break;

                        default:
                            break;

                    }
                }
            }
        } else {
            // Without a mask, an iovBind other than -1 yields the banma and amap entries;
            // otherwise the list stays empty.
            if (mDevice.params.iovBind != -1) {
                pairs.add(new DevicePair(R.drawable.ic_device_pair_banma, pairNames[0], mDevice.params.pairInfo.isBanMaBind(), PairType.BANMA_CAR_PAIR));
                pairs.add(new DevicePair(R.drawable.ic_device_pair_amap, pairNames[1], mDevice.params.pairInfo.isAMapBind(), PairType.AMAP_BOX_PAIR));
            }
        }

        return pairs;
    }

    /**
     * SOURCE retention means the IntDef only guides compile-time checks, and pairType is a plain
     * int at runtime. The values are single bits that differ from the carBindType bit positions,
     * which buildDevicePairsData maps explicitly: bit 0 to 0x02, bit 1 to 0x04 and bit 5 to 0x40.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PairType.BANMA_CAR_PAIR,
            PairType.AMAP_BOX_PAIR,
            PairType.AMAP_GAODE_AR,
            PairType.AMAP_GAODE_CAR_AR,
            PairType.HUAWEI_HICAR,
            PairType.CAR_CUSTOM_PAIR})
    @interface PairType {
        int BANMA_CAR_PAIR = 0x02;
        int AMAP_BOX_PAIR = 0x04;
        int AMAP_GAODE_AR = 0x08;
        int AMAP_GAODE_CAR_AR = 0x10;
        int HUAWEI_HICAR = 0x20;
        int CAR_CUSTOM_PAIR = 0x40;
    }

    private static final class DevicePairAdapter extends BaseRecyclerAdapter<DevicePair> {

        DevicePairAdapter(Context context, List<DevicePair> datas) {
            super(context, R.layout.device_pair_list_item, datas);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, DevicePair devicePair) {
            holder.setImageResource(R.id.iv_device_image, devicePair.iconRes);
            holder.setText(R.id.tv_device_name, devicePair.name);
            // GONE rather than INVISIBLE, so an unbound row takes no space for the status label.
            holder.setVisibility(R.id.tv_device_pair_status, devicePair.bound ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row model: icon resource, display name, a bound flag that drives the status label, and a
     * PairType value read by the click handler.
     */
    private static class DevicePair {
        int iconRes;
        String name;
        boolean bound;
        int pairType;

        DevicePair(int iconRes, String name, boolean bound, int pairType) {
            this.iconRes = iconRes;
            this.name = name;
            this.bound = bound;
            this.pairType = pairType;
        }
    }
}
