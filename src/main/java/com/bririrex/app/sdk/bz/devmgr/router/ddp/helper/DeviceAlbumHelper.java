/*
 * Turns device replies and pushed messages into album, playback and storage state for one device.
 * The handle methods process whole lists or statistics from a reply, and the mailHandle methods
 * apply single pushed changes: emergency-video state, added files, deleted files or one playback
 * entry. File entries become VImage and VVideo objects passed to the download manager of the
 * injected LocalResService. Playback entries go to the app-wide live manager. Storage figures are
 * written into the device's RemoteResStatis and used to resume or raise SD card alarms.
 * Rear-camera file names are redirected to the first device of a hard-associated device list when
 * one exists.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.alarmmgr.model.Alarm;
import com.bririrex.app.sdk.bz.alarmmgr.service.AlarmService;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述DDP协议设备的本地，远程相册
 *
 */
public class DeviceAlbumHelper {
    /**
     * Single shared resource service; its DAOs, folder handler, download manager and notifier are
     * all reached through this reference, so every handler needs it non-null.
     */
    private LocalResService resMgr;
    private static final String TAG = "DeviceAlbumHelper";

    public DeviceAlbumHelper(LocalResService localResService){
        this.resMgr=localResService;
    }

    /**
     * Keeps each emergency notification to a single tip. Once hasTipEmergencyFull is set, only
     * state 0 clears it and no message is sent. While it is clear, state 1 sends the will-be-full
     * message, state 2 sends the full message, and any other value does nothing.
     */
    private void notifyEmergencyVideoState(int state,Device dev){
        if(dev.hasTipEmergencyFull){
            dev.hasTipEmergencyFull = state==0?false:true;
        }else{
            if(state==1){
                dev.hasTipEmergencyFull=true;
                resMgr.notifyMessage(GlobalMsgID.RESOURCE_EMERGENCY_VIDEO_WILL_FULL, dev);
            }else if(state==2){
                dev.hasTipEmergencyFull=true;
                resMgr.notifyMessage(GlobalMsgID.RESOURCE_EMERGENCY_VIDEO_FULL, dev);
            }
        }
    }
    public void handleEventList(Device dev, DeviceParamInfo dPInfo, JSONObject jsonData, JsonRspMsg mail) {
        // Defaults to -1 when the key is absent, which sends nothing and leaves an already-set tip
        // flag set.
        int state = jsonData.optInt("emergencyVideoState",-1);
        notifyEmergencyVideoState(state, dev);
        JSONArray jsonArray = jsonData.optJSONArray("event");
        // A missing or empty event array is taken as an empty remote album, so the device's
        // wait-download state is reset instead of passed to the download manager.
        if(jsonArray==null||jsonArray.length()<=0){
            int albumId=VAlbum.getIdByDevice(dev);
            // Only records not yet downloaded are dropped for this device's album id; downloaded
            // files are left in place.
            resMgr.imageDao.deleteNoneDownload(albumId);
            resMgr.videoDao.deleteNoneDownload(albumId);
            resMgr.photosModeHandler.updateFolderList();
            dev.remoteFileNum=0;
            resMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, dev);
            return ;
        }
        List<VBaseFile> cloudFiles=new ArrayList<VBaseFile>();
        // Each event object can yield up to three files (image, small video, big video); null
        // entries are skipped, and fields with empty names are simply not created.
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            VImage image=null;
            VVideo sVideo=null;
            VVideo bVideo=null;
            String imgName = obj.optString("imgname");
            if (!StringUtils.isEmpty(imgName)) {
                image = new VImage(imgName, dev);
                image.isAssociateFile = VerConstant.isSupportPostCam(dev);
                image.fileSize = obj.optLong("imgsize");
                cloudFiles.add(image);
            }

            String svideoName = obj.optString("svideoname");
            if (! StringUtils.isEmpty(svideoName)) {
                sVideo = new VVideo(svideoName, dev);
                sVideo.isAssociateFile = VerConstant.isSupportPostCam(dev);
                sVideo.startTime = obj.optLong("sstarttime");
                sVideo.endTime = obj.optLong("sendtime");
                // Times are in seconds, so start 1000 and end 1060 give 60 * 1000 = 60000 ms; a
                // zero or negative difference leaves duration as the constructor set it.
                long videoTimeLong=sVideo.endTime - sVideo.startTime;
                if(videoTimeLong>0){
                    sVideo.duration = videoTimeLong*1000;
                }
                sVideo.fileSize = obj.optLong("svideosize");
                sVideo.codeRate=VVideo.CODE_RATE_SMALL;
                cloudFiles.add(sVideo);
                if(image!=null){
                    // The image links to the small video here, but a big video in the same event
                    // is handled later and overwrites this link.
                    image.attachVideoUrl=sVideo.localUrl;
                }
            }

            String bvideoName = obj.optString("bvideoname");
            if (!StringUtils.isEmpty(bvideoName)) {
                bVideo = new VVideo(bvideoName, dev);
                bVideo.isAssociateFile = VerConstant.isSupportPostCam(dev);
                bVideo.startTime = obj.optLong("bstarttime");
                bVideo.endTime = obj.optLong("bendtime");
                long videoTimeLong=bVideo.endTime - bVideo.startTime;
                if(videoTimeLong>0){
                    bVideo.duration = videoTimeLong*1000;
                }
                bVideo.fileSize = obj.optLong("bvideosize");
                bVideo.codeRate=VVideo.CODE_RATE_BIG;
                cloudFiles.add(bVideo);
                if(image!=null){
                    image.attachVideoUrl=bVideo.localUrl;
                }
            }
        }
        // All files from every event go to the download manager in one call for the device, rather
        // than one call per event.
        resMgr.downMgr.updateFiles(dev,cloudFiles, true, false);
    }

    public List<PlaybackFileInfo> handlePlaybackList(Device dev, DeviceParamInfo dPInfo, JSONObject jsonData, JsonRspMsg mail) {
        final Device device=dev;
        List<PlaybackFileInfo> list = new ArrayList<PlaybackFileInfo>();
        List<DevFileInfo> dataList = new ArrayList<DevFileInfo>();
        // When pageStatus is set, the list and the video-file data kept so far are loaded first,
        // so this reply is appended to earlier pages; otherwise both start empty.
        if(dev.pageStatus){
            list.addAll(AppLib.getInstance().liveMgr.getDevPlaybackList(dev));
            dataList.addAll(AppLib.getInstance().liveMgr.getDevVideoFiles(dev));
        }
        JSONArray arr = jsonData.optJSONArray("file");
        if (null == arr||arr.length()<=0) {
            // Callers get null, not an empty list, when the reply has no file array or an empty
            // one.
            return null;
        }
        List<JSONObject> fileJsonList=new ArrayList<JSONObject>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            fileJsonList.add(obj);
        }
        // Compares starttime as text, which matches numeric order only when all values have the
        // same number of digits, for example "999" sorts after "1000".
        Collections.sort(fileJsonList, new Comparator<JSONObject>() {
            public int compare(JSONObject fileJson1, JSONObject fileJson2) {
                String time1=fileJson1.optString("starttime");
                String time2=fileJson2.optString("starttime");
                if (time1.compareTo(time2) > 0) {
                    return 1;
                }else if (time1.compareTo(time2) < 0) {
                    return -1;
                }
                return 0;
            }
        });
        boolean miniOneFile=false;
        for (JSONObject jsonObj: fileJsonList) {
            String name = jsonObj.optString("name");
            // A missing or non-numeric starttime or endtime throws NumberFormatException here,
            // which this method does not catch.
            long start = Long.parseLong(jsonObj.optString("starttime"));
            long end = Long.parseLong(jsonObj.optString("endtime"));
            float compressRaito=PlaybackFileInfo.getCompressRaitoByName(name);
            int matchval=jsonObj.optInt("matchval");
            long size=jsonObj.optLong("size");
            DevFileInfo v=new DevFileInfo();
            v.startTime=start;
            v.endTime=end;
            v.name=name;
            v.compressRaito=compressRaito;
            v.matchval=matchval;
            dataList.add(v);
            // One entry matching MATCHVAL_ALL is enough to flag the whole list as holding
            // small-stream files.
            if(v.matchval==DevFileInfo.MATCHVAL_ALL){
                miniOneFile=true;
            }
            list.add(new PlaybackFileInfo(name, start, end, end - start, compressRaito,size));
        }
        AppLib.getInstance().liveMgr.setDevVideoFiles(dev, dataList);
        // The capability is written and saved only when it was not already set, so repeated lists
        // do not cause repeated database updates.
        if(miniOneFile&&!device.isSuportSmallStream()){
            //至少包含一个迷你1的，说明支持子码流，这个判断也没有其他好点方法了
            device.capacity.isSuportSmallStream=true;
            AppLib.getInstance().devMgr.devDao.update(device);
        }
        if(device.capacity.isSupportThumb){
            // The thumbnail scan runs on a pool thread after a 100 ms pause, while the download
            // task below starts right away on the calling thread.
            VThreadPool.start(new VRunnable("down_playback_thumb") {
                @Override
                public void vrun() {
                    TimeUtils.sleep(100);
                    AppLib.getInstance().liveMgr.getDevPlaybackMgr(device).isAllDownloading=true;
                    AppLib.getInstance().liveMgr.getDevPlaybackMgr(device).scanNativeThumbData(device,list);
                }
            });
            // Started for the same device whose playback manager the background scan uses.
            AppLib.getInstance().liveMgr.getDevPlaybackMgr(device).startDownloadThumbTask(device);
        }
        return list;
    }

    public void handleStorageStatis(Device dev, DeviceParamInfo dPInfo, JSONObject jsonData, JsonRspMsg mail) {
        RemoteResStatis resStatis=dev.resStatis;
        // Sizes arrive in KB and are turned into bytes with a long multiplier, so 32000000 KB
        // gives 32768000000 bytes without int overflow.
        resStatis.storeAllSize=1024L*jsonData.optInt("sdcapacity");
        long sdCapacity=resStatis.storeAllSize;
        resStatis.nbNum=jsonData.optInt("n_num");
        resStatis.freeSize=1024L*jsonData.optInt("sdspare");
        resStatis.gWarnNum=jsonData.optInt("g_num");
        // Each G-sensor alarm recording is counted as a fixed 8900 KB; 2 alarms give 2 * 8900 *
        // 1024 = 18227200 bytes.
        resStatis.gWarnSize=resStatis.gWarnNum*8900L*1024;
        resStatis.totalweartime=jsonData.optInt("totalweartime");
        resStatis.degreeOfWear=jsonData.optInt("degreeofwear");
        resStatis.remainlifeTimedegree=jsonData.optDouble("remainlifetimedegree");

        AlarmService alarmMgr=AppLib.getInstance().alarmMgr;
        // Clearing first means SMART values from an earlier reply do not survive when smart_ok is
        // absent or not 1.
        resStatis.clearSmartInfo();//清除之前的SMART卡信息
        if(!jsonData.isNull("smart_ok")){
            resStatis.isSmartCard=jsonData.optInt("smart_ok")==1;
            if(resStatis.isSmartCard){
                resStatis.backUpBlockUsedNum=jsonData.optInt("increasebadblock");
                resStatis.backUpBlockSpareNum=jsonData.optInt("replaceblockleft");
                resStatis.lifeTime=jsonData.optInt("totalruntime");
                resStatis.consumeLifeTime=jsonData.optInt("runtime");
                // Remaining life is total minus used run time, for example 5000 - 1200 = 3800.
                resStatis.spareLifeTime=resStatis.lifeTime-resStatis.consumeLifeTime;
                // The SMART lifetime and backup-block alarms are only resumed here, never raised,
                // and only when they are currently active.
                if(resStatis.spareLifeTime>RemoteResStatis.SMART_SDCARD_LIFETIME_THRESHOLD&&alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_SMART_LIFETIME_NOT_ENOUGH_ALARM)){
                    alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_SMART_LIFETIME_NOT_ENOUGH_ALARM, new Alarm(Alarm.STATE_RESUME));
                }
                if(resStatis.backUpBlockSpareNum>RemoteResStatis.SAMRT_SDCARD_BACKUP_BLOCK_THRESHOLD&&alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_SMART_BACKUP_BLOCK_NOT_ENOUGH_ALARM)){
                    alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_SMART_BACKUP_BLOCK_NOT_ENOUGH_ALARM, new Alarm(Alarm.STATE_RESUME));
                }
            }
        }
        //这里计算时把旧版连续录像的报警空出8900*1024算上去
        resStatis.nbSize=1024L*jsonData.optInt("stmsize")-resStatis.gWarnSize+resStatis.gWarnNum*900L*1024+resStatis.nbNum*900L*1024;
        // With the nbSize line above, which is in bytes: stmsize 100000, g_num 2 and n_num 3 give
        // 102400000 - 18227200 + 1843200 + 2764800 = 88780800.
        resStatis.playbackSize=1024L*jsonData.optInt("playback_size");
        resStatis.playbackRemainSize=1024L*jsonData.optInt("cycle_record_space");
        // Other usage is whatever capacity is not free and not playback; this value is in bytes
        // like the others.
        resStatis.otherSize=sdCapacity-resStatis.freeSize-resStatis.playbackSize;
        // A positive capacity means a usable card, so the not-found and need-format alarms are
        // resumed if active and the update time is refreshed.
        if(sdCapacity>0){
            resStatis.lastUpdateTime=System.currentTimeMillis();//成功返回才更新资源列表容量信息更新的时间
            if(alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM)){
                alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, new Alarm(Alarm.STATE_RESUME));
            }
            if(alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM)){
                alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM, new Alarm(Alarm.STATE_RESUME));
            }
        }else if(sdCapacity==0&&!alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM)){
            if(alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM)){
                alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM, new Alarm(Alarm.STATE_RESUME));
            }
            alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, new Alarm(Alarm.STATE_OCCURE));
        }else if(jsonData.optInt("sdcapacity")==-1&&!alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM)){
            if(alarmMgr.alarmMap.containsKey(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM)){
                alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, new Alarm(Alarm.STATE_RESUME));
            }
            alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM, new Alarm(Alarm.STATE_OCCURE));
        }
    }

    /**分段推送远程相册时，推送消息--紧急视频录像状态**/
    public void mailHandleEmergencyState(Device device,JSONObject jsonData) {
        // Pushed messages carry the state under "state", not "emergencyVideoState", but the same
        // once-only tip rules apply.
        int state = jsonData.optInt("state",-1);
        notifyEmergencyVideoState(state, device);
    }

    /**分段推送远程相册时，推送消息--新增文件**/
    public void mailHandleEventAdded(Device device,JSONObject jsonData) {
        List<VBaseFile> cloudFiles=new ArrayList<VBaseFile>();
        VImage image=null;
        // Starts as the pushed device and switches to the rear device when any later file name is
        // a rear-camera file; it never switches back within one message.
        Device targetDev=device;
        Device rearDev=null;
        List<Device> associateDevList;
        if(device.isAssociateByHard()){
            associateDevList=device.associationdevList;
            if(associateDevList!=null&&!associateDevList.isEmpty()){
                rearDev= associateDevList.get(0);
            }
        }
        String bname = jsonData.optString("bvideoname");
        String imgname = jsonData.optString("imgname");
        // The rear device is used only when the device is hard-associated and its association list
        // is non-empty; otherwise rearDev stays null and files stay on the pushed device.
        if(VBaseFile.isRearCamFile(imgname)&&rearDev!=null){
            targetDev=rearDev;
        }
        // An image is created only when there is no big video name, so in this message an image
        // can link only to the small video.
        if(StringUtils.isEmpty(bname)&&!StringUtils.isEmpty(imgname)){
            image = new VImage(imgname, targetDev);
            // The capability is read from the pushed device even when the file is assigned to the
            // rear device.
            if(VerConstant.isSupportPostCam(device)){
                image.isAssociateFile = true;
            }
            image.fileSize = jsonData.optLong("imgsize");
            cloudFiles.add(image);
        }

        String sname = jsonData.optString("svideoname");
        if(VBaseFile.isRearCamFile(sname)&&rearDev!=null){
            targetDev=rearDev;
        }
        if(!StringUtils.isEmpty(sname)){
            VVideo sVideo = new VVideo(sname, targetDev);
            if(VerConstant.isSupportPostCam(device)){
                sVideo.isAssociateFile = true;
            }
            sVideo.startTime = jsonData.optLong("sstarttime");
            sVideo.endTime = jsonData.optLong("sendtime");
            long videoTimeLong=sVideo.endTime - sVideo.startTime;
            if(videoTimeLong>0){
                sVideo.duration = videoTimeLong*1000;
            }
            sVideo.fileSize = jsonData.optLong("svideosize");
            sVideo.codeRate=VVideo.CODE_RATE_SMALL;
            cloudFiles.add(sVideo);
            if(image!=null){
                image.attachVideoUrl=sVideo.localUrl;
            }
        }

        if(VBaseFile.isRearCamFile(bname)&&rearDev!=null){
            targetDev=rearDev;
        }
        if(!StringUtils.isEmpty(bname)){
            VVideo bVideo = new VVideo(bname, targetDev);
            if(VerConstant.isSupportPostCam(device)){
                bVideo.isAssociateFile = true;
            }
            bVideo.startTime = jsonData.optLong("bstarttime");
            bVideo.endTime = jsonData.optLong("bendtime");
            long videoTimeLong=bVideo.endTime - bVideo.startTime;
            if(videoTimeLong>0){
                bVideo.duration = videoTimeLong*1000;
            }
            bVideo.fileSize = jsonData.optLong("bvideosize");
            bVideo.codeRate=VVideo.CODE_RATE_BIG;
            cloudFiles.add(bVideo);
            if(image!=null){
                image.attachVideoUrl=bVideo.localUrl;
            }
        }
        // All files go to the last chosen target device, so a rear-camera name seen earlier moves
        // every later file to the rear device.
        resMgr.downMgr.updateFiles(targetDev, cloudFiles, true, true);
    }

    /**分段推送远程相册时，推送消息--删除文件**/
    public void mailHandleEventDeleted(Device dev,JSONObject jsonData) {
        // Created outside the try so that the change notification at the end always has a list,
        // possibly partial or empty.
        List<VBaseFile> albumDirList = new ArrayList<VBaseFile>();
        try {
            Device rearDev=null;
            List<Device> associateDevList;
            if(dev.isAssociateByHard()){
                associateDevList=dev.associationdevList;
                if(associateDevList!=null&&!associateDevList.isEmpty()){
                    rearDev= associateDevList.get(0);
                }
            }

            JSONArray jsonArray = jsonData.optJSONArray("file");
            // Each entry is a plain file name; a non-string entry makes getString throw
            // JSONException, which skips the remove call but not the notification.
            for (int i = 0; i < jsonArray.length(); i++) {
                String name = jsonArray.getString(i);
                Device targetDev=dev;
                if(VBaseFile.isRearCamFile(name)&&rearDev!=null){
                    targetDev=rearDev;
                }
                VBaseFile file;
                // The extension check ignores case, so "a.jpg" and "A.JPG" both become images and
                // every other name becomes a video.
                if (name.toUpperCase().endsWith(".JPG")) {
                    file = new VImage(name,targetDev);
                } else {
                    file = new VVideo(name,targetDev);
                }
                albumDirList.add(file);
            }
            resMgr.downMgr.remove(albumDirList);

        } catch (JSONException e) {
            e.printStackTrace();
            VLog.v(TAG, "mailHandleEventOverdue exception: "
                    + jsonData.toString(), e);
        }
        // Sent whether or not the removal above succeeded.
        resMgr.notifyMessage(GlobalMsgID.RESOURCE_REMOTE_FILE_CHANGE, albumDirList);
    }

    /**分段推送远程相册回放时，推送消息**/
    public void mailHandlePlaybackUpdate(Device device,JSONObject jsonData) {
        // The pushed device is kept in device for the final current-device check, while targetDev
        // may be replaced by the rear device.
        Device targetDev=device;
        if(targetDev==null){
            VLog.i(TAG, "mailHandlePlaybackListUpdate dev=NULL");
            return;
        }
        // An action other than "delete" or "add" skips both branches below but still updates the
        // video file list as a non-delete.
        boolean isDelete=jsonData.optString("action").equals("delete");
        boolean isAdd=jsonData.optString("action").equals("add");
        long start = Long.parseLong(jsonData.optString("starttime"));
        long end = Long.valueOf(jsonData.optString("endtime"));
        // Entries whose start is not before end are dropped, so a zero-length file is never
        // recorded.
        if (start >= end) {
            VLog.i(TAG,"mailHandlePlaybackListUpdate date error :"+start+" "+end);
            return;
        }

        String fileName = jsonData.optString("name");
        float compressRaito=PlaybackFileInfo.getCompressRaitoByName(fileName);
        int matchval=jsonData.optInt("matchval");
        // Redirects only when the device is hard-associated, the name is a rear-camera file and
        // the association list has an entry.
        if(targetDev.isAssociateByHard()&& VBaseFile.isRearCamFile(fileName)){
            VLog.v(TAG, "this is rear cam file:"+fileName);
            List<Device> associateDevList=targetDev.associationdevList;
            if(associateDevList!=null&&!associateDevList.isEmpty()){
                VLog.v(TAG, "reset target dev");
                targetDev= associateDevList.get(0);
            }
        }
        // Same small-stream detection as the full playback list, applied to a single pushed entry
        // and saved once.
        if(matchval==DevFileInfo.MATCHVAL_ALL&&!targetDev.isSuportSmallStream()){
            //至少包含一个迷你1的，说明支持子码流，这个判断也没有其他好点方法了
            targetDev.capacity.isSuportSmallStream=true;
            AppLib.getInstance().devMgr.devDao.update(targetDev);
        }
        PlaybackFileInfo file = new PlaybackFileInfo(fileName, start, end, end - start, compressRaito);
        // A delete marks the entry, updates the live list and removes the stored playback file.
        if(isDelete){
            file.isDelete=true;
            AppLib.getInstance().liveMgr.updatePlaybackList(targetDev, file);
            AppLib.getInstance().liveMgr.getDevPlaybackMgr(targetDev).deleteOnePlaybackFile(file,false);
            // G-sensor files also exist as album files, so they are removed from the download
            // manager and a remote-file change is sent with a VImage or VVideo chosen by the .JPG
            // check.
            if(PlaybackFileInfo.isGsensorFile(fileName)){
                VLog.v(TAG, "miniOne urgent file, notify delete name = " + fileName);
                VBaseFile urgentFile;
                List<VBaseFile> urgentFileList=new ArrayList<VBaseFile>();
                if(fileName.toUpperCase().endsWith(".JPG")){
                    urgentFile=new VImage(fileName,targetDev);
                }else{
                    urgentFile=new VVideo(fileName,targetDev);
                }
                urgentFileList.add(urgentFile);

                AppLib.getInstance().localResMgr.downMgr.remove(urgentFileList);
                AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_REMOTE_FILE_CHANGE, urgentFileList);
            }
        }else if(isAdd){
            file.isDelete=false;
            AppLib.getInstance().liveMgr.updatePlaybackList(targetDev, file);
            AppLib.getInstance().liveMgr.getDevPlaybackMgr(targetDev).startDownloadThumbTask(targetDev);
        }

        // The video-file record is built for every action that reaches this point; unlike the full
        // list it carries no matchval.
        DevFileInfo v=new DevFileInfo();
        v.startTime=start;
        v.endTime=end;
        v.name=jsonData.optString("name");
        v.compressRaito=compressRaito;
        AppLib.getInstance().liveMgr.updateDevVideoFileList(targetDev, v,isDelete);

        // The refreshed list is for the pushed device, not the rear device, and is sent only when
        // that device is the current operating device.
        if(device.equals(device.getCurOprDev())){
            AppLib.getInstance().liveMgr.notifyPlaybackListChanged(0,AppLib.getInstance().liveMgr.getDevPlaybackList(device));
        }
    }
}
