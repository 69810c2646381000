/*
 * A SmoothViewPager with setScrollEenable, which turns swiping on or off by passing the opposite
 * flag to setNoScroll.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the tabbed screens: a SmoothViewPager whose swiping a screen can switch off.
 */
public class MyViewPager extends SmoothViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEenable(boolean enable) {
        // true calls setNoScroll(false), and false calls setNoScroll(true).
        setNoScroll(!enable);
    }
}
