// Stand-in for media3's PlaybackParameters (androidx.media3, which no registry here serves).
package androidx.media3.common;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    /**
     * No check here that speed and pitch are positive, which media3's constructor requires.
     */
    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
