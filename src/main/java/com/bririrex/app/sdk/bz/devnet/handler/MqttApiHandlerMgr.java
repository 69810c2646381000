/*
 * Creates one IMqttHandler per model id on first use and keeps it in a static SparseArray, so all
 * callers share the same live and opt handler instances.
 */
package com.bririrex.app.sdk.bz.devnet.handler;

import android.util.SparseArray;

import com.bririrex.app.sdk.bz.devnet.mqttlib.IMqttHandler;

public class MqttApiHandlerMgr {
    public static  final int MODEL_LIVE = 0;
    public static  final int MODEL_OPT = 1;
    public static  final int MODEL_P2P = 2;

    public static SparseArray<IMqttHandler> handlerMap = new SparseArray<IMqttHandler>();

    public static IMqttHandler getHandler(int model){
        IMqttHandler handler = handlerMap.get(model);
        if(handler != null){
            return handler;
        }
        // MODEL_P2P and unknown ids build no handler, so null is stored and returned for them.
        switch (model) {
            case MODEL_LIVE:
                handler = new MqttHandlerLive();
                break;
            case MODEL_OPT:
                handler = new MqttHandlerOpt();
                break;
            case MODEL_P2P:
                break;
        }
        handlerMap.put(model, handler);
        return handler;
    }

}
