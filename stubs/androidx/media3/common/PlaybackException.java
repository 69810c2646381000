// Stand-in for media3's PlaybackException (androidx.media3, which no registry here serves).
package androidx.media3.common;

/**
 * Keeps only the message, cause and errorCode; media3's PlaybackException also records a
 * timestampMs when it is created and defines many more error codes.
 */
public class PlaybackException extends Exception {
    public static final int ERROR_CODE_UNSPECIFIED = 1000;
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;
    public static final int ERROR_CODE_DECODING_FAILED = 4001;

    public final int errorCode;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
