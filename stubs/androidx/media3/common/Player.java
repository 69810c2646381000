// Stand-in for media3's Player (androidx.media3, which no registry here serves): the player states and the
// listener that the app implements.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    /**
     * Carries only these callbacks; media3's Listener has many more.
     */
    interface Listener {
        default void onPlayerError(PlaybackException error) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onPlaybackStateChanged(int playbackState) {}
        default void onRenderedFirstFrame() {}
        default void onSurfaceSizeChanged(int width, int height) {}
        default void onTracksChanged(Tracks tracks) {}
        default void onVideoSizeChanged(VideoSize videoSize) {}
    }
}
