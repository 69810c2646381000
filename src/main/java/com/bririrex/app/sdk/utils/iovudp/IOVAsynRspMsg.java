/*
 * Keeps its own copy of the first length bytes, clamped to 0..data.length, and decodes them as
 * UTF-8 for text.
 */
package com.bririrex.app.sdk.utils.iovudp;

import java.nio.charset.StandardCharsets;

/**
 * A datagram a device sent: its bytes; toString() gives them as text.
 */
public class IOVAsynRspMsg {
	public final byte[] data;
	public final int length;

	public IOVAsynRspMsg(byte[] data, int length) {
		// A length of 10 on a 4-byte array becomes 4, a negative length 0, and null data gives an
		// empty array.
		this.length = Math.max(0, Math.min(length, data == null ? 0 : data.length));
		this.data = data == null ? new byte[0] : java.util.Arrays.copyOf(data, this.length);
	}

	@Override
	public String toString() {
		return new String(data, 0, length, StandardCharsets.UTF_8);
	}
}
