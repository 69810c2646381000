/*
 * Builds Wi-Fi management commands by appending a name or password to the api's nvtCmd and storing
 * the text in msg.sendCmdStr. The value comes from a JSONObject passed as the message parameter.
 * Replies pass the shared XML, fault and document checks and are then left unapplied.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;

import org.json.JSONObject;

public class NvtManageHandler implements IMsgHandler {
    private final static String TAG = "NvtManageHandler";

    public NvtManageHandler() {
        super();
    }

    @Override
    public String getRealCmd(AbsApi api) {
        return api.nvtCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        Device device = (Device)msg.device;
        DeviceParamInfo params = device.params;
        String cmdDetail = getRealCmd(api);
        switch (api) {
        case Manage_Wifi_Name:
            // paramObj must be a JSONObject for both Wi-Fi apis; a missing key makes optString
            // return an empty string, so the bare command is sent.
            JSONObject wifiName = (JSONObject)msg.paramObj;
            // The name is read from the "username" key.
            cmdDetail +=  wifiName.optString("username");
            break;
        case Manage_Wifi_Password:
            JSONObject pwd = (JSONObject)msg.paramObj;
            cmdDetail +=  pwd.optString("password");
            break;
        default:
            break;
        }
        // Other apis send nvtCmd alone.
        msg.sendCmdStr = cmdDetail;
        return "";
    }

    @Override
    public void handleMailMsg(Device device, Object objType, JSONObject json) {

    }

    @Override
    public void handleSynMsg(AbsApi api, RspMsg rsp) {
        if (!(rsp instanceof XmlRspMsg)) {
            return;
        }
        if(rsp.faultNo != 0)
            return;
        XmlRspMsg xmlRsp = (XmlRspMsg)rsp;
        if (xmlRsp.rstDom == null) {
            return;
        }
        Device device = (Device)rsp.device;
        DeviceParamInfo params = device.params;
        switch (api) {
        // No case changes device state.
        case Manage_Wifi_Name:
            break;
        default:
            break;
        }
    }

}
