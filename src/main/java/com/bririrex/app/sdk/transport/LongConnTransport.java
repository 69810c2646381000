/*
 * Base for transports that keep a socket open: init sets isInited, and start opens the connection
 * and sets isRunning. The data handler should be set before start so that early chunks reach it.
 */
package com.bririrex.app.sdk.transport;

import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;

/**
 * A transport that holds its connection open between start() and stop(), handing what it reads
 * to its data handler.
 */
public abstract class LongConnTransport implements ITransport {
	/**
	 * Both flags are volatile because the reader thread and the callers of start and stop read
	 * them on different threads.
	 */
	protected volatile boolean isInited = false;
	public volatile boolean isRunning = false;

	/**
	 * The handler that what the connection reads goes to.
	 */
	public abstract void setDataHandler(IDataHandler dataHandler);

	public abstract void start() throws TransportUnInitiallizedException;

	public abstract void stop() throws TransportUnInitiallizedException;

	/**
	 * quickly: stop without waiting for what is still queued.
	 */
	public abstract void stop(boolean quickly) throws TransportUnInitiallizedException;
}
