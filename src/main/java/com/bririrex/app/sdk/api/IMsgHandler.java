/*
 * Maps an api to the command string and payload it is sent as, and handles what comes back. A
 * synchronous reply goes to handleSynMsg, and mail the device pushes goes to handleMailMsg with
 * the device it came from.
 */
package com.bririrex.app.sdk.api;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;

import org.json.JSONObject;

/**
 * One module's protocol for one kind of device: the command string that an api is sent as, the
 * payload for it, what to do with its reply, and with the mail the device pushes.
 */
public interface IMsgHandler {
    String getRealCmd(AbsApi api);

    String getSendCmdDetail(AbsApi api, SendMsg msg);

    void handleSynMsg(AbsApi api, RspMsg rsp);

    void handleMailMsg(Device device, Object objType, JSONObject json);
}
