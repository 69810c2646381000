/*
 * Uses DriveSpeedDialView unchanged, passing all three view constructors straight up, so every
 * speed, arc and time rule comes from there.
 */
package com.bririrex.app.ui.widget.dial;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The speedometer of the landscape player.
 */
public class LandscapeDriveSpeedDialView extends DriveSpeedDialView {

    public LandscapeDriveSpeedDialView(Context context) {
        super(context);
    }

    public LandscapeDriveSpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeDriveSpeedDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
