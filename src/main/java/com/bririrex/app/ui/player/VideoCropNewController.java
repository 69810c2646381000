/*
 * OSD controller for video cropping whose pause button forwards clicks to an optional listener.
 * updatePauseResId lets the caller swap the button icon to match the playback state.
 */
package com.bririrex.app.ui.player;

import android.view.View;
import android.widget.ImageView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;

public class VideoCropNewController extends OsdController {
    private static final String TAG = "VideoCropNewController";
    private ImageView mBtnPause;
    private OnVideoCropOsdListener mOnVideoCropOsdListener;

    public interface OnVideoCropOsdListener {
        void onPause();
    }

    public void setOnVideoCropOsdListener(OnVideoCropOsdListener lis) {
        mOnVideoCropOsdListener = lis;
    }

    public VideoCropNewController(AbsMediaPlayerLib mPlayer, View osdView) {
        super(mPlayer, osdView);
        // The OSD view must contain a view with the pause id, or the click setup fails with a null
        // pointer.
        mBtnPause = osdView.findViewById(R.id.pause);
        mBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if (mOnVideoCropOsdListener != null) {
                    mOnVideoCropOsdListener.onPause();
                }
            }
        });
    }

    public void updatePauseResId(int resId) {
        mBtnPause.setImageResource(resId);
    }
}
