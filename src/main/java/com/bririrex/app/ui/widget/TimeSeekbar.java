/*
 * A SeekBar subclass with nothing added; the three constructors only forward to SeekBar's, and the
 * two-argument one is the one layout inflation calls.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the live player's time line; its progress is the time in seconds from the
 * start of the line.
 */
public class TimeSeekbar extends SeekBar {

    public TimeSeekbar(Context context) {
        super(context);
    }

    public TimeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
