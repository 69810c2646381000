/*
 * Shows one dash-cam device: its picture, name, linked secondary device, connection and error
 * labels, and either a single connect button or a grid of feature cells. updateDevice stores the
 * Device, and refreshUI, also run on resume and on Wi-Fi messages, rebuilds the labels, the layout
 * rules and the grid in a fixed order. Grid taps pass through a logon check, then through checks
 * on the cached SIM and binding records. Failed checks lead to a confirm dialog, a SIM screen or a
 * remote live preview. init registers the view with three message sources and onDestroy
 * unregisters it from them.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudAlbumDao;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.OnDevnetConnectListener;
import com.bririrex.app.sdk.bz.devnet.dao.DevnetDao;
import com.bririrex.app.sdk.bz.devnet.dao.SimflowDao;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.activity.BaseMainActivity;
import com.bririrex.app.ui.activity.Camera4GActivity;
import com.bririrex.app.ui.activity.CloudAlbumActivity;
import com.bririrex.app.ui.activity.DeviceSetting4gActivity;
import com.bririrex.app.ui.activity.DeviceSettingNewActivity;
import com.bririrex.app.ui.activity.FenceMainActivity;
import com.bririrex.app.ui.activity.RemoteLiveActivity;
import com.bririrex.app.ui.activity.SearchCarActivity;
import com.bririrex.app.ui.activity.SimHintActivateActivity;
import com.bririrex.app.ui.activity.SimManage4UcpaasActivity;
import com.bririrex.app.ui.activity.SimManageActivity;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.QuickClickUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.SimplePopupDlg;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;

import java.util.ArrayList;

/**
 * 单个的设备显示
 *
 */
public class DeviceSingleView extends AbsHandlerView implements View.OnClickListener,IMsgObserver{
    /**
     * Log tag; it differs from the class name, so search logs for this string.
     */
    private static final String TAG = "SingleDeviceView";
    private ViewGroup deviceImageLayout;
    private ImageView ivDeviceImage;
    private TextView tvDeviceName;//设备名称
    private TextView tvDeviceAssociate;//设备关联
    private TextView tvConnectStatus;//连接的状态
    private TextView tvErrorSDCard;//内存卡异常
    private TextView tvError4G;//4g异常
    /**
     * Feature grid, shown only for 4G-capable devices; updateModel swaps it with tvConnectBtn.
     */
    private NoScrollGridView gridView;


    /**
     * Built in initView, so initData, which calls notify on it, must run after initView.
     */
    MyGridAdapter adapter;

    /**
     * Grid cells in display order, filled by initData. updateGrid removes fence and album cells
     * and puts them back at fixed indexes. Clicks read cells by position from this list.
     */
    private ArrayList<MyGridHolder> gridDatas = new ArrayList<MyGridHolder>();

    private ResourceService mResMgr;
    private DeviceService mDevMgr;
    /**
     * Cached device-network status records, looked up by device uuid.
     */
    DevnetDao devnetDao;
    /**
     * Cached SIM records, looked up by SIM ccid.
     */
    SimflowDao simflowDao;
    TextView tvConnectBtn;//连接设备
    /**
     * Created once by onMonitoring and reused; closed by dissmissDlg.
     */
    private WaitingDialog waitDlg;
    /**
     * Set by onMonitoring and cleared by dissmissDlg. It keeps a second remote preview from
     * starting while one is in progress. remotePreview's onStep also reads it.
     */
    private boolean isRemoteConnecting = false;

    public DeviceSingleView(Context context) {
        super(context);
        init();
    }

    public DeviceSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order matters: initView creates the adapter and finds the views, and initData then fills
     * the cells through that adapter. Listeners are attached only after both steps have run.
     */
    private void init() {
        inflate(context, R.layout.view_single_device, this);//这个view主控件
        initView();//初始化界面上的一些小控间
        initData();
        tvConnectBtn.setOnClickListener(this);
        tvConnectStatus.setOnClickListener(this);
        tvErrorSDCard.setOnClickListener(this);
        tvError4G.setOnClickListener(this);
        gridView.setOnItemClickListener(gridListener);
        // The view is registered with devMgr, trackMgr and phoneMgr; msgArrival handles these
        // three message ids.
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_WIFI_CONNECTED, this);
        AppLib.getInstance().trackMgr.register(GlobalMsgID.GPS_STATE_CHANGE, this);
        // the phone reports the Wi-Fi it joined (PHONE_WIFI_CONNECTED) with its SSID
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_WIFI_CONNECTED, this);
    }

    /**
     * Builds seven cells: preview (null target), search car, fence, cloud album, SIM management,
     * settings, and a blank cell whose target is this class. Only the last two cells, preview and
     * settings skip the logon check. The fence cell and the album cell are also kept in fields so
     * updateGrid can remove them and add them back. Titles and targets here are starting values;
     * updateGrid later rewrites the preview title, the search-car title and the SIM target for
     * each device.
     */
    private void initData() {
        mDevMgr = AppLib.getInstance().devMgr;
        mResMgr = AppLib.getInstance().resMgr;
        devnetDao=AppLib.getInstance().devnetMgr.devnetDao;
        simflowDao=AppLib.getInstance().devnetMgr.simflowDao;
        adapter.notifyDataSetInvalidated();
        MyGridHolder holder = new MyGridHolder();
        gridDatas.add(holder);
        // A null target marks the preview cell; tapping it performs a click on the connect button.
        holder.targetActivity = null;
        holder.iconRes = R.drawable.dev_options_preview;
        holder.title = getString(R.string.into_device_prview);
        holder.explain = getString(R.string.into_device_explain);
        holder.needsLogon = false;
        holder.needsDevnetCheck = false;
        holder = new MyGridHolder();
        gridDatas.add(holder);
        holder.targetActivity = SearchCarActivity.class;
        holder.iconRes = R.drawable.dev_options_search_car;
        holder.title = getString(R.string.car_title_search);
        holder.explain = null;
        holder.needsLogon = true;
        holder.needsDevnetCheck = true;
        // The fence cell sits at index 2; updateGrid puts it back at this index.
        holder = fenceHolder = new MyGridHolder();
        gridDatas.add(holder);
        holder.targetActivity = FenceMainActivity.class;
        holder.iconRes = R.drawable.dev_options_fence;
        holder.title = getString(R.string.fence_title_main);
        holder.explain = null;
        holder.needsLogon = true;
        holder.needsDevnetCheck = true;
        // The album cell sits at index 3. Other code finds it by its title, not by this field.
        holder = albumHolder = new MyGridHolder();
        gridDatas.add(holder);
        holder.targetActivity = CloudAlbumActivity.class;
        holder.iconRes = R.drawable.ic_cloud_album;
        holder.title = getString(R.string.cloudalbum_exp_hint);
        holder.explain = null;
        holder.needsLogon = true;
        holder.needsDevnetCheck = true;
        holder = new MyGridHolder();
        gridDatas.add(holder);
        // Starting SIM target; updateGrid may switch it to SimManageActivity once SIM info is
        // cached.
        holder.targetActivity = SimManage4UcpaasActivity.class;
        holder.iconRes = R.drawable.dev_options_flow_mgr;
        holder.title = getString(R.string.sim_manage);
        holder.explain = null;
        holder.needsLogon = true;
        holder.needsDevnetCheck = true;
        holder = new MyGridHolder();
        gridDatas.add(holder);
        holder.targetActivity = DeviceSetting4gActivity.class;
        holder.iconRes = R.drawable.dev_options_setting;
        holder.title = getString(R.string.device_setting);
        holder.explain = null;
        holder.needsLogon = false;
        holder.needsDevnetCheck = false;
        holder = new MyGridHolder();
        gridDatas.add(holder);
        // Blank cell: icon 0 and empty texts draw an empty cell, and taps on it return at once
        // because its target is this class.
        holder.targetActivity = DeviceSingleView.class;
        holder.iconRes = 0;
        holder.title = "";
        holder.explain = "";
        holder.needsLogon = false;
        holder.needsDevnetCheck = false;
        adapter.notifyDataSetChanged();
    }

    private MyGridHolder fenceHolder;
    private MyGridHolder albumHolder;

    private void initView() {
        deviceImageLayout = findViewById(R.id.device_image_layout);
        ivDeviceImage = findViewById(R.id.iv_device_image);
        tvDeviceName = this.findViewById(R.id.tv_device_name);
        tvDeviceAssociate = this.findViewById(R.id.tv_device_associate);
        tvConnectStatus = this.findViewById(R.id.tv_connect_status);
        tvErrorSDCard = this.findViewById(R.id.tv_error_sdcard);
        tvError4G = this.findViewById(R.id.tv_error_4g);

        tvConnectBtn = this.findViewById(R.id.btn_connect_device);

        gridView = this.findViewById(R.id.gridview);
        adapter = new MyGridAdapter();
        gridView.setAdapter(adapter);
    }


    /**
     * Clears the red-point flag on every cell, not only on the album cell, then redraws.
     */
    final void clearRedPoint() {
        for (int i = 0; i < gridDatas.size(); i++) {
            gridDatas.get(i).hasRedPoint = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Tap handling, in this order: no device, then return. The blank cell is ignored. The preview
     * cell clicks the connect button. A cell that needs no logon opens its screen at once. Any
     * other cell waits for ServerUiUtils' logon check. Each screen is opened with the uuid and
     * bssid of getCurConnectDev(), not of device itself.
     */
    AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            if(device == null) {
                VLog.v(TAG, "device is null");
                return;
            }
            final MyGridHolder holder = adapter.getItem(position);
            if(holder.targetActivity == DeviceSingleView.class) {
                return;
            }
            if (holder.targetActivity == null) {
                tvConnectBtn.performClick();
                return;
            }

            if (!holder.needsLogon) {
                Intent intent = new Intent(context, holder.targetActivity);
                intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                return;
            }

            ServerUiUtils.OnLogonCallback cb = new ServerUiUtils.OnLogonCallback() {

                @Override
                public void onLogon(boolean isSuccess) {

                    // Logon-only cells open their screen here without looking at SIM or binding
                    // records.
                    if (!holder.needsDevnetCheck) {
                        Intent intent = new Intent(context, holder.targetActivity);
                        intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                        intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        return;
                    }

                    // Both records come from local caches. If either is missing,
                    // doRereshDevnetStatus is called instead of opening anything.
                    DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
                    SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(device.simCardParamInfo.simCcid);
                    if (status == null || simBaseinfo == null) {//找不到这个设备的SimBaseinfo，这个问题待修复
                        doRereshDevnetStatus(parent,view,position,id);
                        return;
                    }

                    // The branch order decides which check wins. Example: a record that is bound
                    // to nobody and whose SIM needs activation connects to the device and opens
                    // the activation hint screen. The same SIM bound to someone falls to the next
                    // branch, which shows only the confirm dialog and opens no screen. A SIM that
                    // is active but not bound to this user shows the dialog and opens the target
                    // only after the bind succeeds.
                    if(status.isBindedNone()&&simBaseinfo.isNeedActivate()){
                        DeviceConnectUtils.connAndCallback(device, new VCallBack() {
                            @Override
                            public Object callBack(Object result) {
                                Intent intent = new Intent(context, SimHintActivateActivity.class);
                                intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                                intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                                return null;
                            }
                        });
                    }else if(simBaseinfo.isNeedActivate()){
                        showDevnetConfirmDlg(null);
                    }else if(!status.isBindedMyself()){
                        showDevnetConfirmDlg(new VCallBack() {
                            @Override
                            public Object callBack(Object result) {
                                // Album cell, first tap: the stored click flag is set and all red
                                // points are cleared. On later taps the red points are cleared
                                // only if the album cell has one.
                                if(getString(R.string.cloudalbum_exp_hint).equals(holder.title)){
                                    if(!(Boolean)VParams.getParam("cloud_album_click_flag_tagboolean",false)){
                                        VParams.putParam("cloud_album_click_flag_tagboolean",true);
                                        clearRedPoint();
                                    }else {
                                        if(getString(R.string.cloudalbum_exp_hint).equals(holder.title)&&holder.hasRedPoint){
                                            clearRedPoint();
                                        }
                                    }
                                }

                                // On a device without GPS, the search-car cell becomes remote
                                // control (see updateGrid), so it starts a remote preview instead
                                // of opening the search-car screen.
                                if(device != null && !device.isSupportGps && (holder.targetActivity.equals(SearchCarActivity.class))){
                                    doRemotePreview();

                                    return null;
                                }
                                Intent intent = new Intent(context, holder.targetActivity);
                                intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                                intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                                return null;
                            }
                        });
                    }else{
                        // Bound to this user with an active SIM: the same GPS and album red-point
                        // rules as in the dialog callback apply, but with no dialog before them.
                        if(device != null && !device.isSupportGps && (holder.targetActivity.equals(SearchCarActivity.class))){
                            doRemotePreview();

                            return;
                        }
                        if(holder.title.equals(getString(R.string.cloudalbum_exp_hint))&&!(Boolean)VParams.getParam("cloud_album_click_flag_tagboolean",false)){
                            VParams.putParam("cloud_album_click_flag_tagboolean",true);
                            clearRedPoint();
                        }else if(holder.title.equals(getString(R.string.cloudalbum_exp_hint))&&holder.hasRedPoint){
                            clearRedPoint();
                        }
                        Intent intent = new Intent(context, holder.targetActivity);
                        intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                        intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    }
                }

            };
            ServerUiUtils.checkLogonAndDoSomething((Activity) context, cb);

        }
    };

    /**
     * Runs when cached status or SIM info is missing at tap time. It asks netMgr for an internet
     * connection first, and shows a network-error toast if that fails.
     */
    final void doRereshDevnetStatus(AdapterView<?> parent, View view, int position, long id) {
        NetworkConnectListener listener = new NetworkConnectListener() {

            @Override
            public void onConnectResult(boolean success, boolean isRouter) {

                if (!success) {
                    VToast.makeShort(R.string.svr_network_err);
                    return;
                }
                VTask<Object, Object> task = new VTask<Object, Object>() {
                    @Override
                    protected Object doBackground(Object param) {
                        AppLib.getInstance().devnetMgr.refreshDevnetStatus(false);
                        return null;
                    }

                    @Override
                    protected void doPost(Object result) {
                        // Reads both caches again; if either is still empty it shows a toast
                        // instead of calling the grid listener again, so a missing record cannot
                        // cause an endless loop.
                        DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
                        SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(device.simCardParamInfo.simCcid);
                        if (status == null || simBaseinfo == null) {
                            VToast.makeShort(R.string.svr_network_err);
                            return;
                        }

                        gridListener.onItemClick(parent,view,position,id);
                    }
                };

            }

            @Override
            public boolean onPreConn(boolean success, boolean isRouter) {
                // Returns false, which leaves the pre-connect result unhandled here.
                return false;
            }

            @Override
            public boolean onConnecting() {
                return false;
            }

            @Override
            public void onException(int error) {

            }
        };

        AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(listener);
    }

    /**
     * Opens an internet connection for remote preview. Either onPreConn (on success) or
     * onConnectResult can call onMonitoring; the isRemoteConnecting guard there keeps the preview
     * from starting twice.
     */
    final void doRemotePreview() {

        NetworkConnectListener listener = new NetworkConnectListener() {

            @Override
            public void onConnectResult(boolean success, boolean isRouter) {
                // Dismisses every VDialog, including the waiting dialog shown by onPreConn on
                // failure, before acting on the result.
                VDialog.dismissAll();

                if (!success) {
                    VToast.makeShort(R.string.comm_msg_net_connected_fail);
                    return;
                }
                onMonitoring();
            }

            @Override
            public boolean onPreConn(boolean success, boolean isRouter) {
                // On success, preview starts at once and true is returned. On failure, a waiting
                // dialog with the network-switch text is shown while the connect task goes on.
                if (success) {
                    onMonitoring();
                } else {
                    VDialog.dismissAll();
                    WaitingDialog.createGeneralDialog(context, getString(R.string.comm_con_wait_internet_switch)).show(50);
                }
                return success;
            }

            @Override
            public boolean onConnecting() {
                return false;
            }

            @Override
            public void onException(int error) {
            }
        };

        AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(listener);
    }

    /**
     * Adapter over gridDatas; the item id is the cell's list position.
     */
    class MyGridAdapter extends BaseAdapter {

        private MyGridAdapter() {
        }

        @Override
        public int getCount() {
            return gridDatas.size();
        }

        @Override
        public MyGridHolder getItem(int position) {
            return gridDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled views. Every field is therefore set on every call, with icon 0 and
            // empty text, so values left over from a reused cell are cleared.
            if (convertView == null) {
                convertView = VViewInflate.inflate(R.layout.device_griditem_options, null);
            }
            MyGridHolder holder = getItem(position);
            convertView.setTag(holder);
            ImageView vOptionsIcon = convertView.findViewById(R.id.iv_options_icon);
            TextView vOptionsLabel = convertView.findViewById(R.id.iv_options_lable);
            TextView vOptionsExplain = convertView.findViewById(R.id.iv_options_explain);
            ImageView vNew = convertView.findViewById(R.id.iv_new);
            ImageView vRedPoint = convertView.findViewById(R.id.iv_red_point);
            if (holder.iconRes != 0) {
                vOptionsIcon.setImageResource(holder.iconRes);
            } else {
                vOptionsIcon.setImageResource(0);
            }

            if (!StringUtils.isEmpty(holder.title)) {
                vOptionsLabel.setText(holder.title);
            } else {
                vOptionsLabel.setText("");
            }
            // An empty explain text hides the line with INVISIBLE, which keeps its space so all
            // cells stay the same height.
            if (StringUtils.isEmpty(holder.explain)) {
                vOptionsExplain.setVisibility(View.INVISIBLE);
            } else {
                vOptionsExplain.setText(holder.explain);
                vOptionsExplain.setVisibility(View.VISIBLE);
            }
            // The album badge depends on a stored flag that is false until the album cell is first
            // tapped. Flag false shows the "new" badge. Flag true with hasRedPoint shows the red
            // dot. Flag true without it shows neither. Every other cell hides both.
            boolean realClick = (Boolean) VParams.getParam("cloud_album_click_flag_tagboolean",false);
            // Matches the album cell by its title string, as the click handler and getNewMsgData
            // also do.
            if(holder.title.equals(getString(R.string.cloudalbum_exp_hint))){
                convertView.setVisibility(VISIBLE);
                if(!realClick){
                    vNew.setVisibility(VISIBLE);
                    vRedPoint.setVisibility(GONE);
                }else {
                    if(holder.hasRedPoint){
                        vNew.setVisibility(GONE);
                        vRedPoint.setVisibility(VISIBLE);
                    }else {
                        vNew.setVisibility(GONE);
                        vRedPoint.setVisibility(GONE);
                    }
                }
            }else {
                vNew.setVisibility(GONE);
                vRedPoint.setVisibility(GONE);
            }
            return convertView;
        }

    }

    /**
     * One grid cell. targetActivity is the screen class to open; it is null for the preview cell
     * and this view's class for the blank cell.
     */
    static final class MyGridHolder {
        Class targetActivity;
        int iconRes;
        String title;
        String explain;
        boolean needsLogon;
        boolean needsDevnetCheck;
        boolean hasRedPoint; //标志是否有小红点

        public MyGridHolder() {
        }

        /**
         * Equality compares only targetActivity, so two cells that open the same class count as
         * equal in contains and remove.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            MyGridHolder other = (MyGridHolder) obj;
            if (targetActivity == null) {
                if (other.targetActivity != null)
                    return false;
            } else if (!targetActivity.equals(other.targetActivity))
                return false;
            return true;
        }

    }

    /**
     * Devices without 4G show only the connect button; 4G devices show only the grid.
     */
    private void updateModel() {
        if (!device.isSupport4G()) {
            gridView.setVisibility(View.GONE);
            tvConnectBtn.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            tvConnectBtn.setVisibility(View.GONE);
        }
    }

    Device device;

    /**
     * For 4G devices the ABOVE rule on the image is removed (anchor 0), the name is placed under
     * the image, and a question-mark icon on the status label shows that it can be tapped. Other
     * devices are centred around center_line and the icon is removed.
     */
    private void updateViewParam() {
        RelativeLayout.LayoutParams imageLayoutLp = (RelativeLayout.LayoutParams) deviceImageLayout.getLayoutParams();
        RelativeLayout.LayoutParams tvDeviceNameLp = (RelativeLayout.LayoutParams) tvDeviceName.getLayoutParams();
        if (device.isSupport4G()) {
            imageLayoutLp.addRule(RelativeLayout.ABOVE, 0);
            deviceImageLayout.setLayoutParams(imageLayoutLp);
            tvDeviceNameLp.addRule(RelativeLayout.BELOW, R.id.device_image_layout);
            tvDeviceName.setLayoutParams(tvDeviceNameLp);
            DrawableUtils.updateRightDrawable(context, tvConnectStatus, R.drawable.ic_device_question);
        } else {
            imageLayoutLp.addRule(RelativeLayout.ABOVE, R.id.center_line);
            deviceImageLayout.setLayoutParams(imageLayoutLp);
            tvDeviceNameLp.addRule(RelativeLayout.BELOW, R.id.center_line);
            tvDeviceName.setLayoutParams(tvDeviceNameLp);
            DrawableUtils.updateNonDrawable(context, tvConnectStatus);
        }
    }

    /**
     * Later steps override earlier ones. Native connection sets the base text. The AR navigation
     * text then replaces it. For logged-in 4G users the SIM and bind errors follow, and last the
     * remote status, but only when the device is not natively connected.
     */
    private void updateConnectStatus() {
        boolean isCurrentConnect = device.isNativeConnected();
        if (isCurrentConnect) {
            tvConnectStatus.setVisibility(VISIBLE);
            tvConnectStatus.setText(R.string.device_connected);
            tvConnectStatus.setTextColor(getResources().getColor(R.color.green_19e8a1));
            tvConnectBtn.setText(getResources().getString(R.string.into_device_prview));
        } else {
            tvConnectStatus.setVisibility(GONE);
            tvConnectBtn.setText(getResources().getString(R.string.connect_device));
        }
        // The SD-card warning shows only while connected with a bad SD card state. INVISIBLE
        // rather than GONE keeps the layout from shifting.
        tvErrorSDCard.setVisibility((device.isConnected && !device.isSdcardStatsOK()) ? VISIBLE : INVISIBLE);
        // Reset on every refresh so a 4G warning from an earlier device or state does not linger.
        tvError4G.setVisibility(INVISIBLE);
        // Only the text changes here; if the device is not natively connected the label stays GONE
        // from the branch above.
        if(device.isOnArState){
            tvConnectStatus.setText(R.string.ar_navigation);//导航时，显示导航中，优先级最高，在最后
        }
        if(device.isSupport4G() && AppLib.getInstance().userMgr.isLogon()){
            SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(device.simCardParamInfo.simCcid);
            // A SIM that needs activation takes priority over the not-bound warning; only one 4G
            // warning is shown.
            if (simBaseinfo != null && simBaseinfo.isNeedActivate()) {
                tvError4G.setVisibility(VISIBLE);
                tvError4G.setText(R.string.onekey_report_4g_simcard_not_activate);
            } else {
                DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
                if (status != null && status.isBindedNone()) {
                    tvError4G.setVisibility(VISIBLE);
                    tvError4G.setText(R.string.devnet_exp_not_bind);
                }
            }
            if(isCurrentConnect) {
                return;
            }
            // Remote status from the cached record. Online shows orange, status value 2 shows the
            // standby text in blue, and anything else shows offline in grey. With no record, the
            // label stays GONE.
            DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
            if (status != null) {
                if (status.isOnline()) {
                    tvConnectStatus.setText(R.string.g4_dev_status_online);
                    tvConnectStatus.setVisibility(VISIBLE);
                    tvConnectStatus.setTextColor(getResources().getColor(R.color.color_FF9C00));
                } else {
                    if (status.status == 2) {
                        tvConnectStatus.setText(R.string.g4_dev_status_standby);
                        tvConnectStatus.setVisibility(VISIBLE);
                        tvConnectStatus.setTextColor(getResources().getColor(R.color.color_2589CF));
                    } else {
                        tvConnectStatus.setText(R.string.g4_dev_status_onffline);
                        tvConnectStatus.setVisibility(VISIBLE);
                        tvConnectStatus.setTextColor(getResources().getColor(R.color.color_afafaf));
                    }
                }
            }
        }

    }

    /**
     * Syncs the grid with the current device: which optional cells are present, the titles, and
     * the SIM target. It then redraws the grid.
     */
    private void updateGrid() {
        // The fence cell is removed for devices without GPS unless the model is "BelteTix X2Pro".
        // When it is restored it goes back to index 2, and the album cell goes back to index 3.
        // Because equality is by target class, contains and remove find these exact holders.
        if(device != null && !device.isSupportGps && !isX2ProModel(device)){
            if (gridDatas.contains(fenceHolder)) {
                gridDatas.remove(fenceHolder);
            }
        }else{
            if (!gridDatas.contains(fenceHolder)) {
                gridDatas.add(2, fenceHolder);
            }
        }

        // supportCloudAlbum 2 removes the album cell; any other value keeps it or puts it back.
        // Example: a device with no GPS and album value 1 gives preview, search, album, SIM,
        // settings, blank.
        if(device != null && device.supportCloudAlbum == 2){
            if (gridDatas.contains(albumHolder)) {
                gridDatas.remove(albumHolder);
            }
        }else{
            if (!gridDatas.contains(albumHolder)) {
                gridDatas.add(3, albumHolder);
            }
        }
        // The preview cell's title depends on whether the device supports preview: it reads
        // "preview" if so, else "album".
        for (MyGridHolder holder : gridDatas) {
            if (holder.targetActivity == null) {
                if (VerConstant.isSupportPreview(device)) {
                    holder.title = getString(R.string.into_device_prview);
                } else {
                    holder.title = getString(R.string.into_device_album);
                }
                continue;
            }
            // When SIM info is cached for a 4G device, the SIM cell points to SimManageActivity
            // for isCaustomUnicom SIMs and to SimManage4UcpaasActivity otherwise. Both classes are
            // matched, so the switch works in either direction.
            if(device != null && device.isSupport4G()) {
                SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(device.simCardParamInfo.simCcid);
                if (simBaseinfo != null && (holder.targetActivity.equals(SimManageActivity.class)||holder.targetActivity.equals(SimManage4UcpaasActivity.class))) {
                    holder.targetActivity = simBaseinfo.isCaustomUnicom() ? SimManageActivity.class : SimManage4UcpaasActivity.class;
                }
            }
            // The search-car cell is retitled remote control on devices without GPS; tapping it
            // then starts remote preview (see gridListener).
            if (holder.targetActivity.equals(SearchCarActivity.class)) {
                if(device != null && !device.isSupportGps){
                    holder.title = getString(R.string.car_remote_ctl);
                }else{
                    holder.title = getString(R.string.car_title_search);
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Exact, case-sensitive match on device.model.
     */
    private boolean isX2ProModel(Device device){
        if(device != null && device.model.equals("BelteTix X2Pro")){
            return true;
        }
        return false;
    }

    /**
     * Entry point for showing a device. Only supportCloudAlbum 1 starts the new-message check. The
     * UI is redrawn at once, and the red point follows when the background check finishes.
     */
    public void updateDevice(Device theDevice) {
        device = theDevice;
        //获取云相册新消息
        if(device!=null&&device.supportCloudAlbum == 1){
            getNewMsgData(device);
        }
        refreshUI();
    }

    /**
     * Queries the album database off the UI thread. onPostExecute runs on the UI thread, so the
     * cell can be changed and the adapter notified there.
     */
    private void getNewMsgData(final Device dev){
        if(dev == null) return;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                return new CloudAlbumDao().hasNewCloudAlbumMsg(dev.devUuid);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                for (int i = 0; i < gridDatas.size(); i++) {
                    MyGridHolder holder = gridDatas.get(i);
                    // Sets the red point on the first cell whose title matches the album title,
                    // and only when the result is true. It never clears it; clearing is left to
                    // clearRedPoint.
                    if(holder.title.equals(getString(R.string.cloudalbum_exp_hint))){
                        if(result){
                            holder.hasRedPoint = true;
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void refreshUI() {
        if (device == null) {
            return;
        }
        tvDeviceName.setText(device.getName());
        // Hidden by default. It shows only for an associated device whose association type is
        // neither NULL nor HARD and whose secondary device has a name.
        tvDeviceAssociate.setVisibility(GONE);
        if (device.isAssociated()) {
            if (device.associationType != Device.ASSOCIATION_TYPE_NULL && device.associationType != Device.ASSOCIATION_TYPE_HARD) {
                Device slaveDev = device.getSlaveDev();
                if (slaveDev != null && !StringUtils.isEmpty(slaveDev.deviceName)) {
                    tvDeviceAssociate.setVisibility(VISIBLE);
                    tvDeviceAssociate.setText(Device.getName(slaveDev));
                }
            }
        }
        DisplayUtils.setDeviceImage(ivDeviceImage, device.model, false);
        updateConnectStatus();
        updateModel();
        updateGrid();
        updateViewParam();
    }

    /**
     * Drop-down popup under the status label, full width and as tall as its text. The context must
     * be an Activity.
     */
    private void showExplainDlg(String content) {
        View viewPop = VViewInflate.inflate(R.layout.view_connect_status_pop_layout, null);
        TextView tvStatus = viewPop.findViewById(R.id.tv_connect_status_content);
        tvStatus.setText(content);
        SimplePopupDlg popupDlg = new SimplePopupDlg((Activity) context, viewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDlg.showAsDropDown(tvConnectStatus);
    }

    @Override
    public void onDestroy() {
        // Removes this observer from devMgr (held in mDevMgr), trackMgr and phoneMgr, the managers
        // init registered it with.
        mDevMgr.unRegister(this);
        AppLib.getInstance().trackMgr.unRegister(this);
        AppLib.getInstance().devMgr.unRegister(this);
        AppLib.getInstance().phoneMgr.unRegister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Redraws from the stored device on every resume, so status changes made on other screens
        // show here.
        refreshUI();
        VTask<Object, Boolean> task = new VTask<Object, Boolean>() {
            @Override
            protected Boolean doBackground(Object param) {
                // Returns false when there is no device or no internet. Otherwise it returns
                // whether checkStatus returned a record, and doPost redraws only when it did.
                if (device == null || !AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
                    return false;
                }
                DevnetStatus status = devnetDao.checkStatus(device.devUuid);
                return status != null;
            }

            @Override
            protected void doPost(Boolean result) {
                if (result) {
                    refreshUI();
                }
            }
        };
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public boolean msgArrival(int what, Object arg) {
        switch (what) {
            case GlobalMsgID.PHONE_WIFI_CONNECTED:
            case GlobalMsgID.DEVICE_WIFI_CONNECTED:
                // The Wi-Fi message must carry an SSID string. Its surrounding quotes are stripped
                // so it can match a known device, and the refresh happens only while the current
                // activity is the main screen or the 4G camera screen.
                if (arg instanceof String
                        && AppLib.getInstance().devMgr.getDevBySSID(WifiHandler.removeDoubleQue((String) arg)) != null
                        && (VApplication.getApplication().curActivity instanceof BaseMainActivity
                        || VApplication.getApplication().curActivity instanceof Camera4GActivity)) {
                    // refreshUI touches views, so it is posted with runOnUi.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            refreshUI();
                        }
                    });
                }
                break;
            case GlobalMsgID.GPS_STATE_CHANGE:
                // The grid changes with GPS support, so it is rebuilt through the global handler.
                AppLib.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateGrid();
                    }
                });
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect_device:
                // QuickClickUtils throttles repeated taps. When the device is not connected and
                // DeviceConnectUtils reports the Wi-Fi API as unsupported, the phone must already
                // be on this device's Wi-Fi. Three checks apply: some Wi-Fi is joined, its SSID is
                // one VerConstant recognizes, and netMgr reports it as this camera's network. Any
                // failure opens the Wi-Fi settings dialog instead of connecting.
                if (device != null && QuickClickUtils.isClickable()) {
                    if (!device.isConnected&&DeviceConnectUtils.unsupportedHandlerWIFIApi()) {
                        WifiHandler.VWifi wifiInfo = netMgr.wifiHandler.getCurrentConnectWifiInfo();
                        if(wifiInfo == null){
                            VLog.v(TAG,"没有找到当前连接的wifi info");
                            DialogUitls.showSettingWiFiDialog(context);
                            return;
                        }
                        if(!checkWifiInfoValidate(wifiInfo)){
                            VLog.v(TAG,"不支持连接这个设备 wifiInfo:"+wifiInfo);
                            DialogUitls.showSettingWiFiDialog(context);
                            return;
                        }
                        if(!netMgr.isCameraWifiConnected(device)){
                            VLog.v(TAG,"当前连接的设备不是" + device.deviceName);
                            DialogUitls.showSettingWiFiDialog(context);
                            return;
                        }
                    }
                    DeviceConnectUtils.connAndIntoPlayer(device);
                }
                break;
            // Tapping the status label explains the state shown, using the same order as
            // updateConnectStatus: native connection, then online, then status value 2, then
            // offline. A 4G device with no cached record shows nothing.
            case R.id.tv_connect_status:
                if(device != null){
                    if (device.isNativeConnected()) {
                        showExplainDlg(getResources().getString(R.string.device_connected_content));
                    } else if(device.isSupport4G()) {
                        DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
                        if (status != null) {
                            if (status.isOnline()) {
                                showExplainDlg(getResources().getString(R.string.device_remote_content));
                            } else {
                                if (status.status == 2) {
                                    showExplainDlg(getResources().getString(R.string.device_sleep_content));
                                } else {
                                    showExplainDlg(getResources().getString(R.string.device_connect_offline_content));
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_error_sdcard:
                showSdcardErrorDialog();
                break;
            case R.id.tv_error_4g:
                // The 4G warning first requires logon, then shows the activation or bind dialog
                // with no follow-up callback.
                ServerUiUtils.checkLogonAndDoSomething((Activity) context, new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean success) {
                        showDevnetConfirmDlg(null);
                    }
                });
                break;
        }
    }

    /**
     * The SSID is accepted when VerConstant.getVyouWifi returns a result for it.
     */
    private boolean checkWifiInfoValidate(WifiHandler.VWifi wifiInfo){
        String ssid = wifiInfo.SSID;
        return VerConstant.getVyouWifi(ssid, null) != null;
    }

    /**
     * The flag is cleared right away, so a new preview can start. The dialog is closed through
     * runOnUi because the listener callbacks that call this method are not assumed to run on the
     * UI thread.
     */
    private void dissmissDlg() {
        isRemoteConnecting = false;
        runOnUi(new Runnable() {

            @Override
            public void run() {
                if (waitDlg != null) {
                    waitDlg.dismiss();
                }
            }
        });
    }

    /**
     * Runs on the thread started by onMonitoring. It logs a statistics event for the device, then
     * asks devnetMgr to start a live stream and reports back through the listener.
     */
    private void remotePreview() {
        if(device != null) {
            StatisticCountInfo info = new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.REMOTE_SPECIAL_MONITORING);
            info.uuid = device.devUuid;
            info.model = device.model;
            AppLib.getInstance().statisticMgr.addStatisticEvent(info);
        }
        final OnDevnetConnectListener cb = new OnDevnetConnectListener() {
            @Override
            public boolean onStep(int what) {
                VLog.v(TAG, "onStep remote preview on doing: " + what);
                // Returns true once isRemoteConnecting has been cleared by dissmissDlg, and false
                // while the connection is still marked in progress.
                return !isRemoteConnecting;
            }

            @Override
            public void onResult(String url) {
                VLog.v(TAG, "onResult remote preview: " + url);
                dissmissDlg();
                // Opens the live screen with the stream URL returned by liveStart.
                Intent intent = new Intent(context, RemoteLiveActivity.class);
                intent.putExtra("extra_uuid", device.devUuid);
                intent.putExtra("extra_bssid", device.bssid);
                intent.putExtra("live_url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

            @Override
            public void onException(int what, int error) {
                VLog.e(TAG, "onException remote preview: " + what + "  error: " + error);
                dissmissDlg();
                // Error -3 always gives the network-error toast, whatever the stage.
                if (error == -3) {
                    VToast.makeLong(R.string.svr_network_err);
                    return;
                }
                // The text depends on the stage (what) and the error code; the default is the
                // network error. Example: stage 1 with error 102 gives
                // sim_first_activate_no_flow_tip. Stage 2 gives the bind hint, except error 203,
                // which gives the not-online text. Stage 3 always gives not-online.
                int remid = R.string.svr_network_err;
                switch (what) {
                    case 1:
                        if (error == 101) {
                            remid = R.string.vod_connect_SIMcard_disable;
                        } else if (error == 102) {
                            remid = R.string.sim_first_activate_no_flow_tip;
                        } else if (error == 103) {
                            remid = R.string.sim_need_user_enable_tip;
                        }
                        break;
                    case 2:
                        remid = R.string.devnet_title_authbind_hint;
                        switch (error) {
                            case 201:
                                break;
                            case 202:
                                break;
                            case 203:
                                remid = R.string.vod_device_not_online_text;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        remid = R.string.vod_device_not_online_text;
                        break;
                    default:
                        break;
                }

                VToast.makeLong(remid);
            }

            @Override
            public void onCancel(int what) {
                VLog.v(TAG, "onCancel remote preview: " + what);
                dissmissDlg();
            }
        };
        AppLib.getInstance().devnetMgr.liveStart(device, cb);

    }

    /**
     * The guard makes repeat calls, such as from onPreConn and onConnectResult, do nothing while a
     * preview is starting. The waiting dialog is reused, and its text is reset in case it was
     * changed. remotePreview then runs on its own named thread.
     */
    public void onMonitoring() {
        if (isRemoteConnecting) {
            return;
        }
        isRemoteConnecting = true;
        if (waitDlg == null) {
            waitDlg = WaitingDialog.createGeneralDialog(context, getString(R.string.remote_camera_link_tip));
        } else {
            waitDlg.updateText(getString(R.string.remote_camera_link_tip));
        }
        // Dismissing before show lets a dialog already on screen be shown again.
        waitDlg.dismiss();
        waitDlg.show(80);
        VRunnable thread = new VRunnable("onMonitoring") {

            @Override
            public void vrun() {
                remotePreview();
            }
        };
        thread.start();
    }

    /**
     * Only acts on a connected device. Confirming connects to the device and then opens settings
     * with key_device_storage set.
     */
    public void showSdcardErrorDialog() {
        if (device == null || !device.isConnected) {
            return;
        }
        SimpleDialog dialog = DialogUitls.createExceptionDialog(context, device);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                DeviceConnectUtils.connAndCallback(device, new VCallBack() {

                    @Override
                    public Object callBack(Object result) {
                        Intent intent = new Intent(context, DeviceSettingNewActivity.class);
                        intent.putExtra("extra_uuid", device.devUuid);
                        intent.putExtra("extra_bssid", device.bssid);
                        intent.putExtra("key_device_storage", true);
                        context.startActivity(intent);
                        return null;
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Shows the SIM or bind dialog for a 4G device. It returns without a dialog when there is no
     * device, when the device has no 4G, when either cached record is missing, or when there is
     * nothing to fix (SIM active and bound to this user).
     */
    public void showDevnetConfirmDlg(final VCallBack cb) {
        if(device == null || !device.isSupport4G()){
            return;
        }
        final DevnetStatus status = devnetDao.getLastStatus(device.devUuid);
        final SimBaseinfo simBaseinfo = simflowDao.getLastSimBaseinfo(device.simCardParamInfo.simCcid);
        if (status == null || simBaseinfo == null) {
            VLog.e(TAG, "DevnetStatus SimBaseinfo last info is null");
            return;
        }

        if (!simBaseinfo.isNeedActivate() && status.isBindedMyself()) {
            return;
        }

        SimpleDialog dlg = DialogUitls.createDevnetDialog(context, status, simBaseinfo);
        dlg.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);

                // Activation comes before binding. A SIM that needs activation opens SIM
                // management and never calls cb, so cb runs only after a bind.
                if (simBaseinfo.isNeedActivate()) {
                    Intent intent = new Intent(context, simBaseinfo.isCaustomUnicom() ? SimManageActivity.class : SimManage4UcpaasActivity.class);
                    intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
                    intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                } else if (!status.isBindedMyself()) {
                    // Connects to the device first, then binds this account, shows a toast,
                    // redraws, and finally runs cb, which in gridListener opens the tapped cell's
                    // screen.
                    DeviceConnectUtils.connAndCallback(device, new VCallBack() {
                        @Override
                        public Object callBack(Object result) {
                            AppLib.getInstance().devnetMgr.bindAuthority(device.devUuid);
                            VToast.makeLong(R.string.account_authorization_success);
                            refreshUI();
                            if (cb != null) {
                                cb.callBack(result);
                            }
                            return null;
                        }
                    });
                }
            }
        });
        dlg.show();
    }
}
