/*
 * Applies general device query replies to the Device model: version, battery, SD card state,
 * update source and upload URL, and recording state. No command text is built, and the empty
 * string is returned for every api. Each reply must be an XmlRspMsg with faultNo 0 and a parsed
 * document before NvtUtils reads its single value.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.helper.NvtMsgHelper;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;

import org.json.JSONObject;

public class NvtMsgHandler implements IMsgHandler {
    private final static String TAG = "NvtDeviceMsgHandler";
    private NvtMsgHelper helper = null;

    public NvtMsgHandler() {
        helper = new NvtMsgHelper();
    }

    @Override
    public String getRealCmd(AbsApi api) {
        return api.nvtCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        String cmdDetail = "";
        switch (api) {
        default:
            break;
        }
        return cmdDetail;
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
        case DEV_GET_VERSION:
            device.version = NvtUtils.getString(xmlRsp);
            break;
        case DEV_GET_BATTERY_STATUS:
            // The numeric value is narrowed to int, so a value of 3.0 stores 3.
            device.batteryStatus = (int) NvtUtils.getValue(xmlRsp);
            break;
        case DEV_SDCARD_STATUS_QUERY:
            // Only the value 1 counts as a ready card; 0 or any other number marks the card as
            // unplugged.
            device.sdcardState = (NvtUtils.getValue(xmlRsp) == 1 ? Device.SDCARD_INIT_OK : Device.SDCARD_UNPLUGIN);
            break;
        case DEV_QUERY_UPDATE_SOURCE:
            device.updateSourceUrl = NvtUtils.getString(xmlRsp);
            break;
        case DEV_QUERY_UPDATE_UPLOAD_URL:
            device.updateUrlAction = NvtUtils.getString(xmlRsp);
            break;
        case Media_Video_GetRecordStatus:
            int recS = (int)NvtUtils.getValue(xmlRsp);
            // 0 means stopped; any other value is passed on to started, so 2 calls started(2).
            if (recS == 0) {
                device.recordInfo.stoped();
            }else {
                device.recordInfo.started(recS);
            }
            break;

        default:
            break;
        }
    }

}
