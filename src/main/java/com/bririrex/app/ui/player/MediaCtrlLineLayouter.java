/*
 * A LinearLayout that watches touches on their way to its children. On a first touch down while
 * the controls are showing, it calls the controller's showPre, and it leaves interception to
 * LinearLayout so children still get the touch. It also holds the surface view and the portrait
 * and landscape button views given through setmFrameSurfaceView.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The line of the player's controls under (or, in landscape, over) the picture. It holds the
 * controls and the picture's views, and a touch on it keeps the controls up.
 */
public class MediaCtrlLineLayouter extends LinearLayout {
    /**
     * null until setMediaCtrl is called; touches then pass with no effect.
     */
    private VMediaController mediaCtrl;
    private FrameSurfaceView frameSurfaceView;
    private FrameVerticalShowView frameVerticalShowView;
    private FrameHorizontalShowView frameHorizontalShowView;

    public MediaCtrlLineLayouter(Context context) {
        super(context);
    }

    public MediaCtrlLineLayouter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaCtrlLineLayouter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMediaCtrl(VMediaController mediaCtrl) {
        this.mediaCtrl = mediaCtrl;
    }

    public void setmFrameSurfaceView(FrameSurfaceView surfaceView, FrameVerticalShowView verticalShowView,
                                     FrameHorizontalShowView horizontalShowView) {
        this.frameSurfaceView = surfaceView;
        this.frameVerticalShowView = verticalShowView;
        this.frameHorizontalShowView = horizontalShowView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, only when a controller is set, and only while its controls
        // show.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mediaCtrl != null && mediaCtrl.isShowing()) {
            mediaCtrl.showPre();
        }
        // LinearLayout decides interception, so the touch still reaches the children.
        return super.onInterceptTouchEvent(ev);
    }
}
