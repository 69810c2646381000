/*
 * Ties an AsyncTask to an owner held only weakly. The constructor registers the task with an
 * IWeakMgr owner, and onPostExecute leaves that list before onResult runs. destroy() cancels the
 * task and clears the reference, so getT() then returns null.
 */
package com.bririrex.app.ui.util.widget;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its owner weakly. An owner that is an IWeakMgr (activity, fragment)
 * keeps the task in its list and cancels it when it is destroyed, so onResult never runs on a
 * destroyed owner.
 */
public abstract class WAysnTask<T> extends AsyncTask<Object, Object, Object> implements IWeakTool {
    private final WeakReference<T> weakT;

    public WAysnTask(T t) {
        weakT = new WeakReference<T>(t);
        if (t instanceof IWeakMgr) {
            ((IWeakMgr) t).addWeakTool(this);
        }
    }

    public T getT() {
        return weakT.get();
    }

    /**
     * On the UI thread, with what doInBackground returned.
     */
    protected void onResult(Object result) {
    }

    @Override
    protected void onPostExecute(Object result) {
        // May be null once the owner is collected; instanceof then fails and the step is skipped.
        T t = getT();
        if (t instanceof IWeakMgr) {
            ((IWeakMgr) t).removeWeakTool(this);
        }
        onResult(result);
    }

    @Override
    public void destroy() {
        cancel(true);
        weakT.clear();
    }
}
