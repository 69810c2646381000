/*
 * Static gateway that sends MQTT commands to devices, using the service and DAO stored by
 * setServices. sendCmd refuses to run on the main thread. If the service is not running, it starts
 * it on a new thread and waits up to about 5 s. It then builds a point-to-point or broadcast
 * request, passes it to the handler for the command's model, sends it, and lets that handler see
 * successful responses.
 */
package com.bririrex.app.sdk.bz.devnet.service;

import android.os.NetworkOnMainThreadException;

import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.dao.MqttDao;
import com.bririrex.app.sdk.bz.devnet.handler.MqttApiHandlerMgr;
import com.bririrex.app.sdk.bz.devnet.mqttlib.IMqttHandler;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttRequest;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttService;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

/**
 * Mqtt操作者
 */
class MqttOptor {
    private static final String TAG = "MqttOptor";
    private static MqttService mqttService;
    private static MqttDao mqttDao;

    /**
     * Must be called before sendCmd, which uses both fields directly.
     */
    static void setServices(MqttService mqttService, MqttDao mqttDao) {
        MqttOptor.mqttService = mqttService;
        MqttOptor.mqttDao = mqttDao;
    }

    public static MqttResponse sendCmd(String devUuid, MqttCmd cmd) {
        return sendCmd(devUuid, cmd, null);
    }

    public static MqttResponse sendCmd(String devUuid, MqttCmd cmd, Object param) {
        if(SystemUtils.isInMainThread()) {
            // Blocks the main thread from sending, since sending and the start-up wait below can
            // block.
            throw new NetworkOnMainThreadException();
        }
        if (!mqttService.isRunning()) {
            VLog.v(TAG, "DevnetOptor mqtt no running, start it.");
            long startThreadTimestamp = System.currentTimeMillis();
            VRunnable run = new VRunnable("DevnetOptor_mqtt_thread") {
                @Override
                public void vrun() {
                    try {
                        mqttService.start(mqttDao.getMqttConfig());
                    } catch (Throwable e) {
                        VLog.e(TAG, "DevnetOptor mqtt start error", e);
                    }
                }
            };

            run.start();
            // 最多等待5秒启动完成
            while (true) {
                // Polls every 500 ms and stops at the first running check or after 5000 ms; the
                // send below proceeds either way.
                if (System.currentTimeMillis() - startThreadTimestamp < 5000) {
                    TimeUtils.sleep(500);
                    if (mqttService.isRunning()) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        IMqttHandler mqttApiHandler = MqttApiHandlerMgr.getHandler(cmd.model);
        MqttRequest request;
        // A command with no broadcast topic goes point-to-point to the device.
        if (cmd.broadcastTopic == null) {
            request = MqttRequest.makeP2P(cmd, mqttService.getClientId(), devUuid, param);
        } else {
            request = MqttRequest.makeBroadcast(cmd, mqttService.getClientId(), devUuid,cmd.broadcastTopic, param);
        }
        
        mqttApiHandler.handleSend(cmd, request);
        MqttResponse response = mqttService.sendCmd(request);
        if(response.isSuccess()) {
            // Only successful responses reach handleResult; failed ones are returned unchanged.
            mqttApiHandler.handleResult(cmd, response);
        }
        return response;
    }
    
    
}
