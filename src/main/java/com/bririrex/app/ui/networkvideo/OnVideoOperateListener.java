/*
 * Callbacks a screen registers with VideoOperateMgr through registerVideoOperateListener, to hear
 * that a video at url in one of its views plays, pauses, stops or goes to full-screen play.
 */
package com.bririrex.app.ui.networkvideo;

import android.app.Activity;

import com.bririrex.app.ui.widget.VVideoView;

/**
 * A screen's listener of the videos that VideoOperateMgr plays in its lists.
 */
public interface OnVideoOperateListener {
    /** byUser: the play button was pressed (true) or the picture began to play (false) */
    void onPlay(Activity activity, VVideoView videoView, String url, boolean byUser);

    void onPause(Activity activity, VVideoView videoView, String url);

    void onStop(Activity activity, VVideoView videoView, String url);

    void onIntoFullPlay(Activity activity, VVideoView videoView, String url);
}
