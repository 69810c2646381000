/*
 * Shows a vehicle's last known position on a map next to the user's own position, and offers
 * refresh, navigation and remote live view for that vehicle. onCreate looks up the Device from the
 * intent extras and builds the map, and the first onInternetResult call draws markers from the
 * cached status and last location. onMapRefresh fetches a fresh status and location and passes
 * them to initData, which replaces every marker and starts omitTask to fill in the address text.
 * onMonitoring and remotePreview start a live connection through DevnetMgr and open
 * RemoteLiveActivity with the returned URL. Navigation hands both marker positions to the Baidu or
 * Amap map app.
 */
package com.bririrex.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.fennera.geely.R;
import com.google.android.gms.maps.model.LatLng;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.OnDevnetConnectListener;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.service.DevnetMgr;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.modle.OptionMarker;
import com.bririrex.app.sdk.bz.map.modle.OverlayMarker;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VOmitTask;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.dialog.SimpleBottomDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.util.ArrayList;

/**
 * 寻车
 */
public class SearchCarActivity extends InternetNeedActivity {
    /**
     * Log tag passed to every VLog call in this activity.
     */
    private static final String     TAG              = "SearchCarActivity";
    private DevnetMgr               devnetMgr;
    private DeviceService           devService;
    private AbsMapAdapter           mapAdapter;

    /**
     * Vehicle looked up in onCreate from the "extra_uuid" and "extra_bssid" intent extras; its
     * uuid and bssid are forwarded to RemoteLiveActivity and SimManage4UcpaasActivity.
     */
    private Device                  device;

    /**
     * Car icon, info popup and user-location icon currently on the map; initData removes and
     * re-adds all three, and navigation only proceeds while carMarker and myMarker are both
     * non-null.
     */
    private OverlayMarker           carMarker;
    private OverlayMarker           carPup;
    private OverlayMarker           myMarker;
    private WaitingDialog           waitDlg;

    /**
     * Popup view inflated and measured once in initView, then reused as the icon view of every
     * carPup marker; initData rewrites its texts and image each time.
     */
    private View                    pupwindown;
    private TextView                tvAddressDetail;
    private TextView                tvAddressRange;
    private SimpleBottomDialog      bottomDialog;
    /**
     * Set by onMonitoring and cleared only by dissmissDlg, so a second tap is ignored while a
     * connection attempt is still running; also read by onStep.
     */
    private boolean                 isRemoteConnecting = false;
    /**
     * Lets onInternetResult do its initial draw only once; after the first call it is false and
     * later results do nothing.
     */
    private boolean                 isFirst = true;
    /**
     * Status last passed to initData; the image-load callback reads its imagePath when logging.
     */
    private DevnetStatus            devnetStatus;

    /**
     * Finds and shows the place name for a car position; the constructor argument 1 is handed to
     * VOmitTask as given. doInBackground runs first and its result is passed to onPostExecute.
     */
    private VOmitTask<VLatLng, VLocationInfo> omitTask = new VOmitTask<VLatLng, VLocationInfo>(1) {

        @Override
        protected VLocationInfo doInBackground(VLatLng location) {
            // Turns the coordinate into a VLocationInfo through GpsUtils; the result is handed to
            // onPostExecute.
            return GpsUtils.transLocation(location);
        }

        @Override
        protected void onPostExecute(VLocationInfo location) {
            // The range line starts hidden and is shown only when a POI name exists. For example,
            // a result with poiname ["Gate A"] shows "Gate A" as the detail and the full address
            // below it; an empty list shows only the address in the detail line.
            tvAddressRange.setVisibility(View.GONE);
            if (location != null) {
                if (null != location.poiname && !location.poiname.isEmpty()) {
                    tvAddressRange.setVisibility(View.VISIBLE);
                    tvAddressDetail.setText(location.poiname.get(0));
                    tvAddressRange.setText(location.getAddress());
                }
                else {
                    tvAddressDetail.setText(location.getAddress());
                }
            }
            else {
                // A null lookup result shows the generic "unknown" text and leaves the range line
                // hidden.
                tvAddressDetail.setText(R.string.comm_unknown);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.car_title_search);       
        setContentView(R.layout.activity_search_car);
        // Turns on the network waiting dialog provided by InternetNeedActivity; onInternetResult
        // is the callback that later triggers the first draw.
        setShowNetworkWaitDlg(true);
        devnetMgr = AppLib.getInstance().devnetMgr;
        devService = AppLib.getInstance().devMgr;
        String uuid = getIntent().getStringExtra("extra_uuid");
        String bssid = getIntent().getStringExtra("extra_bssid");
        // The device may be null when no match exists. The statistic below is skipped in that
        // case and in onInternetResult, but onMapRefresh and the connect callbacks read device.devUuid
        // with no check.
        device = devService.getDevByUuidAndBssid(uuid, bssid);
        initView();
        if (null != device) {
            // Records one special-check statistic event per screen creation, only when the device
            // lookup succeeded.
            StatisticCountInfo countInfo = new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.REMOTE_SPECIAL_CHECK);
            countInfo.uuid = device.devUuid;
            countInfo.model = device.model;
            AppLib.getInstance().statisticMgr.addStatisticEvent(countInfo);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The map adapter comes from the VMapView in the layout, so setContentView must run before
        // initView.
        mapAdapter = ((VMapView) findViewById(R.id.vmapview)).getAdapter();
        mapAdapter.initData(new IMapAdapter.OnVMapInitedCallback() {
            @Override
            public void onMapInited() {
                // Runs once the map reports it is ready; it hides the built-in controls, disables
                // rotate and overlook gestures, and limits zoom to 4 through 16, which matches the
                // level 16 used by onMapLocation.
                mapAdapter.showScaleControl(false);
                mapAdapter.showZoomControls(false);
                mapAdapter.setRotateGesturesEnabled(false);
                mapAdapter.setOverlookingGesturesEnabled(false);
                mapAdapter.setMapZoomMaxAndMin(16.0f,4.0f);
            }
        });
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvAddressRange = findViewById(R.id.tv_address_range);
        // The popup is measured with UNSPECIFIED specs so its measured size exists before it is
        // given to OptionMarker.iconView.
        pupwindown = VViewInflate.inflate(R.layout.map_pupwindon_view, null);
        int measure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pupwindown.measure(measure, measure);
    }

    /**
     * 初始化数据
     * 
     * @param location
     */
    private void initData(DevnetStatus devnetStatus, VLocationInfo location) {
        // Removing the old popup, car and user markers first means repeated refreshes replace the
        // overlays rather than piling them up.
        this.devnetStatus = devnetStatus;
        if (null != carPup) {
            carPup.remove();
            carPup = null;
        }
        if (null != carMarker) {
            carMarker.remove();
            carMarker = null;
        }
        if (null != myMarker) {
            myMarker.remove();
            myMarker = null;
        }

        // These child views belong to the shared popup, so changes here also show in any popup
        // marker that is added later.
        TextView tvTitle = pupwindown.findViewById(R.id.tv_model);
        TextView tvTime = pupwindown.findViewById(R.id.tv_time);
        final ImageView imageView = pupwindown.findViewById(R.id.iv_thumb);
        VLatLng latlng = null;
        if (null != this.devnetStatus) {
            // A moving car uses the current position, hides the navigation button, time and
            // thumbnail, and gets its popup right away; a parked car uses the parking position
            // instead.
            if (this.devnetStatus.isMoving()) {
                findViewById(R.id.btn_navigation).setVisibility(View.GONE);
                latlng = this.devnetStatus.getCurrLatlng();
                tvTime.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                tvTitle.setText(R.string.car_title_driving);
                if (null != latlng) {
                    OptionMarker optionMarker = new OptionMarker();
                    optionMarker.iconView(pupwindown);
                    optionMarker.position(latlng);
                    optionMarker.anchor(0.52f, 1.0f);
                    carPup = mapAdapter.addOption(optionMarker);
                }
            }
            else {
                findViewById(R.id.btn_navigation).setVisibility(View.VISIBLE);
                latlng = this.devnetStatus.getParkLatlng();
                tvTime.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                tvTitle.setText(R.string.car_title_paring);
                // A parked status with no parking position leaves no car marker, so the navigation
                // button is hidden and onMapLocation falls back to the user marker.
                if (null == latlng) {
                    findViewById(R.id.btn_navigation).setVisibility(View.GONE);
                }
                else {
                    // With no image path the popup shows lastTime and is added at once. With an
                    // image path the popup shows imageTime and is added only after the image
                    // arrives, so a failed load leaves the car icon without a popup.
                    if (StringUtils.isEmpty(this.devnetStatus.imagePath)) {
                        tvTime.setText(TimeUtils.formatFull(this.devnetStatus.lastTime, true));
                        OptionMarker optionMarker = new OptionMarker();
                        optionMarker.iconView(pupwindown);
                        optionMarker.position(latlng);
                        optionMarker.anchor(0.52f, 1.0f);
                        carPup = mapAdapter.addOption(optionMarker);
                    }
                    else {
                        tvTime.setText(TimeUtils.formatFull(this.devnetStatus.imageTime, true));
                        imageView.setVisibility(View.VISIBLE);
                        final VLatLng finalPos = latlng;
                        VCacheUtil.cacheImageLoader.get(this.devnetStatus.imagePath, new ImageLoader.ImageListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }

                            @Override
                            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                                // Adding the marker and setting the bitmap are posted through
                                // runOnUi so they happen on the UI thread whatever thread delivers
                                // the response.
                                runOnUi(new Runnable() {

                                    @Override
                                    public void run() {
                                        VLog.v(TAG, "pupwindown image load sucess: "
                                                + SearchCarActivity.this.devnetStatus.imagePath);
                                        imageView.setImageBitmap(response.getBitmap());
                                        OptionMarker optionMarker = new OptionMarker();
                                        optionMarker.iconView(pupwindown);
                                        optionMarker.position(finalPos);
                                        optionMarker.anchor(0.52f, 1.0f);
                                        carPup = mapAdapter.addOption(optionMarker);
                                    }
                                });
                            }

                        }, true);
                    }
                }
            }
        }
        // The address lookup starts even when latlng is null, for example when devnetStatus itself
        // is null.
        omitTask.start(latlng);

        // The car icon is placed at the same coordinate as the popup, and carMarker is what
        // onMapLocation and showDialog test for.
        if (null != latlng) {
            OptionMarker mycarMarker = new OptionMarker();
            mycarMarker.iconDrawable(R.drawable.map_icon_mycar);
            mycarMarker.position(latlng);
            carMarker = mapAdapter.addOption(mycarMarker);
        }

        if (null != location) {
            OptionMarker mylocMarker = new OptionMarker();
            mylocMarker.iconDrawable(R.drawable.onroad_mylocation_marker);
            mylocMarker.position(location.getLatLng());
            myMarker = mapAdapter.addOption(mylocMarker);
        }
        // After redrawing, the camera moves to the car, or to the user when there is no car
        // marker.
        onMapLocation(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // omitTask and the map adapter are torn down with the activity, and pause and resume below
        // are forwarded to the map in the same way.
        omitTask.destroy();
        mapAdapter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapAdapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapAdapter.onResume();
    }


    @Override
    protected void onInternetResult(boolean result) {
        // Only the first result after creation draws anything. A missing device skips the refresh
        // and passes a null status, so only the user location from the location manager's last fix
        // is drawn.
        if(isFirst){
            //获取最新地址信息
            if (null != device) {
                // Passing false refreshes without showing the waiting dialog; the cached status
                // drawn below is shown until the refresh replaces it.
                onMapRefresh(false);
            }
            //更新图标信息
            initData(null == device ? null : devnetMgr.devnetDao.getLastStatus(device.devUuid), AppLib.getInstance().gpsMgr.bdLocMgr.getLastLocation());
            isFirst = false;
        }
    }

    /*************************************************************
     * 
     * Events
     * 
     *************************************************************/

    public void onZoomIn(View v) {
        // The zoom is cut to an integer before stepping, so a zoom of 12.7 becomes 12 and this
        // method animates to level 11 over 300 ms.
        VMapStatus ms = mapAdapter.getMapStatus();
        int zoomLevel = ((int) ms.getZoom()) - 1;
        mapAdapter.animateMapStatus(new VMapStatus(ms.getLatlng(), zoomLevel), 300);
    }

    public void onZoomOut(View v) {
        VMapStatus ms = mapAdapter.getMapStatus();
        // Same truncation plus one; a target of 16 or above returns without moving, so from 15.2
        // the target is 16 and nothing happens.
        int zoomLevel = ((int) ms.getZoom()) + 1;
        if (zoomLevel >= 16) {
            return;
        }
        mapAdapter.animateMapStatus(new VMapStatus(ms.getLatlng(), zoomLevel), 300);

    }

    public void onNavigation(View v) {
        // The selection dialog opens only when both the car and user markers exist.
        showDialog();
    }

    public void onMonitoring(View v) {
        if (isRemoteConnecting) {
            return;
        }
        // The flag is set before the dialog is shown and the connection begins; dissmissDlg clears
        // it again from any of the outcome callbacks.
        isRemoteConnecting = true;
        if (null == waitDlg) {
            waitDlg = WaitingDialog.createGeneralDialog(this, getString(R.string.remote_camera_link_tip));

        }
        else {
            waitDlg.updateText(getString(R.string.remote_camera_link_tip));
        }
        // Dismissing first and then showing restarts the shared dialog whether it was already
        // visible or not; the same dialog is reused by onMapRefresh with a different text.
        waitDlg.dismiss();
        waitDlg.show(80);
        // remotePreview is started through a VRunnable named "onMonitoring" rather than called
        // directly in the click handler.
        new VRunnable("onMonitoring") {
            @Override
            public void vrun() {
                remotePreview();
            }
        }.start();
    }

    /**
     * 将地图移至当前位置
     * 
     * @param v
     */
    public void onMapLocation(View v) {
        // Centers on the car at zoom 16 when it has a marker; otherwise shows the not-found toast
        // and, if available, centers on the user's position.
        if (null != carMarker) {
            mapAdapter.animateMapStatus(carMarker.getPosition(),16.0f, 300);
        }
        else {
            VToast.makeShort(R.string.car_msg_notfound_local);
            if (null != myMarker) {
                mapAdapter.animateMapStatus(myMarker.getPosition(), 16.0f, 300);
            }
        }
    }

    /**
     * 刷新地图数据
     * 
     * @param v
     */
    public void onMapRefresh(View v) {
        // The button handler always asks for the waiting dialog; the first automatic refresh from
        // onInternetResult does not.
        onMapRefresh(true);
    }

    /**
     * 刷新地图(可选择是否显示提示)
     */
    public void onMapRefresh(final boolean showWaitDlg) {
        if (showWaitDlg) {
            if (null == waitDlg) {
                waitDlg = WaitingDialog.createGeneralDialog(this, getString(R.string.car_msg_update_info));

            }
            else {
                waitDlg.updateText(getString(R.string.car_msg_update_info));
            }
            waitDlg.dismiss();
            waitDlg.show(20);
        }

        // The anonymous task keeps the status and location in its own fields so doBackground can
        // fill them and doPost can read them; the status field hides the activity field of the
        // same name.
        new VTask<Object, Object>() {
            DevnetStatus devnetStatus;
            VLocationInfo locationInfo;
            @Override
            protected Object doBackground(Object param) {
                this.devnetStatus = devnetMgr.devnetDao.checkStatus(device.devUuid);
                // The argument 3 is passed to getLocation as given.
                locationInfo = AppLib.getInstance().gpsMgr.bdLocMgr.getLocation(3);
                return null;
            }

            @Override
            protected void doPost(Object result) {
                VLog.v(TAG, "onMapRefresh.doPost:"+devnetStatus);
                // Once the activity is finishing, the results are dropped so no views or markers
                // are touched.
                if (isFinishing()) {
                    return;
                }
                VLog.v(TAG, "onMapRefresh.doPost:"+locationInfo);
                if (showWaitDlg) {
                    dissmissDlg();
                }
                // A null status means the check failed; the old markers stay and only the network
                // error toast is shown.
                if (null == devnetStatus) {
                    VToast.makeShort(R.string.svr_network_err);
                    return;
                }
                // A missing current position still redraws, because a parked car is drawn from its
                // parking position; the toast only warns that no live position was found.
                if(devnetStatus.getCurrLatlng() == null){
                    VToast.makeShort(R.string.car_msg_notfound_local);
                }
                initData(devnetStatus, locationInfo);
            }
        };
    }

    private void remotePreview() {
        // 提交远程监控点击数
        if (null != this.device) {
            // One monitoring statistic event is sent per connection attempt, before liveStart is
            // called.
            StatisticCountInfo countInfo = new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.REMOTE_SPECIAL_MONITORING);
            countInfo.uuid = this.device.devUuid;
            countInfo.model = this.device.model;
            AppLib.getInstance().statisticMgr.addStatisticEvent(countInfo);
        }

        devnetMgr.liveStart(device, new OnDevnetConnectListener() {

            @Override
            public void onCancel(int code) {
                VLog.v(TAG, "onCancel remote preview: " + code);
                dissmissDlg();
            }

            @Override
            public boolean onStep(int step) {
                VLog.v(TAG, "onStep remote preview on doing: " + step);

                // Returns false while the attempt is still flagged and true once dissmissDlg has
                // cleared isRemoteConnecting.
                return !isRemoteConnecting;
            }

            @Override
            public void onResult(String url) {
                VLog.v(TAG, "onResult remote preview: " + url);
                // A result clears the flag and the dialog, then opens RemoteLiveActivity with the
                // live URL and the same uuid and bssid this screen was opened with.
                dissmissDlg();
                Intent intent = new Intent(SearchCarActivity.this, RemoteLiveActivity.class);
                intent.putExtra("extra_uuid", device.devUuid);
                intent.putExtra("extra_bssid", device.bssid);
                intent.putExtra("live_url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void onException(int exceptionType, int error) {
                VLog.e(TAG, "onException remote preview: " + exceptionType + "  error: " + error);
                dissmissDlg();
                // Error -3 shows the network error for any exception type. Otherwise type 1 maps
                // 101, 102 and 103 to SIM messages, type 2 defaults to the bind hint and uses the
                // offline text only for 203, type 3 always shows the offline text, and other types
                // keep the network error.
                int resId = R.string.svr_network_err;
                if (error == -3) {
                    VToast.makeLong(resId);
                    return;
                }
                switch (exceptionType) {
                    case 1:
                        if (error == 101) {
                            resId = R.string.vod_connect_SIMcard_disable;
                        }
                        else if (error == 102) {
                            resId = R.string.sim_flow_use_up_tip;
                            // Error 102 both shows the flow-used-up toast below and posts the
                            // buy-flow dialog to the UI thread.
                            runOnUi(new Runnable() {

                                @Override
                                public void run() {
                                    showBuyFlowDlg(getString(R.string.sim_flow_use_up_tip));
                                }
                            });
                        }
                        else if (error == 103) {
                            resId = R.string.sim_need_user_enable_tip;
                        }
                        break;
                    case 2:
                        resId = R.string.devnet_title_authbind_hint;
                        if (error == 201) {
                        }
                        else if (error == 202) {
                        }
                        else if (error == 203) {
                            resId = R.string.vod_device_not_online_text;
                        }
                        break;
                    case 3:
                        resId = R.string.vod_device_not_online_text;
                        break;
                    default:
                        break;
                }
                VToast.makeLong(resId);
            }
        });
    }

    /**
     * 流量包不足提示dialog
     */
    private void showBuyFlowDlg(String des) {
        // Confirming opens SimManage4UcpaasActivity for the current device; cancel and close only
        // dismiss the dialog.
        final SimpleDialog dialog = new SimpleDialog(this);
        dialog.setSimpleDes(des);
        dialog.setSimpleConfirmTxt(getString(R.string.title_flow_buy));
        dialog.setSimpleCancelTxt(getString(R.string.title_know));
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
            @Override
            public void onCancel(SimpleDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClose(SimpleDialog dialog) {
                dialog.dismiss();

            }

            @Override
            public void onConfirm(SimpleDialog dialog) {
                Intent intent = new Intent(SearchCarActivity.this, SimManage4UcpaasActivity.class);
                intent.putExtra("extra_uuid", device.devUuid);
                intent.putExtra("extra_bssid", device.bssid);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 显示选择地图dialog
     */
    private void showDialog() {
        // Both markers are needed because the route runs from the user's position to the car's
        // position.
        if(null == carMarker || null == myMarker){
            return;
        }
        // The order of this list fixes the item positions used below: 0 opens Baidu navigation, 1
        // opens Amap navigation.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.nearby_shop_map_baidu));
        list.add(getString(R.string.nearby_shop_map_gaode));
        bottomDialog = new SimpleBottomDialog(this,list);
        bottomDialog.setOutsideTouchDismiss(true);
        bottomDialog.setOnBackActionCancel(true);
        bottomDialog.setOnBottomDialogClickListener(new SimpleBottomDialog.OnBottomDialogClickListener() {

            @Override
            public void onCancel(SimpleBottomDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onItemSelected(SimpleBottomDialog dialog, View view, int position, String item) {
                dialog.dismiss();
                // Checked again at selection time because initData may have removed the markers
                // while the dialog was open.
                if(null == carMarker || null == myMarker){
                    return;
                }
                switch (position) {
                    case 0:
                        startBaiduNavi(getString(R.string.car_lable_nav_mylocal), myMarker.getPosition(),
                                getString(R.string.car_lable_nav_carlocal), carMarker.getPosition());
                        break;

                    case 1:
                        startAmapNavi(getString(R.string.car_lable_nav_mylocal), myMarker.getPosition(),
                                getString(R.string.car_lable_nav_carlocal), carMarker.getPosition());
                        break;
                    default:
                        break;
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * 关闭dialog
     */
    private void dissmissDlg() {
        // The flag is cleared on the calling thread at once, while the dismiss is posted to the UI
        // thread, so this can be called from the liveStart callbacks as well as from doPost.
        isRemoteConnecting = false;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (null != waitDlg) {
                    waitDlg.dismiss();
                }
            }
        });

    }

    public void startBaiduNavi(String srcName, VLatLng srcVLatLng, String desName, VLatLng desVLatLng) {
        try {
            RouteParaOption para = new RouteParaOption();
            // Both points are converted with getBaidu before being passed to the walking-route
            // request; any exception is only logged.
            para.startPoint(srcVLatLng.getBaidu());
            para.endPoint(desVLatLng.getBaidu());
            para.startName(srcName);
            para.endName(desName);
            // 打开百度地图步行路线规
            BaiduMapRoutePlan.openBaiduMapWalkingRoute(para, this);
        }
        catch (Exception e) {
            VLog.e(TAG, "startBaiduNavi: ", e);
        }
    }

    public void startAmapNavi(String srcName, VLatLng srcVLatLng, String desName, VLatLng desVLatLng) {
        try {
            // Both points are converted with getGoogle and then placed into the URI template.
            LatLng amapStartLatLng = srcVLatLng.getGoogle();
            LatLng amapEndLatLng = desVLatLng.getGoogle();
            // 从Google地理位置转换成高德地理位置
            String androidamap = "androidamap://route/plan/?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&m=3&t=2";
            // The seven values fill the seven %s slots in order: app name, start latitude, start
            // longitude, start name, end latitude, end longitude, end name.
            Object[] os = new Object[] { getString(R.string.app_name), amapStartLatLng.latitude,
                    amapStartLatLng.longitude, srcName, amapEndLatLng.latitude, amapEndLatLng.longitude, desName };
            androidamap = String.format(androidamap, os);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(androidamap));
            // Setting the package sends the intent only to the Amap app; if it is not installed,
            // startActivity throws ActivityNotFoundException, which shows the no-client toast
            // below.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }
        catch (Exception e) {
            VLog.e(TAG, "startAmapNavi: ", e);
            if (e instanceof ActivityNotFoundException) {
                VToast.makeLong(R.string.share_no_client);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar home button closes this screen; other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
