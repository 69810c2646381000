/*
 * Switches a device player between live view and recorded playback, and moves playback from one
 * recording to the next in the device's list. A seek time is matched against the list from liveMgr
 * to get a file name and offset. The device is then told to change mode through
 * playbaclLiveSwitch, and the media player is reconfigured. The field curPlaybackFileUrl works as
 * the shared mode flag: it is empty while live, and otherwise holds the device URL of the file
 * being played. When proxying is enabled, each file is played through a ProxyTask, and its
 * callback starts the following file's task once the current task's download stops or reaches its
 * open end.
 */
package com.bririrex.app.ui.player;

import com.midevel.network.proxy.ProxyCallback;
import com.midevel.network.proxy.ProxyFile;
import com.midevel.network.proxy.ProxyPart;
import com.midevel.network.proxy.ProxyTask;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.PlayerSpecialOprateInterface;
import com.bririrex.app.sdk.player.UnsupportPlayerException;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSwitcher {
    private static final String TAG = "PlaySwitcherProxy";

    /**
     * Empty while live; toLive and toPlayback branch on this. It stores the device URL rather than
     * the proxy URL, so comparisons with getPlayBackFileUrl results match.
     */
    private String curPlaybackFileUrl = "";
    private AbsMediaPlayerLib mpLib;
    private Device mdev;

    private VCallBack playCallBack;

    public PlaybackSwitcher(AbsMediaPlayerLib mpLib, Device dev, boolean enableProxy){
        this.mpLib = mpLib;
        this.mdev = dev;
        this.enableProxy = enableProxy;
    }

    /**
     * Only clears the playback marker and leaves the player and device as they are, so a later
     * toLive returns true without switching anything.
     */
    public void cleanLiveFlag() {
        curPlaybackFileUrl = "";
    }

    public String getCurPlaybackFileUrl() {
        return curPlaybackFileUrl;
    }

    /**
     * The name passed in may be a proxy name; obtainByProxyname maps it back to the task whose
     * original URL gives the real file name. Names are compared ignoring case after
     * delete_S2String, and the entry after the first match that has a successor is returned. The
     * result is null for the last file, an unknown name or an empty list.
     */
    public DevFileInfo getNextFileinfo(String cur_playFile) {
        ProxyTask cur_ptask = ProxyTask.obtainByProxyname(cur_playFile);
        if(cur_ptask != null){
            cur_playFile = FileUtils.getFileName(cur_ptask.url);
        }
        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
        for (int i = 0; i < devVideoFiles.size(); i++) {
            if (devVideoFiles.get(i).name.equalsIgnoreCase(mdev.delete_S2String(cur_playFile))) {
                if (i + 1 < devVideoFiles.size()) {
                    return devVideoFiles.get(i + 1);
                }
            }
        }
        return null;
    }

    /**
     * url holds a list file name when built by getPlaybackFileUrlBySeek, but the full device URL
     * in the copies handed to playCallBack.
     */
    public static class SearchPlayPoint{
        public String url;
        public long offset;//毫秒
        public String toString(){
            return "url:"+url+",offset:"+offset;
        }
    }

    /**
     * The binary search assumes the list is sorted by startTime with non-overlapping [startTime,
     * endTime] ranges; a seek inside one range is an exact hit. On a miss it falls back to the
     * file whose startTime is nearest the seek, played from offset 0. An empty list leaves every
     * index at -1 and returns null.
     */
    public SearchPlayPoint getPlaybackFileUrlBySeek(long seekTime) {
        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
        int startIndex = 0, endIndex, searchedIndex = -1, loopIndex = -1;
        //-1 未找到
        //0 根据列表查找失败，按照开始时间进行查找
        //1 查找成功
        int searchResult = -1;

        endIndex = devVideoFiles.size() - 1;
        // Example with files [0,99] and [100,199] and seekTime 150: startIndex 0, endIndex 1,
        // loopIndex 0. Since 150 > 99, startIndex moves to 1. Then loopIndex 1 contains 150, so
        // searchResult becomes 1.
        while (startIndex <= endIndex) {
            loopIndex = (startIndex + endIndex) / 2;
            if (seekTime < devVideoFiles.get(loopIndex).startTime) {
                endIndex = loopIndex - 1;
            } else if (seekTime > devVideoFiles.get(loopIndex).endTime) {
                startIndex = loopIndex + 1;
            } else {
                searchedIndex = loopIndex;
                searchResult = 1;
                break;
            }
        }
        if (searchResult == -1) {
            // The running minimum starts at 0x7FFFFFFF, so a file whose start differs from the
            // seek by that much or more is never chosen here.
            long devVideoStartTime2SeekTime, tmpDevVideoStartTime2SeekTime = 0x7FFFFFFF;
            searchResult = 0;
            int tmpSearchIndex = -1;
            for (int i = 0; i < devVideoFiles.size(); i++) {
                devVideoStartTime2SeekTime = Math.abs(seekTime - devVideoFiles.get(i).startTime);
                if (devVideoStartTime2SeekTime < tmpDevVideoStartTime2SeekTime) {
                    tmpSearchIndex = i;
                    tmpDevVideoStartTime2SeekTime = devVideoStartTime2SeekTime;
                }
            }
            VLog.v(TAG, "devVideoStartTime2SeekTime = " + tmpDevVideoStartTime2SeekTime + ", tmpSearchIndex = " + tmpSearchIndex);
            searchedIndex = tmpSearchIndex;
        }

        // Reached with searchedIndex still -1 only when the fallback found no file under that
        // limit. The last probed index is then used if it is not past endIndex.
        if (-1 == searchedIndex && -1 != loopIndex && loopIndex <= endIndex) {
            VLog.i(TAG, "PlaybackFile seekTime is out of list");
            searchedIndex = loopIndex;
        }
        VLog.v(TAG, "getPlaybackFileUrlBySeek:seekTime=" + seekTime + ",searchedIndex:" + searchedIndex);
        if (-1 != searchedIndex) {
            DevFileInfo fileinfo = devVideoFiles.get(searchedIndex);
            SearchPlayPoint spoint = new SearchPlayPoint();
            spoint.url = fileinfo.name;
            if(searchResult == 1){
                // An exact hit gets its offset from the time elapsed in the file, divided by
                // compressRaito, rounded up and scaled by 1000. With startTime 100, seekTime 130
                // and compressRaito 1 this gives 30, so the offset is 30000.
                int millSeconds = (int) Math.ceil((seekTime - fileinfo.startTime) / fileinfo.compressRaito);
                spoint.offset = millSeconds * 1000;
            }else{
                spoint.offset = 0;
            }
            return spoint;
        }

        return null;
    }

    /**
     * The callback is only stored here. playbackNextFile and toPlayback later pass it a
     * SearchPlayPoint with the new file URL and start offset.
     */
    public void playBackAction(VCallBack callback) {
        this.playCallBack = callback;
    }

    /**
     * Returns the file now playing, or null when there is no next file or the player rejects the
     * path. No playbaclLiveSwitch call is made here, so the device mode is left as it is.
     */
    public DevFileInfo playbackNextFile(String cur_playFile) {
        final DevFileInfo nextFileinfo = getNextFileinfo(cur_playFile);
        if (nextFileinfo != null) {
            try {
                String fileUrl = mdev.getCurOprDev().getPlayBackFileUrl(nextFileinfo.name);
                // Playing through proxyTask.proxyUrl makes the proxy fetch the file, and
                // registering callback lets it start the task for the file after this one.
                if(enableProxy) {
                    proxyTask = ProxyTask.obtain(fileUrl);
                    // 默认开始优先播放
                    proxyTask.setPriorityThreshold(2097152);
                    proxyTask.setCallback(callback);
                }else{
                    proxyTask = null;
                }
                // START_PLAY_BACK is broadcast before the new path is set. curPlaybackFileUrl
                // changes only after setMediaPath returns, so an UnsupportPlayerException keeps
                // the previous value.
                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.START_PLAY_BACK, null);
                mpLib.setMediaPath(proxyTask == null ? fileUrl : proxyTask.proxyUrl, 1, false);
                curPlaybackFileUrl = fileUrl;
                if(playCallBack != null){
                    SearchPlayPoint spoint = new SearchPlayPoint();
                    spoint.url = curPlaybackFileUrl;
                    spoint.offset = 0;
                    playCallBack.callBack(spoint);
                }
                return nextFileinfo;
            } catch (UnsupportPlayerException e) {
                VLog.e(TAG, e);
            }
            return null;
        }

        return null;
    }

    public void setCurPlaybackFileUrl(String url) {
        curPlaybackFileUrl = url;
    }

    // 返回是否切换成功
    public boolean toLive(String url) {
        if (StringUtils.isEmpty(curPlaybackFileUrl)) {
            return true;
        }

        VLog.v(TAG, "toLive playbaclLiveSwitch dev.getCurOprDev() = " + mdev.getCurOprDev().deviceName);
        if(!AppLib.getInstance().liveMgr.playbaclLiveSwitch(mdev.getCurOprDev(), 1, "")){
            return false;
        }
        // 切到直播先使用原url
        try {
            // The player is stopped and given the device's AV data port and aspect ratio 1 before
            // the live URL is set. curPlaybackFileUrl is cleared last, so a failure keeps the
            // playback state.
            mpLib.stop();
            mpLib.setAvDataPort(mdev.getCurOprDev().avDataPort);
            mpLib.setCurAspectRatio(1);
            mpLib.updateZoomMode();
            mpLib.setMediaPath(url, 0);
            curPlaybackFileUrl = "";
            return true;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    public void playEnd() {
    }

    /**
     * Players implementing PlayerSpecialOprateInterface get the recording list and device IP, then
     * play the resolved file directly. Other players only get the device switched into mode 2 with
     * the seek time, then play the device's play URL. switchFromType is not read.
     */
    public SearchPlayPoint toPlayback(int switchFromType, long seekTime) {
        SearchPlayPoint spoint = getPlaybackFileUrlBySeek(seekTime);
        if (mpLib instanceof PlayerSpecialOprateInterface) {
            if (null == spoint) {
                VLog.v(TAG, "get playback point failed.");
                return null;
            }
            try {
                ((PlayerSpecialOprateInterface) mpLib).setDevVideoFiles(AppLib.getInstance().liveMgr.getDevVideoFiles(
                    AppLib.getInstance().devMgr.getCurConnectDev().getCurOprDev()));// 视频文件信息设置给底层
                ((PlayerSpecialOprateInterface) mpLib).setCurDevIp(AppLib.getInstance().devMgr.getCurConnectDev().getCurOprDev().ipAddrStr);
                String fileUrl = mdev.getCurOprDev().getPlayBackFileUrl(spoint.url);
                if(enableProxy) {
                    proxyTask = ProxyTask.obtain(fileUrl);
                    proxyTask.setFixedThreadNum(0);
                    proxyTask.setPriorityThreshold(2097152);
                    proxyTask.setCallback(callback);
                }else{
                    proxyTask = null;
                }

                VLog.v(TAG, "spoint:" + spoint.toString() + " fileUrl:" + fileUrl);
                // 直播切回看，回看文件切到另外的回看文件
                if (StringUtils.isEmpty(curPlaybackFileUrl)) {
                    VLog.v(TAG, "toPlayback playbaclLiveSwitch dev.getCurOprDev() = " + mdev.getCurOprDev().deviceName);
                    if(!AppLib.getInstance().liveMgr.playbaclLiveSwitch(mdev.getCurOprDev(), 2, String.valueOf(seekTime))){
                        return null;
                    }
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.START_PLAY_BACK, null);
                    mpLib.setAvDataPort(mdev.getCurOprDev().avDataPort);
                    mpLib.setCurAspectRatio(2);
                    mpLib.updateZoomMode();
                    mpLib.setMediaPath(proxyTask == null ? fileUrl : proxyTask.proxyUrl, 1);
                    mpLib.seekTo(spoint.offset);
                } else {
                    // When the resolved file is the one already playing, only a seek is done, and
                    // the ProxyTask obtained above is not attached to the player.
                    if (fileUrl.equalsIgnoreCase(curPlaybackFileUrl)) {
                        mpLib.seekTo(spoint.offset);
                    } else {
                        AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.START_PLAY_BACK, null);
                        mpLib.setCurAspectRatio(2);
                        mpLib.updateZoomMode();
                        mpLib.setMediaPath(proxyTask == null ? fileUrl : proxyTask.proxyUrl, 1);
                        mpLib.seekTo(spoint.offset);
                    }
                }

                // Recorded only after the player calls succeed. Any exception returns null and
                // keeps the previous URL.
                curPlaybackFileUrl = fileUrl;
                if(playCallBack != null){
                    SearchPlayPoint spoint2 = new SearchPlayPoint();
                    spoint2.url = curPlaybackFileUrl;
                    spoint2.offset = spoint.offset;
                    playCallBack.callBack(spoint2);
                }
            } catch (Exception e) {
                VLog.e(TAG, e);
                return null;
            }
            return spoint;
        }

        // On this path spoint may be null, and it is still returned as is when the switch and
        // setMediaPath succeed.
        VLog.v(TAG, "toPlayback playbaclLiveSwitch dev.getCurOprDev() = " + mdev.getCurOprDev().deviceName);
        if(AppLib.getInstance().liveMgr.playbaclLiveSwitch(mdev.getCurOprDev(), 2, String.valueOf(seekTime))){
            mpLib.stop();
            try {
                mpLib.setCurAspectRatio(2);
                mpLib.updateZoomMode();
                mpLib.setMediaPath(mdev.getCurOprDev().getPlayUrl(), 1);
                return spoint;
            } catch (UnsupportPlayerException e) {
                VLog.e(TAG, e);
            }
        }
        return null;
    }

    /**
     * The task for the file currently set on the player, or null when proxying is off. Only this
     * task triggers the next-file start in the callback below.
     */
    private ProxyTask proxyTask;
    private boolean enableProxy;
    /**
     * One instance is shared by every task this class creates, which is why the handlers compare
     * the task with proxyTask and check the playback mode.
     */
    private ProxyCallback callback = new ProxyCallback(){
        @Override
        public void onNativeRequestStop(final ProxyTask task, long from, long to, long now, int what) {
            super.onNativeRequestStop(task, from, to, now, what);
            // Runs when the current task's request stopped with what 0 and an open end (to -1)
            // while in playback mode; the next file's task is then started on a VRunnable. That
            // next task is not stored in proxyTask, so its own stop does not start a further one.
            if(what == 0 && to == -1
                    && task == proxyTask && AppLib.getInstance().liveMgr.isPlaybackMode()) {
                ProxyFile proxyFile = task.getProxyFile();
                if (to == -1 || proxyFile.getFileinfo().getTotal() == to + 1) {
                    new VRunnable("start_proxyTask_by_playfile_switch"){
                        @Override
                        public void vrun() {
                            DevFileInfo nextFileinfo = getNextFileinfo(task.proxyName);
                            if(nextFileinfo != null){
                                ProxyTask nextTask = ProxyTask.obtain(mdev.getCurOprDev().getPlayBackFileUrl(nextFileinfo.name));
                                if(nextTask != null) {
                                    // 默认开始优先播放
                                    nextTask.setPriorityThreshold(2097152);
                                    nextTask.setCallback(callback);
                                    nextTask.startTask();
                                }
                            }
                        }
                    }.start();
                }
            }
        }

        @Override
        public void onTaskInvalid(ProxyTask task) {
        }

        @Override
        public void onTaskProgress(ProxyTask task, ArrayList<ProxyPart> activeWorkers,
                                   ProxyPart preProxyPart) {
            super.onTaskProgress(task, activeWorkers, preProxyPart);
            // Any task that reports progress after playback mode has ended is switched off with
            // setEnable(false).
            if(!AppLib.getInstance().liveMgr.isPlaybackMode()){
                task.setEnable(false);
            }
        }

        @Override
        public void onTaskStop(final ProxyTask task, ArrayList<ProxyPart> files, boolean finished) {
            super.onTaskStop(task, files, finished);
            // Same next-file start as above, triggered when the current task stops, whether or not
            // it finished.
            if(task == proxyTask && AppLib.getInstance().liveMgr.isPlaybackMode()) {
                new VRunnable("start_proxyTask_by_pre_stop"){
                    @Override
                    public void vrun() {
                        DevFileInfo nextFileinfo = getNextFileinfo(task.proxyName);
                        if(nextFileinfo != null){
                            ProxyTask nextTask = ProxyTask.obtain(mdev.getCurOprDev().getPlayBackFileUrl(nextFileinfo.name));
                            if(nextTask != null) {
                                // 默认开始优先播放
                                nextTask.setPriorityThreshold(2097152);
                                nextTask.setCallback(callback);
                                nextTask.startTask();
                            }
                        }
                    }
                }.start();
            }
        }
    };
}
