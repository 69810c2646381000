/*
 * Adds no behaviour of its own: each of the three standard view constructors passes its arguments
 * unchanged to VHorizontalScrollView, so layouts can declare the widget under this name.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sideways-scrolling time scale of the live player: a VHorizontalScrollView.
 */
public class TimeSeekHorScrollview extends VHorizontalScrollView {

    public TimeSeekHorScrollview(Context context) {
        super(context);
    }

    public TimeSeekHorScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeSeekHorScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
