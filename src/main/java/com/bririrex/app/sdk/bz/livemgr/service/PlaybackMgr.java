/*
 * Manages the local cache of playback thumbnails for a recording device. It picks the next
 * thumbnail tar package or video file still missing near a play time and starts worker tasks that
 * are handed this manager. It also scans per-device cache folders into a list of ThumbInfo and
 * pushes that list, sorted by time, to registered listeners. Shared state is thumbList, guarded by
 * thumbListLock; PLAYBACK_THUMB_FOLDER, which updateThumbPath switches per device; and the flags
 * isThumbDowning, isStopDown and isAllDownloading. Every path built from PLAYBACK_THUMB_FOLDER
 * depends on which device last called updateThumbPath.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import android.annotation.SuppressLint;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * 行车记录仪回放管理类
 */
@SuppressLint("SimpleDateFormat")
public class PlaybackMgr {
    private static final String PLAYBACK_DFT_THUMB_FOLDER = "temp";
    private static final String TAG = "PlaybackMgr";
    /**
     * Starts at the shared "temp" cache subfolder and is reassigned by updateThumbPath to the
     * device's bssid folder with a trailing "/", so file names can be appended directly.
     */
    public String PLAYBACK_THUMB_FOLDER = StorageMgr.CACHE_PATH_PB + PLAYBACK_DFT_THUMB_FOLDER;
    /**
     * Passed to FileUtils.DeleteFolder next to each folder path, in the same position as the
     * deleteExcepts list in clearInexistentDeviceFolder.
     */
    private static final String[] filterList = new String[] { ".nomedia" };
    /**
     * Appended to in folder order and put in ascending time order only when notifyThumbUpdate
     * sorts it; getIndexByTime and getThumbImgByTime scan it assuming that order.
     */
    public List<ThumbInfo> thumbList = new LinkedList<ThumbInfo>();
    public Object thumbListLock = new Object();
    /**
     * Batch size for scanNativeThumbData: a notification goes out on the 51st existing folder,
     * then every 51 folders after that, with one final notification for any remainder.
     */
    private static final int NOTIFY_SCAN_SIZE = 50;
    private static final int NOTIFY_DOWNLOAD_SIZE = 10;
    /**
     * While true, external add and delete calls are queued in the two caches below instead of
     * touching thumbList; scanNativeThumbData resets it in its finally block.
     */
    public boolean isAllDownloading = false;
    private ArrayList<UpdateThumbListener> thumbListeners = new ArrayList<UpdateThumbListener>();
    private List<PlaybackFileInfo> allDownloadingAddFileCache = new LinkedList<PlaybackFileInfo>();
    private List<PlaybackFileInfo> allDownloadingDelFileCache = new LinkedList<PlaybackFileInfo>();
    /**
     * While true, startDownloadThumbTask and downOneThumbTaskS3 return without starting another
     * task; it is package-visible so worker tasks can read it.
     */
    boolean isThumbDowning = false;
    /**
     * Set false when a tar or jpg download starts and true by stopDownloadThumbTask; no thread is
     * interrupted, only this flag changes.
     */
    boolean isStopDown = true;
    /**
     * Playback position in the same seconds unit as PlaybackFileInfo start and end times;
     * Long.MAX_VALUE means no position has been set.
     */
    private long playTime = Long.MAX_VALUE;

    /*
     * 后置摄像头设备的tar包名需添加“_A”后缀
     */
    private String changeRearCamFileName(Device device, String name) {
        // Only rear-camera devices and non-empty names are renamed: the name without its extension
        // (per getFileNameNoEx) gets "_A.tar", so "X.tar" becomes "X_A.tar"; an empty base name
        // leaves the input unchanged.
        if (device != null && device.isPostCamDev() && !StringUtils.isEmpty(name)) {
            String realName = FileUtils.getFileNameNoEx(name);
            if (StringUtils.isEmpty(realName)) {
                return name;
            } else {
                String str = realName + "_A.tar";
                VLog.v(TAG, "fileName:" + name + "--->" + str);
                return str;
            }
        }
        return name;
    }

    /**
     * One thumbnail image on disk; time is in milliseconds, parsed from the file name by
     * getThumbTime, and fullPath is the canonical path.
     */
    public static class ThumbInfo {
        public ThumbInfo(String fullPath, long time) {
            this.fullPath = fullPath;
            this.time = time;

        }

        public String fullPath;
        public long time;
        public boolean isLive = false;

        @Override
        public String toString() {
            return "ThumbInfo [fullPath=" + fullPath + ", time=" + time + ", isLive=" + isLive + "]";
        }

    }

    /**
     * Receives the shared thumbList object itself rather than a copy, on the notifying thread,
     * while thumbListLock is still held.
     */
    public interface UpdateThumbListener {
        void updateThumb(List<ThumbInfo> thumblist);
    }

    /**
     * 清除已不存在设备的缓存文件夹
     * 
     * @param deviceList 需保留缓存的设备列表
     */
    public static void clearInexistentDeviceFolder(final List<Device> deviceList) {
        // Runs on the thread pool, so deletion happens after this method returns. The first pass
        // clears the temp folder; the second clears the cache root, sparing the temp folder,
        // ".nomedia" and each listed device's trimmed bssid folder. A null or empty list spares
        // only those first two.
        VThreadPool.start(new VRunnable("clear_inexistent_device_folder") {
            @Override
            public void vrun() {
                List<String> deleteExcepts=new ArrayList<String>();
                deleteExcepts.add(".nomedia");
                deleteExcepts.add(PLAYBACK_DFT_THUMB_FOLDER);
                FileUtils.DeleteFolder(StorageMgr.CACHE_PATH_PB + PLAYBACK_DFT_THUMB_FOLDER, deleteExcepts.toArray(new String[deleteExcepts.size()]));
                if (deviceList != null && !deviceList.isEmpty()) {
                    for (Device dev : deviceList) {
                        deleteExcepts.add(FileUtils.forceTrimFileName(dev.bssid));
                    }
                }
                FileUtils.DeleteFolder(StorageMgr.CACHE_PATH_PB, deleteExcepts.toArray(new String[deleteExcepts.size()]));
            }
        });
    }

    /**
     * Chosen by startDownloadThumbTask when tar_download_mode is 1; it passes this manager so the
     * task shares its flags and folder paths.
     */
    private void downOneThumbTast(final Device device) {
        // 启动下载工作线程
        VThreadPool.start(new ThumbJpgDownloadTask(this, "download_one_thumb_thread:" + device.macAddr, device));
    }

    /**
     * Logs each line of the text file at filePath at verbose level; an IOException is only
     * printed.
     */
    final void getContentErrorTar(String filePath) {
        File file = new File(filePath);    
        BufferedReader reader = null;    
        try {
            reader = new BufferedReader(new FileReader(file));    
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                VLog.v(TAG, "contentErrorTar = " + tempString);
            }    
        } catch (IOException e) {    
            e.printStackTrace();    
        }    
    }
    
    /**
     * Returns the tar name of the nearest missing thumbnail package, or null when the list is
     * empty, nothing is missing or an exception occurs. It first looks inside the entry whose
     * start..end range contains playTime, or inside the last entry if none matches. It then widens
     * outward one entry per step, using each earlier entry's end time and each later entry's start
     * time. Names in skipSet are never returned.
     */
    final String getNoDownThumbPackeNameByPlayTime(Device device, long playTime, Set<String> skipSet) {
        List<PlaybackFileInfo> allPlayback = AppLib.getInstance().liveMgr.getDevPlaybackList(device);
        if (allPlayback== null || allPlayback.isEmpty()) {
            return null;
        }

        try {
            int playbackListCount = allPlayback.size();
            int lastIndex = playbackListCount - 1;
            PlaybackFileInfo playback = allPlayback.get(lastIndex);
            int playbackIndex = 0;
            
            // With playTime unset, playbackIndex stays 0 while playback stays the last entry, so
            // the first lookup uses the last entry and the outward search starts from index 0.
            if (playTime != Long.MAX_VALUE) {
                for (int i = 0; i < playbackListCount; i++) {
                    playbackIndex = i;
                    playback = allPlayback.get(i);
                    if (playTime >= playback.startTime && playTime <= playback.endTime) {
                        break;
                    }
                }
            }

            String downName = getFileNameByPlaybackAndTime(device, playback, playTime,skipSet);
            if (downName != null) {
                return downName;
            }

            String reName = null;
            // Step 0 checks the starting entry from both sides; the loop ends once the index below
            // has passed 0 and the index above has passed the end of the list.
            for (int step = 0; ; ) {
                String preName = null;
                String nextName = null;
                int targetIndex = playbackIndex - step;
                if (targetIndex <= -1 && playbackIndex + step >= playbackListCount) {
                    break;
                }
                if (targetIndex > -1) {
                    playback = allPlayback.get(targetIndex);
                    preName =  getFileNameByPlaybackAndTime(device, playback, playback.endTime,skipSet);
                }
                targetIndex = playbackIndex + step;
                if (targetIndex < playbackListCount) {
                    playback = allPlayback.get(targetIndex);
                    nextName = getFileNameByPlaybackAndTime(device, playback, playback.startTime,skipSet);
                }
                step++;
                if (preName != null && nextName != null) {
                    // String compareTo on these equal-length digit strings returns the difference
                    // of the first differing characters, not seconds. If the current name has '5'
                    // where the earlier name has '3' and the later name has '6', the values are 2
                    // and 1, so the later name wins; ties go to the earlier name.
                    String curName = getFileNameByTime(playTime);
                    int preNamePlayTime = curName.compareTo(preName);
                    int nextNamePlayTime = nextName.compareTo(curName);
                    if (nextNamePlayTime < preNamePlayTime) {
                        reName = nextName;
                    } else {
                        reName = preName;
                    }
                    break;
                } else if (preName != null) {
                    reName = preName;
                    break;
                } else if(nextName != null) {
                    reName = nextName;
                    break;
                }
            }        
            return reName;
        } catch (Exception e) {
            VLog.e(TAG, "getNoDownThumbPackeNameByPlayTime()", e);
        }

        return null;
    }

    /**
     * Returns a video file name whose thumbnail jpg is still missing, searching around the entry
     * that matches name (ignoring case). It first scans toward lower indexes, then toward higher
     * ones. Entries are skipped if the jpg already exists, if downErrorCounts has reached 3 or
     * more for that name, or if startTime equals endTime.
     */
    final String getPlaybackFileByName(String name, Device dev, HashMap<String, Integer> downErrorCounts) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }

        List<DevFileInfo> allDevFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(dev);

        // 查找第一个视频的缩略图
        if ("fist".equals(name)) {
            // With "fist" and a non-empty list, the last element's name is returned without
            // checking its thumbnail; with an empty list the search below runs and returns null.
            if(allDevFiles.size() > 0) {
                return allDevFiles.get(allDevFiles.size() - 1).name;
            }
        }

        int idx = -1;
        for (int i = allDevFiles.size() - 1; i >= 0; --i) {
            // Entries that are null or have a different name are skipped, so a name appearing
            // twice is searched around each match, latest index first.
            idx = (allDevFiles.get(i) != null && allDevFiles.get(i).name.equalsIgnoreCase(name)) ? i : -1;
            if (-1 == idx) {
                continue;
            }

            int preIdx = idx;
            while (--preIdx >= 0) {
                String fileName = allDevFiles.get(preIdx).name; // 以前的视频文件的缩略图没下载
                File tarFile = new File(getNewFolderFilePath(dev, fileName, false));
                if (tarFile.exists() || (downErrorCounts.containsKey(fileName) && (int) downErrorCounts.get(fileName) >= 3)) {
                    continue;
                } else if (allDevFiles.get(preIdx).startTime != allDevFiles.get(preIdx).endTime) {
                    return fileName;
                }
            }

            while ((++idx) < allDevFiles.size()) {
                String fileName = allDevFiles.get(idx).name;
                File tarFile = new File(getNewFolderFilePath(dev, fileName, false));
                if (tarFile.exists() || (downErrorCounts.containsKey(fileName) && (int) downErrorCounts.get(fileName) >= 3)) {
                    continue;
                } else if (allDevFiles.get(idx).startTime != allDevFiles.get(idx).endTime) {
                    return allDevFiles.get(idx).name;
                }
            }
        }

        return null;
    }

    @SuppressLint("SimpleDateFormat")
    public void startDownloadThumbTask(final Device device) {
        // Starts only for a connected device that supports thumbnails and only when no download is
        // running; both flags are set before the task starts so a second call returns early.
        if (device == null || !device.isConnected || !device.capacity.isSupportThumb || isThumbDowning) {
            return;
        }

        isStopDown = false;
        isThumbDowning = true;
        // Mode 1 on the device, or on the parent of a rear-camera device, selects the
        // per-thumbnail jpg task; every other case uses the tar package task.
        if (device.params.tar_download_mode == 1) {
            downOneThumbTast(device);
            return;
        } else if (device.isPostCamDev() && device.getParentDev() != null) {
            if (device.getParentDev().params.tar_download_mode == 1) {
                downOneThumbTast(device);
                return;
            }
        }

        // 启动下载工作线程
        VThreadPool.start(new TarPackageDownloadTask(this, "download_thumb_thread:" + device.macAddr, device));
    }

    public void stopDownloadThumbTask() {
        this.isStopDown = true;
    }

    public long getCurrentPlayTime() {
        return playTime;
    }

    public void setCurrentPlayTime(long playTime) {
        this.playTime = playTime;
    }

    /**
     * Locates the first split time later than time, or the last split if none is later; for
     * example, splits 100, 200, 300 with time 250 give index 2, and time 50 gives index 0. It then
     * checks that index and the indexes k below and k above it, for k growing by one each round. A
     * split whose cache folder is missing yields its tar name unless skipSet holds it. If none
     * qualifies, the playback start time is tried last.
     */
    private String getFileNameByPlaybackAndTime(Device dev, PlaybackFileInfo playback, long time, Set<String> skipSet) {
        if (playback.splitTimeList != null && !playback.splitTimeList.isEmpty()) {
            int splitTimeListSize = playback.splitTimeList.size();
            int foundIndex = splitTimeListSize - 1;
            Long foundSplitTime = playback.splitTimeList.get(foundIndex);
            for (int i = 0; i < splitTimeListSize; i++) {
                 Long splitTime = playback.splitTimeList.get(i);
                 if (time >= splitTime) {
                	foundIndex = i;
                 	continue;
                 }
                 // 从第一个晚于该时间的分段开始向两侧查找
                 foundIndex = i;
                 break;
            }
            // m advances in the loop header and n at the end of the body, so both offsets stay
            // equal; at offset 0 the same index is checked twice.
            for (int m = 0, n = 0;;m++) {
                int preFoundIndex = foundIndex - m;
                if (preFoundIndex > -1) {
                    foundSplitTime = playback.splitTimeList.get(preFoundIndex);
                    String curName = PLAYBACK_THUMB_FOLDER + getFileNameByTime(foundSplitTime);
                    File file = new File(curName);
                    if (!file.exists()) {
                        String tarName = changeRearCamFileName(dev, file.getName() + ".tar");
                        if (!skipSet.contains(tarName)) {
                            return tarName;
                        }
                    }
                }
               
                int nextFoundIndex = foundIndex + n;
                if (nextFoundIndex < playback.splitTimeList.size()) {
                    foundSplitTime = playback.splitTimeList.get(nextFoundIndex);
                    String curName = PLAYBACK_THUMB_FOLDER + getFileNameByTime(foundSplitTime);
                    File file = new File(curName);
                    if (!file.exists()) {
                        String tarName = changeRearCamFileName(dev, file.getName() + ".tar");
                        if (!skipSet.contains(tarName)) {
                            return tarName;
                        }
                    }
                }
                if (preFoundIndex <= -1 && nextFoundIndex >= playback.splitTimeList.size()) {
                   break;
                }
                n++;
            }    
        }

        String curName = PLAYBACK_THUMB_FOLDER + getFileNameByTime(playback.startTime);
        File file = new File(curName);
        if (!file.exists()) {
            String tarName = changeRearCamFileName(dev, file.getName() + ".tar");
            if (!skipSet.contains(tarName)) {
                return tarName;
            }
        }

        return null;
    }

    /**
     * Converts seconds to a 14-digit UTC timestamp string; zero padding makes these folder names
     * sort lexicographically in time order, which the compareTo calls elsewhere rely on.
     */
    public static String getFileNameByTime(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return df.format(new Date(time * 1000));
    }

    /**
     * @param playbackFile
     * @param internalCall 是否为内部调用；非内部调用且正在全量下载时先缓存
     */
    public synchronized void addOnePlaybackFile(PlaybackFileInfo playbackFile, boolean internalCall) {
        // Holds the lock of this object and then thumbListLock; queued calls are replayed later
        // with internalCall true so they skip this check.
        if (isAllDownloading && !internalCall) {
            allDownloadingAddFileCache.add(playbackFile);
            return;
        }
        // Only the folder named after the start time is read; split-time folders are not. Adding
        // the same file twice appends each thumbnail twice, since thumbList is not checked for
        // existing entries.
        File f = new File(PLAYBACK_THUMB_FOLDER + getFileNameByTime(playbackFile.startTime));
        synchronized (thumbListLock) {
            if (f.isDirectory()) {
                File[] thumbFiles = f.listFiles();
                if (thumbFiles != null) {
                    try {
                        for (int j = 0; j < thumbFiles.length; j++) {
                            long thumbTime = getThumbTime(thumbFiles[j].getName());
                            if (-1 == thumbTime) {
                                continue;
                            }
                            ThumbInfo thumb = new ThumbInfo(thumbFiles[j].getCanonicalPath(), thumbTime);
                            thumbList.add(thumb);
                        }
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                }
                notifyThumbUpdate(thumbList);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public synchronized void deleteOnePlaybackFile(PlaybackFileInfo playbackFile, boolean internalCall) {
        // The folder on disk is removed before the list entries. The list range is inclusive and
        // converted to milliseconds: start 100 and end 160 remove thumbs timed 100000 to 160000.
        if (isAllDownloading && !internalCall) {
            allDownloadingDelFileCache.add(playbackFile);
            return;
        }
        deleteThumbGroup(playbackFile.startTime);
        synchronized (thumbListLock) {
            Iterator<ThumbInfo> iterator = thumbList.iterator();
            while (iterator.hasNext()) {
                ThumbInfo thumb = iterator.next();
                if (thumb.time >= playbackFile.startTime * 1000 && thumb.time <= playbackFile.endTime * 1000) {
                    iterator.remove();
                }
            }
            notifyThumbUpdate(thumbList);
        }
    }

    /**
     * Removes only the folder for this start time, not folders for the split times inside the same
     * playback file.
     */
    public void deleteThumbGroup(long startTime) {
        FileUtils.DeleteFolder(PLAYBACK_THUMB_FOLDER + getFileNameByTime(startTime), filterList);
    }

    @SuppressWarnings("unused")
    private synchronized void handleDownloadingCache() {
        for (PlaybackFileInfo add : this.allDownloadingAddFileCache) {
            addOnePlaybackFile(add, true);
        }
        allDownloadingAddFileCache.clear();
        for (PlaybackFileInfo del : this.allDownloadingDelFileCache) {
            deleteOnePlaybackFile(del, true);
        }
        allDownloadingDelFileCache.clear();
    }

    /**
     * Returns the shared list itself, locked on this object rather than thumbListLock; the rest of
     * the class holds thumbListLock while iterating it.
     */
    public synchronized List<ThumbInfo> getThumbList() {
        return thumbList;
    }

    /**
     * Names are folder names relative to PLAYBACK_THUMB_FOLDER; missing entries and
     * non-directories are skipped, and one notification follows the whole batch.
     */
    public void addThumbFolderList(List<String> fileNameList) {
        synchronized (thumbListLock) {
            for (String fileName : fileNameList) {
                File tempFile = new File(PLAYBACK_THUMB_FOLDER + fileName);
                if (!tempFile.exists() || !tempFile.isDirectory()) {
                    continue;
                }

                File[] files = tempFile.listFiles();
                if (files != null) {
                    try {
                        for (int j = 0; j < files.length; j++) {
                            long thumbTime = getThumbTime(files[j].getName());
                            if (-1 == thumbTime) {
                                continue;
                            }
                            ThumbInfo thumb = new ThumbInfo(files[j].getCanonicalPath(), thumbTime);
                            thumbList.add(thumb);
                        }
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                }
            }
            notifyThumbUpdate(thumbList);
        }
    }

    /**
     * With booClear true the cache folder on disk is also cleared; listeners are always notified
     * with the now-empty list.
     */
    public void clearThumb(boolean booClear) {
        synchronized (thumbListLock) {
            if (booClear) {
                FileUtils.DeleteFolder(PLAYBACK_THUMB_FOLDER, filterList);
            }
            thumbList.clear();
            notifyThumbUpdate(thumbList);
        }
    }

    //TODO：可优化点，发通知时不用全局排序一次，应考虑增量排序
    public void notifyThumbUpdate(List<ThumbInfo> newThumbList) {
        // Sorts in place, so every holder of thumbList sees the new order. The lock order is
        // thumbListLock then thumbListeners, and listeners run synchronously on the caller's
        // thread.
        synchronized (thumbListLock) {
            Collections.sort(newThumbList, thumbComparator);
            VLog.v(TAG, "notify updateThumb ,size:" + newThumbList.size());
            synchronized (thumbListeners) {
                for (UpdateThumbListener thumbListener : thumbListeners) {
                    thumbListener.updateThumb(newThumbList);
                }
            }
        }
    }

    /**
     * Null and already registered listeners are ignored. The immediate notification runs on a pool
     * thread after 200 ms and reaches every registered listener, not only the new one.
     */
    public void registerUpdateThumbListener(UpdateThumbListener responese, boolean isImmediatelyNotify) {
        if (responese == null) {
            return;
        }
        synchronized (thumbListeners) {
            if (!thumbListeners.contains(responese)) {
                thumbListeners.add(responese);
            }
        }

        if (!isImmediatelyNotify) {
            return;
        }

        VThreadPool.start(new VRunnable("register_responese_thread") {
            @Override
            public void vrun() {
                TimeUtils.sleep(200);
                notifyThumbUpdate(thumbList);
            }
        });
    }

    public void unRegisterUpdateThumbListener(UpdateThumbListener responese) {
        synchronized (thumbListeners) {
            if (thumbListeners.contains(responese)) {
                thumbListeners.remove(responese);
            }
        }
    }

    /**
     * Reads the list without taking thumbListLock.
     */
    public boolean isThumblEmpty() {
        return thumbList.isEmpty();
    }

    /**
     * Returns the index of the thumb nearest to time in milliseconds, or Integer.MAX_VALUE when
     * the list is empty or time is past the last thumb. With thumbs at 1000, 2000 and 4000, time
     * 2900 returns 1 (900 beats 1100), while time 3100 returns 2; an exact tie returns the earlier
     * index.
     */
    public int getIndexByTime(long time) {
        int foundIndex = -1;
        int i = -1;
        ThumbInfo foundThumb = null;
        ThumbInfo preThumb = null;
        synchronized (thumbListLock) {
            for (ThumbInfo thumb : thumbList) {
                i++;
                if (time <= thumb.time) {
                    foundThumb = thumb;
                    foundIndex = i;
                    break;
                }
                preThumb = thumb;
            }
        }

        if (foundThumb == null) {
            return Integer.MAX_VALUE;
        }

        if (preThumb == null) {
            return foundIndex;
        }

        if (Math.abs(foundThumb.time - time) < Math.abs(preThumb.time - time)) {
            return foundIndex;
        }

        return foundIndex - 1;
    }

    /**
     * Same nearest-thumb rule as getIndexByTime, returning a path instead: null for an empty list,
     * and the last thumb's path when time is past every thumb.
     */
    public String getThumbImgByTime(long time) {
        ThumbInfo foundThumb = null;
        ThumbInfo preThumb = null;
        synchronized (thumbListLock) {
            if (thumbList == null || thumbList.isEmpty()) {
                return null;
            }

            for (ThumbInfo thumb : thumbList) {
                if (time <= thumb.time) {
                    foundThumb = thumb;
                    break;
                }
                preThumb = thumb;
            }
        }

        if (foundThumb == null) {
            return preThumb.fullPath;
        }

        if (preThumb == null) {
            return foundThumb.fullPath;
        }

        if (Math.abs(foundThumb.time - time) < Math.abs(preThumb.time - time)) {
            return foundThumb.fullPath;
        }

        return preThumb.fullPath;
    }

    @SuppressLint("SimpleDateFormat")
    private long getThumbTime(String thumbName) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            Date d = df.parse(FileUtils.getFileNameNoEx(thumbName));
            return d.getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 扫描本地已下载的文件，通知UI显示
     */
    @SuppressLint("SimpleDateFormat")
    public void scanNativeThumbData(final Device device, List<PlaybackFileInfo> playbackInfoList) {
        // 把回放缓存也初始化成该设备的回放缓存
        updateThumbPath(device);
        // Holds thumbListLock for the whole scan, so lookups and notifications from other threads
        // wait until it ends. Folder names come from every start time and split time in
        // playbackInfoList, and non-files and unparseable names inside those folders are skipped.
        // Pruning of unlisted folders is handed to the pool with the same name list.
        long startTime = System.currentTimeMillis();
        synchronized (thumbListLock) {
            thumbList.clear();
            final List<String> fileNameList = new ArrayList<String>();
            for (PlaybackFileInfo playbackInfo : playbackInfoList) {
                 fileNameList.add(getFileNameByTime(playbackInfo.startTime));
                 if (playbackInfo.splitTimeList != null) {
                     for (Long splitTime : playbackInfo.splitTimeList) {
                          fileNameList.add(getFileNameByTime(splitTime));
                     }
                 }
            }
            StringUtils.sort(fileNameList, true);
            long scanStartTime = 0;
            try {
                scanStartTime = System.currentTimeMillis();
                int refreshUICount = 0;
                for (int i = fileNameList.size() - 1; i >= 0; --i) {
                    String fileName = fileNameList.get(i);
                    File tempFile = new File(PLAYBACK_THUMB_FOLDER + fileName);
                    if (!tempFile.exists() || !tempFile.isDirectory()) {
                        continue;
                    }

                    File[] files = tempFile.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if(!file.isFile()) {
                                continue;
                            }
                            long thumbTime = getThumbTime(file.getName());
                            if (-1 == thumbTime) {
                                continue;
                            }
                            ThumbInfo thumb = new ThumbInfo(file.getCanonicalPath(), thumbTime);
                            thumbList.add(thumb);
                        }
                    }
                    // Only folders that exist reach this counter, so missing folders do not count
                    // toward the batch of 50.
                    if (refreshUICount >= NOTIFY_SCAN_SIZE) {
                        notifyThumbUpdate(this.thumbList);
                        refreshUICount = 0;
                    } else {
                        refreshUICount++;
                    }
                }
                if (refreshUICount > 0) {
                    notifyThumbUpdate(this.thumbList);
                    refreshUICount = 0;
                }
                VThreadPool.start(new VRunnable("delete_old_thumb_folder_thread") {
                    @Override
                    public void vrun() {
                        deleteOldThumbGroup(device , fileNameList);
                    }
                });
            } catch (Exception e) {
                VLog.e(TAG, e);
            } finally {
                // Cleared even when the scan throws, so add and delete calls stop being queued
                // after any scan.
                isAllDownloading = false;
            }
        }
        long usedTime = System.currentTimeMillis() - startTime;
        VLog.v(TAG, "update thumb time cost:" + usedTime);
    }

    public void updateThumbPath(Device device) {
        // Changes the folder for every later path built by this manager, including those built by
        // tasks already running for another device.
        PLAYBACK_THUMB_FOLDER = StorageMgr.CACHE_PATH_PB + FileUtils.forceTrimFileName(device.bssid) + "/";
        FileUtils.createIfNoExists(PLAYBACK_THUMB_FOLDER);
    }

    // 删除本地缓存
    public void deleteOldThumbGroup(Device device, List<String> fileNameList) {
        // A non-empty list's last element acts as a cutoff: a directory is deleted only if its
        // name sorts below that element and is absent from the list, so newer unlisted folders
        // survive. A null or empty list deletes every subdirectory except ".nomedia".
        VLog.v(TAG, "delete old thumb group begin. need exist list: "
                + (fileNameList == null ? "null" : "" + fileNameList.size()));

        updateThumbPath(device);
        File dir = new File(PLAYBACK_THUMB_FOLDER);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        if (fileNameList != null && !fileNameList.isEmpty()) {
            String least_group_tile = fileNameList.get(fileNameList.size() - 1);
            for (File file : files) {
              String name = file.getName();
                    if (file.exists() && file.isDirectory()
                            && !".nomedia".equals(name)
                            && name.compareTo(least_group_tile) < 0) {
                        if (!fileNameList.contains(name)) {
                            FileUtils.DeleteFolder(file.getAbsolutePath(), filterList);
                        }
                        // Pauses 1 ms after each directory below the cutoff, whether or not it was
                        // deleted.
                        TimeUtils.sleep(1);
                    }
                }
        	} else {
                for (File file : files) {
                    if (file.exists() && file.isDirectory() && !".nomedia".equals(file.getName())) {
                        FileUtils.DeleteFolder(file.getAbsolutePath(), null);
                    }
                }
        }
    }

    /**
     * Builds folder/name/name.jpg from the video name that SportUtils derives. For an associated
     * device with a slave, a rear-camera file is redirected to the slave's bssid folder and its
     * name is cut at the first "_A", so "X_A" becomes "X". isMkDir creates only the directory, not
     * the jpg.
     */
    public String getNewFolderFilePath(Device  device, String downName, boolean isMkDir) {
        String folderName = SportUtils.getVideoNameByName(downName);
        String newFileName = PLAYBACK_THUMB_FOLDER + folderName;
        if (device.isAssociated() && VBaseFile.isRearCamFile(downName) && device.getSlaveDev() != null) {
            folderName = folderName.split("_A")[0];
            newFileName = StorageMgr.CACHE_PATH_PB + FileUtils.forceTrimFileName(device.getSlaveDev().bssid) + "/" + folderName;
        }

        if (isMkDir) {
            FileUtils.createIfNoExists(newFileName);
        }

        newFileName = newFileName + "/" + folderName + ".jpg";
        return newFileName;
    }

    public void downOneThumbTaskS3(final Device device) {
        // Unlike startDownloadThumbTask, this checks neither connection nor thumbnail support and
        // sets neither isThumbDowning nor isStopDown.
        if (isThumbDowning) {
            return;
        }

        // 启动下载工作线程
        VThreadPool.start(new DevFileThumbDownloadTask(this, "download_thumb_thread:" + device.macAddr, device));
    }
    
    /**
     * Orders by ascending time; Collections.sort is stable, so thumbs with equal times keep the
     * order in which they were appended.
     */
    private Comparator<ThumbInfo> thumbComparator = new Comparator<ThumbInfo>() {
        @Override
        public int compare(ThumbInfo lhs, ThumbInfo rhs) {
            if (lhs.time > rhs.time) {
                return 1;
            } else if (lhs.time < rhs.time) {
                return -1;
            }

            return 0;
        }
    };
}
