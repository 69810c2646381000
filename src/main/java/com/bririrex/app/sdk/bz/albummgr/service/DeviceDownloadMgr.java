/*
 * Keeps one device's remote file list and feeds it to a DownloadHandler through three ordered
 * queues: images, videos and packaged lock videos. updateFiles merges a listing from the device
 * with the local image and video DAOs, fills the queues according to the device's auto-download
 * switches, and calls download, which starts at most one round thread per manager. That round
 * thread, in doDownload, spawns image and video worker threads that repeatedly hand the head of a
 * queue to the handler. Files leave the queues only through remove, which onDownOk, onDownError,
 * delete, stop and reInit all go through. All queue and cache changes are guarded by
 * filesUpdateLock.
 */
package com.bririrex.app.sdk.bz.albummgr.service;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as a message observer for SD card format events and as a network switch listener, so it is
 * registered in the constructor and must be released with destory.
 */
public class DeviceDownloadMgr implements IMsgObserver, NetworkSwitchListener {
    private static final String  TAG               = "DeviceDownloadMgr";
    /**
     * Failed attempts a file may reach before onDownError drops it from the queues; a file whose
     * downNum reaches 3 is no longer retried.
     */
    private static final int     MAX_DOWN_FAIL_NUM = 3;
    protected final Device       device;
    protected final int          albumId;
    /**
     * Set under downStartLock when a round thread starts and cleared in that thread's onFinish2;
     * while true, download only queues files and syncData2Device returns at once.
     */
    protected boolean            isDownloadRunning = false;                 /*下载线程是否正在运行*/
    /**
     * Performs the actual transfers; its downInterrupted and imageInterrupted flags are how this
     * class aborts a video or image that is in progress.
     */
    protected DownloadHandler downloadHandler;
    private LocalResService      resSev;
    /*是否打开全局下载功能*/
    private boolean             isEnableDownload = false;
    /*当前设备是否下载视频*/
    private boolean isVideoDowning = false;
    /*当前设备是否下载图片*/
    private boolean isImageDowning    = false;
    /*当前设备是否锁定下载视频*/
    private boolean isLockVideoDowning = false;
    /**
     * Guards deviceFiles, deviceUrgentFiles and the three queues, which the caller's thread and
     * the worker threads both change.
     */
    private Object filesUpdateLock    = new Object();
    /*开始下载线程替换锁（防并发）*/
    private Object downStartLock      = new Object();
    /*远程文件的集合（支持下载查看的文件）*/
    private HashSet<VBaseFile> deviceFiles = new HashSet<>();
    /*待下载的图片列*/
    private ArrayList<VBaseFile> imageList = new ArrayList<>();
    /*待下载的视频列*/
    private ArrayList<VBaseFile> videoList = new ArrayList<>();
    /*待下载的打包视频列表*/
    private ArrayList<VBaseFile> cropList = new ArrayList<>();
    /*远程紧急事件文件的集合*/
    private HashSet<VBaseFile> deviceUrgentFiles = new HashSet<>();
    /*自动下载的视频信息*/
    private FileLoadInfo            videoLoadInfo = new FileLoadInfo();
    /**
     * Files the user excluded from auto download; start and updateFiles uncheck them so they are
     * never queued, and a Wi-Fi disconnect empties the set.
     */
    private HashSet<VBaseFile> unDownList =new HashSet<>();
    /**
     * Receives stop notifications while a lock video download holds the device; set by
     * onStartDownLoadLockVideo and cleared by cancelDownLoadStopLitener.
     */
    private OnDownLoadStopLitener onDownLoadStopLitener;

    /**
     * The DownloadHandler gets this manager, so its results come back through onDownOk and
     * onDownError.
     */
    public DeviceDownloadMgr(LocalResService sev, Device dev, int albumId, FileDownloadListener listener) {
        this.resSev = sev;
        this.device = dev;
        this.albumId = albumId;
        this.downloadHandler = new DownloadHandler(sev, this, dev, albumId, listener);
        // Registers for network switches and for the three SD card format messages; destory undoes
        // each of these four registrations.
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_START, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS, this);
    }

    /**
     * 添加到待下载文件列表
     */
    private void add2DownladList(List<VBaseFile> files) {
        // A null or empty list adds nothing, which is why download(null, ...) only starts a round
        // over the files already queued.
        if (files == null || files.size() == 0) {
            return;
        }
        synchronized (filesUpdateLock) {
            // Only the first element decides this branch: when it is a TYPE_LOCK video, all files
            // join the device cache but every queue is emptied and just that first file is queued,
            // so it becomes the only pending download.
            if(files.get(0).isVideoFile() && files.get(0).type == VBaseFile.TYPE_LOCK) {//打包视频文件：清空待下载列表，只下载第一个
                deviceFiles.addAll(files);
                videoList.clear();
                cropList.clear();
                imageList.clear();
                cropList.add(files.get(0));
                Collections.sort(videoList);
                return;
            }
            // Normal path: each file joins the device cache and the queue for its kind, lock
            // videos going to cropList, and a file already queued is not added twice.
            for (VBaseFile file : files) {
                if (!deviceFiles.contains(file)) {
                    deviceFiles.add(file);
                }
                if (file.isVideoFile()) {
                    if(file.type == VBaseFile.TYPE_LOCK) {
                        if(!cropList.contains(file))
                            cropList.add(file);
                    }else {
                        if (!videoList.contains(file)) {
                            videoList.add(file);
                        }
                    }
                } else {
                    if (!imageList.contains(file)) {
                        imageList.add(file);
                    }
                }
            }
            // Queues are kept sorted by VBaseFile's natural order, and the workers always take
            // index 0, so this order is the download order.
            Collections.sort(videoList);
            Collections.sort(imageList);
            Collections.sort(cropList);
        }
    }

    /**
     * Asks the device to delete files on a background thread; the list is copied first so later
     * changes to the caller's list do not affect the request.
     */
    private void deleteDeviceFiles(final List<VBaseFile> files, final boolean isLocalDel) {
        if(files == null || files.isEmpty()) {
            return;
        }

        final List<VBaseFile> fileList = new ArrayList<VBaseFile>(files);
        VRunnable runnable = new VRunnable("deleteDeviceFiles") {
            @Override
            public void vrun() {
                // With API type 0 a single command carries the whole list; on faultNo 0 the files
                // leave the queues, the device cache and the urgent cache, and a success or
                // failure message is posted.
                if (device.devApiType == 0) {
                    if(RemoteOptor.synSendCtrlCmd(device, AbsApi.Album_Event_DeleteFile, fileList).faultNo == 0) {
                        remove(fileList, true, true);
                        resSev.notifyMessage(GlobalMsgID.RESOURCE_REMOTE_DELETE_SUCCESS, fileList);
                        // When isLocalDel is set, the local DAO records are also deleted by
                        // localUrl after the remote deletion succeeds.
                        if(isLocalDel) {
                            for (VBaseFile file : fileList) {
                                if(file.isVideoFile())
                                    resSev.videoDao.deleteVideoByFilePath(file.localUrl);
                                else
                                    resSev.imageDao.deleteImageByFilePath(file.localUrl);
                            }
                        }
                    }else {
                        resSev.notifyMessage(GlobalMsgID.RESOURCE_REMOTE_DELETE_FAILED, fileList);
                    }
                } else if (device.devApiType == 1) {
                    for (VBaseFile delFile : fileList) {
                        if(RemoteOptor.synSendCtrlCmd(device, AbsApi.Album_Event_DeleteFile, delFile).faultNo == 0) {
                            remove(fileList, true, true);
                        }
                    }
                }
            }
        };
        runnable.start();
    }

    /**
     * TYPE_NB files are always removed from the device; TYPE_GSENSOR files only when the device
     * does not support the urgent event loop and the file has not finished downloading, so
     * onDownOk, which passes true, never deletes a GSENSOR file.
     */
    private boolean isNeedDelRemoteFile(VBaseFile file,boolean isDownFinish) {
        VLog.v(TAG, "is lite os platform, file type is " + file.type);
        return file.type == VBaseFile.TYPE_NB || (file.type == VBaseFile.TYPE_GSENSOR && device.params.isNonsupportUrgentEventLoop() && !isDownFinish);
    }

    /**
     * 是否有下载任务
     */
    private boolean isNeedDownload() {
        // Reads the queues without taking filesUpdateLock; the catch turns any exception from that
        // read into false, which ends the round loop in doDownload.
        try {
            // The image, video and packaged-video queues all count here. Any non-empty queue
            // keeps a download round going.
            return !(videoList.isEmpty() && imageList.isEmpty() && cropList.isEmpty());
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    /**
     * 取消下载停止监听
     */
    public void cancelDownLoadStopLitener(){
        this.onDownLoadStopLitener=null;
    }

    /**
     * 停止下载远程文件
     */
    public void canel(List<VBaseFile> files) {
        // Drops the files from the queues only; they stay in deviceFiles, so a later start can
        // queue them again.
        remove(files, false);
    }

    /**
     * 删除设备文件
     * 先从下载列表中移除，然后请求设备删除需要删除的远程文件
     *
     * @param files 文件
     */
    public void delete(List<VBaseFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        // Collected inside the lock but sent after it, because deleteDeviceFiles talks to the
        // device on its own thread.
        ArrayList<VBaseFile> needDeleteList = new ArrayList<>();
        synchronized (filesUpdateLock) {
            // The files leave the queues and both caches first, so no worker can pick them up
            // while the remote delete is pending.
            remove(files, true, true);
            for (VBaseFile vf : files) {
                if (isNeedDelRemoteFile(vf,false)) {
                    needDeleteList.add(vf);
                }
                /*如果删除的文件正在下载，则标记下载中断*/
                if (vf.isVideoFile()) {
                    // A file already in transfer is stopped through the handler's interrupt flag
                    // for its kind.
                    if (this.downloadHandler.isDownloading(vf)) {
                        this.downloadHandler.downInterrupted = true;
                    }
                    // A non-GSENSOR file with no remote URL has nothing left on the device, so
                    // only its local DAO record is deleted.
                    if(vf.type != VBaseFile.TYPE_GSENSOR && StringUtils.isEmpty(vf.remoteUrl)) {
                        resSev.videoDao.deleteVideoByFilePath(vf.localUrl);
                    }
                } else {
                    if (this.downloadHandler.isDownloading(vf)) {
                        this.downloadHandler.imageInterrupted = true;
                    }
                    if(vf.type != VBaseFile.TYPE_GSENSOR && StringUtils.isEmpty(vf.remoteUrl)) {
                        resSev.imageDao.deleteImageByFilePath(vf.localUrl);
                    }
                }
            }
        }
        deleteDeviceFiles(needDeleteList,false);
    }

    /**
     * Undoes the constructor's registrations, drops the stop listener and stops downloading; the
     * manager should not be used afterwards.
     */
    public void destory() {
        AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(this);
        AppLib.getInstance().devMgr.unRegister(GlobalMsgID.DEVICE_SDCARD_FORMAT_START, this);
        AppLib.getInstance().devMgr.unRegister(GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED, this);
        AppLib.getInstance().devMgr.unRegister(GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS, this);
        cancelDownLoadStopLitener();
        stop();
    }

    /**
     * Queues the files, sets the handler's interrupt flags from the device switches, and starts a
     * round thread after delay milliseconds unless one is already running or every queue is empty.
     */
    public void download(List<VBaseFile> files, long delay) {
        add2DownladList(files);

        setDownloadEnable(true);

        if (files != null && files.size() > 0 && files.get(0).isVideoFile() && files.get(0).type == VBaseFile.TYPE_LOCK) { //打包视频文件
            downloadHandler.downInterrupted = true;
        }
        //处理开关情况
        if ((device.canAutoDownVideo() && !device.canAutoDownImage())) {
            downloadHandler.downInterrupted = false;
            downloadHandler.imageInterrupted = true;
        } else if (!device.canAutoDownVideo() && device.canAutoDownImage()) {
            downloadHandler.downInterrupted = true;
            downloadHandler.imageInterrupted = false;
        } else {
            downloadHandler.downInterrupted = false;
            downloadHandler.imageInterrupted = false;
        }
        VLog.v(TAG, "auto down, videoListSize = " + videoList.size() + ", imageListSize = " + imageList.size());
        final long delayTime = delay;
        VLog.d(TAG, "startDownloadThread(final int delay):" + System.currentTimeMillis());
        // The running check and the flag update happen under downStartLock, so two concurrent
        // calls cannot both start a round thread.
        synchronized (downStartLock) {
            if (isDownloadRunning || !isNeedDownload()) {
                return;
            }
            isDownloadRunning = true;

            VLog.i(TAG, "start download remote file after delay " + delay + " millisecond.");
            // The thread is named after the device's bssid; it waits delayTime, posts the start
            // message and runs doDownload until every queue is empty.
            VRunnable thread = new VRunnable(device.bssid + "_download_thread") {
                @Override
                public void vrun() {
                    TimeUtils.sleep(delayTime);
                    resSev.notifyMessage(GlobalMsgID.LOACL_RESOURCE_DOWNLOAD_START, device);
                    doDownload();
                }

                @Override
                protected void onFinish2() {
                    isDownloadRunning = false;
                    resSev.notifyMessage(GlobalMsgID.LOACL_RESOURCE_DOWNLOAD_END, device);
                    VLog.i(TAG, "one round download is finish.");
                    if (!isVideoDowning && onDownLoadStopLitener != null) {
                        onDownLoadStopLitener.onDownLoadStopComplete();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Returns a snapshot taken under the lock, so callers can iterate it while the cache changes.
     */
    public ArrayList<VBaseFile> getGsensorFile() {
        ArrayList<VBaseFile> files = new ArrayList<>();
        synchronized (filesUpdateLock) {
            files.addAll(deviceUrgentFiles);
        }
        return files;
    }

    public ArrayList<VVideo> getGsensorVideo() {
        ArrayList<VVideo> videos = new ArrayList<>();
        // Returns an empty list when urgent events are not shown on the timeline and
        // video_download_mode is 1.
        if (!VerConstant.showUrgentEventOnTimeline(device)&&device.params.video_download_mode == 1){
            return videos;
        }
        synchronized (filesUpdateLock) {
            for (VBaseFile file : deviceUrgentFiles) {
                // Only video files of TYPE_GSENSOR are returned; urgent images are skipped.
                if (file.isVideoFile() && file.type==VBaseFile.TYPE_GSENSOR) {
                    videos.add((VVideo) file);
                }
            }
        }
        return videos;
    }

    /**
     * True when the file is in any of the three queues, checked under the lock so the answer
     * matches one consistent state.
     */
    public boolean isOnDownList(VBaseFile file) {
       if (file == null) {
           return false;
       }
       synchronized (filesUpdateLock) {
           if (cropList.contains(file) || imageList.contains(file) || videoList.contains(file)) {
               return true;
           }
       }
       return false;
    }

    @Override
    public boolean msgArrival(int msgId, Object data) {
        switch (msgId) {
            // At format start all queued and cached files are dropped, and the pending count is
            // recomputed from the DAOs as images plus videos that still need download.
            case GlobalMsgID.DEVICE_SDCARD_FORMAT_START:
                reInit();
                device.remoteFileNum = resSev.imageDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(device))
                        + resSev.videoDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(device));
                resSev.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, device);
                return false;
            case GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED:
            // After a format attempt, whether it failed or succeeded, the file list is requested
            // from the device again on a background thread, using the rear-device command for
            // post-camera devices.
            case GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS:
                new VRunnable("updateDownloadList") {
                    @Override
                    public void vrun() {
                        if (device.isPostCamDev()) {
                            RemoteOptor.synSendCtrlCmd(device, AbsApi.Album_Event_FileListReardev, null);
                        } else {
                            RemoteOptor.synSendCtrlCmd(device, AbsApi.Album_Event_FileList, null);
                        }
                    }
                }.start();
                break;
            default:
                break;
        }
        return false;
    }
    @Override
    public void onInternetConnected(WifiHandler apNet) {
    }
    @Override
    public void onCameraWifiConnected(Device dev) {
        // A new camera connection ends any lock video hold, starts a round after one second with
        // no new files, and asks the handler to download thumbnails.
        isLockVideoDowning = false;
        if (dev != null && dev.isConnected) {
            download(null, 1000);
            downloadHandler.downloadThumb(null);
        }
    }
    @Override
    public void onCameraWifiDisconnected(boolean forceDisconnect) {
        // On disconnect, downloading is disabled, pending thumbnails are dropped and the exclusion
        // set is emptied, so exclusions do not survive a reconnect.
        isLockVideoDowning = false;
        setDownloadEnable(false);
        downloadHandler.thumbPending = false;
        unDownList.clear();
    }

    /**
     * A failure only drops the file once its downNum reaches MAX_DOWN_FAIL_NUM; for example at
     * downNum 2 the file stays at the head and is retried, at 3 it is unchecked and removed from
     * the queues but kept in deviceFiles.
     */
    public void onDownError(VBaseFile file) {
        if(file.downNum>=MAX_DOWN_FAIL_NUM){
            file.isCheck = false;
            ArrayList<VBaseFile> list=new ArrayList<>();
            list.add(file);
            remove(list,false);
        }
    }

    /**
     * A finished file leaves the queues and the device cache; afterwards the device copy is
     * deleted when isNeedDelRemoteFile allows it and GlobalConfig.isCarVersion() is false, and the
     * SD card space alarm is refreshed.
     */
    public void onDownOk(VBaseFile file) {
        file.isCheck = false;
        ArrayList<VBaseFile> list=new ArrayList<>();
        list.add(file);
        remove(list,true);
        //下载完成后删除设备上的文件
        if(isNeedDelRemoteFile(file,true) && !GlobalConfig.isCarVersion()) {
            deleteDeviceFiles(list, false);
        }
        AppLib.getInstance().phoneMgr.storeMgr.updateSDCardSpaceAlarm();
    }

    /**
     * Clears the way for a lock video download: stores the listener, fires at once the stop
     * callbacks for work already idle, then calls stop so any busy worker is interrupted and
     * reports through the listener when its thread finishes.
     */
    public void onStartDownLoadLockVideo(OnDownLoadStopLitener onDownLoadStopLitener){
        isLockVideoDowning = true;
        this.onDownLoadStopLitener = onDownLoadStopLitener;
        if(!isDownloadRunning&&!isVideoDowning&&onDownLoadStopLitener!=null){
            onDownLoadStopLitener.onDownLoadStopComplete();
        }
        if(!isVideoDowning&&this.onDownLoadStopLitener!=null){
            this.onDownLoadStopLitener.onVideoDownLoadStop();
        }
        if(!isImageDowning&&this.onDownLoadStopLitener!=null){
            this.onDownLoadStopLitener.onImageDownLoadStop();
        }
        stop();
    }

    /**
     * Ends the lock video hold: the listener is dropped before start so no stop callbacks reach
     * it, then thumbnails and the queues are rebuilt and a round is started.
     */
    public void onStopDownLoadingLockVideo(){
        cancelDownLoadStopLitener();
        isLockVideoDowning = false;
        downloadHandler.downloadThumb(null);
        start();
    }

    /**
     * Resets to an empty state: every cached device file leaves the queues and the cache, the
     * urgent cache is emptied, and the handler's flags and pending thumbnail names are cleared.
     */
    public void reInit() {
        synchronized (filesUpdateLock) {
            remove(new ArrayList<VBaseFile>(deviceFiles), true);
            deviceUrgentFiles.clear();
            setDownloadEnable(false);
            downloadHandler.thumbPending = false;
            downloadHandler.imageInterrupted = false;
            downloadHandler.downInterrupted = false;
            downloadHandler.pendingThumbNames.clear();
        }
    }

    /**
     * Leaves deviceUrgentFiles untouched; the three-argument form can clear it as well.
     */
    public void remove(Collection<VBaseFile> vfs, boolean isRemoveDeviceFileCache) {
        remove(vfs, isRemoveDeviceFileCache, false);
    }

    public void removeAllFileFromDownloadList() {
        // Every queued file is unchecked before the queues are emptied; deviceFiles keeps them, so
        // start can queue them again.
        synchronized (filesUpdateLock) {
            VLog.v(TAG, "stop auto down, stop video and image");
            for (VBaseFile f : cropList) {
                f.isCheck = false;
            }
            for (VBaseFile f : videoList) {
                f.isCheck = false;
            }
            for (VBaseFile f : imageList) {
                f.isCheck = false;
            }
            cropList.clear();
            videoList.clear();
            imageList.clear();
        }
    }

    public void setDownloadEnable(boolean downloadEnable) {
        isEnableDownload = downloadEnable;
    }

    /**
     * 开始下载数据
     */
    public void start() {
        // These clears happen before filesUpdateLock is taken, and the queues are then filled
        // again from deviceFiles under the lock.
        videoList.clear();
        cropList.clear();
        imageList.clear();
        synchronized (filesUpdateLock) {
            for (VBaseFile vfile : deviceFiles) {
                // Excluded files are unchecked and never queued; every other file gets isCheck
                // true and downNum reset to 0, which restarts its failure count.
                if(unDownList.contains(vfile)){
                    vfile.isCheck=false;
                }else if (device.canAutoDownVideo() && !device.canAutoDownImage()) {
                    vfile.isCheck = true;
                    vfile.downNum = 0;
                    if (vfile.isVideoFile()) {
                        if(vfile.type == VBaseFile.TYPE_LOCK) {
                            cropList.add(vfile);
                        }else {
                            videoList.add(vfile);
                        }
                    }
                } else if (!device.canAutoDownVideo() && device.canAutoDownImage()) {
                    vfile.isCheck = true;
                    vfile.downNum = 0;
                    if (!vfile.isVideoFile()) {
                        imageList.add(vfile);
                    }
                }else {
                    vfile.isCheck = true;
                    vfile.downNum = 0;
                    if (vfile.isVideoFile()) {
                        if(vfile.type == VBaseFile.TYPE_LOCK) {
                            cropList.add(vfile);
                        }else {
                            videoList.add(vfile);
                        }
                    } else {
                        imageList.add(vfile);
                    }
                }
            }
            Collections.sort(videoList);
            Collections.sort(imageList);
            Collections.sort(cropList);
        }
        // An empty list adds nothing, so this starts an immediate round over the queues just
        // built.
        download(new ArrayList<VBaseFile>(), 0);
    }

    /**
     * 停止下载数据
     */
    public void stop() {
        // Empties the queues and sets both interrupt flags so transfers in progress stop; the
        // device cache is kept.
        removeAllFileFromDownloadList();
        setDownloadEnable(false);
        downloadHandler.imageInterrupted = true;
        downloadHandler.downInterrupted = true;
    }

    /**
     * Reconciles local records with the device's file set: records the device no longer has are
     * deleted locally, and files that should be removed from the device are deleted there. Skipped
     * while a round is running.
     */
    public void syncData2Device(Collection<VBaseFile> collections) {
        if (isDownloadRunning) {
            return;
        }
        // The device's current files are the union of the cached list and the given collection,
        // taken under the lock.
        HashSet<VBaseFile> allFileSet = new HashSet<VBaseFile>();
        synchronized (filesUpdateLock) {
            allFileSet.addAll(deviceFiles);
            allFileSet.addAll(collections);
        }
        ArrayList<VBaseFile> needDelList = new ArrayList<VBaseFile>();
        ArrayList<VBaseFile> delList = new ArrayList<VBaseFile>();
        boolean isUpdate = false;
        // Records the DAOs list as deleted for this album: those absent from the device are
        // deleted locally.
        delList.addAll(resSev.imageDao.queryDeletesByAlbumId(albumId));
        delList.addAll(resSev.videoDao.queryDeletesByAlbumId(albumId));
        for (VBaseFile vbf : delList) {
            if (!allFileSet.contains(vbf)) {
                vbf.delete();
                if (vbf.isVideoFile()) {
                    resSev.videoDao.deleteVideoByFilePath(vbf.localUrl);
                } else {
                    resSev.imageDao.deleteImageByFilePath(vbf.localUrl);
                }
            } else if(!device.params.isNonsupportUrgentEventLoop()&&isNeedDelRemoteFile(vbf, false)){
                needDelList.add(vbf);
            }
        }
        delList.clear();
        // Records not yet downloaded that the device no longer has are also removed, and isUpdate
        // marks that listeners must be told.
        delList.addAll(resSev.imageDao.queryUndownByAlbumId(albumId));
        delList.addAll(resSev.videoDao.queryUndownByAlbumId(albumId));
        for (VBaseFile vbf : delList) {
            if (!allFileSet.contains(vbf)) {
                isUpdate = true;
                vbf.delete();
                if (vbf.isVideoFile()) {
                    resSev.videoDao.deleteVideoByFilePath(vbf.localUrl);
                } else {
                    resSev.imageDao.deleteImageByFilePath(vbf.localUrl);
                }
            }
        }
        // Only when something changed are the folder list refreshed, the change posted and the
        // pending count recomputed as images plus videos that need download.
        if (isUpdate) {
            resSev.photosModeHandler.updateFolderList();
            resSev.notifyMessage(GlobalMsgID.RESOURCE_REMOTE_FILE_CHANGE, null);
            device.remoteFileNum = resSev.imageDao.queryNeedDownCountByAlbumId(albumId) +
                    resSev.videoDao.queryNeedDownCountByAlbumId(albumId);
            resSev.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, device);
        }
        // Passing true also deletes the local records of these files once the device confirms the
        // deletion.
        deleteDeviceFiles(needDelList,true);
    }

    /**
     * 更新远程文件列表，并且开始下载
     *
     * @param vfs
     * @param isHandleOneByOneDel
     * @param isImmediateDownload 是否立即下载数据
     */
    public void updateFiles(List<VBaseFile> vfs, boolean isHandleOneByOneDel, boolean isImmediateDownload) {
        VLog.v(TAG, "updateFiles mDev.isAutoDown = " + device.canAutoDown());
        // Free space gates both kinds: when the SD card space check fails, new files are recorded
        // but left unchecked, so nothing is queued.
        boolean isSpaceEnough = AppLib.getInstance().phoneMgr.storeMgr.updateSDCardSpaceAlarm();
        boolean isImageDown = device.canAutoDownImage() && isSpaceEnough;
        boolean isVideoDown = device.canAutoDownVideo() && isSpaceEnough;
        synchronized (filesUpdateLock) {
            VImage image;
            VBaseFile dbfile;
            for (VBaseFile file : vfs) {
                // GSENSOR files join the urgent cache on each listing, whether or not they are
                // already known.
                if(file.type == VBaseFile.TYPE_GSENSOR && !deviceUrgentFiles.contains(file)) {
                    deviceUrgentFiles.add(file);
                }
                // A file already in deviceFiles is not queued again; for an image only its
                // attachVideoUrl is copied into the DAO record when it differs.
                if (deviceFiles.contains(file)) {//more data: "attachVideoUrl" field
                    if(!file.isVideoFile()){
                        image = (VImage)file;
                        if (!StringUtils.isEmpty(image.attachVideoUrl)){
                            dbfile = resSev.imageDao.queryByFilePath(file.localUrl, false);
                            if (dbfile!=null&&!image.attachVideoUrl.equals(((VImage)dbfile).attachVideoUrl)){
                                ((VImage)dbfile).attachVideoUrl = image.attachVideoUrl;
                                resSev.imageDao.update((VImage)dbfile);
                            }
                        }
                    }
                    continue;
                }
                if (file.isVideoFile()) {
                    VVideo video = (VVideo) file;
                    // New videos are matched to DAO records by localUrl: with no record the video
                    // is inserted, checked per the video switch and announced, with an extra
                    // urgent message for GSENSOR files.
                    dbfile = resSev.videoDao.queryByFilePath(file.localUrl, false);
                    if (dbfile == null) {
                        resSev.videoDao.insert(video);
                        video.isCheck = isVideoDown;
                        deviceFiles.add(video);
                        resSev.notifyMessage(GlobalMsgID.RESOURCE_HAS_NEW_VIDEO_FILE, device);
                        if(video.type == VBaseFile.TYPE_GSENSOR) {
                            resSev.notifyMessage(GlobalMsgID.RESOURCE_HAS_NEW_URGENT, file);
                        }
                    } else if (!dbfile.isDeleted&&!dbfile.isDownFinish) {
                        file.isCheck = isVideoDown;
                        deviceFiles.add(file);
                    } else {
                        VLog.v(TAG, "dbVideo = " + dbfile.name + ", dbVideo.isDeleted = " + dbfile.isDeleted
                                + ", dbVideo.isDownFinish = " + dbfile.isDownFinish);
                    }
                } else {
                    image = (VImage) file;
                    // Images follow the same rules as videos, except that no new-file message is
                    // posted for ordinary images and an existing record's attachVideoUrl is
                    // updated first.
                    dbfile = resSev.imageDao.queryByFilePath(file.localUrl, false);
                    if (dbfile == null) {
                        resSev.imageDao.insert(image);
                        image.isCheck = isImageDown;
                        deviceFiles.add(image);
                        if(image.type == VBaseFile.TYPE_GSENSOR) {
                            resSev.notifyMessage(GlobalMsgID.RESOURCE_HAS_NEW_URGENT, file);
                        }
                    } else {
                        if (!StringUtils.isEmpty(image.attachVideoUrl)){
                            if (!image.attachVideoUrl.equals(((VImage)dbfile).attachVideoUrl)){
                                ((VImage)dbfile).attachVideoUrl = image.attachVideoUrl;
                                resSev.imageDao.update((VImage)dbfile);
                            }
                        }
                        if (!dbfile.isDeleted&&!dbfile.isDownFinish){
                            file.isCheck = isImageDown;
                            deviceFiles.add(file);
                        }else {
                            VLog.v(TAG, "dbImg = " + dbfile.name + ", dbImg.isDeleted = " + dbfile.isDeleted
                                    + ", dbImg.isDownFinish = " + dbfile.isDownFinish);
                        }
                    }
                }
            }
            // In the Custom_NE mode every cached image is checked and queued regardless of the
            // switches, and a round is requested.
            if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_NE) {
                for (VBaseFile f : deviceFiles) {
                    if (!f.isVideoFile()) {
                        f.isCheck = true;
                        imageList.add(f);
                    }
                }
                download(null, isImmediateDownload ? 0 : 5000);
            } else {
                // Otherwise each checked file is moved to the end of its queue, and re-added only
                // when its kind is allowed; unchecked and excluded files are skipped. The sort
                // afterwards restores the download order.
                for (VBaseFile f : deviceFiles) {
                    if(unDownList.contains(f)){
                        f.isCheck=false;
                    }
                    if (!f.isCheck) {
                        continue;
                    }
                    if (f.isVideoFile()) {
                        videoList.remove(f);
                        if (isVideoDown) {
                            videoList.add(f);
                        }
                    } else {
                        imageList.remove(f);
                        if (isImageDown) {
                            imageList.add(f);
                        }
                    }
                }
                Collections.sort(videoList);
                Collections.sort(imageList);
            }
            // Thumbnails are requested for the whole device cache, not just the new files.
            downloadHandler.downloadThumb(deviceFiles);
            // While a lock video download holds the device, the queues are filled but no round is
            // started; onStopDownLoadingLockVideo starts it later.
            if (isLockVideoDowning) {
                VLog.v(TAG, " don't download when isLockVideoDowning");
            }else {
                // An immediate request starts the round at once, otherwise after 5000
                // milliseconds.
                download(null, isImmediateDownload ? 0 : 5000);
            }
        }

        // After the lock is released, the folder list and listeners are refreshed and the pending
        // count is recomputed from the DAOs as images plus videos that need download.
        resSev.photosModeHandler.updateFolderList();
        resSev.notifyMessage(GlobalMsgID.RESOURCE_REMOTE_FILE_CHANGE, null);
        device.remoteFileNum = resSev.imageDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(device)) +
                resSev.videoDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(device));
        resSev.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, device);
        resSev.addResSet(vfs);
    }

    /**
     * Adds the files to, or removes them from, the exclusion set; a file already in the state
     * asked for is left alone, and a null list is ignored.
     */
    public void updateUndownList(boolean isAdd, List<VBaseFile> vbfs) {
        if(vbfs==null){
            return;
        }
        for (VBaseFile f : vbfs){
            if(isAdd&&!unDownList.contains(f)){
                unDownList.add(f);
            }else if(!isAdd&&unDownList.contains(f)){
                unDownList.remove(f);
            }
        }
    }

    /**
     * 从下载列表中和远程文件列表中删除文件
     *
     * @param vfs                   文件
     * @param isRemoveDeviceFileCache     是否同时从远程文件列表中删除文件
     * @param isRemoveDeviceUrgentCache 是否同时从车机紧急录像列表中删除文件
     */
    public void remove(Collection<VBaseFile> vfs, boolean isRemoveDeviceFileCache, boolean isRemoveDeviceUrgentCache) {
        // A null collection is ignored; an empty one still recomputes the count and posts the end
        // message below.
        if (vfs == null) {
            return;
        }
        synchronized (filesUpdateLock) {
            for (VBaseFile vf : vfs) {
                // Each file is unchecked, and a file in transfer is aborted through the interrupt
                // flag for its kind.
                vf.isCheck = false;
                if (downloadHandler.isDownloading(vf)) {
                    if (vf.isVideoFile()) {
                        downloadHandler.downInterrupted = true;
                    } else {
                        downloadHandler.imageInterrupted = true;
                    }
                }
            }

            if (isRemoveDeviceUrgentCache){
                deviceUrgentFiles.removeAll(vfs);
            }
            if(isRemoveDeviceFileCache) {
                deviceFiles.removeAll(vfs);
            }
            // Files always leave all three queues; the two caches are cleared only when their
            // flags ask for it.
            imageList.removeAll(vfs);
            videoList.removeAll(vfs);
            cropList.removeAll(vfs);
        }
        // The pending count is recomputed from the DAOs after every removal, and the end message
        // lets listeners refresh.
        device.remoteFileNum = resSev.imageDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(device)) +
                resSev.videoDao.queryNeedDownCountByAlbumId(VAlbum.getIdByDevice(device));
        resSev.notifyMessage(GlobalMsgID.LOACL_RESOURCE_DOWNLOAD_END, device);
    }

    /**
     * 执行下载
     */

    private boolean doDownload() {
        // Loops until every queue is empty; each pass starts whichever image or video worker is
        // not yet running, so the round thread stays alive as long as any worker has work.
        VLog.d(TAG, "doAutoDownload():" + System.currentTimeMillis());
        while (isNeedDownload()) {
            // Pauses 500 ms while a worker is busy or while another hardware-associated device is
            // downloading video.
            if (isVideoDowning || isImageDowning || isNeedWaitOtherDeviceFinish()) {
                TimeUtils.sleep(500);
            }

            // Devices that must download one by one run images before videos: thumbnails are
            // awaited first, then the image worker starts, and the video worker is started only
            // from its onFinish2.
            if (VerConstant.isDeviceNeedDownloadOneByOne(device)) {
                VLog.v(TAG, "miniOne start download img, isImageDowning = " + isImageDowning
                        + ", imageList.isEmpty() = " + imageList.isEmpty() + ", handler.isDownThumbing = " + downloadHandler.thumbRunning);
                int waitDownThumbTime = 0;
                // Waits for the handler's thumbnail run to end, in steps of 300 ms.
                while (downloadHandler != null && downloadHandler.thumbRunning) {
                    TimeUtils.sleep(300);
                    waitDownThumbTime += 300;
                    VLog.v(TAG, "waitDownThumbTime = " + waitDownThumbTime);
                }
                if (!isImageDowning && !imageList.isEmpty()) {
                    isImageDowning = true;
                    VRunnable imageThread = new VRunnable("doAutoDownload_img_thread") {
                        @Override
                        public void vrun() {
                            // The worker reads the head without removing it; the file leaves the
                            // queue only through remove, reached from onDownOk, onDownError or
                            // delete, so a file that never reaches either is downloaded again.
                            while (!imageList.isEmpty() && isNeedDownload()) {
                                VImage vi = null;
                                synchronized (filesUpdateLock) {
                                    if (!imageList.isEmpty()) {
                                        vi = (VImage) imageList.get(0);
                                    }
                                }
                                if (vi != null) {
                                    downloadHandler.downloadImage(vi);
                                }
                                TimeUtils.sleep(100);
                            }
                        }

                        @Override
                        protected void onFinish2() {
                            isImageDowning = false;
                            super.onFinish2();
                            if (!isDownloadRunning && !isVideoDowning && onDownLoadStopLitener != null) {
                                onDownLoadStopLitener.onDownLoadStopComplete();
                            }
                            if (onDownLoadStopLitener != null) {
                                onDownLoadStopLitener.onImageDownLoadStop();
                            }

                            // 图片下载结束后再下载视频
                            VLog.v(TAG, "miniOne start download video 11111");
                            // Starts the video worker once images are done, unless another
                            // hardware-associated device is downloading video or a video worker is
                            // already running.
                            if (!isNeedWaitOtherDeviceFinish() && !isVideoDowning && (!videoList.isEmpty() || !cropList.isEmpty())) {
                                isVideoDowning = true;
                                VRunnable videoThread = new VRunnable("doAutoDownload_video_thread") {

                                    @Override
                                    public void vrun() {
                                        // Lock videos in cropList go first; the head of videoList
                                        // is used only when cropList is empty.
                                        while ((!videoList.isEmpty() || !cropList.isEmpty()) && isNeedDownload()) {
                                            VVideo vv = null;
                                            synchronized (filesUpdateLock) {
                                                if (!cropList.isEmpty()) {
                                                    vv = (VVideo) cropList.get(0);
                                                    // When the GlobalConfig variant check passes, the
                                                    // device must accept the download first; a
                                                    // DEV_NOT_ALLOW_OPT reply posts a message, drops
                                                    // that lock video from cropList and skips to the
                                                    // next pass without sleeping.
                                                    if(GlobalConfig.isVolvoVersion()) {
                                                        if (AppLib.getInstance().devMgr.setSuperDownloadEnable4RspMsg(device, true).faultNo == ErrCode.DEV_NOT_ALLOW_OPT) {
                                                            AppLib.getInstance().liveMgr.notifyMessage(GlobalMsgID.DEVICE_NOT_ALLOW_DOWNLOAD, null);
                                                            cropList.remove(vv);
                                                            continue;
                                                        }
                                                    }
                                                }
                                                if (vv == null && !videoList.isEmpty()) {
                                                    vv = (VVideo) videoList.get(0);
                                                }
                                            }
                                            if (vv != null) {
                                                downloadHandler.downloadVideo(vv);
                                            }
                                            TimeUtils.sleep(300);
                                        }
                                    }

                                    @Override
                                    protected void onFinish2() {
                                        isVideoDowning = false;
                                        super.onFinish2();
                                        if (!isDownloadRunning && onDownLoadStopLitener != null) {
                                            onDownLoadStopLitener.onDownLoadStopComplete();
                                        }
                                        if (onDownLoadStopLitener != null) {
                                            onDownLoadStopLitener.onVideoDownLoadStop();
                                        }
                                    }
                                };
                                videoThread.start();
                            }
                        }
                    };
                    imageThread.start();
                } else {
                    // No image worker was started on this pass, so the video worker may start
                    // directly under the same conditions.
                    VLog.v(TAG, "miniOne start download video 22222");
                    if (!isNeedWaitOtherDeviceFinish() && !isVideoDowning && (!videoList.isEmpty() || !cropList.isEmpty())) {
                        isVideoDowning = true;
                        VRunnable videoThread = new VRunnable("doAutoDownload_video_thread") {

                            @Override
                            public void vrun() {
                                // Same selection as the other video workers: cropList head first,
                                // then videoList head, with the device check for lock videos.
                                while ((!videoList.isEmpty() || !cropList.isEmpty()) && isNeedDownload()) {
                                    VVideo vv = null;
                                    synchronized (filesUpdateLock) {
                                        if (!cropList.isEmpty()) {
                                            vv = (VVideo) cropList.get(0);
                                            if(GlobalConfig.isVolvoVersion()) {
                                                if (AppLib.getInstance().devMgr.setSuperDownloadEnable4RspMsg(device, true).faultNo == ErrCode.DEV_NOT_ALLOW_OPT) {
                                                    AppLib.getInstance().liveMgr.notifyMessage(GlobalMsgID.DEVICE_NOT_ALLOW_DOWNLOAD, null);
                                                    cropList.remove(vv);
                                                    continue;
                                                }
                                            }
                                        }
                                        if (vv == null && !videoList.isEmpty()) {
                                            vv = (VVideo) videoList.get(0);
                                        }
                                    }
                                    if (vv != null) {
                                        downloadHandler.downloadVideo(vv);
                                    }
                                    TimeUtils.sleep(300);
                                }
                            }

                            @Override
                            protected void onFinish2() {
                                // Clears the video flag, then reports completion only when the
                                // round thread has ended.
                                isVideoDowning = false;
                                super.onFinish2();
                                if (!isDownloadRunning && onDownLoadStopLitener != null) {
                                    onDownLoadStopLitener.onDownLoadStopComplete();
                                }
                                if (onDownLoadStopLitener != null) {
                                    onDownLoadStopLitener.onVideoDownLoadStop();
                                }
                            }
                        };
                        videoThread.start();
                    }
                }
            } else {
                // Devices without the one-by-one rule run the video and image workers side by
                // side.
                if (!isNeedWaitOtherDeviceFinish() && !isVideoDowning && (!videoList.isEmpty() || !cropList.isEmpty())) {
                    isVideoDowning = true;
                    VRunnable videoThread = new VRunnable("doAutoDownload_video_thread") {

                        @Override
                        public void vrun() {
                            // Same selection as the other video workers: cropList head first, then
                            // videoList head, with the device check for lock videos.
                            while ((!videoList.isEmpty() || !cropList.isEmpty()) && isNeedDownload()) {
                                VVideo vv = null;
                                synchronized (filesUpdateLock) {
                                    if (!cropList.isEmpty()) {
                                        vv = (VVideo) cropList.get(0);
                                        if(GlobalConfig.isVolvoVersion()) {
                                            if (AppLib.getInstance().devMgr.setSuperDownloadEnable4RspMsg(device, true).faultNo == ErrCode.DEV_NOT_ALLOW_OPT) {
                                                AppLib.getInstance().liveMgr.notifyMessage(GlobalMsgID.DEVICE_NOT_ALLOW_DOWNLOAD, null);
                                                cropList.remove(vv);
                                                continue;
                                            }
                                        }
                                    }
                                    if (vv == null && !videoList.isEmpty()) {
                                        vv = (VVideo) videoList.get(0);
                                    }
                                }
                                if (vv != null) {
                                    downloadHandler.downloadVideo(vv);
                                }
                                TimeUtils.sleep(300);
                            }
                        }

                        @Override
                        protected void onFinish2() {
                            isVideoDowning = false;
                            super.onFinish2();
                            if (!isDownloadRunning && onDownLoadStopLitener != null) {
                                onDownLoadStopLitener.onDownLoadStopComplete();
                            }
                            if (onDownLoadStopLitener != null) {
                                onDownLoadStopLitener.onVideoDownLoadStop();
                            }
                        }
                    };
                    videoThread.start();
                }
                // The image worker starts in the same pass as the video worker, so both kinds can
                // download at the same time.
                if (!isImageDowning && !imageList.isEmpty()) {
                    isImageDowning = true;
                    VRunnable imageThread = new VRunnable("doAutoDownload_img_thread") {
                        @Override
                        public void vrun() {
                            while (!imageList.isEmpty() && isNeedDownload()) {
                                VImage vi = null;
                                synchronized (filesUpdateLock) {
                                    if (!imageList.isEmpty()) {
                                        vi = (VImage) imageList.get(0);
                                    }
                                }
                                if (vi != null) {
                                    downloadHandler.downloadImage(vi);
                                }
                                TimeUtils.sleep(100);
                            }
                        }

                        @Override
                        protected void onFinish2() {
                            isImageDowning = false;
                            super.onFinish2();
                            if (!isDownloadRunning && !isVideoDowning && onDownLoadStopLitener != null) {
                                onDownLoadStopLitener.onDownLoadStopComplete();
                            }
                            if (onDownLoadStopLitener != null) {
                                onDownLoadStopLitener.onImageDownLoadStop();
                            }
                        }
                    };
                    imageThread.start();
                }
            }
        }
        return false;
    }

    /**
     * True when this device is hardware-associated and another manager, for a different device
     * that is also hardware-associated, has a video worker running, so only one of the linked
     * devices downloads video at a time.
     */
    private boolean isNeedWaitOtherDeviceFinish() {
        if (device != null && device.isAssociateByHard() && resSev != null && resSev.downMgr != null) {
            for (DeviceDownloadMgr dm : resSev.downMgr.deviceMgrs.values()) {
                if (dm == this || dm == null) {
                    continue;
                }
                if (device.equals(dm.device)) {
                    continue;
                }
                if (dm.device != null && dm.device.isAssociateByHard() && dm.isVideoDowning) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stop notifications for a lock video download: one for full completion and one for each of
     * the image and video sides.
     */
    public interface OnDownLoadStopLitener{
        void onDownLoadStopComplete();

        void onImageDownLoadStop();

        void onVideoDownLoadStop();
    }
}
