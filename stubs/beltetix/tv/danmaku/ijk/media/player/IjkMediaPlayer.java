// Stand-in for ijkplayer's IjkMediaPlayer (built here under beltetix.tv.danmaku), which no registry serves. The
// native ffmpeg player is not rebuilt: this hands playback to the platform's android.media.MediaPlayer and passes
// its prepared, completion, buffering, seek, size, error and info events to the listeners. Options are kept;
// "start-on-prepared" (on unless set to 0) starts playback once prepared. Recording and frame capture, which only
// the native player does, report failure.
package beltetix.tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    /** getVideoDecoder(): the platform player decodes with MediaCodec. */
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private boolean looping;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            Object start = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
            if (start == null || !"0".equals(String.valueOf(start))) mp.start();
            if (onPrepared != null) onPrepared.onPrepared(this);
        });
        player.setOnCompletionListener(mp -> { if (onCompletion != null) onCompletion.onCompletion(this); });
        player.setOnBufferingUpdateListener((mp, p) -> { if (onBuffering != null) onBuffering.onBufferingUpdate(this, p); });
        player.setOnSeekCompleteListener(mp -> { if (onSeekComplete != null) onSeekComplete.onSeekComplete(this); });
        // The sample aspect ratio is always 1/1 here; ijkplayer passes the stream's own.
        player.setOnVideoSizeChangedListener((mp, w, h) -> { if (onSizeChanged != null) onSizeChanged.onVideoSizeChanged(this, w, h, 1, 1); });
        player.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(this, what, extra));
        player.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(this, what, extra));
    }

    public static void native_profileBegin(String libName) {}

    public static void native_profileEnd() {}

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        dataSource = path;
    }

    public String getDataSource() { return dataSource; }
    public void setDisplay(SurfaceHolder holder) { player.setDisplay(holder); }
    public void setAudioStreamType(int type) { player.setAudioStreamType(type); }
    public void prepareAsync() { player.prepareAsync(); }
    public void start() { player.start(); }
    public void pause() { player.pause(); }
    public void stop() { player.stop(); }

    public void reset() {
        player.reset();
        dataSource = null;
    }

    public void release() { player.release(); }
    public boolean isPlaying() { return player.isPlaying(); }
    public void seekTo(long ms) { player.seekTo((int) ms); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
    public long getDuration() { return player.getDuration(); }
    public int getVideoWidth() { return player.getVideoWidth(); }
    public int getVideoHeight() { return player.getVideoHeight(); }
    public void setVolume(float left, float right) { player.setVolume(left, right); }

    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    public boolean isLooping() { return looping; }

    /**
     * After preparation the platform player treats a non-zero speed as start(), so this resumes a
     * paused player; ijkplayer only changes the rate.
     */
    public void setSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    /**
     * Always the MediaCodec value here; ijkplayer reports the decoder actually in use.
     */
    public int getVideoDecoder() { return FFP_PROPV_DECODER_MEDIACODEC; }
    /**
     * Always 0 here and below, where ijkplayer reports measured frame rates.
     */
    public float getVideoDecodeFramesPerSecond() { return 0f; }
    public float getVideoOutputFramesPerSecond() { return 0f; }
    public boolean getCurrentFrame(android.graphics.Bitmap bitmap) { return false; }
    public int startRecord(String path) { return -1; }
    public int stopRecord() { return -1; }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onSizeChanged = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
}
