/*
 * The callback a service calls for each message: what is the message id, obj its payload.
 */
package com.bririrex.app.sdk.framework;

/**
 * Registered with a service for message ids; msgArrival gets each message sent to them.
 * Returns whether the observer handled the message.
 */
public interface IMsgObserver {
    boolean msgArrival(int what, Object obj);
}
