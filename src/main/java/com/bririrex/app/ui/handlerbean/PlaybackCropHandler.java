/*
 * Tracks a crop taken during playback across an ordered set of segment files, then cuts and joins
 * them into one saved video. The constructor registers the first file and its duration and fires
 * onStart, and addFile appends later segments until the handler stops. The crop begins offsetStart
 * into firstFile and ends at endTime in lastFile, where endTime is read from the player's current
 * time. computeDuration sums the kept length from these values, and concatVideo cuts the files by
 * them. Each of the three complete methods sets stopped once, which freezes endTime. saveFile runs
 * concatVideo on a background VRunnable and reports the outcome through onSaveResult.
 */
package com.bririrex.app.ui.handlerbean;

import android.net.Uri;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.file.FileCompatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 播放界面剪辑逻辑处理
 * 
 */
public class PlaybackCropHandler {
	/**
	 * Result of the last save. A non-null value makes saveFile return at once, and it is written
	 * from the saving thread.
	 */
	private volatile VVideo video;
    /**
     * Set on the calling thread and cleared on the saving thread, so it is volatile.
     */
    private volatile boolean saving;
    public String TAG = this.getClass().getSimpleName();
    /**
     * Segment path mapped to its duration, null until set; insertion order is the order the
     * segments are joined in.
     */
    private final LinkedHashMap<String,Long> files = new LinkedHashMap<>();
    private final PlaybackCropCallback callback;
    private final AbsMediaPlayerLib playerLib;
    
    /**
     * Same path as lastFile when only one segment has been added.
     */
    String firstFile;
    String lastFile;
    boolean stopped;
    /**
     * Used for the saved file's name and passed to onDurationCheck.
     */
    public final long start;
    /**
     * Position in firstFile where the crop begins.
     */
    public final long offsetStart;
    /**
     * Position in lastFile where the crop ends; addFile resets it to 0 and computeDuration(true)
     * sets it from the player, clamped to at least 0.
     */
    long endTime;
    /**
     * Cached result of getDuration, returned unchanged when computeDuration throws.
     */
    long lastDuration;
    boolean mute;
    
    public PlaybackCropHandler(AbsMediaPlayerLib playerLib, PlaybackCropCallback callback, long start, long offsetStart, String path, long dur) {
        this.playerLib = playerLib;
        this.start = start;
        this.offsetStart = offsetStart;
        this.callback = callback;
        // addFile must run first because setFileDuration ignores paths that are not yet in files.
        addFile(path);
        setFileDuration(path, dur);
        // Registering first lets onStart, fired just after, reach this handler through getHandler.
        callback.setHandler(this);
        reportCutStatistic();
        callback.onStart(true, this);
	}
    
    public void addFile(String file) {
        // A stopped handler, a null path and a path already added all leave the state unchanged.
        if(stopped) {
            return;
        }
        if(file == null) {
            return;
        }
        if(files.containsKey(file)) {
            return;
        }
        if(firstFile == null) {
            firstFile = file;
        }
        lastFile = file;
        files.put(file, null);
        // The previous endTime belonged to the old last file, so the new last segment starts at 0.
        endTime = 0;
    }
    

    VVideo copyToSavePath(Device dev, String tempPath) {
        try {
            VLog.d(TAG, "copyFileToSavePath start");
            long time = VideoOperateService.getVideoDuration(tempPath);
            // The measured duration is divided by 1000 before it becomes part of the file name.
            VVideo tempVideo = createVideo(dev, time/1000);
            File tempFile = new File(tempPath);
            if(tempFile.exists()) {
                // Returns null when the temp file is missing or the copy gives no Uri; exceptions
                // are logged and also give null.
                Uri resultUri = FileCompatUtils.copyToDCIMSpecified(tempPath, tempVideo.localUrl);
                VLog.d(TAG, "copyFileToSavePath:" + tempVideo);
                if (null != resultUri) {
                    return tempVideo;
                }
            }
            VLog.d(TAG, "copyFileToSavePath tempFile 不存在或者复制失败");
        } catch (Throwable throwable) {
            VLog.e(TAG, "copyFileToSavePath", throwable);
        }
        return null;
    }
    
    public void checkDuration() {
        callback.onDurationCheck(this, this.start, this.getDuration());
    }


    public void onHandlerEnd() {

    }

    /**
     * Example: with files A, B, C, A is cut from offsetStart to its end into part 1, B is used
     * whole, C is cut from 0 to endTime into part 2, and they are joined as A, B, C. Segments with
     * a null or zero duration, or missing on disk, are skipped.
     */
    private VVideo concatVideo(Device dev, boolean mute) throws Exception {
        String tempPath = StorageMgr.CACHE_PATH_TEMP_PLAYBACK + "final_concat";
        String mPart1Path = StorageMgr.CACHE_PATH_TEMP_PLAYBACK + "cutting_part_1";
        String mPart2Path = StorageMgr.CACHE_PATH_TEMP_PLAYBACK + "cutting_part_2";
        // Clears the outputs of any earlier save so stale files are not reused.
        FileUtils.deleteFile(tempPath);
        FileUtils.deleteFile(mPart1Path);
        FileUtils.deleteFile(mPart2Path);
        ArrayList<String> concats = new ArrayList<>();
        for(Map.Entry<String, Long> entry : files.entrySet()) {
            String path = entry.getKey();
            Long dur = entry.getValue();
            if(dur == null || dur == 0) {
                continue;
            }
            
            File file = new File(path);
            if(!file.exists()) {
                continue;
            }
            if (path.equals(firstFile) && path.equals(lastFile)) {
            	// A single segment is cut straight from offsetStart to endTime into the final
            	// path, with no join step.
            	return VideoOperateService.splitVideo(offsetStart, endTime, dur, path, tempPath, true) == 0 ? copyToSavePath(dev, tempPath) : null;
            } else if(path.equals(firstFile)) {
                // If a split does not return 0, that segment is left out of the join without an
                // error.
                if(VideoOperateService.splitVideo(offsetStart, dur, dur, path, mPart1Path, true) == 0) {
                    concats.add(mPart1Path);
                }
            } else if(path.equals(lastFile)) {
                if(VideoOperateService.splitVideo(0, endTime, dur, path, mPart2Path, true) == 0) {
                    concats.add(mPart2Path);
                }
            } else {
                concats.add(path);
            }  
        }
        // The joined file is copied to the save location only when concatVideo returns 0.
        return VideoOperateService.concatVideo(concats, tempPath, mute) == 0 ? copyToSavePath(dev, tempPath) : null;
    }
    
    /**
     * The stopped check makes the first of the three complete methods the only one that acts; this
     * one reports onFinish with isUserClick false.
     */
    public void completeByAuto() {
        if(stopped) {
            return;
        }
        stopped = true;
        computeDuration(true);
        callback.onFinish(this, false);
        onHandlerEnd();
    }
    
    /**
     * Passing true stops the handler without recomputing the duration and without firing onCancel.
     */
    public void completeByCancle(boolean called) {
        if(stopped) {
            return;
        }
        stopped = true;
        if(called) {
            return;
        }
        computeDuration(true);
		onHandlerEnd();
        callback.onCancel(this);
    }

    public void completeByUser() {
        if(stopped) {
            return;
        }
        stopped = true;
        computeDuration(true);
        callback.onFinish(this, true);
		onHandlerEnd();
    }
    
    VVideo createVideo(Device dev, long time) {
        // Name format is "L_" + start as yyyyMMddHHmmss + "_" + time, then "_A" for a post camera,
        // then ".mp4"; for example, time 45 gives "L_<stamp>_45.mp4".
        String displayFileName = "L_" + TimeUtils.format(start, "yyyyMMddHHmmss", false) + "_" +
                time + (dev.getCurOprDev().isPostCamDev() ? "_A" : "") + ".mp4";
        return new VVideo(displayFileName, dev.getCurOprDev());
    }
    
    /**
     * Example: offsetStart 10000, A 60000, B 30000, last file C with endTime 5000 gives 50000 +
     * 30000 + 5000 = 85000. With a single file, endTime 40000 gives 30000, and an endTime at or
     * below offsetStart adds 0.
     */
    long computeDuration(boolean recompute) {
        if (recompute) {
            endTime = playerLib.getCurTime();
            if (endTime < 0) {
                endTime = 0;
            }
        }
        long result = 0;
        for(Map.Entry<String, Long> entry : files.entrySet()) {
            String path = entry.getKey();
            Long dur = entry.getValue();
            
            // A null or non-positive duration is measured again and stored back, so later passes
            // and concatVideo use it.
            if (dur == null || dur <= 0) {
                //视频时长获取失败||正在播放时，获取时长
                dur = VideoOperateService.getVideoDuration(path);
                files.put(path, dur);
            }
            
            if(path.equals(firstFile) && path.equals(lastFile)) {
                if(endTime > offsetStart) {
                    result += endTime - offsetStart;
                }
            } else if(path.equals(firstFile)) {
                if(dur > offsetStart) {
                    result += dur - offsetStart;
                }
            } else if(path.equals(lastFile)){
                result += endTime;
            } else if(dur <= 0) {
                continue;
            } else {
                result += dur;
            }
            
        }
        return result;
    }

    /**
     * Adds the cut and download count events, then one duration bucket. Since the first matching
     * branch wins, exactly 30 s counts as 0–30; negative values and anything above 180 s add no
     * bucket.
     */
    void reportDurationStatistic() {
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_CUT));
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_AXIS_FINISH_TOTAL_DOWNLOAD));

        long duration = getDuration();
        // Integer division to seconds; for example, 45900 ms becomes 45, which falls in the 30–60
        // bucket.
        duration /= 1000;
        VLog.v(TAG, "video duration = " + duration);
        if (duration >= 0 && duration <= 30) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_0_TO_30));
        } else if (duration >= 30 && duration <= 60) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_30_TO_60));
        } else if (duration >= 60 && duration <= 90) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_60_TO_90));
        } else if (duration >= 90 && duration <= 120) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_90_TO_120));
        } else if (duration >= 120 && duration <= 150) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_120_TO_150));
        } else if (duration >= 150 && duration <= 180) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_150_TO_180));
        }
    }

    void reportCutStatistic() {
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_CUT));
    }
    
    public long getDuration() {
        try {
            // Before stopping, this re-reads the player position as endTime; after stopping, it
            // reuses the frozen endTime.
            lastDuration = computeDuration(!stopped);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return lastDuration;
    }
    
    public boolean isStop() {
        return stopped;
    }

	public void saveFile(final Device dev) {
        // Once a video field is set, or while a save is running, a second save does nothing.
        if(video != null || saving) {
            return;
        }
        // Set before the thread starts, so a second call made in the meantime returns at the
        // guard.
        saving = true;
        VRunnable runnable = new VRunnable(TAG + "_cutting_saving") {
			@Override
            public void vrun() {
                long startTime = System.currentTimeMillis();
                VVideo video = null;
                VVideo concatResult = null;
                try {
                    concatResult = concatVideo(dev, mute);
                    // The database insert and saveDownFile happen only when the copied output
                    // really exists.
                    if(concatResult != null && new File(concatResult.localUrl).exists()) {
                        reportDurationStatistic();
                        concatResult.isAssociateFile  =VerConstant.isSupportPostCam(dev);
                        AppLib.getInstance().localResMgr.videoDao.insert(concatResult);
                        video = (VVideo) AppLib.getInstance().localResMgr.saveDownFile(new File(concatResult.localUrl), true, dev);
                    }
                } catch (Throwable e) {
                   VLog.e(TAG, e);
                   // On an exception the result falls back to concatResult, which may be non-null
                   // even if the insert or saveDownFile failed.
                   video = concatResult;
                }
                long useTime = System.currentTimeMillis() - startTime;
                VLog.v(TAG, "start="+start+", lastDuration="+lastDuration+"saveUseTime:"+useTime);
                // Pads the whole save to at least 500 ms; for example, a 120 ms save sleeps 380
                // ms.
                if (useTime < 500) {
                    TimeUtils.sleep(500 - useTime);
                }
                // A null result leaves video null, so saveFile can be called again; a non-null
                // result blocks further saves.
                PlaybackCropHandler.this.video = video;
                saving = false;
        		callback.onSaveResult(PlaybackCropHandler.this, video);
			}
        };
        runnable.start();
	}

    public void setFileDuration(String file, long duration) {
        // Durations for paths not yet added are dropped, not stored.
        if(files.containsKey(file)) {
            files.put(file, duration);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
    
    @Override
    public String toString() {
        return "CropHandler{" +
                "start=" + start +
                ", lastDuration=" + lastDuration +
                '}';
    }
}
