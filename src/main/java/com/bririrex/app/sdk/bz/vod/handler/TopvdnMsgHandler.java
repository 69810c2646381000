/*
 * Handles incoming VOD messages given as JSON objects whose "msg" field carries a second JSON
 * document as a string. The inner document is read in two passes. The first pass handles the
 * "coverRst" and "switchCamRst" actions on their own. The second pass runs only when a "from"
 * field is also present: it applies a "status" block to the sending device, then sends the
 * remaining call, capture/download and park/standby actions to private handlers. Each handler
 * reports back through the shared VodService, either with msgCallback keyed by the message's
 * "msgid" or with notifyMessage.
 */
package com.bririrex.app.sdk.bz.vod.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.vod.model.CallRequestMsg;
import com.bririrex.app.sdk.bz.vod.model.TopvdnMsg;
import com.bririrex.app.sdk.bz.vod.model.VodDevShareInfo;
import com.bririrex.app.sdk.bz.vod.model.VodDevice;
import com.bririrex.app.sdk.bz.vod.service.VodService;
import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TopvdnMsgHandler {
    private static final String TAG = "TopvdnMsgHandler";
    /**
     * Receives every callback and notification produced here, and also holds the isRecivIngStatus
     * flag that status handling sets.
     */
    private VodService vodServer;

    public TopvdnMsgHandler(VodService service) {
        vodServer = service;
    }

    /**
     * Maps the whole inner message onto CallRequestMsg with TopvdnMsg.omapper. "call" only raises
     * VOD_CALL_REQUEST. "accept" and "rejuct" first settle the pending msgid callback, passing the
     * action as its result with both flags false, and then raise VOD_CALL_REQUEST_RESPONE.
     */
    private void dealWithActionCallAbout(JSONObject msgjs) throws IOException {
        CallRequestMsg callRequestMsg = TopvdnMsg.omapper.readValue(msgjs.toString(),
                CallRequestMsg.class);
        if ("call".equals(callRequestMsg.action)) {
            vodServer.notifyMessage(GlobalMsgID.VOD_CALL_REQUEST, callRequestMsg);
        } else {
            vodServer.msgCallback(callRequestMsg.msgid, callRequestMsg.action, false, false);
            vodServer.notifyMessage(GlobalMsgID.VOD_CALL_REQUEST_RESPONE, callRequestMsg);
        }
    }

    private void dealWithCaptureRstOrDownPic(JSONObject msgjs) throws JSONException {
        String msgId = msgjs.optString("msgid");
        // The third msgCallback argument is true for any result other than "ok", including a
        // missing result, which optString reads as "".
        boolean success = !"ok".equals(msgjs.optString("result")) ? true: false;
        JSONObject json = new JSONObject();
        if ("ok".equals(msgjs.optString("result"))) {
            // isNull is true both for an absent key and for an explicit JSON null, so only real
            // values are copied. For example, {"result":"ok","url":"u"} gives the payload
            // {"url":"u"} and a flag of false.
            if (!msgjs.isNull("url"))
                json.put("url", msgjs.optString("url"));
            if (!msgjs.isNull("covurl"))
                json.put("covurl",
                        msgjs.optString("covurl"));
        }
        // Any result that is neither "ok" nor "fail" adds nothing, so the callback receives the
        // string "{}".
        if ("fail".equals(msgjs.optString("result"))) {
            if (!msgjs.isNull("simStatus"))
                json.put("simStatus",
                        msgjs.optString("simStatus"));
        }
        String result = json.toString();
        vodServer.msgCallback(msgId, result, success, false);
    }

    /**
     * Passes the cover URL straight through as the result; if "covurl" is missing, optString makes
     * it "". The flag follows the same not-"ok" rule as the capture handler.
     */
    private void dealWithCoverRst(JSONObject msgjs) {
        String msgId = msgjs.optString("msgid");
        boolean success = !"ok".equals(msgjs.optString("result")) ? true: false;
        String covurl = msgjs.optString("covurl");
        vodServer.msgCallback(msgId, covurl, success, false);
    }

    /**
     * Echoes "result" back wrapped in a new JSON object. When "result" is missing, the payload is
     * "{}" and the flag is true.
     */
    private void dealWithParkingStanbyRst(JSONObject msgjs) throws JSONException {
        String msgId = msgjs.optString("msgid");
        JSONObject json = new JSONObject();
        boolean success = !"ok".equals(msgjs.optString("result")) ? true: false;
        if (!msgjs.isNull("result"))
            json.put("result",
                    msgjs.optString("result"));
        String result = json.toString();
        vodServer.msgCallback(msgId, result, success, false);
    };

    private void dealWithSwitchRemoteCamRst(JSONObject msgjs) {
        String msgId = msgjs.optString("msgid");
        // Uses the numeric "rst" field rather than a result string. optInt returns 0 when the key
        // is missing, so an absent rst also sets the flag to true.
        boolean success = 0 == msgjs.optInt("rst") ? true: false;
        vodServer.msgCallback(msgId, "", success, false);
    }

    /**
     * The uuid is the envelope's "from" value. Nothing changes unless the device is known and has
     * a vodRelativeDev, and isRecivIngStatus is set only after both lookups succeed.
     */
    private void handleVodDevStatus(JSONObject msgjs, String uuid) {
        Device dev = AppLib.getInstance().devMgr.getDevByUuid(uuid);
        if (dev == null) {
            VLog.v(TAG, "get device faild :" + uuid);
            return;
        }

        VodDevice vodDev = dev.vodRelativeDev;
        if (vodDev == null) {
            VLog.v(TAG, "get voddevice faild status:" + msgjs);
            return;
        }
        vodServer.isRecivIngStatus = true;
        VodDevShareInfo shareinfo = vodDev.shareInfo;
        // Missing keys are not skipped: optLong and optInt write 0, and optDouble writes NaN, over
        // the previous values.
        shareinfo.currentUsed = msgjs.optLong("livetraf");
        shareinfo.shareTimeDuration = msgjs.optLong("livetime");
        vodDev.speed = msgjs.optInt("speed");
        vodDev.gpsState = msgjs.optInt("gps");
        vodDev.latitude = msgjs.optDouble("lat");
        vodDev.longitude = msgjs.optDouble("lon");
        vodDev.latDirection = (float) msgjs.optDouble("latd");
        vodDev.rearState = msgjs.optInt("rearState");
        vodDev.remoteOptCam = msgjs.optInt("remoteOptCam");
        vodServer.notifyMessage(GlobalMsgID.VOD_DEV_INFO_CHANGE, vodDev);

        // The used counters must be stored before the spare figure is computed below. For example,
        // volumes of 1000 and 500 with usage of 300 and 200 give a spare flow of 1000.
        dev.params.dataDirectUsed = msgjs.optLong("useddir");
        dev.params.dataUnDirectUsed = msgjs.optLong("usedfree");
        dev.params.voiceMicrophone = msgjs.optInt("mic");
        vodDev.shareInfo.currentSpareDataFlow = dev.params.dataDirectVolume
                + dev.params.dataUnDirectVolume - dev.params.dataDirectUsed
                - dev.params.dataUnDirectUsed;
        // Notifications go out in a fixed order: VOD_DEV_INFO_CHANGE with the VodDevice comes
        // first, then the device-manager flow change, then the mic status change with the Device.
        AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_SHARE_NETFLOE_CHANG, dev);
        vodServer.notifyMessage(GlobalMsgID.VOD_MIC_STATUS_CHANGE, dev);
    }

    /**
     * Every exception, including a malformed "msg" string, is caught below and logged with the
     * full envelope, so a bad message never reaches the caller.
     */
    public void handleTopvdnMsg(JSONObject msgjs) {
        try {
            if (msgjs.has("msg")) {
                // optString returns "msg" as text, which is parsed again here. A "msg" that is not
                // valid JSON throws at this point, before the second pass runs.
                JSONObject msg = new JSONObject(msgjs.optString("msg"));
                if (msg.has("action")) {
                    String action = msg.optString("action");
                    if ("coverRst".equals(action)) {
                        dealWithCoverRst(msg);
                    } else if ("switchCamRst".equals(action)) {
                        dealWithSwitchRemoteCamRst(msg);
                    }
                }
            }
            VLog.v(TAG, "msgjs.has(TopvdnMsg.MSG) = " + msgjs.has("msg") + ", msgjs.has(TopvdnMsg.FROM) = " + msgjs.has("from"));
            // Without "from" there is no device uuid, so status and the remaining actions are
            // skipped. A coverRst or switchCamRst that also carries "from" still goes through this
            // pass, where it matches no action branch.
            if (msgjs.has("msg") && msgjs.has("from")) {
                String from = msgjs.optString("from");
                JSONObject topvdnMsg = new JSONObject(msgjs.optString("msg"));
                VLog.v(TAG, "topvdnMsg = " + topvdnMsg);
                // Status is applied before the action is dispatched. optJSONObject expects
                // "status" to be a nested object, not a string.
                if (topvdnMsg.has("status")) {
                    JSONObject status = topvdnMsg.optJSONObject("status");
                    handleVodDevStatus(status, from);
                }
                if (topvdnMsg.has("action")) {
                    VLog.v(TAG, "topvdnMsg.has(TopvdnMsg.ACTION) true");
                    String action = topvdnMsg.optString("action");
                    VLog.v(TAG, "action:" + action);
                    if ("call".equals(action) || "accept".equals(action)
                            || "rejuct".equals(action)) {
                        dealWithActionCallAbout(topvdnMsg);
                    } else if ("captureRst".equals(action) ||
                            "downRst".equals(action)) {
                        dealWithCaptureRstOrDownPic(topvdnMsg);
                    } else if ("startParkModeRst".equals(action) ||
                            "startStandByRst".equals(action)) {
                        dealWithParkingStanbyRst(topvdnMsg);
                    }
                } else {
                    VLog.v(TAG, "topvdnMsg.has(TopvdnMsg.ACTION) false");
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, msgjs.toString(), e);
        }
    }

}
