/*
 * Handles the basic and authentication ddp commands. Outgoing login, logon-info, clock-sync and
 * user-info requests are filled from Device fields and phone data from AppLib. Pushed SD-card and
 * recording-size warnings are handed to DeviceBasicHelper. Synchronous JSON replies carrying
 * identity, session, base info and heartbeat data are written back onto the Device. A reply with a
 * non-zero fault number or a non-JSON body is dropped before any device state changes.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.LogonInfo;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.helper.DeviceBasicHelper;
import com.bririrex.app.sdk.contast.DateFormateConstant;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class DeviceBasicHandler implements IMsgHandler {

    private static final String TAG = "DeviceBasicHandler";
    private DeviceBasicHelper helper = new DeviceBasicHelper();

    @Override
    public String getRealCmd(AbsApi api) {
        return api.ddpCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        String jsonString = "";
        Device dev = (Device)msg.device;
        DeviceParamInfo vdParamInfo = dev.params;

        JSONObject json = new JSONObject();
        try{
            switch (api) {
                case Basic_Auth_Logon:
                    json.put("user", dev.userName);
                    json.put("password", dev.userPwd);
                    // The uid is the phone's IMEI, the same value sent as "imei" in the logon-info
                    // and date requests.
                    json.put("level", dev.loginLevel);
                    json.put("uid", AppLib.getInstance().phoneMgr.getImei());
                    break;

                case Basic_Auth_SetLogonInfo:
                    // The Device's own LogonInfo is overwritten before it is serialised, so the
                    // device object holds these values even if the request later fails. If
                    // dev.logonInfo is null, the NullPointerException is caught below and an empty
                    // string is returned.
                    LogonInfo logonInfo = dev.logonInfo;
                    logonInfo.devName = AppLib.getInstance().phoneMgr.getModelName();
                    logonInfo.imei = AppLib.getInstance().phoneMgr.getImei();
                    logonInfo.logonTime = TimeUtils.formatFull(System.currentTimeMillis(), true);
                    // The position is always sent empty.
                    logonInfo.logonPostion = "";

                    json.put("device_name", logonInfo.devName);
                    json.put("imei", logonInfo.imei);
                    json.put("logon_time", logonInfo.logonTime);
                    json.put("postion", logonInfo.logonPostion);
                    break;
                case Basic_Device_SetDate:
                    // The phone's local wall-clock time in its default time zone, with no
                    // separators.
                    String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    json.put("date", date);
                    json.put("imei", AppLib.getInstance().phoneMgr.getImei());
                    // getOffset includes any daylight-saving shift in effect now and is in
                    // milliseconds, so dividing by 1000 gives seconds, e.g. an offset of eight
                    // hours east is 28800000 ms and is sent as 28800; zones west of UTC give
                    // negative values.
                    int timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                    timezone = timezone / 1000;
                    json.put("time_zone", timezone);
                    json.put("format", DateFormateConstant.getFull());
                    json.put("lang", LanguageMgr.getAppLanStr());
                    break;

                case Basic_Auth_GetUserInof:
                    json.put("num", 6);
                    break;
                default:
                    break;
            }
        }catch (Exception e) {
            VLog.e(TAG, e);
        }
        // Requests with no fields, or an exception before the first put, produce an empty string
        // instead of "{}".
        return json.length() == 0 ? jsonString : json.toString();
    }

    @Override
    public void handleMailMsg(Device dev, Object apsMail, JSONObject jsonMsg) {
        switch ((ApsMail)apsMail) {
            //sd卡警告
            case MSG_MMCWarning:
                helper.mailSDcardWarn(dev, jsonMsg);
                break;
            case MSG_RecordSizeWarning:
                helper.mailRecordStore(jsonMsg);
                break;
            default:
                break;
        }
    }


    @Override
    public void handleSynMsg(AbsApi api, RspMsg msg) {
        // The fault number is checked before the body type, so an error reply is only logged,
        // whatever its format.
        if (msg.faultNo != 0) {
            //返回错误码，直接返回
            VLog.w(TAG, "faultNo:" + msg.faultNo);
            return;
        }

        if (! (msg instanceof JsonRspMsg)) {
            return;
        }

        JsonRspMsg jsonMsg = (JsonRspMsg)msg;
        JSONObject rspData = jsonMsg.jsonRstData;
        Device dev = (Device)msg.device;
        DeviceParamInfo vdParamInfo = dev.params;

        switch (api) {
            //登录获取用户信息
            case Basic_Auth_GetUserInof:
                // The helper's result is placed on the response's cusObj rather than on the
                // Device, so it travels with the message.
                msg.cusObj = helper.handleLogonInfoReq(dev, vdParamInfo, rspData, jsonMsg);
                break;
            case Basic_Device_GetDevinfo:
                // optString and optInt give "" and 0 for missing fields, overwriting any values
                // stored earlier.
                dev.mfgr = rspData.optString("mfr");
                dev.devType = rspData.optInt("type");
                dev.model = rspData.optString("model");
                dev.p2pUuid = rspData.optString("p2p_uuid");
                break;
            case Basic_Auth_GetSession:
                // A reply without "acSessionId" replaces the stored session with an empty string.
                dev.session = rspData.optString("acSessionId");
                break;
            case Basic_Device_GetBaseinfo:
                helper.handleBaseinfo(dev, vdParamInfo, rspData, jsonMsg);
                break;
            case Basic_Device_GetBaseinfoReardev:
                helper.handleBaseinfoReardev(dev, vdParamInfo, rspData, jsonMsg);
                break;
            case Basic_Alive_Heartbeat:
                helper.handleHeartbeat(dev, vdParamInfo, rspData, jsonMsg);
                break;
            default:
                break;
        }
    }
}
