/*
 * Holds the WTrackInfo style of a track marker and asks for a new layout whenever it changes, so
 * whoever lays the view out can read the frame back through getCustomStyle.
 */
package com.bririrex.app.ui.widget.ddsport;

import android.content.Context;
import android.util.AttributeSet;

import com.bririrex.app.sdk.bz.ddsport.model.WTrackInfo;
import com.bririrex.app.ui.widget.VMarkerView;

/**
 * The car on a sport video's track: the VMarkerView over a DDVTrackView, in the frame that the
 * template's WTrackInfo gives.
 */
public class DDVTrackMark extends VMarkerView {
    private WTrackInfo customStyle;

    public DDVTrackMark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The template's track style; its frame is this view's layout, set by the handler. */
    public void setCustomStyle(WTrackInfo customStyle) {
        this.customStyle = customStyle;
        // requestLayout rather than invalidate, since the style changes the frame rather than the
        // drawing.
        requestLayout();
    }

    public WTrackInfo getCustomStyle() {
        return customStyle;
    }
}
