/*
 * Supplies the base pull-to-refresh view with a plain ListView, built from this view's layout
 * attributes, as its scrolling content; the three constructors pass their arguments straight to
 * the base.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is pulled to refresh.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        // The mode goes to the base unchanged; this class reads it nowhere else.
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The list takes the layout's list attributes; its id stays with this view.
        listView.setId(android.R.id.list);
        return listView;
    }
}
