/*
 * Checked failure of the transport layer that carries a numeric errCode. Constructors without a
 * code leave it at 0, so 0 means no code was given.
 */
package com.bririrex.app.sdk.transport.exception;

/**
 * A transport failure with the error code that the caller reports (errCode).
 */
public class TransportException extends Exception {
	public int errCode;

	public TransportException(int errCode) {
		// The message embeds the code: errCode 7 gives "transport error 7".
		super("transport error " + errCode);
		this.errCode = errCode;
	}

	public TransportException(Throwable cause) {
		super(cause);
	}

	public TransportException(String msg) {
		super(msg);
	}

	public TransportException(String msg, int errCode) {
		super(msg);
		this.errCode = errCode;
	}

	public TransportException(int errCode, Throwable cause) {
		super(cause);
		this.errCode = errCode;
	}

	public TransportException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
