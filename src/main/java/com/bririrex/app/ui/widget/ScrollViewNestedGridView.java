/*
 * GridView that measures tall enough to show all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义的GridView，作用是避免在ScrollView中只显示一行的问题
 */

public class ScrollViewNestedGridView extends GridView {

    public ScrollViewNestedGridView(Context context) {
        super(context);
    }

    public ScrollViewNestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewNestedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within a MeasureSpec's size bits, leaving the mode bits
        // intact; with AT_MOST the grid reports its full content height instead of one row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
