/*
 * Carries an unsolicited device message as a byte array and a count; the two-argument constructor
 * stores the given array itself, not a copy.
 */
package com.bririrex.app.sdk.transport.model;

/**
 * A message that a device pushed without being asked, as it came off a long connection.
 */
public class AsynRspMsg extends RspMsg {
	public byte[] data;
	public int length;

	public AsynRspMsg() {
	}

	public AsynRspMsg(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}
}
