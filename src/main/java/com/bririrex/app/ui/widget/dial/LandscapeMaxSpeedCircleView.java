/*
 * Reuses the average-speed circle's drawing and null handling, changing only which field of the
 * track it shows.
 */
package com.bririrex.app.ui.widget.dial;

import android.content.Context;
import android.util.AttributeSet;

import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;

/**
 * A circle with a trip's top speed (km/h) in it, for the landscape player.
 */
public class LandscapeMaxSpeedCircleView extends LandscapeAverageSpeedCircleView {

    public LandscapeMaxSpeedCircleView(Context context) {
        super(context);
    }

    public LandscapeMaxSpeedCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeMaxSpeedCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int speedOf(GpsTrack track) {
        // Called through updateGpsTrack, which has already turned a null track into 0.
        return track.peakSpeed;
    }
}
