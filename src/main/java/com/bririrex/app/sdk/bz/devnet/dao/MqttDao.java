/*
 * Fetches a temporary MQTT account (host, ports, username and password) from the server. It keeps
 * the last successful one in a field, so a failed request returns the previous config rather than
 * null.
 */
package com.bririrex.app.sdk.bz.devnet.dao;

import com.bririrex.app.sdk.bz.devnet.api.ServerApi;
import com.bririrex.app.sdk.bz.devnet.api.ServerRst;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttConfig;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public class MqttDao extends AbsSrvDao {
    private static final String TAG = "MqttDao";
    /**
     * Starts as an empty MqttConfig and is replaced only by a successful reply; getMqttConfig
     * hands this same instance to callers.
     */
    private MqttConfig mqttConfig = new MqttConfig();

    public MqttDao() {
        super();
    }

    public MqttConfig getMqttConfig() {
        try {
            HttpRequest httpRequest = HttpRequest.post(ServerApi.MQTT_TMP_ACCOUNT);
            httpRequest.contentType("application/json");
            httpRequest.header("Cookie", getCookie());
            JSONObject json = new JSONObject();
            // serverType 1 is a fixed request parameter. On a failed reply or any exception the
            // earlier config is returned unchanged.
            json.put("serverType", 1);
            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApi.MQTT_TMP_ACCOUNT, json, rspCode, body));

            ServerRst<JSONObject> rst = ServerRst.makeJson(rspCode, body);
            if (rst.isSuccess()) {
                MqttConfig dev = new MqttConfig();
                dev.ip = rst.result.optString("ip");
                dev.tcpPort = rst.result.optString("tcpPort");
                dev.httpPort = rst.result.optString("httpPort");
                dev.httpsPort = rst.result.optString("httpsPort");
                dev.username = rst.result.optString("username");
                dev.password = rst.result.optString("password");
                mqttConfig = dev;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return mqttConfig;
    }
}
