/*
 * Finds, builds and saves per-video sport track files (.gpx), and reports as a numeric code which
 * kind of track data exists for a video. Track data comes either from GPS records cut to a video's
 * time window (AnalysisNormalData, saveNormalData) or from the native SRAnalysisService analysis
 * (AnalysisSrData). saveNormalData gathers the cached track files that overlap a video and passes
 * their fixes to saveSportData, which writes them with a closing $GPSENDTIME line that
 * getFileRefreshCount later reads back. File names come from creatSportFileName with a normal_,
 * sr_ or srgps_ prefix. The isHas* methods probe the trunk and cache folders and the device
 * records to pick a status code.
 */
package com.bririrex.app.ui.handlerview.ddsport;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.model.TrackFile;
import com.bririrex.app.sdk.bz.gpsmgr.service.GprmcUtils;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.jni.model.input.SR_S_INPUT_INFO;
import com.bririrex.app.sdk.jni.model.output.SR_S_FEATURE_INFO;
import com.bririrex.app.sdk.jni.sranalysis.SRAnalysisService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SportHandHelper {
    private static final String TAG = "SportHandHelper";
    /**
     * Read from the system property named here, with a newline as the fallback when it is unset;
     * every record line written by saveGpsRmcInfo and the end flag line end with this value.
     */
    public static final String LINE_SPLIT = System.getProperty("line.seperator", "\n");

    /**
     * 分析普通轨迹数据
     * 
     * @param gpxPath
     * @param videoFile
     * @return
     */
    public static List<GpsRmcInfo> AnalysisNormalData(String gpxPath, VVideo videoFile) {
        VLog.v(TAG, "AnalysisNormalData " + videoFile +", sportPath = " + gpxPath);
        // A missing or non-positive creation time is replaced by one derived from the video's file
        // name through SportUtils, so the time filter always gets a start time.
        long createTime = videoFile.createTime;
        if(createTime <=0)createTime = SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(videoFile.localUrl));
        return AnalysisNormalData(gpxPath, createTime, videoFile.duration);
    }
    
    /**
     * Returns null when the gpx file does not exist. Otherwise every route in the file is parsed,
     * and the fixes are passed with the video's start time and duration to
     * GprmcUtils.checkoutGpsInfoByTime, which selects the ones to return.
     */
    public static List<GpsRmcInfo> AnalysisNormalData(String gpxPath, long createTime, long duration) {
        File gpxFile = new File(gpxPath);
        if(!gpxFile.exists())return null;
        VLog.v(TAG, "AnalysisNormalData createTime = "+createTime+", duration = "+duration);
        List<GpsRmcInfo> gpsRmcInfos = MapUtils.getRoutesByFlie(null, gpxFile, null, true);
        return GprmcUtils.checkoutGpsInfoByTime(gpsRmcInfos, createTime, duration);
    }
    
    /**
     * SR解析运动轨迹
     * 
     * @param filePath
     * @param gpxPath
     * @param isSave
     * @param advanceTime
     * @return
     */
    public static SR_S_FEATURE_INFO  AnalysisSrData(String filePath, String gpxPath, boolean isSave, int advanceTime) {
        VLog.v(TAG, "AnalysisSrData videoPath:" + filePath + " gpxPath:" + gpxPath + " isNeedSaveData:"
                + isSave + " refreshCount:" + advanceTime);
        // Builds the native input: the video's file name, the given gpx path as the SR data
        // location, and advanceTime as the data rate.
        SR_S_INPUT_INFO ssInputInfo = new SR_S_INPUT_INFO();
        ssInputInfo.videoName = FileUtils.getFileName(filePath);
        ssInputInfo.srFilePath = gpxPath;
        ssInputInfo.dataRate = advanceTime;
        // With no gpx path, the SR data location falls back to the device's track cache folder,
        // CACHE_PATH_TRACK + trimmed album devName + "/". If the video record or its album is not
        // found, srFilePath stays as the empty value that was passed in.
        if ((StringUtils.isEmpty(gpxPath))) {
            VBaseFile videoFile = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(filePath);
            if(videoFile != null){
                VAlbum album = VAlbum.getAlbum(videoFile.albumsId);
                if(album != null){
                    String dev = album.devName;
                    dev = FileUtils.forceTrimFileName(dev);
                    String filePath1 = StorageMgr.CACHE_PATH_TRACK + dev + "/";
                    ssInputInfo.srFilePath = filePath1; 
                }
            }
            // Saving is forced on whenever no gpx path was given, so such an analysis always
            // writes an sr_ file.
            isSave = true;
        }
        if(isSave){
            // The output is TRUNK_PATH_TRACK_SPORT + "sr_" + the video name from
            // SportUtils.getVideoNameNoExByPath + ".gpx".
            String outSaveSportPath = StorageMgr.TRUNK_PATH_TRACK_SPORT + creatSportFileName(1, filePath);
            VLog.v(TAG, "AnalysisSrData outSaveSportPath:" + outSaveSportPath);
            // Deletes any earlier file at the output path, so that no earlier output remains at
            // that path when the analysis writes there.
            FileUtils.deleteFile(outSaveSportPath);
            ssInputInfo.dataSavePath = outSaveSportPath;
        }
        return SRAnalysisService.SRAnalysisAllFeature(ssInputInfo);
    }
    
    /**
     * Returns the rate stored in the last line that saveGpsRmcInfoEndFlg writes. The result is 1
     * when the last line is empty, lacks the flag, does not split into exactly two comma fields,
     * or has a non-integer second field. For example, "$GPSENDTIME,10" gives 10, and
     * "$GPSENDTIME,10,x" gives 1.
     */
    public static int getFileRefreshCount(String path){
        String lastStr = SportUtils.getFileLastLine(path);
        int advanceTime = 1;
        if(StringUtils.isEmpty(lastStr))return advanceTime;
        String flg = "$GPSENDTIME";
        if(lastStr.startsWith(flg)){
//            $GPSENDTIME,$advanceTime 频率数
            String[] s = lastStr.split(",");
            if(s.length == 2){
                try {
                    // A value that Integer.valueOf rejects, such as " 10" with a leading space,
                    // throws. The exception is swallowed, so the default of 1 stays.
                    advanceTime = Integer.valueOf(s[1]);
                }catch(Exception e){
                }
            }
        }
        return advanceTime;
    }

    /**
     * Builds the normal track for a video from the cached GPS files that overlap it, writes it as
     * normal_<name>.gpx, and returns the fixes filtered for the video. Returns null when the
     * video, its album or a track file on disk is missing. Without its device record, the refresh
     * rate is the device's default of 1.
     */
    public static List<GpsRmcInfo> saveNormalData(String videoPath){
        //获取轨迹文件
        VVideo videoFile = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(videoPath);
        if (videoFile == null) return null;
        VAlbum album = VAlbum.getAlbum( videoFile.albumsId);
        if (album == null) return null;
        Device device = AppLib.getInstance().devMgr.devDao.queryDeviceByBSSID(album.devName);
        int refreshTime = device == null ? 1 : device.gsensorRefreshTime;
        // The motion track is looked up from the video record. Its gpsDataPath must be non-empty
        // and exist on disk, or the method falls through to return null.
        MotionTrack gpsTrack = AppLib.getInstance().sportsTrackMgr.findMotionTrackByTime(videoFile);
        
        if (gpsTrack != null && !StringUtils.isEmpty(gpsTrack.gpsDataPath) && new File(gpsTrack.gpsDataPath).exists()) {
            String tmpFolder = StorageMgr.CACHE_PATH_TRACK+FileUtils.forceTrimFileName(gpsTrack.devBssid)+"/";
            
            VLog.v(TAG,"track floder = "+tmpFolder);
            // Builds a scanner over the device's track cache folder, using the motion track's
            // createTime and totalTime scaled by 1000. The long literal 1000l keeps the
            // multiplication in long arithmetic.
            GpsTrack tmpGpsTrack = new GpsTrack(tmpFolder,  gpsTrack.createTime, gpsTrack.totalTime*1000l);
            // The folder name is updated before scan(), because scan() fills gpsFileNames, which
            // the loop below reads.
            tmpGpsTrack.updateTrackFolderName();
            tmpGpsTrack.scan();
            
            List<String> tmpTrackFilePath = new ArrayList<String>();
            for (TrackFile trackFile : tmpGpsTrack.gpsFileNames) {
                long trakTime = trackFile.start;
                long endtrakTime = trackFile.start + trackFile.duration;
                long videoCreatTime = videoFile.createTime;
                // Keeps only track files whose time span overlaps [createTime, createTime +
                // duration]; touching endpoints count as overlapping. For example, a file covering
                // 100..160 and a video with createTime 150 and duration 30 give end 160 ≥ 150 and
                // start 100 ≤ 180, so the file is kept.
                if(((endtrakTime < videoCreatTime) || (trakTime > (videoCreatTime+ videoFile.duration)))){
                    VLog.v(TAG, "trackFile.start = " + trackFile.start + ", trackFile.duration = " + trackFile.duration
                            + ", videoFile.startTime = " + videoFile.startTime + ", videoFile.endTime = " + videoFile.endTime
                            + ", videoFile.createTime = " + videoFile.createTime + "< videoFile.duration = " + videoFile.duration);

                    continue;
                }else{
                    tmpTrackFilePath.add(tmpGpsTrack.getTrackFolderPath() + trackFile.name);
                }
            }
            
            VLog.v(TAG,"tmpTrackFilePath = "+tmpTrackFilePath);
            String outPutfile = StorageMgr.TRUNK_PATH_TRACK_SPORT + creatSportFileName(0, videoPath);
            VLog.v(TAG, "saveSportData:" + outPutfile);
            List<GpsRmcInfo> tmpList = new ArrayList<GpsRmcInfo>();
            // Each overlapping file is parsed and filtered on its own, and the results are
            // appended in scan order, skipping null or empty results. When no file overlaps, the
            // whole motion track's gpsDataPath is parsed instead, and that result may be null.
            if (!tmpTrackFilePath.isEmpty()) {
                for (String path : tmpTrackFilePath) {
                    List<GpsRmcInfo> tempAllGpsInfoList = AnalysisNormalData(path, videoFile);
                    VLog.v(TAG,"tmpList = "+(tempAllGpsInfoList != null && tempAllGpsInfoList.size() > 0 ? (tempAllGpsInfoList.get(0) + tempAllGpsInfoList.get(tempAllGpsInfoList.size() - 1).toString()):"null"));
                    
                    if (tempAllGpsInfoList != null && tempAllGpsInfoList.size() > 0) {
                        tmpList.addAll(tempAllGpsInfoList);
                    }
                }
            }else tmpList = AnalysisNormalData(gpsTrack.gpsDataPath, videoFile);
            
            // The file receives the combined list, while the caller gets that list further
            // filtered by GprmcUtils.checkoutGpsInfo with the refresh rate. The write runs inside
            // a VRunnable, so the file may still be incomplete when this returns.
            saveSportData(outPutfile, tmpList,refreshTime);
            return GprmcUtils.checkoutGpsInfo(tmpList, videoFile,refreshTime);
        }
        VLog.v(TAG,"saveNormalData null");
        return null;
    }
    
    
    /**
     * 保存sport数据
     * @param outputPath
     * @param gpsRmcInfos
     * @param advanceTime
     */
    public static void saveSportData(final String outputPath, final List<GpsRmcInfo> gpsRmcInfos, final int advanceTime) {
        VLog.v(TAG, "saveSportData gpxPath:" + outputPath + " hz:" + advanceTime);
        // A null list writes nothing at all. An empty list still produces a file holding only the
        // end flag line.
        if (gpsRmcInfos == null) 
            return;
        
        new VRunnable("saveSportData:"){
            @Override
            public void vrun() {
                // The old file is deleted first because the FileWriter below opens in append mode;
                // without the delete, new records would be added after the old content.
                FileUtils.deleteFile(outputPath);
                File file = new File(outputPath);
                FileWriter fw = null;
                try {
                    fw = new FileWriter(file, true);
                    // Writes every fix, then the end flag as the very last line, which is where
                    // getFileRefreshCount looks for the rate.
                    for (GpsRmcInfo info : gpsRmcInfos) {
                        VLog.v(TAG,"AnalysisNormalData size="+gpsRmcInfos.size()+" "+info.toString());
                        saveGpsRmcInfo(fw, info);
                    }
                    saveGpsRmcInfoEndFlg(fw, advanceTime);
                }
                catch (Exception e) {
                    // On any failure the writer is closed and the partial file removed. The
                    // finally block closes the writer again, which closeSilently tolerates.
                    VLog.e(TAG, "Write new track file falied.", e);
                    IoUtils.closeSilently(fw);
                    file.delete();
                }
                finally {
                    IoUtils.closeSilently(fw);
                }
            }
        }.start();
    }
    
  
    
    /**
     * Renames only when the target is missing and the source exists, so an existing target is
     * never overwritten and a missing source is a no-op.
     */
    public static void saveSportFile(String srPath, String normalPath){
        File targetFile = new File(normalPath);
        File sourceFile = new File(srPath);
        if (!targetFile.exists() && sourceFile.exists()) {
            VLog.v(TAG, "source:" + srPath + " target:" + normalPath);
            SportUtils.renameSportFile(srPath, normalPath);
        }
    }
    
    /**
     * For each fix, lines are written in this order: its event lines, the RMC sentence, the GGA
     * sentence if present, then the sensor line if it has an original flag.
     */
    public static void saveGpsRmcInfo(FileWriter fw, GpsRmcInfo gpsRmcInfo) throws IOException {
        if(gpsRmcInfo.eventDatas !=null)for(TrackPointData e : gpsRmcInfo.eventDatas)fw.append(e.originalFlag + LINE_SPLIT);
        fw.append(gpsRmcInfo.getRmc() + LINE_SPLIT);
        if(gpsRmcInfo.getGpgga() != null)fw.append(gpsRmcInfo.getGpgga() + LINE_SPLIT);
        if(gpsRmcInfo.sensorDatas != null && gpsRmcInfo.sensorDatas.originalFlag !=null) fw.append(gpsRmcInfo.sensorDatas.originalFlag + LINE_SPLIT);
    }
    
    public static void saveGpsRmcInfoEndFlg(FileWriter fw,int advanceTime) throws IOException {
        // For example, a rate of 5 writes "$GPSENDTIME,5" followed by LINE_SPLIT.
        fw.append("$GPSENDTIME,"+advanceTime + LINE_SPLIT);
    }
    
    /**
     * Returns a file name, not a path. Names of 30 characters or more are returned unprefixed.
     * Shorter names get "f_sport_" if the original file name contains it, otherwise "f_network_"
     * when copyPath is non-empty, otherwise "f_video_". For example, "clip1.mp4" with a non-empty
     * copyPath becomes "f_network_clip1.mp4".
     */
    public static String getNetWorkVideoPath(String fPath, String copyPath){
        String tmpFileName = SportUtils.getVideoNameNoExByPath(fPath)+"."+FileUtils.getFileExtension(fPath);
        if (tmpFileName.length() < 30) {
            if(FileUtils.getFileName(fPath).contains("f_sport_")){
                tmpFileName = "f_sport_"+tmpFileName;
            }else if(!StringUtils.isEmpty(copyPath)){
                tmpFileName = "f_network_"+tmpFileName;
            }else {
                tmpFileName = "f_video_"+tmpFileName;
            }
        }
        VLog.v(TAG, "getNetWorkVideoPath:" + tmpFileName);
        return tmpFileName;
    }
    
    /**
     * Type 1 maps to sr_, type 2 to srgps_, and any other value, including 0, to normal_. For
     * example, type 2 with video name clip1 gives "srgps_clip1.gpx".
     */
    public static String creatSportFileName(int type, String videoPath){
        String s = "";
        if(type == 1)s = "sr_";
        else if (type == 2) s = "srgps_";
        else s = "normal_";
        String videoName = s+SportUtils.getVideoNameNoExByPath(videoPath)+".gpx";
        VLog.v(TAG, "creatSportFileName:" + videoName);
        return videoName;
    }
    
    public static void downFile(String url,File file, VCallBack callBack){
    	SportUtils.downFile(url,file,callBack);
    }
    
    /**
     * isNormalPath chooses the trunk sport folder; otherwise the cache sport folder is used, with
     * the same file name.
     */
    private static String getSportPathByVideoPath(int sportType, String videoPath, boolean isNormalPath){
        String sportPath = null;
        if(isNormalPath)sportPath = StorageMgr.TRUNK_PATH_TRACK_SPORT + creatSportFileName(sportType, videoPath);
        else sportPath = StorageMgr.CACHE_PATH_SPORT + creatSportFileName(sportType, videoPath);
        VLog.v(TAG, "getLoclPath--->videoPath:" + videoPath + " sportPath:" + sportPath);
        return sportPath;
    }
    
    public static String getSportPathByVideoPath(String videoPath){
        int isHasData = isHasLoclData(videoPath);
        if(isHasData < 0)return null;
        // Codes 1 and 5 (SR) map to the sr_ name, codes 2 and 6 (SR GPS) map to the srgps_ name;
        // all other codes map to the normal_ name.
        int sportType = (isHasData == 1 || isHasData == 5) ? 1 : (isHasData == 2 || isHasData == 6) ? 2 : 0;
        // Codes 0 to 2 are trunk files and codes 4 to 6 are cache files, so the "< 3" test picks
        // the folder. For example, code 5 resolves to CACHE_PATH_SPORT + "sr_<name>.gpx".
        return getSportPathByVideoPath(sportType, videoPath, isHasData < 3);
    }
    
    /**
     * 根据原始视频文件名获取跑步分享类型
     * @param videoPath
     * @return
     */
    public static int getVideoShareType(String videoPath){
        // The lower-cased file name is tested in order, so the first match wins. A name containing
        // both normal_ and sr_ returns 1. With no prefix, the result is -1.
        if (FileUtils.getFileName(videoPath).toLowerCase().contains("normal_")) {
            return 1;
        }else if (FileUtils.getFileName(videoPath).toLowerCase().contains("sr_")) {
            return 2;
        }else if (FileUtils.getFileName(videoPath).toLowerCase().contains("srgps_")) {
            return 3;
        }
        return -1;
    }
    
    /**
     * 本地是否有数据
     * @param videoPath
     * @return -1:无 0:普通:在offline, 1:sr:在offline, 2:srgps:在offline, 4:普通:在cache, 5:sr:在cache, 6:srgps:在cache
     */
    public static int isHasLoclData(String videoPath){
    	// An empty path returns -1 before any file is checked.
    	if(StringUtils.isEmpty(videoPath))return -1;
        String videoName = SportUtils.getVideoNameNoExByPath(videoPath);
        int isHasData = -1;
        File normalFile = new File(StorageMgr.TRUNK_PATH_TRACK_SPORT + "normal_" + videoName + ".gpx");
        File srFile = new File(StorageMgr.TRUNK_PATH_TRACK_SPORT + "sr_" + videoName + ".gpx");
        File srgFile = new File(StorageMgr.TRUNK_PATH_TRACK_SPORT + "srgps_" + videoName + ".gpx");
        // Within a folder, normal_ takes priority over sr_, which takes priority over srgps_.
        if(normalFile.exists()) isHasData = 0;
        else if(srFile.exists())isHasData = 1;
        else if(srgFile.exists())isHasData = 2;
        
        File normalFile1 = new File(StorageMgr.CACHE_PATH_SPORT + "normal_" + videoName + ".gpx");
        File srFile1 = new File(StorageMgr.CACHE_PATH_SPORT + "sr_" + videoName + ".gpx");
        File srgFile1 = new File(StorageMgr.CACHE_PATH_SPORT + "srgps_" + videoName + ".gpx");
        
        // Any cache file overrides a trunk result. For example, a trunk normal_ file together with
        // a cache sr_ file yields 5.
        if(normalFile1.exists())isHasData = 4;
        else if(srFile1.exists())isHasData = 5;
        else if(srgFile1.exists())isHasData = 6;
        VLog.v(TAG, "isHasLoclData :"+isHasData + " videoPath:" + videoPath);
        return isHasData;
    }
    
    /**
     * 本地是否有数据
     * @param videoPath
     * @return
     */
    public static int isHasLoclSportData(String videoPath){
        return isHasLoclSportData(videoPath, false);
    }
    
    /**
     * 本地是否有数据
     * @param videoPath
     * @param isFit 无论是否合适文件，都可查询
     * @return
     */
    public static int isHasLoclSportData(String videoPath, boolean isFit){
    	if(StringUtils.isEmpty(videoPath))return -1;
        String videoName = FileUtils.getFileName(videoPath);
        // Unless isFit is set, names containing f_sport_, f_video_ or f_shrink_ return -1 without
        // any file check. Otherwise, a local sport file code (0–6) wins, and the preview check (7,
        // 8 or -1) runs only when none exists.
        if(!isFit && (videoName.contains("f_sport_") || videoName.contains("f_video_") || videoName.contains("f_shrink_"))){
            VLog.v(TAG, "name:"+videoName);
            return -1;
        }
        int isHasData = isHasLoclData(videoPath);
        if (isHasData >= 0) {
            return isHasData;
        }
        return isHasPictureVideoData(videoPath);
    }
    
    /**
     * 本地是否有数据
     * @param videoFile
     * @return
     */
    public static int isHasLoclSportData(VBaseFile videoFile){
        if(StringUtils.isEmpty(videoFile.localUrl))return -1;
        String videoName = FileUtils.getFileName(videoFile.localUrl);
        // Unlike the path overload, this one always applies the f_sport_/f_video_/f_shrink_
        // filter, then checks local files and then previews of the given record.
        if(videoName.contains("f_sport_") || videoName.contains("f_video_") || videoName.contains("f_shrink_")){
            VLog.v(TAG, "name:"+videoName);
            return -1;
        }
        int isHasData = isHasLoclData(videoFile.localUrl);
        if (isHasData >= 0) {
            return isHasData;
        }
        return isHasPictureVideoData(videoFile);
    }
    
    /**
     * 本地是否有数据
     * @param device
     * @param videoPath
     * @return -1:无 7:sr预览 8:普通预览
     */
    public static int isHasPictureVideoData(Device device, String videoPath){
        String videoName = FileUtils.getFileName(videoPath);
        // Only the f_sport_ and f_video_ names are rejected here.
        if(videoName.contains("f_sport_") || videoName.contains("f_video_")){
            VLog.v(TAG, "name:"+videoName);
            return -1;
        }
        int isHasData = -1;
        // A supportSportType of 1 checks for SR data intersecting the video in the device's bssid
        // cache folder (code 7). A value of 0 looks up a motion track by the time parsed from the
        // video name and needs only a non-empty gpsDataPath, without checking the file exists
        // (code 8). A null device returns -1.
        if (device != null && VerConstant.supportSportType(device.model) == 1) {
            String filePath = StorageMgr.CACHE_PATH_TRACK + FileUtils.forceTrimFileName(device.bssid) + "/";
            if (SR_HasIntersectSRDataFile(FileUtils.getFileName(videoPath), filePath)) isHasData = 7;
        } else if (device != null && VerConstant.supportSportType(device.model) == 0) {
            MotionTrack gpsTrack = AppLib.getInstance().sportsTrackMgr.findMotionTrackByTime(
                    SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(videoPath)), device.bssid);
            if (gpsTrack != null && !StringUtils.isEmpty(gpsTrack.gpsDataPath)) isHasData = 8;
        }
        VLog.v(TAG, "isHasPictureVideoData\uff1a" + videoPath + " isHasData:" + isHasData);
        return isHasData;
    }
    
    /**
     * 本地是否有数据
     * @param videoPath
     * @return -1:无 7:sr预览 8:普通预览
     */
    public static int isHasPictureVideoData(String videoPath){
        String videoName = FileUtils.getFileName(videoPath);
        if(videoName.contains("f_sport_") || videoName.contains("f_video_")){
            VLog.v(TAG, "name:"+videoName);
            return -1;
        }
        // The video record is looked up by path; when it is not found, the result is -1 and no
        // device check runs.
        VVideo videoFile = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(videoPath);
        if(videoFile == null) {
            VLog.v(TAG, "isHasPictureVideoData videoFile == null");
            return -1;
        }
        return isHasPictureVideoData(videoFile);
    }
    
    /**
     * 本地是否有数据
     * @param videoFile
     * @return -1:无 7:sr预览 8:普通预览
     */
    public static int isHasPictureVideoData(VBaseFile videoFile){
        if(videoFile == null) {
            return -1;
        }
        VAlbum album = VAlbum.getAlbum(videoFile.albumsId);
        if(album == null) {
            return -1;
        }
        // The trimmed devName builds the cache folder path, while the untrimmed devName is the key
        // for the device lookup.
        String dev = album.devName;
        dev = FileUtils.forceTrimFileName(dev);
        String filePath = StorageMgr.CACHE_PATH_TRACK + dev + "/";
        Device device = AppLib.getInstance().devMgr.devDao.queryDeviceByBSSID(album.devName);
        if(device == null) {
            VLog.v(TAG, "isHasPictureVideoData device == null");
            return -1;
        }
        // A device whose supportSportType is 1 but has no intersecting SR data returns -1. Code 8
        // needs supportSportType 0 and a motion track whose gpsDataPath exists on disk.
        if (device != null && VerConstant.supportSportType(device.model) == 1 && SR_HasIntersectSRDataFile(FileUtils.getFileName(videoFile.localUrl), filePath)) {
            return 7;
        }else{
            if (device != null && VerConstant.supportSportType(device.model) == 0) {
                MotionTrack gpsTrack = AppLib.getInstance().sportsTrackMgr.findMotionTrackByTime(videoFile);
                if(gpsTrack !=null&&!StringUtils.isEmpty(gpsTrack.gpsDataPath)&&new File(gpsTrack.gpsDataPath).exists())return 8;
            }
        }
        VLog.v(TAG, "isHasPictureVideoData:-1 path"+ filePath+" " + videoFile);
        return -1;
    }
    
    /**
     * Any non-zero result from the native check counts as an intersection. If the service class
     * fails to initialize, the ExceptionInInitializerError is logged and the result stays 0, so
     * the answer is false.
     */
    private static boolean SR_HasIntersectSRDataFile(String videoFileName, String filePath){
        VLog.v(TAG,"SR_HasIntersectSRDataFile:"+videoFileName+" : "+filePath);
        int result = 0;
        try {
            result = SRAnalysisService.SRHasIntersectSRDataFile(videoFileName, filePath);
        }catch (ExceptionInInitializerError e){
            VLog.e(TAG, e.toString());
        }
        return result!=0;
    }
}
