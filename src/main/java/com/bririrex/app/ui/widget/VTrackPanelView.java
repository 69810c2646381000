/*
 * Shows a drive summary panel: average, peak and total-distance figures, elevation, a speed dial
 * with an elapsed-time readout, a compass and a G-sensor dial. refreshGpsTrack and
 * refreshGpsRmcInfo store the latest track and position fix and both lead into refreshData. Any
 * update method called off the main thread re-posts itself to uiHandler. The PanelCallback given
 * to setDevice decides preview mode, which switches sensor and clock updates to
 * TRACK_G_SENSOR_CHANGE messages and wall-clock time. destroy undoes the registration made during
 * construction.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.widget.ddsport.view2.SportGsensorView;
import com.bririrex.app.ui.widget.dial.CompassDialView;
import com.bririrex.app.ui.widget.dial.DriveSpeedDialView;

public class VTrackPanelView extends RelativeLayout implements IMsgObserver{
    private static final String             TAG = "VTrackPanelView";
    private Context                         context;
    private PanelCallback                   callback;

    private ImageView                       ivGpsStatus;
    private TextView                        tvAverageSpeedValue;
    private SportGsensorView                sportGsensorView;
    private TextView                        elevationValue;
    private DriveSpeedDialView              driveSpeeddialView;
    private TextView                        tvMaxSpeedValue;
    private CompassDialView                 compassdialView;
    private TextView                        tvMileageValue;
    private GpsTrack                        gpsTrack;
    private GpsRmcInfo                      gpsRmcInfo;
    private long                            devBootTime;

    /**
     * Every update method that runs off the main thread re-posts itself through this handler.
     */
    public WeakHandler<VTrackPanelView>     uiHandler = new WeakHandler<VTrackPanelView>(this) {};

    public VTrackPanelView(Context context) {
        super(context);
        init(context);
    }

    public VTrackPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Registration comes last, after initView has bound the child views that sensor updates write
     * to.
     */
    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.fragment_player_sport_detail_layout, this);
        RelativeLayout llyRoot = this.findViewById(R.id.root_content_view);
        LayoutParams relparams = (LayoutParams) llyRoot.getLayoutParams();
        relparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llyRoot.setLayoutParams(relparams);
        initView();
        //注册监听
        AppLib.getInstance().trackMgr.register(GlobalMsgID.TRACK_G_SENSOR_CHANGE, this);
    }

    private void initView(){
        ivGpsStatus = findViewById(R.id.iv_gps_status);
        tvAverageSpeedValue =findViewById(R.id.tv_average_speed_value);
        sportGsensorView = findViewById(R.id.sensorDial_view);
        elevationValue =findViewById(R.id.elevation_value);
        driveSpeeddialView = findViewById(R.id.driveSpeeddial_view);
        tvMaxSpeedValue =findViewById(R.id.tv_max_speed_value);
        compassdialView = findViewById(R.id.compassdial_view);
        tvMileageValue =findViewById(R.id.tv_mileage_value);
                
        TextView unitKmh = findViewById(R.id.tv_average_speed_value_unit);
        unitKmh.setText(LengthUtils.getKmhOrMilehUnit());
        TextView unitMeter = findViewById(R.id.elevation_value_unit);
        unitMeter.setText(LengthUtils.getMeterOrFootUnit());
        TextView unitKmhMax = findViewById(R.id.tv_max_speed_valu_unit);
        unitKmhMax.setText(LengthUtils.getKmhOrMilehUnit());
        TextView unitKm = findViewById(R.id.tv_mileage_value_unit);
        unitKm.setText(LengthUtils.getKmOrMileUnit());
        
        findViewById(R.id.iv_close_detail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking close does nothing until setDevice has supplied a callback.
                if (callback != null) {
                    callback.onClickCloseBtn(v);
                }
            }
        });
    }
    
    /**
     * A missing callback counts as preview, so before setDevice runs the panel accepts sensor
     * messages and uses wall-clock time.
     */
    private boolean isPreview(){
        return callback == null || callback.isPreview();
    }
    
    private boolean isVisible(){
        return getVisibility() == View.VISIBLE;
    }
    
    /**
     * Redraws everything from the stored gpsTrack and gpsRmcInfo. The thread hop here also covers
     * updateStati, which has no main-thread check of its own.
     */
    private void refreshData() {
        if (tvAverageSpeedValue == null) {
            return;
        }
        if (!SystemUtils.isInMainThread()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            });
            return;
        }
        updateStati();
        updateRmc(gpsRmcInfo);
        // Outside preview the sensor dial follows the sensorDatas carried by the fix; in preview
        // msgArrival drives it instead.
        if(gpsRmcInfo != null && !isPreview()) {
            updateSensor(gpsRmcInfo.sensorDatas);
        }
        // Outside preview the clock takes the fix's time and stays unchanged when no fix is
        // stored.
        if(isPreview()){
            updateTime(System.currentTimeMillis());
        } else {
            if(gpsRmcInfo != null){
                updateTime(gpsRmcInfo.time);
            }
        }
    }

    /**
     * Each part is gated by its own check, so an invalid field keeps its previous display.
     */
    private void updateRmc(final GpsRmcInfo rmcInfo) {
        if (rmcInfo == null || elevationValue == null) {
            return;
        }
        if (!SystemUtils.isInMainThread()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateRmc(rmcInfo);
                }
            });
            return;
        }

        // An elevation of exactly 10000 is skipped, keeping the last shown value.
        if(rmcInfo.elevation != 10000){
            elevationValue.setText(StringUtils.getOnePointNum(LengthUtils.getMeterOrFoot(rmcInfo.elevation)));
        }

        if (rmcInfo.isValidSpeed) {
            driveSpeeddialView.setSpeed(rmcInfo.speed());
            if(gpsTrack != null && tvMaxSpeedValue != null){
                // Raises the track's peakSpeed in place when this fix is faster, so the peak label
                // only grows. The value is divided by 1000 before unit conversion, as in
                // updateStati.
                if(rmcInfo.getSpeed() > gpsTrack.peakSpeed){
                    gpsTrack.peakSpeed = rmcInfo.getSpeed();
                    tvMaxSpeedValue.setText(StringUtils.getOnePointNum(LengthUtils.getKmOrMile(gpsTrack.peakSpeed/1000.0)));
                }
            }
        }

        if (rmcInfo.isValidDirec) {
            compassdialView.setRotate(rmcInfo.floorDirec);
        }
    }

    /**
     * 更新传感状态
     * */
    private void updateSensor(final SensorDatas sensorDatas) {
        if (sensorDatas == null || !sensorDatas.isValid || sportGsensorView == null) {
            return;
        }
        if (!SystemUtils.isInMainThread()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateSensor(sensorDatas);
                }
            });
            return;
        }
        sportGsensorView.setProgress(sensorDatas.x, sensorDatas.y);
    }
    
    /**
     * Each total is divided by 1000, converted to the chosen unit and shown with one decimal.
     */
    private void updateStati() {
        if (gpsTrack == null || elevationValue == null) {
            return;
        }
        tvAverageSpeedValue.setText(StringUtils.getOnePointNum(LengthUtils.getKmOrMile(gpsTrack.avgSpeed / 1000.0)));
        tvMaxSpeedValue.setText(StringUtils.getOnePointNum(LengthUtils.getKmOrMile(gpsTrack.peakSpeed/1000.0)));
        tvMileageValue.setText(StringUtils.getOnePointNum(LengthUtils.getKmOrMile(gpsTrack.totalMileage/1000.0)));
    }

    /**
     * Call when the panel is discarded; it undoes the trackMgr registration made in init.
     */
    public void destroy() {
        uiHandler.destroy();
        AppLib.getInstance().trackMgr.unRegister(this);
    }

    /**
     * Only G-sensor messages are handled, and only while the panel is a visible preview. The
     * update is posted to the main thread, and false is returned in every case.
     */
    @Override
    public boolean msgArrival(int what, final Object data) {
        if (GlobalMsgID.TRACK_G_SENSOR_CHANGE == what) {
            if (!isPreview() || !isVisible()) {
                return false;
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateSensor((SensorDatas)data);
                    updateTime(System.currentTimeMillis());
                }
            });
        }
        return false;
    }
    
    public void refreshGpsRmcInfo(GpsRmcInfo rmcInfo) {
        gpsRmcInfo = rmcInfo;
        refreshData();
    }
    
    public void refreshGpsTrack(GpsTrack track) {
        gpsTrack = track;
        refreshData();
    }

    /**
     * A null device is ignored entirely, keeping the old callback and boot time.
     */
    public void setDevice(Device cameraDev, PanelCallback callback, boolean visible, boolean isLand) {
        if (cameraDev == null) {
            return;
        }
        this.callback = callback;
        devBootTime = cameraDev.params.devBootTime;
        findViewById(R.id.iv_close_detail).setVisibility(visible ? VISIBLE : GONE);
        ivGpsStatus.setVisibility(visible ? VISIBLE : GONE);
        refreshData();
    }
    
    /**
     * State 1 shows the disabled drawable. State 0 or 3, or a null state, hides the icon. Any
     * other value shows the normal drawable.
     */
    public void updateGpsInfo(GpsStateInfo gpsState) {
        boolean isGone = false;
        if (gpsState != null) {
            switch (gpsState.state) {
                case 1:
                    ivGpsStatus.setVisibility(VISIBLE);
                    ivGpsStatus.setImageResource(R.drawable.gps_status_disable);
                    break;
                case 0:
                case 3:
                    isGone = true;
                    break;
                default:
                    ivGpsStatus.setVisibility(VISIBLE);
                    ivGpsStatus.setImageResource(R.drawable.gps_status_nor);
                    break;
            }
        } else {
            isGone = true;
        }
        if (isGone) {
            ivGpsStatus.setVisibility(GONE);
        }
    }

    /**
     * A track takes priority and the time argument is then ignored: live tracks show now minus
     * track start, others their recorded duration. Without a track, a preview with a known boot
     * time shows time minus devBootTime (5000 - 2000 gives 3000).
     */
    public void updateTime(final long time) {
        if (driveSpeeddialView == null) {
            return;
        }
        if (!SystemUtils.isInMainThread()) {
            
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateTime(time);
                }
            });
            return;
        }
        if (gpsTrack != null) {
            if (gpsTrack.isLive()) {
                driveSpeeddialView.setCurrentTime((System.currentTimeMillis() - gpsTrack.start));
            } else {
                driveSpeeddialView.setCurrentTime(gpsTrack.duration);
            }
            return;
        }
        if(isPreview() && devBootTime != 0){
            driveSpeeddialView.setCurrentTime(time-devBootTime);
        }
    }

    /**
     * isPreview chooses the data source for sensor and clock updates; onClickCloseBtn does nothing
     * unless overridden.
     */
    public static abstract class PanelCallback {
        public void onClickCloseBtn(View v){}
        public abstract boolean isPreview();
    }

}
