/*
 * Downloads GPS track data from a connected camera over its file transport, merges the downloaded
 * pieces into one point file per track, and reports the results to the track service, the local
 * story store and message listeners. A camera Wi-Fi connection starts two background jobs: one
 * fetches the camera's live cache GPX, and the other walks trackMgr.tracks. The first live track
 * goes to its own job and the other tracks are handled one after another. For each track,
 * downTrack pulls files until getNextDownloadFile runs out and unpacks tar archives in its
 * listener. cleanTrack then calls filterNewDownloadFiles to append the new points and build a
 * MotionTrack, and filterCompres to thin very large point files. The isEnableDown flag is shared
 * by all loops; an SD card format or a Wi-Fi disconnect clears it so the loops stop.
 */
package com.bririrex.app.sdk.bz.gpsmgr.service;

import com.bririrex.app.sdk.GlobalMsgID;
import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.model.TrackFile;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 轨迹下载管理
 */

public class TrackDownMgr implements IMsgObserver, NetworkSwitchListener {
    public static final String TAG = "TrackDownMgr";
    public static final int    MAX_TRACK_THREAD = 2;
    /**
     * Failure count at which downTrack stops retrying a file. Reaching it also ends the current
     * call without running cleanTrack; for example, the third onDownError raises downNum to 3.
     */
    public static final int    MAX_ALLOW_DOWN_ERRNUM = 3;
    /**
     * The lookup key differs from the standard "line.separator" property, so unless that exact key
     * has been set this is "\n". Every line written to track files ends with it.
     */
    public static final String LINE_SPLIT = System.getProperty("line.seperator", "\n");
    /**
     * Used both as the file name requested from the camera and as the local file name inside the
     * route folder, so each live cache download replaces the previous local copy.
     */
    public static final String LIVE_CACHE_GPX_NAME = "current.gpx";
    /**
     * Set under synchronized(this) in startDownloadTrack and cleared in the runnable's onFinish2,
     * so only one batch of non-live track downloads runs at a time.
     */
    private volatile boolean   isDownloading = false;
    /**
     * Same guard pattern as isDownloading, applied to the single live-track download job.
     */
    private volatile boolean   isDownLiveing = false;
    /**
     * Shared stop flag. Every download runnable sets it to true when it starts. Wi-Fi disconnect
     * and SD card format start set it to false, and the loops in startDownloadTrack and downTrack
     * check it before each track or file.
     */
    private boolean            isEnableDown = false;
    private Object             cleanLock = new Object();
    private int                downThreadNum = 0;
    private Context             mContext;
    private TrackService        trackMgr;
    /**
     * Checked and set without a lock; it is cleared in the live cache runnable's onFinish2.
     */
    private boolean             isLiveCacheTrackDowning = false;


    /**
     * Only SD card format messages are subscribed here. Network callbacks, which trigger the
     * downloads, arrive only after init() is called.
     */
    public TrackDownMgr(Context context, TrackService mgr) {
        this.mContext = context;
        this.trackMgr = mgr;
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_START, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS, this);
    }
    
    public void init() {
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(this);
    }

    @Override
    public boolean msgArrival(int what, Object arg) {
        // A format start stops running loops and drops the pending download list. Either format
        // result re-queries the camera's track archive list, since the card's contents may have
        // changed.
        switch (what) {
        case GlobalMsgID.DEVICE_SDCARD_FORMAT_START:
            //停止本次下载,清理本地轨迹
            isEnableDown = false;
            // Runs on the thread that delivers the message while a download runnable may still be
            // finishing its current file; the flag cleared above stops the loop at its next check.
            trackMgr.cleanTrackNeedDownFiles();
            break;
        case GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED:
        case GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS:
            trackMgr.queryTrackTarList();
            break;
        default:
            break;
        }
        // The return value is false for every message ID.
        return false;
    }

    @Override
    public void onInternetConnected(WifiHandler wifiHandler) {

    }

    @Override
    public void onCameraWifiConnected(final Device dev) {
        //下载实时轨迹
        downLiveCacheTrack(dev);
        // Both calls return right away after starting their own background jobs, so the live cache
        // fetch and the track downloads run in parallel.
        startDownloadTrack(dev);
    }

    @Override
    public void onCameraWifiDisconnected(boolean auto) {
        // The download threads are not stopped here; they notice the cleared flag, or
        // dev.isConnected, at their next loop check.
        isEnableDown = false;
    }

    /**
     * 下载实时轨迹
     * @param dev
     */
    public void downLiveCacheTrack(final Device dev) {
        // Nothing to fetch without a connected device; the method quietly returns.
        if(dev == null || !dev.isConnected) {
            return ;
        }
        // A second request while a fetch is in progress is dropped rather than queued.
        if(isLiveCacheTrackDowning) {
            return ;
        }
        isLiveCacheTrackDowning = true;
        new VRunnable("do_download_live_cache"+LIVE_CACHE_GPX_NAME) {
            @Override
            protected void onFinish2() {
                super.onFinish2();
                isLiveCacheTrackDowning = false;
            }

            @Override
            public void vrun() {
                // The stale local copy is deleted first, so a failed download never leaves an old
                // file to be parsed.
                File liveCacheRoute = new File(trackMgr.getRouteFileFolder() + LIVE_CACHE_GPX_NAME);
                if (liveCacheRoute.exists()) {
                    liveCacheRoute.delete();
                }
                try {
                    // A null progress listener means no per-file callbacks; only the
                    // uninitialised-transport exception below is handled.
                    dev.getTransportLayer(Device.FILE_TP).download(LIVE_CACHE_GPX_NAME, liveCacheRoute, null, dev.isUnLimitBrandWidth());
                    ArrayList<TrackPointData> pointDatas = new ArrayList<TrackPointData>();
                    List<GpsRmcInfo> cacheTracks = MapUtils.getRoutesByFlie(dev, liveCacheRoute, pointDatas);
                    trackMgr.getLiveCacheTrack().updateCache(cacheTracks, pointDatas);
                    // The 1000l literal makes the multiplication long, giving 2147483647000
                    // instead of an int overflow. It serves as a search time later than any real
                    // point, so the full live track is found before listeners are notified.
                    trackMgr.findTrackByTime(Integer.MAX_VALUE * 1000l);//查找完整实时轨迹后,再更新
                    // Notified after findTrackByTime so listeners see the updated cache.
                    trackMgr.notifyMessage(GlobalMsgID.TRACK_LIVE_CACHE_UPDATE, trackMgr.getLiveCacheTrack());
                } catch(TransportUnInitiallizedException e) {
                    VLog.v(TAG, "download file transport error:" + liveCacheRoute.getAbsolutePath());
                }
            }
        }.start();
    }

    /**
     * Collects the tracks to fetch, starts the live-track job, and then, unless a batch is already
     * running, downloads every unfinished non-live track in order. After each download it calls
     * doSometingOnTrackDownloadFinish.
     */
    public void startDownloadTrack(final Device dev) {
        ArrayList<GpsTrack> donwTacks = new ArrayList<GpsTrack>();
        GpsTrack liveTrack = null;
        // The track list is copied under its own lock so the download loop can run without holding
        // it.
        synchronized (trackMgr.tracks) {
            for (GpsTrack trackFile : trackMgr.tracks) {
                // Only the first live track found is kept for downLive. Any further live track
                // falls into the else branch and is downloaded with the ordinary tracks.
                if (liveTrack == null && trackFile.isLive()) {
                    liveTrack = trackFile;
                } else {
                    donwTacks.add(trackFile);
                }
            }
        }

        //下载实时轨迹
        downLive(liveTrack, dev);

        // The check and the set happen inside one synchronized block, so two concurrent callers
        // cannot both start a batch. The live job above has already been started either way.
        synchronized (TrackDownMgr.this) {
            if (isDownloading) {
                return;
            }
            isDownloading = true;
        }
        new VRunnable("do_clean_and_download_tracks") {
            @Override
            protected void onFinish2() {
                isDownloading = false;
            }

            @Override
            public void vrun() {
                // Set again here so that downloads can resume after an earlier disconnect or
                // format cleared the flag.
                isEnableDown = true;
                for (GpsTrack track : donwTacks) {
                    // Checked before each track, so a disconnect or format ends the batch between
                    // tracks; within a track, downTrack checks the same conditions per file.
                    if (!dev.isConnected || !isEnableDown) {
                        break;
                    }
                    // Tracks already complete are skipped without contacting the device.
                    if (track.isDownFinish()) {
                        continue;
                    }
                    try {
                        downTrack(track, dev);
                        trackMgr.doSometingOnTrackDownloadFinish(track, dev);
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                }
            }
        }.start();
    }

    /**
     * 下载实时视频轨迹
     * @param liveTrack
     * @param dev
     */
    private void downLive(GpsTrack liveTrack,final Device dev) {
        // The guard is taken before the null checks, so the job starts even when there is no live
        // track and simply returns inside vrun.
        synchronized (TrackDownMgr.this) {
            if (isDownLiveing) {
                return;
            }
            isDownLiveing = true;
        }

        final GpsTrack finalLiveTrack = liveTrack;
        new VRunnable("do_clean_and_download_live") {
            @Override
            protected void onFinish2() {
                isDownLiveing = false;
            }

            @Override
            public void vrun() {
                isEnableDown = true;
                // A null or already finished live track, or a lost connection, makes the job end
                // immediately; onFinish2 still clears the guard.
                if (!dev.isConnected || finalLiveTrack == null || finalLiveTrack.isDownFinish()) {
                    return;
                }
                try {
                    downTrack(finalLiveTrack, dev);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        }.start();
    }

    /**
     * Post-processing after a track's files are fetched. It rescans the folder, merges new point
     * files, and if anything was added it thins the file and stores the result.
     */
    private void cleanTrack(final GpsTrack track,final Device dev){
        // The scan must come first so getNeedFilterGpsFiles inside filterNewDownloadFiles sees the
        // files just unpacked.
        track.scan();
        ArrayList<TrackPointData> evtPointDatas = new ArrayList<TrackPointData>();
        MotionTrack motionTrack = filterNewDownloadFiles(dev, track, evtPointDatas);
        if(motionTrack == null) {
            return ;
        }
        // alreadyTime is recomputed by filterNewDownloadFiles from the last merged file, so a
        // positive value means the track now covers some time.
        if (track.alreadyTime > 0) {
            // minNum 9999 with level 1 means the file is thinned only when its name records at
            // least 9999 points.
            filterCompres(dev, track, null, 9999, 1);
            LocalStoryService.instance().traceMgr.updateTrack(motionTrack, track, dev, evtPointDatas);
            trackMgr.notifyMessage(GlobalMsgID.TRACK_SELF_CHANGE, track);
            if (track.isLive()) {
                // Live cache points up to the track's end point and its covered time are dropped,
                // because they are now in the stored track file; the cache is then searched again
                // and listeners are notified.
                trackMgr.getLiveCacheTrack().clearByTime(track.pointEnd, track.start + track.alreadyTime);
                trackMgr.findTrackByTime(Integer.MAX_VALUE * 1000l);//查找完整实时轨迹后,再更新
                trackMgr.notifyMessage(GlobalMsgID.TRACK_LIVE_CACHE_UPDATE, trackMgr.getLiveCacheTrack());
            }
        }
    }
    /**
     * Returns path unchanged if the file is there. Otherwise it looks for a sibling folder whose
     * name contains the same numeric time stamp as the path's folder and returns that folder plus
     * the original file name. If no such folder is found, path itself is returned.
     */
    final String getgitDownPath(String path) {
        //通过时间标记找路径
        if(FileUtils.isFileExist(path)) {
            return  path;
        }
        // Only the folder part is used to locate the time-stamp segment; the file name is added
        // back when building the result.
        String folderPath = FileUtils.getFileUrlNoName(path);
        if(new File(path).exists()) {
            return path;
        }
        // result[0] is the folder path with the stamp segment removed; result[1] is the stamp
        // itself.
        String[] result = findFileDevMacPath(folderPath);
        if(result == null) {
            return path;
        }
        VLog.v(TAG, result[0] + " ---- " + result[1]);
        File rootFolder = new File(result[0]);
        //只有找到了根目录才能找到正确文件夹
        if(!rootFolder.exists() || !rootFolder.isDirectory()) {
            VLog.v(TAG, "find folde unexists");
            return path;
        }
        // Children are scanned in listFiles order, and the first name containing the stamp is
        // used.
        File[] subs = rootFolder.listFiles();
        boolean isFind = false;
        String subFolderName = "";
        for(int i =0; i < subs.length; i ++) {
            subFolderName = subs[i].getName();
            if(subFolderName.contains(result[1])) {
                isFind = true;
                break;
            }
        }
        if(isFind) {
            // For example, with result[0] "/storage/cam/tracks/" and a match "12345678901234_75",
            // the file name is appended under that folder.
            String resultPath = result[0] + subFolderName + "/" + FileUtils.getFileName(path);
            VLog.v(TAG, "isFind:" + path + " ---- " +  resultPath);
            return resultPath;
        } else {
            return path;
        }
    }
    
    /**
     * Splits the path on "/" and keeps every segment shorter than 14 characters, or whose text
     * before the first "_" is not numeric, as part of result[0]. Example:
     * "/storage/cam/tracks/12345678901234_60" gives result[0] "/storage/cam/tracks/" and result[1]
     * "12345678901234".
     */
    private String[] findFileDevMacPath(String path) {
        String[] array = path.split("/");
        int timeIndex = -1;
        String[] result = new String[]{"",""};
        for(int i = 0; i < array.length; i ++) {
           // Short segments cannot hold a 14-character stamp, so they are copied into the base
           // path directly.
           if(array[i].length() < 14) {
               result[0] = result[0] + array[i] + "/";
               continue;
           }
           // If several segments qualify, the last one wins: result[1] and timeIndex are
           // overwritten each time.
           String[] tmp = array[i].split("_");
           if(StringUtils.isNumeric(tmp[0])) {
              timeIndex = i;
              result[1] = tmp[0];
           } else {
              result[0] = result[0] + array[i] + "/";
           }
        }
        VLog.v(TAG, "findTimeIndex:" + timeIndex);
        // null is returned when no stamp was found, or when the remaining base path has 10
        // characters or fewer, which is too short to search.
        if(timeIndex == -1 || result[0].length() <= 10) {
            return null;
        }
        return result;
    }

    /**
     * Downloads the track's files one at a time through a single reused listener, with up to
     * MAX_ALLOW_DOWN_ERRNUM tries per file. It runs cleanTrack only if the loop ends normally; an
     * uninitialised transport or too many failures return early.
     */
    private void downTrack(final GpsTrack track, final Device dev) {
        final DownListener dowlistener = new DownListener() {
            @Override
            public void onFinish(String path) {
                // The flag is set before any check, so a file later deleted below, because it is
                // too short or fails to unpack, still counts as downloaded.
                curTrackFile.isDownladOK = true;
                File downFile;
                switch (curTrackFile.type) {
                case TrackFile.TYPE_GPS_TAR:
                case TrackFile.TYPE_SENSOR_TAR:
                    // The transport's reported path may point into a folder whose name differs
                    // from the expected one; getgitDownPath finds the folder actually holding the
                    // file.
                    String filepath = getgitDownPath(path);
                    downFile = new File(filepath);
                    // Archives under 100 bytes are treated as broken and removed without
                    // unpacking.
                    if (downFile.length() < 100) {
                        downFile.delete();
                        VLog.e(TAG, filepath + " file length exception.");
                        return;
                    }
                    // On models for which supportGitTargz is true, GPS archives are unpacked as
                    // gzip tar. Sensor archives, and all archives on other models, are unpacked as
                    // plain tar. Each is renamed to the matching extension first, because the
                    // unpack helpers receive the file by that name.
                    if (VerConstant.supportGitTargz(dev.model) && curTrackFile.type == TrackFile.TYPE_GPS_TAR) {
                        String targz = FileUtils.getFileNameNoEx(filepath) + ".tar.gz";
                        downFile.renameTo(new File(targz));
                        if (!CommonUtil.doUnTarGz(targz, track.getTrackFolderPath(), true)) {
                            FileUtils.deleteFile(targz);
                            VLog.e(TAG, filepath + " doUnTarGz fail. delete it.");
                            return;
                        }
                    } else {
                        String tar = FileUtils.getFileNameNoEx(filepath) + ".tar";
                        downFile.renameTo(new File(tar));
                        if (!CommonUtil.unTar(tar, track.getTrackFolderPath(), true)) {
                            FileUtils.deleteFile(tar);
                            VLog.e(TAG, filepath + " unTar fail. delete it.");
                            return;
                        }
                    }
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onDownError(TransportException e) {
                curTrackFile.downNum++;
                VLog.e(TAG, curTrackFile.name + " file download error num:" + curTrackFile.downNum, e);
            }
        };

        // Decided once per track; it makes big-file downloads during playback wait at least about
        // 4 seconds.
        boolean checkInterval = VerConstant.isLowWifi(dev.model);
        TrackFile track_file = track.getNextDownloadFile();
        // Each pass rechecks the stop flag and the connection, so a disconnect ends the track
        // between files.
        while (track_file != null && isEnableDown && dev.isConnected) {
            // While the app is in playback mode, big files wait first: 1000 ms, or 2000 ms when
            // isYoumeraCustom is true. On low-Wi-Fi models the wait then continues in 200 ms steps
            // until more than 4000 ms have passed since the start.
            if (AppLib.getInstance().liveMgr.isPlaybackMode() && track_file.isBigFile()) {
                //延迟下载
                long time = System.currentTimeMillis();
                TimeUtils.sleep(GlobalConfig.isYoumeraCustom() ? 2000 : 1000);
                //等待视频缓冲时间区间
                while (checkInterval && System.currentTimeMillis() - time <= 4 * 1000) {
                    TimeUtils.sleep(200);
                }
            }

            //下载文件
            File localFile = new File(track.getTrackFolderPath() + track_file.name);
            // A file name that resolves outside the track folder, for example one containing
            // "../", is never requested. It is marked as exhausted and done so getNextDownloadFile
            // skips it.
            if (!isInFolder(track.getTrackFolderPath(), localFile)) {
                VLog.e(TAG, "track file name out of track folder: " + track_file.name);
                track_file.downNum = MAX_ALLOW_DOWN_ERRNUM;
                track_file.isDownladOK = true;//再次循环不再获取
                track_file = track.getNextDownloadFile();
                continue;
            }
            try {
                // The listener is shared across files, so it must point at the current file before
                // each download.
                dowlistener.setCurTrackFile(track_file);
                dev.getTransportLayer(Device.FILE_TP).download(track_file.name, localFile, dowlistener, dev.isUnLimitBrandWidth());
            } catch (TransportUnInitiallizedException e) {
                VLog.v(TAG, "download file transport error:" + localFile.getAbsolutePath());
                // Without a usable transport the whole track is abandoned and cleanTrack is not
                // run.
                return;
            }
            // When onFinish never ran, any partial local file is deleted; onDownError has already
            // counted this attempt.
            if (!track_file.isDownladOK) {
                localFile.delete();
                VLog.v(TAG, track_file.downNum + " num downlown failed. " + localFile.getName());
                // On reaching the limit the file is marked done and the method returns, so the
                // rest of this track and cleanTrack are skipped.
                if (track_file.downNum >= MAX_ALLOW_DOWN_ERRNUM) {
                    track_file.isDownladOK = true;//再次循环不再获取
                    return;
                }
                // Two-second pause between a failed attempt and the next request.
                TimeUtils.sleep(2000);
            }
            track_file = track.getNextDownloadFile();
        }
        // Reached only when the loop finishes normally, that is, the list is exhausted, downloads
        // are disabled, or the device disconnected.
        cleanTrack(track, dev);
    }

    /**
     * 下载轨迹汇总文件并保存其中的轨迹点
     * @param track
     * @param dev
     */
    public void downTotalTrackFile(GpsTrack track, Device dev) {
        // Fetches the track's summary file and stores each point it contains through pointDao,
        // keyed by the track's start and duration.
        try {
            File totalFile = new File(track.getTrackFolderPath() + track.trackTotalName);
            if (!isInFolder(track.getTrackFolderPath(), totalFile)) {
                VLog.e(TAG, "track total file name out of track folder: " + track.trackTotalName);
                return;
            }
            // Download errors other than an uninitialised transport are not handled here. That
            // exception is swallowed silently, leaving the stored points unchanged.
            dev.getTransportLayer(Device.FILE_TP).download(track.trackTotalName, totalFile, null, dev.isUnLimitBrandWidth());
            List<TrackPointData> pointDatas = new ArrayList<TrackPointData>();
            MapUtils.getRoutesByFlie(dev, totalFile, pointDatas);
            for (TrackPointData pointData : pointDatas) {
                LocalStoryService.instance().pointDao.insertAndUpdate(pointData, track.start, track.duration);
            }
        } catch (TransportUnInitiallizedException e) {
        }
    }

    /**
     * 功能说明：查找新下载轨迹文件筛选合并到轨迹中<br>
     * @param dev GPS轨迹车机属性
     * @param track GPS效果中的一条轨迹,匹配到的GPX集合
     * @param evtPointDatas 事件点集合
     * @return 运动轨迹
     */
    public MotionTrack filterNewDownloadFiles(Device dev, GpsTrack track, ArrayList<TrackPointData> evtPointDatas) {
        // Appends the points of newly downloaded GPS files to a copy of the existing track file,
        // renames the copy to a fresh track file name, and updates the track's counters and
        // statistics. It returns a MotionTrack, or null when there is nothing to merge or a step
        // fails.
        ArrayList<TrackFile> needFilterFiles = track.getNeedFilterGpsFiles();
        VLog.v(TAG, "filterNewDownloadFiles() " + track.trackFolderName + " needFilterFiles " + needFilterFiles.size());
        if(needFilterFiles.isEmpty()) {
            return null;
        }
        int takeNum = track.alreadyTake;
        int takeEvtNum = track.alreadyEvt;
        // newFileTemp is written first and only replaces the real file after a successful rename,
        // so a failure keeps the old track file intact.
        String filename = track.getTrackFilePath();
        String newFileTemp = track.getTrackFolderPath()
        + "GPS_" + MapUtils.formatCameraTimeStr(track.start, false) + "_temp.txt";
        //如果已经存在GPX轨迹文件,先把旧轨迹文件复制到临时文件
        if (new File(filename).exists()) {
            // If the copy fails, null is returned before anything else is touched.
            if (!FileUtils.copyFile(filename, newFileTemp)) {
                VLog.e(TAG, "filterNewDownloadFiles() cache old track failed.");
                return null;
            }
        }
        FileWriter writer = null;
        GpsRmcInfo gpendRmc = null;
        GpsRmcInfo gphomeRmc = null;
        GpsRmcInfo startRmc = null;
        // The counters start from the track's existing totals because the temp file already holds
        // the old points.
        int alreadyTake = takeNum;
        int alreadyEvt = takeEvtNum;
        boolean isNeedCreateFile = false;
        boolean isLookLast = false;
        double totaldistance = 0;
        float speed_max = 0f;
        double elevsum = 0;
        double topElevation = 0;
        int elecount = 0;
        double elevation = 0;
        double duration = 0;
        //遍历当前要下载的视频列表
        File outputFile = new File(newFileTemp);
        try {
            List<GpsRmcInfo> gprmcs;
            // Append mode keeps the copied old content and adds new lines after it.
            writer = new FileWriter(outputFile, true);
            for (TrackFile file : needFilterFiles) {
                File gpsFile = new File(track.getTrackFolderPath() + file.name);
                if (!isInFolder(track.getTrackFolderPath(), gpsFile)) {
                    continue;
                }
                gprmcs = MapUtils.getRoutesByFlie(dev, gpsFile);
                if (gprmcs.isEmpty()) {
                    continue;
                }
                // The first point of the first non-empty file is written unconditionally, even if
                // its time lies outside that file's window, so the merged file has a start point
                // to compare against.
                if (!isNeedCreateFile) {//只有当下载的列表文件中包含新视频时才创建新的轨迹文件
                    gpendRmc = gprmcs.get(0);
                    isNeedCreateFile = true;
                    alreadyTake++;
                    writer.append(gpendRmc.getRmc() + LINE_SPLIT);
                    if (gpendRmc.getGpgga() != null) {
                        writer.append(gpendRmc.getGpgga() + LINE_SPLIT);
                    }
                    if(gpendRmc.sensorDatas != null && gpendRmc.sensorDatas.originalFlag != null) {
                        writer.append(gpendRmc.sensorDatas.originalFlag + LINE_SPLIT);
                    }
                    gphomeRmc = gpendRmc;
                    startRmc = gpendRmc;
                }
                //筛选文件轨址点合并到轨迹文件中
                for (GpsRmcInfo gpsRmcInfo : gprmcs) {
                    // Only points within [file.start, file.start + file.duration], inclusive at
                    // both ends, are considered; other points in the file are ignored.
                    if (gpsRmcInfo.time < file.start) {
                        continue;
                    } else if (gpsRmcInfo.time > file.start + file.duration) {
                        continue;
                    }
                    // A point carrying events is always written, with its event lines first,
                    // regardless of the distance or validity filter.
                    if (gpsRmcInfo.eventDatas != null) {
                        evtPointDatas.addAll(gpsRmcInfo.eventDatas);
                        for (TrackPointData pinfo : gpsRmcInfo.eventDatas) {
                            alreadyEvt++;
                            writer.append(pinfo.originalFlag + LINE_SPLIT);
                        }
                        alreadyTake++;
                        writer.append(gpsRmcInfo.getRmc() + LINE_SPLIT);
                        if (gpsRmcInfo.getGpgga() != null) {
                            writer.append(gpsRmcInfo.getGpgga() + LINE_SPLIT);
                        }
                        if (gpsRmcInfo.sensorDatas != null && gpsRmcInfo.sensorDatas.originalFlag != null) {
                            writer.append(gpsRmcInfo.sensorDatas.originalFlag + LINE_SPLIT);
                        }
                        gpendRmc = gpsRmcInfo;
                    } else {
                        // Other points are written only if isPointValid accepts them relative to
                        // the last written point gpendRmc, not the last point seen.
                        if (MapUtils.isPointValid(gpendRmc, gpsRmcInfo)) {
                            alreadyTake++;
                            writer.append(gpsRmcInfo.getRmc() + LINE_SPLIT);
                            if (gpsRmcInfo.getGpgga() != null) {
                                writer.append(gpsRmcInfo.getGpgga() + LINE_SPLIT);
                            }
                            if (gpsRmcInfo.sensorDatas != null && gpsRmcInfo.sensorDatas.originalFlag != null) {
                                writer.append(gpsRmcInfo.sensorDatas.originalFlag + LINE_SPLIT);
                            }
                            gpendRmc = gpsRmcInfo;
                        }
                    }
                    // The statistics below are taken from every in-window point, written or not,
                    // using gphomeRmc, the previous point seen, as the reference.
                    speed_max = Math.max(speed_max, gpsRmcInfo.floorSpeed);// 这里存储的是没处理之前的转换
                    // Total distance is the sum of the distances between consecutive in-window
                    // points.
                    totaldistance += MapUtils.getDistance(gphomeRmc, gpsRmcInfo);
                    if (track.sensorStatus != 1) {//当轨迹文件中只有一部分视频的传感器数据有效时,传感器状态就是为有效
                    	if (gpsRmcInfo.sensorDatas != null) {//用解析过的非原始数据
                            if (gpsRmcInfo.sensorDatas.isValid) {
                                track.sensorStatus = 1;
                            }
                        }
                    }
                    if (gpsRmcInfo.getGpgga() != null) {
                        track.isContainElevation = true;
                        elevation = gpsRmcInfo.elevation;
                        topElevation = Math.max(topElevation, elevation);
                        elevsum += gpsRmcInfo.elevation;
                        elecount++;
                        // The variable named duration collects total climb: only rises above the
                        // previous point add to it. For example, elevations 10, 15, 12 and 20 add
                        // 5 and 8, giving 13.
                        if(gpsRmcInfo.getGpgga() != null && gpsRmcInfo.elevation > gphomeRmc.elevation)
                            duration += (gpsRmcInfo.elevation - gphomeRmc.elevation);
                    }
                    // gphomeRmc always ends as the last in-window point seen, which the code below
                    // uses as the track's end point.
                    gphomeRmc = gpsRmcInfo;
                }
                // Set after any file that parsed to at least one point, even if none of its points
                // fell inside the window.
                isLookLast = true;
            }
            //最后一个点未写入时补写,保证轨迹终点完整
            if(gphomeRmc != null && !gphomeRmc.equals(gpendRmc)) {
                // If the last seen point was filtered out, it is still appended with its events so
                // the file ends at the true end of the track.
                if (gphomeRmc.eventDatas != null) {
                    for (TrackPointData pinfo : gphomeRmc.eventDatas) {
                        alreadyEvt++;
                        writer.append(pinfo.originalFlag + LINE_SPLIT);
                    }
                }
                alreadyTake++;
                writer.append(gphomeRmc.getRmc() + LINE_SPLIT);
                if(gphomeRmc.getGpgga() != null) {
                    writer.append(gphomeRmc.getGpgga() + LINE_SPLIT);
                }
                if(gphomeRmc.sensorDatas != null && gphomeRmc.sensorDatas.originalFlag != null) {
                    writer.append(gphomeRmc.sensorDatas.originalFlag + LINE_SPLIT);
                }
            }
        } catch (Exception e) {
            // On a write error the temp file is closed and deleted, and the method returns null;
            // the original track file and the counters are not changed.
            VLog.e(TAG, "Write new track file falied.", e);
            IoUtils.closeSilently(writer);
            outputFile.delete();
            return null;
        } finally {
            IoUtils.closeSilently(writer);
        }
        // speed_max holds raw floorSpeed values; GpsRmcInfo.speed converts the maximum before it
        // is compared with the stored peak.
        track.peakSpeed = Math.max(track.peakSpeed, GpsRmcInfo.speed(speed_max));
        TrackFile lastFile = needFilterFiles.get(needFilterFiles.size() - 1);
        long back_alreadyTime = track.alreadyTime;
        int back_totalPoist = track.alreadyTake;
        int back_totalEvt = track.alreadyEvt;
        // The covered time runs to the end of the last merged file. For example, with start 1000,
        // last file start 1600 and duration 600, alreadyTime becomes 1200.
        track.alreadyTime = lastFile.start + lastFile.duration - track.start;
        track.alreadyTake = alreadyTake;
        track.alreadyEvt = alreadyEvt;
        //写入的文件名
        String newTrackFileName = track.createTrackFileName();
        File trackFile = new File(track.getTrackFolderPath() + newTrackFileName);
        // The counters are updated before createTrackFileName and are put back if the rename
        // fails. This step also runs when no file produced points; only the MotionTrack below
        // depends on isLookLast.
        if (outputFile.renameTo(trackFile)) {
            track.trackFileName = trackFile.getName();
            new File(filename).delete();
        } else {
            track.alreadyTime = back_alreadyTime;
            track.alreadyTake = back_totalPoist;
            track.alreadyEvt = back_totalEvt;
            VLog.e(TAG, "filterNewDownloadFiles rename failed. " + trackFile);
            return null;
        }
        // isLookLast is true only after a file produced points, and that file also set startRmc,
        // so startRmc and gphomeRmc are non-null inside this branch.
        if (isLookLast) {// 到最后也到有GPRMC标记的记录,才认为这里得到的统计信息是正确的
            // The start point is recorded once, from the first merge; later merges only move the
            // end point.
            if (track.pointStart == null) {
                track.pointStart = startRmc;
            }
            track.pointEnd = gphomeRmc;
            MotionTrack motionTrack = new MotionTrack();
            motionTrack.createTime = track.start;
            motionTrack.startPos = startRmc.getLocaticonFlag("////");
            motionTrack.endPos = gphomeRmc.getLocaticonFlag("////");
            motionTrack.sensorStatus = track.sensorStatus;//传感器状态
            motionTrack.peakSpeed = track.peakSpeed;
            // track.duration is in milliseconds (scanNativeTrack multiplies the folder's seconds
            // by 1000), so totalTime is in seconds.
            motionTrack.totalTime = track.duration / 1000;
            motionTrack.totalMileage = (int)totaldistance;
            // Stored as "sum/count" so the average elevation can be computed later; the count is
            // zero when no point had GGA data.
            motionTrack.totalElevationStr =  elevsum + "/" + elecount;//累加平均值
            motionTrack.topElevation = topElevation;
            motionTrack.addElevation = duration;
            TrackPointData startPointData = new TrackPointData();
            // Start and end markers are added to the same event list the caller stores: type 7 for
            // the first point and type 8 for the last.
            startPointData.type = 7;
            startPointData.time = startRmc.time;
            startPointData.devBssid = dev.bssid;
            startPointData.latitude = startRmc.getLatitude();
            startPointData.longitude = startRmc.getLongitude();
            startPointData.speed = startRmc.getSpeed();
            startPointData.elevation = startRmc.elevation;
            evtPointDatas.add(startPointData);
            TrackPointData endPointData = new TrackPointData();
            endPointData.type = 8;
            endPointData.time = gphomeRmc.time;
            endPointData.devBssid = dev.bssid;
            endPointData.latitude = gphomeRmc.getLatitude();
            endPointData.longitude = gphomeRmc.getLongitude();
            endPointData.speed = gphomeRmc.getSpeed();
            endPointData.elevation = gphomeRmc.elevation;
            evtPointDatas.add(endPointData);
            return motionTrack;
        } else {
            VLog.i(TAG, "filterNewDownloadFiles new download not find valid GPRMC data." + track);
            return null;
        }
    }

    /**
     * 功能说明：筛选压缩GPX轨迹缩<br>
     * @param dev
     * @param track
     * @param mapGprmcInfos
     * @param minNum
     * @param compres 压缩级别
     */
    private void filterCompres(Device dev, GpsTrack track,List<GpsRmcInfo> mapGprmcInfos, int minNum,int compres){
        // Rewrites the track file so it holds at most minNum points. Each recursive pass raises
        // the level passed to isPointValid, so more points are dropped, until the list fits; the
        // file is then written under a name carrying the new point count.
        if(minNum > 9999 || minNum < 2) {
            return ;
        }
        FileWriter writer = null;
        int times = compres;
        try {
            String originalFileName = track.trackFileName;
            // Group 5 is the last number in names of the form GPS_<14 digits>_<n>_<n>_<n>.txt.
            // Names without the optional part have no group 5 and are left alone.
            Pattern filename = Pattern.compile("GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt");
            Matcher m = filename.matcher(originalFileName);
            if(m.matches()) {
                String gpsSrcCount = m.group(5);
                // The point count is taken from the file name, not the file, so the file is parsed
                // only when the name says it is large enough.
                if(StringUtils.isEmpty(gpsSrcCount) || Integer.parseInt(gpsSrcCount) < minNum) {
                    VLog.v(TAG, "not need filter compres, gps line num tag condition down. " + track);
                    return ;
                }
            } else {
                VLog.v(TAG, "can not filter compres, because gps track file name no matches. " + track);
                return ;
            }
            // Only the first call parses the file. Recursive calls pass the already filtered list,
            // while track.trackFileName stays unchanged until the final write, so the name check
            // passes again at each level.
            if(mapGprmcInfos == null) {
                mapGprmcInfos =  MapUtils.getRoutesByFlie(dev, new File(track.getTrackFilePath()));
            }
            // Base case: with 12000 points and minNum 9999, one pass at level 2 might keep 8000
            // points; the next call sees 8000 ≤ 9999 and writes them.
            if(mapGprmcInfos.size() <= minNum) {
                track.alreadyTake = mapGprmcInfos.size();
                String newName = track.getTrackFolderPath() + "GPS_"+m.group(1)+"_"+m.group(2)+"_"+m.group(4)+"_" + mapGprmcInfos.size() + ".txt";
                // The old file is deleted before the new one is written, and only alreadyTake is
                // updated to the new size.
                new File(track.getTrackFilePath()).delete();
                File f = new File(newName);
                writer = new FileWriter(f,true);
                for(GpsRmcInfo gpsRmcInfo: mapGprmcInfos) {
                    if(gpsRmcInfo.eventDatas != null) {
                        for(TrackPointData pinfo : gpsRmcInfo.eventDatas) {
                            writer.append( pinfo.originalFlag + LINE_SPLIT);
                        }
                    }
                    writer.append( gpsRmcInfo.getRmc() + LINE_SPLIT);
                    if(gpsRmcInfo.getGpgga() != null) {
                        writer.append( gpsRmcInfo.getGpgga() + LINE_SPLIT);
                    }
                    if(gpsRmcInfo.sensorDatas != null && gpsRmcInfo.sensorDatas.originalFlag != null) {
                        writer.append( gpsRmcInfo.sensorDatas.originalFlag + LINE_SPLIT);
                    }
                }
                // The file is closed with a "$GPSENDTIME" line after the last point.
                writer.append("$GPSENDTIME" + LINE_SPLIT);
                track.trackFileName = f.getName();
                VLog.i(TAG, "result ok end with compres level:" + compres + " size:" + mapGprmcInfos.size() + " " + track);
            } else {
                //轨迹过滤,事件点和首尾点始终保留
                times = compres + 1;
                List<GpsRmcInfo> relist = new ArrayList<GpsRmcInfo>();
                GpsRmcInfo lastRmc = null;
                for(GpsRmcInfo gpsRmcInfo: mapGprmcInfos) {
                    // The first point, every point with events, and points that isPointValid
                    // accepts at the current level relative to the last kept point are kept.
                    if(lastRmc != null && gpsRmcInfo.eventDatas == null && !MapUtils.isPointValid(lastRmc, gpsRmcInfo, times)) {
                        continue;
                    }
                    relist.add(gpsRmcInfo);
                    lastRmc = gpsRmcInfo;
                }
                // The original last point is re-added if the filter dropped it, so the track's end
                // never moves.
                GpsRmcInfo endRmc = mapGprmcInfos.get(mapGprmcInfos.size() - 1);
                if(lastRmc != endRmc) {
                    relist.add(endRmc);
                }
                VLog.i(TAG, "compres level:" + times + " result:" + relist.size() + " " + track);
                // Recursion continues with the higher level until the list size is at most minNum.
                filterCompres(dev, track, relist, minNum, times);
            }
        } catch (Exception e) {
            // Exceptions from any level, including recursive calls, are logged here; the track
            // keeps whatever file name was last set.
            VLog.e(TAG, "compres level:" + times + "　" + track, e);
        } finally {
            IoUtils.closeSilently(writer);
        }
    }

    /**
     * Checks that a file's canonical path lies under the folder's canonical path. Canonical
     * resolution removes "..", so names escaping the folder are caught.
     */
    private static boolean isInFolder(String folderPath, File file) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            // A trailing separator keeps "/data/track" from matching "/data/track2/x".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    /**
     * Base for the per-track download listener. It carries the file currently being fetched; its
     * isInterrupt returns false, so it never asks the transport to stop, and the start, size and
     * stop callbacks do nothing.
     */
    abstract class DownListener implements DownloadProgressListener {
        /**
         * Set through setCurTrackFile before each download. onFinish and onDownError update this
         * entry.
         */
        TrackFile curTrackFile;

        public void setCurTrackFile(TrackFile cur) {
            curTrackFile = cur;
        }

        @Override
        public boolean isInterrupt() {
            return false;
        }

        @Override
        public void onDownloadSize(long downsize) {
        }

        @Override
        public void onStart(long totalSize) {
        }

        @Override
        public void onStopped(String reason) {
        }
    }

    /**
     * <p>
     * <b>功能说明：扫描本地存储的轨迹文件夹,生成轨迹列表并排序<br>
     * </b>
     * </p>
     */
    public ArrayList<GpsTrack> scanNativeTrack(Device dev, String filePath) {
    	//下载实时轨迹
    	downLiveCacheTrack(dev);
        // Starts a live cache fetch in the background, then builds the track list from the local
        // folder alone without contacting the device for the list itself.
        ArrayList<GpsTrack> tacks = new ArrayList<GpsTrack>();
        File trackFolder = new File(filePath);
        File trackFiles[] = trackFolder.listFiles();
        // A missing or unreadable folder, where listFiles returns null, or an empty one gives an
        // empty list.
        if (trackFiles != null && trackFiles.length > 0) {
            String regex = "([0-9]{14})_([0-9]{1,8})";
            Pattern trackName = Pattern.compile(regex);
            Matcher m;
            GpsTrack track;
            for (File file : trackFiles) {
                m = trackName.matcher(file.getName());
                // Only directories named as 14 digits, "_" and 1 to 8 digits become tracks; files
                // and other folders are ignored.
                if ((file.isDirectory()) && m.matches()) {
                    track = new GpsTrack(filePath);
                    track.trackFolderName = file.getName();
                    track.start = MapUtils.parseCameraTimeStr(m.group(1), true);
	                // The second group is in seconds; for example, a folder named
	                // 12345678901234_90 gives a duration of 90000 ms.
	                track.duration = Integer.parseInt(m.group(2)) * 1000;
	                tacks.add(track);
                }
            }
        }
        // The list is ordered by GpsTrack.sort with false as its flag before returning.
        GpsTrack.sort(tacks, false);
        return tacks;
    }

}
