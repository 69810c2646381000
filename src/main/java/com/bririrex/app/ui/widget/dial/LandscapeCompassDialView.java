/*
 * Uses CompassDialView unchanged; the three constructors only pass their arguments up, so layouts
 * can name it with the usual view constructors.
 */
package com.bririrex.app.ui.widget.dial;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The compass dial of the landscape player.
 */
public class LandscapeCompassDialView extends CompassDialView {

    public LandscapeCompassDialView(Context context) {
        super(context);
    }

    public LandscapeCompassDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeCompassDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
