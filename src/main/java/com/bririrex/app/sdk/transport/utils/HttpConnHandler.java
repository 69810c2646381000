/*
 * Tags an HttpURLConnection with its URL, a process-wide sequence number, its creation time and
 * public length and loaded-byte counters. It also keeps a static registry of handlers: watch()
 * adds one and remove() drops it. getConns() copies the registry and clean() empties it, each
 * under the set's own lock.
 */
package com.bririrex.app.sdk.transport.utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpConnHandler {
	private static final AtomicInteger sequenceCounter = new AtomicInteger(1);
	private static final HashSet activeConns = new HashSet();;
	public final String url;
	public final HttpURLConnection conn;
	public final int sequenceFlag;
	public final long time;

	public long length;
	public long load;

	public HttpConnHandler(String url, HttpURLConnection conn) {
		this.url = url;
		this.conn = conn;
		// Numbers start at 1 and rise with each construction, and equals and hashCode rest on this
		// number alone, not on the URL or connection.
		this.sequenceFlag = sequenceCounter.getAndIncrement();
		this.time = System.currentTimeMillis();
	}

	public static void clean() {
		synchronized (activeConns) {
			activeConns.clear();
		}
	}

	public static ArrayList<HttpConnHandler> getConns() {
		synchronized (activeConns) {
			return new ArrayList(activeConns);
		}
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}

		HttpConnHandler handler = (HttpConnHandler) object;
		return this.sequenceFlag == handler.sequenceFlag;
	}

	@Override
	public int hashCode() {
		return 31 + this.sequenceFlag;
	}

	public HttpConnHandler remove() {
		synchronized (activeConns) {
			activeConns.remove(this);
		}
		return this;
	}

	public HttpConnHandler watch() {
		synchronized (activeConns) {
			activeConns.add(this);
		}
		return this;
	}
}
