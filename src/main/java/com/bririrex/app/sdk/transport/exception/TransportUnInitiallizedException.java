/*
 * Signals a transport used before init, or a failed connect in TcpTransport.start; errCode stays 0
 * because both constructors take only a message.
 */
package com.bririrex.app.sdk.transport.exception;

/**
 * Thrown when a transport is used before init() has set it up.
 */
public class TransportUnInitiallizedException extends TransportException {
	public TransportUnInitiallizedException(String msg) {
		super(msg);
	}

	public TransportUnInitiallizedException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
