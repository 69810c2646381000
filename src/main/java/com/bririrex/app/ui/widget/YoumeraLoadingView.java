/*
 * Shows an animated loading indicator in one of two looks, chosen by GlobalConfig.isGeelyCustom()
 * separately in the constructor, onMeasure and onDraw. The custom look is a fixed 26 dp white ring
 * with a dot, spun by rotating the whole view. The other look paints a background bitmap and, over
 * it, a foreground bitmap that is erased above a scrolling, rising wave, so the foreground fills
 * upward. Animations start lazily on the first draw and are dropped on detach, so a reattached
 * view restarts them.
 */
package com.bririrex.app.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fennera.geely.R;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.ui.util.DisplayUtils;

public class YoumeraLoadingView extends View {

    private ValueAnimator animatorX;
    private ValueAnimator animatorY;
    private final Paint mPaint;
    private Path mPath;
    private int mItemWaveLength;
    private int originY;
    private int halfWaveLen;
    private int dx, dy;
    private Bitmap bgBitmap;
    private Bitmap fgBitmap;

    private Paint mCirclePaint;
    private int halfWidth;
    private int halfHeight;
    private ObjectAnimator rotateAnim;

    public YoumeraLoadingView(Context context) {
        this(context, null);
    }

    private int dp2px(float dpVal) {
        return DisplayUtils.dip2px(getContext(), dpVal);
    }

    public YoumeraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this branch creates mCirclePaint, and only the other creates mPath and the bitmaps;
        // each draw branch uses just what its own branch built.
        if(GlobalConfig.isGeelyCustom()){
            mPaint = new Paint();
            mPaint.setColor(0xffffffff);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp2px(1));
            mCirclePaint = new Paint();
            mCirclePaint.setColor(0xffffffff);
            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setStrokeWidth(dp2px(1));
            mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        else{
            mPath = new Path();
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Each quadratic segment spans 32 dp with its control point 7 dp off the line, so two
            // segments make one full wave.
            mItemWaveLength = dp2px(32);
            originY = dp2px(7);
            halfWaveLen = mItemWaveLength / 2;
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_bg);
            fgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_bg_white);
        }
    }

    private Bitmap makeWave() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint srcPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath.reset();
        // The path starts 80 dp left of the view plus dx, with its level at 28 dp minus dy. Six
        // segments reach 192 dp to the right, and the shape then closes along the top edge, so the
        // filled area is everything above the wave.
        mPath.moveTo(-2 * mItemWaveLength - halfWaveLen + dx, dp2px(28) - dy);
        mPath.rQuadTo(halfWaveLen, -originY, mItemWaveLength, 0);
        mPath.rQuadTo(halfWaveLen, originY, mItemWaveLength, 0);
        mPath.rQuadTo(halfWaveLen, -originY, mItemWaveLength, 0);
        mPath.rQuadTo(halfWaveLen, originY, mItemWaveLength, 0);
        mPath.rQuadTo(halfWaveLen, -originY, mItemWaveLength, 0);
        mPath.rQuadTo(halfWaveLen, originY, mItemWaveLength, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(0, 0);
        mPath.close();
        canvas.drawPath(mPath, srcPainter);
        return bitmap;
    }

    private Bitmap makeWhiteBg() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint srcPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loading_bg_white), 0, 0, srcPainter);
        return bitmap;
    }

    private void startRotationAnim(){
        // Rotates the view once every 834 ms, forever. No interpolator is set, so the default
        // accelerate-decelerate one eases each turn.
        rotateAnim = ObjectAnimator.ofFloat(this, "rotation", 0, 360).setDuration(834);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.start();

    }
    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and nulling each animator lets the null checks in onDraw start fresh ones if
        // the view is attached again.
        if (animatorX != null) {
            animatorX.cancel();
            animatorX.removeAllUpdateListeners();
            animatorX = null;
        }
        if (animatorY != null) {
            animatorY.cancel();
            animatorY.removeAllUpdateListeners();
            animatorY = null;
        }
        if (rotateAnim != null) {
            rotateAnim.cancel();
            rotateAnim.removeAllUpdateListeners();
            rotateAnim = null;
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("SuspiciousNameCombination")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(GlobalConfig.isGeelyCustom()){
            canvas.drawCircle(halfWidth, halfHeight, dp2px(12), mPaint);
            canvas.drawCircle(dp2px(12), dp2px(7), dp2px(2), mCirclePaint);
            if (rotateAnim == null) {
                startRotationAnim();
            }
        }
        else{
            canvas.drawBitmap(bgBitmap, 0, 0, null);
            // The offscreen layer keeps DST_OUT from reaching bgBitmap. Only the foreground inside
            // the layer is erased where the wave mask is opaque, and the layer is then composited
            // over the background.
            int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(fgBitmap, 0, 0, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(makeWave(), 0, 0, mPaint);
            // The mode must be cleared because mPaint is also the layer and foreground paint on
            // the next frame.
            mPaint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
            if (animatorX == null) {
                startAnimX();
                startAnimY();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(GlobalConfig.isGeelyCustom()){
            setMeasuredDimension(dp2px(26), dp2px(26));
        }
        // Both halves come from the measured width; with the custom 26 by 26 dp measure, each is
        // 13 dp.
        halfWidth = getMeasuredWidth() / 2;
        halfHeight = getMeasuredWidth() / 2;
    }

    public void startAnimX() {
        // dx runs linearly from 0 to 80 dp in 1030 ms, sliding the wave right. postInvalidate lets
        // the update request a redraw from any thread.
        animatorX = ValueAnimator.ofInt(0, mItemWaveLength * 5 / 2).setDuration(1030);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setInterpolator(new LinearInterpolator());
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dx = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animatorX.start();
    }

    public void startAnimY() {
        // dy runs from 0 to 35 dp over the same period. This raises the level from 28 dp below the
        // top to 7 dp above it, where no part of the wave remains inside the view.
        animatorY = ValueAnimator.ofInt(0, dp2px(28) + originY).setDuration(1030);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setInterpolator(new LinearInterpolator());
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dy = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animatorY.start();
    }
}
