/*
 * A SmoothViewPager that adds clearLimit, which calls setNoScroll(false) so swiping is allowed
 * again after it was switched off.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the on-road tabs: a SmoothViewPager whose swipe limit the tab buttons clear.
 */
public class OnroadViewPager extends SmoothViewPager {

    public OnroadViewPager(Context context) {
        super(context);
    }

    public OnroadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the pager swipe again after a tab was chosen. */
    public void clearLimit() {
        setNoScroll(false);
    }
}
