/*
 * Shows an animated icon for each kind of track point event that the track manager reports, and
 * removes it after a countdown. Each TRACK_POINT_DATA_GENERATE message is posted to
 * messageHandler. refreshPointLayout then adds one ImageView per event type, with a countdown of
 * 6, or adds 6 to the countdown if that icon is already showing. A per-type VTimer task lowers the
 * countdown on each tick. Once the countdown reaches zero, the task sends a cancel message, and
 * the handler stops that timer, removes the icon and clears its field so the next event creates a
 * new one.
 */
package com.bririrex.app.ui.widget.dial;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.widget.WeakTimerTask;

public class DrivePlayerTrackPointShowView extends LinearLayout implements IMsgObserver{
    /**
     * Message codes that messageHandler uses, one per icon type, to tell it to stop that type's
     * timer and remove its icon.
     */
    private static final int ACC_IV_CANCEL = 0;
    private static final int BRAKE_IV_CANCEL = 1;
    private static final int TURN_IV_CANCEL = 2;
    private static final int CAPTURE_IV_CANCEL = 3;
    private static final int PROPERTY_IV_CANCEL = 4;

    private Context context;

    private LinearLayout trackPointll;
    private ImageView pointAccIv;
    private ImageView pointBrakeIv;
    private ImageView pointCaptureIv;
    private ImageView pointPropertyIv;
    private ImageView pointTurnIv;

    /**
     * Ticks left before each icon is removed, set to 6 when the icon is created and raised by 6
     * for each repeat event; lowered by the timer tasks.
     */
    private long propertyIvTime;
    private long accIvTime;
    private long brakeIvTime;
    private long captureIvTime;
    private long turnIvTime;

    /**
     * At most one timer per type is live, since every start method first stops the previous one
     * and every stop method nulls the field.
     */
    private VTimer propertyTimer;
    private VTimer accPointTvTimer;
    private VTimer brakeTimer;
    private VTimer captureTimer;
    private VTimer turnTimer;

    public DrivePlayerTrackPointShowView(Context context){
        super(context);
        initView(context);
    }

    public DrivePlayerTrackPointShowView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public DrivePlayerTrackPointShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so the view is registered as an observer as soon as it is
     * built. messageHandler is a field initializer and is already set by the time this body runs,
     * so msgArrival can post at once.
     */
    private void initView(Context context){
        VViewInflate.inflate(R.layout.widget_player_track_point_layout, this);
        trackPointll = this.findViewById(R.id.track_ponint_ll);
        AppLib.getInstance().trackMgr.register(GlobalMsgID.TRACK_POINT_DATA_GENERATE, this);
    }
    /**
     * Type codes 2 to 6 each map to one icon; any other type matches no case and is ignored. A
     * null icon field means that type is not showing, so it creates, animates, attaches and times
     * a new icon; otherwise only the countdown grows.
     */
    private synchronized void refreshPointLayout(TrackPointData pointData){
        switch (pointData.type) {
            case 2: // property
                if(pointPropertyIv==null){
                    // Starting at 6 with ticks every 1000 ms, the first tick at zero delay: 6→5,
                    // 5→4, 4→3, 3→2, 2→1, 1→0, and the seventh tick sees 0 and sends the cancel.
                    propertyIvTime =6;
                    pointPropertyIv = new ImageView(getContext());
                    pointPropertyIv.setImageResource(R.drawable.sport_player_property_anim);
                    AnimationDrawable property = (AnimationDrawable) pointPropertyIv.getDrawable();
                    property.start();// 开始动画；
                    trackPointll.addView(pointPropertyIv);
                    startPropertyTimerCounter();
                }else {
                    // A repeat while showing extends the life instead of adding a second icon,
                    // e.g. a countdown of 2 becomes 8, giving eight more decrements before
                    // removal.
                    propertyIvTime+=6;
                }
                break;
            case 4: // turn
                if(pointTurnIv ==null){
                    turnIvTime =6;
                    pointTurnIv = new ImageView(getContext());
                    pointTurnIv.setImageResource(R.drawable.sport_player_turn_anim);
                    AnimationDrawable turn = (AnimationDrawable) pointTurnIv .getDrawable();
                    turn.start();// 开始动画；
                    trackPointll.addView(pointTurnIv);
                    startTurnTimerCounter();
                }else {
                    turnIvTime+=6;
                }
                break;
            case 5: // acceleration
                if(pointAccIv==null){
                    accIvTime =6;
                    pointAccIv = new ImageView(getContext());
                    pointAccIv.setImageResource(R.drawable.sport_player_accelerate_anim);
                    AnimationDrawable acc = (AnimationDrawable) pointAccIv.getDrawable();
                    acc.start();// 开始动画；
                    trackPointll.addView(pointAccIv);
                    startAccTimerCounter();
                }else {
                    accIvTime+=6;
                }
                break;
            case 6: // brake
                if(pointBrakeIv==null){
                    brakeIvTime =6;
                    pointBrakeIv = new ImageView(getContext());
                    pointBrakeIv.setImageResource(R.drawable.sport_player_brake_anim);
                    AnimationDrawable brake = (AnimationDrawable) pointBrakeIv.getDrawable();
                    brake.start();// 开始动画；
                    trackPointll.addView(pointBrakeIv);
                    startBrakeTimerCounter();
                }else {
                    brakeIvTime+=6;
                }
                break;
            case 3: // capture
                if(pointCaptureIv==null){
                    captureIvTime =6;
                    pointCaptureIv = new ImageView(getContext());
                    pointCaptureIv.setImageResource(R.drawable.sport_player_capture_anim);
                    AnimationDrawable capture = (AnimationDrawable) pointCaptureIv.getDrawable();
                    capture.start();// 开始动画；
                    trackPointll.addView(pointCaptureIv);
                    startCaptureTimerCounter();
                }else {
                    captureIvTime+=6;
                }
                break;
        }
    }

    /**
     * Scheduled with zero delay and a 1000 ms period, so the first decrement happens right away. A
     * new VTimer is built each time after the old one is stopped.
     */
    private void startAccTimerCounter() {
        stopAccTimerCounter();
        accPointTvTimer = new VTimer("sport_acc_");
        accPointTvTimer.schedule(new SportAccTimerTask(this), 0, 1000);
    }
    private void startBrakeTimerCounter() {
        stopBrakeTimerCounter();
        brakeTimer = new VTimer("sport_brake_");
        brakeTimer.schedule(new SportBrakeTimerTask(this), 0, 1000);
    }
    private void startCaptureTimerCounter() {
        stopCaptureTimerCounter();
        captureTimer = new VTimer("sport_capture_");
        captureTimer.schedule(new SportCaptureTimerTask(this), 0, 1000);
    }
    private void startPropertyTimerCounter() {
        stopPropertyTimerCounter();
        propertyTimer = new VTimer("sport_property_");
        propertyTimer.schedule(new SportPropertyTimerTask(this), 0, 1000);
    }
    private void startTurnTimerCounter() {
        stopTurnTimerCounter();
        turnTimer = new VTimer("sport_turn_");
        turnTimer.schedule(new SportTurnTimerTask(this), 0, 1000);
    }
    /**
     * Cancels the timer, purges its queue and drops the reference, so the start method and the
     * handler can call it whether or not a timer is running.
     */
    private void stopAccTimerCounter(){
        if(accPointTvTimer!=null){
            accPointTvTimer.cancel();
            accPointTvTimer.purge();
            accPointTvTimer = null;
        }
    }
    private void stopBrakeTimerCounter(){
        if(brakeTimer!=null){
            brakeTimer.cancel();
            brakeTimer.purge();
            brakeTimer = null;
        }
    }
    private void stopCaptureTimerCounter(){
        if(captureTimer!=null){
            captureTimer.cancel();
            captureTimer.purge();
            captureTimer = null;
        }
    }
    private void stopPropertyTimerCounter(){
        if(propertyTimer!=null){
            propertyTimer.cancel();
            propertyTimer.purge();
            propertyTimer = null;
        }
    }
    private void stopTurnTimerCounter(){
        if(turnTimer!=null){
            turnTimer.cancel();
            turnTimer.purge();
            turnTimer = null;
        }
    }
    @Override
    public boolean msgArrival(int msgId, final Object obj) {
        if (msgId == GlobalMsgID.TRACK_POINT_DATA_GENERATE) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null obj or one that is not TrackPointData throws here or in
                        // refreshPointLayout; the catch logs it and the message is dropped.
                        TrackPointData pointData = (TrackPointData) (obj);
                        refreshPointLayout(pointData);
                    } catch (Exception e) {
                        VLog.e("DrivePlayerTrackPointShowView", e);
                    }
                }
            });
        }
        return false;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens once at construction, while unregistration happens here on every
        // detach.
        AppLib.getInstance().trackMgr.unRegister(this);
    }
    /**
     * Receives the cancel codes from the timer tasks. It runs each removal by stopping the timer
     * before detaching the view, so no further ticks act on an icon that is gone.
     */
    WeakHandler messageHandler = new WeakHandler<DrivePlayerTrackPointShowView>(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TURN_IV_CANCEL:{
                    stopTurnTimerCounter();
                    // Clearing the field after removal is what lets refreshPointLayout treat the
                    // next event of this type as new.
                    trackPointll.removeView(pointTurnIv);
                    pointTurnIv=null;
                    break;
                }
                case ACC_IV_CANCEL:{
                    stopAccTimerCounter();
                    trackPointll.removeView(pointAccIv);
                    pointAccIv=null;
                    break;
                }
                case BRAKE_IV_CANCEL:{
                    stopBrakeTimerCounter();
                    trackPointll.removeView(pointBrakeIv);
                    pointBrakeIv=null;
                    break;
                }
                case CAPTURE_IV_CANCEL:{
                    stopCaptureTimerCounter();
                    trackPointll.removeView(pointCaptureIv);
                    pointCaptureIv=null;
                    break;
                }
                case PROPERTY_IV_CANCEL:{
                    stopPropertyTimerCounter();
                    trackPointll.removeView(pointPropertyIv);
                    pointPropertyIv=null;
                    break;
                }
            }
        }
    };

    /**
     * The timer tasks are static, so they hold no implicit reference to the outer view; the view
     * arrives as the onWeakRun argument instead.
     */
    private static final class SportAccTimerTask extends WeakTimerTask<DrivePlayerTrackPointShowView> {

        SportAccTimerTask(DrivePlayerTrackPointShowView dv) {
            super(dv);
        }
        @Override
        protected void onWeakRun(DrivePlayerTrackPointShowView dv) {
            // At zero or below it keeps sending the cancel code on each tick until the handler
            // stops this timer; above zero it only decrements.
            if (dv.accIvTime <= 0) {
                dv.messageHandler.sendEmptyMessage(ACC_IV_CANCEL);
            }else{
                dv.accIvTime--;
            }
        }
    }
    private static final class SportBrakeTimerTask extends WeakTimerTask<DrivePlayerTrackPointShowView> {

        SportBrakeTimerTask(DrivePlayerTrackPointShowView dv) {
            super(dv);
        }
        @Override
        protected void onWeakRun(DrivePlayerTrackPointShowView dv) {
            if (dv.brakeIvTime <= 0) {
                dv.messageHandler.sendEmptyMessage(BRAKE_IV_CANCEL);
            }else{
                dv.brakeIvTime--;
            }
        }
    }
    private static final class SportCaptureTimerTask extends WeakTimerTask<DrivePlayerTrackPointShowView> {

        SportCaptureTimerTask(DrivePlayerTrackPointShowView dv) {
            super(dv);
        }
        @Override
        protected void onWeakRun(DrivePlayerTrackPointShowView dv) {
            if (dv.captureIvTime <= 0) {
                dv.messageHandler.sendEmptyMessage(CAPTURE_IV_CANCEL);
            }else{
                dv.captureIvTime--;
            }
        }
    }
    private static final class SportPropertyTimerTask extends WeakTimerTask<DrivePlayerTrackPointShowView> {

        SportPropertyTimerTask(DrivePlayerTrackPointShowView dv) {
            super(dv);
        }
        @Override
        protected void onWeakRun(DrivePlayerTrackPointShowView dv) {
            if (dv.propertyIvTime <= 0) {
                dv.messageHandler.sendEmptyMessage(PROPERTY_IV_CANCEL);
            }else{
                dv.propertyIvTime--;
            }
        }
    }
    private static final class SportTurnTimerTask extends WeakTimerTask<DrivePlayerTrackPointShowView> {

        SportTurnTimerTask(DrivePlayerTrackPointShowView dv) {
            super(dv);
        }
        @Override
        protected void onWeakRun(DrivePlayerTrackPointShowView dv) {
            if (dv.turnIvTime <= 0) {
                // The same countdown rule as the other tasks, applied to turnIvTime and
                // TURN_IV_CANCEL.
                dv.messageHandler.sendEmptyMessage(TURN_IV_CANCEL);
            }else{
                dv.turnIvTime--;
            }
        }
    }
}
