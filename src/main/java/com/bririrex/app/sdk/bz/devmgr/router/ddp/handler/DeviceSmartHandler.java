/*
 * Handles router, SIM, S3 bucket, AR and networking commands for a device. getSendCmdDetail builds
 * JSON bodies from typed paramObj values or device fields. handleSynMsg copies reply fields onto
 * the Device, often saving it through devMgr.devDao, and routes some commands by enum ordinal.
 * handleMailMsg reacts to pushed mails through DeviceSmartHelper or devMgr notifications. The SIM
 * pause flow spans both paths: sending stores a pending timestamp, and the matching reply commits
 * it.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.S3AuthInfo;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.helper.DeviceSmartHelper;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public class DeviceSmartHandler implements IMsgHandler {
    private static final String TAG="DeviceSmartHandler";
    /**
     * Read once from the AppLib singleton when the handler is built, so AppLib must be initialised
     * first. It is used both for saving devices and for broadcasting notifications.
     */
    private DeviceService devMgr= AppLib.getInstance().devMgr;


    private DeviceSmartHelper helper=new DeviceSmartHelper();

    @Override
    public String getSendCmdDetail(AbsApi cmd, SendMsg sendMsg) {
        // data holds pass-through bodies, while jsonObject collects built fields. A non-empty
        // jsonObject replaces data at the end.
        String data="";
        Device device=(Device)sendMsg.device;
        DeviceParamInfo deviceParams=device.params;
        JSONObject jsonObject=new JSONObject();
        try {
            switch (cmd){
                case Smart_Router_SetAuthInfo:
                    // paramObj must be a WifiHandler.VWifi, whose SSID and wifiPwd are sent as
                    // name and passwd.
                    WifiHandler.VWifi wifi=(WifiHandler.VWifi)sendMsg.paramObj;
                    jsonObject.put("name", wifi.SSID);
                    jsonObject.put("passwd", wifi.wifiPwd);
                    break;
                case Smart_bucket_SetS3Authinfo:
                    // paramObj must be an S3AuthInfo, whose fields are sent under snake_case keys
                    // that mirror those read back in handleSynMsg.
                    S3AuthInfo s3Auth=(S3AuthInfo)sendMsg.paramObj;
                    jsonObject.put("bucket", s3Auth.bucket);
                    jsonObject.put("access_key", s3Auth.accessKey);
                    jsonObject.put("secret_access_key", s3Auth.secretAccessKey);
                    jsonObject.put("sync_time", s3Auth.syncTime);
                    jsonObject.put("time_zone", s3Auth.syncTimeZone);
                    jsonObject.put("time_zone_id", s3Auth.syncTimeZoneId);
                    break;
                case Smart_Sim_SetSimcardPause:
                    // The pause time is kept in seconds, for example 12345678 ms becomes 12345. It
                    // is stored only as tempModifyDate, and lastModifyDate changes only when the
                    // pause reply arrives.
                    device.simCardParamInfo.tempModifyDate = System.currentTimeMillis()/1000;
                    jsonObject.put("state", "DEACTIVATED_NAME");
                    jsonObject.put("date", device.simCardParamInfo.tempModifyDate+"");
                    jsonObject.put("assistantflag", 4);
                    break;
                case Smart_Sim_SetSimcardState:
                    // The body is the SIM state currently stored on the device, so callers set
                    // lifeState, lastModifyDate and assistantflag before sending.
                    jsonObject.put("state", device.simCardParamInfo.lifeState);
                    jsonObject.put("date", device.simCardParamInfo.lastModifyDate+"");
                    jsonObject.put("assistantflag", device.simCardParamInfo.assistantflag);//这里将assistantflag传给设备
                    break;
                case Smart_Sim_GetSimcardState:
                    jsonObject.put("from", 0);
                    break;
                case Smart_Zhibo_ReplyUserViewsRequest:
                    // This body and the next are sent as paramObj's string form without any JSON
                    // building.
                    data=sendMsg.paramObj.toString();
                    break;
                case Smart_Car_SetBanmaWifiAuthInfo:
                    data=sendMsg.paramObj.toString();
                    break;
                default:;
            }
        } catch (Exception e) {
            // A wrong paramObj type or a null field is logged, and any fields already put are
            // still sent.
            VLog.e(TAG,e);
        }
        // Any non-empty jsonObject overrides a pass-through data string.
        if(jsonObject.length()!=0){
            data=jsonObject.toString();
        }
        return data;
    }

    @Override
    public void handleSynMsg(AbsApi cmd, RspMsg rspMsg) {
        // Replies that are not JSON are ignored entirely, including those for the ordinal-based
        // cases.
        if(!(rspMsg instanceof JsonRspMsg)){
            return;
        }
        JsonRspMsg jsonRspMsg =(JsonRspMsg)rspMsg;
        JSONObject camMsgInfo= jsonRspMsg.jsonRstData;
        Device device=(Device)rspMsg.device;
        DeviceParamInfo deviceParams=device.params;
        switch (cmd){
            case Smart_Car_GetArState:
                VLog.v(TAG,"device.isOnArState :"+camMsgInfo.toString());
                helper.mailARStateChange(device, camMsgInfo);
                break;
            case Smart_Router_GetAuthStatus:
                // Only an isauth_valid of exactly 1 counts as valid. A missing key reads as 0 and
                // gives false.
                device.isRouterAuthVaild=camMsgInfo.optInt("isauth_valid")==1?true:false;
                break;
            case Smart_Sim_SetSimcardPause:
                // This commits the pause once the device confirms it, mirroring the values sent
                // and copying the pending timestamp into lastModifyDate before saving.
                device.simCardParamInfo.lifeState = "DEACTIVATED_NAME";
                device.simCardParamInfo.assistantflag = 4;
                device.simCardParamInfo.lastModifyDate = device.simCardParamInfo.tempModifyDate;
                devMgr.devDao.update(device);
                break;
            case Smart_Sim_GetSimcardState:
                helper.handleSimStateInfo(device, camMsgInfo);
                break;
            case Smart_Parking_GetEventList:
                helper.handleDevParkingEventList(device, camMsgInfo);
                break;
            case Smart_Car_GetCameraAuthInfo:
                device.thirdDeviceSsid=camMsgInfo.optString("username");
                device.thirdDevicePwd=camMsgInfo.optString("password");
                // A missing bssid reads as "", and the lower-casing keeps it "", so later
                // comparisons are not case-sensitive.
                device.thirdDeviceBssid =camMsgInfo.optString("bssid").toLowerCase();
                break;
            case Smart_bucket_GetS3Authinfo:
                // The new S3AuthInfo is attached to rspMsg.cusObj so the caller can read it from
                // the reply. A missing time_zone gives 0.
                S3AuthInfo s3Auth=new S3AuthInfo();
                rspMsg.cusObj=s3Auth;
                s3Auth.bucket=camMsgInfo.optString("bucket");
                s3Auth.accessKey=camMsgInfo.optString("access_key");
                s3Auth.secretAccessKey=camMsgInfo.optString("secret_access_key");
                s3Auth.syncTime=camMsgInfo.optString("sync_time");
                s3Auth.syncTimeZone=camMsgInfo.optInt("time_zone");
                s3Auth.syncTimeZoneId=camMsgInfo.optString("time_zone_id");
                break;
            case Smart_Wifi_NetworkCapacity:
                // The wifi field maps "sta" to 1, "ap&sta" to 2 and "na" to 0, and the result is
                // saved with the device.
                int wifiModel= JsonUtils.turnString2Int(camMsgInfo, "wifi", new String[]{"sta","ap&sta","na"}, new int[]{1,2,0});
                ((Device)rspMsg.device).capacity.wifiMode=wifiModel;
                devMgr.devDao.update((Device)rspMsg.device);
                break;
            case Smart_Sim_GetNetdataInfo:
                // Each traffic field defaults to 0 when absent. All five values are written before
                // one save.
                int networktype=camMsgInfo.optInt("nettype");
                device.capacity.networkType = networktype;
                int dataUnDirectVolume = camMsgInfo.optInt("totalfreetraffic");
                device.params.dataUnDirectVolume = dataUnDirectVolume;
                int dataUnDirectUsed = camMsgInfo.optInt("usedfreetraffic");
                device.params.dataUnDirectUsed = dataUnDirectUsed;

                int dataDirectVolume = camMsgInfo.optInt("totaldirtraffic");
                device.params.dataDirectVolume = dataDirectVolume;
                int dataDirectUsed = camMsgInfo.optInt("useddirtraffic");
                device.params.dataDirectUsed = dataDirectUsed;
                devMgr.devDao.update(device);
                break;
            default:
                // Commands without a named case here are matched by their position in AbsApi
                switch (cmd.ordinal()){
                    // These branches depend on the constants' declaration order in AbsApi, so
                    // reordering or inserting constants changes which command lands here.
                    case 104:
                        // This uses the same helper as the MSG_OtherWifiStateChanged mail, so
                        // polled and pushed Wi-Fi info take one path.
                        helper.handlerWifiNetWorkInfo(device, camMsgInfo);
                        break;
                    case 106:
                        helper.handlerPostPositiveCamConnectInfo(device, camMsgInfo);
                        break;
                    case 112:
                        // The chained assignment stores camstatues in both vodRelativeDev.status
                        // and workingStatus, and mqttstatus defaults to 1 when absent.
                        device.workingStatus = device.vodRelativeDev.status = camMsgInfo.optInt("camstatues");
                        device.vodRelativeDev.mqttStatus = camMsgInfo.optInt("mqttstatus", 1);
                        devMgr.devDao.update(device);
                        break;
                    case 116:
                        // Flow totals are read as longs, and usedMonth as a double, which org.json
                        // returns as NaN when missing. planStatus defaults to 2.
                        device.simCardParamInfo.dataTotalTraffic = camMsgInfo.optLong("totalFlow");
                        device.simCardParamInfo.dataUsedTraffic = camMsgInfo.optLong("usedFlow");
                        device.simCardParamInfo.dataRemainTraffic = camMsgInfo.optLong("remainFlow");
                        device.simCardParamInfo.dataUsedThisMonth = camMsgInfo.optDouble("usedMonth");
                        device.simCardParamInfo.planStatus = camMsgInfo.optInt("planStatus", 2);
                        devMgr.devDao.update(device);
                        break;
                    case 122:
                        // This is the same handler as the MSG_TopvdnStatus mail.
                        helper.mailShareState(device, camMsgInfo);
                        break;
                    default:;
                }
        }
    }

    @Override
    public void handleMailMsg(Device device, Object funcCmd, JSONObject jsonMail) {
        // funcCmd must be an ApsMail. Unknown types hit the empty default.
        ApsMail apsMail=(ApsMail)funcCmd;
        switch (apsMail){
            case MSG_OtherWifiStateChanged:
                helper.handlerWifiNetWorkInfo(device,jsonMail);
                break;
            case MSG_RearCamStateChanged:
                helper.handlerPostPositiveCamConnectInfo(device, jsonMail);
                break;
            case MSG_BindWifiResult:
                int result =jsonMail.optInt("ret");
                // A missing ret reads as 0 here, so it also triggers the Wi-Fi info refresh.
                if(result==0){
                    devMgr.getWifiNetWorkInfo(device);
                }
                break;
            case MSG_BindWifiBegin:
                // The value sent as isMaster is true when relationship is "slave" and false when
                // it is "master".
                boolean isMaster=JsonUtils.turnString2Boolean(jsonMail, "relationship", new String[]{"master","slave"},new boolean[]{false, true});
                devMgr.notifyMessage(GlobalMsgID.DEVICE_ASSOCIATE_START,isMaster);
                break;
            case MSG_4GStatusChange:
                helper.handle4gCameraStatusInfo(device,jsonMail);
                break;
            case MSG_4GPlugStatus:
                helper.handle4gMoudleStatusChange(device, jsonMail);
                break;
            case MSG_AR_State_Change:
                // Only the exact string "on" sets the AR state. A missing key gives "" and
                // therefore false. The whole device is then broadcast.
                device.isOnArState = jsonMail.optString("AR_state").equals("on");
                VLog.v(TAG,"receive amap state mail"+device.isOnArState);
                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.AR_STATE_CHANGE, device);
                break;
            case MSG_SimState_Change:
                helper.handle4GIccidState(device, jsonMail);
                break;
            case MSG_TopvdnStatus:
                helper.mailShareState(device, jsonMail);
                break;
            case MSG_CallTopVdnMedia:
                // This mail goes to the VOD service's handler, and the device is not passed along.
                AppLib.getInstance().vodService.msgHandler.handleTopvdnMsg(jsonMail);
                break;
            case MSG_SetRouterAuth:
                // Unlike MSG_BindWifiResult, a missing ret defaults to -1 here. Any non-zero value
                // is reported as -1 and zero as 0.
                int error =jsonMail.optInt("ret",-1);
                devMgr.notifyMessage(GlobalMsgID.DEVICE_ROUTER_CFG_FINISH,error!=0?-1:0);
                break;
            default:;
        }

    }

    @Override
    public String getRealCmd(AbsApi cmd) {
        // The wire command is the constant's ddpCmd field.
        return cmd.ddpCmd;
    }
}
