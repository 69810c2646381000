/*
 * Sleeps the current thread without making callers handle InterruptedException.
 */
package com.bririrex.app.sdk.utils;

/**
 * Helpers for the current thread.
 */
public class VThreadUtil {
    /**
     * Sleeps, keeping the thread's interrupt flag when interrupted.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the flag again, since the exception cleared it, so callers can still see the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
