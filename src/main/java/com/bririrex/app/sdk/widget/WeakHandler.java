/*
 * A Handler that dispatches messages only while its owner is still reachable through a
 * WeakReference and destroy() has not been called.
 */
package com.bririrex.app.sdk.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (a screen, a player) weakly, so queued messages do not
 * keep it alive. Once the owner is gone or destroy() is called, messages are dropped.
 */
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> owner;
    private volatile boolean destroyed;

    public WeakHandler(T owner) {
        this(owner, Looper.getMainLooper());
    }

    public WeakHandler(T owner, Looper looper) {
        super(looper);
        this.owner = new WeakReference<>(owner);
    }

    public T getOwner() {
        return owner.get();
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Checked for every message and every posted Runnable, since both pass through
        // dispatchMessage; a dropped one is never handled.
        if (destroyed || owner.get() == null) {
            return;
        }
        super.dispatchMessage(msg);
    }

    /**
     * Drops every queued message and callback; later ones are dropped too.
     */
    public void destroy() {
        // The flag goes up first, so a message already taken from the queue is dropped too.
        // Clearing the reference afterwards makes getOwner return null.
        destroyed = true;
        removeCallbacksAndMessages(null);
        owner.clear();
    }
}
