/*
 * Base for download listeners with a public objTag that the caller sets; the progress callbacks
 * are left to subclasses.
 */
package com.bririrex.app.sdk.transport.listener;

/**
 * A download listener that carries a tag of its caller's choice.
 */
public abstract class AbsDownloadProgressListener implements DownloadProgressListener {
	public Object objTag;

	public AbsDownloadProgressListener() {
	}

	public AbsDownloadProgressListener(Object objTag) {
		this.objTag = objTag;
	}
}
