/*
 * Landscape overlay for the player. It inflates its layout, wires the speed, compass, g-sensor and
 * statistics dials, and registers for device and track messages. Whether the overlay shows is
 * decided in one place: setters update a flag and call display(), which queues HANDLER_ID to
 * uiHandler. The handler makes the view VISIBLE only when isLandscape and isOsdHide are both true.
 * Location data enters through updateLocation and is posted to the UI thread before it reaches the
 * marker, the dials and the g-sensor gauge. destroy() undoes the observer registrations made in
 * init.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.model.SensorDatas;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.TouchUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VCompassView;
import com.bririrex.app.ui.widget.VMarkerView;
import com.bririrex.app.ui.widget.VSpeedDialView;
import com.bririrex.app.ui.widget.VTrackView;
import com.bririrex.app.ui.widget.ddsport.view2.SportGsensorView;
import com.bririrex.app.ui.widget.dial.LandscapeAverageSpeedCircleView;
import com.bririrex.app.ui.widget.dial.LandscapeCompassDialView;
import com.bririrex.app.ui.widget.dial.LandscapeDriveSpeedDialView;
import com.bririrex.app.ui.widget.dial.LandscapeMaxSpeedCircleView;

/**
 * 横屏覆盖层
 */
public class FrameHorizontalShowView extends RelativeLayout implements View.OnClickListener, IMsgObserver {
    /**
     * Message code that display() sends; the handler acts on no other code.
     */
    public final static int HANDLER_ID = 6688;
    private boolean isGpsInfoShow = false;// 是否显示gps信息
    /**
     * Starts from the current configuration in init and is then overwritten by each
     * onGpsStatusChange call.
     */
    private boolean isLandscape = true;
    /**
     * True means the player's own OSD is hidden, so this overlay may show; updateOsdShow stores
     * the inverse of its argument.
     */
    private boolean isOsdHide = true;
    /**
     * True for GPS states 1 and 2, false for states 0 and 3 or a null state; see
     * onGpsStatusChange.
     */
    private boolean isGpsOk = true;
    /**
     * Last track passed to updateTrack; updateStati reads it for the average and max speed
     * circles.
     */
    private GpsTrack gpsTrack;
    private View trackLay;
    private Device device;
    private VTrackView trackView;
    private VMarkerView markerView;
    private VCompassView compassView;// 小指南针
    private VSpeedDialView speedView;// 车速表
    private LandscapeDriveSpeedDialView landscapeDriveSpeedDialView;
    private LandscapeCompassDialView landscapeCompassDialView;
    private SportGsensorView sportGsensorView;
    private LinearLayout speedCircleLayout;
    private LandscapeAverageSpeedCircleView landscapeAverageSpeedCircleView;
    private LandscapeMaxSpeedCircleView landscapeMaxSpeedCircleView;
    private ImageView gpsStatusIv;
    private VMediaController mediaCtrl;
    private Context mContext;
    private LinearLayout vodTimeFlowLayout;
    private RelativeLayout vodLayout;
    private TextView vodFlowTv;
    private TextView vodTimeTv;
    private ImageView vodStopIv;
    private ImageView mediaSwitch;
    /**
     * Does not change visibility itself but queues a message, so the handler reads the flags after
     * the caller has already updated them.
     */
    private void display() {
        uiHandler.sendEmptyMessage(HANDLER_ID);
    }

    public FrameHorizontalShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before any findViewById. mediaSwitch must be
     * looked up before updateSwithcBtnBg dereferences it. device is assigned only here, so the
     * connected device is fixed for this view's lifetime.
     */
    private void init(Context context) {
        mContext = context;
        device = AppLib.getInstance().devMgr.getCurConnectDev();
        int orirntation = context.getResources().getConfiguration().orientation;
        // A portrait start gives false, and the overlay stays GONE until onGpsStatusChange passes
        // true.
        isLandscape = orirntation == Configuration.ORIENTATION_LANDSCAPE;
        inflate(mContext, R.layout.frame_horizontal_show_view_lay, this);
        trackLay = findViewById(R.id.top_right_view);
        trackView = findViewById(R.id.track_view);
        markerView = findViewById(R.id.marker_view);
        markerView.setTrackView(trackView);
        compassView = findViewById(R.id.bottom_left_view);
        speedView = findViewById(R.id.bottom_right_view);
        landscapeDriveSpeedDialView = findViewById(R.id.drive_speed_view);
        landscapeCompassDialView = findViewById(R.id.compass_dial_view);
        sportGsensorView = findViewById(R.id.sensor_dial_view);
        landscapeAverageSpeedCircleView = findViewById(R.id.average_speed_circle_view);
        landscapeMaxSpeedCircleView = findViewById(R.id.average_max_speed_circle_view);
        speedCircleLayout = findViewById(R.id.average_max_sped_layout);
        gpsStatusIv = findViewById(R.id.gps_status_iv);
        vodTimeFlowLayout = findViewById(R.id.vod_time_flow_show);
        vodLayout = findViewById(R.id.vod_area);
        vodTimeTv = findViewById(R.id.vod_time);
        vodFlowTv = findViewById(R.id.vod_networkflow);
        vodStopIv = findViewById(R.id.stop_share_btn);
        vodStopIv.setOnClickListener(this);

        mediaSwitch = findViewById(R.id.media_switch_btn);
        // The same visibility check runs again whenever the connect-status message arrives.
        mediaSwitch.setVisibility(mediaSwitchIsVisibility()?View.VISIBLE:View.GONE);
        mediaSwitch.setOnClickListener(this);

        updateSwithcBtnBg();
        // devMgr gets three message IDs and trackMgr gets one; destroy() unregisters this observer
        // from both managers.
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, this);
        AppLib.getInstance().trackMgr.register(GlobalMsgID.TRACK_G_SENSOR_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SHARE_STATE_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SHARE_NETFLOE_CHANG, this);
    }

    private boolean mediaSwitchIsVisibility() {
        return false;
    }

    /**
     * Shows the share area only when a device exists, supports 4G and is sharing, and then fills
     * in the time and flow text. Otherwise all three share views are hidden together.
     */
    private void initVodRelative(){
        if(device != null && device.isSupport4G() && device.vodRelativeDev.isSharing()){
            vodLayout.setVisibility(VISIBLE);
            vodTimeFlowLayout.setVisibility(VISIBLE);
            vodStopIv.setVisibility(VISIBLE);
            refreshVodTime();
            refreshVodVodFlow();
        }else{
            vodLayout.setVisibility(GONE);
            vodTimeFlowLayout.setVisibility(GONE);
            vodStopIv.setVisibility(GONE);
        }
    }
    /**
     * Speed and direction are applied independently, each by its own validity flag. An invalid
     * reading leaves the dial at its previous value. Both are guarded only by the speed dial's
     * null check.
     */
    private void updateRmc(GpsRmcInfo gpsRmcInfo){
        if (gpsRmcInfo == null)
            return;
        if (landscapeDriveSpeedDialView != null){
            if(gpsRmcInfo.isValidSpeed){
                float speed = gpsRmcInfo.speed();
                landscapeDriveSpeedDialView.setSpeed(speed);
            }
            if(gpsRmcInfo.isValidDirec){
                landscapeCompassDialView.setRotate(gpsRmcInfo.floorDirec);
            }
        }
    }

    /**
     * Null or invalid sensor data returns early, so the gauge keeps its last x/y position.
     */
    private void updateSensor(SensorDatas sensorDatas){
        if(sensorDatas == null)
            return;
        if(!sensorDatas.isValid)
            return;
        if(sportGsensorView!=null)
            sportGsensorView.setProgress(sensorDatas.x, sensorDatas.y);
    }

    /**
     * Refreshes the two statistics circles only when a track is set and their layout is visible; a
     * hidden layout leaves them stale.
     */
    private void updateStati(){
        if(gpsTrack == null)
            return;
        if(speedCircleLayout == null)
            return;
        if(speedCircleLayout.getVisibility() != VISIBLE)
            return;
        landscapeAverageSpeedCircleView.updateGpsTrack(gpsTrack);
        landscapeMaxSpeedCircleView.updateGpsTrack(gpsTrack);
    }

    /**
     * State 0 or 3 gives false and state 1 or 2 gives true. Any other value leaves isGpsOk
     * unchanged, and a null state gives false. For example, state 2 with isLandscape false still
     * hides the overlay, because display() uses only the orientation and OSD flags.
     */
    public void onGpsStatusChange(GpsStateInfo gpsStateInfo,
                                  boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (gpsStateInfo != null) {
            if (gpsStateInfo.state == 0 || gpsStateInfo.state == 3) {
                isGpsOk = false;
            }else if ((gpsStateInfo.state == 1) || (gpsStateInfo.state == 2)) {
                isGpsOk = true;
            }
        } else {
            isGpsOk = false;
        }
        display();
    }

    /**
     * The work is posted to uiHandler, so callers may be on any thread. markerView receives
     * rmcInfo even when it is null, while the dial and sensor updates guard against null.
     */
    public void updateLocation(final GpsRmcInfo rmcInfo) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                markerView.updateLocation(rmcInfo);
                updateRmc(rmcInfo);
                if (rmcInfo != null){
                    updateSensor(rmcInfo.sensorDatas);
                }
            }
        });
    }

    /**
     * 更新gps状态
     */
    public void updateGpsInfo(GpsStateInfo gpsStateInfo) {
        // Runs directly on the caller's thread and touches views, so it belongs on the UI thread.
        // State 0 or 3 hides the icon, 1 shows the disabled icon and 2 the normal one; other
        // states leave the icon as it is.
        if (gpsStateInfo != null) {
            if (gpsStateInfo.state == 0 || gpsStateInfo.state == 3) {
                gpsStatusIv.setVisibility(GONE);
            }else if(gpsStateInfo.state == 1){
                gpsStatusIv.setVisibility(VISIBLE);
                gpsStatusIv.setImageResource(R.drawable.gps_status_disable);
            }else if((gpsStateInfo.state == 2)){
                gpsStatusIv.setVisibility(VISIBLE);
                gpsStatusIv.setImageResource(R.drawable.gps_status_nor);
            }
        } else {
            gpsStatusIv.setVisibility(GONE);
        }
    }


    /**
     * Passing true sets isOsdHide to false, so the handler hides this overlay while the OSD is
     * shown.
     */
    public void updateOsdShow(boolean isOsdShow) {
        isOsdHide = !isOsdShow;
        display();
    }

    public void setGpsInfoVisibility(boolean isShow) {
        isGpsInfoShow = isShow;
        display();
    }

    /**
     * Stores and logs the track, then re-evaluates visibility; the statistics circles are
     * refreshed only through updateStati.
     */
    public void updateTrack(GpsTrack track) {
        this.gpsTrack = track;
        if (gpsTrack != null) {
            VLog.d(FrameHorizontalShowView.class.getSimpleName(), gpsTrack.toString());
        }
        display();
    }

    public void setPlayTime(long millis) {
    }

    /**
     * Hit-tests a forwarded touch against the switch button, and only while it is visible;
     * performClick routes into onClick below.
     */
    public void clickedMediaSwitch(MotionEvent event){
        if(mediaSwitch!=null && mediaSwitch.getVisibility() == VISIBLE){
            if(TouchUtils.isTouchOnView(mediaSwitch, event)){
                mediaSwitch.performClick();
            }
        }
    }

    /**
     * Picks the switch or not-switch image from the device's switch support; with no device, the
     * not-switch image is used.
     */
    private void updateSwithcBtnBg() {
        if(device!=null && device.isSupportSwitch()){
            mediaSwitch.setImageResource(R.drawable.player_sel_media_switch);
        }else{
            mediaSwitch.setImageResource(R.drawable.player_sel_media_not_switch);
        }
    }

    /**
     * Updates the text only while sharing, so the last duration stays on screen after sharing
     * stops.
     */
    public void refreshVodTime(){
        if(device != null && device.vodRelativeDev.isSharing()) {
            String timeStr = device.vodRelativeDev.shareInfo.getShareDurationStr();
            vodTimeTv.setText(timeStr);
        }
    }

    public void refreshVodVodFlow(){
        if(device != null && device.vodRelativeDev.isSharing()) {
            String flowStr = device.vodRelativeDev.shareInfo.getFlowUsedStr();
            vodFlowTv.setText(flowStr);
        }
    }

    /**
     * 覆盖层处理
     */
    public WeakHandler<FrameHorizontalShowView> uiHandler = new WeakHandler<FrameHorizontalShowView>(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_ID) {
                if (mediaCtrl != null && mediaCtrl.isPreviewMode()) {
                }
                // Landscape with the OSD hidden gives VISIBLE; portrait, or a shown OSD, gives
                // GONE.
                setVisibility(isLandscape && isOsdHide ? VISIBLE : GONE);
            }
        }

    };


    /**
     * Runs synchronously with only a position, so the small compass and speed dial are reset to 0.
     */
    public void updateLocation(VLatLng latLng) {
        markerView.updateLocation(latLng);
        compassView.setDirection(0f);
        speedView.setSpeed(0f);
    }

    public void destroy() {
        uiHandler.destroy();
        AppLib.getInstance().devMgr.unRegister(this);
        AppLib.getInstance().trackMgr.unRegister(this);
    }

    @Override
    public boolean msgArrival(int msgId, Object msgObj) {
        switch (msgId) {
            case GlobalMsgID.TRACK_G_SENSOR_CHANGE:
                // Sensor messages are applied only in preview mode, and only once a media
                // controller has been set. The payload is cast to SensorDatas, and the view update
                // is posted to the UI thread.
                if(mediaCtrl != null && mediaCtrl.isPreviewMode()){
                    final SensorDatas sensorDatas = (SensorDatas)msgObj;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateSensor(sensorDatas);
                        }
                    });
                }
                break;

            // Re-runs the switch button's visibility and image checks against the device captured
            // in init.
            case GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaSwitch.setVisibility(mediaSwitchIsVisibility()?View.VISIBLE:View.GONE);
                        updateSwithcBtnBg();
                    }
                });
                break;

            case GlobalMsgID.DEVICE_SHARE_STATE_CHANGE:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;

            // Only the flow text is refreshed here; the share duration changes only through
            // refreshVodTime.
            case GlobalMsgID.DEVICE_SHARE_NETFLOE_CHANG:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshVodVodFlow();
                    }
                });
                break;

            default:
                break;
        }

        // Returns false for every message ID.
        return false;
    }

    /**
     * onClick calls mediaCtrl without a null check, so this must be set before either button can
     * be clicked.
     */
    public void setMediaCtrl(VMediaController mediaCtrl){
        this.mediaCtrl = mediaCtrl;
        display();
    }

    /**
     * Toggles only the time/flow row; the share area and stop button keep their current
     * visibility.
     */
    public void setVodLayoutVisibility(boolean isShow){
        if(isShow){
            vodTimeFlowLayout.setVisibility(VISIBLE);
        }else {
            vodTimeFlowLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.media_switch_btn) {
            if(null!=device && device.isSupportSwitch()){
                mediaCtrl.onPerformClick(v, null);
            }else{
                VToast.makeLong(R.string.double_camera_not_support_switch);
            }

        }else if (id == R.id.stop_share_btn) {
            if(null!=device && device.vodRelativeDev.isSharing()){
                mediaCtrl.onPerformClick(v, null);
            }

        }
    }
}
