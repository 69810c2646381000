/*
 * Shows the user's devices in one of three layouts chosen by how many there are: an empty view
 * with a connect button for none, a single-device view with a "more" menu for one, or a
 * swipe-refreshable RecyclerView for two or more. refreshDeviceList refills the inherited
 * deviceList from deviceService and then calls DeviceListAdapter.updateViewState, which picks the
 * visible layout and rebinds the rows. Row clicks open the 4G camera page, start a connection into
 * the player, or reuse deviceSingleView to show SD-card and SIM dialogs for that row's device. The
 * delete popups remove entries from deviceList by position and re-run updateViewState.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.Camera4GActivity;
import com.bririrex.app.ui.activity.DeviceProductActivity;
import com.bririrex.app.ui.handlerview.DeviceSingleView;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.SimplePopupDlg;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.listview.recyclerview.BaseRecyclerAdapter;
import com.bririrex.app.ui.widget.listview.recyclerview.viewholder.BaseRecyclerViewHolder;

public class DeviceFragment extends BaseDeviceFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "DeviceFragment";
    private View mRootView;
    private View menuLayout;
    private TextView menuTitle;
    private DeviceSingleView deviceSingleView;
    private View emptyView;
    private RecyclerView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created only inside refreshDeviceList, so that method must run before onRefresh or
     * tabFragmentAppear, which use it directly.
     */
    DeviceListAdapter listAdapter;

    /**
     * Inflates the layout, binds the views, including the inherited add/guide/connect views, and
     * wires the click and refresh listeners; the layout for a given count is only chosen later by
     * updateViewState.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        mRootView = inflater.inflate(R.layout.fragment_device, container, false);
        menuLayout = mRootView.findViewById(R.id.rl_menu_layout);
        menuTitle = mRootView.findViewById(R.id.tv_menu_action);
        addDeviceButton = mRootView.findViewById(R.id.iv_menu_add);
        emptyView = mRootView.findViewById(R.id.list_empty_view);
        addDeviceGuideIcon = mRootView.findViewById(R.id.iv_device_image);
        connectDeviceButton = (TextView) mRootView.findViewById(R.id.tv_add_btn);
        deviceSingleView = mRootView.findViewById(R.id.single_dev_view);
        swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        listView = mRootView.findViewById(R.id.lv_devices);

        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // some layout passes.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this.activity3, LinearLayoutManager.VERTICAL, false));

        swipeRefreshLayout.setColorSchemeResources(R.color.black_full);
        setVisibility(false);
        bindRootView(mRootView);

        // The add icon and the empty-view connect button both lead to openDeviceGuide in onClick.
        addDeviceButton.setOnClickListener(this);
        connectDeviceButton.setOnClickListener(this);
        menuTitle.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        return mRootView;
    }

    /**
     * Applies the action bar background only when the resource directory for type 1 exists and its
     * drawable has been loaded, so the layout's default background stays otherwise.
     */
    @Override
    protected void initData() {
        super.initData();
        String loadPath = resourceService.getResDir(1);
        if (resourceService.isResDirExist(loadPath) && resourceService.mActionBarDrawable != null) {
            menuLayout.setBackgroundDrawable(
                    resourceService.mActionBarDrawable);
        }
    }

    /**
     * The menu title is only visible with exactly one device, so the popup branch is the normal
     * path; with any other count it goes straight to the product page.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_menu_action) {
            if (deviceList.size() == 1) {
                showSingleDevicePop(v);
            } else {
                intoDeviceProductActivity();
            }

        } else if (viewId == R.id.iv_menu_add || viewId == R.id.tv_add_btn) {
            openDeviceGuide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deviceSingleView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        deviceSingleView.onPause();
    }

    /**
     * A swipe does not reload from deviceService; it only re-renders the current list, and
     * updateViewState calls setRefreshing(false) to stop the spinner.
     */
    @Override
    public void onRefresh() {
        listAdapter.updateViewState();
    }

    @Override
    public void onResume() {
        super.onResume();
        deviceSingleView.onResume();
    }

    /**
     * Runs only when the tab appears and the fragment is visible. It first asks for a fresh devnet
     * status if the internet is up, then does a full reload only when the adapter has no rows,
     * otherwise it just re-renders what it holds.
     */
    @Override
    public void tabFragmentAppear(boolean onAppear) {
        if (onAppear && isVisible()) {
            if (AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
                AppLib.getInstance().devnetMgr.refreshDevnetStatus(true);
            }
            if (listAdapter.isEmpty()) {
                refreshDeviceList();
            } else {
                listAdapter.updateViewState();
            }
        }
    }

    @Override
    protected void refreshDeviceList() {
        if (listAdapter == null) {
            listAdapter = new DeviceListAdapter(activity3);
            listView.setAdapter(listAdapter);
        }
        // Refills the existing list object in place rather than assigning a new one, so the
        // deviceList field keeps referring to the object given to the adapter's constructor.
        deviceList.clear();
        deviceList.addAll(deviceService.getFilterPostDeviceList(deviceService.getDevs()));
        listAdapter.updateViewState();
    }

    /**
     * With internet already connected this opens DeviceProductActivity at once. Otherwise it marks
     * currentDevice disconnected and starts a connection task: onPreConn shows a waiting dialog,
     * and the result or exception callback dismisses it.
     */
    private void intoDeviceProductActivity() {
        if (!netMgr.isInternetConnected()) {
            deviceService.deviceDisconnected(currentDevice);
            netMgr.startInternetConnectTask(new NetworkConnectListener() {
                @Override
                public void onConnectResult(boolean success, boolean reconnect) {
                    WaitingDialog.dismissGeneralDialog();
                    // Checks both the reported success and the live connection state before
                    // opening the page; any other outcome shows the connection-failed toast.
                    if (success && netMgr.isInternetConnected()) {
                        Intent intent = new Intent(activity3, DeviceProductActivity.class);
                        startActivity(intent);
                    } else {
                        // 连接失败弹框
                        VToast.makeLong(R.string.comm_msg_net_connected_fail);
                    }
                }

                @Override
                public void onException(int code) {
                    WaitingDialog.dismissGeneralDialog();
                }

                @Override
                public boolean onPreConn(boolean reconnect, boolean cancel) {
                    WaitingDialog.createGeneralDialog(activity3,
                            getStrings(R.string.comm_con_wait_internet_switch)).show(25);
                    return false;
                }

                @Override
                public boolean onConnecting() {
                    return false;
                }
            });
        } else {
            Intent intent = new Intent(activity3, DeviceProductActivity.class);
            startActivity(intent);
        }
    }


    class DeviceListAdapter extends BaseRecyclerAdapter<Device> implements View.OnClickListener {
        /**
         * -1 means no failed position is recorded; in this code it is only reset, in the delete
         * path.
         */
        int lastConnectFailurePosition = -1;

        DeviceListAdapter(Context context) {
            super(context, R.layout.device_list_item, deviceList);
        }

        boolean isEmpty() {
            return getItemCount() == 0;
        }

        /**
         * Chooses the layout from the row count. Examples: 0 rows shows the empty view and hides
         * the add icon, list and swipe layout; 1 row hides the list and shows deviceSingleView
         * with row 0 plus the "more >" title; 3 rows shows the list and swipe layout and hides the
         * single view and title. The add icon shows for any non-zero count unless the guide is
         * showing.
         */
        void updateViewState() {
            int itemCount = getItemCount();
            emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
            addDeviceButton.setVisibility(itemCount > 0 && !guideShowing ? View.VISIBLE : View.GONE);
            listView.setVisibility(itemCount > 1 ? View.VISIBLE : View.GONE);
            swipeRefreshLayout.setVisibility(itemCount > 1 ? View.VISIBLE : View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            if (itemCount == 1) {
                deviceSingleView.updateDevice(getItem(0));
                deviceSingleView.setVisibility(View.VISIBLE);
                menuTitle.setVisibility(View.VISIBLE);
                String moreTitle = getStrings(R.string.device_more) + " >";
                menuTitle.setText(moreTitle);
            } else {
                deviceSingleView.setVisibility(View.GONE);
                menuTitle.setVisibility(View.GONE);
            }
            // Notifies last, so the rows are rebound after the visible layout has been chosen.
            super.notifyDataSetChanged();
        }


        /**
         * Binds one row. Each clickable view is tagged with its holder so the shared onClick can
         * recover the row's device and position. Because holders are recycled, each optional label
         * is reset to GONE before it is conditionally shown again.
         */
        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, Device item) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            deviceViewHolder.position = position;
            deviceViewHolder.device = item;
            ViewGroup deviceItemLayout = holder.getView(R.id.device_layout);
            ImageView deviceImage = holder.getImageView(R.id.iv_device_image);
            TextView deviceName = holder.getView(R.id.tv_device_name);
            TextView deviceAssociate = holder.getView(R.id.tv_associate_device);
            TextView deviceStatus = holder.getView(R.id.tv_device_connect_status);
            TextView deviceSimInfo = holder.getView(R.id.tv_device_sim_not_active);
            TextView deviceException = holder.getView(R.id.tv_device_exception);
            ViewGroup btnDeviceMore = holder.getView(R.id.btn_device_more);

            deviceItemLayout.setTag(holder);
            deviceException.setTag(holder);
            deviceSimInfo.setTag(holder);

            btnDeviceMore.setTag(holder);

            deviceItemLayout.setOnClickListener(this);
            deviceException.setOnClickListener(this);
            deviceSimInfo.setOnClickListener(this);
            btnDeviceMore.setOnClickListener(this);

            DisplayUtils.setDeviceImage(deviceImage, item.model, true);
            deviceName.setText(item.getName());
            deviceAssociate.setVisibility(View.GONE);
            // The associated-device name is shown only for associations whose type is neither NULL
            // nor HARD, and only when the slave device has a non-empty name.
            if (item.isAssociated() && item.associationType != Device.ASSOCIATION_TYPE_NULL
                    && item.associationType != Device.ASSOCIATION_TYPE_HARD) {
                Device slaveDevice = item.getSlaveDev();
                if (slaveDevice != null && !StringUtils.isEmpty(slaveDevice.deviceName)) {
                    deviceAssociate.setVisibility(View.VISIBLE);
                    deviceAssociate.setText(Device.getName(slaveDevice));
                }
            }
            // 4G devices get no "more" button, so the delete popup cannot be opened from their
            // rows.
            btnDeviceMore.setVisibility(item.isSupport4G() ? View.GONE : View.VISIBLE);

            // A natively connected device shows green text: "connected", replaced by the AR
            // navigation text while isOnArState is set.
            boolean isDevConnected = item.isNativeConnected();
            if (isDevConnected) {
                deviceStatus.setText(R.string.device_connected);
                if (item.isOnArState) {
                    deviceStatus.setText(R.string.ar_navigation);
                }
                deviceStatus.setVisibility(View.VISIBLE);
                deviceStatus.setTextColor(ContextCompat.getColor(context, R.color.color_1BC550));
            } else {
                deviceException.setVisibility(View.GONE);
                deviceStatus.setVisibility(View.GONE);
            }
            // Uses isConnected rather than isNativeConnected, so the SD-card warning follows a
            // different flag than the status label above.
            deviceException
                    .setVisibility((item.isConnected && !item.isSdcardStatsOK()) ? View.VISIBLE : View.GONE);
            deviceSimInfo.setVisibility(View.GONE);
            // For logged-in 4G devices the SIM label shows "not activated" when the last SIM info
            // needs activation; only if it does not, a devnet status with no binding shows "not
            // bound".
            if (item.isSupport4G() && AppLib.getInstance().userMgr.isLogon()) {
                //sim卡状态
                SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(item.simCardParamInfo.simCcid);
                if (simBaseinfo != null && simBaseinfo.isNeedActivate()) {
                    deviceSimInfo.setVisibility(View.VISIBLE);
                    deviceSimInfo.setText(R.string.onekey_report_4g_simcard_not_activate);
                } else {
                    DevnetStatus status = devnetDao.getLastStatus(item.devUuid);
                    if (status != null && status.isBindedNone()) {
                        deviceSimInfo.setVisibility(View.VISIBLE);
                        deviceSimInfo.setText(R.string.devnet_exp_not_bind);
                    }
                }
                // Devices that are not natively connected take their label from the last devnet
                // status: online gets orange, status value 2 gets the standby text in blue,
                // anything else the offline text in grey. With no stored status the label stays
                // hidden.
                if (!isDevConnected) {
                    DevnetStatus status = devnetDao.getLastStatus(item.devUuid);
                    if (status != null) {
                        if (status.isOnline()) {
                            deviceStatus.setText(R.string.g4_dev_status_online);
                            deviceStatus.setVisibility(View.VISIBLE);
                            deviceStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FF9C00));
                        } else if (status.status == 2) {
                            deviceStatus.setText(R.string.g4_dev_status_standby);
                            deviceStatus.setVisibility(View.VISIBLE);
                            deviceStatus.setTextColor(ContextCompat.getColor(context, R.color.color_2589CF));
                        } else {
                            deviceStatus.setText(R.string.g4_dev_status_onffline);
                            deviceStatus.setVisibility(View.VISIBLE);
                            deviceStatus.setTextColor(ContextCompat.getColor(context, R.color.color_afafaf));
                        }
                    }
                }
            }
        }

        /**
         * Reads the holder back from the view tag set in convert, logging and returning if it is
         * missing.
         */
        @Override
        public void onClick(View v) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) v.getTag();
            if (deviceViewHolder == null) {
                VLog.v(TAG, "onClick get holder is null");
                return;
            }
            Device device = deviceViewHolder.device;
            int vId = v.getId();
            if (vId == R.id.device_layout) {
                // 4G devices open Camera4GActivity with the uuid and bssid of the device's current
                // connected device, using SINGLE_TOP; other devices go through
                // DeviceConnectUtils.connAndIntoPlayer.
                if (device.isSupport4G()) {
                    Intent intent = new Intent(activity3, Camera4GActivity.class);
                    intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                    intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    DeviceConnectUtils.connAndIntoPlayer(device);
                }
            } else if (vId == R.id.tv_device_exception) {
                // The single-device view is loaded with this row's device first, so its dialogs
                // act on the clicked device rather than the one it last showed.
                deviceSingleView.updateDevice(device);
                deviceSingleView.showSdcardErrorDialog();
            } else if (vId == R.id.tv_device_sim_not_active) {
                deviceSingleView.updateDevice(device);
                // The SIM label requires a logon before the devnet confirm dialog opens; the
                // dialog's callback reloads the whole list so the row's labels are recomputed.
                ServerUiUtils.checkLogonAndDoSomething(activity, new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean isLogin) {
                        deviceSingleView.showDevnetConfirmDlg(new VCallBack(){
                            @Override
                            public Object callBack(Object result) {
                                refreshDeviceList();
                                return null;
                            }
                        });
                    }
                });
            } else if (vId == R.id.btn_device_more) {
                showDeviceMorePop(deviceViewHolder);
            }
        }

        /**
         * Always creates a DeviceViewHolder, which the casts in convert and onClick depend on.
         */
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(inflater.inflate(R.layout.device_list_item, parent, false));
        }

        /**
         * Holds the device and adapter position recorded by the last convert, used by the click
         * and delete handlers.
         */
        class DeviceViewHolder extends BaseRecyclerViewHolder {
            Device device;
            int position;

            DeviceViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Right-aligns the popup with the row's more button: offsetX = buttonWidth - popupWidth, e.g.
     * a 300px popup under a 60px button gives -240. The vertical offset is the button height
     * divided by 8 with integer division, negated and passed through dip2px.
     */
    private void showDeviceMorePop(DeviceListAdapter.DeviceViewHolder deviceViewHolder) {
        View view = deviceViewHolder.getView(R.id.btn_device_more);
        View menuView = VViewInflate.inflate(R.layout.view_delete_device_pop_layout, null);
        final TextView deviceDeleteBtn = menuView.findViewById(R.id.btn_pop_delete_device);
        int[] size = DisplayUtils.getViewdSize(menuView);
        int offsetX = -size[0] + view.getWidth();
        final SimplePopupDlg menuDlg = new SimplePopupDlg(activity, menuView);
        menuDlg.showAsDropDown(view, offsetX, DisplayUtils.dip2px(activity, -view.getHeight() / 8));
        deviceDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDlg.dismiss();
                showDeleteDialog(new OnDeleteDeviceListener() {
                    @Override
                    public void onDelete() {
                        if (listAdapter.lastConnectFailurePosition != -1) {
                            listAdapter.lastConnectFailurePosition = -1;
                        }
                        // Removes by the position recorded at bind time, then re-runs
                        // updateViewState so the layout can switch, for example from list to
                        // single view when two rows become one.
                        deviceList.remove(deviceViewHolder.position);
                        listAdapter.updateViewState();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, (Device) deviceList.get(deviceViewHolder.position));
            }
        });
    }

    /**
     * Anchors the popup to the menu title: offsetY is 5dp in pixels, offsetX is half the title
     * width minus that, and the vertical offset is -offsetY/2. For example, a 200px title with
     * 15px gives x = 85 and y = -7.
     */
    private void showSingleDevicePop(View view) {
        View menuView = VViewInflate.inflate(R.layout.view_single_device_pop_layout, null);
        final View deviceProductBtn = menuView.findViewById(R.id.btn_pop_device_product);
        final View deviceDeleteBtn = menuView.findViewById(R.id.btn_pop_delete_device);
        DisplayUtils.getViewdSize(menuView);

        int offsetY = DisplayUtils.dip2px(activity, 5f);
        int offsetX = view.getWidth() / 2 - offsetY;
        final SimplePopupDlg menuDlg = new SimplePopupDlg(activity, menuView);
        menuDlg.showAsDropDown(view, offsetX, -offsetY / 2);

        deviceProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDlg.dismiss();
                intoDeviceProductActivity();
            }
        });
        deviceDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDlg.dismiss();
                showDeleteDialog(new OnDeleteDeviceListener() {
                    @Override
                    public void onDelete() {
                        // Index 0 is used because this popup is only reachable when exactly one
                        // device is listed.
                        deviceList.remove(0);
                        listAdapter.updateViewState();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, (Device) deviceList.get(0));
            }
        });
    }
}
