/*
 * Adds HTTP details to the plain host and port and builds from them the base URL that each command
 * string is appended to.
 */
package com.bririrex.app.sdk.transport.model;

import com.bririrex.app.sdk.transport.constant.NetworkContast;

/**
 * Connection of an HTTP command transport: the device's address, port, protocol and the path
 * prefix that each command string is appended to.
 */
public class HttpConnInfo extends ConnInfo {
	public String protol = "http";
	public String httpUrlPre = "";

	public HttpConnInfo() {
		// The port starts at the HTTP constant when the object is created, and callers may
		// overwrite it.
		port = NetworkContast.HTTP_PORT;
	}

	/**
	 * protol://ipAddr[:port]httpUrlPre
	 */
	public String getUrlPre() {
		StringBuilder sb = new StringBuilder();
		sb.append(protol).append("://").append(ipAddr);
		if (port > 0 && port != 80) {
			sb.append(':').append(port);
		}
		if (httpUrlPre != null) {
			sb.append(httpUrlPre);
		}
		return sb.toString();
	}
}
