/*
 * Holds a card's storage statistics (total, free, image and warning sizes and counts, plus
 * card-life fields) and derives display figures from them. Free space is reported minus a fixed
 * 200 MiB reserve, and the remaining-capacity counts divide that figure by fixed unit sizes. Video
 * size comes from one of two places. In old mode it is the total minus free and image space. When
 * isUseNewStatis is set, it comes from the playback files of the currently connected device and
 * its linked devices, either summed or estimated from a per-file size. The show-info builders turn
 * a playback list into at most seven ShowCameraInfo rows, either one per file with a merged
 * remainder or grouped per calendar date.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteResStatis {
    private static final String TAG = "RemoteResStatis";
    /**
     * Cap on rows built by the show-info methods; getShowInfoList lists six files individually and
     * folds the rest into a seventh row.
     */
    private static final int MAX_SHOW_INFO_NUM = 7;
    /**
     * 200 * 1024 * 1024 = 209715200 bytes, removed from freeSize in getRealAvalibeSize.
     */
    private static final long SD_REMAIN_SIZE = 200 * 1024 * 1024; // 记录卡预留空间
    /**
     * Value 5, the same literal getFreeGWarnNum uses as its cap on gWarnNum.
     */
    public static final int MAX_GSENSOR_NUM = 5;
    public static final int MAX_REFRESH_TIME = 120 * 1000;

    public long storeAllSize = 0;
    public long nbNum = 0;
    public long nbSize = 0;
    public long freeSize = 0;
    public long otherSize = 0;
    public long gWarnNum = 0;
    public long gWarnSize = 0;
    public long playbackSize = 0;
    public long playbackRemainSize = 0;// 没有完全下载的录像总大小
    public long lastUpdateTime = 0;
    public boolean isSdcardOk = true;
    public boolean isSDcardFormating = false; // 是否正在格式化
    private boolean isJustFormat = false;
    /**
     * Sum of playback durations, rewritten by getShowInfoList and getNewShowInfoList(List) and
     * used as the divisor in getEventSize; it stays 0 until one of them runs.
     */
    public long allTimeLong = 0;
    // SD卡寿命相关属性
    public boolean isSmartCard;
    public int smartVersion;
    public int backUpBlockUsedNum;
    public int backUpBlockSpareNum;
    public int lifeTime;
    public int consumeLifeTime;
    public int spareLifeTime;

    public int playbackFileNum;
    public int iamgeNum;
    /**
     * Per-file estimate used when files report no size; starts at DEFAULT_VIDEO_FILE_SIZE
     * (157286400 bytes), and values of 0 or less fall back to that default.
     */
    public long singleVideoSize = 150 * 1024 * 1024;
    /**
     * Per-image estimate, 1536 KiB by default; getImageSize falls back to the default only when
     * this is exactly 0.
     */
    public long singleImageSize=1536*1024;
    /**
     * Selects how getVideoSize and getImageSize work: true counts files, false derives sizes from
     * storeAllSize, freeSize and nbSize.
     */
    public boolean isUseNewStatis = false;
    public double degreeOfWear;
    public double remainlifeTimedegree;
    public int totalweartime=0;

    public final static long DEFAULT_VIDEO_FILE_SIZE=150 * 1024 * 1024;
    public final static long DEFAULT_IMAGE_FILE_SIZE=1536*1024;
    public final static int SMART_SDCARD_LIFETIME_THRESHOLD=24;
    public final static int SAMRT_SDCARD_BACKUP_BLOCK_THRESHOLD=2;

    public RemoteResStatis() {}

    /**
     * Resets isSmartCard and five numeric card-life fields; spareLifeTime and the wear fields keep
     * their values.
     */
    public void clearSmartInfo() {
        isSmartCard = false;
        smartVersion = 0;
        backUpBlockUsedNum = 0;
        backUpBlockSpareNum = 0;
        lifeTime = 0;
        consumeLifeTime = 0;
    }

    // 按时长占总时长的比例估算录像大小
    private long getEventSize(long dur) {
        // Video size 1000000 with dur 30 of allTimeLong 120 gives 250000. Each call runs
        // getVideoSize, which fetches and sorts the device playback list again, so the total comes
        // from the device files rather than from any list the caller passed in.
        long gSize = (long) (getVideoSize() * ((double)dur / allTimeLong));

        return gSize;
    }

    public long getHasUsedSize() {
        // Total minus free, without the 200 MiB reserve that getRealAvalibeSize removes.
        return storeAllSize - freeSize;
    }

    public boolean isArriveWarn() {
        // True exactly when getFreeNbNum(true) would return 0, since getRealAvalibeSize never goes
        // below 0.
        return getRealAvalibeSize() < 9113600;
    }

    /**
     * 是否有有效数据
     */
    public boolean isDataValid() {
        return storeAllSize > 0;
    }

    private List<PlaybackFileInfo> getPlayBackFiles() {
        List<PlaybackFileInfo> videoSizeLit = new ArrayList<PlaybackFileInfo>();
        // Gathers playback lists for every device in the current device's connection list; with no
        // connected device the result is empty.
        Device curDev = AppLib.getInstance().devMgr.getCurConnectDev();
        if(curDev!=null) {
            List<Device> deviceList = curDev.getConnectDeviceList();
            for(Device dev:deviceList){
                videoSizeLit.addAll(AppLib.getInstance().liveMgr.getDevPlaybackList(dev));
            }
            // Uses PlaybackFileInfo's natural order; the date-grouping methods merge only adjacent
            // files of the same date and walk the list from its last element.
            Collections.sort(videoSizeLit);
        }

        return videoSizeLit;
    }

    // 获取录像文件总大小
    private long getPlayBackFilesSDSize(List<PlaybackFileInfo> files) {
        long size = 0;
        for (PlaybackFileInfo f : files) {
            // fileSize is multiplied by 1024, so a file reporting 2048 adds 2097152.
            size += f.fileSize * 1024L;
        }

        return size;
    }
    public long getAllPlaybackTime(long bitrate) {
        // Bits stored divided by bitrate: playbackSize 1000000 at bitrate 8000 gives 1000; a
        // bitrate of 0 throws ArithmeticException.
        return playbackSize * 8 / bitrate;
    }
    public List<ShowCameraInfo> getShowInfoList(List<PlaybackFileInfo> playbackFiles) {
        long curDur = 0;

        List<ShowCameraInfo> showInfoList = new ArrayList<ShowCameraInfo>();

        try {
            // Recomputed before any getEventSize call, because getEventSize divides by it.
            allTimeLong = 0;
            for (PlaybackFileInfo playbackfile : playbackFiles) {
                allTimeLong += playbackfile.duration;
            }
            // With 10 files, the first loop takes indexes 9 down to 4 (six rows) and the second
            // sums indexes 0 to 3 into one row marked isReamin, giving seven; seven or fewer files
            // give one row per file from last to first.
            if (playbackFiles.size() > MAX_SHOW_INFO_NUM) {
                for (int i = playbackFiles.size() - 1; i > playbackFiles.size() - MAX_SHOW_INFO_NUM; i--) {
                    PlaybackFileInfo playbackfile = playbackFiles.get(i);
                    ShowCameraInfo info = new ShowCameraInfo();
                    info.size = getEventSize(playbackfile.duration);
                    showInfoList.add(info);
                }

                ShowCameraInfo info = new ShowCameraInfo();
                for (int i = 0; i < playbackFiles.size() - (MAX_SHOW_INFO_NUM - 1); i++) {
                    PlaybackFileInfo playbackfile = playbackFiles.get(i);
                    curDur += playbackfile.duration;
                }
                info.size = getEventSize(curDur);
                info.isReamin = true;
                showInfoList.add(info);
            } else {
                for (int i = playbackFiles.size() - 1; i >= 0; i--) {
                    PlaybackFileInfo playbackfile = playbackFiles.get(i);
                    ShowCameraInfo info = new ShowCameraInfo();
                    info.size = getEventSize(playbackfile.duration);
                    showInfoList.add(info);
                }
            }

            // Free-space row appended last, only when free space exceeds the reserve.
            if (getRealAvalibeSize() > 0) {
                ShowCameraInfo info = new ShowCameraInfo();
                info.size = getRealAvalibeSize();
                showInfoList.add(info);
            }

        } catch (Exception e) {
            // The error is logged and the rows built so far are returned.
            VLog.e(TAG + ".getShowInfoList", e);
        }
        return showInfoList;
    }
    /**
     * Groups adjacent files by formatted start date and sizes each group as file count times
     * DEFAULT_VIDEO_FILE_SIZE divided by 1024, so two files give 307200; real file sizes and
     * singleVideoSize play no part. It stops after seven groups.
     */
    public List<ShowCameraInfo> getX2PNewShowInfoList(List<PlaybackFileInfo> playbackFiles) {
        List<ShowCameraInfo> showInfoList = new ArrayList<ShowCameraInfo>();
        try {
            List<PlaybackFileInfo> list = new ArrayList<PlaybackFileInfo>();
            // 内层循环结束时 i 已指向下一天的第一个文件
            for (int i = playbackFiles.size() - 1; i >= 0; ) {
                list.clear();
                ShowCameraInfo info = new ShowCameraInfo();
                PlaybackFileInfo info1 = playbackFiles.get(i);
                list.add(info1);
                // startTime is scaled by 1000 to match System.currentTimeMillis(), and a group is
                // marked isToday when its formatted date equals today's.
                String date = TimeUtils.formatDate(info1.startTime * 1000L, false);
                if (date.equalsIgnoreCase(TimeUtils
                        .formatDate(System.currentTimeMillis(), false))) {
                    info.isToday = true;
                }
                info.dateStr = date;
                info.dateShortStr = TimeUtils.formatDateTime(info1.startTime * 1000L, false);
                // The pre-decrement moves to the previous file before each check; if every
                // remaining file matches, i reaches -1 and the outer loop ends.
                while(--i>=0){
                    PlaybackFileInfo playbackFileInfo = playbackFiles.get(i);
                    String currentDate = TimeUtils.formatDate(playbackFileInfo.startTime * 1000L, false);
                    if (info.dateStr.equalsIgnoreCase(currentDate)) {
                        list.add(playbackFileInfo);
                    } else {
                        break;
                    }
                }
                info.size = list.size()*DEFAULT_VIDEO_FILE_SIZE/1024;
                showInfoList.add(info);
                if (showInfoList.size() >= MAX_SHOW_INFO_NUM) {
                    break;
                }
            }
        } catch (Exception e) {
            VLog.e(TAG + ".getShowInfoList", e);
        }
        return showInfoList;
    }
    /**
     * Same date grouping as getX2PNewShowInfoList, but each group is sized by getEventSize on its
     * summed duration, so allTimeLong is first rebuilt from this list. The sizes are in
     * getVideoSize units, not divided by 1024 as in the other grouping methods.
     */
    public List<ShowCameraInfo> getNewShowInfoList(List<PlaybackFileInfo> playbackFiles) {
        List<ShowCameraInfo> showInfoList = new ArrayList<ShowCameraInfo>();

        try {
            allTimeLong = 0;
            for (PlaybackFileInfo playbackfile : playbackFiles) {
                allTimeLong += playbackfile.duration;
            }

            // 内层循环结束时 i 已指向下一天的第一个文件
            for (int i = playbackFiles.size() - 1; i >= 0; ) {
                ShowCameraInfo info = new ShowCameraInfo();
                PlaybackFileInfo info1 = playbackFiles.get(i);
                String date = TimeUtils.formatDate(info1.startTime * 1000L, false);
                if (date.equalsIgnoreCase(TimeUtils
                        .formatDate(System.currentTimeMillis(), false))) {
                    info.isToday = true;
                }
                info.dateStr = date;
                info.dateShortStr = TimeUtils.formatDateTime(info1.startTime * 1000L, false);
                long curDur = info1.duration;
                while(--i>=0){
                    PlaybackFileInfo playbackFileInfo = playbackFiles.get(i);
                    String currentDate = TimeUtils.formatDate(playbackFileInfo.startTime * 1000L, false);
                    if (info.dateStr.equalsIgnoreCase(currentDate)) {
                        curDur += playbackFileInfo.duration;
                    } else {
                        break;
                    }
                }
                info.size = getEventSize(curDur);
                showInfoList.add(info);
                if (showInfoList.size() >= MAX_SHOW_INFO_NUM) {
                    break;
                }
            }

        } catch (Exception e) {
            VLog.e(TAG + ".getShowInfoList", e);
        }
        return showInfoList;
    }

    /**
     * Fetches the device list itself and sizes each date group from real file sizes or a per-file
     * estimate. An empty list makes get(0) throw, which the catch logs, returning an empty list.
     */
    public List<ShowCameraInfo> getNewShowInfoList() {
        List<PlaybackFileInfo> playbackFiles = getPlayBackFiles();
        List<ShowCameraInfo> showInfoList = new ArrayList<ShowCameraInfo>();
        try {
            List<PlaybackFileInfo> list = new ArrayList<PlaybackFileInfo>();
            VLog.v(TAG, " playbackFiles.get(0):"+playbackFiles.get(0));
            boolean isCountFileSize=false;
            // Only the first file decides whether every group is summed by fileSize or estimated
            // by count.
            if(playbackFiles.get(0).fileSize>0){
                isCountFileSize=true;
            }
            // 内层循环结束时 i 已指向下一天的第一个文件
            for (int i = playbackFiles.size() - 1; i >= 0; ) {
                list.clear();
                ShowCameraInfo info = new ShowCameraInfo();
                PlaybackFileInfo info1 = playbackFiles.get(i);
                list.add(info1);
                String date = TimeUtils.formatDate(info1.startTime * 1000L, false);
                if (date.equalsIgnoreCase(TimeUtils.formatDate(System.currentTimeMillis(), false))) {
                    info.isToday = true;
                }
                info.dateStr = date;
                info.dateShortStr = TimeUtils.formatDateTime(info1.startTime * 1000L, false);
                while(--i>=0){
                    PlaybackFileInfo playbackFileInfo = playbackFiles.get(i);
                    String currentDate = TimeUtils.formatDate(playbackFileInfo.startTime * 1000L, false);
                    if (info.dateStr.equalsIgnoreCase(currentDate)) {
                        list.add(playbackFileInfo);
                    } else {
                        break;
                    }
                }
                long fileTotalSize=0;
                if(isCountFileSize){
                    for(PlaybackFileInfo playbackFileInfo:list){
                        fileTotalSize+=playbackFileInfo.fileSize*1024L;
                    }
                }else{
                    // 直接用单个文件大小乘以文件个数
                    if(singleVideoSize>0){
                        // With singleVideoSize at its default, three files give 471859200 bytes,
                        // stored as 460800 after the division below.
                        fileTotalSize = list.size()*singleVideoSize;
                    }else{
                        fileTotalSize = list.size()*DEFAULT_VIDEO_FILE_SIZE;
                    }
                }
                // Divided by 1024; when summing fileSize the multiply and divide cancel, so size
                // equals the plain sum of fileSize values.
                info.size=fileTotalSize/1024;
                VLog.v(TAG, "isCountFileSize:"+isCountFileSize+", singleVideoSize:"+singleVideoSize+", date:"+info.dateStr+", size:"+info.size);
                showInfoList.add(info);
                if (showInfoList.size() >= MAX_SHOW_INFO_NUM) {
                    break;
                }
            }

        } catch (Exception e) {
            VLog.e(TAG + ".getShowInfoList", e);
        }
        return showInfoList;
    }

    public long getRealAvalibeSize() {
        // freeSize 1073741824 gives 864026624; any freeSize at or under 209715200 is clamped to 0.
        long avaSize = freeSize - SD_REMAIN_SIZE;

        if (avaSize <= 0)
            avaSize = 0;
        return avaSize;
    }

    public long getVideoSize() {
        // Sets playbackFileNum as a side effect; with no files it returns 0 before checking the
        // mode, even in old-statistics mode, and leaves playbackFileNum unchanged.
        List<PlaybackFileInfo> playbackFiles = getPlayBackFiles();

        long size = 0;
        if (playbackFiles.size() == 0) {
            return size;
        }
        this.playbackFileNum = playbackFiles.size();
        if (isUseNewStatis) {
            // A first file with fileSize 0 selects count-based estimation for the whole list.
            if(playbackFiles.get(0).fileSize==0){
                if(singleVideoSize>0){
                    return playbackFileNum*singleVideoSize;
                }else{
                    return this.playbackFileNum * DEFAULT_VIDEO_FILE_SIZE;// 直接用默认单个文件大小乘以文件个数

                }
            }else{
                size = getPlayBackFilesSDSize(playbackFiles);
            }
        } else {
            // Old mode: used space that is not image space, e.g. total 1000, free 300, nbSize 100
            // gives 600.
            size = storeAllSize - freeSize - nbSize;
        }
        return size;
    }

    public long getImageSize() {
        // New mode multiplies iamgeNum by the per-image size; old mode reports nbSize directly.
        if (isUseNewStatis) {
            if (singleImageSize==0) {
                return this.iamgeNum * DEFAULT_IMAGE_FILE_SIZE;// 直接用默认单个图片文件大小乘以文件个数
            } else {
                return this.iamgeNum * singleImageSize;
            }
        } else {
            return nbSize;
        }
    }

    // 可以下多少段
    public long getFreeNbNum(boolean isVideo) {
        long num = 0;
        if (isVideo) {
            // Video units of 9113600 bytes; images use 900 * 1024 = 921600, so 92160000 available
            // bytes allow 100 images.
            num = getRealAvalibeSize() / 9113600L;
        } else {
            num = getRealAvalibeSize() / (900 * 1024);
        }
        return num;
    }

    public long getFreeGWarnNum() {
        // Capped by the remaining slots 5 - gWarnNum, floored at 0: with gWarnNum 3 and room for
        // 10 units the result is 2.
        long num = getRealAvalibeSize() / 9113600L;
        long maxnum = (5 - gWarnNum);
        if (maxnum <= 0) {
            maxnum = 0;
        }
        num = Math.min(num, maxnum);
        return num;
    }

    /**
     * One display row: size, date strings filled by the date-grouping methods, isReamin marking
     * the merged remainder row from getShowInfoList, and isToday.
     */
    public static class ShowCameraInfo {
        public long size = 0;
        public String dateStr = "";
        public String dateShortStr = "";
        public boolean isReamin = false;
        public boolean isToday = false;
        @Override
        public String toString() {
            return "ShowCameraInfo [size=" + size + ", dateStr=" + dateStr + ", isReamin="
                    + isReamin + "]";
        }
    }

    @Override
    public String toString() {
        return "RemoteResStatis{" + "storeAllSize=" + storeAllSize + ", nbNum=" + nbNum
                + ", nbSize=" + nbSize + ", freeSize=" + freeSize + ", otherSize=" + otherSize
                + ", gWarnNum=" + gWarnNum + ", gWarnSize=" + gWarnSize + ", playbackSize="
                + playbackSize + ", playbackRemainSize=" + playbackRemainSize + ", lastUpdateTime="
                + lastUpdateTime + ", isSdcardOk=" + isSdcardOk + ", isSDcardFormating="
                + isSDcardFormating + ", isJustFormat=" + isJustFormat + ", allTimeLong="
                + allTimeLong + ", isSmartCard=" + isSmartCard + ", smartVersion=" + smartVersion
                + ", backUpBlockUsedNum=" + backUpBlockUsedNum + ", backUpBlockSpareNum="
                + backUpBlockSpareNum + ", lifeTime=" + lifeTime + ", consumeLifeTime="
                + consumeLifeTime + ", spareLifeTime=" + spareLifeTime + ", playbackFileNum="
                + playbackFileNum + ", iamgeNum=" + iamgeNum + ", singleVideoSize="
                + singleVideoSize + ", singleImageSize=" + singleImageSize + ", isUseNewStatis="
                + isUseNewStatis + '}';
    }
}
