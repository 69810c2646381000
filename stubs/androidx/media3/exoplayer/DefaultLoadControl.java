// Stand-in for media3's DefaultLoadControl (androidx.media3, which no registry here serves): the buffer sizes
// asked of the player; the platform player that the stand-in ExoPlayer hands playback to buffers by itself.
package androidx.media3.exoplayer;

public class DefaultLoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 50_000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50_000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;

    final int minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs;

    DefaultLoadControl(int min, int max, int playback, int afterRebuffer) {
        minBufferMs = min;
        maxBufferMs = max;
        bufferForPlaybackMs = playback;
        bufferForPlaybackAfterRebufferMs = afterRebuffer;
    }

    public static final class Builder {
        private int min = DEFAULT_MIN_BUFFER_MS, max = DEFAULT_MAX_BUFFER_MS;
        private int playback = DEFAULT_BUFFER_FOR_PLAYBACK_MS, afterRebuffer = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS;

        public Builder setBufferDurationsMs(int min, int max, int playback, int afterRebuffer) {
            // Checks less than media3, which also rejects negative playback values and an
            // after-rebuffer value above min.
            if (min > max || playback > min) throw new IllegalArgumentException("buffer durations out of order");
            this.min = min;
            this.max = max;
            this.playback = playback;
            this.afterRebuffer = afterRebuffer;
            return this;
        }

        public DefaultLoadControl build() {
            return new DefaultLoadControl(min, max, playback, afterRebuffer);
        }
    }
}
