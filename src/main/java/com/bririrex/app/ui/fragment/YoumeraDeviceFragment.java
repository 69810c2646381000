/*
 * Shows the user's devices as a horizontally paged list of cards, or an empty-state view with a
 * connect button when there are none, and starts local connection, remote live preview and the
 * per-device feature screens from those cards. refreshDeviceList fills the shared deviceList from
 * deviceService, inflates one of two ViewStubs the first time it is needed, and rebuilds the page
 * indicator bars. The inner DeviceListAdapter binds every card and handles clicks on card views,
 * the 4G bottom menu and the feature grid, using each view's tag to recover its DeviceViewHolder.
 * Feature-grid clicks check login, devnet binding and SIM activation from cached DAO records; when
 * those records are missing they refresh them and replay the click. The fragment registers for
 * logon and push-message events when its view is created and unregisters in onDestroy, and MsgTask
 * counts new push messages to toggle the red-dot badge.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudAlbumDao;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.OnDevnetConnectListener;
import com.bririrex.app.sdk.bz.devnet.dao.DevnetDao;
import com.bririrex.app.sdk.bz.devnet.dao.SimflowDao;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.activity.AboutDeviceActivity;
import com.bririrex.app.ui.activity.CloudAlbumActivity;
import com.bririrex.app.ui.activity.DeviceSettingNewActivity;
import com.bririrex.app.ui.activity.FenceMainActivity;
import com.bririrex.app.ui.activity.PushMulitMsgShowYoumeraActivity;
import com.bririrex.app.ui.activity.RemoteLiveActivity;
import com.bririrex.app.ui.activity.SearchCarActivity;
import com.bririrex.app.ui.activity.SimHintActivateActivity;
import com.bririrex.app.ui.activity.SimManage4UcpaasActivity;
import com.bririrex.app.ui.activity.SimManageActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.activity.WechatServiceBindActivity;
import com.bririrex.app.ui.adapter.Device4GAdapter;
import com.bririrex.app.ui.handlerview.DeviceSingleView;
import com.bririrex.app.ui.task.ConnectDeviceAsyncTask;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.PermissionUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.CameraAnimatorView;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.dialog.BottomDialog;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.SimplePopupDlg;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.listview.NoScrollGridView;
import com.bririrex.app.ui.widget.listview.recyclerview.BaseRecyclerAdapter;
import com.bririrex.app.ui.widget.listview.recyclerview.viewholder.BaseRecyclerViewHolder;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public class YoumeraDeviceFragment extends BaseDeviceFragment implements View.OnClickListener {
    private static final String TAG = "YoumeraDeviceFragment";
    /**
     * Rows of the 4G bottom menu. show4GMoreMenu assigns them anew each time it builds that menu,
     * and update4GStatus and the adapter's click handler read them, so they are null until the
     * menu has been opened once.
     */
    private ConfigTableView tableViewSet;
    ConfigTableView tableViewAuth;
    private ConfigTableView tableViewPush;
    private ConfigTableView tableViewWechat;
    private ConfigTableView tableViewAbout;
    private TextView tableViewDelect;
    /**
     * Device whose About page was last opened from the 4G menu; msgArrival uses it to refresh the
     * menu rows after a logon, but only while bottomDlg is still showing.
     */
    private Device holdDevice;
    /**
     * Set by onMonitoring and cleared by dissmissDlg, so a second remote preview cannot start
     * while one is running; remotePreview's onStep returns the negation of this flag to liveStart
     * on every step.
     */
    private boolean isRemoteConnecting = false;
    private WaitingDialog waitDlg;
    DevnetDao devnetDao;
    SimflowDao simflowDao;
    /**
     * The 4G more-menu sheet; show4GMoreMenu replaces it with a new instance each time, and
     * several menu-row handlers dismiss it.
     */
    public BottomDialog bottomDlg;
    /**
     * The two ViewStubs are each inflated at most once; the matching inflate* fields stay null
     * until then, and their null checks decide whether inflation still has to happen.
     */
    private ViewStub vsHasDevice;
    private ViewStub vsWhiteoutDevice;
    private View inflateWhiteoutDevice;
    private View inflateHasDevice;
    private ViewGroup rootContainer;
    private LinearLayout llDeviceFragmentYoumeraTab;
    private RecyclerView rvDeviceFragmentYoumera;
    DeviceListAdapter listAdapter;
    /**
     * One indicator bar per device, rebuilt by initTabView; it is only created when more than one
     * device is listed.
     */
    private View[] tabView;
    /**
     * Index of the card whose indicator bar is red. It is updated when scrolling stops, reset to 0
     * after a delete, and clamped by initTabView when the list has shrunk.
     */
    int firstVisibleItemPosition;
    private LinearLayoutManager layoutManager;
    private View ivMainLogo;
    private View tvMainTitle;
    private View rootView;
    /**
     * Used only by getNewMsgData to ask whether a device has new cloud album messages.
     */
    private CloudAlbumDao cloudAlbumDao=new CloudAlbumDao();

    /**
     * Inflates the layout, caches the header views and DAOs, and registers this fragment for
     * USER_LOGON_SUCCESS and PUSH_MSG_NEW_ARRIVE so that msgArrival receives them; onDestroy
     * removes both registrations.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_device_youmera, container, false);
        addDeviceButton = rootView.findViewById(R.id.iv_into_device_search);
        // The connect-help button is made visible and clickable only when GlobalConfig reports the
        // custom build; otherwise it keeps its layout visibility and has no listener.
        if(GlobalConfig.isGeelyCustom()){
            View connectHelp = rootView.findViewById(R.id.iv_into_connect_help);
            connectHelp.setVisibility(View.VISIBLE);
            connectHelp.setOnClickListener(this);
        }
        deviceMenuIcon = rootView.findViewById(R.id.iv_into_device_msg);
        deviceStatusIcon = rootView.findViewById(R.id.iv_red_point);
        ivMainLogo = rootView.findViewById(R.id.iv_main_logo);
        tvMainTitle = rootView.findViewById(R.id.tv_main_title);
        vsWhiteoutDevice = rootView.findViewById(R.id.vs_whiteout_device);
        vsHasDevice = rootView.findViewById(R.id.vs_has_device);
        rootContainer = rootView.findViewById(R.id.rl_container);
        // The DAOs are cached so adapter code can read the last known devnet status and SIM info
        // synchronously while binding and handling clicks.
        devnetDao = AppLib.getInstance().devnetMgr.devnetDao;
        simflowDao = AppLib.getInstance().devnetMgr.simflowDao;
        AppLib.getInstance().userMgr.register(GlobalMsgID.USER_LOGON_SUCCESS, this);
        AppLib.getInstance().pushMgr.register(GlobalMsgID.PUSH_MSG_NEW_ARRIVE, this);
        return rootView;
    }

    /**
     * Makes the status bar translucent with dark text, then pads the root by the status bar height
     * so the header starts below the bar instead of under it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.translucentStatusBar(activity);
        StatusBarCompat.changeStatusBarTextColor(activity, true);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        rootView.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Reloads deviceList from deviceService and switches between the device pager and the empty
     * state; onResume, refreshOnlineStatus, replaceAccount and the delete handlers all call it.
     */
    @Override
    protected void refreshDeviceList() {
        VLog.v(TAG, "updateListView");
        if (null != currentDevice) {
            VLog.v(TAG, "receive amap state mail" + currentDevice.isOnArState);
        }
        // An empty filtered list sends control to the empty-state branch, which leaves deviceList
        // as it was.
        List<Device> list = deviceService.getFilterPostDeviceList(deviceService.getDevs());
        if (list.size() > 0) {
            // deviceList is the same list the adapter was built over (its constructor passes it to
            // super), so clearing and refilling it in place lets notifyDataSetChanged show the new
            // contents without a new adapter.
            deviceList.clear();
            deviceList.addAll(list);
            showMsgMenu(deviceList);
            // With devices present the logo gives way to the title, and the add and message
            // buttons get this fragment as their click listener.
            ivMainLogo.setVisibility(View.GONE);
            addDeviceButton.setVisibility(View.VISIBLE);
            tvMainTitle.setVisibility(View.VISIBLE);
            addDeviceButton.setOnClickListener(this);
            deviceMenuIcon.setOnClickListener(this);
            // On the first refresh with devices the stub is inflated and the RecyclerView is set
            // up with a horizontal LinearLayoutManager and a PagerSnapHelper, so each swipe
            // settles on exactly one card; later refreshes only notify the existing adapter.
            if (null == inflateHasDevice) {
                inflateHasDevice = vsHasDevice.inflate();
                rvDeviceFragmentYoumera = inflateHasDevice.findViewById(R.id.rv_device_fragment_youmera);
                llDeviceFragmentYoumeraTab = inflateHasDevice.findViewById(R.id.ll_device_fragment_youmera_tab);
                if (null == listAdapter) {
                    listAdapter = new DeviceListAdapter(activity3);
                    rvDeviceFragmentYoumera.setAdapter(listAdapter);
                    layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
                    rvDeviceFragmentYoumera.setLayoutManager(layoutManager);
                    rvDeviceFragmentYoumera.setHasFixedSize(true);
                    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                    pagerSnapHelper.attachToRecyclerView(rvDeviceFragmentYoumera);
                }
            } else {
                listAdapter.notifyDataSetChanged();
            }
            // The indicator is rebuilt on every refresh so its bar count matches the new
            // deviceList size.
            initTabView();
            inflateHasDevice.setVisibility(View.VISIBLE);
            // Only one of the two inflated views is visible at a time; the other is hidden if it
            // has been inflated.
            if (null != inflateWhiteoutDevice) {
                inflateWhiteoutDevice.setVisibility(View.GONE);
            }
            // When a swipe comes to rest, every bar is reset to grey and the bar at the first
            // visible position turns red; with the snap helper the settled card is the first
            // visible one, so swiping from card 0 to card 1 leaves bar 1 red.
            rvDeviceFragmentYoumera.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // tabView stays null while only one device has been shown, so with a
                        // single card this listener changes nothing.
                        if (null != tabView && tabView.length > 0) {
                            for (View tab : tabView) {
                                tab.setBackgroundColor(getRes().getColor(R.color.color_D8D8D8));
                            }
                            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            tabView[firstVisibleItemPosition].setBackgroundColor(getRes().getColor(R.color.red));
                        }
                    }
                }
            });
        } else {
            // Empty state: the logo is shown except in the custom build, and the title and add
            // button are hidden.
            ivMainLogo.setVisibility(GlobalConfig.isGeelyCustom() ? View.GONE : View.VISIBLE);
            addDeviceButton.setVisibility(View.GONE);
            tvMainTitle.setVisibility(View.GONE);
            // The empty-state stub is inflated once; its connect button and camera animation are
            // set up only at that moment, and the animation runs only outside the custom build.
            if (null == inflateWhiteoutDevice) {
                inflateWhiteoutDevice = vsWhiteoutDevice.inflate();
                connectDeviceButton = inflateWhiteoutDevice.findViewById(R.id.iv_whiteout_device_go_to_device_search);
                connectDeviceButton.setOnClickListener(this);
                View cav = inflateWhiteoutDevice.findViewById(R.id.cav);
                if(GlobalConfig.isGeelyCustom()){
                    cav.setVisibility(View.GONE);
                }else{
                    cav.setVisibility(View.VISIBLE);
                    if(cav instanceof CameraAnimatorView){
                        ((CameraAnimatorView) cav).startAnimator();
                    }
                }
            }
            inflateWhiteoutDevice.setVisibility(View.VISIBLE);
            if (null != inflateHasDevice) {
                inflateHasDevice.setVisibility(View.GONE);
            }
            // addDevHintView comes from the base class and is hidden whenever the empty state
            // shows.
            if (null != addDevHintView) {
                addDevHintView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void tabFragmentAppear(boolean viewIsFirstAppear) {

    }

    /**
     * Each resume refreshes the message badge and the remote online status.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateMsg(true);
        refreshOnlineStatus();
        // When the Wi-Fi API cannot be driven from the app and this tab is visible, the user may
        // be returning from system Wi-Fi settings: the isTryOpenSystemWifiView flag triggers one
        // retry of the connection, and otherwise the pending device is cleared so a stale one is
        // not reused later.
        if (DeviceConnectUtils.unsupportedHandlerWIFIApi() && getUserVisibleHint()) {
            if (DeviceConnectUtils.isTryOpenSystemWifiView) {
                DeviceConnectUtils.isTryOpenSystemWifiView = false;
                tryAgainAutoConnect();
            } else {
                DeviceConnectUtils.connectDevice = null;
            }
        }
    }

    /**
     * The VTask runs refreshDevnetStatus(true) off the UI thread and then rebuilds the list in
     * doPost, so the cards show the fresh online status.
     */
    private void refreshOnlineStatus() {
        new VTask() {
            @Override
            protected Object doBackground(Object param) {
                AppLib.getInstance().devnetMgr.refreshDevnetStatus(true);
                return null;
            }

            @Override
            protected void doPost(Object result) {
                refreshDeviceList();
            }
        };
    }

    /**
     * Makes the message icon visible only when remote operation is supported and the persisted
     * VParams flag says a 4G device has been seen; one 4G device in the list is enough to set the
     * flag.
     */
    private void showMsgMenu(List<Device> devices) {
        for (Device dev : devices) {
            if (dev.isSupport4G()) {
                // This method only ever stores TRUE here; nothing in this class resets the flag to
                // false.
                VParams.putParam("has_connect_4g_device_tagboolean", Boolean.TRUE);
                break;
            }
        }
        if (GlobalConfig.isSupportRemoteOperate()){
            // getParam falls back to false when the flag has never been stored, which hides the
            // icon.
            deviceMenuIcon.setVisibility(((Boolean) VParams.getParam("has_connect_4g_device_tagboolean", false)) ? View.VISIBLE : View.GONE);
        }else{
            deviceMenuIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Rebuilds the page indicator: one 14x4 dp bar with a 2 dp right margin per device, and only
     * when there are at least two devices; with one device the container is left empty.
     */
    private void initTabView() {
        llDeviceFragmentYoumeraTab.removeAllViews();
        if (1 < deviceList.size()) {
            tabView = new View[deviceList.size()];
            for (int i = 0; i < deviceList.size(); i++) {
                tabView[i] = new View(getActivity());
                tabView[i].setBackgroundColor(getRes().getColor(R.color.color_D8D8D8));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getActivity(), 14), DisplayUtils.dip2px(getActivity(), 4));
                layoutParams.rightMargin = DisplayUtils.dip2px(getActivity(), 2);
                tabView[i].setLayoutParams(layoutParams);
                llDeviceFragmentYoumeraTab.addView(tabView[i]);
            }
            // Keeps the highlighted index in range after the list shrank, for example index 3 with
            // three devices becomes 2, before that bar is painted red.
            if (firstVisibleItemPosition >= tabView.length) {
                firstVisibleItemPosition = tabView.length - 1;
            }
            tabView[firstVisibleItemPosition].setBackgroundColor(getRes().getColor(R.color.red));
        }
    }

    /**
     * Fragment-level clicks: both add-device buttons open the device guide, the help button opens
     * a local web page, the add-device hint hides itself, and the message icon opens the
     * push-message list after a logon check.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_into_device_search || viewId == R.id.iv_whiteout_device_go_to_device_search) {
            openDeviceGuide();
        } else if (viewId == R.id.iv_into_connect_help) {
            Intent intent = new Intent(activity3, WebActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing WebActivity instance instead of
            // stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("web_url", getString(R.string.device_connect_url));
            intent.putExtra("title", getString(R.string.device_search_connected_help_text));
            intent.putExtra("islocal", true);
            startActivity(intent);
        } else if (viewId == R.id.tv_adddev_hint) {
            v.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_into_device_msg) {
            ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean succ) {
                    Intent pushMsg = new Intent(getActivity(), PushMulitMsgShowYoumeraActivity.class);
                    pushMsg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(pushMsg);
                }
            });
        }
    }

    /**
     * The current Wi-Fi counts as a device hotspot only when VerConstant.getVyouWifi returns a
     * non-null value for its SSID.
     */
    private boolean checkWifiInfoValidate(WifiHandler.VWifi wifiInfo) {
        return VerConstant.getVyouWifi(wifiInfo.SSID, null) != null;
    }

    /**
     * The local activity3 shadows the field of the same name; if the fragment has no activity
     * nothing happens, and otherwise connecting waits for the location permission request to
     * invoke the lambda, since Android needs that permission to read the current Wi-Fi SSID.
     */
    private void doConnectDevice(Device device) {
        FragmentActivity activity3 = getActivity();
        if (activity3 != null) {
            PermissionUtils.requestLocationPermission(activity3, () -> {
                return this.connectDeviceWithWifiCheck(device);
            });
        }
    }


    /**
     * Returns Unit (as null) so it fits the Kotlin lambda that PermissionUtils invokes. The Wi-Fi
     * checks apply only to a device that is not yet connected on phones where the Wi-Fi API is
     * unsupported; in every other case the method goes straight to connAndIntoPlayer.
     */
    private Unit connectDeviceWithWifiCheck(Device device) {
        if (device != null && !device.isConnected && DeviceConnectUtils.unsupportedHandlerWIFIApi()) {
            // The device is parked in DeviceConnectUtils before the checks so that, if the user is
            // sent to Wi-Fi settings, tryAgainAutoConnect in onResume can resume with it; it is
            // cleared only after all three checks pass.
            DeviceConnectUtils.connectDevice = device;
            WifiHandler.VWifi currentConnectWifiInfo = netMgr.wifiHandler.getCurrentConnectWifiInfo();
            if (currentConnectWifiInfo == null) {
                VLog.v(TAG, "没有找到当前连接的wifi info");
                DialogUitls.showSettingWiFiDialog(activity);
                return null;
            }

            if (!checkWifiInfoValidate(currentConnectWifiInfo)) {
                VLog.v(TAG, "不支持连接这个设备 wifiInfo:" + currentConnectWifiInfo);
                DialogUitls.showSettingWiFiDialog(activity);
                return null;
            }

            // A recognized hotspot SSID may still belong to a different camera, so the phone's
            // Wi-Fi must also match this particular device.
            boolean b = netMgr.isCameraWifiConnected(device);
            if (!b) {
                VLog.v(TAG, "当前连接的设备不是" + device.deviceName);
                DialogUitls.showSettingWiFiDialog(activity);
                return null;
            }
            DeviceConnectUtils.connectDevice = null;
        }
        DeviceConnectUtils.connAndIntoPlayer(device);
        return null;
    }

    /**
     * Called from onResume after the user returns from system Wi-Fi settings. Each failure here is
     * only logged. With a parked device it connects unless that device is already connected; with
     * none it starts ConnectDeviceAsyncTask for the current Wi-Fi.
     */
    private void tryAgainAutoConnect() {
        WifiHandler.VWifi currentConnectWifiInfo = netMgr.wifiHandler.getCurrentConnectWifiInfo();
        if (currentConnectWifiInfo == null) {
            VLog.v(TAG, "没有找到当前连接的wifi info");
            return;
        }
        if (!checkWifiInfoValidate(currentConnectWifiInfo)) {
            VLog.v(TAG, "不支持连接这个设备 wifiInfo:" + currentConnectWifiInfo);
            return;
        }
        if (DeviceConnectUtils.connectDevice != null) {
            Device device = DeviceConnectUtils.connectDevice;
            if (device.isConnected) {
                return;
            }
            DeviceConnectUtils.connAndIntoPlayer(device);
        } else {
            SystemUtils.asyncTaskExec(new ConnectDeviceAsyncTask(activity, currentConnectWifiInfo));
        }
    }

    /**
     * Fills the 4G menu rows for a device, so show4GMoreMenu must have assigned the tableView
     * fields first. The status reads "connected" only when the device is connected and the phone
     * is on its Wi-Fi; a connected device seen over another Wi-Fi shows "disconnected" if it
     * supports preview, and "please connect" otherwise.
     */
    final void update4GStatus(Device device) {
        String devStatus = (device.isConnected && netMgr.isCameraWifiConnected(device)) ? getString(R.string.device_connected) : getString(VerConstant.isSupportPreview(device) ? R.string.device_disconnected : R.string.please_connect_device);
        tableViewSet.setText(devStatus);
        DevnetStatus devnetStatus = AppLib.getInstance().devnetMgr.devnetDao.getLastStatus(device.devUuid);
        // The authorization row defaults to the "no" text and shows the bound nickname only when
        // the user is logged in and the nickname is not empty.
        String status = getString(R.string.user_info_shared_no);
        if (devnetStatus != null && AppLib.getInstance().userMgr.isLogon() && !TextUtils.isEmpty(devnetStatus.bindNickname)) {
            status = devnetStatus.bindNickname;
            // When the nickname contains "+86", its first four characters are dropped, so "+86
            // 12345" becomes "12345".
            if (status.contains("+86")) {
                status = status.substring(4);
            }
        }
        tableViewAuth.setText(status);

        // The push switch and the push-binding row appear only when the logged-in account holds
        // the binding; the push row also needs preview support, and it is checked when the user's
        // pushSwitch equals 1.
        if (AppLib.getInstance().userMgr.isLogon() && devnetStatus != null && devnetStatus.isBindedMyself()) {
            tableViewPush.setVisibility(VerConstant.isSupportPreview(device) ? View.VISIBLE : View.GONE);
            User loginUser = AppLib.getInstance().userMgr.getUser();
            tableViewPush.setChecked(loginUser.pushSwitch == 1);
            tableViewWechat.setVisibility(View.VISIBLE);
        } else {
            tableViewPush.setVisibility(View.GONE);
            tableViewWechat.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLib.getInstance().userMgr.unRegister(this);
        AppLib.getInstance().pushMgr.unRegister(this);
    }

    /**
     * The base class gets the add-device hint here; this fragment becomes its listener, so tapping
     * the hint hides it through onClick.
     */
    @Override
    public View getAdddevHintView() {
        View tvAddDevhint = rootView.findViewById(R.id.tv_adddev_hint);
        tvAddDevhint.setOnClickListener(this);
        return tvAddDevhint;
    }

    /**
     * Runs the base handling first and always returns false. A new push refreshes the badge; a
     * logon refreshes the 4G menu rows only while that menu is showing and holdDevice is set.
     */
    @Override
    public boolean msgArrival(int warnning, Object object) {
        super.msgArrival(warnning, object);
        switch (warnning) {
            case GlobalMsgID.PUSH_MSG_NEW_ARRIVE:
                updateMsg(false);
                break;
            case GlobalMsgID.USER_LOGON_SUCCESS:
                if (null != holdDevice && null != bottomDlg && bottomDlg.isShowing())
                    update4GStatus(holdDevice);
                break;
        }
        return false;
    }

    /**
     * Adapter over the fragment's shared deviceList with two view types, plain and 4G. It is also
     * the click and grid-item listener for every card view and menu row, and each such view's tag
     * holds its DeviceViewHolder so the handler can find the device.
     */
    class DeviceListAdapter extends BaseRecyclerAdapter<Device> implements View.OnClickListener, AdapterView.OnItemClickListener {
        private int ITEM_NORMAL = 1;
        private int ITEM_SIM_4G = 2;
        /**
         * Starts at -1; the only writes in this code reset it to -1 after a delete.
         */
        int lastConnectFailurePosition = -1;

        DeviceListAdapter(Context c) {
            super(c, R.layout.item_device_fragment_youmera, deviceList);
        }


        /**
         * A device that supports 4G gets the 4G layout and the extra binding; all others use the
         * plain layout.
         */
        @Override
        public int getItemViewType(int position) {
            VLog.v(TAG, "getItemViewType position:" + position + " isSupport4G:" + ((Device) deviceList.get(position)).isSupport4G());
            if (deviceList.get(position) != null && ((Device) deviceList.get(position)).isSupport4G()) {
                return ITEM_SIM_4G;
            }
            return ITEM_NORMAL;
        }

        /**
         * Every card gets the common binding first; the 4G binding must run after it because it
         * reads the status view's visibility that dealNormalDeviceHolder has just set.
         */
        @Override
        public void convert(BaseRecyclerViewHolder recyclerViewHolder, int position, Device object) {
            DeviceViewHolder holder = (DeviceViewHolder) recyclerViewHolder;
            dealNormalDeviceHolder(holder, position, object);
            if (holder.itemType == ITEM_SIM_4G) {
                dealSim4GDeviceHolder(holder, object);
            }

        }

        /**
         * The view type picks the layout, and the holder keeps that type so later clicks can
         * choose between the 4G menu and the delete popup.
         */
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_SIM_4G) {
                return new DeviceViewHolder(inflater.inflate(R.layout.item_device_fragment_youmera_4g, parent, false), ITEM_SIM_4G);
            } else {
                return new DeviceViewHolder(inflater.inflate(R.layout.item_device_fragment_youmera, parent, false), ITEM_NORMAL);
            }
        }


        @Override
        public void onClick(View v) {
            // Views bound by the adapter carry their holder as tag; a click on a view without one
            // is logged and ignored.
            DeviceViewHolder holder = (DeviceViewHolder) v.getTag();
            if (null == holder) {
                VLog.v(TAG, "onClick get holder is null");
                return;
            }
            Device device = holder.device;
            int viewId = v.getId();
            // Tapping the preview or the cover image starts a local connection through
            // doConnectDevice.
            if (viewId == R.id.iv_device_list_preview || viewId == R.id.gpu_image_device_cover) {
                doConnectDevice(device);
            } else if (viewId == R.id.iv_youmera_device_list_item_more) {
                if (holder.itemType == ITEM_SIM_4G) {
                    show4GMoreMenu(holder);
                } else {//普通设备的摄像头
                    showDeviceMorePop(holder);
                }
            } else if (viewId == R.id.tv_device_list_sdcard_error) {
                // The SD card error dialog, when confirmed, connects to the device and then opens
                // its settings with the storage page flag set.
                SimpleDialog dialog = DialogUitls.createExceptionDialog(getActivity(), device);
                dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                    @Override
                    public void onConfirm(SimpleDialog dlg) {
                        super.onConfirm(dlg);
                        DeviceConnectUtils.connAndCallback(device, new VCallBack() {
                            @Override
                            public Object callBack(Object param) {
                                Intent intent = new Intent(getContext(), DeviceSettingNewActivity.class);
                                intent.putExtra("extra_uuid", device.devUuid);
                                intent.putExtra("extra_bssid", device.bssid);
                                intent.putExtra("key_device_storage", true);
                                getActivity().startActivity(intent);
                                return null;
                            }
                        });
                    }
                });
                dialog.show();
            } else if (viewId == R.id.layout_device_setting) {
                // Settings require a live connection, so the screen opens inside the
                // connAndCallback callback, and the bottom sheet is dismissed there.
                DeviceConnectUtils.connAndCallback(device, new VCallBack() {
                    @Override
                    public Object callBack(Object param) {
                        Intent intent = new Intent(activity3, DeviceSettingNewActivity.class);
                        intent.putExtra("extra_uuid", device.devUuid);
                        intent.putExtra("extra_bssid", device.bssid);
                        startActivity(intent);
                        bottomDlg.dismiss();
                        return null;
                    }
                });
            } else if (viewId == R.id.layout_bind_whact) {
                // The push switch is saved in the background; if the save returns false, a toast
                // appears and the row's checked state is inverted back, so a switch turned on
                // whose save fails ends up off again.
                if (AppLib.getInstance().userMgr.getUser() == null) {
                    VToast.makeLong(R.string.user_need_logon);
                    return;
                }
                new VTask<Object, Boolean>() {
                    @Override
                    protected Boolean doBackground(Object param) {
                        return AppLib.getInstance().userMgr.savePushSwitch(tableViewPush.isChecked());
                    }

                    @Override
                    protected void doPost(Boolean result) {
                        if (result)
                            return;
                        VToast.makeShort(R.string.comm_msg_save_failed);
                        tableViewPush.setChecked(!tableViewPush.isChecked());
                    }
                };
            } else if (viewId == R.id.layout_whact_push) {
                Intent pushIntent = new Intent(activity3, WechatServiceBindActivity.class);
                startActivity(pushIntent);
                bottomDlg.dismiss();
            } else if (viewId == R.id.layout_device_auth) {
                // Authorization requires a logged-in account before replaceAccount shows its
                // dialog.
                ServerUiUtils.checkLogonAndDoSomething(activity3, new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean succ) {
                        replaceAccount(device);
                    }
                });
            } else if (viewId == R.id.layout_device_about) {
                // The device is kept in holdDevice so a later logon can refresh its menu rows, and
                // the About screen gets the device uuid and bssid.
                if (null != bottomDlg && bottomDlg.isShowing())
                    bottomDlg.dismiss();
                holdDevice = device;
                Intent intent = new Intent(activity3, AboutDeviceActivity.class);
                intent.putExtra("extra_uuid", device.devUuid);
                intent.putExtra("extra_bssid", device.bssid);
                startActivity(intent);
            } else if (viewId == R.id.tv_error_4g) {
                // The 4G error text opens the devnet confirm dialog with no follow-up action.
                ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean succ) {
                        showDevnetConfirmDlg(device, null);
                    }
                });
            } else if (viewId == R.id.tv_device_connect_explain) {
                // The explanation text is chosen in this order: native connection first, then for
                // 4G devices the cached devnet status (online, status 2, anything else); a 4G
                // device with no cached status shows nothing.
                ImageView ivExplain = (ImageView) holder.getView(R.id.tv_device_connect_explain);
                TextView deviceStatus = (TextView) holder.getView(R.id.tv_device_connect_status);
                if (device != null) {
                    if (device.isNativeConnected()) {
                        showExplainDlg(deviceStatus, getResources().getString(R.string.device_connected_content), ivExplain);
                    } else if (device.isSupport4G()) {
                        DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
                        VLog.v(TAG, "connectExplain click:" + status);
                        if (status != null) {
                            if (status.isOnline()) {
                                //设备未处于休眠模式
                                showExplainDlg(deviceStatus, getResources().getString(R.string.device_remote_content), ivExplain);
                            } else if (status.status == 2) {
                                //设备处于休眠模式
                                showExplainDlg(deviceStatus, getResources().getString(R.string.device_sleep_content), ivExplain);
                            } else {
                                //离线状态
                                showExplainDlg(deviceStatus, getResources().getString(R.string.device_connect_offline_content), ivExplain);
                            }
                        }
                    }
                }

            } else if (viewId == R.id.tv_device_connect_status) {
                // Tapping the status text re-fetches online status and rebuilds the whole list.
                refreshOnlineStatus();
            }
        }

        /**
         * Shows a full-width popup below the anchor with an indicator arrow placed at the anchor's
         * centre plus 10 px; for an anchor with left 300 and width 40 the arrow's left margin is
         * 300 + 20 + 10 = 330.
         */
        private void showExplainDlg(TextView deviceStatus, String content, View anchor) {
            View popView = View.inflate(activity3, R.layout.view_connect_status_pop_layout, null);
            TextView tvExplain = popView.findViewById(R.id.tv_connect_status_content);
            ImageView ivIndicator = popView.findViewById(R.id.iv_indicator);
            int ivExplainLeft = anchor.getLeft();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ivExplainLeft + anchor.getWidth() / 2 + 10;
            ivIndicator.setLayoutParams(layoutParams);
            tvExplain.setText(content);
            SimplePopupDlg mPopupWindow = new SimplePopupDlg(activity3, popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.showAsDropDown(anchor);
        }

        /**
         * Asks the DAO in the background whether the device has new cloud album messages; the
         * result is applied only if the holder still shows the same device, because the
         * RecyclerView may have rebound it to another card meanwhile.
         */
        private void getNewMsgData(Device device, DeviceViewHolder holder, Device4GAdapter.GridItem item) {
            if(device==null||holder==null||item==null){
                return;
            }
            new VTask<Object,Boolean>(){
                @Override
                protected Boolean doBackground(Object pm) {
                    return cloudAlbumDao.hasNewCloudAlbumMsg(device.devUuid);
                }

                @Override
                protected void doPost(Boolean result) {
                    if(holder.device==device){
                        item.setHasNewMsg(result);
                        holder.gridAdapter.notifyDataSetChanged();
                    }
                }
            };
        }

        /**
         * Binds the parts shared by every card: stores position and device on the holder for click
         * handlers, tags the clickable views with the holder and sets this adapter as their
         * listener.
         */
        private void dealNormalDeviceHolder(DeviceViewHolder holder, int position, Device object) {
            holder.position = position;
            holder.device = object;

            ImageView previewImg = (ImageView) holder.getView(R.id.iv_device_list_preview);
            TextView nameView = (TextView) holder.getView(R.id.tv_device_name);
            TextView connectView = (TextView) holder.getView(R.id.tv_device_connect_status);
            TextView sdcardError = (TextView) holder.getView(R.id.tv_device_list_sdcard_error);
            View devMoreImg = holder.getView(R.id.iv_youmera_device_list_item_more);
            ImageView ivDeviceCover = (ImageView) holder.getView(R.id.gpu_image_device_cover);
            View ivDeviceCoverString = holder.getView(R.id.device_cover_view);
            ivDeviceCover.setTag(holder);
            previewImg.setTag(holder);

            sdcardError.setTag(holder);
            devMoreImg.setTag(holder);
            connectView.setTag(holder);

            ivDeviceCover.setOnClickListener(this);
            previewImg.setOnClickListener(this);
            sdcardError.setOnClickListener(this);
            devMoreImg.setOnClickListener(this);
            connectView.setOnClickListener(this);
            nameView.setText(object.getName());
            boolean nativeConnected = object.isNativeConnected();
            VLog.v(TAG, "isNativeConnected:"+nativeConnected+"isOnArState:"+object.isOnArState);
            // A natively connected device shows green "connected" text, replaced by the AR
            // navigation text while isOnArState is set, and the cover overlay is hidden; otherwise
            // the status and SD error views are hidden and the overlay shown.
            if (nativeConnected) {
                connectView.setText(VViewInflate.getString(R.string.device_connected));
                if(object.isOnArState){
                    connectView.setText(R.string.ar_navigation);
                }
                connectView.setVisibility(View.VISIBLE);
                connectView.setTextColor(ContextCompat.getColor(context, R.color.color_1BC550));
                previewImg.setImageResource(R.drawable.selector_youmera_device_list_connected_device);
                ivDeviceCoverString.setVisibility(View.GONE);
            } else {
                sdcardError.setVisibility(View.GONE);
                connectView.setVisibility(View.GONE);
                ivDeviceCoverString.setVisibility(View.VISIBLE);
                previewImg.setImageResource(R.drawable.selector_youmera_device_list_connect_device);
            }
            // This overrides the visibility set above: the SD error shows only when isConnected is
            // true and the SD card status is not OK, which is a different flag from
            // isNativeConnected.
            sdcardError.setVisibility( !object.isConnected || object.isSdcardStatsOK() ? View.GONE : View.VISIBLE );
            File fileCover = null;
            // The cover is the device's saved cover file when it exists and decodes, otherwise a
            // drawable background; any Throwable is logged, so a bad file leaves the previous
            // image instead of failing the bind.
            try {
                fileCover = new File(AppLib.getInstance().phoneMgr.storeMgr.getDeviceCoverSaveUrl(object));
                Bitmap bitmap = null;
                if (fileCover.exists()) {
                    String localImgUrl = fileCover.getPath();
                    bitmap = BitmapFactory.decodeFile(localImgUrl);
                }

                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getRes(), R.drawable.bg_shape_device_item_cover_bg);
                }

                if (bitmap != null) {
                    ivDeviceCover.setImageBitmap(bitmap);
                }
            } catch (Throwable t) {
                VLog.e(TAG, t);
            }
        }

        /**
         * Adds the 4G extras: grid, status, explanation icon and error text. The grid's tag holds
         * the holder for onItemClick, and the status text gets a listener here too.
         */
        private void dealSim4GDeviceHolder(DeviceViewHolder holder, Device object) {
            TextView connectStatus = (TextView) holder.getView(R.id.tv_device_connect_status);
            TextView tv4GError = (TextView) holder.getView(R.id.tv_error_4g);
            ImageView connectExplain = (ImageView) holder.getView(R.id.tv_device_connect_explain);
            NoScrollGridView gridView = (NoScrollGridView) holder.getView(R.id.gridview);
            gridView.setTag(holder);
            tv4GError.setTag(holder);
            connectExplain.setTag(holder);

            gridView.setOnItemClickListener(this);
            connectStatus.setOnClickListener(this);
            tv4GError.setOnClickListener(this);
            connectExplain.setOnClickListener(this);
            boolean nativeConnected = object.isNativeConnected();
            // The grid and remote status appear only for a 4G device while the user is logged in;
            // otherwise the status and explanation views are hidden.
            if (object.isSupport4G() && AppLib.getInstance().userMgr.isLogon()) {

                Device4GAdapter newadapter = null;
                // A recycled card keeps its GridView adapter, which is reused; a new
                // Device4GAdapter is made only when none is set, and either way it is cleared and
                // refilled for this device.
                Device4GAdapter gridAdapter = (Device4GAdapter) gridView.getAdapter();
                if (gridAdapter == null) {
                    newadapter = new Device4GAdapter(context, null);
                }
                holder.gridAdapter = newadapter != null ? newadapter : gridAdapter;
                newadapter = holder.gridAdapter;
                newadapter.clearData();
                // Search car and SIM management are always added, fence only with GPS, and cloud
                // album only when supportCloudAlbum is 1, with its red point filled in
                // asynchronously; a device without GPS and with the album gets three items.
                newadapter.addItem(new Device4GAdapter.GridItem(SearchCarActivity.class, R.drawable.device_item_preview, getString(R.string.car_title_search_2), null, true, true));
                VLog.v(TAG, "device.isSupportGps:" + object.isSupportGps);
                if (object.isSupportGps) {
                    newadapter.addItem(new Device4GAdapter.GridItem(FenceMainActivity.class, R.drawable.device_item_fance, getString(R.string.fence_title_main), null, true, true));
                }
                newadapter.addItem(new Device4GAdapter.GridItem(SimManage4UcpaasActivity.class, R.drawable.device_item_sim, getString(R.string.sim_manage), null, true, true));
                if (object.supportCloudAlbum == 1) {
                    Device4GAdapter.GridItem gridItem = new Device4GAdapter.GridItem(CloudAlbumActivity.class, R.drawable.device_item_cloud_album, getString(R.string.cloudalbum_exp_hint), null, true, true);
                    gridItem.setNeedRedPoint(true);
                    newadapter.addItem(gridItem);
                    getNewMsgData(object, holder, gridItem);
                }
                gridView.setAdapter(newadapter);
                // When the common binding left the status hidden (no native connection), the
                // explanation icon is hidden as well; the branches below may show both again.
                if (connectStatus.getVisibility() != View.VISIBLE) {
                    connectExplain.setVisibility(View.GONE);
                }
                // A SIM that needs activation wins over the not-bound message; the error text is
                // hidden only when neither applies.
                SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(object.simCardParamInfo.simCcid);
                if (simBaseinfo != null && simBaseinfo.isNeedActivate()) {
                    tv4GError.setVisibility(View.VISIBLE);
                    tv4GError.setText(R.string.onekey_report_4g_simcard_not_activate);
                } else {
                    DevnetStatus devnetStatus = devnetDao.getLastStatus(object.devUuid);
                    if (devnetStatus != null && devnetStatus.isBindedNone()) {
                        tv4GError.setVisibility(View.VISIBLE);
                        tv4GError.setText(R.string.devnet_exp_not_bind);
                    } else {
                        tv4GError.setVisibility(View.GONE);
                    }
                }
                // A natively connected device keeps its "connected" text and returns here without
                // consulting the remote status.
                if (nativeConnected) {
                    connectStatus.setText(VViewInflate.getString(R.string.device_connected));
                    connectExplain.setVisibility(View.GONE);
                    return;
                }
                DevnetStatus curDevice = devnetDao.getLastStatus(object.devUuid);
                VLog.v(TAG, "curDevice Status:" + curDevice);
                // With no cached devnet status the status view keeps the visibility the common
                // binding gave it.
                if (curDevice != null) {
                    if (curDevice.isOnline()) {
                        //设备未处于休眠模式
                        connectStatus.setText(R.string.g4_dev_status_online);
                        connectStatus.setVisibility(View.VISIBLE);
                        connectExplain.setVisibility(View.VISIBLE);
                        connectStatus.setTextColor(getResources().getColor(R.color.color_FF9C00));
                    } else if (curDevice.status == 2) {
                        //设备处于休眠模式
                        connectStatus.setText(R.string.g4_dev_status_standby);
                        connectStatus.setVisibility(View.VISIBLE);
                        connectExplain.setVisibility(View.VISIBLE);
                        connectStatus.setTextColor(getResources().getColor(R.color.color_2589CF));
                    } else {
                        //离线状态
                        connectStatus.setText(R.string.g4_dev_status_onffline);
                        connectStatus.setVisibility(View.VISIBLE);
                        connectExplain.setVisibility(View.VISIBLE);
                        connectStatus.setTextColor(getResources().getColor(R.color.color_afafaf));
                    }
                }
            } else {
                connectStatus.setVisibility(View.GONE);
                connectExplain.setVisibility(View.GONE);
            }
        }

        /**
         * Handles a tap on a grid item. The GridView's tag supplies the holder, and that holder's
         * gridAdapter supplies the tapped item.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            DeviceViewHolder holder = (DeviceViewHolder) parent.getTag();
            if (null == holder) {
                VLog.v(TAG, "onClick get holder is null");
                return;
            }
            Device device = holder.device;
            if (null == device) {
                VLog.v(TAG, "device is null");
                return;
            }
            Device4GAdapter.GridItem item = holder.gridAdapter.getItem(position);
            // Items for DeviceSingleView do nothing, and items with no activity class start a
            // local connection.
            if (item.getActivityCls() == DeviceSingleView.class) {
                return;
            }
            if (item.getActivityCls() == null) {
                doConnectDevice(device);
                return;
            }
            // Items that need no login open their screen directly with the ids of the device's
            // current connection.
            if (!item.isNeedAccountLogin()) {//进相应的界面,带入当前device信息
                Intent intent = new Intent(context, item.getActivityCls());
                intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {//实现检查是否登录的
                // Logged-in path: an internet connection task is started with no listener, and
                // after the logon check the cached devnet status and SIM info decide the next
                // step.
                netMgr.startInternetConnectTask(null);
                ServerUiUtils.checkLogonAndDoSomething(activity3, new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean succ) {
                        DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
                        SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(device.simCardParamInfo.simCcid);
                        VLog.v(TAG, "DevnetStatus info:" + status + ", SimBaseinfo:" + simBaseinfo);
                        if (status != null && simBaseinfo != null) {
                            VLog.v(TAG, "simBaseinfo.isNeedActivate():" + simBaseinfo.isNeedActivate());
                            // Decision order: unbound with a SIM needing activation connects
                            // locally, then opens the activation hint; activation alone shows the
                            // confirm dialog; bound to another account shows the dialog and opens
                            // the feature from its callback; otherwise the feature opens directly.
                            if (status.isBindedNone() && simBaseinfo.isNeedActivate()) {
                                VLog.v(TAG, "status.isBindedNone() && simBaseinfo.isNeedActivate()");
                                DeviceConnectUtils.connAndCallback(device, new VCallBack() {
                                    @Override
                                    public Object callBack(Object param) {
                                        Intent intent = new Intent(activity3, SimHintActivateActivity.class);//进相应的界面,带入当前device信息
                                        intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                                        intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        return null;
                                    }
                                });
                            } else if (simBaseinfo.isNeedActivate()) {
                                VLog.v(TAG, "simBaseinfo.isNeedActivate()" + simBaseinfo.toString());
                                showDevnetConfirmDlg(device, null);
                            } else if (!status.isBindedMyself()) {
                                VLog.v(TAG, "!status.isBindedMyself()");
                                showDevnetConfirmDlg(device, new VCallBack() {
                                    @Override
                                    public Object callBack(Object param) {
                                        showRemoteActivity(device, item.getActivityCls());
                                        return null;
                                    }
                                });
                            } else {
                                showRemoteActivity(device, item.getActivityCls());
                            }
                            return;
                        }
                        // Either record missing means the data is refreshed and this click
                        // replayed through doRereshDevnetStatus.
                        VLog.v(TAG, "status == null || simBaseinfo == null");
                        doRereshDevnetStatus(parent, v, position, id, device);
                    }
                });
            }
        }


        /**
         * Returns without a dialog when either cached record is missing, or when the SIM is active
         * and the device is already bound to this account.
         */
        public void showDevnetConfirmDlg(Device device, VCallBack callback) {
            DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
            SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(device.simCardParamInfo.simCcid);
            if (status == null || simBaseinfo == null) {
                VLog.e(TAG, "DevnetStatus SimBaseinfo last info is null");
                return;
            }
            if (!simBaseinfo.isNeedActivate() && status.isBindedMyself())
                return;
            VLog.v(TAG, "authorization dialog show DevbindUseName" + status.bindUsername + "loginUserName" + AppLib.getInstance().userMgr.getUser().loginName);
            SimpleDialog simpleDialog = DialogUitls.createDevnetDialog(activity3, status, simBaseinfo);
            simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                @Override
                public void onConfirm(SimpleDialog dlg) {
                    super.onConfirm(dlg);
                    // On confirm, activation takes priority and opens one of two SIM management
                    // screens chosen by isCaustomUnicom; otherwise the device is connected, bound
                    // to this account and the list redrawn, and only then is the callback run.
                    if (simBaseinfo.isNeedActivate()) {
                        Intent simmanage = new Intent(activity3, simBaseinfo.isCaustomUnicom() ? SimManageActivity.class : SimManage4UcpaasActivity.class);//进相应的界面,带入当前device信息
                        simmanage.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                        simmanage.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                        simmanage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(simmanage);
                    } else if (!status.isBindedMyself()) {
                        DeviceConnectUtils.connAndCallback(device, new VCallBack() {
                            @Override
                            public Object callBack(Object param) {
                                AppLib.getInstance().devnetMgr.bindAuthority(device.devUuid);
                                VToast.makeLong(R.string.account_authorization_success);
                                refreshUI();
                                if (callback != null) {
                                    callback.callBack(param);
                                }
                                return null;
                            }
                        });
                    }
                }
            });
            simpleDialog.show();
        }

        /**
         * cls must not be null because equals is called on it. When getCurConnectDev returns null,
         * nothing opens.
         */
        void showRemoteActivity(Device device, Class cls) {
            if (device != null && !device.isSupportGps && cls.equals(SearchCarActivity.class)) {//没有GPS的设备只开启远程预览功能
                doRemotePreview(device);
                return;
            }
            Device oriDevice = device.getCurConnectDev();
            if (oriDevice == null)
                return;
            Intent intent = new Intent(activity3, cls);
            intent.putExtra("extra_uuid", oriDevice.devUuid);
            intent.putExtra("extra_bssid", oriDevice.bssid);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        /**
         * If onPreConn may use the temporary network, monitoring starts at once and true is
         * returned; otherwise a waiting dialog is shown and false returned, and onConnectResult
         * later dismisses the dialogs and starts monitoring or shows a connection failure toast.
         */
        private void doRemotePreview(Device device) {
            AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(new NetworkConnectListener() {
                @Override
                public void onConnectResult(boolean succ, boolean isTmpNet) {
                    VDialog.dismissAll();
                    if (!succ) {
                        VToast.makeShort(R.string.comm_msg_net_connected_fail);
                    } else {
                        onMonitoring(device);
                    }
                }

                @Override
                public boolean onPreConn(boolean useTmpNet, boolean needChange) {
                    if (useTmpNet) {
                        onMonitoring(device);
                    } else {
                        VDialog.dismissAll();
                        WaitingDialog.createGeneralDialog(activity3, getString(R.string.comm_con_wait_internet_switch)).show(50);
                    }
                    return useTmpNet;
                }

                @Override
                public boolean onConnecting() {
                    return false;
                }

                @Override
                public void onException(int exceptionKind) {

                }
            });
        }

        /**
         * This refreshes the remote status and the SIM data and, on success, replays the grid
         * click (onItemClick), so the caller's click logic runs once more with fresh data. If the
         * data is still missing, it shows a network error, which stops the retry loop.
         */
        final void doRereshDevnetStatus(AdapterView<?> parent, View view, int position, long id, Device dev) {
            AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(new NetworkConnectListener() {
                @Override
                public boolean onPreConn(boolean useTmpNet, boolean needChange) {
                    // Returning false here means onConnectResult alone continues the flow.
                    return false;
                }


                @Override
                public void onConnectResult(boolean succ, boolean isTmpNet) {
                    if (!succ) {
                        VToast.makeShort(R.string.svr_network_err);
                        return;
                    }
                    new VTask<Object, Object>() {

                        @Override
                        protected Object doBackground(Object param) {
                            // The refresh runs off the UI thread; doPost then reads the same two
                            // cached records that onItemClick needs.
                            AppLib.getInstance().devnetMgr.refreshDevnetStatus(false);
                            return null;
                        }

                        @Override
                        protected void doPost(Object result) {
                            DevnetStatus status = devnetDao.getLastStatus(dev.devUuid);
                            SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
                            if (status != null && simBaseinfo != null) {
                                onItemClick(parent, view, position, id);
                            } else {
                                VToast.makeShort(R.string.svr_network_err);
                            }
                        }
                    };
                }

                @Override
                public boolean onConnecting() {
                    return false;
                }

                @Override
                public void onException(int exceptionKind) {

                }
            });
        }

        /**
         * The dialog message shows the current bound nickname when any binding exists and is empty
         * otherwise; when the binding is this account's, the title and confirm text change to the
         * already-authorized wording.
         */
        private void replaceAccount(Device device) {
            String username = getString(R.string.current_authorization_account) + ": ";
            String postivieString = getString(R.string.dialog_confirm_authorization);
            DevnetStatus devnetStatus = AppLib.getInstance().devnetMgr.devnetDao.getLastStatus(device.devUuid);
            if (devnetStatus != null && !devnetStatus.isBindedNone())
                username += devnetStatus.bindNickname;
            else
                username = "";
            String title = getString(R.string.dialog_authorization_content);
            if (devnetStatus != null && devnetStatus.isBindedMyself()) {
                title = getString(R.string.title_has_auth);
                postivieString = getString(R.string.comm_ok);
            }
            // The dialog is 80% of the screen width, so a 1080 px wide screen gives 864 px.
            int alertDialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            SimpleDialog tipDialog = DialogUitls.createSimpleConfirmDialog(activity3, title, username, postivieString, alertDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                @Override
                public void onConfirm(SimpleDialog dialog) {
                    super.onConfirm(dialog);
                    // Confirming when already bound only shows the nickname in the authorization
                    // row; otherwise the device is connected and bound, and both the menu rows and
                    // the card list are refreshed.
                    if (devnetStatus != null && devnetStatus.isBindedMyself()) {
                        tableViewAuth.setText(devnetStatus.bindNickname);
                        VToast.makeLong(R.string.account_has_been_authorized);
                    } else {
                        DeviceConnectUtils.connAndCallback(device, new VCallBack() {
                            @Override
                            public Object callBack(Object param) {
                                AppLib.getInstance().devnetMgr.bindAuthority(device.devUuid);
                                VToast.makeLong(R.string.account_authorization_success);
                                update4GStatus(device);
                                refreshDeviceList();
                                return null;
                            }
                        });
                    }
                }
            });
            tipDialog.show();
        }

        /**
         * The isRemoteConnecting guard matters because doRemotePreview can reach this method from
         * both onPreConn and onConnectResult. The waiting dialog is reused, dismissed and shown
         * again at the bottom, and the preview itself runs on a separate VRunnable thread.
         */
        public void onMonitoring(Device device) {
            if (isRemoteConnecting)
                return;
            isRemoteConnecting = true;
            if (waitDlg == null) {
                waitDlg = WaitingDialog.createGeneralDialog(activity3, getString(R.string.remote_camera_link_tip));
            } else {
                waitDlg.updateText(getString(R.string.remote_camera_link_tip));
            }
            waitDlg.dismiss();
            waitDlg.show(Gravity.BOTTOM);

            new VRunnable("onMonitoring") {// 远程预览
                @Override
                public void vrun() {
                    remotePreview(device);
                }
            }.start();
        }

        /**
         * Records a statistics event for the device, then asks devnetMgr.liveStart for a live URL;
         * every outcome passes through dissmissDlg, which clears the flag and closes the waiting
         * dialog.
         */
        private void remotePreview(final Device dev) {
            if (dev != null) {
                StatisticCountInfo statisticCountInfo = new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.REMOTE_SPECIAL_MONITORING);
                statisticCountInfo.uuid = dev.devUuid;
                statisticCountInfo.model = dev.model;
                AppLib.getInstance().statisticMgr.addStatisticEvent(statisticCountInfo);
            }
            AppLib.getInstance().devnetMgr.liveStart(dev, new OnDevnetConnectListener() {

                @Override
                public boolean onStep(int step) {
                    VLog.v(TAG, "onStep remote preview on doing: " + step);
                    return !isRemoteConnecting;
                }

                @Override
                public void onResult(String liveUrl) {
                    VLog.v(TAG, "onResult remote preview: " + liveUrl);
                    // dissmissDlg posts the dismissal to the UI thread via runOnUi, since these
                    // callbacks come from liveStart rather than from a view event.
                    dissmissDlg();
                    Intent intent = new Intent(activity3, RemoteLiveActivity.class);
                    intent.putExtra("extra_uuid", dev.devUuid);
                    intent.putExtra("extra_bssid", dev.bssid);
                    intent.putExtra("live_url", liveUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                @Override
                public void onCancel(int event) {
                    VLog.v(TAG, "onCancel remote preview: " + event);
                    dissmissDlg();
                }

                @Override
                public void onException(int event, int exceptionCode) {
                    VLog.e(TAG, "onException remote preview: " + event + "  error: " + exceptionCode);

                    dissmissDlg();
                    // Exception code -3 always gives the network error toast, whatever the event.
                    if (exceptionCode == -3) {
                        VToast.makeLong(R.string.svr_network_err);
                        return;
                    }

                    // The message defaults to the network error. Event 1 maps codes 101 to 103 to
                    // SIM messages; event 2 defaults to the bind hint, except code 203 which gives
                    // "not online"; event 3 always gives "not online". Event 2 with code 205, for
                    // example, shows the bind hint.
                    int msgId = R.string.svr_network_err;
                    switch (event) {
                        case 1:
                            if (exceptionCode == 101) {
                                msgId = R.string.vod_connect_SIMcard_disable;
                            } else if (exceptionCode == 102) {
                                msgId = R.string.sim_first_activate_no_flow_tip;
                            } else if (exceptionCode == 103) {
                                msgId = R.string.sim_need_user_enable_tip;
                            }
                            break;
                        case 2:
                            msgId = R.string.devnet_title_authbind_hint;
                            if (exceptionCode == 203) {
                                msgId = R.string.vod_device_not_online_text;
                            }
                            break;
                        case 3:
                            msgId = R.string.vod_device_not_online_text;
                            break;
                        default:
                            break;
                    }

                    VToast.makeLong(msgId);
                }
            });
        }

        private void dissmissDlg() {
            isRemoteConnecting = false;
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (waitDlg != null)
                        waitDlg.dismiss();
                }
            });
        }

        /**
         * 更新界面
         */
        private void refreshUI() {
            // Only redraws from the current deviceList, without reloading it from deviceService as
            // refreshDeviceList does.
            listAdapter.notifyDataSetChanged();
        }

        /**
         * Builds a fresh menu each time, after dismissing any sheet still showing, and points the
         * shared tableView fields at its rows; each row is tagged with the holder so onClick can
         * find the device.
         */
        private void show4GMoreMenu(DeviceViewHolder holder) {
            if (null != bottomDlg && bottomDlg.isShowing()) {
                bottomDlg.dismiss();
            }
            View view4GDeviceMoreMenu = VViewInflate.inflate(R.layout.fragment_device_4g_more_menu, null);
            bottomDlg = new BottomDialog(activity3, view4GDeviceMoreMenu);
            bottomDlg.setBgAlpha(0.6f);
            int navigationBarHeight = DisplayUtils.getVirtualBarHeight(AppLib.getInstance().appContext, false);
            bottomDlg.setVirtualBarHeigh(navigationBarHeight);
            bottomDlg.setOnBackActionCancel(true);
            bottomDlg.setOutsideTouchDismiss(true);
            tableViewSet = view4GDeviceMoreMenu.findViewById(R.id.layout_device_setting);
            tableViewPush = view4GDeviceMoreMenu.findViewById(R.id.layout_bind_whact);
            tableViewWechat = view4GDeviceMoreMenu.findViewById(R.id.layout_whact_push);
            tableViewAuth = view4GDeviceMoreMenu.findViewById(R.id.layout_device_auth);
            tableViewAbout = view4GDeviceMoreMenu.findViewById(R.id.layout_device_about);
            tableViewDelect = view4GDeviceMoreMenu.findViewById(R.id.btn_delete_device);
            tableViewSet.setTag(holder);
            tableViewPush.setTag(holder);
            tableViewWechat.setTag(holder);
            tableViewAuth.setTag(holder);
            tableViewAbout.setTag(holder);
            tableViewSet.setOnClickListener(this);
            tableViewPush.setOnClickListener(this);
            tableViewWechat.setOnClickListener(this);
            tableViewAuth.setOnClickListener(this);
            tableViewAbout.setOnClickListener(this);
            // The delete button carries no holder tag, so it has its own listener; a confirmed
            // delete removes the entry at the holder's bound position, resets the highlighted page
            // to 0 and rebuilds the list.
            tableViewDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDlg.dismiss();
                    showDeleteDialog(new OnDeleteDeviceListener() {
                        @Override
                        public void onDelete() {
                            if (lastConnectFailurePosition != -1) {//如果上一次的连接失败索引挎旗,则清除
                                lastConnectFailurePosition = -1;
                            }
                            deviceList.remove(holder.position);
                            firstVisibleItemPosition = 0;
                            refreshDeviceList();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, (Device) deviceList.get(holder.position));
                }
            });
            // The rows are filled and the push-binding query started before the sheet is shown, so
            // it opens with current values.
            update4GStatus(holder.device);
            queryWechatBindStatus();
            bottomDlg.show();
        }

        /**
         * Queries the push-binding status in the background and sets the second row's text to
         * "open" or "closed" from the result.
         */
        private void queryWechatBindStatus() {
            new VTask<Object, Boolean>() {
                @Override
                protected Boolean doBackground(Object param) {
                    return AppLib.getInstance().devnetMgr.wechatDao.queryBindStatus();
                }

                @Override
                protected void doPost(Boolean result) {
                    tableViewWechat.setText(getStrings(result ? R.string.status_changed_push_open : R.string.status_changed_push_close));
                }
            };
        }

        /**
         * Shows the delete popup under the more icon, with its right edge aligned to the icon: a
         * 200 px popup and a 48 px icon give xoff = -200 + 48 = -152; for the y offset, a 48 px
         * icon height gives 48 / 8 = 6, so dip2px receives -6.
         */
        private void showDeviceMorePop(DeviceViewHolder holder) {
            View itemMoreView = holder.getView(R.id.iv_youmera_device_list_item_more);
            View contentView = VViewInflate.inflate(R.layout.view_delete_device_pop_layout, null);
            TextView btnDeleteDevice = contentView.findViewById(R.id.btn_pop_delete_device);
            int[] view4VIew = DisplayUtils.getViewdSize(contentView);
            int xoff = -view4VIew[0] + itemMoreView.getWidth();
            SimplePopupDlg mPopupWindow = new SimplePopupDlg(activity, contentView);
            mPopupWindow.showAsDropDown(itemMoreView, xoff, DisplayUtils.dip2px(activity, -itemMoreView.getHeight() / 8));
            btnDeleteDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    showDeleteDialog(new OnDeleteDeviceListener() {
                        @Override
                        public void onDelete() {
                            if (lastConnectFailurePosition != -1) {//如果上一次的连接失败索引挎旗,则清除
                                lastConnectFailurePosition = -1;
                            }
                            // Removal uses the position stored at the last bind, and
                            // refreshDeviceList then reloads the list from deviceService.
                            deviceList.remove(holder.position);
                            firstVisibleItemPosition = 0;
                            refreshDeviceList();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, (Device) deviceList.get(holder.position));


                }
            });
        }

        /**
         * itemType is fixed when the holder is created; position, device and gridAdapter are
         * rewritten on every bind, and gridAdapter stays null for plain cards.
         */
        class DeviceViewHolder extends BaseRecyclerViewHolder {

            int itemType;
            Device4GAdapter gridAdapter;
            int position;
            Device device;

            public DeviceViewHolder(View itemView, int itemType) {
                super(itemView);
                this.itemType = itemType;
            }


        }
    }

    /**
     * Counts new push messages off the UI thread and shows the red dot only when the count is
     * above zero; if the count throws, the trace is printed and msgNum stays 0, which hides the
     * dot.
     */
    private static final class MsgTask extends WAysnTask<YoumeraDeviceFragment> {
        private int msgNum;
        private boolean isQueryFeedbackMsg;

        MsgTask(YoumeraDeviceFragment t, boolean isQueryFeedbackMsg) {
            super(t);
            this.isQueryFeedbackMsg = isQueryFeedbackMsg;
        }

        @Override
        protected void onResult(Object result) {
            // getT() returns the fragment passed to the constructor, whose deviceStatusIcon is the
            // red dot.
            getT().deviceStatusIcon.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                msgNum = AppLib.getInstance().pushMgr.getNewPushMsgNum();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Runs from onResume with true and from a new push message with false.
     */
    private void updateMsg(boolean isQueryFeedbackMsg) {
        VLog.v(TAG, "updateMsg");
        SystemUtils.asyncTaskExec(new MsgTask(this, isQueryFeedbackMsg));
    }
}
