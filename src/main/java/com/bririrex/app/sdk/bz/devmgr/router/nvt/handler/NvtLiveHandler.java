/*
 * Builds live-media commands by appending the caller's parameter object to the api's nvtCmd for
 * record status, work mode and preview actions, and leaves the result in msg.sendCmdStr. Replies
 * go through the shared XML, fault and document checks, but no api changes device state here.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.helper.NvtLiveHelper;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;

import org.json.JSONObject;

public class NvtLiveHandler implements IMsgHandler {
    private final static String TAG = "NvtLiveMsgHandler";
    private NvtLiveHelper helper = null;

    public NvtLiveHandler() {
        helper = new NvtLiveHelper();
    }

    @Override
    public String getRealCmd(AbsApi api) {
        return api.nvtCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        // Device params are fetched before the null check, so msg.device must be a non-null
        // Device.
        Device device = (Device)msg.device;
        DeviceParamInfo params = device.params;
        // With no parameter object, nothing is built and msg.sendCmdStr keeps whatever value it
        // had.
        if(msg.paramObj == null) return "";

        String cmdDetail = getRealCmd(api);
        switch (api) {
        case Media_Video_SetRecordStatus:
        case Media_Work_SetWorkMode:
        case Media_Video_SetPreviewAction:
            // The object is appended in its string form, so an Integer 1 yields nvtCmd followed by
            // "1".
            cmdDetail += msg.paramObj;
            break;
        default:
            break;
        }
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
        if (rsp.faultNo != 0) {
            return;
        }
        XmlRspMsg xmlRsp = (XmlRspMsg) rsp;
        if (xmlRsp.rstDom == null) {
            return;
        }
        Device device = (Device) rsp.device;
        DeviceParamInfo params = device.params;

        switch (api) {
        // A record-status reply is accepted but not applied here; NvtMsgHandler updates the record
        // state for the same api.
        case Media_Video_GetRecordStatus:
            break;
        default:
            break;
        }
    }
}
