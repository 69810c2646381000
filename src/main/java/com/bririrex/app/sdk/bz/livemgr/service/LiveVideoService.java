/*
 * Keeps per-device playback state for camera devices and drives switching between live view and
 * playback on them. Per-device maps hold the playback timeline segments, the raw device file list,
 * the VVideo list built from it, two download lists and a PlaybackMgr for thumbnails. Each getter
 * creates and stores an empty entry for an unknown device, so callers get a list rather than null.
 * Remote commands go through RemoteOptor and DevapiSender, and results are pushed to
 * ILiveStateListener entries keyed by source id and to resolution listeners. preInit creates the
 * maps and subscribes to delete and associated-device messages, and the connect and disconnect
 * callbacks reset or clear the state.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceCap;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.livemgr.IResolutionRatioListenner;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Acts both as a device state listener, registered in init, and as a message observer, registered
 * in preInit, so it reacts to connection changes and remote deletions without callers clearing
 * state themselves.
 */
public class LiveVideoService extends AbsService implements IDeviceStateListener, IMsgObserver {
    private static final String   TAG                              = "LiveVideoService";

    /**
     * Values of playMode, changed only through setPlayMode, which playbaclLiveSwitch calls after a
     * successful switch.
     */
    public static final int       PLAY_MODE_NONE                   = 0;
    public static final int       PLAY_MODE_LIVE                   = 1;
    public static final int       PLAY_MODE_PLAYBACK               = 2;
    /**
     * Switch types passed to playbaclLiveSwitch; on success the value is also stored in the
     * device's capacity.curLiveMode.
     */
    public static final int       LIVE_SWITCH_TYPE                 = 1;
    public static final int       PLAYBACK_SWITCH_TYPE             = 2;

    private int                   playMode                         = PLAY_MODE_NONE;
    public static final int       LOCK_VIDEO_NUM_LIMIT             = 10;
    /**
     * Live state listeners keyed by caller source id, such as the DEVICE_ID_ constants;
     * startLiveVideo instead looks one up by the device id.
     */
    SparseArray                   liveStateListeners;
    /**
     * Resolution listeners in registration order; registration only appends, so a listener added
     * twice is called twice.
     */
    List                          resRatioListeners;
    /**
     * Files queued for picture download, one list per device.
     */
    private HashMap<Device, List<? extends VBaseFile>> needDownPictureList;
    /**
     * Files queued for urgent download, one list per device.
     */
    private HashMap<Device, List<? extends VBaseFile>> needDownUrgentList;
    /**
     * Timeline segments per device, replaced by a sorted new list on each updatePlaybackList call.
     */
    private HashMap<Device, List<PlaybackFileInfo>> playbackFileLists;
    /**
     * Raw file entries per device; setDevVideoFiles also rebuilds playbackVideoList from them.
     */
    private HashMap<Device, List<DevFileInfo>> devVideoFileLists;
    /**
     * VVideo items per device, built by setPlaybackVideo in reverse sort order, or stored directly
     * by setPlaybackVideos.
     */
    private HashMap<Device, List<? extends VBaseFile>> playbackVideoList;
    /**
     * One PlaybackMgr per device for thumbnail caching and download tasks, created on first access
     * through getDevPlaybackMgr.
     */
    private HashMap<Device, PlaybackMgr> playbackMgrs;

    /**
     * Source ids for registeLiveListener; each screen or controller takes its own slot, so its
     * listener can be removed without touching the others.
     */
    public static final int       DEVICE_ID_LIGHT_LIVE_PLAYER_ACTIVITY       = 0;
    public static final int       DEVICE_ID_LIVE_MEDIA_CTRLLER               = 1;
    public static final int       DEVICE_ID_PLAYBACK_DOWN_FILE_ACTIVITY      = 2;
    public static final int       DEVICE_ID_PLAYBACK_VIDEO_FRAGMENT          = 3;
    public static final int       DEVICE_ID_PLAYBACK_VIDEO_LIST_ACTIVITY     = 4;
    public static final int       DEVICE_ID_VIDEO_CROP_SELECT_PART_CONTROLLER= 5;
    //NTK模式 0 拍照，1通话/录像，2回放
    public static final int       NTK_MODE_CAPTURE = 0;
    public static final int       NTK_MODE_MOVIE = 1;
    public static final int       NTK_MODE_PLAYBACK = 2;

    public LiveVideoService(Context context) {
        super(context);
    }

    /**
     * Takes a still picture and returns the response with dataStr set to an http URL of the image.
     * For devApiType 1 it first switches the work mode to capture; if that fails it switches back
     * to movie mode and returns the failed response. Otherwise it sends the snapshot command and
     * reads FPATH and NAME from the XML reply. The callback runs there whenever the XML status is
     * 0, even when FPATH is missing and faultNo becomes -1. Other devices get no command at all:
     * the URL is built locally and the callback always runs.
     */
    public RspMsg captureImg(final Device dev, final VCallBack cb) {
        RspMsg rsp = null;
        if (dev.devApiType == 1) {
            RspMsg rspMsg1 = DevapiSender.setMediaWorkMode(dev, NTK_MODE_CAPTURE);
            if (rspMsg1.faultNo != 0) {
                DevapiSender.setMediaWorkMode(dev, NTK_MODE_MOVIE);
                rsp = rspMsg1;
                
            }else{
                dev.recordInfo.stoped();
                rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Media_Snapshot_TakePhotoByLive, null);
                // Only XML replies carry the FPATH and NAME elements read below.
                if(rsp.faultNo == 0 && rsp instanceof XmlRspMsg){
                    XmlRspMsg rsp2 = (XmlRspMsg)rsp;
                    if(NvtUtils.getStatus(rsp2)==0){
                        Document dom = rsp2.rstDom;
                        NodeList nl = dom.getElementsByTagName("FPATH");
                        if(nl.getLength()>0){
                            String path = nl.item(0).getTextContent();
                            // Backslash separators become forward slashes before
                            // getFilePathNoDriver trims the path, so the result can be appended
                            // directly after the device's IP address.
                            path = path.replace("\\", "/");
                            String picPath=FileUtils.getFilePathNoDriver(path);
                            rsp.dataStr = "http://"+dev.ipAddrStr+picPath;
                            // Reads the first NAME element, which this code expects whenever an
                            // FPATH element is present.
                            rsp.cusObj = dom.getElementsByTagName("NAME").item(0).getTextContent();
                        }else{
                            // A zero status without FPATH is marked as failure, yet the callback
                            // below still runs with it.
                            rsp.faultNo = -1;
                        }
                        rsp.device = dev;
                        if(cb != null){
                            cb.callBack(rsp);
                        }
                    }
                }
                
            }
            
            
        }else{
            rsp = new RspMsg();
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  
            final Device devInfo = dev.isPostCamDev()?dev.getParentDev():dev;
            String isPos = dev.isPostCamDev()?"B":"A";
            rsp.dataStr = "http://" + dev.ipAddrStr + "/"+isPos+"_" + (format.format(new Date())) + ".jpg";
            rsp.device = devInfo;
            if(cb != null){
                cb.callBack(rsp);
            }

        }
        
        
        return rsp;
    }

    /**
     * With null, empties every per-device list in all five maps, removes the maps' entries and
     * always notifies listeners with type 0 and null data. With a device, empties only that
     * device's lists, creating them through the getters if absent. Lists are cleared before their
     * maps, so any caller still holding one of those lists also sees it empty.
     */
    public void cleanPlaybackList(Device videoDev) {
        VLog.v(TAG, "cleanPlaybackList");
        if (videoDev == null) {
            for (Map.Entry<Device, List<DevFileInfo>> entry : devVideoFileLists.entrySet()) {
                entry.getValue().clear();
            }
            devVideoFileLists.clear();
            for (Map.Entry<Device, List<PlaybackFileInfo>> entry : playbackFileLists.entrySet()) {
                entry.getValue().clear();
            }
            playbackFileLists.clear();
            for (Map.Entry<Device, List<? extends VBaseFile>> entry : playbackVideoList.entrySet()) {
                entry.getValue().clear();
            }
            playbackVideoList.clear();

            for (Map.Entry<Device, List<? extends VBaseFile>> entry : needDownPictureList.entrySet()) {
                entry.getValue().clear();
            }
            needDownPictureList.clear();
            for (Map.Entry<Device, List<? extends VBaseFile>> entry : needDownUrgentList.entrySet()) {
                entry.getValue().clear();
            }
            needDownUrgentList.clear();
            notifyPlaybackListChanged(0, null);
        } else {
            getDevPlaybackList(videoDev).clear();
            getDevVideoFiles(videoDev).clear();
            getPlaybackVideo(videoDev).clear();

            getNeedDownUrgentList(videoDev).clear();
            getNeedDownPictureList(videoDev).clear();
            // Listeners show the current operating device's list, so clearing another device's
            // lists sends no notification.
            if (videoDev.getCurOprDev().equals(videoDev)) {
                notifyPlaybackListChanged(0, null);
            }
        }
    }

    /**
     * Clears thumbnails and stops the thumbnail download for one device, or with null for every
     * manager, then empties the map so later access builds fresh managers. In the null case an
     * exception from one manager is logged and the loop moves on to the next. clearThumbFile is
     * passed straight to clearThumb.
     */
    public void cleanThumb(Device dev, boolean clearThumbFile){
        if (dev == null) {
            Iterator<Map.Entry<Device, PlaybackMgr>> iterator = playbackMgrs.entrySet().iterator();
            while (iterator.hasNext()){
                try {
                    Map.Entry<Device, PlaybackMgr> entry = iterator.next();
                    entry.getValue().clearThumb(clearThumbFile);
                    entry.getValue().stopDownloadThumbTask();
                } catch (Exception e) {
                    VLog.v(TAG, e.toString());
                }
            }
            playbackMgrs.clear();
        } else {
            // For a single device the manager stays in the map; getDevPlaybackMgr creates one here
            // if none existed.
            getDevPlaybackMgr(dev).clearThumb(clearThumbFile);
            getDevPlaybackMgr(dev).stopDownloadThumbTask();
        }
    }

    /**
     * Resets the play time to Long.MAX_VALUE, the same value playbaclLiveSwitch sets for live mode
     * and for an unparsable playback time.
     */
    @Override
    public void connected(Device deviceInfo) {
        //记录当前回放位置
        getDevPlaybackMgr(deviceInfo).setCurrentPlayTime(Long.MAX_VALUE);
    }

    /**
     * Any disconnect clears playback data and thumbnail managers for every device, not only the
     * one reported; thumbnail files are kept because clearThumbFile is false.
     */
    @Override
    public void disconnected(Device deviceInfo) {
        this.cleanPlaybackList(null);
        cleanThumb(null, false);
    }

    /**
     * Creates and stores an empty list on first request; the returned list is the stored one, so
     * changes to it change this service's state.
     */
    public List<PlaybackFileInfo> getDevPlaybackList(Device videoDev) {
        List<PlaybackFileInfo> playbackList = playbackFileLists.get(videoDev);
        if (playbackList == null) {
            playbackList = new ArrayList<PlaybackFileInfo>();
            playbackFileLists.put(videoDev, playbackList);
        }
        return playbackList;
    }

    /**
     * Creates and stores a PlaybackMgr on first request; lookups rely on Device equals and
     * hashCode.
     */
    public PlaybackMgr getDevPlaybackMgr(Device videoDev) {
        PlaybackMgr playbackMgr = playbackMgrs.get(videoDev);
        if(playbackMgr == null){
            playbackMgr = new PlaybackMgr();
            playbackMgrs.put(videoDev, playbackMgr);
        }
        return playbackMgr;
    }

    /**
     * Same lazy creation as getDevPlaybackList, with the list size logged.
     */
    public List<DevFileInfo> getDevVideoFiles(Device videoDev) {
        List<DevFileInfo> notifyFiles = devVideoFileLists.get(videoDev);
        if (notifyFiles == null) {
            VLog.v(TAG, "getDevVideoFiles dev = "+videoDev+" filelist is null.");
            notifyFiles = new ArrayList<DevFileInfo>();
            devVideoFileLists.put(videoDev, notifyFiles);
        }else {
            VLog.v(TAG, "getDevVideoFiles dev = "+videoDev+" filelist size: " + notifyFiles.size());
        }
        return notifyFiles;
    }

    /**
     * Stored as ArrayList<VBaseFile> but returned as a wildcard list, so callers can read and
     * clear it but cannot add to it without a cast.
     */
    public List<? extends VBaseFile> getNeedDownPictureList(Device videoDev) {
        List<? extends VBaseFile> needDownloadFiles = needDownPictureList.get(videoDev);
        if (needDownloadFiles == null) {
            needDownloadFiles = new ArrayList<VBaseFile>();
            needDownPictureList.put(videoDev, needDownloadFiles);
        }
        return needDownloadFiles;
    }

    /**
     * Same lazy creation and wildcard return as getNeedDownPictureList, for the urgent list.
     */
    public List<? extends VBaseFile> getNeedDownUrgentList(Device videoDev) {
        List<? extends VBaseFile> needDownloadFiles = needDownUrgentList.get(videoDev);
        if (needDownloadFiles == null) {
            needDownloadFiles = new ArrayList<VBaseFile>();
            needDownUrgentList.put(videoDev, needDownloadFiles);
        }
        return needDownloadFiles;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Sums the durations of the segments of curDev's current operating device, read through the
     * AppLib liveMgr instance; curDev only selects which operating device is used.
     */
    public long getPlaybackAllTime(Device curDev) {
        long time = 0;
        for (PlaybackFileInfo fileInfo : AppLib.getInstance().liveMgr
                .getDevPlaybackList(curDev.getCurOprDev())) {
            time += fileInfo.duration;
        }
        return time;
    }

    /**
     * Takes the last segment, which is the last element after the sort in updatePlaybackList;
     * returns 0 for an empty list.
     */
    public long getPlaybackEndTime(Device curDev) {
        long endtime = 0;
        List<PlaybackFileInfo> playbackList = AppLib.getInstance().liveMgr
                .getDevPlaybackList(curDev.getCurOprDev());
        if (!playbackList.isEmpty()) {
            PlaybackFileInfo fileinfo = playbackList.get(playbackList.size() - 1);
            endtime = fileinfo.endTime;
        }
        return endtime;
    }

    /**
     * Start time of the first segment after that same sort, or 0 when the list is empty.
     */
    public long getPlaybackStartTime(Device curDev) {
        long starttime = 0;
        List<PlaybackFileInfo> playbackList = AppLib.getInstance().liveMgr
                .getDevPlaybackList(curDev.getCurOprDev());
        if (!playbackList.isEmpty()) {
            PlaybackFileInfo fileinfo = playbackList.get(0);
            starttime = fileinfo.startTime;
        }
        return starttime;
    }

    /**
     * Same lazy creation and wildcard return as the other per-device list getters.
     */
    public List<? extends VBaseFile> getPlaybackVideo(Device dev) {
        List<? extends VBaseFile> videoList = playbackVideoList.get(dev);
        if (videoList == null) {
            videoList = new ArrayList<VBaseFile>();
            playbackVideoList.put(dev, videoList);
        }
        return videoList;
    }

    /**
     * Registers for connected and disconnected callbacks, whose handlers use the maps created in
     * preInit.
     */
    @Override
    public void init() {
        // 初始化
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
    }

    @Override
    public void initData() {
        // Passes the current device list to PlaybackMgr so it can remove thumbnail folders of
        // devices not in that list.
        PlaybackMgr.clearInexistentDeviceFolder(AppLib.getInstance().devMgr.getDevs());
    }

    /**
     * 判断当前是不是处于回放模式
     */
    public boolean isPlaybackMode() {
        return playMode == PLAY_MODE_PLAYBACK;
    }

    /**
     * Returns true when any G-sensor video starts or ends inside the file's closed startTime to
     * endTime range. For a file 100..200, a video 190..250 matches on its start and 50..150 on its
     * end, but 50..250 spanning the whole file does not, since neither endpoint lies inside. A
     * null file returns false, which ends the loop in removeEventByPlayBackList.
     */
    private boolean isEventInPlayBack(DevFileInfo playbackfile,List<VVideo> gsensorVideo) {
        if (playbackfile == null) {
            return false;
        }
        for (VVideo video : gsensorVideo) {
            if (playbackfile.startTime <= video.startTime
                    && video.startTime <= playbackfile.endTime) {
                return true;
            }
            if (playbackfile.startTime <= video.endTime
                    && video.endTime <= playbackfile.endTime) {
                return true;
            }
        }
        return false;

    }

    /**
     * Handles two messages and returns false for both. A remote delete in Custom_NE mode turns
     * each deleted VVideo with a positive time span into a PlaybackFileInfo flagged isDelete with
     * ratio 1.0, and updatePlaybackList then cuts those ranges out of the timeline. An association
     * status change clears the playback lists and thumbnails of each associated device that is not
     * connected and resets the play time of each connected one.
     */
    @Override
    public boolean msgArrival(int msgId, Object msgContent) {
        // 处理本地视频列表发生变化
        if (msgId == GlobalMsgID.RESOURCE_REMOTE_DELETE_SUCCESS) {
            if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_NE) {
                JSONObject jsonObject = (JSONObject) msgContent;
                List<VBaseFile> videoList = new ArrayList<VBaseFile>();
                Device videoDev = null;
                try {
                    // The JSON object carries a raw list and a Device object; if get("list")
                    // throws, the list stays empty and updatePlaybackList returns at its empty
                    // check.
                    videoList = (List<VBaseFile>) jsonObject.get("list");
                    videoDev = (Device) jsonObject.get("dev");
                } catch (JSONException e) {
                    VLog.e(TAG, e);
                    videoDev = null;
                }
                List<PlaybackFileInfo> pfileList = new ArrayList<PlaybackFileInfo>();
                for (VBaseFile file : videoList) {
                    // Zero or negative spans are skipped; duration is endTime minus startTime, so
                    // 1000 to 4000 gives 3000.
                    if (file instanceof VVideo && ((VVideo) file).startTime < ((VVideo) file).endTime) {
                        PlaybackFileInfo fileInfo = new PlaybackFileInfo(((VVideo) file).name,
                                ((VVideo) file).startTime, ((VVideo) file).endTime,
                                ((VVideo) file).endTime - ((VVideo) file).startTime,
                                (float) (1.0));
                        fileInfo.isDelete = true;
                        pfileList.add(fileInfo);
                    }
                }
                updatePlaybackList(videoDev, pfileList);
            }
        }
        else if (msgId == GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE) {
            Device dev = (Device) msgContent;
            if (dev != null) {
                List<Device> associateDevList = dev.associationdevList;
                Iterator<Device> iterator = associateDevList.iterator();
                while (iterator.hasNext()) {
                    Device temDev = iterator.next();
                    if (!temDev.isConnected) {
                        cleanPlaybackList(temDev);
                        cleanThumb(temDev, false);
                    }else {
                        //记录当前回放位置
                        getDevPlaybackMgr(temDev).setCurrentPlayTime(Long.MAX_VALUE);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Calls each live listener in ascending key order of the SparseArray; this class passes type 0
     * with a playback list or null, and type 2 with a PLAYBACK_STATUS.
     */
    public void notifyPlaybackListChanged(int msgType, Object data) {
        for (int i = 0; i < liveStateListeners.size(); i++) {
            ILiveStateListener listener = (ILiveStateListener) liveStateListeners.valueAt(i);
            listener.playbackListUpdate(msgType, data);
        }
    }

    /**
     * Passes the ratio to each resolution listener in registration order.
     */
    public void notifyResRatioChanged(int ratio) {
        for (int i = 0; i < resRatioListeners.size(); i++) {
            IResolutionRatioListenner listener = (IResolutionRatioListenner) resRatioListeners.get(i);
            listener.resolutionRatioChanged(ratio);
        }
    }

    /**
     * Switches the device between live view and playback and returns true only when the command
     * succeeds and devMgr allows login auth. devApiType 1 devices return true without any command
     * or mode change. Live resets the play time to Long.MAX_VALUE; playback parses it from
     * playtime and falls back to Long.MAX_VALUE when parsing fails, for example on null or "abc".
     * MP4-capable devices switching to playback get the super download command instead of the
     * play-info JSON.
     */
    public boolean playbaclLiveSwitch(Device mediaDev, int type, String playtime) {
        if (mediaDev.devApiType == 1) {
            return true;
        }
        JSONObject data = new JSONObject();
        try {

            if (type == LIVE_SWITCH_TYPE) {
                // 设置当前回放时间
                getDevPlaybackMgr(mediaDev).setCurrentPlayTime(Long.MAX_VALUE);
                data.put("switch", "live");
                if (playtime == null) {
                    // A null playtime is sent as an empty string, so the live request always
                    // carries the key.
                    data.put("playtime", "");
                } else {
                    data.put("playtime", playtime);
                }
            } else if (type == PLAYBACK_SWITCH_TYPE) {
                // 设置当前回放时间
                try {
                    getDevPlaybackMgr(mediaDev).setCurrentPlayTime(Long.parseLong(playtime));
                } catch (Exception e) {
                    getDevPlaybackMgr(mediaDev).setCurrentPlayTime(Long.MAX_VALUE);
                }
                data.put("switch", "playback");
                data.put("playtime", playtime);
            }
        } catch (JSONException e) {
            VLog.e(TAG, e);
        }
        RspMsg rsp = null;
        // 支持MP4的设备回放时发送超级下载命令
        if (mediaDev.isSupportMp4() && type == PLAYBACK_SWITCH_TYPE) {
            // This branch sends only the flag true; the data object built above is not used.
            rsp = RemoteOptor.synSendCtrlCmd(mediaDev, AbsApi.DEV_SUPER_DOWNLOAD, true);
        } else {
            rsp = RemoteOptor
                    .synSendCtrlCmd(mediaDev, AbsApi.Media_Play_SetPlayinfo, data);
        }
        if (rsp.faultNo == 0) {
            // Device and service modes change only after a zero fault number, so a failed switch
            // leaves the previous mode in place.
            mediaDev.capacity.curLiveMode = type;
            setPlayMode(type == PLAYBACK_SWITCH_TYPE ? PLAY_MODE_PLAYBACK : PLAY_MODE_LIVE);
            // A successful switch still returns false when devMgr disallows login auth for the
            // device.
            return AppLib.getInstance().devMgr.isAllowLoginAuth(mediaDev);
        }
        // Under the build selected by GlobalConfig's version check, a DEV_NOT_ALLOW_OPT fault is
        // also broadcast as DEVICE_NOT_ALLOW_DOWNLOAD before returning false.
        if(GlobalConfig.isVolvoVersion() && rsp.faultNo == ErrCode.DEV_NOT_ALLOW_OPT){
            notifyMessage(GlobalMsgID.DEVICE_NOT_ALLOW_DOWNLOAD, null);
        }
        VLog.e(TAG, "swith to type:" + type + " failed.");
        return false;
    }

    /**
     * Creates every map and listener collection used by the other methods, then subscribes to
     * remote delete messages (with the argument 1000) and to associated-device status changes,
     * both handled in msgArrival.
     */
    @Override
    public void preInit() {
        liveStateListeners = new SparseArray();
        resRatioListeners = new ArrayList<IResolutionRatioListenner>();
        playbackFileLists = new HashMap<Device, List<PlaybackFileInfo>>();
        devVideoFileLists = new HashMap<Device, List<DevFileInfo>>();
        playbackVideoList = new HashMap<Device, List<? extends VBaseFile>>();
        needDownPictureList = new HashMap<Device, List<? extends VBaseFile>>();
        needDownUrgentList = new HashMap<Device, List<? extends VBaseFile>>();
        playbackMgrs = new HashMap<Device, PlaybackMgr>();
        // 本地视频列表监听
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_REMOTE_DELETE_SUCCESS, 1000, this);
        // 设备监听
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, this);

    }

    /**
     * Asks the device for its playback file list. Rear-camera devices use one rear list command.
     * Others query the paging status first; without paging one list command is sent, with paging
     * this device's lists are cleared and pages of 512 are requested in turn. For pageTotalCount
     * 1000 that gives 1000/512+1 = 2 pages, entries 1..512 and 513..1024. pageStatus and
     * pageTotalCount are read from the device right after the status command, so handling of that
     * command must have set them.
     */
    public void queryPlaybackList(Device lightVideoDev) {
        RspMsg rrsp = null;
        if (lightVideoDev.isPostCamDev()) {
            // 回放文件获取
            rrsp = RemoteOptor.synSendCtrlCmd(lightVideoDev, AbsApi.Album_Playback_FileListReardev,
                    null);
        } else {
            RemoteOptor.synSendCtrlCmd(lightVideoDev, AbsApi.Album_Playback_FilePagingStatus, null);
            if (!lightVideoDev.pageStatus) {
                rrsp = RemoteOptor.synSendCtrlCmd(lightVideoDev, AbsApi.Album_Playback_FileList, null);
            } else {
                AppLib.getInstance().liveMgr.getDevPlaybackList(lightVideoDev).clear();
                AppLib.getInstance().liveMgr.getDevVideoFiles(lightVideoDev).clear();
                // 分页查询，每页512条
                int pageCout = lightVideoDev.pageTotalCount / 512 + 1;
                for (int i = 0; i < pageCout; i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("startnum", i * 512 + 1);
                    map.put("endnum", ((i + 1) * 512));
                    rrsp = RemoteOptor.synSendCtrlCmd(lightVideoDev, AbsApi.Album_Playback_FilePagingQuery, map);
                }
            }
        }
        // Only the last response's fault number is checked, and only the current operating
        // device's list is pushed to listeners.
        if (rrsp.faultNo == 0 && lightVideoDev.equals(lightVideoDev.getCurOprDev())) {
            notifyPlaybackListChanged(0, getDevPlaybackList(lightVideoDev));
        }
    }

    /**
     * Replaces any listener already stored under sourceId.
     */
    public void registeLiveListener(int sourceId, ILiveStateListener listenner) {
        liveStateListeners.put(sourceId, listenner);
    }

    public void registeRatioListener(IResolutionRatioListenner listenner) {
        resRatioListeners.add(listenner);

    }

    /**
     * When isCycleCoverage holds for the device or its parent, drops leading entries of the
     * device's file list while they overlap a G-sensor event video, stopping at the first entry
     * with no overlap or when the list is empty. Only the head is checked, so overlapping entries
     * further on stay. The stored list is edited in place, and no setDevVideoFiles call or
     * notification follows.
     */
    public void removeEventByPlayBackList(Device videoDev) {
        List<DevFileInfo> fileList = AppLib.getInstance().liveMgr.getDevVideoFiles(videoDev);
        if(videoDev == null ){
            return;
        }
        if((videoDev.params.isCycleCoverage()||(videoDev.getParentDev() != null && videoDev.getParentDev().params.isCycleCoverage()))&&fileList.size()>0){
            // Without a download manager for the device there is no G-sensor list to compare
            // against, so nothing is removed.
            DeviceDownloadMgr downMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(videoDev);
            if(downMgr==null){
                return ;
            }
            ArrayList<VVideo> gsensorList = downMgr.getGsensorVideo();
            DevFileInfo fileInfo = fileList.get(0);
            while (isEventInPlayBack(fileInfo, gsensorList)) {
                fileList.remove(fileInfo);
                fileInfo = fileList.isEmpty() ? null : fileList.get(0);
            }
        }
    }

    /**
     * Stores the given list as is; the next updatePlaybackList call replaces it with a new sorted
     * list.
     */
    public void setDevPlaybackList(Device videoDev, List<PlaybackFileInfo> playbackList) {
        playbackFileLists.put(videoDev, playbackList);
    }

    public void setDevPlaybackMgr(Device videoDev, PlaybackMgr playbackMgr) {
        playbackMgrs.put(videoDev, playbackMgr);
    }

    /**
     * Stores the raw list, then rebuilds the VVideo list from it; setPlaybackVideo sorts the
     * passed list in place, so the stored list ends up sorted too.
     */
    public void setDevVideoFiles(Device videoDev, List<DevFileInfo> files) {
        VLog.v(TAG, "setDevVideoFiles dev = "+videoDev+", devVideoFiles = "+files);
        devVideoFileLists.put(videoDev, files);
        setPlaybackVideo(videoDev, files);
    }

    /**
     * Builds VVideo items from the device files and replaces this device's playbackVideoList
     * entry; null or empty input leaves the old entry untouched. The files are sorted and then
     * walked from the end, so the new list is in reverse sort order. Each item points to a cached
     * thumbnail under PLAYBACK_THUMB_FOLDER and counts as downloaded when a file of the same name
     * exists in the device's trunk folder.
     */
    private void setPlaybackVideo(Device liveVideoDev, List<DevFileInfo> devVideoFiles) {
        if (devVideoFiles == null || devVideoFiles.isEmpty()) {
            return;
        }
        Collections.sort(devVideoFiles);
        PlaybackMgr playbackMgr = getDevPlaybackMgr(liveVideoDev);
        String playbackThumbFolder = null;
        if (playbackMgr != null) {
            playbackThumbFolder = playbackMgr.PLAYBACK_THUMB_FOLDER;
        }
        List<VVideo> temVideoList = new ArrayList<VVideo>();
        for (int i = devVideoFiles.size() - 1; i >= 0; i--) {
            DevFileInfo fileInfo = devVideoFiles.get(i);
            //时长有可能会小于0，造成具体逻辑出错
            long seconds = (long) ((fileInfo.endTime - fileInfo.startTime) / fileInfo.compressRaito);
            if(seconds <= 0){
                continue;
            }
            VVideo vVideo = new VVideo(fileInfo.name,liveVideoDev,true);
            vVideo.startTime = fileInfo.startTime;
            vVideo.endTime = fileInfo.endTime;
            vVideo.remoteUrl = fileInfo.s3ThumbUrl;
            vVideo.duration = seconds * 1000L;
            if (playbackThumbFolder != null) {
                String folderName = SportUtils.getVideoNameByName(fileInfo.name);
                // The folder and the file share the name from getVideoNameByName, giving <thumb
                // folder><name>/<name>.jpg.
                vVideo.cacheImgUrl = playbackThumbFolder + folderName + "/" + folderName
                        + ".jpg";
            } else {
                vVideo.cacheImgUrl = null;
            }
            String trunkFolder = StorageMgr.getTrunkPath(liveVideoDev, 1);
            String localFilePath = trunkFolder + fileInfo.name;
            File localFile = new File(localFilePath);
            vVideo.isDownFinish = localFile.exists();
            // Files with an s3ThumbUrl are marked associated and their duration is divided by 1000
            // again, so 30000 becomes 30.
            if (!StringUtils.isEmpty(fileInfo.s3ThumbUrl)) {
                vVideo.isAssociateFile = true;
                vVideo.duration = vVideo.duration / 1000;
            }
            // 放到列表
            temVideoList.add(vVideo);
        }
        // 最终赋值
        this.playbackVideoList.put(liveVideoDev, temVideoList);
    }
    /**
     * Replaces the device's entry with the caller's list.
     */
    public void setNeedDownPictureList(Device dev,List<VBaseFile> files) {
        this.needDownPictureList.put(dev, files);
    }
    public void setNeedDownUrgentList(Device dev,List<VBaseFile> files) {
        this.needDownUrgentList.put(dev, files);
    }
    public void setPlayMode(int mode) {
        playMode = mode;

    }

    /**
     * Stores the given list directly, without the filtering and reordering done in
     * setPlaybackVideo.
     */
    public void setPlaybackVideos(Device dev,List<VBaseFile> videos) {
        this.playbackVideoList.put(dev, videos);
    }

    /**
     * Requests an emergency clip of the given length and returns relatedDuration from the JSON
     * reply, or a fixed code when emergencyRecording is 1 or emergencyVideoState is 2;
     * emergencyRecording is checked first, so it wins when both hold. A failed or non-JSON reply
     * returns 0, and a missing field reads as 0 through optInt.
     */
    public int shootFormCamera(Device dev,long seconds){
		RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.LIVE_CAMERA_EMERGENCY_VIDEO, seconds);
		if(rsp.faultNo == 0
				&& rsp instanceof JsonRspMsg){
			JsonRspMsg jrsp = (JsonRspMsg)rsp;
			JSONObject jsonData = jrsp.jsonRstData;
            int erseconds = jsonData.optInt("relatedDuration");
            int state = jsonData.optInt("emergencyVideoState");
            int doing = jsonData.optInt("emergencyRecording");
            if(doing == 1) {
                return 264453;
            }else if(state == 2){
                return 197905;
            }
			return erseconds;
		}
		return 0;
    	
    }

    /**
     * With null, starts the task on existing managers only and creates none. With a device, starts
     * it for that device and for each connected associated device, creating managers as needed.
     */
    public void starDownloadThumbTask(Device dev) {
        if (dev == null) {
            Iterator<Map.Entry<Device, PlaybackMgr>> iterator = playbackMgrs.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Device, PlaybackMgr> entry = iterator.next();
                entry.getValue().startDownloadThumbTask(entry.getKey());
            }
        } else {
            getDevPlaybackMgr(dev).startDownloadThumbTask(dev);
            for(Device device: dev.associationdevList){
                if(device.isConnected){
                    getDevPlaybackMgr(device).startDownloadThumbTask(device);
                }

            }

        }

    }

    /**
     * Queries video capacity, then sends a fresh DeviceCap to the device; a failure at that step
     * is only logged and the listener is still told that live video started. The listener is
     * looked up by videoDev.id, so it must have been registered with the device id as its source
     * id. A failed capacity query only logs a warning.
     */
    public void startLiveVideo(Device videoDev, DisplayMetrics screenMatrix) {
        RspMsg rrsp = RemoteOptor.synSendCtrlCmd(videoDev, AbsApi.Media_Video_GetCapacity, null);
        if (rrsp.faultNo == 0) {
            DeviceCap cap = new DeviceCap();
            rrsp = DevapiSender.setDeviceCapacity(videoDev, cap);
            if (rrsp.faultNo != 0) {
                VLog.w(TAG, "set capacity failed:" + cap.toString());
            }
            ILiveStateListener listener = (ILiveStateListener) liveStateListeners.get(videoDev.id);
            listener.liveVideoStarted(videoDev.channelId, 0);
        } else {
            VLog.w(TAG, "query capacity failed:" + rrsp.toString());
        }
    }

    /**
     * With a device, associated devices are stopped whether or not they are connected, unlike the
     * start path, which only starts connected ones.
     */
    public void stopDownloadThumbTask(Device dev) {
        if (dev == null) {
            Iterator<Map.Entry<Device, PlaybackMgr>> iterator = playbackMgrs.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Device, PlaybackMgr> entry = iterator.next();
                entry.getValue().stopDownloadThumbTask();
            }
        } else {
            getDevPlaybackMgr(dev).stopDownloadThumbTask();
            for(Device device: dev.associationdevList){
                getDevPlaybackMgr(device).stopDownloadThumbTask();
            }
        }
    }

    public void unAllRegisteLiveListener() {
        liveStateListeners.clear();
    }

    /**
     * Removing an id with no listener has no effect.
     */
    public void unRegisteLiveListener(int sourceId) {
        liveStateListeners.remove(sourceId);
    }

    public void unRegisteRatioListener(IResolutionRatioListenner listenner) {
        resRatioListeners.remove(listenner);
    }

    /**
     * Adds or removes one file in a copy of the device's list, matching files by equal startTime
     * and endTime, then stores the copy through setDevVideoFiles, which also rebuilds the VVideo
     * list. Adding a file that already matches returns early without storing anything. A new file
     * goes just after the last entry whose startTime is smaller, scanning from the end; with
     * starts [10, 30], a new 20 goes to index 1 and a new 5 goes to index 0. Synchronized on this
     * service, like updatePlaybackList.
     */
    public synchronized void updateDevVideoFileList(Device videoDev, DevFileInfo addFileInfo,
            boolean isDelete) {
        List<DevFileInfo> notifyFiles = new ArrayList<DevFileInfo>();
        notifyFiles.addAll(getDevVideoFiles(videoDev));

        // 如果是删除
        if (isDelete) {
            Iterator<DevFileInfo> iterator = notifyFiles.iterator();
            while (iterator.hasNext()) {
                DevFileInfo temFile = iterator.next();
                if (temFile.startTime == addFileInfo.startTime && temFile.endTime == addFileInfo.endTime) {
                    // The element is removed through the list while iterating, and the break right
                    // after keeps the iterator from being advanced again.
                    notifyFiles.remove(temFile);
                    break;
                }
            }
        } else {
            // 如果已存在了,比较参照
            boolean isExist = false;
            Iterator<DevFileInfo> iterator = notifyFiles.iterator();
            while (iterator.hasNext()) {
                DevFileInfo temFile = iterator.next();
                if (temFile.startTime == addFileInfo.startTime && temFile.endTime == addFileInfo.endTime) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                VLog.v(TAG, "devFileInfo exits, return. fileInfo = "+addFileInfo);
                return;
            }
            int count = notifyFiles.size();
            for (int i = count - 1; i >= 0; i--) {
                DevFileInfo temFile = notifyFiles.get(i);
                // 本集合文件的开始时间小于要更新的视频的开始时间
                if (temFile.startTime < addFileInfo.startTime) {
                    notifyFiles.add(i + 1, addFileInfo);
                    break;
                }
            }
            // An unchanged size means no smaller start was found, which includes an empty list, so
            // the file goes first.
            if(count == notifyFiles.size()){
                notifyFiles.add(0, addFileInfo);
            }
        }
        setDevVideoFiles(videoDev, notifyFiles);
    }

    /**
     * Wraps one entry in a list for the private overload, which handles both adding and deleting.
     */
    public synchronized void updatePlaybackList(Device liveVideoDev, PlaybackFileInfo playFileList) {
        List<PlaybackFileInfo> temList = new ArrayList<PlaybackFileInfo>();
        temList.add(playFileList);
        updatePlaybackList(liveVideoDev, temList);
    }

    /**
     * Drops unknown and sends every other status to listeners as message type 2.
     */
    public void updatePlaybackStatus(ILiveStateListener.PLAYBACK_STATUS status) {
        if (status == ILiveStateListener.PLAYBACK_STATUS.unknown) {
            return;
        }
        notifyPlaybackListChanged(2, status);
    }

    /**
     * 录像列表有变化
     */
    private synchronized void updatePlaybackList(Device liveVideoDev,
            List<PlaybackFileInfo> pfileList) {
        // Builds a new timeline from the stored one and pfileList, sorts it, notifies when the
        // device is the current operating device, and stores it; null or empty input changes
        // nothing.
        VLog.v(TAG, "updatePlaybackList pfList = " + pfileList);
        if (pfileList == null || pfileList.isEmpty()) {
            return;
        }
        // 防止多线程过程中改变原来的集合，异常情况，先复制一个对原来的集合的引用，最后在赋值给原来的集合
        List<PlaybackFileInfo> newpfileList = new ArrayList<PlaybackFileInfo>(getDevPlaybackList(liveVideoDev).size());
        for(PlaybackFileInfo file: getDevPlaybackList(liveVideoDev)){
            newpfileList.add((PlaybackFileInfo) file.clone());
        }
        Iterator<PlaybackFileInfo> iterator = pfileList.iterator();
        while (iterator.hasNext()) {
            PlaybackFileInfo fileInfo = iterator.next();
            // A delete entry edits the first segment that fully contains its range. An exact match
            // is removed; otherwise delPartFile gives the remaining part, which is appended if its
            // span is positive. Deleting 100..200 removes a 100..200 segment, while deleting
            // 150..200 from 100..300 goes to delPartFile. A range not inside any single segment
            // changes nothing.
            if (fileInfo.isDelete) {
                // 分块文件删除的开始时间和结束时间
                long delStartTime = fileInfo.startTime;
                long delEndTime = fileInfo.endTime;
                //对原有集合进行删除修改
                Iterator<PlaybackFileInfo> fileIterator = newpfileList.iterator();
                while (fileIterator.hasNext()) {
                    PlaybackFileInfo file = fileIterator.next();
                    // 起始时间在原集合的某个录像之内而且终点时间也在该范围
                    if (delStartTime >= file.startTime && delEndTime <= file.endTime) {
                        // 起始时间及结束时间和原集合某条记录完全相同
                        if (delStartTime == file.startTime && delEndTime == file.endTime) {
                            // The element is removed through the list, so the break right after is
                            // needed to avoid advancing the iterator again.
                            newpfileList.remove(file);
                            break;
                        } else {
                            // 删除部分文件后的文件信息，将未删除的文件部分刷新显示
                            PlaybackFileInfo newFileInfo = file.delPartFile(fileInfo);
                            if (newFileInfo != null && newFileInfo.startTime < newFileInfo.endTime) {
                                newpfileList.add(newFileInfo);
                            }
                        }
                        break;
                    }
                }
            } else {
                // A non-delete entry is appended only when indexOf, which uses
                // PlaybackFileInfo.equals, finds no equal element, so repeated reports do not
                // duplicate a segment.
                int count = newpfileList.size();
                if (count > 0) {
                    PlaybackFileInfo lastFileInfo = newpfileList.get(count - 1);
                    VLog.v(TAG, "newpfileList.indexOf(fileInfo) 111 = "+newpfileList.indexOf(fileInfo)+", fileInfo = "+fileInfo);
                    if(newpfileList.indexOf(fileInfo) == -1){
                        newpfileList.add(fileInfo);
                    }
                }else {
                    VLog.v(TAG, "newpfileList.indexOf(fileInfo) 222 = "+newpfileList.indexOf(fileInfo)+", fileInfo = "+fileInfo);
                    if(newpfileList.indexOf(fileInfo) == -1){
                        newpfileList.add(fileInfo);
                    }

                }

            }
        }
        // Sorted before notifying and storing, which is why getPlaybackStartTime and
        // getPlaybackEndTime read the first and last elements.
        Collections.sort(newpfileList);
        // 通知
        if (liveVideoDev.equals(liveVideoDev.getCurOprDev())) {
            notifyPlaybackListChanged(0, newpfileList);
        }
        setDevPlaybackList(liveVideoDev,newpfileList);
    }
}
