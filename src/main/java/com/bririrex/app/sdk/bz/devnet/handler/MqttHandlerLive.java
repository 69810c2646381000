/*
 * Routes live-model MQTT commands to a private HeplerLive. handleSend lets LIVE_SWITCH_MEDIA shape
 * its request body, handleResult decodes LIVE_STATUS and LIVE_SWITCH_MEDIA replies, and every mail
 * is ignored.
 */
package com.bririrex.app.sdk.bz.devnet.handler;

import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.api.MqttMail;
import com.bririrex.app.sdk.bz.devnet.mqttlib.IMqttHandler;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttRequest;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;

public class MqttHandlerLive implements IMqttHandler {
    private HeplerLive hepler;

    @Override
    public void handleResult(MqttCmd mqttCmd, MqttResponse result) {
        // Commands whose hasResult is false return before dispatch, so their replies never reach
        // the helper.
        if(!mqttCmd.hasResult()){
            return;
        }
        switch (mqttCmd) {
            case LIVE_STATUS:
                hepler.queryStatusResult(mqttCmd, result);
                break;

            case LIVE_SWITCH_MEDIA:
                hepler.swtichMediaResult(mqttCmd, result);
                break;

            default:
                break;
        }
    }

    @Override
    public void handleSend(MqttCmd mqttCmd, MqttRequest request) {
        switch (mqttCmd){
            case LIVE_SWITCH_MEDIA:
                hepler.swtichMediaParam(request);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMail(MqttMail mail, MqttResponse result) {
        switch (mail) {
            default:
                break;
        }
    }

    /**
     * Building the helper reads AppLib's devnetMgr, so AppLib must be ready before this handler is
     * created.
     */
    public MqttHandlerLive(){
        this.hepler = new HeplerLive();
    }
}
