/*
 * Keeps the app's record of local media in step with what is on disk and what is downloaded from
 * devices. Startup runs in a set order: preInit builds the DAOs, maps and album-view handlers and
 * loads albums, init starts those handlers and the device listener, and initData copies bundled
 * assets, rescans the media folders and queues video thumbnails. The video and image maps and
 * allResSet are the in-memory state the save, delete and favourite methods update next to the
 * database. Changes are announced through notifyMessage, and ALBUM_LOCAL_FILE_NUMBER_CHANGE comes
 * back through msgArrival to rebuild every handler. The class also holds bitmap helpers that mask
 * a rear-camera image and compose it onto a background.
 */
package com.bririrex.app.sdk.bz.albummgr.service;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.db.VAlbumDao;
import com.bririrex.app.sdk.bz.albummgr.db.VImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VVideoDao;
import com.bririrex.app.sdk.bz.albummgr.handler.AbsAlbumModeHandler;
import com.bririrex.app.sdk.bz.albummgr.handler.AlbumMapModeHandler;
import com.bririrex.app.sdk.bz.albummgr.handler.AlbumPhotosModeHandler;
import com.bririrex.app.sdk.bz.albummgr.handler.AlbumTimeModeHandler;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.FileOptUtils;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.utils.thumb.ThumbnailerUtils;
import com.bririrex.beltetix.app.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 本地媒体文件服务
 */
public class LocalResService extends AbsService implements IDeviceStateListener, IMsgObserver {
    /**
     * Its devsImages, devsVideos and devsAlbums maps serve the per-device lookups below, so those
     * lookups only reflect files as of the handler's last init or reInit.
     */
    public AlbumPhotosModeHandler photosModeHandler;
    public AlbumMapModeHandler mapModeHandler;
    public AlbumTimeModeHandler timeModeHandler;
    /**
     * Holds the three view handlers in the order photos, map, time; init and msgArrival walk this
     * list so that every view is built or rebuilt together.
     */
    public List<AbsAlbumModeHandler> handlerList;
    public VAlbumDao albumDao;
    public VVideoDao videoDao;
    public VImageDao imageDao;
    /**
     * Created in sacnLocalAlbums and replaced by thumbUtilRun when it is stopping; the save
     * methods call addJob on it, so they need the initial scan to have run first.
     */
    public ThumbnailerUtils thumbUtil;
    /**
     * 所有视频文件
     */
    private HashMap<String, VBaseFile> allVideoMap;
    /**
     * 所有图片文件
     */
    private HashMap<String, VBaseFile> allImageMap;
    /**
     * 所有的媒体文件
     */
    private HashSet<VBaseFile> allResSet;
    /**
     * Per-device download managers are created and destroyed through this in connected and
     * disconnected, and deleteFiles uses it to cancel unfinished downloads.
     */
    public DownloadMgr downMgr;
    public Object fileLock = new Object();

    public LocalResService(Context context) {
        super(context);
    }

    /**
     * Runs before init: every field used later is built here, and the handlers get this service in
     * their constructors so they can read its DAOs and state.
     */
    @Override
    public void preInit() {
        downMgr = new DownloadMgr();
        albumDao = new VAlbumDao(mContext);
        videoDao = new VVideoDao(mContext);
        imageDao = new VImageDao(mContext);
        allVideoMap = new HashMap<String, VBaseFile>();
        allImageMap = new HashMap<String, VBaseFile>();
        allResSet = new HashSet<VBaseFile>();

        // Handlers are added in a fixed order, so init and reInit always run photos first, then
        // map, then time.
        handlerList = new ArrayList<AbsAlbumModeHandler>();
        photosModeHandler = new AlbumPhotosModeHandler(this);
        handlerList.add(photosModeHandler);
        mapModeHandler = new AlbumMapModeHandler(this);
        handlerList.add(mapModeHandler);
        timeModeHandler = new AlbumTimeModeHandler(this);
        handlerList.add(timeModeHandler);

        // Database albums are put in VAlbum's cache before anything else, because later calls such
        // as VAlbum.getIdByPath and VAlbum.getAlbum look albums up there.
        final List<VAlbum> albums = albumDao.queryAll();
        for (VAlbum vAlbum : albums) {
            VAlbum.putAlbum(vAlbum);
        }

        // 为没有相册记录的本地文件夹补建相册
        new VTask<Object, Integer>() {
            @Override
            protected Integer doBackground(Object obj) {
                // Creates an album record for each storage album folder that matches no album
                // loaded above; the folder list is copied into a new list before iterating.
                List<String> folders = new ArrayList<>(StorageMgr.getAlbumFolderNames());
                for(String folderName : folders){
                    VAlbum album = null;
                    for (VAlbum vAlbum : albums) {
                        // A match is decided on the trimmed form of the stored devName, so an
                        // album whose devName trims to the folder name counts as already present.
                        if (FileUtils.forceTrimFileName(vAlbum.devName).equals(folderName)) {
                            album = vAlbum;
                            break;
                        }
                    }
                    if (album == null) {
                        album = new VAlbum();
                        album.name = folderName;
                        // The stored devName depends on the folder name: a name convertible to a
                        // Wi-Fi BSSID is stored in BSSID form, and any other name is kept as it
                        // is.
                        if (StringUtils.isAbleToWifiBssid(folderName)) //普通wifi设备
                        {
                            album.devName = StringUtils.toWifiBssid(folderName);
                        }
                        else if (folderName.endsWith("_ddp_rear")) //后摄像头文件夹
                        {
                            // For a rear-camera folder only the part before "_ddp_rear" is
                            // converted to BSSID form and the suffix is added back, so the rear
                            // album stays separate from the front device's album.
                            album.devName = StringUtils.toWifiBssid(folderName.substring(0, folderName.indexOf("_ddp_rear"))) + "_ddp_rear";
                        }
                        else
                        {
                            album.devName = folderName;
                        }
                        // The new album is dated now, saved, and a trunk path is created for its
                        // folder name.
                        album.createTime = System.currentTimeMillis();
                        albumDao.insert(album);
                        StorageMgr.createTrunkPathByName(folderName);
                    }
                }
                return null;
            }

            @Override
            protected void doPost(Integer startNum) {

            }
        };

        // Subscribes this service to its own file-count message (with 1000 as the second argument)
        // and to the device-manager message about associated devices, both handled in msgArrival.
        register(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, 1000, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, this);
    }

    /**
     * Runs after preInit, so handlerList is filled; registering the device listener here routes
     * device connects and disconnects to connected and disconnected.
     */
    @Override
    public void init() {
        for (AbsAlbumModeHandler handler : handlerList) {
            handler.init();
        }
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
    }

    /**
     * The default video is copied before the album scan; a failure in the copy is caught inside
     * scanDefVideoFile, so the scan still runs.
     */
    @Override
    public void initData() throws IOException {
        scanDefVideoFile();
        sacnLocalAlbums();
    }

    /**
     * Steps run in a fixed order: the thumbnailer is started before scanning so later saves can
     * queue jobs, the maps are cleared because scanLocalFile fills them with putAll, and thumbnail
     * cleanup comes last so it sees the records the scan has just written.
     */
    private void sacnLocalAlbums() throws IOException {
        // 对已有相册的设备名做一次文件名规整
        List<VAlbum> as = albumDao.queryAll();
        for (VAlbum vAlbum : as) {
            if (vAlbum == null) {
                continue;
            }
            FileUtils.forceTrimFileName(vAlbum.devName);
        }
        // Old folders are moved into DCIM before the listings below are taken, so the scan sees
        // files in their new place.
        FileOptUtils.moveOldFolderToDCIM();
        thumbUtil = new ThumbnailerUtils(mContext);
        thumbUtil.start();
        // The thumbnail file list is taken before scanLocalFile, so thumbnails the scan itself
        // deletes are still in this list; the loop below catches errors for each file.
        List<File> thumbImgFiles = StorageMgr.getThumbFiles(false);
        allVideoMap.clear();
        allImageMap.clear();
        scanLocalFile();
        scanMusicFile();
        scanDefWaterFile();
        deleteTempFile();
        // Queues a thumbnail job for each video except those marked deleted and not favourite; a
        // favourite keeps its thumbnail after deletion.
        List<VVideo> jobsVideos = new ArrayList<VVideo>();
        for (Map.Entry<String, VBaseFile> entry : allVideoMap.entrySet()) {
            VVideo video = (VVideo) entry.getValue();
            if(video.isDeleted && !video.isFave){
                continue;
            }
            jobsVideos.add(video);
        }

        thumbUtil.addJobs(jobsVideos);

        // Posting this message makes msgArrival call reInit on every handler, so the album views
        // are rebuilt from the fresh scan.
        notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);

        String _strUrl = "";
        // Each thumbnail name maps back to a media key of the form "parent folder/name without the
        // thumbnail suffix"; for example "A/clip_thumb.JPG" gives "A/clip".
        for (File file: thumbImgFiles) {
            try {
                if (file.getName().endsWith("_thumb.JPG")) {
                    _strUrl = file.getParentFile().getName() + "/" + file.getName().replace("_thumb.JPG", "");
                } else if (file.getName().endsWith("_thumb_phone.JPG")) {
                    _strUrl = file.getParentFile().getName() + "/" + file.getName().replace("_thumb_phone.JPG", "");
                }

                // A thumbnail whose key is found in neither the video table nor the image table is
                // deleted from disk.
                if (!(videoDao.isContainPath(_strUrl) || imageDao.isContainPath(_strUrl))) {
                    file.delete();
                }
            }catch (Exception e){
                VLog.e(TAG, "", e);
            }
        }
    }
    /**
     * Copies the bundled play_h265.mp4 asset into the video cache once, only when the target file
     * is missing, using a 7 KB buffer; any error is printed and the file is left as it is.
     */
    private void scanDefVideoFile() {
        String defVideoFile = StorageMgr.CACHE_PATH_VIDEO + "play_h265.mp4";
        try {
            if(!new File(defVideoFile).exists()) {
                VLog.v(TAG, "scanDefVideoFile :"+defVideoFile);
                InputStream is = this.mContext.getResources().getAssets().open("play_h265.mp4");
                FileOutputStream fileout = new FileOutputStream(defVideoFile);
                byte[] buf = new byte[1024 * 7];
                int len;
                while ((len = is.read(buf)) > 0) {
                    fileout.write(buf, 0, len);
                }
                fileout.close();
                is.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes from the temp cache every entry whose name contains "_vyoucrop_temp"; a failure on
     * one entry is logged and the others are still removed. dir.list returns null if the folder
     * cannot be listed, so the loop is guarded.
     */
    private void deleteTempFile() {
        File dir = new File(StorageMgr.CACHE_PATH_TEMP);
        String[] files = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.contains("_vyoucrop_temp");
            }
        });
        if(files != null) {
            for (String file : files) {
                try {
                    FileUtils.DeleteFolder(StorageMgr.CACHE_PATH_TEMP + file, null);
                }catch (Exception e){
                    VLog.e(TAG, "DeleteFolder error:"+StorageMgr.CACHE_PATH_TEMP + file +"-" + e);
                }
            }
        }

        // The compress cache folder is also cleared, with ".nomedia" given as the second argument
        // where the loop above passes null.
        FileUtils.DeleteFolder(StorageMgr.CACHE_TEMP_COMPRESS, new String[]{".nomedia"});
    }

    /**
     * Makes the watermark cache folder match the "waterdefault" asset folder: assets that are
     * missing or differ in size are copied, and cached audio files with no asset of the same name
     * are deleted.
     */
    private void scanDefWaterFile() {
        VLog.v(TAG,"scanDefWaterFile: ");
        try {
            String[] existence = new File(StorageMgr.CACHE_PATH_WATER).list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return FileUtils.isAudio(name);
                }
            });

            AssetManager asset = mContext.getAssets();
            String[] list = asset.list("waterdefault");

            // Asset names are matched against existing cache files by exact name with a nested
            // scan, so the cost is the product of the two list sizes.
            for (int i = 0; i < list.length; i++) {
                VLog.v(TAG, ": " + list[i]);
                boolean needCopy;
                boolean sameName = false;
                for (int j = 0; j < existence.length; j++) {
                    if (list[i].equals(existence[j])) {
                        sameName = true;
                        break;
                    }
                }
                // A file with the same name is still recopied when its length differs from the
                // asset's descriptor length; for example a 40,000-byte cache file against a
                // 42,000-byte asset is replaced.
                needCopy = !sameName;
                if (sameName) {
                    AssetFileDescriptor f = asset.openFd("waterdefault/" + list[i]);
                    File existFile = new File(StorageMgr.CACHE_PATH_WATER + list[i]);
                    needCopy = existFile.length() != f.getLength();
                    f.close();
                }
                if (needCopy) {
                    VLog.v(TAG, "copy: " + list[i]);
                    // The old file is deleted first so the copy starts from an empty file.
                    FileUtils.deleteFile(StorageMgr.CACHE_PATH_WATER + list[i]);
                    InputStream in = asset.open("waterdefault/" + list[i]);
                    FileOutputStream out = new FileOutputStream(new File(StorageMgr.CACHE_PATH_WATER + list[i]));
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                }
            }

            // Second pass: each cached audio file whose name matches no asset is deleted, so files
            // removed from the assets also leave the cache.
            for (int i = 0; i < existence.length; i++) {
                boolean match = false;
                for (int j = 0; j < list.length; j++) {
                    if (existence[i].equals(list[j])) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    VLog.v(TAG, "deleteFile: " + existence[i]);
                    FileUtils.deleteFile(StorageMgr.CACHE_PATH_WATER + existence[i]);
                }
            }
        } catch (IOException e) {
            VLog.e(TAG, e);
        }
    }

    /**
     * Same sync as scanDefWaterFile, applied to the "music" assets and the music cache folder:
     * copy when missing or different in size, delete cached audio with no asset of that name.
     */
    private void scanMusicFile() {
        VLog.v(TAG,"scanMusicFile: ");
        try {
            String[] existence = new File(StorageMgr.CACHE_PATH_MUSIC).list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return FileUtils.isAudio(name);
                }
            });

            AssetManager asset = mContext.getAssets();
            String[] list = asset.list("music");

            for (int i = 0; i < list.length; i++) {
                VLog.v(TAG, ": " + list[i]);
                boolean needCopy;
                boolean sameName = false;
                for (int j = 0; j < existence.length; j++) {
                    if (list[i].equals(existence[j])) {
                        sameName = true;
                        break;
                    }
                }
                needCopy = !sameName;
                if (sameName) {
                    AssetFileDescriptor f = asset.openFd("music/" + list[i]);
                    File existFile = new File(StorageMgr.CACHE_PATH_MUSIC + list[i]);
                    needCopy = existFile.length() != f.getLength();
                    f.close();
                }
                if (needCopy) {
                    VLog.v(TAG, "copy: " + list[i]);
                    FileUtils.deleteFile(StorageMgr.CACHE_PATH_MUSIC + list[i]);
                    InputStream in = asset.open("music/" + list[i]);
                    FileOutputStream out = new FileOutputStream(new File(StorageMgr.CACHE_PATH_MUSIC + list[i]));
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                }
            }

            for (int i = 0; i < existence.length; i++) {
                boolean match = false;
                for (int j = 0; j < list.length; j++) {
                    if (existence[i].equals(list[j])) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    VLog.v(TAG, "deleteFile: " + existence[i]);
                    FileUtils.deleteFile(StorageMgr.CACHE_PATH_MUSIC + existence[i]);
                }
            }
        } catch (IOException e) {
            VLog.e(TAG, e);
        }
    }

    /**
     * 扫描更新本地视频媒体文件
     */
    private void scanLocalFile() throws IOException {
        // 原始列表数据
        HashMap<String, VBaseFile> videoMap = new HashMap<String, VBaseFile>();
        // Database records are loaded into local maps keyed by localUrl; the local maps keep the
        // original keys for the stale check at the end, while allVideoMap and allImageMap are
        // updated as files are added or removed.
        HashMap<String, VBaseFile> imageMap = new HashMap<String, VBaseFile>();
        List<VVideo> videos = videoDao.queryAll(false);
        HashSet<String> videoPathSet = new HashSet<String>();// 存放当前存在的视频文件
        HashSet<String> imagePathSet = new HashSet<String>();// 存放当前存在的图片文件
        for (VVideo video : videos) {
            videoMap.put(video.localUrl, video);
        }
        List<VImage> images = imageDao.queryAll(false);
        for (VImage image : images) {
            imageMap.put(image.localUrl, image);
        }
        // 获取当前数据库视频信息
        allVideoMap.putAll(videoMap);
        // 获取当前数据库图片信息
        allImageMap.putAll(imageMap);

        // 开始扫描该目录所有可播放文件
        List<File> allVideoFiles = StorageMgr.getAllVideos();
        // Thumbnail-video entries not claimed by a video found on disk are deleted after the video
        // pass; jobsVideos collects the claimed names.
        List<String> vFiles = StorageMgr.getThumbVideoPaths();
        List<String> jobsVideos = new ArrayList<String>();

        if (allVideoFiles != null) {
            for (File f : allVideoFiles) {
                if (!f.isFile()) {
                    continue;
                }
                String url = f.getAbsolutePath();

                videoPathSet.add(url);
                VVideo video;
                // A video already in the database is kept only if its download finished and the
                // file on disk is at least the recorded size.
                if (videoMap.containsKey(url)) {
                    video = (VVideo) videoMap.get(url);
                    if (f.length() >= video.fileSize && video.isDownFinish) {
                        jobsVideos.add(FileUtils.getFileName(video.getThubmVideoPath()));
                        continue;
                    }
                    // Otherwise the partial file is deleted, taken out of the present set and
                    // saved as not finished, not deleted and not favourite; its key then goes
                    // through the stale loop below, which drops it from allVideoMap but does not
                    // mark it deleted because isDownFinish is now false.
                    FileUtils.deleteFile(url);
                    videoPathSet.remove(url);
                    video.isDownFinish = false;
                    video.isDeleted = false;
                    video.isFave = false;
                    videoDao.update(video);
                } else {
                    // An unknown file under 1000 bytes is treated as unusable and deleted without
                    // a record; a 999-byte file is removed and a 1000-byte file is kept.
                    if (f.length() < 1000) {
                        FileUtils.deleteFile(url);
                        videoPathSet.remove(url);
                        continue;
                    }
                    video = new VVideo(f);
                    video.updateCacheImgUrl();
                    // 增加定位信息
                    String [] descFilePairs = MapUtils.readGpsByVideoFile(video.localUrl);
                    // GPS is read from the video's description; when none is found the record
                    // keeps its default coordinates.
                    if (descFilePairs != null) {
                        video.latitude = descFilePairs[0];
                        video.longitude = descFilePairs[1];
                    }
                    // The album is found from the file path through VAlbum's cache, which preInit
                    // filled.
                    video.albumsId = VAlbum.getIdByPath(video.localUrl);
                    // 新增遍历的视频
                    video.isDownFinish = true;
                    allVideoMap.put(video.localUrl, video);
                    videoDao.insert(video);
                    // New videos are marked finished, added to the live map and database, and
                    // passed to scanFileByPath so the platform media index sees them.
                    videoDao.scanFileByPath(video.localUrl);
                    jobsVideos.add(FileUtils.getFileName(video.getThubmVideoPath()));
                }
            }
        }
        // Removes each entry from getThumbVideoPaths that is not in jobsVideos.
        for (int i = 0; i < vFiles.size(); i++) {
            if (!jobsVideos.contains(vFiles.get(i))) {
                FileUtils.deleteFile(vFiles.get(i));
            }
        }

        // 开始扫描该目录所有图片文件
        List<File> allImageFiles = StorageMgr.getAllImages();
        // Images follow the same keep, reset, or insert rules as videos: the size check, the
        // 1000-byte floor and the media-index scan.
        if (allImageFiles != null) {
            for (File f : allImageFiles) {
                if (f.isFile()) {
                    String url = f.getAbsolutePath();
                    VImage image;
                    imagePathSet.add(url);
                    if (imageMap.containsKey(url)) {// 数据库中已有的图片文件
                        image = (VImage) imageMap.get(url);
                        if (f.length() >= image.fileSize && image.isDownFinish) {
                            continue;
                        }
                        FileUtils.deleteFile(url);
                        imagePathSet.remove(url);
                        image.isDownFinish = false;
                        image.isDeleted = false;
                        image.isFave = false;
                        imageDao.update(image);
                    } else {
                        if (f.length() < 1000) {
                            FileUtils.deleteFile(url);
                            imagePathSet.remove(url);
                            continue;
                        }
                        image = new VImage(f);
                        image.updateCacheImgUrl();
                        image.albumsId = VAlbum.getIdByPath(image.localUrl);
                        // 增加定位信息
                        JpegGpsInfo gpsInfo = MapUtils.readGpsByJpegFile(f.getAbsolutePath());
                        if (gpsInfo != null) {
                            image.latitude = gpsInfo.latitude;
                            image.longitude = gpsInfo.longitude;
                        }
                        // 为图片添加附近的视频
                        String videoFolderPath = null;
                        // The folder to search for an attached video comes from the image's parent
                        // folder name.
                        videoFolderPath = StorageMgr.getImageAttachVideoFolderPath(f.getParentFile().getName());
                        long createTime = image.createTime;
                        // The attached video is the one found by queryOneByCreateDate within five
                        // seconds either side of the image's creation time; for an image taken at
                        // t it searches t-5000 ms to t+5000 ms.
                        image.attachVideoUrl = videoDao.queryOneByCreateDate(createTime - 5 * 1000,
                                createTime + 5 * 1000, videoFolderPath);
                        // 新增遍历的图片
                        image.isDownFinish = true;
                        allImageMap.put(image.localUrl, image);
                        imageDao.insert(image);
                        imageDao.scanFileByPath(image.localUrl);
                    }
                }
            }
        }

        // Any database key not seen on disk in this scan is removed from the live maps; only
        // finished downloads are marked deleted, since unfinished ones may still be waiting for
        // download.
        Set<String> videoSet = videoMap.keySet();
        Set<String> imageSet = imageMap.keySet();
        // 对比存在不存在的文件，如果不存在从数据库中清除
        for (String string : videoSet) {
            if (!videoPathSet.contains(string)) {
                VVideo video = (VVideo) allVideoMap.remove(string);
                // A vanished video also loses its favourite flag; vanished images below keep
                // theirs.
                if (video.isDownFinish) {
                    video.isDeleted = true;
                    video.isFave = false;
                    videoDao.update(video);
                }
            }
        }

        for (String string : imageSet) {
            if (!imagePathSet.contains(string)) {
                VImage image = (VImage) allImageMap.remove(string);
                if (image.isDownFinish) {
                    image.isDeleted = true;
                    imageDao.update(image);
                }
            }
        }
        // The scan-finished message is sent before the live maps are added to allResSet, so its
        // listeners run before allResSet holds the scanned files.
        notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_SCAN_FINISH, null);
        addResSet(allImageMap.values());
        addResSet(allVideoMap.values());
    }

    /**
     * 重新启动缩略图任务，并把未删除或已收藏的视频加入队列
     */
    private synchronized void thumbUtilRun() {
        // Synchronized so that two callers cannot both replace thumbUtil; the old queue is
        // captured first so its pending jobs are not lost when a stopping thumbnailer is replaced.
        Queue<VVideo> oldQueue = null;
        boolean needRestart = true;
        if (thumbUtil != null) {
            oldQueue = thumbUtil.getQueue();
            needRestart = thumbUtil.isStopping;
        }
        // A new thumbnailer is started only when there was none or the current one is stopping;
        // otherwise jobs are added to the running one.
        if (needRestart) {
            thumbUtil = new ThumbnailerUtils(mContext);
            thumbUtil.start();
        }
        List<VVideo> jobsVideos = new ArrayList<VVideo>();
        for (Map.Entry<String, VBaseFile> entry : allVideoMap.entrySet()) {
            VVideo video = (VVideo) entry.getValue();
            if (video.isDeleted && !video.isFave) {
                continue;
            }
            jobsVideos.add(video);
        }
        // Eligible videos are queued first, using the same rule as the startup scan (skip deleted
        // and not favourite), then the captured old queue is added after them.
        if (thumbUtil != null) {
            thumbUtil.addJobs(jobsVideos);
            if (oldQueue != null) {
                thumbUtil.addJobs(oldQueue);
            }
        }
    }

    /**
     * Runs thumbUtilRun on the shared thread pool and logs any exception, so callers do not block
     * and a failure does not reach them.
     */
    public void redothumbUtil() {
        VThreadPool.start(new VRunnable("redothumbUtil") {
            @Override
            public void vrun() {
                try {
                    thumbUtilRun();
                } catch (Exception e) {
                    VLog.e(LocalResService.this.TAG, e);
                }
            }
        });
    }

    /**
     * 获取相册包含的图片文件
     */
    public ArrayList<VBaseFile> getImagesByDevice(Device dev) {
        // Returns the master device's image list from the photos handler, merged with its slave
        // device's list when both exist. For a merge the list is sorted with VBaseFile's natural
        // order and cut to the first nine; for example 6 master and 5 slave images give 11,
        // sorted, then 9 returned.
        ArrayList<VBaseFile> devImageList = photosModeHandler.devsImages.get(dev.bssid);
        Device slave = dev.getSlaveDev();
        if (slave != null) {
            ArrayList<VBaseFile> list = photosModeHandler.devsImages.get(slave.bssid);
            if (list != null) {
                if (devImageList != null) {
                    // 数据重新排序
                    ArrayList<VBaseFile> mergedList = new ArrayList<VBaseFile>();
                    mergedList.addAll(devImageList);
                    mergedList.addAll(list);
                    Collections.sort(mergedList);
                    int magnus = 9;
                    if (mergedList.size() > magnus) {
                        List<VBaseFile> showList = mergedList.subList(0, magnus);
                        mergedList = new ArrayList<VBaseFile>();
                        mergedList.addAll(showList);
                    }
                    return mergedList;
                } else {
                    // When only the slave has images, its handler list is returned directly,
                    // without sorting or trimming.
                    devImageList = list;
                }
            }
        }

        // A device with no images gets a new empty list, so callers never receive null.
        if (devImageList == null || devImageList.isEmpty()) {
            devImageList = new ArrayList<VBaseFile>();
        }
        return devImageList;
    }

    /**
     * 获取设备关联的最新更新的一张图片(by = > queryAllByAlbumId)
     */
    public VImage getDeviceNewImage(Device dev) {
        // Takes the first image returned by queryAllByAlbumId for the device's album, or null when
        // the album has none.
        VAlbum album = VAlbum.getAlbum(dev);
        List<VImage> list = imageDao.queryAllByAlbumId(album.id);
        if (list.size() != 0) {
            return list.get(0);
        }
        return null;
    }
    /**
     * 获取相册包含的视频文件
     */
    public ArrayList<VBaseFile> getVideosByDevice(Device dev) {
        // Unlike getImagesByDevice, only the master device's videos are returned; a slave device's
        // videos are not merged.
        ArrayList<VBaseFile> devVideoList = null;
        devVideoList = photosModeHandler.devsVideos.get(dev.bssid);
        if (devVideoList == null) {
            devVideoList = new ArrayList<VBaseFile>();
        }
        return devVideoList;
    }

    /**
     * 获取相册对应的设备
     * 
     * @param albumId
     */
    public Device getDeviceByAlbumId(int albumId) {
        // Maps an album id to a BSSID through the photos handler, then asks the device manager for
        // that device; deleteFiles relies on this to find which device an unfinished file belongs
        // to.
        String bssid = photosModeHandler.devsAlbums.get(albumId);
        return AppLib.getInstance().devMgr.getDevByBSSID(bssid);
    }

    /**
     * Returns the name of the first album record with this id, or null when none exists.
     */
    public String getAlbumNameById(int id) {
        List<VAlbum> list = albumDao.queryById(id);
        if (!list.isEmpty()) {
            return list.get(0).name;
        }
        return null;
    }

    /**
     * Looks for an image at the exact creation time, then one second later, then one second
     * earlier; for createTime 10,000 that is 10,000, then 11,000, then 9,000, returning the first
     * hit or null.
     */
    public VImage queryAttachImgUrl(long createTime, String videoFolderPath) {

        VImage image = imageDao.queryOneExistByCreatTime(createTime, videoFolderPath);
        if (image == null) {
            image = imageDao.queryOneExistByCreatTime(createTime + 1000, videoFolderPath);
            if (image == null) {
                image = imageDao.queryOneExistByCreatTime(createTime - 1000, videoFolderPath);
            }
        }
        return image;
    }

    /**
     * Wraps the found record in a one-element list so deletion goes through deleteFiles; returns
     * false only when no video record matches the path.
     */
    public synchronized boolean delteVideoFileByPath(String path) {
        VVideo vVideo = videoDao.queryByFilePath(path);
        if (vVideo == null) {
            return false;
        }
        ArrayList<VBaseFile> fileList = new ArrayList<VBaseFile>(1);
        fileList.add(vVideo);
        deleteFiles(fileList);
        return true;
    }

    public synchronized boolean delteImageFileByPath(String path) {
        VImage image = imageDao.queryByFilePath(path);
        if (image == null) {
            return false;
        }
        ArrayList<VBaseFile> fileList = new ArrayList<VBaseFile>(1);
        fileList.add(image);
        deleteFiles(fileList);
        return true;
    }

    /** Deletes the files; true once done. */
    public boolean deleteVFile(Collection<VBaseFile> files) {
        // Returns true whatever deleteFiles did, including when files is null or empty.
        deleteFiles(files);
        return true;
    }

    /**
     * Both overloads are synchronized on this service, so calls to them run one at a time.
     */
    public synchronized void deleteFiles(Collection<VBaseFile> files) {
        deleteFiles(files, null);
    }

    /**
     * 删除文件
     * 
     * @param files
     * @param callback
     */
    public synchronized void deleteFiles(Collection<VBaseFile> files, VCallBack callback) {
        // Null or empty input returns at once with no messages sent and nothing removed from
        // allResSet.
        if (files == null || files.isEmpty()) {
            return;
        }
        // key counts processed files; it is passed to the callback and drives the progress
        // messages.
        int key = 0;
        ArrayList<VBaseFile> unDownloadList = new ArrayList<VBaseFile>();
        for (VBaseFile baseFile : files) {

            // A file that is not favourite and whose delete() returns false is skipped; for
            // favourites delete() is not called at all, because the && stops at the first test.
            if(!baseFile.isFave && !baseFile.delete())
                continue;
            // Unfinished downloads are collected so their pending downloads can be cancelled after
            // the loop.
            if (!baseFile.isDownFinish) {
                unDownloadList.add(baseFile);
            }
            VLog.v(TAG, "delete file: " + baseFile.localUrl);
            baseFile.isDeleted = true;
            // Files that are not G-sensor type and have no remote URL lose both their database
            // record and their disk file, and videos also have their sport file removed; every
            // other file keeps its record, saved with isDeleted true.
            if (baseFile.type != VBaseFile.TYPE_GSENSOR && StringUtils.isEmpty(baseFile.remoteUrl)) {
                if (baseFile.isVideoFile()) {
                    videoDao.deleteVideoByFilePath(baseFile.localUrl);
                    File file = new File(baseFile.localUrl);
                    if (file.exists()) {
                        file.delete();
                    }
                    SportUtils.deleteSportFile(baseFile.localUrl);
                } else {
                    imageDao.deleteImageByFilePath(baseFile.localUrl);
                    File file = new File(baseFile.localUrl);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // A file-count message is sent on every 20th file; deleting 45 files sends it at
                // counts 20 and 40, and the callback gets 1 to 45.
                key++;
                if (key % 20 == 0) {
                    notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
                }
                if (callback != null) {
                    callback.callBack(key);
                }
            } else {
                // 图片的文件状态的回退
                if (!StringUtils.isEmpty(baseFile.remoteUrl) && baseFile.remoteUrl.contains("CARDV")) {
                    // For a remote file whose URL contains "CARDV" and "PHOTO", the file is also
                    // taken out of the live manager's need-to-download picture list for the
                    // connected device.
                    Device dev = AppLib.getInstance().devMgr.getCurConnectDev();
                    if (baseFile.remoteUrl.contains("PHOTO")) {
                        AppLib.getInstance().liveMgr.getNeedDownPictureList(dev).remove(baseFile);
                    }
                }

                // Files kept in the database are written back so that their isDeleted flag is
                // saved.
                if (baseFile.isVideoFile()) {
                    videoDao.update((VVideo) baseFile);
                } else {
                    imageDao.update((VImage) baseFile);
                }
                key++;
                if (key % 20 == 0) {
                    notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
                }
                if (callback != null) {
                    callback.callBack(key);
                }
            }
        }

        // Unfinished files are grouped by their owning device; files whose album maps to no device
        // are skipped.
        if (!unDownloadList.isEmpty()) {
            // 取消未完成的下载
            HashMap<Device, ArrayList<VBaseFile>> devListMap = new HashMap<Device, ArrayList<VBaseFile>>();
            for (VBaseFile file : unDownloadList) {
                Device dev = this.getDeviceByAlbumId(file.albumsId);
                if (dev == null) {
                    continue;
                }
                if (!devListMap.containsKey(dev)) {
                    ArrayList<VBaseFile> list = new ArrayList<VBaseFile>();
                    list.add(file);
                    devListMap.put(dev, list);
                } else {
                    ArrayList<VBaseFile> list = devListMap.get(dev);
                    list.add(file);
                }
            }

            for (Map.Entry<Device, ArrayList<VBaseFile>> entry : devListMap.entrySet()) {
                Device dev = entry.getKey();
                // Downloads are cancelled only on devices that are connected, but every group
                // still has its pending count recalculated and announced.
                if (dev.isConnected) {
                    downMgr.delete(entry.getValue());
                }
                // The count sums the images and videos still to download for the device's album.
                dev.remoteFileNum = imageDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(dev))
                        + videoDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(dev));
                notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, dev);
            }
        }
        // allResSet is updated and both messages are sent with the whole input collection,
        // including files skipped above.
        removeResSet(files);
    }

    /**
     * Saves a downloaded file into the database and returns its record. The album defaults to the
     * "other" album; with a device, that device's album is used and created first if it does not
     * exist. Existing records are updated in place, while new ones get GPS data and join allResSet
     * through addRes.
     */
    public VBaseFile saveDownFile(File file, boolean isVideo, Device dev) {
        int albumId = VAlbum.getOtherId();
        if (dev != null) {
            VAlbum album;
            album = VAlbum.getAlbum(dev);
            if (album == null) {
                album = new VAlbum();
                album.name =VerConstant. getShowWifiName(dev.ssid, dev);
                album.devName = dev.bssid;
                album.createTime = System.currentTimeMillis();
                albumDao.insert(album);
            }
            albumId = album.id;
        }

        VBaseFile baseFile;
        if (isVideo) {
            VVideo video = videoDao.queryByFilePath(file.getAbsolutePath());
            baseFile = video;
            if (baseFile != null) {
                baseFile.isDeleted = false;
                // An existing record moves to the device's album only when one was resolved; with
                // a null device it keeps its current album.
                if (albumId != VAlbum.getOtherId()) {
                    baseFile.albumsId = albumId;
                }
                baseFile.isAssociateFile = VerConstant.isSupportPostCam(dev);
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                baseFile.isDownFinish = true;
                baseFile.fileSize = file.length();
                videoDao.update(video);
            } else {
                video = new VVideo(file);
                baseFile = video;
                baseFile.isDownFinish = true;
                baseFile.fileSize = file.length();
                baseFile.albumsId = albumId;
                baseFile.isAssociateFile = VerConstant.isSupportPostCam(dev);
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                String [] descFilePairs = MapUtils.readGpsByVideoFile(baseFile.localUrl);
                if (descFilePairs != null) {
                    baseFile.latitude = descFilePairs[0];
                    baseFile.longitude = descFilePairs[1];
                }
                videoDao.insert(video);
                this.addRes(baseFile);
            }
            // Videos are indexed and queued for thumbnailing; this needs thumbUtil, which
            // sacnLocalAlbums creates.
            videoDao.scanFileByPath(new String[]{baseFile.localUrl});
            thumbUtil.addJob(video);
        } else {
            VImage image = imageDao.queryByFilePath(file.getAbsolutePath());
            baseFile = image;
            if (baseFile != null) {
                baseFile.isDeleted = false;
                if (albumId != VAlbum.getOtherId()) {
                    baseFile.albumsId = albumId;
                }
                baseFile.isDownFinish = true;
                baseFile.isAssociateFile = VerConstant.isSupportPostCam(dev);
                baseFile.fileSize = file.length();
                imageDao.update(image);
            } else {
                image = new VImage(file);
                baseFile = image;
                baseFile.isDownFinish = true;
                baseFile.fileSize = file.length();
                baseFile.albumsId = albumId;
                baseFile.isAssociateFile = VerConstant.isSupportPostCam(dev);
                //给新下载的照片添加定位信息
                JpegGpsInfo gpsInfo = MapUtils.readGpsByJpegFile(file.getAbsolutePath());
                if (gpsInfo != null) {
                    baseFile.latitude = gpsInfo.latitude;
                    baseFile.longitude = gpsInfo.longitude;
                }
                imageDao.insert(image);
                this.addRes(baseFile);
            }
            imageDao.scanFileByPath(new String[]{baseFile.localUrl});
        }
        // The file-count message makes msgArrival rebuild the album handlers with the new file.
        notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
        return baseFile;
    }

    /**
     * Same save as the device variant, but the caller gives the association flag and no device is
     * used, so albumId stays the "other" id: existing records keep their album and new records
     * join the "other" album. Nothing is returned.
     */
    public void saveDownFile(File file, boolean isVideo, boolean isAssociateFile) {
        int albumId = VAlbum.getOtherId();
        VBaseFile baseFile;
        if (isVideo) {
            VVideo video = videoDao.queryByFilePath(file.getAbsolutePath());
            baseFile = video;
            if (baseFile != null) {
                baseFile.isDeleted = false;
                if (albumId != VAlbum.getOtherId()) {
                    baseFile.albumsId = albumId;
                }
                baseFile.isAssociateFile = isAssociateFile;
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                baseFile.isDownFinish = true;
                baseFile.fileSize = file.length();
                videoDao.update(video);
            } else {
                video = new VVideo(file);
                baseFile = video;
                baseFile.isDownFinish = true;
                baseFile.fileSize = file.length();
                baseFile.albumsId = albumId;
                baseFile.isAssociateFile = isAssociateFile;
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                String [] descFilePairs = MapUtils.readGpsByVideoFile(baseFile.localUrl);
                if (descFilePairs != null) {
                    baseFile.latitude = descFilePairs[0];
                    baseFile.longitude = descFilePairs[1];
                }
                videoDao.insert(video);
                this.addRes(baseFile);
            }
            videoDao.scanFileByPath(new String[]{baseFile.localUrl});
            thumbUtil.addJob(video);
        } else {
            VImage image = imageDao.queryByFilePath(file.getAbsolutePath());
            baseFile = image;
            if (baseFile != null) {
                baseFile.isDeleted = false;
                if (albumId != VAlbum.getOtherId()) {
                    baseFile.albumsId = albumId;
                }
                baseFile.isDownFinish = true;
                baseFile.isAssociateFile = isAssociateFile;
                baseFile.fileSize = file.length();
                imageDao.update(image);
            } else {
                image = new VImage(file);
                baseFile = image;
                baseFile.isDownFinish = true;
                baseFile.fileSize = file.length();
                baseFile.albumsId = albumId;
                baseFile.isAssociateFile = isAssociateFile;
                //给新下载的照片添加定位信息
                JpegGpsInfo gpsInfo = MapUtils.readGpsByJpegFile(file.getAbsolutePath());
                if (gpsInfo != null) {
                    baseFile.latitude = gpsInfo.latitude;
                    baseFile.longitude = gpsInfo.longitude;
                }
                imageDao.insert(image);
                this.addRes(baseFile);
            }
            imageDao.scanFileByPath(new String[]{baseFile.localUrl});
        }
        notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
    }

    /**
     * Works like saveDownFile with a device, but a video is also set to TYPE_GSENSOR. That type
     * makes deleteFiles keep the record marked deleted, and doFaveFiles keep it when a deleted
     * file is unfavourited.
     */
    public void saveDownload2UrgentFile(File file, boolean isVideo, Device dev) {
        int albumId = VAlbum.getOtherId();
        if (dev != null) {
            VAlbum album;
            album = VAlbum.getAlbum(dev);
            if (album == null) {
                album = new VAlbum();
                album.name = VerConstant.getShowWifiName(dev.ssid, dev);
                album.devName = dev.bssid;
                album.createTime = System.currentTimeMillis();
                albumDao.insert(album);
            }
            albumId = album.id;
        }
        VVideo video = null;
        VImage image = null;
        if (isVideo) {
           video = videoDao.queryByFilePath(file.getAbsolutePath());
            if (video != null) {
                video.isDeleted = false;
                if (albumId != VAlbum.getOtherId()) {
                    video.albumsId = albumId;
                }
                video.isAssociateFile = VerConstant.isSupportPostCam(dev);
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                video.isDownFinish = true;
                video.fileSize = file.length();
                // Type is set on update as well, so a video already recorded as normal becomes
                // G-sensor type when it is saved again here.
                video.type = VBaseFile.TYPE_GSENSOR;
                videoDao.update(video);
            } else {
                video = new VVideo(file);
                video.isDownFinish = true;
                video.fileSize = file.length();
                video.albumsId = albumId;
                video.type = VBaseFile.TYPE_GSENSOR;
                video.isAssociateFile = VerConstant.isSupportPostCam(dev);
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                String [] descFilePairs = MapUtils.readGpsByVideoFile(video.localUrl);
                if (descFilePairs != null) {
                    video.latitude = descFilePairs[0];
                    video.longitude = descFilePairs[1];
                }
                videoDao.insert(video);
                this.addRes(video);
            }
            videoDao.scanFileByPath(new String[]{video.localUrl});
            thumbUtil.addJob(video);
        } else {
            image = imageDao.queryByFilePath(file.getAbsolutePath());
            if (image != null) {
                image.isDeleted = false;
                if (albumId != VAlbum.getOtherId()) {
                    image.albumsId = albumId;
                }
                image.isDownFinish = true;
                image.isAssociateFile = VerConstant.isSupportPostCam(dev);
                image.fileSize = file.length();
                imageDao.update(image);
            } else {
                image = new VImage(file);
                image.isDownFinish = true;
                image.fileSize = file.length();
                image.albumsId = albumId;
                image.isAssociateFile = VerConstant.isSupportPostCam(dev);
                //给新下载的照片添加定位信息
                JpegGpsInfo gpsInfo = MapUtils.readGpsByJpegFile(file.getAbsolutePath());
                if (gpsInfo != null) {
                    image.latitude = gpsInfo.latitude;
                    image.longitude = gpsInfo.longitude;
                }
                imageDao.insert(image);
                this.addRes(image);
            }

            imageDao.scanFileByPath(new String[]{image.localUrl});
        }

        notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
    }
    /**
     * Same as the three-argument version, except the caller's isAssociateFile is used for videos.
     */
    public void saveDownload2UrgentFile(File file, boolean isVideo, Device dev,boolean isAssociateFile) {
        int albumId = VAlbum.getOtherId();
        if (dev != null) {
            VAlbum album;
            album = VAlbum.getAlbum(dev);
            if (album == null) {
                album = new VAlbum();
                album.name = VerConstant.getShowWifiName(dev.ssid, dev);
                album.devName = dev.bssid;
                album.createTime = System.currentTimeMillis();
                albumDao.insert(album);
            }
            albumId = album.id;
        }
        VVideo video = null;
        VImage image = null;
        if (isVideo) {
            video = videoDao.queryByFilePath(file.getAbsolutePath());
            if (video != null) {
                video.isDeleted = false;
                if (albumId != VAlbum.getOtherId()) {
                    video.albumsId = albumId;
                }
                video.isAssociateFile = isAssociateFile;
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                video.isDownFinish = true;
                video.fileSize = file.length();
                video.type = VBaseFile.TYPE_GSENSOR;
                videoDao.update(video);
            } else {
                video = new VVideo(file);
                video.isDownFinish = true;
                video.fileSize = file.length();
                video.albumsId = albumId;
                video.type = VBaseFile.TYPE_GSENSOR;
                video.isAssociateFile = isAssociateFile;
                video.duration = VideoOperateService.getVideoDuration(file.getAbsolutePath());
                String [] descFilePairs = MapUtils.readGpsByVideoFile(video.localUrl);
                if (descFilePairs != null) {
                    video.latitude = descFilePairs[0];
                    video.longitude = descFilePairs[1];
                }
                videoDao.insert(video);
                this.addRes(video);
                VLog.v(TAG,"saveDownload2UrgentFile22 videoDao:"+video);
            }
            videoDao.scanFileByPath(new String[]{video.localUrl});
            thumbUtil.addJob(video);
        } else {
            image = imageDao.queryByFilePath(file.getAbsolutePath());
            if (image != null) {
                image.isDeleted = false;
                if (albumId != VAlbum.getOtherId()) {
                    image.albumsId = albumId;
                }
                image.isDownFinish = true;
                // Images in this variant still take the association flag from the device, not from
                // the isAssociateFile argument.
                image.isAssociateFile = VerConstant.isSupportPostCam(dev);
                image.fileSize = file.length();
                imageDao.update(image);
            } else {
                image = new VImage(file);
                image.isDownFinish = true;
                image.fileSize = file.length();
                image.albumsId = albumId;
                image.isAssociateFile = VerConstant.isSupportPostCam(dev);
                //给新下载的照片添加定位信息
                JpegGpsInfo gpsInfo = MapUtils.readGpsByJpegFile(file.getAbsolutePath());
                if (gpsInfo != null) {
                    image.latitude = gpsInfo.latitude;
                    image.longitude = gpsInfo.longitude;
                }
                imageDao.insert(image);
                this.addRes(image);
            }
            imageDao.scanFileByPath(new String[]{image.localUrl});
        }
        notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
    }

    /**
     * Records a composed image derived from attachImgPath, then writes GPS into the new JPEG and
     * indexes it. The database record is added only when the source image is known.
     */
    public void setJpegExInfo(String attachImgPath, String dstImgPath, JpegGpsInfo gpsInfo) {

        VImage imageOld = imageDao.queryByFilePath(attachImgPath);

        File dstFile = new File(dstImgPath);

        // The new record takes album, story and association from the source and links back to it
        // through attachImgUrl.
        if(imageOld != null){//增加合成后得到的图片的数据库表记录
            VImage mVImage = new VImage(dstFile);
            mVImage.isDownFinish = true;
            mVImage.isAssociateFile = imageOld.isAssociateFile;
            mVImage.fileSize = dstFile.length();
            mVImage.albumsId = imageOld.albumsId;
            mVImage.storyId = imageOld.storyId;
            mVImage.attachImgUrl = attachImgPath;//图片对应另外一张图片的绝对路径
            // GPS from the argument wins; without it the source image's coordinates are copied
            // into the record.
            if(gpsInfo!=null){
                mVImage.latitude = gpsInfo.latitude;
                mVImage.longitude = gpsInfo.longitude;
            }else{
                mVImage.latitude = imageOld.latitude;
                mVImage.longitude = imageOld.longitude;
            }
            imageDao.insert(mVImage);
            notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
        }

        //写入gps信息
        MapUtils.writeGpsInfoToJpeg(mContext, dstImgPath, gpsInfo);

        //扫描新图片
        AppLib.getInstance().localResMgr.imageDao.scanFileByPath(new String[]{dstImgPath});
    }
    /**
     * Clears the new-file flag and saves it to the matching table; null is ignored.
     */
    public void updateFileNewTag2Db(VBaseFile baseFile) {
        if (baseFile == null) {
            return;
        }

        //标记为：历史图片
        baseFile.isNew = false;


        if (baseFile.isVideoFile()) {
            videoDao.update((VVideo) baseFile);
        } else {
            imageDao.update((VImage) baseFile);
        }
    }
    /**
     * 添加当前新收到的图片和视频
     */
    public void addRes(VBaseFile file) {
        // allResSet is a set, so adding the same file twice keeps one entry; the message carries
        // the added file.
        if (file == null) {
            return;
        }

        this.allResSet.add(file);
        notifyMessage(GlobalMsgID.RESOURCE_COUNT_CHANGED, file);
    }

    /**
     * The message carries null as its payload, as the changes come in bulk.
     */
    public void addResSet(Collection<VBaseFile> files) {
        if (files == null) {
            return;
        }

        this.allResSet.addAll(files);
        notifyMessage(GlobalMsgID.RESOURCE_COUNT_CHANGED, null);
    }

    /**
     * 移除当前新收到的媒体文件
     */
    public void removeResSet(Collection<VBaseFile> files) {
        // Sends both the count-changed and the local-delete message with the removed collection.
        if (files == null) {
            return;
        }

        this.allResSet.removeAll(files);
        notifyMessage(GlobalMsgID.RESOURCE_COUNT_CHANGED, files);
        notifyMessage(GlobalMsgID.RESOURCE_LOCAL_FILE_DELETE, files);
    }

    /**
     * Returns the live set itself, so changes made by the caller affect this service's state.
     */
    public HashSet<VBaseFile> getAllResSet(){
        return this.allResSet;
    }

    /**
     * Only finished downloads change; null entries are skipped. Unfavouriting a file already
     * marked deleted also deletes it from disk; non-G-sensor records are then removed from the
     * table as well, while G-sensor records stay and are saved with isFave false.
     */
    public void doFaveFiles(Collection<VBaseFile> files, boolean isFave) {
        if (files != null && !files.isEmpty()) {
            for (VBaseFile baseFile : files) {
                if (baseFile != null && baseFile.isDownFinish) {
                    baseFile.isFave = isFave;
                    if (baseFile.isVideoFile()) {
                        if (!isFave && baseFile.isDeleted) {
                            FileUtils.deleteFile(baseFile.localUrl);
                            if (baseFile.type != VBaseFile.TYPE_GSENSOR) {
                                videoDao.deleteVideoByFilePath(baseFile.localUrl);
                                continue;
                            }
                        }
                        videoDao.update((VVideo) baseFile);
                    } else {
                        if (!isFave && baseFile.isDeleted) {
                            FileUtils.deleteFile(baseFile.localUrl);
                            if (baseFile.type != VBaseFile.TYPE_GSENSOR) {
                                imageDao.deleteImageByFilePath(baseFile.localUrl);
                                continue;
                            }
                        }
                        imageDao.update((VImage) baseFile);
                    }
                }
            }
        }

    }

    /**
     * The path lookup may return null; doFaveFiles skips null entries, so an unknown path changes
     * nothing.
     */
    public void doFaveVideo(String path, boolean isFave) {
        List<VBaseFile> list = new ArrayList<VBaseFile>();
        list.add(videoDao.queryByFilePath(path));
        doFaveFiles(list, isFave);
    }

    public void doFaveImage(String path, boolean isFave) {
        List<VBaseFile> list = new ArrayList<VBaseFile>();
        list.add(imageDao.queryByFilePath(path));
        doFaveFiles(list, isFave);
    }

    /**
     * Handles the two subscribed messages and returns false in both cases, as in the default.
     */
    @Override
    public boolean msgArrival(int what, Object obj) {
        switch (what) {
        case GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE:
            for (AbsAlbumModeHandler handler : handlerList) {
                // A file-count change rebuilds every view handler in list order, which keeps the
                // photos, map and time views in step.
                handler.reInit();
            }
            break;

        case GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE:
            Device disDev = (Device) obj;
            if (disDev != null) {
                // Association changes are acted on for the slave device only; its connected flag
                // picks between the connect and disconnect handlers.
                Device slave = disDev.getSlaveDev();
                if (slave != null) {
                    if (slave.isConnected) {
                        this.connected(slave);
                    } else {
                        this.disconnected(slave);
                    }
                }
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Ensures the device has an album, creates its trunk storage path, then starts a download
     * manager for it; also called for slave devices from msgArrival.
     */
    @Override
    public void connected(Device dev) {
        VAlbum album = VAlbum.getAlbum(dev);
        if (album == null) {
            album = new VAlbum();
            album.name = VerConstant.getShowWifiName(dev.ssid, dev);
            album.devName = dev.bssid;
            album.createTime = System.currentTimeMillis();
            albumDao.insert(album);
        }
        StorageMgr.createTrunkPathByDevice(dev);
        // 创建一个新的下载管理器
        downMgr.createDeviceDownloadMgr(dev);
    }

    /**
     * Tears down the device's download manager; the album and stored files stay.
     */
    @Override
    public void disconnected(Device dev) {
        // destoryDeviceDownloadMgr
        downMgr.destoryDeviceDownloadMgr(dev);
    }

    /**
     * 合成目标图片
     * @param objSourceImg 第一张图片
     * @param backGroundImg 第二张图片
     * @param frameBitmap 边框图片
     */
    public Bitmap compoundBitmp(Bitmap objSourceImg,Bitmap backGroundImg, Bitmap frameBitmap){
        // Returns null when either required bitmap is null or recycled; a frame bitmap is
        // optional.
        if(objSourceImg == null || objSourceImg.isRecycled() || backGroundImg == null
                || backGroundImg.isRecycled()) {
            Log.e("", "compose ERROR: Bitmap is not valuable");
            return null;
        }
        // The output takes the background's size, and the background is drawn first so the source
        // and frame are drawn over it.
        Bitmap composedBitmap = Bitmap.createBitmap(backGroundImg.getWidth(), backGroundImg.getHeight(), Bitmap.Config.ARGB_8888);
        if(composedBitmap == null || composedBitmap.isRecycled()) {
            Log.e("", "compose ERROR: composedBitmap is not valuable");
            return null;
        }
        Canvas canvas = new Canvas(composedBitmap);
        canvas.drawBitmap(backGroundImg, 0, 0, null);
        // The source is centred horizontally at the top; for a 1000-pixel background and an
        // 800-pixel source it is drawn at x 100, y 0.
        canvas.drawBitmap(objSourceImg, (backGroundImg.getWidth()-objSourceImg.getWidth())/2, 0, null);
        if(frameBitmap != null && !frameBitmap.isRecycled()) {
            // The frame uses the source's offset, so it lines up with the source image.
            canvas.drawBitmap(frameBitmap, (backGroundImg.getWidth() - objSourceImg.getWidth()) / 2, 0, null);
        }
        canvas.save();
        canvas.restore();
        return composedBitmap;
    }

    /**
     * 裁剪和蒙板合成
     * @param background
     * @param sourceImg
     */
    public Bitmap maskingAndCompoundBitmap(Bitmap sourceImg,Bitmap background) {
        // The mask and frame drawables set the output shape: the crop ratio comes from the frame
        // and the final pixel size from the mask.
        Bitmap bmpRvcMask = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.rearview_mirror_compound_mask);
        Bitmap frameBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.rearview_mirror_compound_frame);
        VLog.v(TAG,"frameBitmap="+frameBitmap.getWidth()+" "+frameBitmap.getHeight());
        // The crop keeps the full source width and takes a height matching the frame's aspect,
        // centred vertically; a 1920x1080 source with an 800x200 frame gives height 480 from y
        // 300.
        int cropHeight = sourceImg.getWidth() * frameBitmap.getHeight() / frameBitmap.getWidth();
        Bitmap objSourceImg = Bitmap.createBitmap(sourceImg, 0, (sourceImg.getHeight() - cropHeight) / 2, sourceImg.getWidth(),
                cropHeight);// 从中间开始截，根据后镜视全宽度来裁剪
        // Scaling to the mask's size lets the pixel arrays below be indexed together.
        objSourceImg = Bitmap.createScaledBitmap(objSourceImg, bmpRvcMask.getWidth(), bmpRvcMask.getHeight(), false); // 按蒙板图片的分辨率来处理原图

        Bitmap maskedBackBitmap = null;
        int nWidth = bmpRvcMask.getWidth();
        int nHeight = bmpRvcMask.getHeight();
        maskedBackBitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
        int nCount = nWidth * nHeight;
        int[] tArrPic = new int[nCount];
        int[] tArrMask = new int[nCount];
        objSourceImg.getPixels(tArrPic, 0, nWidth, 0, 0, nWidth, nHeight);
        bmpRvcMask.getPixels(tArrMask, 0, nWidth, 0, 0, nWidth, nHeight);
        int r1, g;
        for (int i = 0; i < nCount; i++) {
            // Per pixel: an opaque black mask pixel makes the picture fully transparent, a fully
            // transparent mask pixel leaves the picture unchanged, and any other mask pixel gives
            // the picture the inverse of the mask's alpha.
            if (tArrMask[i] == 0xff000000)// 蒙打底像素为0xff000000替换成alpha为0,0,0,0
                tArrPic[i] = 0x00000000; // 透明背景像素
            else if (tArrMask[i] == 0) // 透明背景蒙板
                continue;
            else {
                // Inverting works on the top byte: a mask alpha of 0x40 gives 0xff000000 -
                // 0x40000000 = 0xbf000000, which is combined with the picture's RGB.
                r1 = tArrMask[i] & 0xff000000;// 取蒙板像素的alpha
                tArrMask[i] = 0xff000000 - r1; // alpha取反
                g = tArrPic[i] & 0xffffff;// 原图像素alpha去除
                tArrPic[i] = g | tArrMask[i];// 融合取反后的alpha和原图rgb -> 成新的原素
            }
        }
        maskedBackBitmap.setPixels(tArrPic, 0, nWidth, 0, 0, nWidth, nHeight);
        // The masked image is composed with the same frame that set the crop, via compoundBitmp,
        // and null comes back if the background is missing or recycled.
        Bitmap composedBitmap = this.compoundBitmp(maskedBackBitmap, background, frameBitmap);
        return composedBitmap;
    }

}
