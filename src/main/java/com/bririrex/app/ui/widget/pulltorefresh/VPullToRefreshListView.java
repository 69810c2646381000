/*
 * Adds nothing to PullToRefreshListView and exposes only its two plain constructors, not the one
 * that takes a mode.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the trip and rate-plan screens: a PullToRefreshListView.
 */
public class VPullToRefreshListView extends PullToRefreshListView {

    public VPullToRefreshListView(Context context) {
        super(context);
    }

    public VPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
