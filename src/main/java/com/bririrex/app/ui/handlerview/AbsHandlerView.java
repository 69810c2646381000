/*
 * Base FrameLayout for views that each handle one part of a screen. The screen calls the lifecycle
 * methods on them. Each view keeps its context, and also the hosting Activity when the context is
 * one. It takes the network manager from the app singleton at construction. runOnUi posts work to
 * a main-looper Handler. onDestroy sets a flag and clears that Handler, so work queued or posted
 * after teardown never runs.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;

/**
 * The base of the views that carry a part of a screen's work (an album list, a device card, the
 * nearby map): the screen passes its lifecycle on to them (onResume, onPause, onDestroy ...).
 */
public abstract class AbsHandlerView extends FrameLayout {
    protected Context context;
    protected Activity activity;
    protected NetworkMgr netMgr;
    /**
     * The Handler is bound to the main looper, so runnables posted from worker or timer threads
     * run on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by onDestroy; once true, runOnUi ignores every later post.
     */
    private boolean destroyed = false;

    public AbsHandlerView(Context context) {
        super(context);
        init(context);
    }

    public AbsHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsHandlerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors route here, so the fields are set the same way however the view is
     * inflated or built.
     */
    private void init(Context context) {
        this.context = context;
        // activity stays null when the view is built with a context that is not an Activity, such
        // as a wrapper.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // As in AbsHandler, netMgr is null when AppLib has no phoneMgr at construction time.
        if (AppLib.getInstance().phoneMgr != null) {
            netMgr = AppLib.getInstance().phoneMgr.netMgr;
        }
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /**
     * Null runnables and calls after onDestroy are dropped.
     */
    public void runOnUi(Runnable r) {
        if (!destroyed && r != null) {
            uiHandler.post(r);
        }
    }

    public void refreshUI() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This is an empty hook; the screen forwards its result to views that override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        // The flag is set before the queue is cleared, so nothing new is accepted while pending
        // work is dropped.
        destroyed = true;
        // A null token removes every pending runnable and message on this Handler, including those
        // already posted through runOnUi. Subclasses that override onDestroy must call super to
        // keep this teardown.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
