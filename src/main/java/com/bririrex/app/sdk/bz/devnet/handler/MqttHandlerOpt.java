/*
 * Routes operation-model MQTT traffic to one HeplerOpt. handleSend shapes the bodies of outgoing
 * capture, FHD download, parking, standby and mic commands. handleResult decodes replies only for
 * commands whose hasResult is true, and handleMail handles mails pushed by the device.
 * OPT_DOWN_FHD has a send step and a mail step but no result case.
 */
package com.bririrex.app.sdk.bz.devnet.handler;

import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.api.MqttMail;
import com.bririrex.app.sdk.bz.devnet.mqttlib.IMqttHandler;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttRequest;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;

public class MqttHandlerOpt implements IMqttHandler {
    private HeplerOpt hepler;

    @Override
    public void handleResult(MqttCmd mqttCmd, MqttResponse result) {
        // Only commands flagged by hasResult get their reply decoded; the others return before the
        // switch.
        if(!mqttCmd.hasResult()){
            return;
        }
        switch (mqttCmd) {
            case OPT_CAPTURE:
                hepler.captureResult(mqttCmd, result);
                break;

            case OPT_STATUS_PARKING:
                hepler.parkingResult(mqttCmd, result);
                break;

            case OPT_STATUS_STANDBY:
                hepler.standbyResult(mqttCmd, result);
                break;
                
            case OPT_MIC_OPEN:
                hepler.micOpenResult(mqttCmd, result);
                break;
            case OPT_MIC_CLOSE:
                hepler.micCloseResult(mqttCmd, result);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleSend(MqttCmd mqttCmd, MqttRequest request) {
        switch (mqttCmd){
            case OPT_CAPTURE:
                hepler.captureParams(mqttCmd, request);
                break;

            case OPT_DOWN_FHD:
                hepler.downFhdParams(mqttCmd, request);
                break;

            case OPT_STATUS_PARKING:
                hepler.parkingParams(mqttCmd, request);
                break;

            case OPT_STATUS_STANDBY:
                hepler.standbyParams(mqttCmd, request);
                break;
                
            case OPT_MIC_OPEN:
                hepler.micOpenParams(mqttCmd, request);
                break;
            case OPT_MIC_CLOSE:
                hepler.micCloseParams(mqttCmd, request);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMail(MqttMail mail, MqttResponse result) {
        switch (mail) {
            // A capture mail ends in a devnetMgr notification rather than a value in myData.
            case MAIL_captureRst:
                hepler.captureMail(mail, result);
                break;

            case MAIL_DOWN_FHD:
                hepler.downFhdMail(mail, result);
                break;

            // Park and standby mails reuse the reply decoders and pass a null command, so those
            // decoders must not read their MqttCmd argument.
            case MAIL_ParkRst:
                hepler.parkingResult(null, result);
                break;

            case MAIL_standbyRst:
                hepler.standbyResult(null, result);
                break;

            default:
                break;
        }
    }

    /**
     * The helper captures AppLib's devnetMgr when it is built, and captureMail later uses it to
     * send notifications.
     */
    public MqttHandlerOpt(){
        this.hepler = new HeplerOpt();
    }
}
