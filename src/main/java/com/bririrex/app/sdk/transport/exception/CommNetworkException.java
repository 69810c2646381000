/*
 * Network-level subtype of TransportException; each constructor forwards to the matching parent
 * constructor, and those taking no code leave errCode at 0.
 */
package com.bririrex.app.sdk.transport.exception;

/**
 * A request to the server that failed on the network or with an error code.
 */
public class CommNetworkException extends TransportException {
	public CommNetworkException() {
		super("network error");
	}

	public CommNetworkException(String msg) {
		super(msg);
	}

	public CommNetworkException(String msg, int errCode) {
		super(msg, errCode);
	}

	public CommNetworkException(int errCode, Throwable cause) {
		super(errCode, cause);
	}

	public CommNetworkException(Throwable cause) {
		super(cause);
	}
}
