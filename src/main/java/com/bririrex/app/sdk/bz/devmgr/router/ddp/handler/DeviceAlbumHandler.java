/*
 * Translates album-related API calls to and from the device's ddp protocol. getRealCmd supplies
 * the command name from the api's ddpCmd, and getSendCmdDetail builds the JSON body for outgoing
 * paging-query and delete requests. handleSynMsg folds synchronous JSON replies into the Device
 * state, and handleMailMsg routes pushed event and playback mail to DeviceAlbumHelper. The handler
 * and its helper share one LocalResService taken from AppLib when the handler is built.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.helper.DeviceAlbumHelper;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAlbumHandler implements IMsgHandler{
    private static final String TAG = "DeviceAlbumHandler";
    /**
     * Read from the AppLib singleton at construction time, so AppLib must already be set up; the
     * same instance is handed to the helper on the next line.
     */
    private LocalResService resMgr = AppLib.getInstance().localResMgr;
    private DeviceAlbumHelper helper = new DeviceAlbumHelper(resMgr);

    @Override
    public String getRealCmd(AbsApi api) {
        return api.ddpCmd;
    }


    @SuppressWarnings("unchecked")
    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        DeviceParamInfo vdParamInfo = ((Device)msg.device).params;

        JSONObject json = new JSONObject();
        try{
            switch (api) {
                case Album_Playback_FilePagingQuery:
                    // paramObj must be a HashMap here; any other type throws ClassCastException,
                    // which the catch below logs, and the method then returns an empty string.
                    HashMap<String, Integer> pages = (HashMap<String, Integer>)msg.paramObj;
                    json.put("startnum", pages.get("startnum"));
                    json.put("endnum", pages.get("endnum"));
                    break;
                case Album_Event_DeleteFile:
                    List<VBaseFile> files  = (List<VBaseFile>)msg.paramObj;
                    JSONArray fileNameJson = new JSONArray();
                    // The array is attached before it is filled; the object keeps the reference,
                    // so names added in the loop still appear, e.g. files "a.jpg" and "b.jpg" give
                    // {"file":["a.jpg","b.jpg"]}.
                    json.put("file", fileNameJson);
                    for (VBaseFile vFile : files) {
                        fileNameJson.put(vFile.name);
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e) {
            VLog.e(TAG, e);
        }
        // An empty object, from an api with no body or an exception before the first put, becomes
        // an empty string rather than "{}"; an empty delete list still yields {"file":[]}.
        return json.length() == 0 ? "" : json.toString();
    }


    @Override
    public void handleMailMsg(Device dev, Object apsMail, JSONObject jsonMsg) {
        // apsMail must be an ApsMail; any other object throws ClassCastException, which is not
        // caught here.
        switch ((ApsMail)apsMail) {
            case MSG_EventOccured:
                //事件添加
                helper.mailHandleEventAdded(dev, jsonMsg);
                break;
            case MSG_DeleteEvent:
                helper.mailHandleEventDeleted(dev, jsonMsg);
                break;
            case MSG_PlaybackListUpdate:
                helper.mailHandlePlaybackUpdate(dev, jsonMsg);
                break;
            case MSG_EmergencyVideoState:
                helper.mailHandleEmergencyState(dev, jsonMsg);
                break;
            default:
                break;
        }
    }


    @Override
    public void handleSynMsg(AbsApi api, RspMsg msg) {
        // Non-JSON replies change nothing.
        if (! (msg instanceof JsonRspMsg)) {
            return;
        }

        JsonRspMsg jsonMsg = (JsonRspMsg)msg;
        JSONObject rspData = jsonMsg.jsonRstData;
        Device dev = (Device)msg.device;
        DeviceParamInfo vdParamInfo = dev.params;

        switch (api) {
            case Album_Sdcard_StorageInfo:
                // sdcard存储信息
                helper.handleStorageStatis(dev, vdParamInfo, rspData, jsonMsg);
                break;
            case Album_Event_FileList:
            case Album_Event_FileListReardev:
                helper.handleEventList(dev, vdParamInfo, rspData, jsonMsg);
                break;
            case Album_Event_FileCount:
                // optInt gives 0 when "num" is missing, so the stored count is reset rather than
                // kept.
                dev.resStatis.iamgeNum = rspData.optInt("num");
                break;
            case Album_Playback_FilePagingStatus:
                // Only the exact string "on" turns paging on; a missing field reads as "" and
                // gives false.
                dev.pageStatus = rspData.optString("page_status").equals("on");
                dev.pageTotalCount = rspData.optInt("filenum");
                break;
            case Album_Playback_FilePagingQuery:
            case Album_Playback_FileList:
            case Album_Playback_FileListReardev:
                // A null list from the helper means nothing is stored or announced.
                List<PlaybackFileInfo> playbackList = helper.handlePlaybackList(dev, vdParamInfo, rspData, jsonMsg);
                if (playbackList != null) {
                    //被动更新电子相册回放列表
                    AppLib.getInstance().liveMgr.setDevPlaybackList(dev, playbackList);
                    // Every playback list is stored per device, but listeners are notified only
                    // when the reply belongs to the device currently being operated.
                    if (dev.getCurOprDev().equals(dev)) {
                        AppLib.getInstance().liveMgr.notifyPlaybackListChanged(0, playbackList);
                    }
                }
                break;
            case Album_Each_FileSizeAllocation:
                // Both reported sizes are scaled by 1024, e.g. "video":2048 is stored as 2097152;
                // missing fields give 0.
                dev.resStatis.singleVideoSize = rspData.optLong("video") * 1024;
                dev.resStatis.singleImageSize = rspData.optLong("photo") * 1024;
                break;
            default:
                break;
        }
    }
}
