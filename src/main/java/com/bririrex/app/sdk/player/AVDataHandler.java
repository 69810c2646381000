/*
 * Adapts a transport data handler to a decoder: each received byte chunk goes straight into the
 * decoder's buffer, a data exception ends decoding with the handler status, and response-message
 * objects are ignored.
 */
package com.bririrex.app.sdk.player;

import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.model.AsynRspMsg;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.decoder.IDecoder;

public class AVDataHandler implements IDataHandler {
    private IDecoder decoder;
    
    public AVDataHandler(IDecoder decoder){
        this.decoder = decoder;
        VLog.d("AVDataHandler", "decodeThread stsart");
    }
    
    @Override
    public void handleData(AsynRspMsg asynRspObj) {
    }
    
    @Override
    public void handleDataException(int handlerStatue) {
        //数据异常解码回调
        decoder.decodeEnd(handlerStatue);
    }

    @Override
    public void handleData(byte[] data, int size) {
        decoder.add2buffer(data, size);
    }
}
