/*
 * Adds no behavior of its own: each constructor passes straight to ScrollViewNestedGridView, so
 * measuring and drawing are entirely that class's.
 */
package com.bririrex.app.ui.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;

import com.bririrex.app.ui.widget.ScrollViewNestedGridView;

/**
 * A grid that shows all its rows inside a scrolling parent: the ScrollViewNestedGridView.
 */
public class NoScrollGridView extends ScrollViewNestedGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
