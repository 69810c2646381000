/*
 * Turns live-view replies and device mail into device capacity fields, request bodies and
 * live-manager notifications. liveModeQuery records the current mode, stream type and frame rate,
 * and liveVideoCapReqDetail builds a JSON body holding the screen size. The playback mail handlers
 * forward events to liveMgr only when the device is its own current operating device, while the
 * capture handler always forwards its preview URL.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.helper;

import android.util.DisplayMetrics;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLiveHelper {
    private static final String TAG = "LiveMsgHandlerHelper";
    
    /**
     * 根据直播模式查询结果更新设备的当前模式、码流类型和帧率
     * @param msg 当前直播模式查询返回结果
     */
    public void liveModeQuery(RspMsg msg){
        // Non-JSON replies are ignored.
        if(!(msg instanceof JsonRspMsg))return;
        JsonRspMsg rsp = (JsonRspMsg)msg;
        JSONObject jsonObj = rsp.jsonRstData;
        Device device = (Device)msg.device;
        // "playback" maps to mode 2. Any other value, including a missing key, maps to mode 1.
        if (jsonObj.optString("playmode").equals("playback")) {
            device.capacity.curLiveMode = 2;
        } else {
            device.capacity.curLiveMode = 1;
        }
        device.capacity.curStreamType = jsonObj.optInt("stream_type");
        device.capacity.curFrameRate = jsonObj.optInt("frmrate");
    }
    
    public String liveVideoCapReqDetail(SendMsg msg) {
        JSONObject bodyObj = new JSONObject();
        try {
            // paramObj must be a DisplayMetrics. Width and height are sent as strings, so 1080
            // becomes "1080".
            DisplayMetrics dm = (DisplayMetrics)msg.paramObj;
            bodyObj.put("width", String.valueOf(dm.widthPixels));
            bodyObj.put("height", String.valueOf(dm.heightPixels));
        } catch (JSONException e) {
            VLog.e(TAG, "", e);
        }
        return bodyObj.toString();
    }
    
    
    /**
     * 处理抓图邮件
     * @param jsonObj
     */
    public void mailHandleCaptureDone(Device device,JSONObject jsonObj){
        String suffixStr = jsonObj.optString("imgname");
        if(StringUtils.isEmpty(suffixStr))return;
        // The preview URL is built from the device IP and the reported image name. An empty name
        // sends no notification.
        String previewUrl = "http://" + device.ipAddrStr + "/" + suffixStr;
        RspMsg rsp = new RspMsg();
        rsp.dataStr = previewUrl;
        rsp.device = device;
        AppLib.getInstance().liveMgr.notifyMessage(GlobalMsgID.DEVICE_NEW_CAPTURE_COMING, rsp);
    }
    
    
    /**
     * 处理回放列表的改变
     * @param jsonObj
     */
    public void mailHandlePbChange(Device device,JSONObject jsonObj){
        if(device.getCurOprDev().equals(device)){
        	// Code 3 carries only the playtime string.
        	AppLib.getInstance().liveMgr.notifyPlaybackListChanged(3, jsonObj.optString("playtime"));
        }
    }
    
    /**
     * 处理回放状态
     * @param device
     * @param jsonObj
     */
    public void mailHandlePlaybackStatusUpdate(Device device,JSONObject jsonObj){
        String swithcStr = jsonObj.optString("switch");
        String playback_time = jsonObj.optString("playtime");
        if(device.getCurOprDev().equals(device)){
            AppLib.getInstance().liveMgr.updatePlaybackStatus(ILiveStateListener.PLAYBACK_STATUS.getPlaybackStatus(swithcStr, playback_time, device));
        }
    }
    
    public void mailHandlePlaybakFileSwitch(Device dev, JSONObject jsonObj){
        if(dev == null){
            VLog.i(TAG, "mailHandlePlaybakFileSwitch dev=NULL");
            return;
        }
        String name = jsonObj.optString("name");
        // Both times come as strings. A missing or non-numeric value throws NumberFormatException,
        // which this method does not catch.
        long starttime = Long.parseLong(jsonObj.optString("starttime"));
        long endtime = Long.valueOf(jsonObj.optString("endtime"));
        // Zero-length or reversed ranges are dropped. For a valid range the duration is end minus
        // start, so 100 to 160 gives 60.
        if(starttime >= endtime) {
            VLog.i(TAG, "mailHandlePlaybakFileSwitch date error :" + starttime + " " + endtime);
            return;
        }
        float type = PlaybackFileInfo.getCompressRaitoByName(name);
        PlaybackFileInfo pf = new PlaybackFileInfo(name, starttime, endtime, endtime - starttime, type);
        pf.name = name;
        if(dev.getCurOprDev().equals(dev)){
        	// Code 1 carries the full PlaybackFileInfo.
        	AppLib.getInstance().liveMgr.notifyPlaybackListChanged(1, pf);
        }
    }
}
