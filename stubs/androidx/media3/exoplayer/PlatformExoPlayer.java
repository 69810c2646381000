// Part of the media3 ExoPlayer stand-in (androidx.media3, which no registry here serves): the player that
// ExoPlayer.Builder builds, on the platform's android.media.MediaPlayer.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class PlatformExoPlayer implements ExoPlayer {
    private final Context context;
    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private MediaItem item;
    private SurfaceHolder holder;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private PlaybackParameters parameters;

    PlatformExoPlayer(Context context) {
        this.context = context;
    }

    @Override public void addListener(Player.Listener l) { if (l != null) listeners.add(l); }
    @Override public void removeListener(Player.Listener l) { listeners.remove(l); }

    @Override
    public void setVideoSurfaceView(SurfaceView view) {
        setVideoSurfaceHolder(view == null ? null : view.getHolder());
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void setMediaItem(MediaItem item) {
        this.item = item;
    }

    @Override
    public void prepare() {
        // Without a media item this returns with no state change; media3 moves an empty playlist
        // to ended.
        if (item == null) return;
        if (player != null) player.release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.setLooping(repeatMode == REPEAT_MODE_ONE);
            mp.setVolume(volume, volume);
            // The platform player treats a non-zero speed set after preparation as start(), so any
            // parameters start playback here even when playWhenReady is false; media3 stays
            // paused.
            if (parameters != null) mp.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed).setPitch(parameters.pitch));
            if (playWhenReady) mp.start();
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            for (Player.Listener l : listeners) l.onVideoSizeChanged(new VideoSize(w, h));
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) for (Player.Listener l : listeners) l.onRenderedFirstFrame();
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setState(STATE_BUFFERING);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setState(STATE_READY);
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new PlaybackException("MediaPlayer error " + what + "/" + extra, null, PlaybackException.ERROR_CODE_UNSPECIFIED));
            return true;
        });
        try {
            player.setDataSource(context, item.uri);
            if (holder != null) player.setDisplay(holder);
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new PlaybackException(e.getMessage(), e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        }
    }

    private void fail(PlaybackException e) {
        state = STATE_IDLE;
        for (Player.Listener l : listeners) l.onPlayerError(e);
    }

    /**
     * Tells the listeners on every call, even when the state is unchanged; media3 reports only a
     * change.
     */
    private void setState(int s) {
        state = s;
        for (Player.Listener l : listeners) {
            l.onPlaybackStateChanged(s);
            l.onPlayerStateChanged(playWhenReady, s);
        }
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (player == null || state != STATE_READY) return;
        if (play) player.start();
        else if (player.isPlaying()) player.pause();
        for (Player.Listener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }

    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public int getPlaybackState() { return state; }

    @Override
    public void seekTo(long positionMs) {
        if (player != null && state != STATE_IDLE) {
            player.seekTo((int) positionMs);
            if (state == STATE_ENDED) setState(STATE_READY);
        }
    }

    @Override public long getCurrentPosition() { return player != null && state != STATE_IDLE ? player.getCurrentPosition() : 0; }
    /**
     * An unknown duration gives -1 here, where media3 gives C.TIME_UNSET.
     */
    @Override public long getDuration() { return player != null && state != STATE_IDLE && state != STATE_BUFFERING ? player.getDuration() : -1; }

    @Override
    public void setRepeatMode(int mode) {
        repeatMode = mode;
        // Only REPEAT_MODE_ONE loops here; media3's REPEAT_MODE_ALL also repeats a single item.
        if (player != null && state != STATE_IDLE) player.setLooping(mode == REPEAT_MODE_ONE);
    }

    @Override
    public void setVolume(float v) {
        volume = v;
        if (player != null) player.setVolume(v, v);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters p) {
        parameters = p;
        // As in prepare, a non-zero speed makes the platform player start, so this resumes a
        // paused player; media3 only changes the rate.
        if (player != null && state == STATE_READY) player.setPlaybackParams(new PlaybackParams().setSpeed(p.speed).setPitch(p.pitch));
    }

    @Override
    public void release() {
        if (player != null) player.release();
        player = null;
        state = STATE_IDLE;
        listeners.clear();
    }
}
