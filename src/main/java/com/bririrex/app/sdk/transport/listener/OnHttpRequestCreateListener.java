/*
 * Holds a replaceable set of URL prefixes and decides whether a URL is watched; subclasses receive
 * request-creation, response-code and response-body callbacks. match() returns false while
 * disabled and otherwise accepts any URL that starts with one of the stored prefixes.
 */
package com.bririrex.app.sdk.transport.listener;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.HashSet;

public abstract class OnHttpRequestCreateListener {
	private boolean enabled = true;
	private Collection hosts;

	public OnHttpRequestCreateListener(Collection<String> collection) {
		updateHosts(collection);
	}

	public final void cleanHosts() {
		hosts = new HashSet();
	}

	public final boolean match(String url) {
		if (!enabled) {
			return false;
		}

		for (String s : (Collection<String>) hosts) {
			if (url.startsWith(s)) {
				return true;
			}
		}
		return false;
	}

	public abstract void onRequestCreate(int requestId, String url, String host);

	public abstract void onResponseCode(int requestId, String url, String host, int code, HttpURLConnection httpConn);

	public abstract void onResponseBody(int requestId, String url, String host, String body);

	public final void setEnable(boolean enabled) {
		this.enabled = enabled;
	}

	public final void updateHosts(Collection<String> collection) {
		// A new set is built and then swapped in whole, so a null argument yields an empty set and
		// duplicate prefixes collapse.
		Collection newHosts = new HashSet();
		if (null != collection) {
			newHosts.addAll(collection);
		}
		hosts = newHosts;
	}
}
