/*
 * Extends ViewPager with a switch that turns paging off completely. It also takes over the gesture
 * from its children as soon as a move event lands more than 20 px horizontally from the previous
 * event's x.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动，并在水平移动超过阈值时拦截触摸事件的 ViewPager
 */
public class SmoothViewPager extends ViewPager {

    private int preX = 0;
    /**是否全局的禁止滑动*/
    private boolean noScroll = false;
    
    public SmoothViewPager(Context context) {
        super(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                preX = (int) ev.getX();
            }
            else {
                // preX is refreshed on every event below the threshold, so the test compares
                // consecutive events and not the total drag.
                if(Math.abs((int) ev.getX() - preX ) > 20){
                    return true;
                }
                else{
                    preX = (int) ev.getX();
                }
               
            }
            // An exception from the superclass is logged and reported as not intercepted, so the
            // touch stays with the children.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is disabled the pager consumes no touches, so swipes never change the page.
        if (noScroll)
            return false;
        else
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
