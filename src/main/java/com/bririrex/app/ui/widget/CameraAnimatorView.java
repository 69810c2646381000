/*
 * Draws a looping four-phase morph of three shapes: an outlined rounded rectangle, a stroked
 * circle and a small filled rounded rectangle. Four ValueAnimators each run from 0 to 1, and each
 * one's end listener sets animatorPhase to the next phase and starts the next animator. The fourth
 * restarts the first, so the cycle repeats until stopped. Each update writes the shared animValue
 * and invalidates, and onDraw uses animatorPhase to choose which set of interpolated geometry to
 * draw. stopAnimator sets the stopped flag so the end listeners stop chaining, and startAnimator
 * clears it and resumes from phase one.
 */
package com.bririrex.app.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;

public class CameraAnimatorView extends View
{
    /**
     * Set only in onSizeChanged, so both are 0 until the first layout and any centre-based drawing
     * before that lands at the top-left corner.
     */
    private       int height = 0;
    private       int width  = 0;
    public static final String TAG        = "CameraAnimatorView";
    
    /**
     * Phase ids read by the switch in onDraw; the end listeners advance them in the order 1, 2, 3,
     * 4, then back to 1.
     */
    public static final int ANIMATOR = 1;
    public static final int ANIMATOR2 = 2;
    public static final int ANIMATOR3 = 3;
    public static final int ANIMATOR4 = 4;
    
    /**
     * Written by the end listeners and by startAnimator and read by onDraw, so it selects which
     * formula set animValue is applied to.
     */
    public int animatorPhase = ANIMATOR;

    private Paint paintRoundRect;
    private Paint paintDrawCircle;
    private Paint paintSmallRoundRect;
    /**
     * One value shared by all four animators; it holds the current fraction, 0 to 1, of whichever
     * animator is running at the time.
     */
    private float animValue;

    private ValueAnimator animator;
    private ValueAnimator animator2;
    private ValueAnimator animator3;
    private ValueAnimator animator4;
    /**
     * Checked by every end listener; cancel also reports an end, so without this flag stopAnimator
     * would start the next phase.
     */
    private boolean stopped;
    
    public CameraAnimatorView(Context context)
    {
        this(context, null);
    }

    public CameraAnimatorView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CameraAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initData();
    }

    private void initData()
    {
        paintRoundRect = new Paint();
        paintRoundRect.setAntiAlias(true);
        paintRoundRect.setColor(getResources().getColor(R.color.color_989EA3));
        paintRoundRect.setStyle(Paint.Style.STROKE);
        paintRoundRect.setStrokeWidth(dip2px(2));

        paintDrawCircle = new Paint();
        paintDrawCircle.setAntiAlias(true);
        paintDrawCircle.setColor(getResources().getColor(R.color.color_DFDFDF));
        paintDrawCircle.setStyle(Paint.Style.STROKE);
        // onDraw rewrites this width on every frame; 11 dp is the value phase one starts from.
        paintDrawCircle.setStrokeWidth(dip2px(11));

        paintSmallRoundRect = new Paint();
        paintSmallRoundRect.setAntiAlias(true);
        paintSmallRoundRect.setColor(getResources().getColor(R.color.color_C9C0C0));
        paintSmallRoundRect.setStyle(Paint.Style.FILL);
        paintSmallRoundRect.setStrokeWidth(dip2px(1));

        // Durations 4000, 3267, 3866 and 3400 ms make one full cycle last 14533 ms.
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(4000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        attachUpdateListener(animator);

        animator2 = ValueAnimator.ofFloat(0, 1f);
        animator2.setDuration(3267);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        attachUpdateListener(animator2);

        animator3 = ValueAnimator.ofFloat(0, 1f);
        animator3.setDuration(3866);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        attachUpdateListener(animator3);

        animator4 = ValueAnimator.ofFloat(0, 1f);
        animator4.setDuration(3400);
        animator4.setInterpolator(new AccelerateDecelerateInterpolator());
        attachUpdateListener(animator4);

        // Chains phase one to phase two; setting animatorPhase before start means the first frame
        // of animator2 is drawn with the phase-two formulas.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopped) return;
                animatorPhase = ANIMATOR2;
                animator2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopped) return;
                animatorPhase = ANIMATOR3;
                animator3.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopped) return;
                animatorPhase = ANIMATOR4;
                animator4.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Closes the loop by going back to the first animator, so the sequence repeats until
        // stopAnimator is called.
        animator4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopped) return;
                animatorPhase = ANIMATOR;
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Rounds half up; at density 2.75, 2 dp gives 5.5 + 0.5 = 6 px.
     */
    public int dip2px(int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Each case at animValue 1 yields the geometry the next case yields at 0. For example, the
        // large rectangle's left edge ends phase one at 41 − 36 = 5 dp and starts phase two at 5
        // dp. Each term is rounded on its own, so an edge can differ by a pixel, as with 250 + 36
        // against 285.
        switch (animatorPhase)
        {
             case ANIMATOR:
                 //大圆角矩形
                 canvas.drawRoundRect(new RectF(dip2px(41) - dip2px(36) * animValue,
                                 dip2px(28) + dip2px(16) * animValue,
                                 dip2px(250) + dip2px(36) * animValue,
                                 dip2px(152) - dip2px(16) * animValue),
                         dip2px(8) + dip2px(17) * animValue,
                         dip2px(8) + dip2px(17) * animValue,
                         paintRoundRect);

                 //圆
                 paintDrawCircle.setStrokeWidth(dip2px(11) - dip2px(5) * animValue);
                 // Slides the circle 101 dp left of centre while the radius shrinks from 28 to 17
                 // dp and the stroke from 11 to 6 dp.
                 canvas.drawCircle(width/2 - dip2px(101) * animValue,height/2,
                         dip2px(28) - dip2px(11) * animValue,paintDrawCircle);

                 //小圆角
                 canvas.drawRoundRect(new RectF(dip2px(53) + dip2px(175) * animValue,
                                 dip2px(39) + dip2px(19) * animValue,
                                 dip2px(79) + dip2px(175) * animValue,
                                 dip2px(45) + dip2px(19) * animValue),
                         dip2px(3),
                         dip2px(3),
                         paintSmallRoundRect);

                break;

            case ANIMATOR2:
                 //大圆角矩形
                 canvas.drawRoundRect(new RectF(dip2px(5) + dip2px(43) * animValue,
                                 dip2px(44) + dip2px(7) * animValue,
                                 dip2px(285) - dip2px(43) * animValue,
                                 dip2px(136) - dip2px(7) * animValue),
                         dip2px(25) + dip2px(18) * animValue,
                         dip2px(25) + dip2px(18) * animValue,
                         paintRoundRect);


                 //圆
                 paintDrawCircle.setStrokeWidth(dip2px(6) - dip2px(1) * animValue);
                 // Starts at the phase-one end, width/2 − 101 dp, radius 17 dp, and moves 40 dp
                 // right while the radius drops to 13 dp.
                 canvas.drawCircle(width/2 - dip2px(101) + dip2px(40) * animValue,
                         height/2,
                         dip2px(28) - dip2px(11) - dip2px(4) * animValue,
                         paintDrawCircle);

                 //小圆角
                 canvas.drawRoundRect(new RectF(dip2px(53) + dip2px(175) - dip2px(37) * animValue,
                                 dip2px(39) + dip2px(19) + dip2px(29) * animValue,
                                 dip2px(79) + dip2px(175) - dip2px(37) * animValue,
                                 dip2px(45) + dip2px(19) + dip2px(29) * animValue),
                         dip2px(3),
                         dip2px(3),
                         paintSmallRoundRect);
                 break;

            case ANIMATOR3:
                //大圆角矩形
                canvas.drawRoundRect(new RectF(dip2px(48) + dip2px(17) * animValue,
                                dip2px(51) - dip2px(36) * animValue,
                                dip2px(242) - dip2px(17) * animValue,
                                dip2px(129) + dip2px(46) * animValue),
                        dip2px(43) + dip2px(37) * animValue,
                        dip2px(43) + dip2px(37) * animValue,
                        paintRoundRect);

                //圆
                paintDrawCircle.setStrokeWidth(dip2px(5) + dip2px(5) * animValue);
                // Uses an absolute x of 84 dp, which meets phase two's end of width/2 − 61 dp only
                // when the view is 290 dp wide.
                canvas.drawCircle(dip2px(84) + dip2px(61) * animValue,
                        height/2 + dip2px(5) * animValue,
                        dip2px(13) + dip2px(11) * animValue,
                        paintDrawCircle);


                //小圆角
                canvas.drawRoundRect(new RectF(dip2px(191) - dip2px(64) * animValue,
                                dip2px(87) - dip2px(82) * animValue,
                                dip2px(217) - dip2px(55) * animValue,
                                dip2px(93) - dip2px(78) * animValue),
                        dip2px(3) + dip2px(2) * animValue,
                        dip2px(3) + dip2px(2) * animValue,
                        paintSmallRoundRect);
                break;

            case ANIMATOR4:
                //大圆角矩形
                canvas.drawRoundRect(new RectF(dip2px(65) - dip2px(24) * animValue,
                                dip2px(15) + dip2px(13) * animValue,
                                dip2px(225) + dip2px(25) * animValue,
                                dip2px(175) - dip2px(23) * animValue),
                        dip2px(80) - dip2px(72) * animValue,
                        dip2px(80) - dip2px(72) * animValue,
                        paintRoundRect);

                //圆
                paintDrawCircle.setStrokeWidth(dip2px(10) + dip2px(1) * animValue);
                // Moves back to the horizontal centre and ends at radius 28 dp and stroke 11 dp,
                // the values phase one starts from.
                canvas.drawCircle(width / 2,
                        height / 2 + dip2px(5) - dip2px(5) * animValue,
                        dip2px(24) + dip2px(4) * animValue,
                        paintDrawCircle);

                //小圆角
                canvas.drawRoundRect(new RectF(dip2px(127) - dip2px(74) * animValue,
                                dip2px(5) + dip2px(34) * animValue,
                                dip2px(162) - dip2px(83) * animValue,
                                dip2px(15) + dip2px(30) * animValue),
                        dip2px(5) - dip2px(2)  * animValue,
                        dip2px(5) - dip2px(2) * animValue,
                        paintSmallRoundRect);


                break;

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached here so onDraw can centre the circle without asking for the size on each frame.
        width = w;
        height = h;
    }

    private void attachUpdateListener(ValueAnimator anim) {
        // Clearing first keeps repeated calls from startAnimator from stacking listeners that
        // would each write animValue and invalidate.
        anim.removeAllUpdateListeners();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // invalidate only schedules a redraw, so onDraw reads the latest animValue
                // together with the current animatorPhase.
                animValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Does nothing if the first animator is already started. After a stop, it reattaches the
     * update listeners and resets the phase, so the cycle starts again from phase one.
     */
    public void startAnimator()
    {
        if(!animator.isStarted()) {
            if (stopped) {
                stopped = false;
                attachUpdateListener(animator);
                attachUpdateListener(animator2);
                attachUpdateListener(animator3);
                attachUpdateListener(animator4);
                // The phase can be left at 2, 3 or 4 after a stop, but animator is the one
                // started, so the phase has to match it.
                animatorPhase = ANIMATOR;
            }
            VLog.v(TAG," animator.start();");
            animator.start();
        }
    }

    public void stopAnimator()
    {
        // Update listeners are removed before cancel, so no further frames are driven.
        // startAnimator attaches them again.
        animator.removeAllUpdateListeners();
        animator2.removeAllUpdateListeners();
        animator3.removeAllUpdateListeners();
        animator4.removeAllUpdateListeners();

        // The end listeners are still attached, and cancel also triggers onAnimationEnd on a
        // running animator. The stopped flag keeps them from starting the next animator.
        stopped = true;
        animator.cancel();
        animator2.cancel();
        animator3.cancel();
        animator4.cancel();
    }
}
