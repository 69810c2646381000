/*
 * Extends View with only the three standard constructors, so it inflates from a layout and draws
 * nothing beyond what View draws, such as its background.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The flow statistic chart of the share-camera stop dialog; no screen gives it data, so it only
 * takes its place in the layout.
 */
public class CustomChartView extends View {

    public CustomChartView(Context context) {
        super(context);
    }

    public CustomChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
