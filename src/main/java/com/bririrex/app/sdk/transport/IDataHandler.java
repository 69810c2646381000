/*
 * Callback that a long-connection reader calls with each chunk read (bytes valid up to length),
 * with queued messages, and with an end code when reading stops.
 */
package com.bririrex.app.sdk.transport;

import com.bririrex.app.sdk.transport.model.AsynRspMsg;

/**
 * Receives what a long connection reads: raw chunks, queued messages, and failures.
 */
public interface IDataHandler {
	void handleData(byte[] data, int length);

	void handleData(AsynRspMsg rspMsg);

	void handleDataException(int exception);
}
