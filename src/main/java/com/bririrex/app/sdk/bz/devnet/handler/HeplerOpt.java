/*
 * Builds request bodies and decodes replies for device operations such as capture, FHD download,
 * parking and standby. Each params method copies the request's default body, adds a from=app
 * marker and one command field, and stores the body back with setBody. The command field comes
 * from request.param or is fixed at 0. Result methods put the decoded value into result.myData,
 * and captureMail passes the outcome on through devnetMgr.notifyMessage.
 */
package com.bririrex.app.sdk.bz.devnet.handler;

import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.api.MqttMail;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttRequest;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;
import com.bririrex.app.sdk.bz.devnet.service.DevnetMgr;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public class HeplerOpt{
    private static final String TAG = "HeplerLive";
    private DevnetMgr devnetMgr;

    public HeplerOpt(){
        this.devnetMgr = AppLib.getInstance().devnetMgr;
    }

    public void captureParams(MqttCmd mqttCmd, MqttRequest request){
        JSONObject json = request.getBodyDefault().toJson();
        try {
            json.put("from", "app");
            json.put("remoteOptCam", request.param);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        request.setBody(json.toString());
    }

    /**
     * myData becomes the covurl string only when result equals "ok"; any other value, including a
     * missing key, sets it to null.
     */
    public void captureResult(MqttCmd mqttCmd, MqttResponse result){
        boolean ok = result.msg.optString("result").equals("ok");
        if(!ok){
            result.myData = null;
            return;
        }
        String uri = result.msg.optString("covurl");
        result.myData = uri;
    }

    /**
     * On success the url field is sent, or covurl when url is empty; on failure an empty string is
     * sent under the same message id, so listeners can tell failure from an empty payload.
     */
    public void captureMail(MqttMail mqttCmd, MqttResponse mail){
        boolean ok = mail.msg.optString("result").equals("ok");
        if(ok){
            String url = mail.msg.optString("url");
            if(StringUtils.isEmpty(url)){
                url = mail.msg.optString("covurl");
            }
            devnetMgr.notifyMessage(GlobalMsgID.DEVNET_LIVE_CAPTURE_FHD, url);
        }else {
            devnetMgr.notifyMessage(GlobalMsgID.DEVNET_LIVE_CAPTURE_FHD, "");
        }
    }

    public void downFhdParams(MqttCmd mqttCmd, MqttRequest request){
        JSONObject json = request.getBodyDefault().toJson();
        try {
            json.put("from", "app");
            json.put("downUrl", request.param);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        request.setBody(json.toString());
    }

    public void downFhdMail(MqttMail mqttCmd, MqttResponse mail){
    }
    
    public void micOpenParams(MqttCmd mqttCmd, MqttRequest request){
    }

    public void micOpenResult(MqttCmd mqttCmd, MqttResponse result){
    }

    public void micCloseParams(MqttCmd mqttCmd, MqttRequest request){
    }
    
    public void micCloseResult(MqttCmd mqttCmd, MqttResponse result){
    }

    public void parkingParams(MqttCmd mqttCmd, MqttRequest request){
        JSONObject json = request.getBodyDefault().toJson();
        try {
            json.put("from", "app");
            // remoteOptCam is fixed at 0 here rather than read from request.param; standbyParams
            // does the same.
            json.put("remoteOptCam", 0);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        request.setBody(json.toString());
    }

    public void parkingResult(MqttCmd mqttCmd, MqttResponse result){
    }

    public void standbyParams(MqttCmd mqttCmd, MqttRequest request){
        JSONObject json = request.getBodyDefault().toJson();
        try {
            json.put("from", "app");
            json.put("remoteOptCam", 0);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        request.setBody(json.toString());
    }

    public void standbyResult(MqttCmd mqttCmd, MqttResponse result){
    }
}
