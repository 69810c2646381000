/*
 * Deletes GPS track files (names containing .gpx, GPS_, .zip, normal_ or sr_) from the directories
 * named in TrackDeleteInfo records, sparing files that must be kept. Each public entry point first
 * fills mUnDeleteFileList with files to keep, then calls deleteTrackFile, then clears the list.
 * Keep rules are a parsed track timestamp at or after a clip's end, or a track span that covers a
 * local video's span. The expiry entry point also sets mIsDeleteAll so whole track folders go.
 * Both fields are instance state with no synchronization, so calls on one instance must not
 * overlap.
 */
package com.bririrex.app.sdk.bz.gpsmgr.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.TrackDeleteInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹过期删除处理
 */
public class TrackDeleteHandler {
    private static final String TAG = "TrackDeleteHandler";

    /**
     * Files to spare from deletion; filled by the walkFileTree overloads, read by
     * walkFileTreeDelete, and cleared at the end of each handleDeleteTrack.
     */
    private List<File> mUnDeleteFileList = new ArrayList<File>();

    /**
     * When true, deleteTrackFile removes whole cache and local track folders and the keep list no
     * longer applies to them.
     */
    private boolean mIsDeleteAll;

    /**
     * Plain substring test rather than pattern matching: "GPS_" matches anywhere in the name.
     */
    private boolean isSatisfyGlob(String[] globs, String fileName) {
        for (String glob : globs) {
            if (fileName.contains(glob)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first underscore-separated segment that is exactly 14 characters long, parsed as
     * a long; for example "a_12345678901234_b" gives 12345678901234. It returns 0 when the name is
     * empty, has no underscore or no such segment, and Long.valueOf throws if that segment is not
     * numeric.
     */
    private long getTimestamp(String filePath) {
        long result = 0;
        String fileName = FileUtils.getUrlFileName(filePath);
        if (!StringUtils.isEmpty(fileName) && fileName.contains("_")) {
            String[] segs = fileName.split("_");
            for (String str : segs) {
                if (str.length() == 14) {
                    result = Long.valueOf(str);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Parses the second underscore-separated segment as the duration, so "a_30_b" gives 30; it
     * returns 0 with fewer than two segments and throws on a non-numeric segment.
     */
    private long getTrackFileDuration(String filePath) {
        long result = 0;
        String fileName = FileUtils.getUrlFileName(filePath);
        if (!StringUtils.isEmpty(fileName) && fileName.contains("_")) {
            String[] segs = fileName.split("_");
            if (segs.length > 0 && segs.length >= 2) {
                result = Long.valueOf(segs[1]);
            }

        }
        return result;
    }

    /**
     * String.replace strips every "sr_" in the whole path, directories included, and "normal_"
     * only when no "sr_" occurs; the result is used only for parsing.
     */
    private String getNoPrefixPath(String filePath) {
        if (filePath.contains("sr_")) {
            filePath = filePath.replace("sr_", "");
        } else if (filePath.contains("normal_")) {
            filePath = filePath.replace("normal_", "");
        }
        return filePath;
    }

    /**
     * Keeps a file when its span [timestamp, timestamp + duration] encloses the video span
     * [startTime, endTime]. The condition as written is startTime >= timestamp and endTime <=
     * timestamp + duration, so a file at 100 with duration 50 is kept for video 110..140 but not
     * for 90..120. The stripped path is parsed, but the original File is added.
     */
    private void walkFileTree(String dirPath, String[] globs, long startTime, long endTime) {
        if (null == dirPath) {
            return;
        }
        File dir = new File(dirPath);
        File[] fileChildList = dir.listFiles();

        if (null == fileChildList || fileChildList.length <= 0) {
            return;
        }

        for (File file : fileChildList) {
            String filePath = file.getAbsolutePath();
            String fileName = file.getName();
            if (file.isDirectory()) {
                walkFileTree(filePath, globs, startTime, endTime);
            } else {
                if (isSatisfyGlob(globs, fileName)) {
                    filePath = getNoPrefixPath(filePath);
                    long duration = getTrackFileDuration(filePath);
                    long timestamp = getTimestamp(filePath);
                    // Files whose name yields no 14-character timestamp or no positive duration
                    // are never kept by this walk.
                    if (timestamp > 0 && duration > 0) {
                        if (startTime >= timestamp && endTime <= timestamp + duration) {
                            mUnDeleteFileList.add(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps every matching file whose parsed timestamp is at or after the cutoff; an unparseable
     * name gives 0 and is kept only when the cutoff is 0 or less.
     */
    private void walkFileTree(String dirPath, String[] globs, long timestamp) {
        if (null == dirPath) {
            return;
        }
        File dir = new File(dirPath);
        File[] fileChildList = dir.listFiles();

        if (null == fileChildList || fileChildList.length <= 0) {
            return;
        }

        for (File file : fileChildList) {
            String filePath = file.getAbsolutePath();
            String fileName = file.getName();
            if (file.isDirectory()) {
                walkFileTree(filePath, globs, timestamp);
            } else {
                if (isSatisfyGlob(globs, fileName)) {
                    String noPrefixPath = getNoPrefixPath(filePath);
                    long trackTimestamp = getTimestamp(noPrefixPath);
                    if (trackTimestamp >= timestamp) {
                        mUnDeleteFileList.add(file);
                    }
                }
            }
        }
    }

    /**
     * Linear scan comparing absolute paths, so each check costs one pass over the keep list.
     */
    private boolean isContains(List<File> list, String path) {
        boolean isContains = false;
        for (File file : list) {
            if (file.getAbsolutePath().equals(path)) {
                isContains = true;
                break;
            }
        }

        return isContains;
    }

    /**
     * Deletes every file whose name matches a glob unless its absolute path is on the keep list;
     * it recurses into directories but never removes them. With an empty keep list, every matching
     * file is deleted.
     */
    private void walkFileTreeDelete(String dirPath, String[] globs) {
        if (null == dirPath) {
            return;
        }
        File dir = new File(dirPath);
        File[] fileChildList = dir.listFiles();

        if (null == fileChildList || fileChildList.length <= 0) {
            return;
        }

        for (File file : fileChildList) {
            String filePath = file.getAbsolutePath();
            String fileName = file.getName();
            if (file.isDirectory()) {
                walkFileTreeDelete(filePath, globs);
            } else {
                if (isSatisfyGlob(globs, fileName)) {
                    if (!mUnDeleteFileList.isEmpty()) {
                        boolean isContains = isContains(mUnDeleteFileList, filePath);
                        if (!isContains) {
                            VLog.v(TAG, "track delete, delete file = " + filePath);
                            FileUtils.deleteFile(filePath);
                        }
                    } else {
                        VLog.v(TAG, "track delete, delete file = " + filePath);
                        FileUtils.deleteFile(filePath);
                    }
                }
            }
        }
    }

    /**
     * For each record, the cache and local track folders are deleted whole in delete-all mode,
     * otherwise filtered by name. The sport folder is always filtered for .gpx and .zip,
     * regardless of mode.
     */
    private void deleteTrackFile(List<TrackDeleteInfo> list) {
        for (TrackDeleteInfo info : list) {
            // cache sr
            String cacheSrDirPath = info.getCacheTrackDirPath();
            if (mIsDeleteAll) {
                FileUtils.DeleteFolder(cacheSrDirPath, null);
            } else {
                walkFileTreeDelete(cacheSrDirPath, new String[] { ".gpx" });
            }

            String localSrDirPath = info.getLocalTrackDirPath();
            if (mIsDeleteAll) {
                FileUtils.DeleteFolder(localSrDirPath, null);
            } else {
                walkFileTreeDelete(localSrDirPath, new String[] { "GPS_" });
            }

            String localSportDirPath = info.getLocalSportDirPath();
            walkFileTreeDelete(localSportDirPath, new String[] { ".gpx", ".zip" });
        }
    }

    /**
     * Skips edited videos and videos without a positive parsed start or duration. The duration is
     * divided by 1000 before it is added to the name timestamp. Each remaining video walks all
     * three folders of every record, so the work grows with videos times records.
     */
    private void walkLocalVideoFilterUnDeleteTrackFile(List<TrackDeleteInfo> list, List<VVideo> videoList) {
        if (null != videoList && !videoList.isEmpty()) {
            for (VVideo video : videoList) {
                boolean isSportEdit = SportUtils.isEditedFile(video.localUrl);
                if (isSportEdit) {
                    continue;
                }

                long duration = VideoOperateService.getVideoDuration(video.localUrl) / 1000L;
                long startTime = getTimestamp(video.localUrl);
                if (startTime <= 0 || duration <= 0) {
                    continue;
                }
                long endTime = startTime + duration;
                for (TrackDeleteInfo info : list) {
                    String localSportDirPath = info.getLocalSportDirPath();
                    walkFileTree(localSportDirPath, new String[] { "normal_", "sr_" }, startTime, endTime);
                    String localSrDirPath = info.getLocalTrackDirPath();
                    walkFileTree(localSrDirPath, new String[] { "GPS_" }, startTime, endTime);
                    String cacheSrDirPath = info.getCacheTrackDirPath();
                    walkFileTree(cacheSrDirPath, new String[] { ".gpx" }, startTime, endTime);
                }
            }

        }
    }

    /**
     * 处理点编轨迹删除
     */
    public void handleDeleteTrack(TrackDeleteInfo deleteInfo, List<DevFileInfo> fileInfos, List<VVideo> videoList,
            String bssid) {
        // Only the first DevFileInfo is used: clipDuration = (endTime - startTime) /
        // compressRaito, so 600 and 0 with a ratio of 2 give 300. That is added to the timestamp
        // parsed from its name to form the cutoff.
        long startTime = System.currentTimeMillis();
        if (null != deleteInfo && null != fileInfos && !fileInfos.isEmpty()) {
            // 计算第一个文件的结束时间戳
            DevFileInfo devFileInfo = fileInfos.get(0);
            long clipDuration = (long) ((devFileInfo.endTime - devFileInfo.startTime) / devFileInfo.compressRaito);
            long startTimestamp = getTimestamp(devFileInfo.name);
            long endTimestamp = startTimestamp + clipDuration;

            String localSportDirPath = deleteInfo.getLocalSportDirPath();
            walkFileTree(localSportDirPath, new String[] { "normal_", "sr_" }, endTimestamp);

            String localSrDirPath = deleteInfo.getLocalTrackDirPath();
            walkFileTree(localSrDirPath, new String[] { "GPS_" }, endTimestamp);

            String cacheSrDirPath = deleteInfo.getCacheTrackDirPath();
            walkFileTree(cacheSrDirPath, new String[] { ".gpx" }, endTimestamp);

            VLog.v(TAG, "track delete, unDeleteFileList size = " + mUnDeleteFileList.size());
            List<TrackDeleteInfo> list = new ArrayList<TrackDeleteInfo>();
            list.add(deleteInfo);
            walkLocalVideoFilterUnDeleteTrackFile(list, videoList);
            deleteTrackFile(list);
            // Clearing here keeps one call's keep list from sparing files on a later call.
            mUnDeleteFileList.clear();
        }
        long passTime = System.currentTimeMillis() - startTime;
        VLog.v(TAG, "playback track delete time = " + passTime + "ms");
    }

    /**
     * 处理设备轨迹过期删除策略
     * 
     * @param list
     * 
     */
    public List<TrackDeleteInfo> handleDeleteTrack(List<TrackDeleteInfo> list, List<Device> deviceList,
            List<VVideo> localVideoList) {
        // Returns null when the input is empty, when nothing is at least seven days past its
        // delete time, or when every expired record belongs to a connected device. Otherwise it
        // returns the records whose files were processed.
        long startTime = System.currentTimeMillis();
        if (null == list || list.isEmpty()) {
            VLog.v(TAG, "query need delete track empty");
            return null;
        }

        long curTime = System.currentTimeMillis();

        List<TrackDeleteInfo> eefectList = new ArrayList<TrackDeleteInfo>();
        for (TrackDeleteInfo trackDeleteInfo : list) {
            // 7 * 24 * 60 * 60 * 1000L is 604800000 ms; deleteTime is compared directly against
            // System.currentTimeMillis().
            if (curTime - trackDeleteInfo.getDeleteTime() >= 7 * 24 * 60 * 60 * 1000L) {
                eefectList.add(trackDeleteInfo);
            }
        }

        if (eefectList.isEmpty()) {
            VLog.v(TAG, "non need delete track");
            return null;
        }

        // 取出已连接设备的数据
        List<TrackDeleteInfo> connedList = new ArrayList<TrackDeleteInfo>();
        if (null != deviceList && !deviceList.isEmpty()) {
            for (Device dev : deviceList) {
                for (TrackDeleteInfo info : eefectList) {
                    // dev.bssid must be non-null or equals throws. A matched record has its delete
                    // flag cleared and saved through trackDeleteMgr, and is then excluded from
                    // deletion.
                    if (dev.bssid.equals(info.getBssid())) {
                        info.setDelete(false);
                        AppLib.getInstance().trackDeleteMgr.updateTrackDelete(info);

                        connedList.add(info);
                    }
                }
            }
        }

        if (!connedList.isEmpty()) {
            eefectList.removeAll(connedList);
        }

        if (eefectList.isEmpty()) {
            VLog.v(TAG, "non need delete track");
            return null;
        }

        // Set only for this pass and reset afterwards; an exception before the reset would leave
        // it true for later calls.
        mIsDeleteAll = true;
        // 本地视频不删除的过滤数据
        walkLocalVideoFilterUnDeleteTrackFile(eefectList, localVideoList);
        deleteTrackFile(eefectList);
        mUnDeleteFileList.clear();
        mIsDeleteAll = false;

        long passTime = System.currentTimeMillis() - startTime;
        VLog.v(TAG, "cache track delete time = " + passTime + "ms");

        return eefectList;
    }
}
