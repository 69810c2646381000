/*
 * Bridges a transport data stream to an IDecoder: raw received bytes are appended to the decoder's
 * buffer, and a data exception ends decoding with the reported message type.
 */
package com.bririrex.app.sdk.bz.livemgr.handler;

import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.model.AsynRspMsg;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.decoder.IDecoder;

public class AVDataHandler implements IDataHandler {
	private static final String TAG = "AVDataHandler";
	private IDecoder decoder;
	
	public AVDataHandler(IDecoder decoder) {
		super();
		this.decoder = decoder;
		VLog.d(TAG, "decodeThread stsart");
	}
	
	@Override
	public void handleDataException(int msgType) {
		decoder.decodeEnd(msgType);
	}

	@Override
	public void handleData(byte[] data, int recvDataSize) {
		decoder.add2buffer(data, recvDataSize);
	}

	/**
	 * Left empty, so asynchronous response messages reaching this handler are discarded.
	 */
	@Override
	public void handleData(AsynRspMsg msg) {
		
	}
}
