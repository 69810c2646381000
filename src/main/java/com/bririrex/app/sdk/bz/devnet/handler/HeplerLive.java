/*
 * Turns live-view MQTT traffic for one device into app data: a status reply becomes a DevnetInfo
 * stored in result.myData, and a camera switch goes out through the request body and comes back as
 * a Boolean. Each instance reads the shared devnetMgr from AppLib when built, so AppLib must be
 * set up first.
 */
package com.bririrex.app.sdk.bz.devnet.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.model.DevnetInfo;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttRequest;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;
import com.bririrex.app.sdk.bz.devnet.service.DevnetMgr;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public class HeplerLive{
    private static final String TAG = "HeplerLive";
    private DevnetMgr devnetMgr;

    public HeplerLive(){
        this.devnetMgr = AppLib.getInstance().devnetMgr;
    }

    /**
     * The device is looked up by the request's acceptor serial; if no device matches, the method
     * returns before myData is set.
     */
    public void queryStatusResult(MqttCmd mqttCmd, MqttResponse result){
        JSONObject json = result.msg.optJSONObject("status");
        String devSerial = result.request.acceptor;
        if(AppLib.getInstance().devMgr.getDevByUuid(devSerial) == null){
            VLog.v(TAG, "get device faild :"+devSerial);
            return;
        }
        DevnetInfo info = new DevnetInfo();
        result.myData = info;
        info.pushFlow = json.optLong("livetraf");//推流累积流量
        info.pushDuration = json.optLong("livetime");//推流时间总长度
        info.dataDirectUsed = json.optLong("useddir");//已使用直连流量
        info.dataUnDirectUsed = json.optLong("usedfree");//已使用免费流量
        info.speed = json.optInt("speed");

        info.gpsState = json.optInt("gps");//是否支持定位1：是；0：否
        // Absent keys give 0 for the optInt and optLong reads and NaN for these optDouble reads;
        // latd is narrowed to float.
        info.latitude = json.optDouble("lat");
        info.longitude = json.optDouble("lon");
        info.latDirection = (float) json.optDouble("latd");
        info.rearState = json.optInt("rearState");
        info.remoteOptCam = json.optInt("remoteOptCam");
        // Only a value of exactly 1 counts as open; 0, 2 or a missing key all give false.
        info.isOpenMIC = (1 ==json.optInt("mic"));
    }

    public void swtichMediaParam(MqttRequest request){
        // request.param goes under remoteOptCam, and the body is written back with setBody even if
        // the put throws.
        JSONObject json = request.getBodyDefault().toJson();
        try {
            json.put("remoteOptCam", request.param);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        request.setBody(json.toString());
    }

    public void swtichMediaResult(MqttCmd mqttCmd, MqttResponse result){
        // myData becomes a Boolean that is true only when rst is 1.
        boolean ok = (1 == result.msg.optInt("rst"));
        result.myData = ok;
    }


}
