/*
 * Declares the events a PlaybackCropHandler reports during a crop: start, duration check, finish,
 * cancel and save result. The handler's constructor calls the package-private setHandler before it
 * fires onStart, so getHandler already works inside onStart.
 */
package com.bririrex.app.ui.handlerbean;

import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;

public abstract class PlaybackCropCallback {
    private PlaybackCropHandler handler;

    void setHandler(PlaybackCropHandler handler) {
        this.handler = handler;
    }

    public PlaybackCropHandler getHandler() {
        return handler;
    }

    public abstract void onCancel(PlaybackCropHandler handler);

    public abstract void onDurationCheck(PlaybackCropHandler handler, long position, long time);

    public abstract void onFinish(PlaybackCropHandler handler, boolean isUserClick);

    public abstract void onSaveResult(PlaybackCropHandler handler, VVideo video);

    public abstract void onStart(boolean isUserClick, PlaybackCropHandler handler);

}
