/*
 * Builds request bodies for video, recording and playback commands, and writes the device's
 * replies and pushed mails back onto the Device attached to each message. getSendCmdDetail turns a
 * command plus its SendMsg parameter into a JSON string body. handleSynMsg reads JsonRspMsg result
 * data into the device's capacity or record state. handleMailMsg hands pushed mails to a
 * DeviceLiveHelper, and getRealCmd supplies the command string that is put on the wire. Each path
 * casts the message's device to Device, so callers must attach one.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceCap;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.helper.DeviceLiveHelper;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public class DeviceLiveHandler implements IMsgHandler {
    private static final String TAG="DeviceLiveHandler";

    /**
     * One helper per handler instance, shared by every mail that handleMailMsg dispatches.
     */
    DeviceLiveHelper liveHelper=new DeviceLiveHelper();

    @Override
    public String getSendCmdDetail(AbsApi cmd, SendMsg sendMsg) {
        Device device=(Device)sendMsg.device;
        DeviceParamInfo deviceParams=device.params;
        JSONObject jsonObject=new JSONObject();
        try {
            switch (cmd){
                case Media_Video_GetRecordStatus:
                    // The record-status query reuses the generic parameter getter, using a
                    // one-element key array that holds this command's ddpKey.
                    return DeviceConfigHandler.handdleGetParams(new String[]{cmd.ddpKey});
                case Media_Video_SetRecordStatus:
                    // A paramObj of "0" sends "off", and any other value, such as "1", sends "on".
                    // A null paramObj throws here, is caught below, and yields an empty body.
                    jsonObject.put("record_status", sendMsg.paramObj.equals("0")?"off":"on");
                    break;
                case Media_Video_SetCapacity:
                    // Both values come from the device's current capacity fields rather than
                    // paramObj, so callers must set curStreamType and curFrameRate before sending.
                    jsonObject.put("stream_type",device.capacity.curStreamType);
                    jsonObject.put("frmrate", device.capacity.curFrameRate);
                    break;
                case Media_Play_SetPlayinfo:
                    return sendMsg.paramObj.toString();
                case Media_Notification_CamPreviewStatus:
                    // paramObj must already be a JSONObject. Any other type throws a
                    // ClassCastException, which is logged, and the method then returns "".
                    return ((JSONObject)sendMsg.paramObj).toString();
                default:;
            }
        } catch (Exception e) {
            // Any failure is only logged, and the method goes on to return whatever had been put
            // into jsonObject so far.
            VLog.e(TAG,e);
        }
        // An empty object becomes "" rather than "{}", which is how commands without a body are
        // sent.
        return jsonObject.length()==0?"":jsonObject.toString();
    }

    @Override
    public void handleSynMsg(AbsApi cmd, RspMsg rspMsg) {
        // Non-JSON responses carry no fields to read, so they are skipped silently.
        if(!(rspMsg instanceof JsonRspMsg)){
            return;
        }
        JsonRspMsg jsonRspMsg =(JsonRspMsg)rspMsg;
        JSONObject camMsgInfo= jsonRspMsg.jsonRstData;
        Device device=(Device)rspMsg.device;
        DeviceParamInfo deviceParams=device.params;
        switch (cmd){
            // The opt* getters give "" or 0 for missing keys, so a partial reply overwrites the
            // capacity fields with defaults instead of keeping the old values.
            case Media_Video_GetCapacity:
                DeviceCap capacity = ((Device)rspMsg.device).capacity;
                capacity.audioType = camMsgInfo.optString("aud_pt");
                capacity.bitRate = camMsgInfo.optInt("bs_bitrat");
                capacity.frameRate = camMsgInfo.optInt("bs_frmrate");
                capacity.resolutionRatio = camMsgInfo.optString("bs_pixel");
                capacity.audioSampleRate = camMsgInfo.optInt("aud_samplerate");
                break;
            case Media_Video_GetRecordStatus:
                // The reply is first unwrapped with JsonUtils.unpackGeneralRes2Comm, and its
                // record_status is then tested against "on" to choose between started() and
                // stoped().
                boolean isRecord=JsonUtils.turn2Boolean(JsonUtils.unpackGeneralRes2Comm(camMsgInfo),"record_status", "on");
                if(isRecord){
                    ((Device)rspMsg.device).recordInfo.started();
                }else{
                    ((Device)rspMsg.device).recordInfo.stoped();
                }
                // The notification runs after recordInfo is updated, so listeners see the new
                // isStarted. It fires on every reply, even when the state did not change.
                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_RECORD_STATUS_CHANGE, ((Device)rspMsg.device).recordInfo.isStarted);
                break;
            default:;
        }
    }

    @Override
    public void handleMailMsg(Device device, Object funcCmd, JSONObject jsonMail) {
        // funcCmd must be an ApsMail. Mail types without a case below are ignored.
        ApsMail apsMail=(ApsMail)funcCmd;
        switch (apsMail){
            case MSG_PlaybackFileSwitched:
                liveHelper.mailHandlePlaybakFileSwitch(device, jsonMail);
                break;
            case MSG_CameraCaptureDone:
                liveHelper.mailHandleCaptureDone(device, jsonMail);
                break;
            case MSG_PlaybackLiveSwitch:
                liveHelper.mailHandlePlaybackStatusUpdate(device, jsonMail);
                break;
            case MSG_PbResolutionChanged:
                liveHelper.mailHandlePbChange(device, jsonMail);
                break;
        }
    }

    @Override
    public String getRealCmd(AbsApi cmd) {
        // The wire command is the AbsApi constant's ddpCmd field, the same for every command.
        return cmd.ddpCmd;
    }
}
