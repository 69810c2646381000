/*
 * An unchecked exception, so callers need not declare it; it carries only a message.
 */
package com.bririrex.app.ui.common;

/**
 * Thrown when a screen runs in a process that was not started through SplashActivity.
 */
public class ApplicationBootException extends RuntimeException {
    public ApplicationBootException(String message) {
        super(message);
    }
}
