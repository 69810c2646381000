/*
 * Static helpers for Android views. They run an action once a view is attached or after its next
 * layout pass, apply one text colour or visibility to several views while skipping nulls, rotate a
 * view by 180 degrees, and show or hide a container depending on whether given views are visible.
 */
package com.bririrex.app.sdk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bririrex.app.sdk.utils.callback.VoidAction;

public class ViewUtils {
    /**
     * 视图附加到窗口后执行函数，已附加时立即执行
     */
    public static void doOnAttach(final View v, final VoidAction action){
        // An attached view runs the action at once on the caller's thread. Otherwise the listener
        // removes itself before invoking, so the action runs only on the first attach.
        if(ViewCompat.isAttachedToWindow(v)) {
            action.invoke();
        } else {
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    v.removeOnAttachStateChangeListener(this);
                    action.invoke();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    /**
     * 等视图布局（margin+width+height）完成之后执行函数，一般使用里获取布局
     */
    public static void doOnGlobalLayout(final View v, final VoidAction action){
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer is fetched again rather than reused, because a view's observer can
                // change between registration and callback. Removing the listener first makes the
                // action run for one layout pass only.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.invoke();
            }
        });
    }

    public static void fillTextColor(int color, TextView... tvs){
        for(TextView tv : tvs){
            if(tv != null){
                tv.setTextColor(color);
            }
        }
    }

    public static void fillVisibleOrInvisible(boolean isVisible, View... views){
        for(View v : views){
            if(v != null){
                v.setVisibility(isVisible ? View.VISIBLE: View.INVISIBLE);
            }
        }
    }

    public static void fillVisibleOrGone(boolean isVisible, View... views){
        for(View v : views){
            if(v != null){
                v.setVisibility(isVisible ? View.VISIBLE: View.GONE);
            }
        }
    }

    public static void startUpDownAnim(View v, boolean up, long durationMillis){
        float fromDegrees = up ? 0.0f : 180.0f;
        float toDegrees = up ? 180.0f : 0.0f;
        Animation updownAnim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the end angle, so an up call turns the view 0 to 180 degrees around its
        // centre and stays flipped until a down call turns it back from 180 to 0.
        updownAnim.setFillAfter(true);
        updownAnim.setDuration(durationMillis);
        updownAnim.setInterpolator(new LinearInterpolator());
        v.startAnimation(updownAnim);
    }

    /**
     * 当viewGroup中一个子view显示时，该viewGroup则显示，否则该viewGroup隐藏
     * @param views 子views
     */
    public static void visibleSelfBySubview(ViewGroup viewGroup, View... views){
        // The group stays visible only if some child is both VISIBLE and among views; views that
        // are not its children are ignored. With no views passed, the group becomes GONE.
        int count = viewGroup.getChildCount();
        for(int index = 0; index < count; index++){
            View child = viewGroup.getChildAt(index);
            if(child.getVisibility() == View.VISIBLE){
                for(View v : views){
                    if(v == child){
                        fillVisibleOrGone(true, viewGroup);
                        return;
                    }
                }
            }
        }
        viewGroup.setVisibility(View.GONE);
    }

    public static void visibleSelfByViews(View root, View... views){
        for(View v : views){
            if(v.getVisibility() == View.VISIBLE){
                root.setVisibility(View.VISIBLE);
                return;
            }
        }
        root.setVisibility(View.GONE);
    }
}
