package com.bririrex.app.sdk.bz.albummgr.handler;

public class AlbumTimeModeHandler {
}
