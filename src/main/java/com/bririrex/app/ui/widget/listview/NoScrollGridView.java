/*
 * Adds nothing of its own: each of the three constructors passes its arguments unchanged to the
 * gridview package's class, so layouts may name it under either package.
 */
package com.bririrex.app.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid that shows all its rows inside a scrolling parent, under the list package's name:
 * the gridview package's NoScrollGridView.
 */
public class NoScrollGridView extends com.bririrex.app.ui.widget.gridview.NoScrollGridView {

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
