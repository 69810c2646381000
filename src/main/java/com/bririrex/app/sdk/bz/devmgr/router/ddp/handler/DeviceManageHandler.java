/*
 * Handles device management commands. The Wi-Fi name and password commands send paramObj's string
 * form as the body, a button-match reply stores its wait time on the device, and pushed mails are
 * ignored.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;

import org.json.JSONObject;

public class DeviceManageHandler implements IMsgHandler{
    private static final String TAG="DeviceManageHandler";

    @Override
    public String getSendCmdDetail(AbsApi cmd, SendMsg sendMsg) {
        DeviceParamInfo deviceParams=((Device)sendMsg.device).params;
        // Any command other than the two Wi-Fi cases is sent with an empty body.
        String data="";
        switch (cmd){
            case Manage_Wifi_Name:
            case Manage_Wifi_Password:
                data=sendMsg.paramObj.toString();
                break;
            default:;
        }
        return data;
    }

    @Override
    public void handleMailMsg(Device device, Object funcCmd, JSONObject jsonMail) {

    }

    @Override
    public void handleSynMsg(AbsApi cmd, RspMsg rspMsg) {
        // The response is cast to JsonRspMsg without a type check, so callers must pass JSON
        // replies only.
        JsonRspMsg jsonRspMsg =(JsonRspMsg)rspMsg;
        JSONObject camMsgInfo= jsonRspMsg.jsonRstData;
        Device device=(Device)rspMsg.device;
        DeviceParamInfo deviceParams=device.params;
        switch (cmd){
            case Manage_ButtonMatch:
                // A reply without waittime sets matchTime to 0 through optInt.
                device.matchTime=camMsgInfo.optInt("waittime");
                break;
            default:;
        }
    }

    @Override
    public String getRealCmd(AbsApi cmd) {
        return cmd.ddpCmd;
    }
}
