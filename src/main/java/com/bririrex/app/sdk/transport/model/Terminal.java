/*
 * Describes a command peer; its ports start at the NetworkContast defaults, and its session stays
 * null until something sets it.
 */
package com.bririrex.app.sdk.transport.model;

import com.bririrex.app.sdk.transport.constant.NetworkContast;

import java.net.InetAddress;

/**
 * A peer that commands are sent to: its resolved address, its ports, the kind of command API it
 * speaks (devApiType: 0 DDP, 1 NVT, 2 NPD) and the session it granted.
 */
public class Terminal {
	public InetAddress inetAddress;
	public int cmdPort = NetworkContast.ctrlPort;
	public int avDataPort = NetworkContast.avDataPort;
	/**
	 * Defaults to 0, the DDP kind.
	 */
	public int devApiType = 0;
	public String session;

	public InetAddress getInetAddress() {
		return inetAddress;
	}
}
