/*
 * Holds one HTTP command together with its target device and its method, for a transport to send.
 */
package com.bririrex.app.sdk.transport.model;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.constant.NetworkContast;

/**
 * A command to a device over HTTP: sendCmdStr is appended to the transport's URL prefix, and
 * payloadStr is the body of a POST (or the query tail of a GET).
 */
public class HttpSendMsg extends SendMsg {
	public Device device;
	/**
	 * POST unless the caller sets another method.
	 */
	public int httpMethod = NetworkContast.HTTP_METHOD_POST;

	public HttpSendMsg(Device device) {
		super(device);
		this.device = device;
	}
}
