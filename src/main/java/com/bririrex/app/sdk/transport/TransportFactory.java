/*
 * Maps a type constant to a fresh transport; each call builds a new instance, which the caller
 * then owns and must init.
 */
package com.bririrex.app.sdk.transport;

import com.bririrex.app.sdk.transport.impl.http.HttpTransport;
import com.bririrex.app.sdk.transport.impl.tcp.TcpTransport;
import com.bririrex.app.sdk.transport.impl.udp.UdpTransport;

/**
 * Makes a new transport of a type: 1 HTTP commands, 2 UDP, 3 TCP.
 */
public class TransportFactory {
	public static final int TYPE_HTTP = 1;
	public static final int TYPE_UDP = 2;
	public static final int TYPE_TCP = 3;

	public static ITransport getTransportLayer(int type) {
		switch (type) {
			case TYPE_HTTP:
				return new HttpTransport();
			case TYPE_UDP:
				return new UdpTransport();
			case TYPE_TCP:
				return new TcpTransport();
			default:
				// Any other type yields null, which callers must check before calling init.
				return null;
		}
	}
}
