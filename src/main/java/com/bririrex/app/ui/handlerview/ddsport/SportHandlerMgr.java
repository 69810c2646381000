/*
 * Loads a video's GPS fixes and shows the fix that matches the playback time. Loading runs on a
 * worker thread: it picks a track file (an explicit path, the file beside the video, a downloaded
 * copy or the device's track cache) and reads fixes for the video's time span. finishLoad then
 * moves the result onto the main thread. There refreshTask repeatedly asks the player for its time
 * and maps it to a fix through infoAt. infoAt keeps playIndex as a forward cursor shared by
 * playback and the water-view updates. The water view is fed the same fixes while a video is saved
 * with the data drawn in.
 */
package com.bririrex.app.ui.handlerview.ddsport;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.jni.model.output.SR_S_FEATURE_INFO;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.widget.IBaseInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the sport data of a video: it reads the video's track (the normal_ or sr_ file beside
 * it, or one fetched from the net), and while the player plays it hands the view the fix at the
 * picture's time, refreshCount times a second. The water view gets the same data for a video
 * that is being saved with the data drawn in.
 */
public class SportHandlerMgr {
    private static final String TAG = "SportHandlerMgr";
    private final SportHandlerView sportView;
    private final SportHandlerView waterView;
    private final AbsMediaPlayerLib player;
    /**
     * The main-looper handler carries both the refresh loop and the result of every load, so
     * gpsInfos is replaced on the same thread that reads it for display.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * infoAt walks this list forward by time, so it expects fixes in ascending time order.
     */
    private final List<GpsRmcInfo> gpsInfos = new ArrayList<>();
    /**
     * createTime is the video's start time; adding the player's position to it gives the time
     * searched for in gpsInfos.
     */
    private long createTime;
    private long duration;
    /**
     * The refresh rate is given in updates per second; the default of 1 means one update every
     * 1000 ms.
     */
    private int refreshCount = 1;
    private int sportType;
    private boolean hasSportData;
    private boolean keepQuality;
    private boolean needShowTrack = true;
    private boolean needShowTotal = true;
    private boolean isPreviewView;
    private boolean isShow = true;
    private boolean running;
    /**
     * playIndex is the cursor into gpsInfos that is kept between lookups, so steady playback costs
     * only a few steps per tick.
     */
    private int playIndex;
    /**
     * tempSportPath is the downloaded data file, which deleteTempSportFile removes.
     */
    private String tempSportPath;
    private VideoOperateService videoMgr;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // running is checked first, so after setStopPreview an already queued tick ends the
            // loop instead of posting again.
            if (!running) return;
            if (player != null && player.isPlaying()) {
                showAt(player.getCurTime());
            }
            // Example: refreshCount 5 gives 1000/5 = 200 ms. A value of 3 gives 333 ms by integer
            // division. Zero or a negative value is raised to 1, giving 1000 ms. The loop posts
            // again even while the player is paused.
            handler.postDelayed(this, 1000 / Math.max(1, refreshCount));
        }
    };

    public SportHandlerMgr(SportHandlerView sportView, SportHandlerView waterView, AbsMediaPlayerLib player) {
        this.sportView = sportView;
        this.waterView = waterView;
        this.player = player;
    }

    /**
     * The SR analysis of the video at url (with the track folder gpsPath); null when there is
     * none. Not on the UI thread.
     */
    public SR_S_FEATURE_INFO AnalysisSrData(String url, String gpsPath, boolean isSave) {
        // The analysis uses the refreshCount held at the time of the call.
        return SportHandHelper.AnalysisSrData(url, gpsPath, isSave, refreshCount);
    }

    /**
     * Reads the track of the video at url off the UI thread; callback gets, on the UI thread,
     * whether it has one.
     */
    public void AnalysisSrDataPreview(final Device device, final String url, final long createTime,
                                      final boolean isLocal, final VCallBack callback) {
        new Thread("sport_preview") {
            @Override
            public void run() {
                // An explicit createTime greater than zero wins; otherwise the start time is
                // parsed from the video's file name.
                long start = createTime > 0 ? createTime : SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(url));
                String sportPath = SportHandHelper.getSportPathByVideoPath(url);
                // When no data file lies beside the video, the device's track cache, named after
                // its bssid, is read instead.
                if (sportPath == null && device != null) {
                    sportPath = StorageMgr.CACHE_PATH_TRACK + FileUtils.forceTrimFileName(device.bssid);
                }
                List<GpsRmcInfo> infos = sportPath == null ? null
                        : SportHandHelper.AnalysisNormalData(sportPath, start, duration);
                // Results always go through finishLoad, so the callback runs on the main thread
                // even when no data were found.
                finishLoad(start, infos, callback);
            }
        }.start();
    }

    /**
     * Reads the track of the video at videoPath (or the file gpsPath) off the UI thread; callback
     * gets, on the UI thread, whether it has one.
     */
    public void startAnlyData(final String videoPath, final String gpsPath, final long duration, final VCallBack callback) {
        // The field is set before the thread starts, so later preview loads reuse this duration
        // too.
        this.duration = duration;
        new Thread("sport_analysis") {
            @Override
            public void run() {
                // A non-empty gpsPath wins over the file found beside the video.
                String sportPath = StringUtils.isEmpty(gpsPath) ? SportHandHelper.getSportPathByVideoPath(videoPath) : gpsPath;
                long start = SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(videoPath));
                List<GpsRmcInfo> infos = sportPath == null ? null : SportHandHelper.AnalysisNormalData(sportPath, start, duration);
                if (sportPath != null) {
                    // The refresh rate is taken from the data file itself, so the loop started by
                    // finishLoad uses the file's rate.
                    refreshCount = SportHandHelper.getFileRefreshCount(sportPath);
                }
                finishLoad(start, infos, callback);
            }
        }.start();
    }

    /**
     * Plays a net video with its sport data: the data file sportPath is fetched when it is a url,
     * then read; callback runs when the data are ready (or there are none).
     */
    public void startPlaySportVideo(String videoUrl, String sportPath, long duration, final IBaseInterface callback) {
        // This wraps the IBaseInterface in a VCallBack; the wrapper's return value is always null.
        startPlaySportVideo(videoUrl, sportPath, duration, new VCallBack() {
            @Override
            public Object callBack(Object obj) {
                callback.callBack(obj);
                return null;
            }
        });
    }

    public void startPlaySportVideo(final String videoUrl, final String sportPath, final long duration, final VCallBack callback) {
        this.duration = duration;
        // With no sportPath, the video URL itself is tested for http and downloaded as the data
        // source.
        final String path = sportPath == null ? videoUrl : sportPath;
        if (path != null && path.startsWith("http")) {
            // The local copy goes to the sport cache under the URL's file name, and its path is
            // kept for deleteTempSportFile.
            final File local = new File(StorageMgr.CACHE_PATH_SPORT + FileUtils.getFileName(path));
            tempSportPath = local.getAbsolutePath();
            SportHandHelper.downFile(path, local, new com.bririrex.app.sdk.utils.VCallBack() {
                @Override
                public Object callBack(Object obj) {
                    // obj is not inspected: whenever the download callback fires, analysis runs on
                    // the local path.
                    startAnlyData(videoUrl, local.getAbsolutePath(), duration, callback);
                    return null;
                }
            });
        } else {
            startAnlyData(videoUrl, path, duration, callback);
        }
    }

    /**
     * finishLoad is called from worker threads; its body is posted so that all state changes
     * happen on the main thread.
     */
    private void finishLoad(final long start, final List<GpsRmcInfo> infos, final VCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                createTime = start;
                gpsInfos.clear();
                // A null result is treated like an empty list, and hasSportData ends up false.
                if (infos != null) gpsInfos.addAll(infos);
                hasSportData = !gpsInfos.isEmpty();
                if (sportView != null) sportView.setCreateTime(start);
                // The list and the flag are set before the refresh starts and before the callback,
                // so both see the new data.
                if (hasSportData) startRefresh();
                if (callback != null) callback.callBack(hasSportData);
            }
        });
    }

    private void startRefresh() {
        running = true;
        // Removing any queued tick first keeps a single chain running; posting twice would double
        // the refresh rate.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    private GpsRmcInfo infoAt(long playTime) {
        if (gpsInfos.isEmpty()) return null;
        // Example: createTime 1000000 with fixes at 1000000, 1001000 and 1002000. playTime 1500
        // gives t 1001500, and the cursor stops at index 1.
        long t = createTime + playTime;
        // A cursor past the end or ahead of t, as after a seek backwards or a new list, restarts
        // the scan from 0.
        if (playIndex >= gpsInfos.size() || gpsInfos.get(playIndex).time > t) {
            playIndex = 0;
        }
        while (playIndex + 1 < gpsInfos.size() && gpsInfos.get(playIndex + 1).time <= t) {
            playIndex++;
        }
        // When t is before the first fix, the first fix is returned; when t is past the last one,
        // the last is returned.
        return gpsInfos.get(playIndex);
    }

    private void showAt(long playTime) {
        GpsRmcInfo info = infoAt(playTime);
        if (sportView != null && isShow) {
            sportView.setGpsInfo(info);
        }
    }

    /**
     * Shows or hides the data over the picture; true when they are shown now.
     */
    public boolean previewSwitchShow() {
        // Examples: shown turns to hidden. Hidden with data turns to shown. Hidden without data
        // stays hidden, so the overlay cannot be switched on with nothing to show.
        isShow = !isShow && hasSportData;
        if (sportView != null) {
            sportView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return isShow;
    }

    /** The video starts again from its beginning */
    public void reSetPlayProgress() {
        playIndex = 0;
        // The loop is restarted because the end of the video or a stop may have ended it.
        if (hasSportData) startRefresh();
    }

    /** The video is at its end: the last fix stays */
    public void refreshEndIndex() {
        if (!gpsInfos.isEmpty()) {
            // The cursor is parked on the last fix, so the final reading stays on screen.
            playIndex = gpsInfos.size() - 1;
            if (sportView != null) sportView.setGpsInfo(gpsInfos.get(playIndex));
        }
    }

    /** The preview stopped: the data stop too */
    public void setStopPreview() {
        running = false;
        // Removing the queued tick stops the loop at once instead of waiting for the next check of
        // running.
        handler.removeCallbacks(refreshTask);
    }

    /** The fix of a cropped part that is shown */
    public void updateCropVideoNormal(GpsRmcInfo info, boolean isEnd) {
        if (sportView != null) sportView.setGpsInfo(info);
        // A crop that reached its end also stops the refresh loop.
        if (isEnd) setStopPreview();
    }

    /** A downloaded data file sportPath becomes the data of the video at videoPath */
    public void saveSportFile(String sportPath, String videoPath) {
        if (sportPath == null || videoPath == null) return;
        // The file is saved in the trunk sport folder under the name built for videoPath.
        SportHandHelper.saveSportFile(sportPath, StorageMgr.TRUNK_PATH_TRACK_SPORT
                + SportHandHelper.creatSportFileName(0, videoPath));
    }

    /** Writes the normal_ data of the video at videoPath from the phone's tracks */
    public void saveNomalSportDate(final String videoPath) {
        // The write happens on a worker thread, and no caller is told when it finishes.
        new Thread("save_normal_sport") {
            @Override
            public void run() {
                SportHandHelper.saveNormalData(videoPath);
            }
        }.start();
    }

    public void deleteTempSportFile() {
        if (tempSportPath != null) {
            // The path is cleared after deleting, so a second call does nothing.
            FileUtils.deleteFile(tempSportPath);
            tempSportPath = null;
        }
    }

    /**
     * Before a video is saved with its data drawn in: the water view shows the first fix, then
     * callback starts the saving.
     */
    public void joinWaterBitmap(VCallBack callback) {
        if (waterView != null) {
            waterView.setVisibility(hasSportData ? View.VISIBLE : View.GONE);
            waterView.setCreateTime(createTime);
            // The first fix is read only when there are data, so an empty list is never indexed.
            waterView.setGpsInfo(hasSportData ? gpsInfos.get(0) : null);
        }
        // The callback runs at once on the caller's thread and receives whether there are data.
        callback.callBack(hasSportData);
    }

    /** The saving reached current of total (ms): the water view shows the fix there */
    public void updataWaterBimap(final long current, long total) {
        if (waterView == null || !hasSportData) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This shares playIndex with playback; a save position behind the cursor makes
                // infoAt rescan from 0, so the fix is still correct.
                waterView.setGpsInfo(infoAt(current));
            }
        });
    }

    /**
     * The data of the part of srcVideo that was cropped into targetFile (video) go beside it.
     */
    public static void AnalysisCropVideo(String srcVideo, String targetFile, VVideo video) {
        String sportPath = SportHandHelper.getSportPathByVideoPath(srcVideo);
        if (sportPath == null) {
            VLog.v(TAG, "AnalysisCropVideo: no sport data of " + srcVideo);
            return;
        }
        // As in the preview, a set createTime wins; otherwise the time is parsed from the target
        // file's name.
        long start = video.createTime > 0 ? video.createTime
                : SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(targetFile));
        // Only the fixes within the cropped part's start and duration are read from the source's
        // data.
        List<GpsRmcInfo> infos = SportHandHelper.AnalysisNormalData(sportPath, start, video.duration);
        // The cropped data keep the source file's refresh rate and are written beside the target
        // under its sport file name.
        SportHandHelper.saveSportData(StorageMgr.TRUNK_PATH_TRACK_SPORT + SportHandHelper.creatSportFileName(0, targetFile),
                infos, SportHandHelper.getFileRefreshCount(sportPath));
    }

    public void clearData(long createTime) {
        // hasSportData and the refresh loop are left as they are; setHasSprotData and
        // setStopPreview change them.
        this.createTime = createTime;
        gpsInfos.clear();
        playIndex = 0;
        if (sportView != null) sportView.setGpsInfo(null);
    }

    public void setHasSprotData(boolean hasSportData) {
        this.hasSportData = hasSportData;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
        if (sportView != null) sportView.setSportType(sportType);
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public void setNeedShowTrack(boolean needShowTrack) {
        this.needShowTrack = needShowTrack;
    }

    public void setNeedShowTotal(boolean needShowTotal) {
        this.needShowTotal = needShowTotal;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setKeepQuality(boolean keepQuality) {
        this.keepQuality = keepQuality;
    }

    public void setPreviewView(boolean isPreviewView) {
        this.isPreviewView = isPreviewView;
    }

    public void setVideoMgr(VideoOperateService videoMgr) {
        this.videoMgr = videoMgr;
    }

    public void onDestry() {
        // The loop is stopped and every pending post is cleared, including load results not yet
        // delivered, and then the downloaded file is deleted.
        setStopPreview();
        handler.removeCallbacksAndMessages(null);
        deleteTempSportFile();
    }
}
