/*
 * Turns device parameters into outgoing configuration commands and passes configuration replies to
 * NvtConfigHelper. Each send appends one DeviceParamInfo value to the api's nvtCmd and stores the
 * text in msg.sendCmdStr, so params must hold the new value before the command is sent. Some
 * values are shifted or reversed on the way out. Error-free XML replies with a parsed document
 * carry either all parameters or all options, and the helper gets them together with the device
 * and its params.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.helper.NvtConfigHelper;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;

import org.json.JSONObject;

public class NvtConfigHandler implements IMsgHandler {
    private final static String TAG = "NvtConfigHandler";
    private NvtConfigHelper helper;
    
    public NvtConfigHandler() {
        super();
        helper = new NvtConfigHelper();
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
        case Config_Video_FileDuration:
            // The stored duration is one less than the value sent: a recordFileDuration of 0 goes
            // out as 1, and 2 goes out as 3.
            cmdDetail += (params.recordFileDuration + 1);
            break;
        case Config_Video_WideDynamic:
            cmdDetail += params.wdrSwitch; // config param
            break;
        case Config_Video_MotionCheck:
            cmdDetail += params.motionCheck; // config param
            break;
        case Config_Video_AutoRecord:
            cmdDetail += params.autoRecord;
            break;
        case Config_Video_FrameRate:
            cmdDetail += params.videoFrameRate;
            break;
        case Config_Video_DisplayMode:
            cmdDetail += params.displayMode;
            break;
        case Config_Video_Watermark:
            cmdDetail += params.videoOsd; // config param
            break;
        case Config_Voice_Microphone:
            cmdDetail +=  params.voiceMicrophone;
            break;
        case Config_Snapshot_ImageSize:
            int imageSize = params.captureSize;// config param
            cmdDetail += imageSize;
            break;
        case Config_Snapshot_SensorLevel:
            // The sensitivity scale is reversed: 0 sends 3, 1 sends 2, 2 sends 1, and any other
            // value, negatives included, sends 0.
            int gsensor = params.gSensor;
            if(gsensor == 0){
                cmdDetail += 3;
            }else if(gsensor == 1){
                cmdDetail += 2;
            }else if(gsensor == 2){
                cmdDetail += 1;
            }else {
                cmdDetail += 0;
            }
            break;
        case Config_Parking_Sensor:
            // Uses the same reversed mapping as the G-sensor level: 0 sends 3, and anything
            // outside 0 to 2 sends 0.
            int parkingSensor = params.parkingSensor;
            if(parkingSensor == 0){
                cmdDetail += 3;
            }else if(parkingSensor == 1){
                cmdDetail += 2;
            }else if(parkingSensor == 2){
                cmdDetail += 1;
            }else {
                cmdDetail += 0;
            }
            break;
        default:
            break;
        }
        // Apis with no case above still get sendCmdStr set to the bare nvtCmd.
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
        // device.params is read before the document check, so rsp.device must be a non-null Device
        // even for replies that are then dropped.
        Device device = (Device)rsp.device;
        DeviceParamInfo params = device.params;
        if (xmlRsp.rstDom == null) {
            return;
        }

        switch (api) {
        case Config_All_Parameters:
            // Only the all-parameters handler also receives the XmlRspMsg itself alongside its
            // document.
            helper.handleConfigAllParams(device, params, xmlRsp.rstDom, xmlRsp);
            break;
        case Config_All_Options:
            helper.handleConfigAllOptions(device, params, xmlRsp.rstDom);
            break;
        default:
            break;
        }
    }

}
