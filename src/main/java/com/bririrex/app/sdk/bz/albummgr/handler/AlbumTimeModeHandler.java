/*
 * Holds the LocalResService it is given. Since its views query the daos directly, init, reInit and
 * destory have nothing to do.
 */
package com.bririrex.app.sdk.bz.albummgr.handler;

import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;

/** The local album by time: its views read the files by date from the daos themselves. */
public class AlbumTimeModeHandler extends AbsAlbumModeHandler {

    private final LocalResService localResSer;

    public AlbumTimeModeHandler(LocalResService localResService) {
        localResSer = localResService;
    }

    @Override
    public void init() {
    }

    @Override
    public void reInit() {
    }

    @Override
    public void destory() {
    }
}
