/*
 * Lets the user reorder a grid by hand. A long press records the pressed position and dims its
 * cell, and from then on this view consumes every touch event of that gesture itself. On lifting,
 * it asks the adapter to swap the picked cell with the one under the finger, but only when the
 * adapter is a VGridAdapter.
 */
package com.bririrex.app.ui.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose cells are dragged onto each other: a long press picks a cell up, and releasing it
 * over another cell tells the VGridAdapter to swap them. It shows all its rows inside a
 * scrolling parent.
 */
public class VGridView extends GridView {
    /**
     * Adapter position of the picked-up cell, or INVALID_POSITION when no drag is under way; it is
     * the only state shared by the long-press listener and onTouchEvent.
     */
    private int dragPosition = INVALID_POSITION;

    public VGridView(Context context) {
        this(context, null);
    }

    public VGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a measure spec can carry,
        // lets the grid take the full height of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a cell is held every event is consumed below, so the grid neither scrolls nor
        // fires clicks during the drag.
        if (dragPosition != INVALID_POSITION) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int from = dragPosition;
                dragPosition = INVALID_POSITION;
                // Children are indexed from the first visible position, so position 12 with first
                // visible 8 is child 4; the lookup gives null when the cell has scrolled off.
                View fromView = getChildAt(from - getFirstVisiblePosition());
                if (fromView != null) {
                    fromView.setAlpha(1f);
                }
                // A cancel never swaps, and a release off every cell or on the picked cell itself
                // is dropped by the check below.
                int to = action == MotionEvent.ACTION_UP ? pointToPosition((int) ev.getX(), (int) ev.getY()) : INVALID_POSITION;
                if (to != INVALID_POSITION && to != from && getAdapter() instanceof VGridAdapter) {
                    ((VGridAdapter) getAdapter()).onItemSwap(from, fromView, to, getChildAt(to - getFirstVisiblePosition()));
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
