/*
 * Network constants shared by the device transports. The ports and the default address are mutable
 * statics, so a change is seen by every later reader.
 */
package com.bririrex.app.sdk.transport.constant;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Addresses, ports and HTTP methods that the device transports share. The device's default
 * address can be pointed elsewhere with the system property "vyou.device.ip".
 */
public class NetworkContast {
	/**
	 * Values of HttpSendMsg.httpMethod; HttpTransport treats only GET specially and sends anything
	 * else as a POST.
	 */
	public static final int HTTP_METHOD_GET = 0;
	public static final int HTTP_METHOD_POST = 1;

	public static final int HTTP_PORT = 80;

	/** Address that a device in access-point mode answers on. */
	public static String VYOU_DFT_IPADDR = System.getProperty("vyou.device.ip", "192.168.42.1");

	/** Long-connection command port of the device. */
	public static int ctrlPort = 8888;
	/** Port of the device's audio/video data stream. */
	public static int avDataPort = 8889;
	/** Port that the phone receives the device's multicast audio/video data on. */
	public static int udpAvDataPort = 8890;

	public static final String multicastStr = "239.255.42.99";
	public static int multicastPort = 8891;
	/**
	 * Resolved once in the static block, and null if resolution fails, so users must check it.
	 */
	public static InetAddress multicastAddress;

	/** Threads of a parallel download from the device. */
	public static final int COMM_DOWN_THREAD_NUM = 3;

	static {
		try {
			// A literal IP string is parsed without a name lookup, so the catch is reached only if
			// the string is malformed.
			multicastAddress = InetAddress.getByName(multicastStr);
		} catch (UnknownHostException e) {
			multicastAddress = null;
		}
	}
}
