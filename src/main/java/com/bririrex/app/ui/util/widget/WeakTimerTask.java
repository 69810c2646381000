/*
 * A TimerTask that holds its target only through a weak reference; run() looks the target up each
 * time and calls onWeakRun only while it has not been collected, otherwise doing nothing.
 */
package com.bririrex.app.ui.util.widget;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public abstract class WeakTimerTask<T> extends TimerTask {
    private WeakReference<T> weakContext;

    public WeakTimerTask(T context) {
        weakContext = new WeakReference<T>(context);
    }

    protected abstract void onWeakRun(T ctx);

    public T get() {
        return weakContext.get();
    }

    @Override
    public final void run() {
        T cxt = weakContext.get();
        if (cxt != null) {
            onWeakRun(cxt);
        }
    }
}
