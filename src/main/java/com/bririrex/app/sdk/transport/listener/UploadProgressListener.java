/*
 * Callback contract with no behaviour of its own; unlike the download listener it has no stopped
 * callback, and failures arrive as a plain Exception.
 */
package com.bririrex.app.sdk.transport.listener;

/**
 * Progress of an upload: its size at the start, the bytes so far, and how it ended. The uploader
 * polls isInterrupt() to stop early.
 */
public interface UploadProgressListener {
	void onStart(long fileSize);

	void onUploadSize(long uploadSize);

	void onFinish(String uploadFile);

	void onUpError(Exception e);

	boolean isInterrupt();
}
