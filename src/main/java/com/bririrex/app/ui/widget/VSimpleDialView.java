/*
 * Draws an arc of tick marks and a triangular pointer that animate toward a target angle. setSpeed
 * turns a speed into a target angle and starts a pool thread, at most one at a time. While the
 * current angle differs from the target, that thread posts a message to uiHandler every 40 ms, and
 * each message moves curDegrees one fixed step, clamps it at the target and redraws. curDegrees,
 * aimDegress, updateDegress and isUpdating are shared between that thread and the handler. The
 * thread ends after about 10 seconds with no pending move.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.widget.WeakHandler;

public class VSimpleDialView extends View {
    
    /**
     * A tick is drawn at every angle that is a multiple of 3.
     */
    private static final int sample = 3;
    /**
     * Angles used by the dial, from 135 to 405, a 270-degree sweep. An angle of 405 means speed 0.
     */
    private static final int[] degree = {135,405};
    /**
     * Message code that uiHandler responds to.
     */
    private static final int HANDLER_ID = 6688;
    
    private Point center;
    private int width,height,radius;
    private Paint paintTheme;
    private Paint paintBlack;
    private boolean isUpdating = false;
    
    //点要以多少速度从开始转到结束位置
    private static final int UPDATE_RATE = 40;
    /**
     * UPDATE_RATE serves both as the 40 ms message interval and as the number of steps, so a full
     * move takes about 40 x 40 ms = 1.6 s.
     */
    private float updateDegress;
    private float aimDegress;
    private float curDegrees;
    
    public VSimpleDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        aimDegress = degree[1];
        // Starts at rest on the target, so nothing animates until setSpeed changes the target.
        curDegrees = aimDegress;
        paintTheme = new Paint();
        paintBlack = new Paint();
        int themeColor = context.getResources().getColor(R.color.widget_trackmap_dial_speed);
        int blackColor = context.getResources().getColor(R.color.widget_trackmap_dial_normal);
        paintTheme.setColor(themeColor);
        paintTheme.setStrokeWidth(2);
        paintTheme.setAntiAlias(true);
        paintTheme.setStyle(Paint.Style.FILL);
        paintBlack.setColor(blackColor);
        paintBlack.setStrokeWidth(2);
        paintBlack.setAntiAlias(true);
        paintBlack.setStyle(Paint.Style.FILL);
    }

    
    private void drawDial(Canvas canvas) {
        float lineRadius = 0.9f;
        // Loops over integer angles 135 to 405 inclusive; the multiple-of-3 test gives ticks at
        // 135, 138 and so on up to 405, 91 in all.
        for(int i = degree[0];i <= degree[1];i ++){
            if(i % sample == 0){
                float x0 = radius * (float) Math.sin(Math.toRadians(i));
                float y0 = radius * (float) Math.cos(Math.toRadians(i));
                float x1 = radius * (float) Math.sin(Math.toRadians(i)) * lineRadius;
                float y1 = radius * (float) Math.cos(Math.toRadians(i)) * lineRadius;
                // Ticks at or above the current angle take the theme colour and the rest take the
                // normal colour. Because rising speed lowers the angle from 405, the coloured part
                // of the arc grows with speed.
                if(i >= curDegrees){
                    // The point for angle i is (center.x - r cos i, center.y + r sin i), and each
                    // tick runs from the radius in to 0.9 of it. This puts 405 at the lower left,
                    // 270 at the top and 135 at the lower right.
                    canvas.drawLine(center.x - y0, center.y + x0, center.x - y1, center.y + x1, paintTheme);
                }else{
                    canvas.drawLine(center.x - y0, center.y + x0, center.x - y1, center.y + x1, paintBlack);
                }
            }
        }
        
        // Converting to 90 - curDegrees lets the same mapping as the ticks place the pointer. Its
        // tip sits at 0.89 of the radius on the current angle, and its two base corners sit at
        // 0.81 of the radius, 5 degrees to either side.
        float degree = -curDegrees+90;
        float rr = 0.89f;
        float baseRadius = 0.81f;
        int dd = 5;
        float x0 = radius * (float) Math.sin(Math.toRadians(degree)) * rr;
        float y0 = radius * (float) Math.cos(Math.toRadians(degree)) * rr;
        float x1 = radius * (float) Math.sin(Math.toRadians(degree-dd)) * baseRadius;
        float y1 = radius * (float) Math.cos(Math.toRadians(degree-dd)) * baseRadius;
        float x2 = radius * (float) Math.sin(Math.toRadians(degree+dd)) * baseRadius;
        float y2 = radius * (float) Math.cos(Math.toRadians(degree+dd)) * baseRadius;
        Path path = new Path();
        path.moveTo(center.x - x0, center.y + y0);// 此点为多边形的起点
        path.lineTo(center.x - x1, center.y + y1);
        path.lineTo(center.x - x2, center.y + y2);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paintTheme);
    }
    
    private void startUpdateThread() {
        // Only one animation thread runs at a time; a later setSpeed only changes the target that
        // thread is following.
        if(isUpdating) return;
        isUpdating = true;
        VThreadPool.start(new VRunnable("view_speed"){
            int maxElapsed = 10*1000;
            int elapsed = 0;
            @Override
            protected void onFinish2() {
                super.onFinish2();
                isUpdating = false;
            }
            @Override
            public void vrun() {
                // The inner loop posts a step every 40 ms until the target is reached and resets
                // the idle count. The outer loop then waits in 200 ms sleeps and ends after 10000
                // ms, that is 50 checks, with no new target.
                while (elapsed < maxElapsed) {
                    while (curDegrees != aimDegress) {
                        uiHandler.sendEmptyMessage(HANDLER_ID);
                        TimeUtils.sleep(UPDATE_RATE);
                        elapsed = 0;
                    }
                    elapsed += 200;
                    TimeUtils.sleep(200);
                }
                // Allows the next setSpeed to start a new thread; onFinish2 also clears the flag.
                isUpdating = false;
            }
            
        });
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        drawDial(canvas);
        super.onDraw(canvas);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centre and radius change only when the size changes, and the radius is half the shorter
        // side. drawDial needs center, which is set only here.
        if (this.width != this.getWidth() || this.height != this.getHeight()){
            this.width = this.getWidth();
            this.height = this.getHeight();
            center = new Point(width/2,height/2);
            radius = Math.min(width, height) / 2;
        }
    }
    
    public void setSpeed(float speed) {
        // Speed is capped at the 270-degree span and subtracted from 405, at one degree per unit.
        // Speed 100 gives 305, and speed 300 is capped to give 135. A negative speed gives an
        // angle above 405.
        float aimSpeed = -Math.min(speed, (degree[1]-degree[0]));
        // The cast truncates, so speed 100.7 gives 304.3, stored as 304.
        int aim = (int) (degree[1]+aimSpeed);
        if(aimDegress == aim) return;
        aimDegress = aim;
        // For example, moving from 405 to 305 gives a step of -100 / 40 = -2.5 degrees per
        // message.
        updateDegress = (aimDegress - curDegrees)/UPDATE_RATE;
        startUpdateThread();
    }
    
    public WeakHandler<VSimpleDialView> uiHandler = new WeakHandler<VSimpleDialView>(this) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == HANDLER_ID){
                curDegrees += updateDegress;
                // A zero step would never arrive, so the angle jumps straight to the target.
                if(updateDegress==0) curDegrees = aimDegress;
                // The clamp is on the side the step moves toward. This makes the last message land
                // exactly on the target, which ends the thread's inequality loop.
                if(updateDegress > 0){
                    if(curDegrees > aimDegress){
                        curDegrees = aimDegress;
                    }
                }else{
                    if(curDegrees < aimDegress){
                        curDegrees = aimDegress;
                    }
                }
                invalidate();
            }
        }
    };
}
