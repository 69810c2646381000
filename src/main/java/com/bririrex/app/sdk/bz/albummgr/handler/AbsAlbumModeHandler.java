/*
 * The lifecycle a view mode of the local album follows: init, reInit to reload, and destory to
 * release.
 */
package com.bririrex.app.sdk.bz.albummgr.handler;

/** A way the local album is shown (photos, map, time): it loads at init and again at reInit. */
public abstract class AbsAlbumModeHandler {

    public abstract void init();

    public abstract void reInit();

    public abstract void destory();
}
