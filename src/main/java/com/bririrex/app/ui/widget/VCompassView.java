/*
 * Shows a compass made of a dial image rotated opposite to the heading and a text holding one of
 * eight direction labels plus the degrees. setDirection sets a target and a step of one fortieth
 * of the gap, then starts a pool thread. That thread sends uiHandler a message every 40 ms while
 * the current angle differs from the target, and each message moves curDegrees one step, clamps it
 * at the target and redraws. The worker then idles in 200 ms sleeps and ends after about 10 s with
 * no change, which clears isUpdating so a later setDirection starts a new worker.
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
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.widget.WeakHandler;

import java.lang.ref.WeakReference;

/**
 * 指南针
 * 
 */
public class VCompassView extends LinearLayout{
    private Context mContext;
    /**
     * Used twice: as the sleep in milliseconds between steps and as the number of steps the gap is
     * split into.
     */
    private static final int UPDATE_RATE = 40;//更新频率
    private static final int HANDLER_ID = 6688;
    private ImageView pointer;
    private ImageView dial;
    private TextView text;
    private String[] directions;
    
    private float updateDegress;
    private float aimDegress = 0;
    private float curDegrees = 0;
    
    /**
     * Only one worker runs at a time; it is set when a worker starts and cleared in its onFinish2.
     */
    private boolean isUpdating = false;
    public VCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context){
        mContext = context;
        View.inflate(context, R.layout.widget_compass_layout, VCompassView.this);
        pointer = findViewById(R.id.pointer_img);
        dial = findViewById(R.id.dial_img);
        text = findViewById(R.id.desc_text);
        directions = mContext.getResources().getStringArray(R.array.compass_direction_desc);
        updateDial();
    }

    private void startUpdateThread(){
        if(isUpdating)return;
        isUpdating = true;
        VThreadPool.start(new CompassViewProgressRunnable(this, "view_progress"));
    }

    /**
     * Static, and it reaches the view only through a WeakReference, so a running worker does not
     * keep the view alive and stops once the view is collected.
     */
    private static final class CompassViewProgressRunnable extends VRunnable{
        int maxElapsed = 10000;
        int elapsed = 0;
        WeakReference viewRef;

        public CompassViewProgressRunnable(VCompassView parent, String name) {
            super(name);
            this.viewRef = new WeakReference<>(parent);
        }

        @Override
        protected void onFinish2() {
            super.onFinish2();
            if (viewRef.get()!=null){
                ((VCompassView)viewRef.get()).isUpdating = false;
            }
        }

        @Override
        public void vrun() {
            if (viewRef.get()!=null){
                while(elapsed<maxElapsed){
                    VCompassView view;
                    // Each animation step resets elapsed, so the 10 s idle limit counts only from
                    // the last movement.
                    while ((view = (VCompassView)viewRef.get()) != null && view.curDegrees != view.aimDegress) {
                        view.uiHandler.sendEmptyMessage(HANDLER_ID);
                        TimeUtils.sleep(UPDATE_RATE);
                        elapsed = 0;
                    }
                    if (view == null) return;
                    // With maxElapsed 10000 and 200 ms sleeps, the worker ends after 50 idle
                    // rounds without movement.
                    elapsed += 200;
                    TimeUtils.sleep(200);
                }
            }
        }
    }

    public WeakHandler<VCompassView> uiHandler=new WeakHandler<VCompassView>(VCompassView.this) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == HANDLER_ID){
                // For curDegrees 0 and a target of 90 the step is 2.25, reaching 90 after 40
                // messages; the clamps stop float rounding from overshooting the target.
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
        if(dial!=null){
            dial.setRotation(-curDegrees);
            // The angle is rounded and reduced modulo 360, so 359.6 rounds to 360 and shows as 0
            // with the first label; directions must hold at least eight entries.
            int degress = Math.round(curDegrees)%360;
            int textIndex = 0;
            if(degress!=0){
                //按角度选择8个方向描述之一
                if(degress<90){
                    textIndex = 1;
                }else if(degress==90){
                    textIndex = 2;
                }else if(degress<180){
                    textIndex = 3;
                }else if(degress==180){
                    textIndex = 4;
                }else if(degress<270){
                    textIndex = 5;
                }else if(degress==270){
                    textIndex = 6;
                }else if(degress<360){
                   textIndex = 7;
                }
            }
            text.setText(directions[textIndex]+degress+"°");
        }
    }

    public void setDirection(float orientation){
        aimDegress = orientation;
        // The step is taken from the current angle, so a new target set during an animation
        // continues from where the dial is.
        updateDegress = (aimDegress-curDegrees) / (UPDATE_RATE);
        startUpdateThread();
    }

}
