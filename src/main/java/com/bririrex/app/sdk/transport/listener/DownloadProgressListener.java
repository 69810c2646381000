/*
 * Callback contract with no behaviour of its own: a downloader calls these methods with sizes in
 * bytes, a file path when it finishes or stops, and a TransportException when it fails.
 */
package com.bririrex.app.sdk.transport.listener;

import com.bririrex.app.sdk.transport.exception.TransportException;

/**
 * Progress of a download: its size at the start, the bytes so far, and how it ended. The
 * downloader polls isInterrupt() to stop early.
 */
public interface DownloadProgressListener {
	void onStart(long fileSize);

	void onDownloadSize(long downloadSize);

	void onFinish(String downedFilePath);

	void onStopped(String path);

	void onDownError(TransportException e);

	boolean isInterrupt();
}
