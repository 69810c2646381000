/*
 * Supplies the base pull-to-refresh view with a plain GridView as its scrolling content, built
 * from this view's layout attributes.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is pulled to refresh.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // Gives the grid the framework's list id, so lookups of android.R.id.list inside this view
        // find it.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
