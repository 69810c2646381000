/*
 * Models one recorded GPS track as the time window from start to start plus duration, stored as a
 * folder under rootPath named from the start time and the duration in seconds. addTrackFile sorts
 * file entries that fall inside the window into four lists by type and stretches duration to cover
 * them. scan reads the folder, merges finished .gpx files into gpsFileNames, restores the progress
 * counters from a GPS_ progress file name or creates a new one, and deletes unrecognised files.
 * The download and lookup methods then read those lists, and gpsFileNames doubles as the lock
 * shared by scan and getGpsFilesByTime.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GPS轨迹
 */
public class GpsTrack {

    public static final String               TAG = "GpsTrack";

    /**
     * Folder names: 14 digits, an underscore and 1 to 8 digits; createTrack builds them as the
     * formatted start time, an underscore and the duration in seconds.
     */
    public static final String               TRACK_FOLDER_PATTERN      = "([0-9]{14})_([0-9]{1,8})";
    /**
     * Progress file name read by scan: group 1 is the timestamp, group 2 is alreadyTime in
     * seconds, and the optional groups 4 and 5 are the event and take counters that
     * createTrackFileName writes.
     */
    public static final String               TRACK_FILE_FILTER_PATTERN = "GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt";
    public static final String               TRACK_FILE_TOTAL_PATTERN  = "([0-9]{14})_([0-9]{1,8}).txt";

    /**
     * Joined to folder and file names by plain concatenation, so it has to end with a path
     * separator.
     */
    public String                            rootPath;
    public String                            trackFolderName;
    public String                            trackFileName;
    public String                            trackTotalName;

    /**
     * The four lists hold TrackFile types 0, 1, 2 and 3 in field order, as addTrackFile routes
     * them; gpsFileNames also receives the .gpx files found by scan.
     */
    public ArrayList<TrackFile>              gpsTarNames               = new ArrayList<>();
    public ArrayList<TrackFile>              gpsFileNames              = new ArrayList<>();
    public ArrayList<TrackFile>              sensorTarNames            = new ArrayList<>();
    public ArrayList<TrackFile>              sensorFileNames           = new ArrayList<>();
    /** 是否需要入库新轨迹 */
    public boolean                           isNeedInsertDb            = false;
    public int                               sensorStatus              = 1;
    public int                               avgSpeed                  = 0;
    public int                               peakSpeed                 = 0;
    public int                               totalMileage              = 0;
    public boolean                           isContainElevation        = false;

    /** 轨迹数据库信息 */
    public GpsRmcInfo                        pointStart;
    public GpsRmcInfo                        pointEnd;

    /** 轨迹开始时间，单位ms（以轨迹开始的第一个文件的时间作为轨迹的开始时间） */
    public long                             start                     = 0;
    /**
     * Filter progress as an offset from start, written to the progress file name in whole seconds
     * and read back by scan.
     */
    public long                             alreadyTime;           // 单位：ms
    public long                             duration            = 0;

    public int alreadyEvt = 0, alreadyTake = 0;

    /**
     * With isDesc true, the track with the larger start compares greater and sorts later, giving
     * oldest first; with false, newest comes first. Equal starts compare as 0 and keep their
     * order.
     */
    public static void sort(List<GpsTrack> list, final boolean isDesc) {
        Collections.sort(list, new Comparator<GpsTrack>() {
            @Override
            public int compare(GpsTrack object1, GpsTrack object2) {
                int result = 0;
                if (object1.start > object2.start) {
                    result = isDesc ? 1 : -1;
                } else if (object1.start < object2.start) {
                    result = isDesc ? -1 : 1;
                }
                return result;
            }
        });
    }

    /**
     * scan deletes .gpx files whose names fail this check instead of listing them.
     */
    public static boolean isFileNameValid(String fileName) {
        return !fileName.startsWith("1970");
    }

    public GpsTrack(String rootPath) {
        super();
        this.rootPath = rootPath;
    }

    public GpsTrack(String rootPath, long startTime, long duration) {
        super();
        this.rootPath = rootPath;
        this.start = startTime;
        this.duration = duration;
    }

    /**
     * Returns false only when the file lies outside the window; a file with a duration under 1 ms
     * or an unknown type is reported as accepted, but it is neither stored nor allowed to change
     * duration.
     */
    public boolean addTrackFile(TrackFile trackFile) {
        // 不是同一轨迹的文件不加入
        if (trackFile.start < start) {
            return false;
        }
        // The window leaves a gap of TRACE_SPLIT_TIME seconds after the current end, so a file
        // starting inside that gap joins this track and extends it.
        long trackEnd = start + duration + TrackService.TRACE_SPLIT_TIME * 1000;
        if (trackFile.start > trackEnd) {
            return false;
        }
        if (trackFile.duration < 1) {
            VLog.v(TAG, "addTrackFile exception: " + trackFile);
            return true;
        }
        switch (trackFile.type) {
            case 0:
                if (!gpsTarNames.contains(trackFile)) {
                    gpsTarNames.add(trackFile);
                }
                break;
            case 3:
                if (!sensorFileNames.contains(trackFile)) {
                    sensorFileNames.add(trackFile);
                }
                break;
            case 2:
                if (!sensorTarNames.contains(trackFile)) {
                    sensorTarNames.add(trackFile);
                }
                break;
            case 1:
                if (!gpsFileNames.contains(trackFile)) {
                    gpsFileNames.add(trackFile);
                }
                break;
            default:
                return true;
        }
        // 更新duration
        long trackFileLen = trackFile.start + trackFile.duration - start;
        if (trackFileLen > duration) {
            duration = trackFileLen;
        }
        return true;
    }

    /**
     * The end may be slightly before or after now and still count as live.
     */
    public boolean isLive() {
        long end = start + duration;
        long now = System.currentTimeMillis();
        if (Math.abs(end - now) < TrackService.TRACE_SPLIT_TIME * 1000) {
            return true;
        }
        return false;
    }

    public void scan() {
        File folder = new File(getTrackFolderPath());
        File[] list = folder.listFiles();
        // An empty or unreadable folder returns early and leaves trackFileName and every list
        // unchanged.
        if (null == list || list.length == 0) {
            VLog.v(TAG + ".scan", getTrackFolderPath() + " list files is null");
            return;
        }
        // Starts from the entries already known, so files found on disk merge with them; the set
        // drops duplicates by TrackFile equality.
        Set<TrackFile> trackFiles = new HashSet<TrackFile>();
        synchronized (gpsFileNames) {
            trackFiles.addAll(gpsFileNames);
        }
        // A .gpx name with more than 4 duration digits matches none of the three patterns and is
        // deleted below.
        Pattern patternGpx = Pattern.compile("([0-9]{14})_([0-9]{1,4}).gpx");
        Pattern patternGsx = Pattern.compile("([0-9]{14})_([0-9]{1,4}).gsx");
        Pattern patternFilter = Pattern.compile(TRACK_FILE_FILTER_PATTERN);
        for (File file : list) {
            Matcher matcher = patternGpx.matcher(file.getName());
            if (matcher.matches()) {
                if (!isFileNameValid(file.getName())) {
                    file.delete();
                    continue;
                }
                String name = file.getName();
                long start = MapUtils.parseCameraTimeStr(matcher.group(1), true);
                long duration = Integer.parseInt(matcher.group(2)) * 1000;
                TrackFile trackFile = new TrackFile(1, name, start, duration);
                // A .gpx file on disk counts as finished, so getNextDownloadFile will not request
                // it again.
                trackFile.isDownladOK = true;
                trackFiles.add(trackFile);
            } else {
                matcher = patternFilter.matcher(file.getName());
                if (matcher.matches()) {
                    long alreadyTime = Integer.parseInt(matcher.group(2)) * 1000;
                    // Groups 4 and 5 are null when the optional suffix is missing, so a name
                    // without _evt_take reads both counters as 0.
                    int evt = matcher.group(4) == null ? 0 : Integer.parseInt(matcher.group(4));
                    int take = matcher.group(5) == null ? 0 : Integer.parseInt(matcher.group(5));

                    // Counters compare in order alreadyTime, evt, take, and with several matching
                    // files the one with the most progress wins.
                    if (trackFileName == null || alreadyTime > this.alreadyTime
                            || (alreadyTime == this.alreadyTime && (evt > this.alreadyEvt || (evt == this.alreadyEvt && take >= this.alreadyTake)))) {
                        this.trackFileName = file.getName();
                        this.alreadyTime = alreadyTime;
                        this.alreadyEvt = evt;
                        this.alreadyTake = take;
                    }
                } else if (!patternGsx.matcher(file.getName()).matches()) {
                    file.delete();
                }
            }
        }

        // When no progress file is found, the folder name is rebuilt and an empty progress file
        // carrying the current counters is created, so the next scan finds it.
        if (trackFileName == null) {
            trackFolderName = MapUtils.formatCameraTimeStr(start, false) + "_" + (duration / 1000);
            FileUtils.createIfNoExists(getTrackFolderPath());

            trackFileName = createTrackFileName();
            try {
                if (!new File(getTrackFilePath()).exists()) {
                    new File(getTrackFilePath()).createNewFile();
                }
            } catch (IOException e) {
                VLog.e(TAG, "GpsTrack.scan().createFile", e);
            }
        }

        // getNextDownloadFile runs here to mark entries whose file already exists locally as
        // downloaded.
        synchronized (gpsFileNames) {
            gpsFileNames.clear();
            gpsFileNames.addAll(trackFiles);
            TrackFile.sort(gpsFileNames);
            getNextDownloadFile();
        }
    }

    /**
     * Returns the file covering curTime plus the files after it, up to maxCount in all, in stored
     * list order. An empty list triggers scan first; scan re-enters the lock already held here.
     */
    public ArrayList<TrackFile> getGpsFilesByTime(long curTime, int maxCount) {
        ArrayList<TrackFile> files = new ArrayList<TrackFile>();
        synchronized (gpsFileNames) {
            if (gpsFileNames.isEmpty()) {
                scan();
            }
            TrackFile prVideo = null;
            // Example with files at 0–60 s, 60–120 s and 120–180 s, curTime 70 s and maxCount 2:
            // the second file is chosen, then the third is appended.
            for (TrackFile file : gpsFileNames) {
                if (file.start + file.duration < curTime) {
                    prVideo = file;
                    continue;
                }
                if (file.start <= curTime) {
                    prVideo = file;
                }
                break;
            }

            // 如果只找到下一个视频文件或者没有找到文件
            if (prVideo == null || prVideo.start + prVideo.duration < curTime) {
                return files;
            }

            files.add(prVideo);
            // A maxCount of 0 or less still returns the one covering file, because the loop below
            // stops at once.
            if (maxCount == 1) {
                return files;
            }
            for (int i = gpsFileNames.indexOf(prVideo) + 1; i < gpsFileNames.size(); i++) {
                if (files.size() < maxCount) {
                    files.add(gpsFileNames.get(i));
                    continue;
                }
                break;
            }
        }
        return files;
    }

    public ArrayList<TrackFile> getNeedFilterGpsFiles() {
        ArrayList<TrackFile> files = new ArrayList<TrackFile>();
        // Selects downloaded files starting at or after the filter position; this read takes no
        // lock on gpsFileNames.
        long curTime = start + alreadyTime;
        for (TrackFile trackFile : gpsFileNames) {
            if (trackFile.isDownladOK && trackFile.start >= curTime) {
                files.add(trackFile);
            }
        }
        return files;
    }

    /** 获取下个需要下载的文件 */
    public TrackFile getNextDownloadFile() {
        // Priority order is GPS tar entries, GPS files, sensor tar entries, then sensor files.
        // Plain files are checked on disk and marked downloaded when present, while tar entries
        // are not checked. null means nothing is left, as isDownFinish reports.
        for (TrackFile file : gpsTarNames) {
            if (!file.isDownladOK) {
                return file;
            }
        }
        for (TrackFile file : gpsFileNames) {
            if (!file.isDownladOK) {
                if (new File(getTrackFolderPath() + file.name).exists()) {
                    file.isDownladOK = true;
                } else {
                    return file;
                }
            }
        }
        for (TrackFile file : sensorTarNames) {
            if (!file.isDownladOK) {
                return file;
            }
        }
        for (TrackFile file : sensorFileNames) {
            if (!file.isDownladOK) {
                if (new File(getTrackFolderPath() + file.name).exists()) {
                    file.isDownladOK = true;
                } else {
                    return file;
                }
            }
        }
        return null;
    }

    public boolean isDownFinish() {
        return (null == getNextDownloadFile());
    }

    public void createTrack() {
        try {
            trackFolderName = MapUtils.formatCameraTimeStr(start, false) + "_" + (duration / 1000);
            FileUtils.createIfNoExists(getTrackFolderPath());

            // Counters reset to 0 so the new, empty progress file starts with no filter progress;
            // an IOException is only logged.
            alreadyTime = alreadyEvt = alreadyTake = 0;
            trackFileName = createTrackFileName();
            File f = new File(getTrackFilePath());
            f.createNewFile();
            VLog.v(TAG, "createTrack() " + this.toString());
        } catch (IOException e) {
            VLog.e(TAG + ".createTrack()", e);
        }
    }

    public String createTrackFileName() {
        // Example: alreadyTime 125,000 ms, 3 events and 1 take give a name ending in _125_3_1.txt.
        return "GPS_" + MapUtils.formatCameraTimeStr(start, false) + "_" + (alreadyTime / 1000) + "_" + alreadyEvt + "_" + alreadyTake + ".txt";
    }

    public String getTrackFolderPath() {
        return rootPath + trackFolderName + "/";
    }

    public String getTrackFilePath() {
        return rootPath + trackFolderName + "/" + trackFileName;
    }

    /**
     * 获取事件数据
     */
    public List<TrackPointData> getEventDatas(Device dev) {
        // A null device falls back to the currently connected one; with none connected the result
        // is null, not an empty list.
        if (dev == null) {
            dev = AppLib.getInstance().devMgr.getCurConnectDev();
        }
        if (dev == null) {
            return null;
        }
        List<TrackPointData> dataList = LocalStoryService.instance().pointDao.queryAll(dev.bssid, start, start + duration);
        // 当前正在录制的轨迹排除类型为8的打点数据
        if (isLive()) {
            Iterator<TrackPointData> iterator = dataList.iterator();
            TrackPointData tmp = null;
            while (iterator.hasNext()) {
                tmp = iterator.next();
                if (tmp.type == 8) {
                    iterator.remove();
                }
            }
        }
        return dataList;
    }

    public boolean updateTrackFolderName() {
        try {
            // Duration is raised to alreadyTime when that is larger. The folder is then renamed to
            // match, returning true only when the name differed; any exception is logged and gives
            // false.
            duration = alreadyTime > duration ? alreadyTime : duration;
            String newName = MapUtils.formatCameraTimeStr(start, false) + "_" + (duration / 1000);
            if (!newName.equals(trackFolderName)) {
                new File(rootPath + trackFolderName + "/").renameTo(new File(rootPath + newName + "/"));
                trackFolderName = newName;
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG + ".updateTrackFolderName", e);
        }
        return false;
    }

    @Override
    public String toString() {
        return "GpsTrack{" + "rootPath='" + rootPath + '\'' + ", trackFolderName='" + trackFolderName + '\'' + ", trackFileName='" + trackFileName
                + '\'' + ", trackTotalName='" + trackTotalName + '\'' + ", isNeedInsertDb=" + isNeedInsertDb + ", sensorStatus=" + sensorStatus
                + ", avgSpeed=" + avgSpeed + ", peakSpeed=" + peakSpeed + ", totalMileage=" + totalMileage + ", isContainElevation=" + isContainElevation
                + ", start=" + start + ", duration=" + duration + ", alreadyTime=" + alreadyTime + ", alreadyEvt=" + alreadyEvt + ", alreadyTake=" + alreadyTake + '}';
    }

    public String toStringDetail() {
        return "GpsTrack{" + "trackFolderName='" + trackFolderName + '\'' + ", trackFileName='" + trackFileName + '\'' + ", rootPath='" + rootPath
                + '\'' + ", trackTotalName='" + trackTotalName + '\'' + ", gpsTarNames=" + gpsTarNames + ", gpsFileNames=" + gpsFileNames
                + ", sensorTarNames=" + sensorTarNames + ", sensorFileNames=" + sensorFileNames + ", isNeedInsertDb=" + isNeedInsertDb
                + ", sensorStatus=" + sensorStatus + ", avgSpeed=" + avgSpeed + ", peakSpeed=" + peakSpeed + ", totalMileage=" + totalMileage
                + ", isContainElevation=" + isContainElevation + ", start=" + start + ", duration=" + duration + ", alreadyTime=" + alreadyTime
                + ", alreadyEvt=" + alreadyEvt + ", alreadyTake=" + alreadyTake + '}';
    }

}
