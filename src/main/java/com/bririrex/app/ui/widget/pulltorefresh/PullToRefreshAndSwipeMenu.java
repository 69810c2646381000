/*
 * Adds no behaviour to ListView: the three constructors pass straight to it, so it measures,
 * scrolls and handles touches as any ListView does.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The message and collection lists: a plain ListView to which its screens hand the adapter and
 * the item clicks.
 */
public class PullToRefreshAndSwipeMenu extends ListView {

    public PullToRefreshAndSwipeMenu(Context context) {
        super(context);
    }

    public PullToRefreshAndSwipeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAndSwipeMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
