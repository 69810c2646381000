/*
 * Adds nothing to the file cache's VNetworkImageView: all three constructors forward unchanged, so
 * app layouts can name the widget in this package instead.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's network image: the file cache's VNetworkImageView.
 */
public class VNetworkImageView extends com.beltetix.filecache.widget.VNetworkImageView {

    public VNetworkImageView(Context context) {
        super(context);
    }

    public VNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
