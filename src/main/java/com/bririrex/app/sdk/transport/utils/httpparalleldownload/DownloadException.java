/*
 * Checked exception that carries an integer code; both constructors build the message "download
 * error" followed by that code, and one also keeps the cause.
 */
package com.bririrex.app.sdk.transport.utils.httpparalleldownload;

/**
 * A parallel download that could not start or go on, with its error code (ErrCode's download
 * codes, -1 for any other failure).
 */
public class DownloadException extends Exception {
	public final int errCode;

	public DownloadException(int errCode) {
		super("download error " + errCode);
		this.errCode = errCode;
	}

	public DownloadException(int errCode, Throwable cause) {
		super("download error " + errCode, cause);
		this.errCode = errCode;
	}
}
