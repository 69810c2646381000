// Stand-in for media3's ExoPlayer (androidx.media3, which no registry here serves). The player engine is not
// rebuilt: the built player hands playback to the platform's android.media.MediaPlayer and reports state changes
// (buffering, ready, ended), the first frame, the video size and errors to its listeners.
package androidx.media3.exoplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

public interface ExoPlayer extends Player {
    void addListener(Player.Listener listener);
    void removeListener(Player.Listener listener);
    void setVideoSurfaceView(SurfaceView view);
    void setVideoSurfaceHolder(SurfaceHolder holder);
    void setMediaItem(MediaItem item);
    void prepare();
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    int getPlaybackState();
    void seekTo(long positionMs);
    long getCurrentPosition();
    long getDuration();
    void setRepeatMode(int repeatMode);
    void setVolume(float volume);
    void setPlaybackParameters(PlaybackParameters parameters);
    void release();

    final class Builder {
        private final Context context;
        private DefaultLoadControl loadControl = new DefaultLoadControl.Builder().build();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public ExoPlayer build() {
            // The load control set above is not passed on, unlike media3, which buffers by it.
            return new PlatformExoPlayer(context);
        }
    }
}
