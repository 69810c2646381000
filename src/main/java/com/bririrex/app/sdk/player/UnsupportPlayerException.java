/*
 * A checked exception, so callers of playMediaPath must catch or declare it; the two-argument form
 * keeps the underlying failure as cause.
 */
package com.bririrex.app.sdk.player;

/**
 * The player cannot play the media it is given (codec, protocol or player not available).
 */
public class UnsupportPlayerException extends Exception {
    public UnsupportPlayerException(String msg) {
        super(msg);
    }

    public UnsupportPlayerException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
