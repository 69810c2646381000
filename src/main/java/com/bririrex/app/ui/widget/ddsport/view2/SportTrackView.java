/*
 * Adds no behaviour to DDVTrackView; every fitting and drawing rule comes from there.
 */
package com.bririrex.app.ui.widget.ddsport.view2;

import android.content.Context;
import android.util.AttributeSet;

import com.bririrex.app.ui.widget.ddsport.DDVTrackView;

/**
 * The track of the sport player's panels: a DDVTrackView.
 */
public class SportTrackView extends DDVTrackView {

    public SportTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
