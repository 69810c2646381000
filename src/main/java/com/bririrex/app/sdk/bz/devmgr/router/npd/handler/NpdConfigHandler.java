/*
 * Builds outgoing npd config commands. getSendCmdDetail starts from the API's npd command template
 * and, for the Wi-Fi password request, fills it from the message's JSON parameters, then stores
 * the result on the message itself.
 */
package com.bririrex.app.sdk.bz.devmgr.router.npd.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;

import org.json.JSONObject;

public class NpdConfigHandler implements IMsgHandler{

    @Override
    public String getRealCmd(AbsApi cmdApi){
        return cmdApi.npdCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi cmdApi, SendMsg msg) {
        String realDetailCmd = getRealCmd(cmdApi);
        switch (cmdApi){
            case Manage_Wifi_Password:
                // Arguments fill the template positionally, username first and password second;
                // paramObj must be a JSONObject, and opt gives null for a missing key.
                realDetailCmd = String.format(getRealCmd(cmdApi), ((JSONObject)msg.paramObj).opt("username"),
                        ((JSONObject)msg.paramObj).opt("password"));
                break;
            default:
                break;
        }
        // The built command travels back in msg.sendCmdStr; the empty string returned carries
        // nothing.
        msg.sendCmdStr = realDetailCmd;
        return "";
    }

    @Override
    public void handleSynMsg(AbsApi cmdApi, RspMsg msg) {

    }

    @Override
    public void handleMailMsg(Device device, Object minfos, JSONObject jparam) {

    }
}
