package com.bririrex.app.ui.activity;

/**
 * The base of the screens that play a video through a media controller (VMediaController and its
 * kinds): the controller tells the screen of a snapshot it took and of the end of the video.
 */
public abstract class AbsPlayerActivity extends AbsActionbarActivity {

    /**
     * A snapshot of the video was saved at path.
     */
    public void showCaptureThumb(String path) {
    }

    /**
     * The video played to its end (code 0) or stopped with an error code.
     */
    public void playEnd(int code, Object obj) {
    }
}
