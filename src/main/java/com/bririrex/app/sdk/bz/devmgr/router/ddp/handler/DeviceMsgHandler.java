/*
 * Routes general device commands, mails and replies to matching DeviceMsgHepler methods and keeps
 * no state apart from that helper. getSendCmdDetail takes its body from a helper builder,
 * handleMailMsg forwards each known ApsMail, and handleSynMsg forwards replies only after checking
 * faultNo. Replies whose faultNo is not 0 are logged and dropped before dispatch, so helper
 * response methods only ever see faultNo 0.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.helper.DeviceMsgHepler;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public class DeviceMsgHandler implements IMsgHandler{
    private static final String TAG="DeviceMsgHandler";

    /**
     * A single helper serves the send, mail and reply paths of this handler.
     */
    private DeviceMsgHepler helper=new DeviceMsgHepler();

    @Override
    public String getSendCmdDetail(AbsApi cmd, SendMsg sendMsg) {
        // Commands without a case keep this empty body.
        String code="";
        switch (cmd){
            case DEV_GENERAL_QUERY_PARAM:
                code = helper.handleQueryCameraParam(sendMsg);
                break;
            case DEV_GENERAL_SAVE_PARAM:
                code = helper.handleSaveCameraParam(sendMsg);
                break;
            case DEV_SUPER_DOWNLOAD:
                code = helper.handleSuperDownload(sendMsg);
                break;
            case DEV_SEND_MD5_CODE:
                code = helper.handleMD5Code(sendMsg);
                break;
            case DEV_QUERY_RUN_TIME:
                code = helper.handleQueryRunTime(sendMsg);
                break;
            case API_GET_CONFIG_OP:
                code = helper.handleQueryConfigOpParam(sendMsg);
                break;
            default:;
        }
        return code;
    }

    @Override
    public void handleMailMsg(Device device, Object funcCmd, JSONObject jsonMail) {
        // funcCmd must be an ApsMail. Unlisted mail types fall to the empty default.
        ApsMail apsMail=(ApsMail)funcCmd;
        switch (apsMail){
            case MSG_RecordStatusChanged:
                helper.mailRecordStatusRsp(device,jsonMail);
                break;
            case MSG_TrackInfoChanged:
                helper.mailTrackInfoRsp(device, jsonMail);
                break;
            case MSG_ButtonMatch:
                helper.mailCameraMatch(device, jsonMail);
                break;
            case MSG_ButtonBattery:
                helper.mailCameraBtnBattery(device, jsonMail);
                break;
            case MSG_CameraNeedUpdate:
                helper.mailUpdateStatusChange(device,jsonMail);
                break;
            case MSG_PowerDown:
                helper.mailCameraPowerOff(device, jsonMail);
                break;
            case MSG_EDogStatusChanged:
                helper.mailEDogStatusChanged(device,jsonMail);
                break;
            case MSG_ModuleState:
                helper.mailModuleState(device,jsonMail);
                break;
            default:;
        }
    }

    @Override
    public void handleSynMsg(AbsApi cmd, RspMsg rspMsg) {
        // A faulted reply is logged with its code and never reaches a helper, so the device model
        // keeps its previous values.
        if(rspMsg.faultNo!=0){
            VLog.w(TAG, "faultNo:"+rspMsg.faultNo);
            return;
        }
        // The raw RspMsg is passed on without a JsonRspMsg check, so each helper reads the reply
        // type it expects.
        switch (cmd){
            case DEV_QUERY_RUN_TIME:
                helper.handleQueryRunTimeRes(rspMsg);
                break;
            case DEV_QUERY_TrackInfo:
                helper.handleQueryTrackInfo(rspMsg);
                break;
            case DEV_GET_MODULE_STATE:
                helper.handleDevModuleState(rspMsg);
                break;
            case DEV_GET_CONNECT_ACC_STATUS:
                helper.handleDevIsConnectAccStatus(rspMsg);
                break;
            case DEV_GET_TEST_DATE:
                helper.handlerDevTestDate(rspMsg);
                break;
            default:;
        }
    }

    @Override
    public String getRealCmd(AbsApi cmd) {
        // The wire command is taken from the constant's ddpCmd field.
        return cmd.ddpCmd;
    }
}
