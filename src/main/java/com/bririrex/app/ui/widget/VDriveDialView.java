/*
 * Shows a driving dial: a pointer rotated to the current speed, a speed text, and total run time
 * and distance, plus latitude and longitude in one layout variant. setDriveSpeed converts the
 * speed to km or miles, caps the pointer at 260 and either jumps there or animates through a pool
 * thread. That thread sends uiHandler a message every 10 ms, each moving curDegrees one tenth of
 * the gap, and after about 10 s without change it ends and clears isUpdating. The app mode in
 * GlobalConfig chooses the layout, and views present only in that variant stay null otherwise,
 * which setDriveLocation and setDriveTotalInfo check.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.widget.WeakHandler;

/**
 * 行车表盘view
 */
public class VDriveDialView extends LinearLayout {
    private Context mContext;
    /**
     * The pointer angle in degrees equals the speed value, so speeds above 260 leave the pointer
     * at 260.
     */
    private static final float MAX_SPEED = 260;
    private static final int UPDATE_RATE = 10;//更新频率
    private static final int HANDLER_ID = 6688;
    private ImageView pointer;
    private ImageView dial;
    private TextView speedText;
    public TextView totalOdographText;
    
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView runTimeText;
    public TextView runTimeUnit;
    
    private float aimSpeed = 0;
    private float updateDegress = 0;
    private float aimDegress = 0;
    private float curDegrees = 0;
    private boolean isUpdating = false;
    /**
     * Last unit index seen; starting at 0, the dial image is swapped only when GlobalConfig
     * reports a different index.
     */
    private int lengthUnit = 0;
    public VDriveDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context){
        mContext = context;
        
        // Only this layout has the latitude, longitude and run-time unit views; with the other
        // layout those fields stay null.
        if(GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_roadeyes){
            View.inflate(context, R.layout.widget_drive_dial_layout_re, VDriveDialView.this);
            latitudeText = findViewById(R.id.latitude_text);
            longitudeText = findViewById(R.id.longitude_text);
            runTimeUnit = findViewById(R.id.total_run_time_unit_text);
        } else {
            View.inflate(context, R.layout.widget_drive_dial_layout, VDriveDialView.this);
        }
        pointer = findViewById(R.id.pointer_img);
        dial = findViewById(R.id.dial_img);
        speedText = findViewById(R.id.speed_text);
        runTimeText = findViewById(R.id.total_run_text);
        totalOdographText = findViewById(R.id.total_odograph_text);
        updateDial();
    }

    private void startUpdateThread(){
        if(isUpdating)return;
        isUpdating = true;
        // This anonymous runnable holds the view itself, so the view stays reachable while the
        // worker runs, including its idle time of up to about 10 s.
        VThreadPool.start(new VRunnable("view_drive") {
            int maxElapsed = 10000;
            int elapsed = 0;

            @Override
            protected void onFinish2() {
                super.onFinish2();
                isUpdating = false;
            }

            @Override
            public void vrun() {
                while(elapsed<maxElapsed){
                    while (curDegrees != aimDegress) {
                        uiHandler.sendEmptyMessage(HANDLER_ID);
                        TimeUtils.sleep(UPDATE_RATE);
                        elapsed = 0;
                    }
                    elapsed += 200;
                    TimeUtils.sleep(200);
                }
            }
        });
    }

    public WeakHandler<VDriveDialView> uiHandler=new WeakHandler<VDriveDialView>(VDriveDialView.this) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == HANDLER_ID){
                // For curDegrees 0 and a target of 60 the step is 6, so the pointer arrives after
                // 10 messages; the clamps stop float rounding from overshooting.
                curDegrees += updateDegress;
                if(updateDegress==0){
                    curDegrees = aimDegress;
                }
                if(updateDegress>0){
                    if(curDegrees>aimDegress){
                        curDegrees = aimDegress;
                    }
                }else{
                    if(curDegrees<aimDegress){
                        curDegrees = aimDegress;
                    }
                }
                updateDial();
            }
        };
    };


    private void updateDial(){
        if(pointer!=null){
            pointer.setRotation(curDegrees);
            // While the pointer moves, the text shows the pointer angle as the speed; once it
            // arrives, it shows aimSpeed, which can be above the 260 cap.
            float speed = aimSpeed;
            if(curDegrees!=aimDegress){
                speed = curDegrees;
            }
            speedText.setText(MapUtils.formatSpeed((int) (speed*1000), true));
        }

    }
    
    /**
     * When neither metric nor English units are reported, the current dial image is kept.
     */
    private void updateDialBg() {
        if(GlobalConfig.isUseMetricUnit()) {
            dial.setImageResource(R.drawable.widget_drive_dial);
        }else if(GlobalConfig.isUseEnglishUnit()) {
            dial.setImageResource(R.drawable.widget_drive_dial_english);
        }
    }
    
    /**
     * 显示位置
     */
    public void setDriveLocation(String rmcStr) {
        // Outside the variant that has latitudeText, a location string is ignored, and an invalid
        // fix leaves the old text shown.
        if(StringUtils.isEmpty(rmcStr)) return;
        if (latitudeText != null) {
            GpsRmcInfo rmcInfo = new GpsRmcInfo(rmcStr);
            if (rmcInfo.isValid) {
                latitudeText.setText(rmcInfo.latitudeDes);
                longitudeText.setText(rmcInfo.longitudeDes);
            }
        }
    }
    
    /**
     * 显示速度
     */
    public void setDriveSpeed(float speed, boolean jumpUpdate){
        // The step is computed before the branch, so the animated path can use it; with jumpUpdate
        // false the pointer and text move straight to the target.
        aimSpeed = (float)LengthUtils.getKmOrMile(speed);
        aimDegress = Math.min(aimSpeed, MAX_SPEED);
        updateDegress = (aimDegress-curDegrees) / (UPDATE_RATE);
        if(jumpUpdate){
            startUpdateThread();
        }else{
            curDegrees = aimDegress;
            updateDial();
        }
        
        //如果切换单位了，更新仪表图片
        if(lengthUnit != GlobalConfig.getIndexMetric()){
            lengthUnit = GlobalConfig.getIndexMetric();
            updateDialBg();
        }
    }
    
    /**
     * 显示总运行时间和里程
     */
    public void setDriveTotalInfo(long totalRunTime, long totalOdo) {
        // A null runTimeUnit marks the layout without a separate unit view: there the duration is
        // formatted from totalRunTime * 1000 and the distance unit is added to the text, while the
        // other variant splits the value and unit from formatDuration(totalRunTime).
        if(runTimeUnit == null){
            runTimeText.setText(TimeUtils.formatDurationTime(totalRunTime*1000));
            totalOdographText.setText(MapUtils.formatMileage(totalOdo)+" "+getContext().getResources().getString(LengthUtils.getKmOrMileUnit()));
        } else {
            String times[] = TimeUtils.formatDuration(totalRunTime);
            runTimeText.setText(times[0]);
            runTimeUnit.setText(times[1]);
            totalOdographText.setText(MapUtils.formatMileage(totalOdo));
        }
    }
}
