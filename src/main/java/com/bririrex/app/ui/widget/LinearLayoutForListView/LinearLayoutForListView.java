/*
 * Keeps one child view per adapter position in a LinearLayout. It asks the adapter for each view
 * and passes the current child at that index as the view to reuse. A DataSetObserver registered on
 * the adapter reruns the same binding on every change or invalidation, and setAdapter moves that
 * observer from the old adapter to the new one. Clicks on any child go to the single item-click
 * listener, with the child's position.
 */
package com.bririrex.app.ui.widget.LinearLayoutForListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that holds one child for each item of an adapter, for short lists inside a
 * scrolling parent; it lays the children out again when the adapter's data change.
 */
public class LinearLayoutForListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the previous adapter's changes from rebinding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindViews();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void bindViews() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // Passing the existing child lets the adapter reuse it; if the adapter returns that
            // same object, the child stays in place.
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            // The listener is set again on every bind so the captured position matches the child's
            // current index. It reads onItemClickListener at click time, so a listener set later
            // still applies.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        // Drops children past the adapter's count: going from 5 items to 3 removes the children at
        // 3 and 4, and a null adapter removes them all.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
    }
}
