/*
 * Adds nothing to PullToRefreshGridView: both constructors pass straight through, so it differs
 * only in its type, which layouts can name.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh grid that stands as the inner scrolling view of a StickyNavLayout.
 */
public class PullToRefreshStickNavGridView extends PullToRefreshGridView {

    public PullToRefreshStickNavGridView(Context context) {
        super(context);
    }

    public PullToRefreshStickNavGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
