/*
 * Adds the sender's address and port to the clamped copy of the bytes that IOVAsynRspMsg makes.
 */
package com.bririrex.app.sdk.utils.iovudp;

import java.net.InetAddress;

/**
 * A datagram with the address and port it came from.
 */
public class IOVUdpRspMsg extends IOVAsynRspMsg {
	public final InetAddress srcAddr;
	public final int srcPort;

	public IOVUdpRspMsg(byte[] data, int length, InetAddress srcAddr, int srcPort) {
		super(data, length);
		this.srcAddr = srcAddr;
		this.srcPort = srcPort;
	}
}
