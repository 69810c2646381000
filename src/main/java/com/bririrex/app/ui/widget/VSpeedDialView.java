/*
 * Speedometer built from an inflated layout: a pointer image rotated by the current angle, a dial
 * background image and a speed label. setSpeed converts the speed with LengthUtils and caps the
 * pointer target at 260. It then starts a SpeedRunnable on the thread pool, which posts a message
 * to uiHandler every 40 ms until the current angle reaches the target. Each message moves one
 * step, clamps at the target and refreshes pointer and label through updateDial. The background
 * image is switched between metric and English artwork according to GlobalConfig.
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
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.widget.WeakHandler;

import java.lang.ref.WeakReference;

/**
 * 速度表盘
 */
public class VSpeedDialView extends LinearLayout {

    /**
     * Cap for the pointer target only; aimSpeed keeps the value before capping.
     */
    private static final float MAX_SPEED = 260;//km/hour
    private static final int HANDLER_ID = 6688;

    private ImageView pointer;
    private ImageView dial;
    private TextView text;
    /**
     * Value shown by the label once the pointer is at rest, in the unit returned by LengthUtils.
     */
    private float aimSpeed = 0.0f;//表盘的中的速度(km|mile)

    private float updateDegress = 0.0f;
    /**
     * Angle and speed are equal, so 120 rotates the pointer by 120 degrees.
     */
    private float aimDegress = 0.0f;
    private float curDegrees = 0.0f;
    private boolean isUpdating = false;

    //点要以多少速度从开始转到结束位置
    private static final int UPDATE_RATE = 40;

    /**
     * Unit index the background was last set for, compared against GlobalConfig.getIndexMetric();
     * it starts at 0.
     */
    private int lengthUnit = 0;
    private Context mContext;

    public VSpeedDialView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.widget_speed_dial_layout, this);
        pointer = findViewById(R.id.pointer_img);
        dial = findViewById(R.id.dial_img);
        text = findViewById(R.id.desc_text);
        // Shows the starting state, with the pointer at 0 degrees.
        updateDial();
        // The background is set only when the configured index is not the starting 0. At index 0
        // the layout's own image stays.
        if (lengthUnit != GlobalConfig.getIndexMetric()) {
            lengthUnit = GlobalConfig.getIndexMetric();
            updateDialBg();
        }
    }

    /**
     * Holds the view through a WeakReference, so the pool thread does not by itself keep the view
     * reachable.
     */
    private static final class SpeedRunnable extends VRunnable {
        int maxElapsed = 10 * 1000;
        int elapsed = 0;
        private WeakReference<VSpeedDialView> weakReference;
        public SpeedRunnable(String name, VSpeedDialView view) {
            super(name);
            weakReference = new WeakReference<>(view);
        }

        @Override
        protected void onFinish2() {
            super.onFinish2();
            if(weakReference.get() != null) {
                weakReference.get().isUpdating = false;
            }
        }

        @Override
        public void vrun() {
            // Same loop as the simple dial: a step every 40 ms while the angles differ, then idle
            // 200 ms checks that end after 10 s with no new target.
            if(weakReference.get() != null) {
                while (elapsed < maxElapsed) {
                    while (weakReference.get().curDegrees != weakReference.get().aimDegress) {
                        weakReference.get().uiHandler.sendEmptyMessage(HANDLER_ID);
                        TimeUtils.sleep(UPDATE_RATE);
                        elapsed = 0;
                    }
                    elapsed += 200;
                    TimeUtils.sleep(200);
                }
            }
        }
    }

    private void startUpdateThread() {
        // One thread at a time; later calls only move its target.
        if (isUpdating) return;
        isUpdating = true;
        VThreadPool.start(new SpeedRunnable("speed_thread",this));
    }

    private void updateDial() {
        if(pointer != null) {
            pointer.setRotation(curDegrees);
            float temp = aimSpeed;
            // While moving, the label shows the current angle, which equals the capped speed; at
            // rest it shows the exact aimSpeed.
            if (curDegrees != aimDegress) {
                temp = curDegrees;
            }
            // formatSpeed receives the value times 1000 truncated to an int, so 87.5 becomes
            // 87500, with true as its second argument.
            text.setText(MapUtils.formatSpeed((int) (temp * 1000), true));
        }
    }

    private void updateDialBg() {
        // If neither unit flag is set, the image is left as it is.
        if (GlobalConfig.isUseMetricUnit()) {
            dial.setImageResource(R.drawable.widget_speed_dial);
        } else if (GlobalConfig.isUseEnglishUnit()) {
            dial.setImageResource(R.drawable.widget_speed_dial_english);
        }
    }

    public void setSpeed(float speed) {
        // The value is converted before capping, so the 260 cap applies in the displayed unit.
        speed = (float) LengthUtils.getKmOrMile(speed);
        aimSpeed = speed;
        if (speed > MAX_SPEED)
            speed = MAX_SPEED;
        aimDegress = speed;
        // For example, moving from 0 to 120 gives a step of 3 degrees per message, about 40
        // messages over 1.6 s.
        updateDegress = (aimDegress - curDegrees) / UPDATE_RATE;
        startUpdateThread();
        // lengthUnit is not reassigned here, so while it differs from the config the background is
        // set again on every call.
        if (lengthUnit != GlobalConfig.getIndexMetric()) {
            updateDialBg();
        }
    }

    public WeakHandler<VSpeedDialView> uiHandler = new WeakHandler<VSpeedDialView>(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_ID) {
                curDegrees += updateDegress;
                // A zero step jumps straight to the target; otherwise the clamp below stops any
                // overshoot, so the thread's loop can end.
                if (updateDegress == 0) curDegrees = aimDegress;
                if (updateDegress > 0) {
                    if (curDegrees > aimDegress) {
                        curDegrees = aimDegress;
                    }
                } else {
                    if (curDegrees < aimDegress) {
                        curDegrees = aimDegress;
                    }
                }
                updateDial();
            }
        }
    };
}
