/*
 * A horizontal scroll view that sends changes in horizontal scroll position, and hits on the left
 * or right limit, to a single OnScrollListener. It also exposes a flag that is true only while its
 * own layout runs, so callbacks fired during layout can be told apart from the others. Touch
 * scrolling by the user can be switched off while scrolling from code keeps working.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class VHorizontalScrollView extends HorizontalScrollView {
    private boolean isLayouting = false;
    private OnScrollListener listener;
    
    public VHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public VHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public VHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public VHorizontalScrollView(Context context) {
        super(context);
    }
    
    /**
     * Width of the first child, which is the scrolled content. It is 0 when there is no child or
     * before that child has been laid out.
     */
    public int getContentWidth() {
        if (getChildCount() > 0)
            return getChildAt(0).getWidth();
        return 0;
    }
    
    public boolean isLayouting() {
        return isLayouting;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The flag brackets super.onLayout, so any scroll callback raised by layout sees
        // isLayouting() return true.
        isLayouting = true;
        super.onLayout(changed, l, t, r, b);
        isLayouting = false;
    }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (listener != null) {
            // Only horizontal clamping is passed on, meaning scrollX reached the left or right
            // limit.
            if (clampedX) {
                listener.onOverScrolled(this, scrollX, clampedX);
            }
        }
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Scroll changes that leave x unchanged are not reported, and the listener only
            // receives the new and old x.
            if (l != oldl) {
                listener.onScrollChange(this, l, oldl);
            }
        }
    }
    
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }
    
    /**
     * 当设置为false时,禁止用户滑动,代码可以滑动(scrollTo,fling,smoothScrollBy)
     */
    public void setScrollEnable(boolean isOk) {
        // Passing null removes the blocker. Otherwise touchListener takes every touch event before
        // the scroll view's own touch handling sees it.
        setOnTouchListener(isOk ? null:touchListener);
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the event, so the view never starts a drag.
            return true;
        }
    };
    
    public interface OnScrollListener {
        void onScrollChange(VHorizontalScrollView scrollView, int x, int oldx);
        
        void onOverScrolled(VHorizontalScrollView scrollView, int scrollX, boolean clampedX);
    }
}
