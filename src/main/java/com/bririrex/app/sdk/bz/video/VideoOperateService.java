/*
 * Runs video jobs (compression, muting, audio replacement or mixing, transcoding,
 * quality-preserving copies, cover and frame extraction) on VThreadPool workers and reports them
 * through VideoOperateListener callbacks. Each job is keyed by a path string, usually the output
 * file, in two maps: listeners holds the callback and results holds a status of 0 queued, 1
 * running, 2 finished or 3 failed, which getOperateResult reads. Most jobs try VideoMcLib first
 * and report through MCVResamplerListener, falling back to VideoLib when allowed. Static helpers
 * build cache file names, probe resolution and duration, and rank quality. preInit must run before
 * any job, since it creates the maps.
 */
package com.bririrex.app.sdk.bz.video;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.video.VideoLib;
import com.bririrex.app.sdk.utils.video.VideoMcLib;
import com.bririrex.app.sdk.utils.video.mc.MediaHelper;
import com.bririrex.app.sdk.utils.video.mc.VideoResampler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 视屏处理服务
 */
public class VideoOperateService extends AbsService {
    static String TAG = "VideoOperateService";

    /**
     * Set by every constructor call, so the most recently built service wins; the static frame
     * extraction reads its listeners through this reference.
     */
    private static VideoOperateService instance;

    /**
     * Cache for isSuportMcLib: once the first existing file has been probed, isSuportMcLib holds
     * that answer for every later file until reSetTempData clears isCheckSuportMcLib.
     */
    private static boolean isCheckSuportMcLib;
    private static boolean isSuportMcLib;

    /**
     * Resolution fallbacks: getVideoResolution uses RESOLUTION_1080P when its default is empty,
     * and the boolean extractImgFromVideo passes RESOLUTION_720P as its default.
     */
    public static final String RESOLUTION_720P  = "1920x1080";
    public static final String RESOLUTION_1080P = "1920x1080";
    public static final String RESOLUTION_1440P = "2560x1440";
    public static final String RESOLUTION_SD    = "1920x1080";

    /**
     * Returned by the five-argument extractImgFromVideo when the video DAO counts two or more
     * thumbnail attempts for the file and the VideoLib retry did not return 0.
     */
    public static final int UNUSUAL_VIDEO   = 1118481;

    /**
     * Set when VideoMcLib.getImgFromVideo returns -3; only reSetTempData clears it, and nothing in
     * this class reads it.
     */
    public static boolean isMclicGetThumbParaFaild;

    /**
     * Both maps are created in preInit and keyed by the same path string; results keeps the last
     * status after the listener entry is removed, so callers can still poll it.
     */
    Map<String, VideoOperateListener> listeners;
    Map<String, Integer> results;
    /**
     * CROP_PRE prefixes extracted frames, COVER_SUF and its numbered variants end cover images,
     * and CROP_SUF ends the per-video cache directory; frame listings skip any name containing
     * COVER_SUF, which also excludes the numbered variants such as 0_temp_cover.jpeg.
     */
    public static final String CROP_PRE = "crop_";
    public static final String COVER_SUF = "_temp_cover.jpeg";
    public static final String COVER_SUF0 = "0_temp_cover.jpeg";
    public static final String COVER_SUF1 = "1_temp_cover.jpeg";
    public static final String COVER_SUF2 = "2_temp_cover.jpeg";

    public static final String CROP_SUF = "_vyoucrop_temp";
    /**
     * Shared by every software zip: set false before VideoLib starts and true when it returns or
     * throws, which ends the simulated progress loop.
     */
    boolean isZipVideoEnd = false;
    /**
     * Bitmap lists from the VideoMcLib frame extraction, keyed by input path; created in preInit
     * and emptied by reSetTempData.
     */
    private static Map<String,List<Bitmap>> tempBitmaps;

    /**
     * Models checked by isMcLibConpressGreenOnIOS together with a brand string.
     */
    private static String[] ALL_PHONE_CONPRESS_GREEN_MODELS = {"HUAWEI NXT-DL00", "HUAWEI NXT-AL10", "HUAWEI NXT-CL00", "HUAWEI NXT-TL00"};

    //是否正在提取视频截图，针点视频list
    private static boolean isExtractingImags = false;

    //是否强制关闭提取视频截图，针点视频list
    private static boolean isForceStopExtractingImgs = false;

    /**
     * Calling the constructor directly replaces the static instance; preInit still has to be
     * called before jobs are queued.
     */
    public VideoOperateService(Context context) {
        super(context);
        instance = this;
    }

    /**
     * Lazily creates the shared service; the lock covers only this method, not the constructor's
     * own assignment to instance.
     */
    public static synchronized VideoOperateService getinstance(Context context) {
        if(instance == null) {
            instance = new VideoOperateService(context);
        }
        return instance;
    }

    /**
     * Nothing is set up here or in initData; the maps are built in preInit.
     */
    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void preInit() {
        // Synchronized maps because workers on VThreadPool threads read and write them while
        // callers register and remove listeners.
        listeners = Collections.synchronizedMap(new HashMap<String, VideoOperateListener>());
        results = Collections.synchronizedMap(new HashMap<String, Integer>());
        tempBitmaps = Collections.synchronizedMap(new HashMap<String,List<Bitmap>>());
    }

    /**
     * A later registration for the same url replaces the earlier listener; null or empty urls and
     * null listeners are ignored.
     */
    public void registOprListener(String url, VideoOperateListener listener) {
        if(url==null||url.isEmpty()) {
            return;
        }
        if(listener==null) {
            return;
        }
        listeners.put(url, listener);
    }

    /**
     * Later callbacks that look the url up in listeners find nothing; the results entry is kept.
     */
    public void unRegistOprListener(String url) {
        if(url==null||url.isEmpty()) {
            return;
        }

        listeners.remove(url);
    }

    /**
     * Maps an external status code to one callback: 1 sends progress 0 with no payload, 2
     * onFinish, 3 onError, anything else nothing. The listener stays registered and results is not
     * updated.
     */
    public void noticeStatusChanged(String url, int status) {
        VideoOperateListener vl = listeners.get(url);
        if(vl==null) {
            return;
        }

        switch(status) {
        case 1:
            vl.onProgressChanged(url, 0, null);
            break;
        case 2:
            vl.onFinish(url);
            break;
        case 3:
            vl.onError(url);
            break;
        default:
            break;
        }
    }

    /**
     * For a path already inside a crop directory (it contains CROP_SUF) COVER_SUF is appended to
     * FileUtils.getFileNameNoEx of the path; otherwise the file's name plus COVER_SUF goes inside
     * getDefualtCropDir, which also creates that directory.
     */
    public static String getDefualtCoverfile(String file) {
        if(file==null) {
            return null;
        }

        if(file.contains(CROP_SUF)) {
            return FileUtils.getFileNameNoEx(file)+COVER_SUF;
        } else {
            return getDefualtCropDir(file)+"/"+FileUtils.getUrlFileName(file)+COVER_SUF;
        }

    }

    /**
     * Same rule as getDefualtCoverfile with COVER_SUF0; the 1 and 2 variants below differ only by
     * suffix.
     */
    public static String getDefualtCoverfile0(String file) {
        if(file==null) {
            return null;
        }

        if(file.contains(CROP_SUF)) {
            return FileUtils.getFileNameNoEx(file)+COVER_SUF0;
        } else {
            return getDefualtCropDir(file)+"/"+FileUtils.getUrlFileName(file)+COVER_SUF0;
        }

    }

    public static String getDefualtCoverfile1(String file) {
        if(file==null) {
            return null;
        }

        if(file.contains(CROP_SUF)) {
            return FileUtils.getFileNameNoEx(file)+COVER_SUF1;
        } else {
            return getDefualtCropDir(file)+"/"+FileUtils.getUrlFileName(file)+COVER_SUF1;
        }

    }

    public static String getDefualtCoverfile2(String file) {
        if(file==null) {
            return null;
        }

        if(file.contains(CROP_SUF)) {
            return FileUtils.getFileNameNoEx(file)+COVER_SUF2;
        } else {
            return getDefualtCropDir(file)+"/"+FileUtils.getUrlFileName(file)+COVER_SUF2;
        }

    }

    /**
     * Compression with optional quality preservation: the worker picks VideoMcLib when the engine
     * checks pass, else VideoLib with simulated progress, and with isKeepQuality set it refuses
     * VideoLib and fails instead.
     */
    private void zipVideo(final String inputFile, final String outputFile, final boolean isKeepQuality,
            final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        // Status 0 is visible to getOperateResult before the worker runs.
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("zipVideo" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                // The listener is read from the map, not from l, so the registration current when
                // the worker starts is the one used.
                VideoOperateListener vl = listeners.get(outputFile);
                int rst;
                boolean isMclib = false;
                results.put(outputFile, 1);
                if(vl!=null) {
                    // An interrupt request before start marks the job failed (3) without calling
                    // onError.
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    // VideoMcLib is used only when the file probe allows it, the device model is
                    // not on the listed set and, on software-decode devices, the file is not H265.
                    if (isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS() && isMclibConpreessVideo(inputFile)) {
                        isMclib = true;
                        rst = VideoMcLib.getInstance().zipVideo(inputFile, outputFile, isKeepQuality, new MCVResamplerListener(outputFile, vl, isKeepQuality));
                        VLog.v(TAG, "VideoMcLib.getInstance().zipVideo 111 rst = " + rst);
                        // Any code other than 0 and -5 counts as a VideoMcLib failure; -5 skips
                        // the VideoLib retry and, being non-zero, ends in the failure branch
                        // below.
                        if(rst != 0 && rst !=-5) {
                            // Keep-quality jobs never retry with VideoLib; they fail straight
                            // away.
                            if (isKeepQuality) {
                                results.put(outputFile, 3);
                                vl.onError(outputFile);
                                return;
                            }
                            VLog.v(TAG, "VideoLib.getInstance().zipVideo 111");
                            isMclib = false;
                            rst = VideoLib.getInstance().zipVideo(inputFile, outputFile);
                        }
                    } else if (isKeepQuality) {
                        results.put(outputFile, 3);
                        vl.onError(outputFile);
                        return;
                    } else {
                        VLog.v(TAG, "VideoLib.getInstance().zipVideo 2222" + "" + 0);
                        // Reset before starting the progress thread so a previous job's true value
                        // does not stop it immediately.
                        isZipVideoEnd = false;
                        // 软件压缩没有进度回调，模拟进度直到压缩结束
                        VThreadPool.start(new VRunnable("Update_zipvideo_prgs"){
                            int progress = 0;
                            final int maxProgress = 99;
                            @Override
                            public void vrun() {
                                // Each second adds a random 0 to 6 until progress passes 89, then
                                // 0 or 1, never reporting above 99; rolls of 6, 3 and 5 report 6,
                                // 9 and 14. The loop ends when isZipVideoEnd turns true or
                                // progress reaches 99; the real 100 comes from the worker.
                                while (!isZipVideoEnd && progress < maxProgress) {
                                    int slowDownRange = 10;
                                    if(progress > (maxProgress - slowDownRange)){
                                        int stepBound = 2;
                                        progress += (int)(Math.random() * stepBound);
                                    } else {
                                        int stepBound = 7;
                                        progress += (int)(Math.random() * stepBound);
                                    }
                                    if (vl != null) {
                                        vl.onProgressChanged(outputFile, progress > maxProgress ? maxProgress : progress, null);
                                    }
                                    VThreadUtil.sleep(1000L);
                                }
                            }
                        });
                        // VideoLib blocks this worker until done; only then is isZipVideoEnd set
                        // and 100 sent.
                        rst = VideoLib.getInstance().zipVideo(inputFile, outputFile);
                        isZipVideoEnd = true;
                        if (vl != null) {
                            vl.onProgressChanged(outputFile, 100, null);
                        }
                        isMclib = false;
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    // Also stops the progress thread when VideoLib throws.
                    isZipVideoEnd = true;
                    results.put(outputFile, 3);
                    if (vl != null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                VLog.v(TAG, "zipVideo rst = " + rst + ", isMclib = " + isMclib + ", listener = " + vl);
                // A VideoMcLib success returns without setting status 2 or calling onFinish;
                // MCVResamplerListener.onFinish does both and removes the listener when it is
                // invoked.
                if(rst==0) {
                    if (isMclib) {
                        return;
                    }
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                // Removed here on the normal path; results keeps the final status.
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * Writes to a new millisecond-named file in the input's crop directory and returns that path
     * at once, before the work is done; always uses VideoLib, with no quality choice and no
     * progress. A null or empty input returns null.
     */
    public String zipVideo(final String inputFile, final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()) {
            return null;
        }

        final String outputFile = getDefualtVideoTargetName(inputFile, false);
        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("zipVideo" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                int rst;
                results.put(outputFile, 1);
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    VLog.v(TAG, "VideoLib.getInstance().zipVideo 3333 ");
                    rst = VideoLib.getInstance().zipVideo(inputFile, outputFile);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                // Looked up again after the blocking call so a listener registered or removed
                // meanwhile is respected.
                vl = listeners.get(outputFile);

                if(rst==0) {
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });

        return outputFile;
    }

    /**
     * 根据参数选择静音、替换音频、混音、保持画质或压缩处理
     */
    public void zipVideo(final String inputFile, final String outputFile, final boolean isKeepQuality,
            final boolean isAddOverlay, final boolean mute, final String mixAudioFile, final long audioOffset, String resolution, final VideoOperateListener l) {
        // Mute with an audio file replaces audio (replaceAudio when keeping quality,
        // zipAndReplaceAudio otherwise); mute alone drops audio (muteVideo or zipAndMuteVideo); an
        // audio file without mute mixes it in (mixAudio or zipAndMixAudio); neither keeps quality
        // or compresses (keepVideoMaxQuality or the private zipVideo). isAddOverlay goes into the
        // parameter named isKeepQuality of every helper except mixAudio, and resolution reaches
        // only replaceAudio, muteVideo and keepVideoMaxQuality.
        VLog.d(TAG, "inputFile:" + inputFile);
        VLog.d(TAG, "zipOutputFile:" + outputFile);
        VLog.d(TAG, "isKeepQuality:" + isKeepQuality);
        VLog.d(TAG, "isAddOverlay:" + isAddOverlay);
        VLog.d(TAG, "mute:" + mute);
        VLog.d(TAG, "mixAudioFile:" + mixAudioFile);

        // Invalid paths return silently, after the parameters have been logged.
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(mute) {
            if(mixAudioFile!=null&&!mixAudioFile.isEmpty()) {
                if(isKeepQuality) {
                    replaceAudio(inputFile, outputFile, mixAudioFile, isAddOverlay, audioOffset,resolution, l);
                }else {
                    zipAndReplaceAudio(inputFile, outputFile, mixAudioFile, isAddOverlay, audioOffset, l);
                }
            } else {
                if(isKeepQuality) {
                    muteVideo(inputFile, outputFile, isAddOverlay, resolution,l);
                } else {

                    zipAndMuteVideo(inputFile, outputFile, isAddOverlay, l);
                }
            }
        } else {
            if(mixAudioFile!=null&&!mixAudioFile.isEmpty()) {
                if(isKeepQuality) {
                    mixAudio(inputFile, outputFile, mixAudioFile, audioOffset, l);
                } else {
                    zipAndMixAudio(inputFile, outputFile, mixAudioFile, isAddOverlay, audioOffset, l);
                }
            } else {
                if(isKeepQuality) {
                    keepVideoMaxQuality(inputFile, outputFile, isAddOverlay, resolution,l);
                } else {
                    zipVideo(inputFile, outputFile, isAddOverlay, l);
                }
            }
        }
    }

    /**
     * Returns 0 for a url that was never queued, the same value as a queued job; the catch also
     * yields 0.
     */
    public int getOperateResult(String url) {
        try{
            if(results.get(url)==null)
                return 0;
            return results.get(url);
        } catch(Exception e) {
            VLog.e(TAG, e);
            return 0;
        }
    }

    /**
     * Normally CACHE_PATH_TEMP plus the file name plus CROP_SUF; a path that already contains
     * CROP_SUF is mapped from its own FileUtils.getFileNameNoEx value instead. Each call creates
     * the directory if needed and a .nomedia file so Android's media scanner skips its images; a
     * failed .nomedia creation is only logged.
     */
    public static String getDefualtCropDir(String url) {
        if(url==null) {
            return null;
        }

        String cropDir = StorageMgr.CACHE_PATH_TEMP+FileUtils.getUrlFileName(url)+CROP_SUF;
        if(url.contains(CROP_SUF)) {
            cropDir = FileUtils.getFileNameNoEx(url)+CROP_SUF;
        }

        FileUtils.createIfNoExists(cropDir);
        File nomedia = new File(cropDir, ".nomedia");
        if(!nomedia.exists()) {
            try {
                new File(cropDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                VLog.e(TAG, e);
            }
        }

        return cropDir;
    }

    /**
     * 获取非裁剪视屏原本本地缓存路径
     */
    public static String getSrcVideoTargetName(String inputFile,boolean isSport) {
        // Builds a path in the crop directory with an f_sport_ prefix when isSport is set or the
        // name already has it, f_video_ otherwise, and the input's own extension.
        String fileNameNoEx =  SportUtils.getVideoNameNoExByPath(inputFile);
        String videoTag = "";
        if(isSport||FileUtils.getFileName(inputFile).contains("f_sport_")){
            videoTag = "f_sport_";
        } else {
            videoTag = "f_video_";
        }

        String outPutFile = getDefualtCropDir(inputFile)+"/"+videoTag+fileNameNoEx+"."
                +FileUtils.getFileExtension(inputFile);

        VLog.v(TAG, "getCropVideoTargetName newName:" + outPutFile);
        return outPutFile;
    }

    /**
     * Same naming as getSrcVideoTargetName with _H264 inserted before the extension.
     */
    public static String getTempH264VideoTargetName(String inputFile,boolean isSport) {
        String fileNameNoEx =  SportUtils.getVideoNameNoExByPath(inputFile);
        String videoTag = "";
        if(isSport||FileUtils.getFileName(inputFile).contains("f_sport_")){
            videoTag = "f_sport_";
        } else {
            videoTag = "f_video_";
        }

        String outPutFile = getDefualtCropDir(inputFile)+"/"+videoTag+fileNameNoEx+"_H264."
                +FileUtils.getFileExtension(inputFile);

        VLog.v(TAG, "getTempH264VideoTargetName newName:" + outPutFile);
        return outPutFile;
    }


    /**
     * 裁剪时，根据起始点获取目标文件名
     *
     * @param inputFile 原文件名
     * @param startTime 起始点
     * @param endTime   结束点
     * @return 根据起始点获取目标文件名
     */
    public static String getCropVideoTargetName(String inputFile, long startTime, long endTime) {
        VLog.v(TAG, "getCropVideoTargetName input:" + inputFile);
        VVideo video = new VVideo(FileUtils.getFileName(inputFile), FileUtils.getFileUrlNoName(inputFile) +
                "/");
        // createTime plus startTime is formatted as yyyyMMddHHmmss in the default time zone, then
        // the clip length in whole seconds is appended; an ordinary source yields
        // f_share_<stamp>_<seconds> and an H265 source gets _H before the extension.
        long st = video.createTime + startTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

        String stStr = sdf.format(st);

        String videoTag = "";
        if(FileUtils.getFileName(inputFile).contains("f_sport_")){
            videoTag = "f_sport_";
        } else {
            videoTag = "f_share_";
        }
        // Integer division truncates: startTime 2000 and endTime 7500 give 5, not 5.5.
        int thumbDura = (int) ((endTime-startTime)/1000);

        String fileNameNoEx = videoTag + stStr + "_" + thumbDura;
        if (SportUtils.isH265VideoFile(FileUtils.getFileName(inputFile))) {
            fileNameNoEx += "_H";
        }
        String outPutFile = getDefualtCropDir(inputFile)+"/"+fileNameNoEx+"."
                +FileUtils.getFileExtension(inputFile);

        VLog.v(TAG, "getCropVideoTargetName new:" + outPutFile);
        return outPutFile;
    }

    /**
     * Grabs the frame at time 0 into outputFile at the requested size; unlike the other jobs there
     * is no interrupt check before onStart.
     */
    public void getVideoCover(final String inputFile, final String outputFile, final int targetWidth, final int targetHeight, final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("getVideoCover" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                int rst = 0;
                results.put(outputFile, 1);
                if(vl!=null) {

                    vl.onStart(outputFile);
                }
                try {
                    rst = extractImgFromVideo(inputFile, outputFile, targetWidth,
                            targetHeight, 0);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    // The catch path looks up and reports by outputFile, the same key used at
                    // registration.
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                vl = listeners.get(outputFile);

                // extractImgFromVideo reports success as 0; UNUSUAL_VIDEO and any other code mark
                // the job failed.
                if(rst==0) {
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * 视频裁剪
     */
    public static int splitVideo(long startTime, long endTime, long duration, String inputFile, String outPutFile, boolean isAudio) {
        // Times are milliseconds turned into seconds. With isAudio set it passes the start and the
        // span, so 2000 to 5000 gives 2.0 and 3.0. Otherwise a range starting at 0 passes endTime
        // and the rest (end 3000 of 10000 gives 3.0 and 7.0), a range reaching duration passes 0
        // and startTime, and a middle range calls delVideo with both bounds. Exceptions return -1.
        VLog.v(TAG, "inputFile=" + inputFile + ",outPutFile=" + outPutFile + ",isInclude=" + isAudio);
        try {
            if(isAudio) {
                return VideoLib.getInstance().splitVideo(startTime/1000f, (endTime-startTime)/1000f, inputFile, outPutFile);
            }else {
                if (startTime == 0) {
                    return VideoLib.getInstance().splitVideo(endTime / 1000f, (duration - endTime) / 1000f,
                            inputFile, outPutFile);
                } else if (endTime == duration) {
                    return VideoLib.getInstance().splitVideo(0, startTime / 1000f, inputFile,
                            outPutFile);
                } else {
                    return VideoLib.getInstance().delVideo(startTime / 1000f,
                            endTime / 1000f, inputFile, outPutFile);
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * 视频拼接
     */
    public static int concatVideo(ArrayList<String> paths, String output, boolean isDelteBg) {
        // Reports 0 whenever VideoConcatUtil.startConcat returns without throwing; any Throwable,
        // errors included, gives -1.
        try {
            VLog.d(TAG, "concatVideo isMute:" + isDelteBg);
            VideoConcatUtil.startConcat(paths, output, isDelteBg);
            return 0;
        } catch (Throwable e){
            VLog.e(TAG, "concatVideo: " + e);
            return -1;
        }
    }

    /**
     * 获取视频指定时间的画面
     */
    public static int extractImgFromVideo(String inputFile, String outPutFile, int targetWidth,
                                   int targetHeight, long timeMs) {
        // Turns pixel sizes and milliseconds into the string and seconds form: 96, 54 and 1500
        // become "96x54" and 1.5.
        String relution = targetWidth + "x" + targetHeight;
        return extractImgFromVideo(inputFile, outPutFile, relution, timeMs / 1000f);
    }

    public static Bitmap extractImgFromVideo(String share, float time) {
        // Divides time by 1000 before handing it to VideoMcLib, so 1500 becomes 1.5.
        return VideoMcLib.getInstance().extractImgFromVideo(share, time / 1000f);
    }

    public static int extractImgFromVideo(String inputFile, String outPutFile, String relution, float timeSec) {
        // Always enables the VideoLib retry for files flagged by the thumbnail counter.
        return extractImgFromVideo(inputFile,outPutFile,relution,timeSec,true);
    }

    public static int extractImgFromVideo(String inputFile, String outPutFile, String relution, float timeSec, boolean isLib) {
        // Files the DAO counts at two or more thumbnail attempts skip VideoMcLib: they get one
        // VideoLib try when isLib is set and otherwise UNUSUAL_VIDEO.
        int num = AppLib.getInstance().localResMgr.videoDao.checkThumbCreateNum(inputFile);
        if(num >=2){
            if(isLib) {
                VLog.v(TAG, "extractImgFromVideo num >= 2 ");
                try {
                    int result = VideoLib.getInstance()
                            .extractImgFromVideo(inputFile, outPutFile, relution, timeSec);
                    if(result == 0) {
                        return result;
                    }
                } catch (Exception e) {
                    VLog.e(TAG,e.toString());
                }
            }
            return UNUSUAL_VIDEO;
        }

        if (isSuportMcLib(inputFile)) {
            // VideoMcLib takes microseconds here, so 1.5 seconds becomes 1500000. A -3 result sets
            // the static flag and, like any non-zero result, continues to VideoLib.
            int rst = VideoMcLib.getImgFromVideo(inputFile, outPutFile, (long)(timeSec*1000f*1000f));
            if(rst == 0){
                return rst;
            }else if(rst == -3){
                isMclicGetThumbParaFaild = true;
                VLog.i(TAG,"isMclicGetThumbParaFaild:mdec out of service");
            }
        }

        return VideoLib.getInstance()
                .extractImgFromVideo(inputFile, outPutFile, relution, timeSec);
    }

    /**
     * 获取视频指定时间的画面
     */
    public static boolean extractImgFromVideo(String inputFile, String outPutFile, long timeMs) {
        // Deleting first makes the existence checks reflect this call only. VideoMcLib's return
        // value is ignored; the output file existing is the success test. The VideoLib path
        // divides longs, so 1500 ms becomes 1 second. Any Throwable yields false.
        try {
            FileUtils.deleteFile(outPutFile);
            if (isSuportMcLib(inputFile)) {
                VideoMcLib.getImgFromVideo(inputFile, outPutFile, timeMs * 1000);
                File outPutImgFile = new File(outPutFile);
                if (outPutImgFile.exists()) {
                    return true;
                }
            }
            String relution = getVideoResolution(inputFile, RESOLUTION_720P);
            VideoLib.getInstance()
                    .extractImgFromVideo(inputFile, outPutFile, relution, timeMs / 1000);
            File outPutImgFile = new File(outPutFile);
            return outPutImgFile.exists();
        }catch (Throwable e){
            return false;
        }
    }

    public static List<Bitmap> extractImgsFromVideo(float sc,
                                                    final String inputFile, final VideoOperateListener l){
        VLog.v(TAG, "extractImgsFromVideo by VideoMcLib:");
        // Returns an empty list for a missing, non-video or empty path, the cached list when one
        // exists (sent whole to the listener at progress 100), or a new list that is then cached
        // under inputFile.
        List<Bitmap> list = new ArrayList<Bitmap>();
        if(inputFile==null||inputFile.isEmpty()
                ||!FileUtils.isVideo(inputFile)) {
            return list;
        }

        File tempFile = new File(inputFile);
        if(!tempFile.exists()){
            return list;
        }

        list = getTempBitmap(inputFile);
        if(list != null){
            if(l!=null){
                l.onProgressChanged(inputFile, 100, list);
            }
            VLog.v(TAG,"VideoMcLib:temp bitmap exsit:"+inputFile);
            return list;
        }
        list = new ArrayList<Bitmap>();

        VLog.v(TAG, "VideoMcLib:extractImgsFromVideo:" + inputFile);

        long startTime = System.currentTimeMillis();
        VLog.v(TAG, "VideoMcLib:extractImgsFromVideo start: " + startTime);
        // Each extracted bitmap is passed to the listener as it arrives, always with progress 100.
        list.addAll(VideoMcLib.getInstance().extractImgsFromVideo(sc,inputFile, true,
                new VideoMcLib.OnExtractImgListener() {
            @Override
            public void onExtractImg(Bitmap imgBitmap) {
                if(l != null){
                    l.onProgressChanged(inputFile, 100, imgBitmap);
                }
            }
        }));
        // tempBitmaps comes from preInit, so this put relies on it having run.
        tempBitmaps.put(inputFile,list);

        long endTime = System.currentTimeMillis();
        VLog.v(TAG,
                "VideoMcLib extractImgsFromVideo end:cost-"
                        + (endTime - startTime));

        return list;
    }

    public static String[] extractImgsFromVideo(float sc, String inputFile, String saveToPath, VideoOperateListener l)
            throws Exception {
        if (inputFile == null || inputFile.isEmpty()
                || !FileUtils.isVideo(inputFile)) {
            return null;
        }

        File tempFile = new File(inputFile);
        if (!tempFile.exists()) {
            return null;
        }
        // This static flag lets stopExtractImges only arm the stop request while an extraction is
        // running. Both flags are cleared on every exit path below.
        isExtractingImags = true;

        long startTime = System.currentTimeMillis();
        VLog.v(TAG, "extractImgsFromVideo:" + inputFile + ", l = " + l);
        VLog.v(TAG, "extractImgsFromVideo start: " + startTime);

        String cropDir = null;
        if (saveToPath != null && !saveToPath.isEmpty()) {
            cropDir = saveToPath + "/" + FileUtils.getUrlFileName(inputFile) + CROP_SUF;
        } else {
            cropDir = getDefualtCropDir(inputFile);
        }
        FileUtils.createIfNoExists(cropDir);
        String outPutImg = cropDir + "/" + CROP_PRE;
        // Seven frames, crop_00.jpeg to crop_06.jpeg at 96x54, taken at i*sc seconds; sc 2 gives
        // 0, 2, up to 12. Progress reported is (i+1)*10, from 10 to 70.
        for (int i = 0; i < 7; i++) {
            if (l == null) {
                // With no listener given it uses the one registered under inputFile on the static
                // instance, checked again on each pass until one is found.
                l = instance.listeners.get(inputFile);
            }

            if (l != null && l.interrupt()) {
                isExtractingImags = false;
                isForceStopExtractingImgs = false;
                throw new Exception("extractImgsFromVideo end failed.");
            }

            String img = outPutImg + "0" + i + ".jpeg";

            VLog.v(TAG, "VideoLib.getInstance().isOprating = " + VideoLib.getInstance().isOprating + ", isForceStopExtractingImgs = " + isForceStopExtractingImgs);
            // Stops before each frame if VideoLib is busy with another operation or a stop was
            // requested; the thrown exception is how getVideoThum learns of it.
            if (VideoLib.getInstance().isOprating || isForceStopExtractingImgs) {
                VLog.e(TAG, "VideoLib.getInstance().isOprating, stop.");
                isExtractingImags = false;
                isForceStopExtractingImgs = false;
                throw new Exception("extractImgsFromVideo end failed.");
            }

            int rst = VideoLib.getInstance().extractImgFromVideo(inputFile, img, "96x54", i * sc);
            VLog.v(TAG, "l != null : " + (l != null));
            if (l != null) {
                l.onProgressChanged(inputFile, (i + 1) * 10, img);
            }

            // After a 100 ms pause the same checks run again, and a -5 result also aborts.
            TimeUtils.sleep(100);
            if (rst == -5 || VideoLib.getInstance().isOprating || isForceStopExtractingImgs) {
                VLog.v(TAG, "rst = " + rst + ", isOprating = " + VideoLib.getInstance().isOprating + ", isForceStopExtractingImgs = " + isForceStopExtractingImgs);
                isExtractingImags = false;
                isForceStopExtractingImgs = false;
                throw new Exception("extractImgsFromVideo end failed.");
            }

        }
        isExtractingImags = false;
        isForceStopExtractingImgs = false;

        long endTime = System.currentTimeMillis();
        VLog.v(TAG,
                "extractImgsFromVideo end:cost-"
                        + (endTime - startTime));

        // Other jpeg files already in the directory are returned too, and their order follows
        // File.list, which is unspecified.
        File dir = new File(cropDir);
        if (!(dir.exists() && dir.isDirectory())) {
            return null;
        }
        boolean rst = false;
        // Returns full paths of the jpeg entries in the directory, covers excluded; null means
        // no jpeg besides covers was found.
        List<String> imgList = new ArrayList<String>();
        String[] imgs = dir.list();
        if (imgs != null) {
            for (int i = 0; i < imgs.length; i++) {
                if (!imgs[i].contains(COVER_SUF) && imgs[i].endsWith(".jpeg")) {
                    imgList.add(cropDir + "/" + imgs[i]);
                    rst = true;
                }
            }
        }

        return rst ? imgList.toArray(new String[imgList.size()]) : null;
    }

    /**
     * Lists the jpeg frames already in the default crop directory without extracting anything;
     * null for a bad input, a missing directory or no frames. Calling it creates the directory
     * through getDefualtCropDir.
     */
    public static String[] extractVideoLocalImg(String inputFile){
        if (inputFile == null || inputFile.isEmpty()
                || !FileUtils.isVideo(inputFile)) {
            return null;
        }

        File tempFile = new File(inputFile);
        if (!tempFile.exists()) {
            return null;
        }

        String cropDir = getDefualtCropDir(inputFile);
        File dir = new File(cropDir);
        if (!(dir.exists() && dir.isDirectory())) {
            return null;
        }

        boolean rst = false;
        List<String> imgList = new ArrayList<String>();
        String[] imgs = dir.list();
        if (imgs != null) {
            for (int i = 0; i < imgs.length; i++) {
                if (!imgs[i].contains(COVER_SUF) && imgs[i].endsWith(".jpeg")) {
                    imgList.add(cropDir + "/" + imgs[i]);
                    rst = true;
                }
            }
        }

        return rst ? imgList.toArray(new String[imgList.size()]) : null;
    }

    /**
     * A stop asked while no extraction runs is dropped, so it cannot abort a later one.
     */
    public static void stopExtractImges(){
        VLog.v(TAG,"stopExtractImges isExtractingImags = " + isExtractingImags);
        if(isExtractingImags){
            isForceStopExtractingImgs = true;
        }
    }

    /**
     * Runs the file-based frame extraction on a worker keyed by inputFile. An interrupt before
     * start returns with status still 0 and no callback. The returned frame paths are discarded;
     * only an exception marks failure.
     */
    public void getVideoThum(final float sc, final String inputFile, final String saveToPath, final VideoOperateListener l){
        if(inputFile==null||inputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(inputFile, l);
        }
        results.put(inputFile, 0);
        VThreadPool.start(new VRunnable("getVideoThum" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(inputFile);
                if(vl!=null) {
                    if(vl.interrupt()) {
                        return;
                    }
                    vl.onStart(inputFile);
                }

                results.put(inputFile, 1);

                try {
                    extractImgsFromVideo(sc, inputFile, saveToPath,vl);
                }catch (Exception e){
                    VLog.e(TAG,e);
                    results.put(inputFile, 3);
                    vl = listeners.get(inputFile);
                    if(vl!=null) {
                        vl.onError(inputFile);
                        listeners.remove(inputFile);
                    }
                    return;
                }

                // Success reaches the listener only if one is still registered; the entry is
                // removed after onFinish.
                results.put(inputFile, 2);
                vl = listeners.get(inputFile);
                if(vl!=null) {
                    vl.onFinish(inputFile);
                    listeners.remove(inputFile);
                }
            }
        });

    }

    /**
     * Names the file by the current millisecond plus the input's extension, either beside the
     * input or in its crop directory, which this creates; two calls in the same millisecond give
     * the same name.
     */
    public static String getDefualtVideoTargetName(String inputFile, boolean defaultPath) {
        if(defaultPath) {
            return FileUtils.getFileUrlNoName(inputFile)+"/"+System.currentTimeMillis()+"."
                    +FileUtils.getFileExtension(inputFile);
        } else {
            return getDefualtCropDir(inputFile)+"/"+System.currentTimeMillis()+"."
                    +FileUtils.getFileExtension(inputFile);
        }

    }

    /**
     * Passes the overlay bitmap straight to VideoMcLib; stopAddOverlayBitmap calls its stop.
     */
    public void setAddOverlayBitmap(Bitmap bitmap){
        VideoMcLib.getInstance().setAddOverlayBitmap(bitmap);
    }

    /**
     * 视屏保持原画质量，只是合成bgm
     */
    public void mixAudio(final String inputFile, final String outputFile, String mixAudioFile, final long audioOffset, final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("mixAudio" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                int rst;
                results.put(outputFile, 1);
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    // VideoLib only; the offset is divided by 1000 as a float, so 1500 becomes
                    // 1.5.
                    rst = VideoLib.getInstance().mixAudio(inputFile, mixAudioFile, outputFile, audioOffset/1000.0f);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                vl = listeners.get(outputFile);

                if(rst==0) {
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * 先压缩，再合成bgm
     */
    public void zipAndMixAudio(final String inputFile, final String outputFile, String mixAudioFile, boolean isKeepQuality, final long audioOffset, final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("zipAndMixAudio" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                results.put(outputFile, 1);
                int rst;
                boolean isMclib = false;
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    // Same engine choice and retry rules as the private zipVideo, without
                    // simulated progress.
                    if(isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS() && isMclibConpreessVideo(inputFile)){
                        isMclib = true;
                        // VideoMcLib gets audioOffset as given, while both VideoLib calls get it
                        // divided by 1000.
                        rst = VideoMcLib.getInstance().zipAndMixAudio(inputFile, mixAudioFile, outputFile, audioOffset, isKeepQuality, new MCVResamplerListener(outputFile, vl, isKeepQuality));
                        if(rst != 0 && rst !=-5) {
                            if (isKeepQuality) {
                                results.put(outputFile, 3);
                                vl.onError(outputFile);
                                return;
                            }
                            isMclib = false;
                            rst = VideoLib.getInstance().zipAndMixAudio(inputFile, mixAudioFile, outputFile, audioOffset / 1000.0f);
                        }
                    } else if(isKeepQuality){
                        results.put(outputFile, 3);
                        vl.onError(outputFile);
                        return;
                    } else {
                        isMclib = false;
                        rst = VideoLib.getInstance().zipAndMixAudio(inputFile, mixAudioFile, outputFile, audioOffset / 1000.0f);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                vl = listeners.get(outputFile);

                if(rst==0) {
                    if (isMclib) {
                        return;
                    }
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * Two-file concat straight through VideoLib, returning its code.
     */
    public static int concatVideo(String inputFile1, String inputFile2, String destFile) {
        return VideoLib.getInstance().concatVideo(inputFile1, inputFile2, destFile);
    }

    /**
     * 软解码时，H265视频不使用VideoMcLib压缩
     */
    public boolean isMclibConpreessVideo(String inputFile){
        // On software-decode devices H265 files are kept off VideoMcLib; any other decode mode
        // allows every file.
        if(PhoneMgr.supportHardDecode == PhoneMgr.SF_DECODE) {
            return !SportUtils.isH265VideoFile(FileUtils.getFileName(inputFile));
        }else{
            return true;
        }
    }

    /**
     * Parses WIDTHxHEIGHT in either orientation: "1440x2560" passes because the larger side is at
     * least 2560 and the smaller at least 1440, while "2560x1080" fails. Empty, unsplittable or
     * non-numeric input gives false.
     */
    public static boolean isVideoRelutionHigherThan2K(String relution) {
        VLog.v(TAG, "relution=" + relution);
        if (StringUtils.isEmpty(relution)) {
            return false;
        }

        if (!relution.contains("x")) {
            return false;
        }

        String[] temp = relution.split("x");
        if (temp == null || temp.length < 2) {
            return false;
        }

        int[] wh = new int[2];
        try {
            wh[0] = Integer.parseInt(temp[0]);
            wh[1] = Integer.parseInt(temp[1]);
        } catch (Exception e) {
            VLog.e(TAG, e);
            return  false;
        }
        VLog.v(TAG, "wh[0]=" + wh[0] + ",wh[1]=" + wh[1]);

        //首先保证宽高都要大于2K
        if (Math.max(wh[0], wh[1]) >= 2560 && Math.min(wh[0], wh[1]) >= 1440) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取视频分辨率，以string形式返回
     */
    public static String getVideoResolution(String videoPath, String defaultValue) {
        // The default (RESOLUTION_1080P if empty) is replaced by MediaHelper's width and height
        // when VideoMcLib support is cached as true and both are non-zero, otherwise by the
        // "resolution" column of the newest MediaStore row for this path. Exceptions from
        // MediaHelper are swallowed.
        String resolution = defaultValue;
        if(StringUtils.isEmpty(resolution)) {
            resolution = RESOLUTION_1080P;
        }
        if(videoPath == null||videoPath.isEmpty()) {
            return resolution;
        }

        if(isSuportMcLib(videoPath)) {
            try {
                Uri uri = Uri.parse("file://"+videoPath);
                int w = MediaHelper.GetWidth(uri);
                int h = MediaHelper.GetHeight(uri);
                if(w != 0 && h != 0) {
                    resolution = w+"x"+h;
                    return resolution;
                }
            } catch(Exception e) {

            }
        }

        String selection = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = new String[] {
                videoPath
        };
        // The limit is appended to the sort-order string so only the newest matching row is asked
        // for.
        String orderBy = MediaStore.Video.Media.DATE_ADDED + " desc " + "limit 0, 1";

        Cursor cursor = AppLib.getInstance().appContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                selection, selectionArgs, orderBy);
        if(cursor!=null) {
            if (cursor.moveToNext()) {
                resolution = cursor.getString(cursor.getColumnIndex("resolution"));
            }
            cursor.close();
        }
        VLog.v(TAG, "resolution="+resolution);

        return resolution;
    }

    /**
     * Missing files return false without touching the cache. Otherwise the first probe's
     * MediaHelper.isSupport result is reused for every later file until reSetTempData.
     */
    public static boolean isSuportMcLib(String inputFile){
        if(!FileUtils.isFileExist(inputFile)) {
            VLog.v(TAG, "isSuportMcLib url unexist:" + inputFile);
            return false;
        }

        if(isCheckSuportMcLib){
            VLog.i(TAG, "isSuportMcLib:" + isSuportMcLib);
            return isSuportMcLib;
        }
        isSuportMcLib = MediaHelper.isSupport(inputFile);
        isCheckSuportMcLib = true;
        return isSuportMcLib;
    }

    /**
     * Clears the frame-bitmap cache and both probe flags, so the next isSuportMcLib call probes
     * again.
     */
    public static void reSetTempData(){
        if(tempBitmaps != null){
            tempBitmaps.clear();
        }
        isCheckSuportMcLib = false;
        isMclicGetThumbParaFaild = false;
    }

    /**
     * Null when preInit has not run or nothing is cached for the path.
     */
    public static List<Bitmap> getTempBitmap(String inputFile){
        List<Bitmap> tempBitmap = null;
        if(tempBitmaps != null){
            tempBitmap = tempBitmaps.get(inputFile);
        }
        return tempBitmap;
    }

    /**
     * VideoMcLib-only transcoding: when the engine checks fail it records -1 and reports failure,
     * and a VideoMcLib failure is not retried. MCVResamplerListener gets false as its third
     * argument, so its onError stays silent and failure is reported from this worker.
     */
    public void transcodingVideo(final String inputFile, final String outputFile, final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("transcodingVideo" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                results.put(outputFile, 1);
                int rst;
                boolean isMclib = false;
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }

                try {
                    if(isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS()&& isMclibConpreessVideo(inputFile)) {
                        isMclib = true;
                        rst = VideoMcLib.getInstance().transcodingVideoInner(inputFile, outputFile, new MCVResamplerListener(outputFile, vl, false));
                        VLog.v(TAG, "VideoMcLib.getInstance().zipVideo 111 rst = " + rst);
                    } else {
                        rst = -1;
                        isMclib = false;
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }
                vl = listeners.get(outputFile);

                VLog.v(TAG, "zipVideo rst = " + rst + ", isMclib = " + isMclib + ", listener = " + vl);
                if(rst==0) {
                    if (isMclib) {
                        return;
                    }
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * 先压缩，再删除音频
     */
    private void zipAndMuteVideo(final String inputFile, final String outputFile, final boolean isKeepQuality, final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("zipAndMuteVideo" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                results.put(outputFile, 1);
                int rst;
                boolean isMclib = false;
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    // Same structure as zipAndMixAudio: VideoMcLib first, VideoLib.zipAndMuteVideo
                    // on failure unless isKeepQuality is set.
                    if(isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS() && isMclibConpreessVideo(inputFile)){
                        isMclib = true;
                        rst = VideoMcLib.getInstance().zipAndMuteVideo(inputFile, outputFile, isKeepQuality, new MCVResamplerListener(outputFile, vl, isKeepQuality));
                        if(rst!= 0 && rst !=-5){
                            if (isKeepQuality) {
                                results.put(outputFile, 3);
                                vl.onError(outputFile);
                                return;
                            }
                            isMclib = false;
                            rst = VideoLib.getInstance().zipAndMuteVideo(inputFile,outputFile);
                        }
                    }else if(isKeepQuality){
                        results.put(outputFile, 3);
                        vl.onError(outputFile);
                        return;
                    }else{
                        isMclib = false;
                        rst = VideoLib.getInstance().zipAndMuteVideo(inputFile,outputFile);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                vl = listeners.get(outputFile);

                if(rst==0) {
                    if (isMclib) {
                        return;
                    }
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * 视屏保持原画质量，只是删除音频
     */
    private void muteVideo(final String inputFile, final String outputFile, final boolean isKeepQuality, String relution,final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("MuteVideo" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                results.put(outputFile, 1);
                int rst;
                boolean isMclib = false;
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    if(isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS()&& isMclibConpreessVideo(inputFile)){
                        // Even with VideoMcLib available, a job not keeping quality whose
                        // resolution ranks below 3 goes to VideoLib: "1280x720" ranks 2 and takes
                        // VideoLib, "1920x1080" ranks 3 and takes VideoMcLib.
                        if(!isKeepQuality&&getVideoQualityByRelution(relution)<3){
                            isMclib = false;
                            rst = VideoLib.getInstance().muteVideo(inputFile,outputFile);
                        }else{
                            isMclib = true;
                            try {
                                rst = VideoMcLib.getInstance().muteVideo(inputFile, outputFile, isKeepQuality, new MCVResamplerListener(outputFile, vl, isKeepQuality));
                            } catch (Exception e) {
                                VLog.e(TAG, e.toString());
                                // An exception from VideoMcLib becomes -6, which counts as failure
                                // and allows the VideoLib retry when quality need not be kept.
                                rst = -6;
                            }
                            if(rst != 0 && rst !=-5){
                                if (isKeepQuality) {
                                    results.put(outputFile, 3);
                                    vl.onError(outputFile);
                                    return;
                                }

                                isMclib = false;
                                rst = VideoLib.getInstance().muteVideo(inputFile,outputFile);
                            }
                        }
                    }else if(isKeepQuality){
                        results.put(outputFile, 3);
                        vl.onError(outputFile);
                        return;
                    }else{
                        isMclib = false;
                        rst = VideoLib.getInstance().muteVideo(inputFile,outputFile);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                vl = listeners.get(outputFile);

                if(rst==0) {
                    if (isMclib) {
                        return;
                    }
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * 视屏保持原画质量，只是音频替换
     */
    private void replaceAudio(final String inputFile, final String outputFile, final String mixAudioFile, final boolean isKeepQuality, final long audioOffset, String relution,final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("replaceAudio" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                results.put(outputFile, 1);
                int rst;
                boolean isMclib = false;
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    if(isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS()&& isMclibConpreessVideo(inputFile)){
                        // Same resolution rule as muteVideo; here both engines get the offset in
                        // seconds.
                        if(!isKeepQuality&&getVideoQualityByRelution(relution)<3){
                            isMclib = false;
                            rst = VideoLib.getInstance().replaceAudio(inputFile,mixAudioFile,outputFile,audioOffset/1000.0f);
                        }else{
                            isMclib = true;
                            try {
                                rst = VideoMcLib.getInstance().replaceAudio(inputFile, mixAudioFile, outputFile, audioOffset / 1000.0f, isKeepQuality, new MCVResamplerListener(outputFile, vl, isKeepQuality));
                            } catch (Exception e) {
                                VLog.e(TAG, e.toString());
                                rst = -6;
                            }
                            if(rst!= 0&&rst !=-5) {
                                if (isKeepQuality) {
                                    results.put(outputFile, 3);
                                    vl.onError(outputFile);
                                    return;
                                }
                                isMclib = false;
                                rst = VideoLib.getInstance().replaceAudio(inputFile, mixAudioFile, outputFile, audioOffset / 1000.0f);
                            }
                        }
                    } else if(isKeepQuality){
                        results.put(outputFile, 3);
                        vl.onError(outputFile);
                        return;
                    } else {
                        isMclib = false;
                        rst = VideoLib.getInstance().replaceAudio(inputFile, mixAudioFile, outputFile, audioOffset/1000.0f);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                vl = listeners.get(outputFile);

                if(rst==0) {
                    if (isMclib) {
                        return;
                    }
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }

    /**
     * 先压缩，再替换音频
     */
    private void zipAndReplaceAudio(final String inputFile, final String outputFile, final String mixAudioFile, final boolean isKeepQuality, final long audioOffset, final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }

        if(l!=null) {
            listeners.put(outputFile, l);
        }
        results.put(outputFile, 0);
        VThreadPool.start(new VRunnable("zipAndReplaceAudio" + ":" + FileUtils.getFileName(inputFile)) {
            @Override
            public void vrun() {
                VideoOperateListener vl = listeners.get(outputFile);
                results.put(outputFile, 1);
                int rst;
                boolean isMclib = false ;
                if(vl!=null) {
                    if(vl.interrupt()) {
                        results.put(outputFile, 3);
                        return;
                    }
                    vl.onStart(outputFile);
                }
                try {
                    if(isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS()&& isMclibConpreessVideo(inputFile)){
                        isMclib = true;
                        // As in zipAndMixAudio, VideoMcLib gets the raw offset and VideoLib the
                        // offset divided by 1000.
                        rst = VideoMcLib.getInstance().zipAndReplaceAudio(inputFile, mixAudioFile, outputFile, audioOffset, isKeepQuality, new MCVResamplerListener(outputFile, vl, isKeepQuality));
                        if(rst!= 0&&rst !=-5) {
                            if (isKeepQuality) {
                                results.put(outputFile, 3);
                                vl.onError(outputFile);
                                return;
                            }
                            isMclib = false;
                            rst = VideoLib.getInstance().zipAndReplaceAudio(inputFile, mixAudioFile, outputFile, audioOffset / 1000.0f);
                        }
                    }else if(isKeepQuality){
                        results.put(outputFile, 3);
                        vl.onError(outputFile);
                        return;
                    }else{
                        isMclib = false;
                        rst = VideoLib.getInstance().zipAndReplaceAudio(inputFile, mixAudioFile, outputFile, audioOffset/1000.0f);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    results.put(outputFile, 3);
                    vl = listeners.get(outputFile);
                    if(vl!=null) {
                        vl.onError(outputFile);
                        listeners.remove(outputFile);
                    }
                    return;
                }

                vl = listeners.get(outputFile);

                if(rst==0) {
                    if (isMclib) {
                        return;
                    }
                    results.put(outputFile, 2);
                    if(vl!=null) {
                        vl.onFinish(outputFile);
                    }
                } else {
                    results.put(outputFile, 3);
                    if(vl!=null) {
                        vl.onError(outputFile);
                    }
                }
                listeners.remove(outputFile);
            }
        });
    }


    /**
     * 视屏保持原画质量
     */
    private void keepVideoMaxQuality(final String inputFile, final String outputFile, final boolean isKeepQuality, String relution,final VideoOperateListener l) {
        if(inputFile==null||inputFile.isEmpty()||outputFile==null||outputFile.isEmpty()) {
            return;
        }
        // Identical input and output paths need no work: status 2 and onFinish are given on the
        // calling thread.
        if(inputFile.equals(outputFile)){
            setOperateResult(outputFile, 2);
            if(l!=null) {
                l.onFinish(outputFile);
            }
            return;
        }

        // VideoMcLib re-encodes only when the engine checks pass and either the resolution ranks 3
        // or higher or isKeepQuality is set; every other case is a synchronous copy on the calling
        // thread.
        if(isSuportMcLib(inputFile) && !isMcLibConpressGreenOnIOS() && isMclibConpreessVideo(inputFile)&&(getVideoQualityByRelution(relution)>=3||isKeepQuality)){
            if(l!=null) {
                listeners.put(outputFile, l);
            }
            results.put(outputFile, 0);
            VThreadPool.start(new VRunnable("keepVideoMaxQuality" + ":" + FileUtils.getFileName(inputFile)) {
                @Override
                public void vrun() {
                    VideoOperateListener vl = listeners.get(outputFile);
                    results.put(outputFile, 1);
                    int rst;
                    boolean isMclib = false;
                    if(vl!=null) {
                        if(vl.interrupt()) {
                            results.put(outputFile, 3);
                            return;
                        }
                        vl.onStart(outputFile);
                    }
                    try {
                        isMclib = true;
                        try {
                            rst = VideoMcLib.getInstance().keepVideo(inputFile, outputFile, isKeepQuality, new MCVResamplerListener(outputFile, vl, isKeepQuality));
                        } catch (Exception e) {
                            VLog.e(TAG, e.toString());
                            rst = -6;
                        }
                        if(rst != 0 && rst !=-5) {
                            if (isKeepQuality) {
                                results.put(outputFile, 3);
                                vl.onError(outputFile);
                                return;
                            }
                            isMclib = false;
                            // Jobs not keeping quality fall back to a byte copy of the input.
                            boolean result = FileUtils.copyFile(inputFile,outputFile);
                            if(result){
                                rst = 0;
                            }else{
                                rst = -1;
                                VLog.i(TAG,"COPY inputVideoFile :" + inputFile +" to outPutFile:"+outputFile+"faild");
                            }
                        }
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                        results.put(outputFile, 3);
                        vl = listeners.get(outputFile);
                        if(vl!=null) {
                            vl.onError(outputFile);
                            listeners.remove(outputFile);
                        }
                        return;
                    }

                    vl = listeners.get(outputFile);

                    if(rst==0) {
                        if (isMclib) {
                            return;
                        }
                        results.put(outputFile, 2);
                        if(vl!=null) {
                            vl.onFinish(outputFile);
                        }
                    } else {
                        results.put(outputFile, 3);
                        if(vl!=null) {
                            vl.onError(outputFile);
                        }
                    }
                    listeners.remove(outputFile);
                }
            });
        }else {
            // The copy result only sets the status; the listener gets onFinish either way, so
            // callers read getOperateResult to tell 2 from 3.
            boolean result = FileUtils.copyFile(inputFile,outputFile);
            if(result){
                setOperateResult(outputFile, 2);
            }else {
                setOperateResult(outputFile, 3);
            }
            if(l!=null) {
                l.onFinish(outputFile);
            }
        }
    }

    /**
     * Ranks WIDTHxHEIGHT by its larger and smaller sides in this order: 3840/2160 gives 7,
     * 2560/1600 gives 6, 2560/1440 gives 4, 2304/1296 gives 5, 1920/1080 gives 3, 1280/720 gives
     * 2, any other positive size 1, empty or unparsable input 0. So "2560x1600" is 6, "1440x2560"
     * is 4 and "640x480" is 1; the codes do not grow with size, as 2304x1296 gets 5, above
     * 2560x1440's 4.
     */
    public static int getVideoQualityByRelution(String relution) {
        VLog.v(TAG, "relution=" + relution);
        if (StringUtils.isEmpty(relution)) {
            return 0;
        }

        if (!relution.contains("x")) {
            return 0;
        }

        String[] temp = relution.split("x");
        if (temp == null || temp.length < 2) {
            return 0;
        }

        int[] wh = new int[2];
        try {
            wh[0] = Integer.parseInt(temp[0]);
            wh[1] = Integer.parseInt(temp[1]);
        } catch (Exception e) {
            VLog.e(TAG, e);
            return  0;
        }
        VLog.v(TAG, "wh[0]=" + wh[0] + ",wh[1]=" + wh[1]);
        if (Math.max(wh[0], wh[1]) >= 3840 && Math.min(wh[0], wh[1]) >= 2160) {
            return 7;
        }
        if (Math.max(wh[0], wh[1]) >= 2560 && Math.min(wh[0], wh[1]) >= 1600) {
            return 6;
        }
        if (Math.max(wh[0], wh[1]) >= 2560 && Math.min(wh[0], wh[1]) >= 1440) {
            return 4;
        }
        if (Math.max(wh[0], wh[1]) >= 2304 && Math.min(wh[0], wh[1]) >= 1296) {
            return 5;
        }
        if (Math.max(wh[0], wh[1]) >= 1920 && Math.min(wh[0], wh[1]) >= 1080) {
            return 3;
        }

        if (Math.max(wh[0], wh[1]) >= 1280 && Math.min(wh[0], wh[1]) >= 720) {
            return 2;
        }

        if (Math.max(wh[0], wh[1]) > 0 && Math.min(wh[0], wh[1]) > 0) {
            return 1; //未知分辨率为0，其他有效分辨率为1
        } else {
            return 0;
        }
    }

    /**
     * Labels for the codes from getVideoQualityByRelution; codes 0, 1 and unknown values give an
     * empty string.
     */
    public static String getResolutionString(int type){
        String strRetRes = "";
        switch(type){
            case 2:
                strRetRes = "720P";
                break;
            case 3:
                strRetRes = "1080P";
                break;
            case 4:
                strRetRes = "2K";
                break;
            case 6:
                strRetRes = "2K+";
                break;
            case 7:
                strRetRes = "4K";
                break;
            case 5:
                strRetRes = "1296P";
                break;
            default:
                break;
        }
        return strRetRes;
    }


    /**
     * Takes the first positive value from four sources: MediaHelper when VideoMcLib support is
     * cached as true, VideoLib.getDuraion, the MediaStore DURATION of the row whose DATA equals
     * the path exactly, and finally VideoConcatUtil.getDuration, whose value is returned as is.
     * Exceptions in the first three are logged and skipped. Null or empty paths give 0.
     */
    public static long getVideoDuration(String path){
        if(path == null || path.isEmpty()){
            return 0;
        }

        long duration = 0;
        if (isSuportMcLib(path)) {
            try {
                duration = MediaHelper.GetDuration(Uri.parse("file://"+path));
            } catch (Exception e) {
                VLog.e(TAG,"读取视频的时长，MediaHelper.GetDuration，出错",e);
            }

            if(duration > 0){
                return duration;
            }
        }


        try {
            duration = VideoLib.getInstance().getDuraion(path);
        } catch (Exception e) {
            VLog.e(TAG,"读取视频的时长，VideoLib.getInstance().getDuration，出错",e);
        }

        if(duration > 0){
            return duration;
        }

        Cursor cursor = null;
        try {
            cursor = AppLib.getInstance().appContext.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Video.Media.DURATION,
                                    MediaStore.Video.Media.DATA,
                            },
                            MediaStore.Video.Media.DATA + "=?",
                            new String[]{ path },
                            null);
            if(cursor != null){
                // Rows are checked for an exact DATA match even though the query already filtered
                // on it.
                while (cursor.moveToNext()){
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    if(path.equals(data)){
                        duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            VLog.e(TAG,"读取视频的时长，ContentResolver 方法，出错",e);
        }

        if(duration > 0){
            return duration;
        }

        return VideoConcatUtil.getDuration(path);
    }

    /**
     * Adapts VideoMcLib's resampler callbacks to the VideoOperateListener for url. Most callbacks
     * re-read the listener from the map, so unregistering silences them; onInterrupt and
     * onEncodeEx use the listener cached from the last lookup, or the constructor's if none
     * happened yet. The third constructor argument, given isKeepQuality or false, decides whether
     * onError reports anything.
     */
    class MCVResamplerListener implements VideoResampler.VideoResamplerListener {

        VideoOperateListener l;
        String url;
        /**
         * Both start at -1 so a first progress of 0 or a first time of 0 still gets through.
         */
        int lastProgress = -1;
        long lastPresentationTime = -1;
        boolean isAddOverlay;
        MCVResamplerListener(String url,VideoOperateListener l, boolean isAddOverlay) {
            this.l = l;
            this.url = url;
            this.isAddOverlay = isAddOverlay;
        }

        @Override
        public void onStart(Uri uri) {
            VLog.d(TAG, "onStart uri:"+uri.getPath());
            VideoOperateListener vl = listeners.get(url);
            l = vl;
            if(vl == null) {
                return;
            }

            VLog.d(TAG, "onStart uri:"+uri.getPath() + " vl != null");
            vl.onStart(url);
        }

        @Override
        public void onError(Uri uri) {
            // With the flag false this does nothing: status, listener and callbacks are left to
            // the worker's handling of the returned code.
            if(!isAddOverlay){
                VLog.e(TAG, "isAddOverlay = false, onError return.");
                return;
            }

            results.put(url, 3);
            VideoOperateListener vl = listeners.get(url);
            l = vl;
            if(vl == null) {
                return;
            }
            vl.onError(url);

            listeners.remove(url);
        }

        @Override
        public void onInterrupt(Uri uri) {
            VideoOperateListener vl = l;
            if(vl == null) {
                return;
            }
            vl.onInterrupt(url);
        }

        @Override
        public void onProgress(Uri uri,int progress){
            VLog.d(TAG, "uri:"+uri.getPath() +" progress:"+progress);
            VideoOperateListener vl = listeners.get(url);
            l = vl;
            if(vl == null) {
                return;
            }
            // Drops values not above the last one, so listeners see a strictly rising sequence:
            // 10, 10, 8, 12 reports 10 and 12.
            if(lastProgress >= progress) {
                return;
            }
            lastProgress = progress;
            vl.onProgressChanged(url, progress, null);
        }

        @Override
        public void onPorgressDetail(Uri uri,int progress, long presentationTimeUs, long duration){
            VLog.d(TAG, "uri:"+uri.getPath() +" progress:"+progress + ", presentationTime = " + presentationTimeUs + ", maxTime = " + duration);
            VideoOperateListener vl = listeners.get(url);
            l = vl;
            if(vl == null) {
                return;
            }
            // Same filter keyed on presentationTimeUs.
            if(lastPresentationTime >= presentationTimeUs) {
                return;
            }
            lastPresentationTime = presentationTimeUs;
            vl.onProgressChagnedDetail(url, progress, presentationTimeUs, duration, null);
        }

        @Override
        public void onEncodeEx(Uri uri,String key,String value) {
            VideoOperateListener vl = l;
            if(vl == null) {
                return;
            }
            vl.onEncodeEx(url,key,value);
        }

        @Override
        public void onFinish(Uri uri) {
            // Status 2 is set even when no listener is registered; with one, it gets onFinish and
            // is removed, which completes VideoMcLib jobs whose worker returned early on success.
            results.put(url, 2);
            VideoOperateListener vl = listeners.get(url);
            l = vl;
            if(vl == null) {
                return;
            }
            vl.onFinish(url);

            listeners.remove(url);
        }
    }

    /**
     * Asks VideoLib to stop, then polls every 100 ms for up to 5000 ms (50 polls) until it is no
     * longer operating or reports stopped. A timeout is only logged and onFinish still follows; an
     * interruption or exception gives onError instead. All callbacks pass a null url.
     */
    public void stop(final VideoOperateListener l) {
        VThreadPool.start(new VRunnable("stop covert....") {
            @Override
            public void vrun() {
                if (l != null) {
                    l.onStart(null);
                }
                int runLose;
                try {
                    VideoLib.getInstance().stopConvert();

                    runLose = 5000;
                    while (VideoLib.getInstance().isOprating && !VideoLib.getInstance().isStoppedConvert() && runLose > 0) {
                        try {
                            Thread.sleep(100);
                            runLose -= 100;
                        } catch (InterruptedException e) {
                            VLog.e(TAG, e);
                            if (l != null) {
                                l.onError(null);
                            }
                            return;
                        }

                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    if (l != null) {
                        l.onError(null);
                    }
                    return;
                }
                if (runLose <=0) {
                    VLog.e(TAG, "stop wait timeout.");
                }

                if (l != null) {
                    l.onFinish(null);
                }


            }
        });

    }

    /**
     * Stops both engines; any exception is swallowed, and one from the VideoLib call skips the
     * VideoMcLib call.
     */
    public void stopAsync(){
        try{
            VideoLib.getInstance().stopAsync();
            VideoMcLib.getInstance().stopAsync();
        }catch (Exception e){

        }
    }

    /**
     * 视频覆盖处理-停止
     */
    public void stopAddOverlayBitmap(){
        VideoMcLib.getInstance().stop();
    }

    /**
     * Writes a status directly; keepVideoMaxQuality uses it on its synchronous paths.
     */
    public void setOperateResult(String url, int result) {
        results.put(url, result);
    }

    public static boolean isMcLibConpressGreenOnIOS() {
        // True only when Build.BRAND equals the brand string exactly and Build.MODEL matches one
        // of the listed models; jobs then avoid VideoMcLib.
        if("HUAWEI".equals(android.os.Build.BRAND)){
            for(String str:ALL_PHONE_CONPRESS_GREEN_MODELS){
                if(str.equals(android.os.Build.MODEL)){
                    VLog.v(TAG, "isMcLibConpressGreenOnIOS = false, android.os.Build.BRAND = " + android.os.Build.BRAND
                            + ", model = " + android.os.Build.MODEL);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Deletes the files left in a crop directory (earlier crops, frames and covers); the
     * directory itself and its .nomedia file stay.
     */
    public void deleteVideoAllTempFile(String cropDir) {
        // A null path, a missing directory or an I/O error yields null from listFiles and nothing
        // is deleted. Subdirectories are left alone and delete results are ignored.
        File[] files = cropDir == null ? null : new File(cropDir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && !".nomedia".equals(f.getName())) {
                f.delete();
            }
        }
    }
}
