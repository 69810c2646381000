/*
 * Keeps the connected device's GPS tracks in memory and links the device's track files, the local
 * track database and live GPS, sensor and point data. On connect, updateData runs on a background
 * runnable: it rebuilds the per-device folder and the track list from local storage and, on
 * non-LiteOS devices, sends the GPS, almanac, split-time and tar-list requests. File lists that
 * arrive later go through updateTrackFiles and updateTrackList, which merge files into tracks by
 * time, prune and create database rows, hand finished tracks to a background zip packer and then
 * start downloads. Live data enters through onRealTrackData and is posted as messages in steps by
 * a VStepRunnable. preInit must run before init and before any other method, because it creates
 * the track list, the lock, the maps and the helpers that every other method uses.
 */
package com.bririrex.app.sdk.bz.gpsmgr.service;

import com.bririrex.app.sdk.bz.paiyouq.service.TraceManager;
import com.bririrex.app.sdk.GlobalMsgID;
import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.helper.DeviceTrackHelper;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsLiveCacheTrack;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.model.SensorDatas;
import com.bririrex.app.sdk.bz.gpsmgr.model.TimeSpanInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.TrackFile;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VStepRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TrackService extends AbsService implements IDeviceStateListener {
    public static final String TAG = "TrackService";
    public static final int MAX_TRACK_CONUT = 30;
    /**
     * Number of gpx files findPointByTime loads into backMap per read; it is passed to
     * getGpsFilesByTime.
     */
    public static final int FILE_NUM_READ_MEMORY = 1;

    /**
     * Set to false while updateData rebuilds the track list and to true once it finishes;
     * disconnected sets it back to false.
     */
    public  boolean isBaseTracksOk = false;
    /**
     * Every access in this class is guarded by synchronized on the list itself; updateData
     * replaces the whole list with the result of scanNativeTrack.
     */
    public  ArrayList<GpsTrack> tracks;
    /**
     * Recreated on each connect; the static getGpsStatus reads its state through the AppLib
     * singleton rather than through this instance.
     */
    public  GpsStateInfo gpsStateInfo;

    //当回放时，查询轨迹gpx文件数据
    private boolean isReading = false;
    /**
     * Playback cache of points keyed by their time, loaded from gpx files covering the window
     * backStart to backEnd in milliseconds.
     */
    private HashMap<Long, GpsRmcInfo> backMap;
    private long backStart;
    private long backEnd;

    //当前连接设备的根目录文件路径
    private String trackDevFolder;
    /**
     * Collects valid live GPS fixes and point data for statistics and broadcasts; it is cleared on
     * disconnect.
     */
    private GpsLiveCacheTrack liveCacheTrack;
    public  TrackDownMgr trackDownMgr;

    /**
     * Latest fix received, whether valid or not; lastGpsData is the last valid fix that notifyGps
     * posted, and the two are compared by reference.
     */
    private GpsRmcInfo realGpsData;
    private GpsRmcInfo lastGpsData;
    /**
     * Same pairing for sensor data: realSensorData is the latest received and lastSensorData the
     * last posted.
     */
    private SensorDatas realSensorData;
    private SensorDatas lastSensorData;
    /**
     * Only used to drop repeated points by comparing originalFlag values.
     */
    private TrackPointData realPoint;
    private VStepRunnable realDataNotity;

    /**
     * Queue of points waiting to be posted, guarded by synchronized(this); onRealTrackData fills
     * it and notifyPointData drains it.
     */
    private LinkedList<TrackPointData> realPointDatas;

    /**
     * Gap that separates tracks; addTrackFiles multiplies it by 1000 to compare it with
     * millisecond times, and preInit overwrites it from VParams.
     */
    public static int TRACE_SPLIT_TIME = 900;
    /**
     * notifyGps broadcasts the live cache and saves the last RMC only when the cache size is a
     * multiple of this value, for example at sizes 3, 6 and 9.
     */
    public static int LIVE_CACHE_COUNT = 3;
    public  TrackService(Context context) {
        super(context);
    }

    @Override
    public void initData() {

    }

    /**
     * Returns "gps: -1" for a null or disconnected device, and also when reading the state throws,
     * for example when gpsStateInfo is still null.
     */
    public static String getGpsStatus(Device device) {
        if (device != null && device.isConnected) {
            try {
                return "gps: " + AppLib.getInstance().trackMgr.gpsStateInfo.state;
            } catch (Exception e) {
                return "gps: -1";
            }
        }
        return "gps: -1";
    }

    public String getRouteFileFolder(){
        return trackDevFolder;
    }

    public int getTrackSplitTime(){
        return TRACE_SPLIT_TIME;
    }

    /**
     * Empties the four pending download name lists of every track while holding the list lock.
     */
    public void cleanTrackNeedDownFiles(){
        synchronized (tracks) {
            for (GpsTrack track : tracks) {
                track.gpsTarNames = new ArrayList<>();
                track.gpsFileNames = new ArrayList<>();
                track.sensorTarNames = new ArrayList<>();
                track.sensorFileNames = new ArrayList<>();
            }
        }
    }

    /** A device's list of all its track files: sorted into the four kinds by extension. */
    public void updateTrackFiles(Device dev, ArrayList<String> files) {
        ArrayList<String> gitFiles = new ArrayList<>();
        ArrayList<String> gpxFiles = new ArrayList<>();
        ArrayList<String> gstFiles = new ArrayList<>();
        ArrayList<String> gsxFiles = new ArrayList<>();
        // Names that end in none of the four extensions are dropped.
        for (String file : files) {
            if (file.endsWith(".git")) {
                gitFiles.add(file);
            } else if (file.endsWith(".gpx")) {
                gpxFiles.add(file);
            } else if (file.endsWith(".gst")) {
                gstFiles.add(file);
            } else if (file.endsWith(".gsx")) {
                gsxFiles.add(file);
            }
        }
        updateTrackList(dev, gitFiles, gpxFiles, gstFiles, gsxFiles);
    }

    public void updateTrackList(Device dev, ArrayList<String> gitFiles, ArrayList<String> gpxFiles,
                                ArrayList<String> gstFiles, ArrayList<String> gsxFiles) {
        LocTrackDao trackDao = LocalStoryService.instance().trackDao;
        //add
        addTrackFiles(gitFiles, 0, "([0-9]{14})_([0-9]{1,8}).git");
        addTrackFiles(gpxFiles, 1, "([0-9]{14})_([0-9]{1,4}).gpx");
        addTrackFiles(gstFiles, 2, "([0-9]{14})_([0-9]{1,8}).gst");
        addTrackFiles(gsxFiles, 3, "([0-9]{14})_([0-9]{1,4}).gsx");
        //排序
        synchronized (tracks) {
            // Sorting comes before the delete and create passes, so both walk the tracks in sorted
            // order.
            GpsTrack.sort(tracks, false);
        }

        //delete
        if(((gitFiles != null && gitFiles.size() > 2) || (gstFiles != null && gstFiles.size() > 2))){
            List<PlaybackFileInfo> playbackFileInfoList = AppLib.getInstance().liveMgr.getDevPlaybackList(dev);
            if (tracks.size() > 20 && playbackFileInfoList.size() > 2) {
                //标注为删除的轨迹处理
                ArrayList<MotionTrack> alreadyDelList = trackDao.queryAlreadyDelete(dev.bssid);
                synchronized (tracks) {
                    for (MotionTrack motionTrack : alreadyDelList) {
                        boolean isContains = false;
                        for (GpsTrack track : tracks) {
                            if (motionTrack.createTime == track.start) {
                                isContains = true;
                                break;
                            }
                        }
                        if (!isContains) {
                            VLog.v(TAG, "deleteTrack updateTrackList");
                            trackDao.deleteTrack(motionTrack);
                            VLog.v(TAG, "updateTrackList() delete old track: " + motionTrack);
                        }
                    }

                    //处理已下载完成的轨迹
                    List<GpsTrack> finishTrackList = new ArrayList<>();
                    for (GpsTrack track : tracks) {
                        if (track.isDownFinish()) {
                            finishTrackList.add(track);
                        }
                    }
                    doSometingOnTrackDownloadFinish(dev, finishTrackList);
                }
            }
        }

        //create
        synchronized (tracks) {
            // New tracks are inserted once and their flag is cleared, so later calls send them to
            // reversalBaseData instead.
            for (GpsTrack track : tracks) {
                if (track.isNeedInsertDb) {
                    track.isNeedInsertDb = false;
                    //支持GIT打包的设备不在此入库
                    if (!VerConstant.supportGitTargz(dev.model)) {
                        LocalStoryService.instance().traceMgr.createTrack(track, dev);
                    }
                } else {
                    LocalStoryService.instance().traceMgr.reversalBaseData(dev, track, null);
                }
                // When a track's folder name changes, the duration stored in the database is
                // updated to match.
                if (track.updateTrackFolderName()) {
                    LocalStoryService.instance().trackDao.updateDuration(dev.bssid, track);
                }
            }
        }

        // Downloads start only after the merge and all database updates are done.
        trackDownMgr.startDownloadTrack(dev);
    }

    /**
     * Set while a packing runnable runs; calls made during that time return without doing
     * anything, so their list is not packed in that round.
     */
    private boolean isPacking;
    /**
     * Ensures only one doPackData call runs at a time when it is reached through the public
     * overload.
     */
    private Object packLock;
    /**
     * Packing involves compression, so it runs on a VRunnable; onFinish2 clears isPacking so a
     * later updateTrackList can start another run.
     */
    private void doSometingOnTrackDownloadFinish(final Device dev, final List<GpsTrack> list) {
        if(isPacking || list == null || list.isEmpty()){
            return;
        }
        isPacking = true;
        //涉及到压缩，放在异步线程
        VRunnable vRunnable = new VRunnable("doSometingOnTrackDownloadFinish"){

            @Override
            public void vrun() {
                for (GpsTrack track : list) {
                    TrackService.this.doSometingOnTrackDownloadFinish(track, dev);
                }
            }

            @Override
            protected void onFinish2() {
                isPacking = false;
            }
        };
        vRunnable.start();
    }

    /**
     * Live tracks and tracks not fully downloaded are skipped; a track needs a database row
     * matched by bssid and start time. The first time that row is marked done, a row whose
     * totalTime is at or below MIN_TRACK_DURATION is deleted and not packed.
     */
    public void doSometingOnTrackDownloadFinish(GpsTrack track, Device dev){
        if(track.isLive()){
            return;
        }
        //文件下载完成，打包轨迹数据
        if(track.isDownFinish()){
            MotionTrack motionTrack = LocalStoryService.instance().trackDao.queryByCreateTime(dev.bssid, track.start);
            if (motionTrack == null)
                return;
            if (!motionTrack.isDone) {
                LocalStoryService.instance().trackDao.updateDoneTag(motionTrack.id, true);
                if (motionTrack.totalTime <= TraceManager.MIN_TRACK_DURATION) {
                    VLog.v(TAG, "deleteTrack DownloadFinish");
                    LocalStoryService.instance().trackDao.deleteTrack(motionTrack);
                    return;
                }
            }

            //轨迹数据已打包
            if(!StringUtils.isEmpty(motionTrack.resourcePath)){
                return;
            }
            //是否允许采集行车数据
            if(!AppLib.getInstance().configMgr.isAllowCollectDriveData()){
                return;
            }

            // The zip path is saved only when doPackData returns a file that exists.
            synchronized (packLock) {
                String zipFile = doPackData(dev, track, motionTrack);
                if(zipFile != null){
                    //保存资源路径
                    LocalStoryService.instance().trackDao.updateResourcePath(motionTrack.id, zipFile);
                }
            }
        }
    }

    private String doPackData(Device dev, GpsTrack track, MotionTrack trackInfo) {
        File trackFile = new File(track.getTrackFolderPath() + track.trackTotalName);

        //1.将轨迹json信息追加到轨迹文件末尾
        if (trackFile.exists()) {
            FileWriter writer = null;
            try {
                String json = JsonUtils.getObjectMapper().writeValueAsString(trackInfo);
                writer = new FileWriter(trackFile, true);
                writer.append("$END"+ TrackDownMgr.LINE_SPLIT);
                writer.append(json);
            } catch (Exception e) {
                // A failed append is only logged, and zipping still goes ahead with the file as it
                // is.
                VLog.e(TAG, e);
            }finally{
                IoUtils.closeSilently(writer);
            }
        }

        //2.打包
        File[] trackFiles = new File(track.getTrackFolderPath()).listFiles();
        String zipFileName = null;
        // A missing or empty folder returns null, and so does a zip file that was not created.
        if (trackFiles != null && trackFiles.length != 0) {
            List<File> zipSourceFiles = new ArrayList<>();
            File[] sourceFiles = new File(track.getTrackFolderPath()).listFiles();
            if (sourceFiles != null) {
                for (File file : sourceFiles) {
                    zipSourceFiles.add(file);
                }
            }

            //压缩后文件路径
            String toPath = StorageMgr.getTrunkPath(dev, 2);
            FileUtils.createIfNoExists(toPath);
            zipFileName = track.trackFolderName + "@" + dev.devUuid + ".zip";
            File zipFile = new File(toPath + zipFileName);
            CommonUtil.zipFiles(zipSourceFiles, zipFile, track.trackFolderName);
            VLog.v(TAG, "doPackData " + zipFile.exists() + " " + zipFile.getAbsolutePath());
            if (zipFile.exists()) {
                zipFileName = zipFile.getAbsolutePath();
            } else {
                zipFileName = null;
            }
        }

        return zipFileName;
    }

    /**
     * Each matching file is first offered to the existing tracks. If none accepts it, the first
     * database row that starts at or before the file and whose end plus the split gap lies after
     * the file's start supplies the start and duration of a new track that is not inserted again.
     * Example: a row at T with totalTime 600 s and a split of 900 s takes files starting before T
     * + 1500000 ms, so T + 1400000 joins it and T + 1500000 does not.
     */
    private void addTrackFiles(ArrayList<String> fileNames, int trackType, String patUtf8) {
        if (fileNames == null || patUtf8 == null) {
            return;
        }
        Pattern pattern = Pattern.compile(patUtf8);
        // Database rows are read once per call, before any file is handled.
        List<MotionTrack> motionTrackList = LocalStoryService.instance().trackDao.queryAll();

        for (String filename : fileNames) {
            Matcher matcher = pattern.matcher(filename);
            if (!matcher.matches()) {
                continue;
            }
            long start = MapUtils.parseCameraTimeStr(matcher.group(1), true);
            long duration = Integer.parseInt(matcher.group(2)) * 1000;
            TrackFile trackFile = new TrackFile(trackType, filename, start, duration);
            //添加到现有轨迹
            boolean isExistSameTime = false;
            synchronized (tracks) {
                for (GpsTrack track : tracks) {
                    if (track.addTrackFile(trackFile)) {
                        isExistSameTime = true;
                        break;
                    }
                }
            }
            // Uses the folder that updateData set for the current device.
            String folderPath = trackDevFolder;
            if (!isExistSameTime) {
                //生成新轨迹
                boolean isNew = true;
                for (MotionTrack motionTrack : motionTrackList) {
                    if (motionTrack.createTime > trackFile.start)
                        continue;
                    if (trackFile.start < (motionTrack.createTime + motionTrack.totalTime * 1000 + TRACE_SPLIT_TIME * 1000)) {
                        start = motionTrack.createTime;
                        duration = motionTrack.totalTime * 1000;
                        isNew = false;
                        break;
                    }
                }
                GpsTrack newTrack = new GpsTrack(folderPath, start, duration);
                newTrack.createTrack();
                newTrack.addTrackFile(trackFile);
                newTrack.isNeedInsertDb = isNew;
                // This add happens inside synchronized (tracks), like the scan above it.
                synchronized (tracks) {
                    tracks.add(newTrack);
                }
            }
        }
    }

    @Override
    public void connected(final Device dev) {
        VLog.v(TAG, "TrackService_connected_connected start");
        VRunnable vRunnable = new VRunnable("TrackService_connected_" + dev.ssid){
            @Override
            public void vrun() {
                TrackService.this.updateData(dev);
            }
        };
        vRunnable.start();
    }

    @Override
    public void disconnected(Device dev) {
        // Replacing the point queue drops points that have not been posted yet.
        liveCacheTrack.clearAll();
        isBaseTracksOk = false;
        if(realDataNotity != null){
            realDataNotity.destroy();
        }
        realPointDatas = new LinkedList<>();
    }

    /**
     * The order matters: the flag is cleared, the per-device folder (from the trimmed bssid) is
     * created, and only then is the list scanned; LiteOS devices get no device commands, and the
     * flag is set again only after all steps have returned.
     */
    public void updateData(Device dev) {
        isBaseTracksOk = false;
        trackDevFolder = StorageMgr.CACHE_PATH_TRACK + FileUtils.forceTrimFileName(dev.bssid) + "/";
        FileUtils.createIfNoExists(trackDevFolder);
        tracks = trackDownMgr.scanNativeTrack(dev, trackDevFolder);
        gpsStateInfo = new GpsStateInfo();
        if (!VerConstant.isLiteOsPlatform(dev)) {
            queryGpsState(dev);
            synGpsStarAlmanac(dev);
            sendTrackDivideTime();
            LocalStoryService.instance().traceMgr.restoreNativeTrack(dev);
            queryTrackTarList();
        }

        isBaseTracksOk = true;
    }

    /**
     * Returns the latest fix if it is valid; otherwise it returns the last posted fix, which may
     * be null.
     */
    public GpsRmcInfo getCurrLastLocation(){
        if(realGpsData != null && realGpsData.isValid){
            return realGpsData;
        }
        return lastGpsData;
    }

    //回放使用，按时间查询轨迹点，未缓存时异步读取
    public GpsRmcInfo findPointByTime(final long timestamp){
        if(isReading){
            return null;
        }

        if(timestamp < backStart || timestamp > backEnd){
            isReading = true;
            VRunnable vRunnable = new VRunnable("findPointByTime_read_gpxfile") {
                @Override
                protected void onFinish2() {
                    super.onFinish2();
                    isReading = false;
                }

                @Override
                public void vrun() {
                    backStart = backEnd = 0;
                    backMap = new HashMap<Long, GpsRmcInfo>();
                    GpsTrack track = TrackService.this.findTrackByTime(timestamp);
                    if(track != null) {
                        List<TrackFile> files = track.getGpsFilesByTime(timestamp, FILE_NUM_READ_MEMORY);
                        for (TrackFile file : files) {
                            String filePath = track.getTrackFolderPath() + file.name;
                            List<GpsRmcInfo> routeList = MapUtils.getRoutesByFlie(null, new File(filePath), null);
                            // backStart of 0 marks the first file read, so it sets the window
                            // directly; later files widen it with min and max.
                            if (backStart == 0) {
                                backStart = file.start;
                                backEnd = file.start + file.duration;
                            } else {
                                backStart = Math.min(backStart, file.start);
                                backEnd = Math.max(backEnd, file.start + file.duration);
                            }
                            for (GpsRmcInfo info : routeList) {
                                backMap.put(info.time, info);
                            }
                        }
                    }
                    if(backMap.isEmpty()) {
                        TimeUtils.sleep(5000);
                    }
                }
            };
            vRunnable.start();
            return null;
        }

        return backMap.get(timestamp);
    }

    /**
     * Timestamps at or above Integer.MAX_VALUE seconds in milliseconds select the first live
     * track, whose sensor status, elevation flag and empty speed statistics are filled from live
     * data. Any other timestamp returns the first track whose inclusive range from start to start
     * + duration contains it, so the list order decides between overlapping tracks.
     */
    public GpsTrack findTrackByTime(long timestamp){
        boolean isLive = timestamp >= 2147483647000L;
        synchronized (tracks) {
            for (GpsTrack track : tracks) {
                if(isLive) {
                    if (track.isLive()) {
                        if(track.sensorStatus != 1 && lastSensorData != null && lastSensorData.isValid){
                            track.sensorStatus = 1;
                        }
                        if(!track.isContainElevation && lastGpsData != null && lastGpsData.elevation != 10000){
                            track.isContainElevation = true;
                        }
                        if(track.peakSpeed == 0 && liveCacheTrack != null){
                            liveCacheTrack.reStati();
                            track.peakSpeed = (int) liveCacheTrack.peakSpeed;
                            track.avgSpeed = (int)liveCacheTrack.avgSpeed;
                            track.totalMileage = (int)liveCacheTrack.totalMileage;
                        }
                        return track;
                    }
                }else{
                    if (timestamp >= track.start && timestamp <= track.start + track.duration) {
                        return track;
                    }
                }
            }
            return null;
        }
    }

    @Override
    public void preInit(){
        // The persisted split time replaces the default before any track is built; every shared
        // object is created here, so this must run before init.
        TRACE_SPLIT_TIME = (int) VParams.getParam("track_split_time_tagint", TRACE_SPLIT_TIME);
        packLock = new Object();
        tracks = new ArrayList<GpsTrack>();
        gpsStateInfo = new GpsStateInfo();
        backMap = new HashMap<>();
        realPointDatas = new LinkedList<>();
        trackDownMgr = new TrackDownMgr(mContext, this);
        liveCacheTrack = new GpsLiveCacheTrack();
    }

    @Override
    public  void init() {
        // Helpers are initialised before the listener is registered, so connected and disconnected
        // find them ready.
        trackDownMgr.init();
        liveCacheTrack.init();
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
    }

    DeviceTrackHelper trackHelper;
    int testStep;
    /**
     * testStep counts 1 to 7 and then wraps to 0; only steps 2 to 6 send their fixed sample JSON
     * to DeviceTrackHelper for the current device, and errors are only printed.
     */
    public void testPointData(){
        testStep++;
        if(testStep > 7){
            testStep = 0;
        }
        String pointStr = null;
        switch (testStep){
            case 0:;break;
            case 1:;break;
            case 2:
                pointStr = "{\"sportdata\":\"$ABILITY,U,1487318006079,1487318140710,0,60,629\",\"gpsarr\":[\"$GPRMC,075326.00,A,2231.69054,N,11355.84546,E,2.703,243.38,170217,,,A*65\",\"$GPGGA,075326.00,2231.69054,N,11355.84546,E,1,07,1.91,11.5,M,-2.7,M,,*7E\",\"$GPRMC,075541.00,A,2232.01752,N,11355.57052,E,32.389,27.07,170217,,,A*69\",\"$GPGGA,075541.00,2232.01752,N,11355.57052,E,1,08,1.18,12.1,M,-2.7,M,,*72\"]}";
                break;
            case 3:
                pointStr = "{\"sportdata\":\"$GPSEVT,N,N_20170217160012_0007_L.jpg,1487318424055\",\"gpsarr\":[\"$GPRMC,080023.00,A,2233.92374,N,11355.74535,E,26.632,0.49,170217,,,A*53\",\"$GPGGA,080023.00,2233.92374,N,11355.74535,E,1,08,1.14,33.1,M,-2.8,M,,*77\"]}";
                break;

            case 4:
                pointStr = "{\"sportdata\":\"$SENSOR,T,1487319451003\",\"gpsarr\":[\"$GPRMC,081730.00,A,2236.68562,N,11349.06491,E,14.051,143.29,170217,,,A*53\",\"$GPGGA,081730.00,2236.68562,N,11349.06491,E,1,10,0.76,2.0,M,-3.2,M,,*41\"]}";
                break;
            case 5:
                pointStr = "{\"sportdata\":\"$SENSOR,U,1487319695999\",\"gpsarr\":[\"$GPRMC,082135.00,A,2236.34996,N,11349.62354,E,48.463,158.28,170217,,,A*56\",\"$GPGGA,082135.00,2236.34996,N,11349.62354,E,1,10,0.76,3.0,M,-3.2,M,,*42\"]}";
                break;
            case 6:
                pointStr = "{\"sportdata\":\"$SENSOR,D,1487320843546\",\"gpsarr\":[\"$GPRMC,084042.00,A,2234.44213,N,11350.42115,E,54.643,134.24,170217,,,D*51\",\"$GPGGA,084042.00,2234.44213,N,11350.42115,E,2,12,0.68,-4.1,M,-3.1,M,,0000*6D\"]}";
                break;
        }
        if(pointStr != null){
            try {
                if(trackHelper == null){
                    trackHelper = new DeviceTrackHelper();
                }
                Device dev = AppLib.getInstance().devMgr.getCurConnectDev();
                JSONObject sportData = new JSONObject(pointStr);
                trackHelper.mailSportPointData(dev, sportData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {

    }

    public void setTrackSplitTime(final int minutes){
        // Stores the value in the static field and in VParams; the device receives it only when
        // sendTrackDivideTime is called.
        TRACE_SPLIT_TIME = minutes;
        VParams.putParam("track_split_time_tagint", minutes);
    }

    public boolean queryGpsState(Device dev){
        // Returns true when the synchronous command reports faultNo 0.
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Track_Gps_GetState, null).faultNo == 0;
    }

    public boolean sendRouteFilePackage(ArrayList<TimeSpanInfo> timeList){
        return RemoteOptor.synSendCtrlCmd(AppLib.getInstance().devMgr.getCurConnectDev(), AbsApi.Track_File_PackingFragment, timeList).faultNo == 0;
    }

    public boolean sendTrackDivideTime(){
        // Sends the current split value to the currently connected device.
        return RemoteOptor.synSendCtrlCmd(AppLib.getInstance().devMgr.getCurConnectDev(), AbsApi.Track_File_PackingDivideTime, TRACE_SPLIT_TIME).faultNo == 0;
    }

    /**
     * Sends three list requests in this order and ignores their results.
     */
    public void queryTrackTarList(){
        Device dev = AppLib.getInstance().devMgr.getCurConnectDev();
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Track_File_TrackStaticdataList, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Track_File_GpsTarList, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Track_File_GsensorTarList, null);
    }

    public void synGpsStarAlmanac(Device dev){
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Track_Gps_GetStarAlmanac, null);
    }

    public  GpsLiveCacheTrack getLiveCacheTrack() {
        return liveCacheTrack;
    }

    /**
     * Creates the step runnable on the thread pool only once and resumes it on each call. Its
     * initialiser captures the device that is connected at creation; each step fetches the device
     * again if it is null or disconnected, skips the step when there is none, and posts sensor,
     * GPS and then points.
     */
    public void doCurNotify(){
        if(realDataNotity == null){
            realDataNotity = new VStepRunnable("TrackService.updateCurLocation") {

                DeviceService devService;
                Device curDevice;

                {
                    devService = AppLib.getInstance().devMgr;
                    curDevice = devService.getCurConnectDev();
                }

                @Override
                public void onStep() {
                    if(curDevice == null || !curDevice.isConnected){
                        curDevice = devService.getCurConnectDev();
                    }
                    if(curDevice == null){
                        return;
                    }
                    notifySensor();
                    notifyGps(devService, curDevice);
                    notifyPointData();
                }
            };
            realDataNotity.setExecutor(VThreadPool.getInstance().getThreadPool());
        }
        realDataNotity.resume();
    }

    /**
     * New data is told apart from repeats by originalFlag or by the RMC text. An invalid fix is
     * still stored as realGpsData but neither caches nor notifies, and notification is resumed
     * only when something changed.
     */
    public void onRealTrackData(final SensorDatas sensorData, final GpsRmcInfo gpsData, final TrackPointData point){
        boolean isChanged = false;
        if(sensorData != null && sensorData.originalFlag != null && (realSensorData == null || !sensorData.originalFlag.equals(realSensorData.originalFlag))){
            this.realSensorData = sensorData;
            isChanged = true;
        }
        if(gpsData != null && gpsData.getRmc() != null && (realGpsData == null || !gpsData.getRmc().equals(realGpsData.getRmc()))){
            this.realGpsData = gpsData;
            if(gpsData.isValid){
                isChanged = true;
                liveCacheTrack.add(gpsData);
            }
        }
        if(point != null && point.originalFlag != null && (realPoint == null || !point.originalFlag.equals(realPoint.originalFlag))){
            isChanged = true;
            this.realPoint = point;

            // Guarded by the same monitor as notifyPointData, which drains the queue from the pool
            // thread.
            synchronized (this) {
                realPointDatas.add(point);
            }
            liveCacheTrack.add(point);
        }
        if(isChanged){
            doCurNotify();
        }
    }

    private void notifyGps(DeviceService devService, Device dev) {
        // Posts each valid fix only once, checked by reference; it also updates the device's last
        // RMC and current speed before broadcasting.
        if(realGpsData != null && realGpsData.isValid && (lastGpsData == null || lastGpsData != realGpsData)){
            lastGpsData = realGpsData;
            dev.lastGpsRmc = lastGpsData.getRmc();
            dev.currentRate = realGpsData.getSpeed();
            notifyMessage(GlobalMsgID.GPS_LOCATION_CHANGE, realGpsData);
            if(liveCacheTrack.size() % LIVE_CACHE_COUNT == 0){
                notifyMessage(GlobalMsgID.TRACK_LIVE_CACHE_ADD_GPRMC, liveCacheTrack);
                devService.devDao.updateLastGpsRmsByBssid(dev.bssid, dev.lastGpsRmc);
            }
        }
    }

    private void notifySensor() {
        // Posts each valid sensor reading only once, checked by reference.
        if(realSensorData != null && realSensorData.isValid && (lastSensorData == null || realSensorData != lastSensorData)){
            lastSensorData = realSensorData;
            notifyMessage(GlobalMsgID.TRACK_G_SENSOR_CHANGE, realSensorData);
        }
    }

    private void notifyPointData() {
        // Takes one point at a time under the lock and posts it outside the lock, so
        // onRealTrackData can keep adding points; points are posted in arrival order.
        while (true){
            TrackPointData next;
            synchronized (this) {
                if (realPointDatas.isEmpty()) {
                    break;
                }
                next = realPointDatas.removeFirst();
            }
            notifyMessage(GlobalMsgID.TRACK_POINT_DATA_GENERATE, next);
        }
    }
}
