/*
 * Turns outgoing request parameters into JSON bodies and applies incoming JSON replies and device
 * notifications to the Device model. Methods taking a SendMsg read its paramObj and return the
 * JSON string to send. Methods taking a RspMsg or a Device plus JSONObject change Device fields,
 * then usually save the device through devMgr.devDao and broadcast a GlobalMsgID through
 * devMgr.notifyMessage so listeners can refresh. Every handler shares the devMgr reference
 * captured when the helper is built.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.GeneralParam;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMsgHepler {
    
    private static final String TAG = "DeviceMsgHepler";
    /**
     * Read once from the AppLib singleton when the helper is constructed, so AppLib's devMgr must
     * already be set before a helper instance is created.
     */
    private DeviceService devMgr = AppLib.getInstance().devMgr;

    public void handleDevIsConnectAccStatus(RspMsg rspMsg){
        VLog.v(TAG,"handleDevIsConnectAccStatus:"+rspMsg.toString());
        // Non-JSON responses are ignored. isConnectACC becomes true only for the exact value "on";
        // a missing key yields "" and so false.
        if(rspMsg instanceof JsonRspMsg){
            JsonRspMsg jsonMsg = (JsonRspMsg) rspMsg;
            JSONObject jsonObject = jsonMsg.jsonRstData;
            ((Device)rspMsg.device).isConnectACC="on".equals(jsonObject.optString("connetc_acc_status"));
        }
    }
    
    public void handleDevModuleState(RspMsg rspMsg) {
        if(rspMsg instanceof JsonRspMsg){
            JsonRspMsg jsonMsg = (JsonRspMsg) rspMsg;
            JSONObject jsonObject = jsonMsg.jsonRstData;
            // Delegates so that parsing and persisting module state are shared with the
            // pushed-message path.
            mailModuleState((Device)rspMsg.device, jsonObject);
        }
    }

    /**
     * 设备MD5码获取消息处理
     */
    public String  handleMD5Code(SendMsg msg){
        JSONObject jsObj = new JSONObject();
        try {
            @SuppressWarnings("rawtypes")
            HashMap map = (HashMap)msg.paramObj;
            jsObj.put("filename", map.get("filename"));
            jsObj.put("md5", map.get("md5"));
        } catch (JSONException e) {
            VLog.e(TAG, "", e);
        }
        return jsObj.toString();
    }
    /**
     * 设备流量变化处理
     */
    public void  handleNetDataInfo(RspMsg rspMsg){
        if(rspMsg instanceof JsonRspMsg){
            JsonRspMsg realMsg = (JsonRspMsg) rspMsg;
            JSONObject recvData = realMsg.jsonRstData;
            Device realdev = (Device)rspMsg.device;
            // optInt returns 0 for a missing key, so an absent field resets the stored value to 0
            // instead of keeping it. The whole device is saved afterwards.
            realdev.capacity.networkType=recvData.optInt("nettype");
            realdev.params.dataUnDirectVolume=recvData.optInt("totalfreetraffic");
            realdev.params.dataUnDirectUsed=recvData.optInt("usedfreetraffic");
            realdev.params.dataDirectVolume=recvData.optInt("totaldirtraffic");
            realdev.params.dataDirectUsed=recvData.optInt("useddirtraffic");
            devMgr.devDao.update(realdev);
        }
    }
    
    public String handlePartMD5Code(SendMsg msg) {
        JSONObject jsObj = new JSONObject();
        try {
            // paramObj must be an UpdateInfo; the body pairs the part's MD5 with the file name
            // taken from its local path.
            UpdateInfo info = (UpdateInfo) msg.paramObj;
            jsObj.put("filename", FileUtils.getFileName(info.localPartFilePath));
            jsObj.put("md5", info.md5PartCode);
        } catch (JSONException e) {
            VLog.e(TAG, "", e);
        }
        return jsObj.toString();
    }
    
    // 处理取设备摄像头参数 的命令
    public String handleQueryCameraParam(SendMsg msg) {
        String[] types = (String[]) msg.paramObj;
        // paramObj must be a String[] of parameter keys; the JSON layout is left to
        // JsonUtils.packGeneralKey.
        return JsonUtils.packGeneralKey(types);
    }
    
    public String handleQueryConfigOpParam(SendMsg msg) {
        String[] types = (String[]) msg.paramObj;
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        // Keys keep their array order, e.g. {"a","b"} becomes {"keys":["a","b"]}.
        for (String key : types) {
            array.put(key);
        }
        try {
            obj.put("keys", array);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return obj.toString();
    }
    
    // 查询设备运行时长
    public String handleQueryRunTime(SendMsg msg) {
        // The SendMsg is ignored; the request always asks for the single key system_run_time.
        String[] types = {"system_run_time"};
        return JsonUtils.packGeneralKey(types);
    }
    
    public void handleQueryRunTimeRes(RspMsg rspMsg) {
        JsonRspMsg msg = (JsonRspMsg) rspMsg;
        JSONObject jsonData = msg.jsonRstData;
        // There is no instanceof check, so a non-JSON response throws ClassCastException. The
        // general response is flattened by JsonUtils before the key is read.
        jsonData = JsonUtils.unpackGeneralRes2Comm(jsonData);
        DeviceParamInfo param = ((Device) rspMsg.device).params;
        param.devRunTime = jsonData.optInt("system_run_time");
        // devRunTime时间的单位为秒，需要转化成毫秒表示
        param.devBootTime = System.currentTimeMillis() - param.devRunTime * 1000;
    }

    public void handleQueryTrackInfo(RspMsg rspMsg) {
        JsonRspMsg msg = (JsonRspMsg) rspMsg;
        JSONObject jsonData = msg.jsonRstData;
        Device dev = (Device) rspMsg.device;
        // avg_speed is scaled by 3600 into a long, e.g. 20 becomes 72000. The broadcast carries no
        // payload, so listeners must read the device fields themselves.
        dev.avgSpeed = jsonData.optInt("avg_speed")*3600L;
        dev.totalTime = jsonData.optLong("total_time");
        dev.totalMileage = jsonData.optLong("total_mileage");
        devMgr.notifyMessage(GlobalMsgID.DEVICE_TRACK_INFO_CHANGE, null);
    }
    
    // 保存摄像头参数的命令
    public String handleSaveCameraParam(SendMsg msg) {
        JSONObject jsObj = new JSONObject();
        JSONArray intParamArray = new JSONArray();
        JSONArray strParamArray = new JSONArray();
        try {
            // The arrays are attached before they are filled; JSONObject keeps the references, so
            // entries added later still appear in the output. A JSONException is swallowed and
            // whatever was built so far is returned.
            jsObj.put("int_params", intParamArray);
            jsObj.put("string_params", strParamArray);
            GeneralParam p = (GeneralParam) msg.paramObj;
            for (String key : p.intParam.keySet()) {
                intParamArray.put(JsonUtils.createIntGeneralObj(key, p.intParam.get(key)));
            }
            for (String key : p.strParam.keySet()) {
                strParamArray.put(JsonUtils.createStringGeneralObj(key, p.strParam.get(key)));
            }
        } catch (JSONException e) {}
        return jsObj.toString();
    }
    
    public String handleStopCamUpVideo(SendMsg rspMsg) {
        // This command is sent with an empty body.
        return "";
    }
    
    public String handleStopDownload(SendMsg msg) {
        JSONObject jsObj = new JSONObject();
        try {
            // paramObj must be an Integer.
            jsObj.put("type", (Integer) msg.paramObj);
        } catch (JSONException e) {
            VLog.e(TAG, "", e);
        }
        return jsObj.toString();
    }
    
    public String handleSuperDownload(SendMsg msg) {
        JSONObject jsObj = new JSONObject();
        try {
            // paramObj must be a non-null Boolean; true maps to "on" and false to "off".
            jsObj.put("switch", ((Boolean) msg.paramObj)?"on":"off");
        } catch (JSONException e) {
            VLog.e(TAG, "", e);
        }
        return jsObj.toString();
    }
    
    /**
     * 解析设备返回的测试日期并保存
     */
    public void handlerDevTestDate(RspMsg rspMsg){
        if(rspMsg instanceof JsonRspMsg){
            JsonRspMsg realMsg = (JsonRspMsg) rspMsg;
            JSONObject jsonMsg = realMsg.jsonRstData;
            String timeString = jsonMsg.optString("date");
            // An empty date leaves testDate untouched and saves nothing. A parse failure keeps the
            // old testDate, but the device is still saved.
            if(!StringUtils.isEmpty(timeString)){
                DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date parse;
                try {
                    parse = dateFormat.parse(timeString);
                    ((Device)rspMsg.device).testDate = parse.getTime();
                } catch (ParseException e) {
                    VLog.e(TAG, e);
                }
                devMgr.devDao.update((Device)rspMsg.device);
            }
            VLog.v(TAG, "timeString="+timeString
                                +",testDate="+(((Device)rspMsg.device).testDate));
        }
    }
    
    public void mailCameraBtnBattery(Device dev, JSONObject msgObj) {
        // A missing key stores 0.
        dev.params.btnBattery = msgObj.optInt("button_battery");
        // 发送消息，通知相关功能
        devMgr.notifyMessage(GlobalMsgID.DEVICE_BUTTON_BATTERY_CHANGE, dev);
    }
    
    public void mailCameraMatch(Device dev, JSONObject msgObj) {
        int ret = msgObj.optInt("ret");
        // matchTime is reset whatever the result. Listeners get true only when ret is 0, and a
        // missing ret also reads as 0.
        dev.matchTime = 0;
        // 发送消息，通知相关功能
        devMgr.notifyMessage(GlobalMsgID.DEVICE_REMOTE_CTRL_MATCH_OPT_RSP, (ret == 0) ? true : false);
    }
    
    @SuppressWarnings({ "deprecation"})
    public void mailCameraPowerOff(Device dev, JSONObject msgObj) {
        VLog.v(TAG, "mailCameraPowerOff dev.getCurConnectDev() = " + dev.getCurConnectDev().deviceName
                                            + ", dev = " + dev.deviceName);
        // While a device is having its configuration reset, both the disconnect and the offline
        // change are skipped.
        if(AppLib.getInstance().devMgr.isResetCfgDev){
            //如果是重置配置的设备，则不做断开处理
            return;
        }
        // Only the currently connected device is disconnected and announced as powered off; any
        // other device is just marked offline.
        if (dev.getCurConnectDev().equals(dev)) {
            devMgr.deviceDisconnected(dev);
            // 发送消息，通知相关功能
            devMgr.notifyMessage(GlobalMsgID.DEVICE_POWEROFF_MSG, dev);
        } else {
            VLog.v(TAG, "dev.isOnLine = " + dev.isOnLine + ", dev.isConnected = " + dev.isConnected);
            devMgr.handleDevOnlineChange(dev, false);
        }
    }
    
    public void mailEDogStatusChanged(Device dev, JSONObject msgObj) {
        dev.eDogStatus = msgObj.optInt("edog_status");
        // 发送消息，通知相关功能
        devMgr.notifyMessage(GlobalMsgID.DEVICE_EDOG_STATUS_CHANGE, dev);
    }
    
    //设备模块状态变化
    public void mailModuleState(Device dev, JSONObject msgObj) {
        // The whole JSON object is handed over as text, then stored through the
        // module-state-specific DAO update.
        dev.moduleState.updateState(msgObj.toString());
        // 保存模块状态
        devMgr.devDao.updateModuleState(dev);
    }
    
    public void mailRecordStatusRsp(Device dev, JSONObject msgObj) {
        // When record_status does not match "on", this includes a missing key, so recording is
        // marked as stopped.
        if (JsonUtils.turn2Boolean(msgObj, "record_status", "on")) {
            dev.recordInfo.started();
        } else {
            dev.recordInfo.stoped();
        }
    }

    public void mailTrackInfoRsp(Device dev, JSONObject msgObj) {
        // Uses the same scaling and broadcast as handleQueryTrackInfo, for track data that arrives
        // as a pushed message.
        dev.avgSpeed = msgObj.optInt("avg_speed") * 3600L;
        dev.totalTime = msgObj.optLong("total_time");
        dev.totalMileage = msgObj.optLong("total_mileage");
        devMgr.notifyMessage(GlobalMsgID.DEVICE_TRACK_INFO_CHANGE, null);
    }
    
    // 更新失败消息
    public void mailUpdateFailedRsp(Device dev, JSONObject failedObj) {
        // Listeners receive -1 when the reply has no ret field.
        int failedRet = failedObj.optInt("ret", -1);
        devMgr.notifyMessage(GlobalMsgID.DEVICE_UPDATE_CAMERA_ERR, failedRet);
    }
    
    public void mailUpdateStatusChange(Device dev, JSONObject msgObj) {
        // The key name is read exactly as written. A missing key stores -1.
        dev.updateStatus = msgObj.optInt("is_neeed_update", -1);
        devMgr.notifyMessage(GlobalMsgID.DEVICE_UPDATE_STATUS_CHANGE, dev);
    }
}
