/*
 * Base class for helpers that act on one view, whether passed to the constructor or set later with
 * setContentView. It keeps the context and the view. It also keeps the network manager, taken from
 * the app singleton once at construction. Lookups and resource calls go through the view and
 * context fields. The lifecycle hooks do nothing here, so a subclass overrides only the ones it
 * needs and the owning screen can call all of them in order.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;

/**
 * The base of the helpers that drive a view given to them (or set later with setContentView): a
 * share entry, a track chart, the update check.
 */
public abstract class AbsHandler {
    protected Context context;
    protected View view;
    protected NetworkMgr netMgr;

    public AbsHandler(Context context, View view) {
        this.context = context;
        this.view = view;
        // netMgr stays null if AppLib has no phoneMgr at construction time, and nothing sets it
        // again later.
        if (AppLib.getInstance().phoneMgr != null) {
            netMgr = AppLib.getInstance().phoneMgr.netMgr;
        }
    }

    public void setContentView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * This returns the same view as getView; no parent lookup is done.
     */
    public View getRootView() {
        return view;
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked, so asking for the wrong type fails with a ClassCastException
        // where the caller assigns the result. Before a view is set, the result is null.
        return view == null ? null : (T) view.findViewById(id);
    }

    public Resources getResources() {
        // This needs a non-null context, since every resource helper here reads from the context
        // field.
        return context.getResources();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * These hooks are empty on purpose; the owning screen calls them and each subclass overrides
     * what it uses.
     */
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

    public void onDestroy() {
    }
}
