/*
 * Base to extend when only some live events matter: all four callbacks are empty, so a subclass
 * overrides just the ones it needs.
 */
package com.bririrex.app.sdk.bz.livemgr;

import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;

/** An ILiveStateListener whose callbacks do nothing until overridden. */
public abstract class AbsLiveStateListerner implements ILiveStateListener {

    @Override
    public void liveVideoStarted(int liveType, int netType) {
    }

    @Override
    public void liveVideoEnd(int liveType, int retValue) {
    }

    @Override
    public void recFrameData(int liveType, CacheBitmap cacheBitmap) {
    }

    /**
     * Playback list updates are ignored unless overridden.
     */
    @Override
    public void playbackListUpdate(int updateType, Object paramValue) {
    }
}
