/*
 * Plain holder of a host and a port, extended by the HTTP connection type; toString prints them as
 * ConnInfo{host:port}.
 */
package com.bririrex.app.sdk.transport.model;

/**
 * Where a transport connects: host address and port.
 */
public class ConnInfo {
	public String ipAddr;
	public int port;

	public ConnInfo() {
	}

	public ConnInfo(String ipAddr, int port) {
		this.ipAddr = ipAddr;
		this.port = port;
	}

	@Override
	public String toString() {
		return "ConnInfo{" + ipAddr + ":" + port + "}";
	}
}
