/*
 * Adds only the three standard view constructors, each passing straight to the photoviewer
 * PhotoView, so layouts naming this class get its zoom and pan.
 */
package com.bririrex.app.ui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of the download screens: the photoviewer PhotoView.
 */
public class PhotoView extends com.bririrex.app.ui.widget.photoviewer.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
