// Stand-in for the Qiniu player's PLVideoView (com.pili.pldroid.player.widget), which no registry serves. The
// native player is not rebuilt: this view shows a SurfaceView and hands playback to the platform's
// android.media.MediaPlayer, reporting prepared (with the time it took), size, info, completion and errors to the
// listeners, and showing the buffering indicator while it buffers.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoView extends RelativeLayout {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final SurfaceView surfaceView;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private String path;
    private boolean prepared, startWhenPrepared;
    private long prepareStart;
    private AVOptions options;
    private View bufferingIndicator;
    private int aspectRatio;
    private PLOnInfoListener onInfo;
    private PLOnCompletionListener onCompletion;
    private PLOnErrorListener onError;
    private PLOnPreparedListener onPrepared;
    private PLOnVideoSizeChangedListener onSizeChanged;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(surfaceView, lp);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (player != null) player.setDisplay(h);
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (player != null) player.setDisplay(null);
            }
        });
    }

    public SurfaceView getSurfaceView() { return surfaceView; }
    /**
     * The options are only stored and nothing in this stub reads them, unlike Qiniu's player,
     * which applies them when it opens the stream.
     */
    public void setAVOptions(AVOptions options) { this.options = options; }
    public void setBufferingIndicator(View v) { bufferingIndicator = v; }
    /**
     * The ratio is only stored and the surface always fills the view, unlike Qiniu's PLVideoView,
     * which lays the video out by this mode.
     */
    public void setDisplayAspectRatio(int ratio) { aspectRatio = ratio; }
    public int getDisplayAspectRatio() { return aspectRatio; }
    public void setOnInfoListener(PLOnInfoListener l) { onInfo = l; }
    public void setOnCompletionListener(PLOnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(PLOnErrorListener l) { onError = l; }
    public void setOnPreparedListener(PLOnPreparedListener l) { onPrepared = l; }
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) { onSizeChanged = l; }

    public void setVideoPath(String path) {
        this.path = path;
        release();
        player = new MediaPlayer();
        prepared = false;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            showBuffering(false);
            if (onPrepared != null) onPrepared.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
            if (startWhenPrepared) mp.start();
        });
        player.setOnCompletionListener(mp -> { if (onCompletion != null) onCompletion.onCompletion(); });
        player.setOnVideoSizeChangedListener((mp, w, h) -> { if (onSizeChanged != null) onSizeChanged.onVideoSizeChanged(w, h); });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_START) showBuffering(true);
            else if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_END) showBuffering(false);
            if (onInfo != null) onInfo.onInfo(what, extra);
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            showBuffering(false);
            // The listener gets MediaPlayer's what code, not the Qiniu player's own error codes.
            return onError != null && onError.onError(what);
        });
        try {
            player.setDataSource(path);
            if (holder != null) player.setDisplay(holder);
            prepareStart = SystemClock.elapsedRealtime();
            showBuffering(true);
            player.prepareAsync();
        } catch (Exception e) {
            showBuffering(false);
            if (onError != null) onError.onError(-1);
        }
    }

    public void start() {
        if (player == null) return;
        if (prepared) player.start();
        else startWhenPrepared = true;
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        showBuffering(false);
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }
}
