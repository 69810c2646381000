/*
 * Callbacks for a download's events, each given the file's FileLoadInfo. A caller narrows which
 * files it hears about by setting the public fields dev and type.
 */
package com.bririrex.app.sdk.bz.albummgr;

import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

/**
 * Told of a file download's progress. The download managers hand an event only to the
 * listeners whose dev and type match the file; a null dev or a type of -1 takes every one.
 */
public abstract class FileDownloadListener {

    public Device dev;
    /**
     * Left at the default -1, it matches every type, so a listener that sets neither field hears
     * every file.
     */
    public int type = -1;

    public abstract void onStart(FileLoadInfo info);

    public abstract void onFinish(FileLoadInfo info);

    public abstract void onDownloadSizeChanged(FileLoadInfo info);

    public abstract void onDownError(FileLoadInfo info);

    public abstract void onCanceled(FileLoadInfo info);
}
