/*
 * Base of the OSD controls. It keeps the activity and the player, each under two field names, and
 * the OSD root view. init hands the root to the subclass's initControllerView. show and hide run
 * their pre hooks first, then set the root's visibility and the showing flag. The remaining
 * methods are defaults for subclasses to override.
 */
package com.bririrex.app.ui.player;

import android.view.View;

import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.ui.activity.AbsActionbarActivity;

/**
 * The base of the players' controls (the OSD): it holds the screen, the player and the controls'
 * view. init() builds the controls (initControllerView); show and hide turn them on and off,
 * with showPre and hidePre before.
 */
public abstract class MediaController {
    protected final AbsActionbarActivity mActivity;
    /** The same screen as mActivity, under the name the newer controllers use */
    protected final AbsActionbarActivity activity;
    protected final AbsMediaPlayerLib mpLib;
    /** The same player as mpLib, under the name the newer controllers use */
    protected final AbsMediaPlayerLib mediaPlayerLib;
    protected final View mOsdRoot;
    /**
     * Starts true: the controls count as showing until the first hide.
     */
    private boolean showing = true;

    public MediaController(AbsActionbarActivity activity, AbsMediaPlayerLib mpLib, View osdRoot) {
        this.mActivity = activity;
        this.activity = activity;
        this.mpLib = mpLib;
        this.mediaPlayerLib = mpLib;
        this.mOsdRoot = osdRoot;
    }

    /**
     * Builds the controls in the OSD view.
     */
    public void init() {
        // Must run before the controls are used; subclasses find and wire their views here.
        initControllerView(mOsdRoot);
    }

    protected abstract void initControllerView(View osdRoot);

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showPre();
        // A null root is allowed; then only the flag changes.
        if (mOsdRoot != null) {
            mOsdRoot.setVisibility(View.VISIBLE);
        }
        showing = true;
    }

    public void showPre() {
    }

    public void hide(boolean animate) {
        hidePre(animate);
        // The pre hook runs before the root is hidden, so it still sees the controls on screen.
        if (mOsdRoot != null) {
            mOsdRoot.setVisibility(View.GONE);
        }
        showing = false;
    }

    public void hidePre(boolean animate) {
    }

    /**
     * Whether the controls may go away by themselves (a tap on the picture, the auto hide).
     */
    public boolean isSupportHide() {
        return true;
    }

    /**
     * Before the player closes: true when it may close now, else the controls close it later
     * through callBack (with true).
     */
    public boolean exitOsd(boolean withAnim, VCallBack callBack) {
        // The default lets the player close at once and never calls callBack.
        return true;
    }

    public void destroy() {
    }
}
