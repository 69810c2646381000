/*
 * Handles managed-device commands, taking its command template from the API constant's ddp field
 * rather than the npd field. getSendCmdDetail formats that template for the Wi-Fi name and
 * password requests from the message's JSON parameters and writes the result into msg.sendCmdStr;
 * every other command keeps the unformatted template. handleSynMsg expects a JSON response on a
 * Device-backed message.
 */
package com.bririrex.app.sdk.bz.devmgr.router.npd.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;

import org.json.JSONObject;

public class NpdManageHandler implements IMsgHandler{
    private static final String TAG = "NpdManageHandler";

    @Override
    public String getRealCmd(AbsApi cmdApi) {
        return cmdApi.ddpCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi cmdApi, SendMsg msg) {
        Device device = (Device) msg.device;
        DeviceParamInfo paramInfo = device.params;
        String realDetailCmd = getRealCmd(cmdApi);
        switch (cmdApi) {
            case Manage_Wifi_Password:
            // Both Wi-Fi commands share one branch, so the name request is formatted from the same
            // two keys, username then password, as the password request.
            case Manage_Wifi_Name:
                realDetailCmd = String.format(getRealCmd(cmdApi), ((JSONObject)msg.paramObj).opt("username"),
                        ((JSONObject)msg.paramObj).opt("password"));
                break;
        }
        // The command always reaches the caller through msg, never through the return value.
        msg.sendCmdStr = realDetailCmd;
        return "";
    }

    @Override
    public void handleSynMsg(AbsApi cmdApi, RspMsg msg) {
        // The response must be a JsonRspMsg; any other RspMsg subtype throws ClassCastException
        // here.
        JSONObject resultData = ((JsonRspMsg)msg).jsonRstData;
        Device device = (Device) msg.device;
        DeviceParamInfo paramInfo = device.params;
        switch (cmdApi) {
            case Manage_DevInfo:
                break;
            case Manage_Record_Params:
                break;
            case Manage_Live_Params:
                break;
            case Manage_System_Params:
                break;
            case Manage_Net_Params:
                break;
            case Manage_Stream_Params:
                break;
            case Manage_Network_Setting:
                break;
        }
    }

    @Override
    public void handleMailMsg(Device device, Object minfos, JSONObject jparam) {

    }
}
