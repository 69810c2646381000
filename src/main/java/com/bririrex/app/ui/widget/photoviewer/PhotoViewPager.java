/*
 * Behaves as a plain ViewPager except that a touch event that makes its interception throw
 * IllegalArgumentException is simply not intercepted.
 */
package com.bririrex.app.ui.widget.photoviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of full-screen photos: a zoomed PhotoView keeps the drag until it reaches its edge
 * (through canScrollHorizontally), and a pinch that ends over the pager does not break it.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false from the catch below leaves the event to the child instead of ending
            // touch dispatch with an exception.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer index of a pinch that the pager did not see go down.
            return false;
        }
    }
}
