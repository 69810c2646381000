package com.bririrex.app.sdk.bz.albummgr.handler;

public abstract class AbsAlbumModeHandler {
}
