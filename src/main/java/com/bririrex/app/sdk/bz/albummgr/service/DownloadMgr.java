/*
 * Keeps one DeviceDownloadMgr per album id worked out from a device, routes batch file operations
 * to those managers, and forwards their download events to registered listeners. Callers pass file
 * lists to download, canel, remove or delete; the files are grouped by albumsId, and each group
 * goes to the manager stored under that id. Every manager is built with dispatchListener, which
 * filters each event by device and type and then forwards it to matching listeners. Only create
 * and destroy lock deviceMgrs; the other methods read the map without a lock.
 */
package com.bririrex.app.sdk.bz.albummgr.service;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件下载管理
 */
public class DownloadMgr {
    public static final String TAG = "DownloadMgr";
    
    /**
     * Registered callbacks. Registration, removal and dispatch all synchronize on this set.
     */
    private HashSet<FileDownloadListener> listeners = new HashSet<>();
    private LocalResService localResMgr = AppLib.getInstance().localResMgr;
    /**
     * Maps the id from VAlbum.getIdByDevice, boxed, to its manager. Lookups by file.albumsId find
     * a manager only when that id equals the device-derived one.
     */
    HashMap<Object, DeviceDownloadMgr> deviceMgrs = new HashMap<Object, DeviceDownloadMgr>();
    
    /**
     * Handed to every DeviceDownloadMgr, so every per-device event passes through here before it
     * reaches outside listeners.
     */
    protected FileDownloadListener dispatchListener = new FileDownloadListener() {
        
        // Type codes 0 to 4 stand for start, finish, size change, error and cancel. The listeners
        // are copied before iterating, so a callback that registers or unregisters while the lock
        // is held does not break the iteration.
        private void call(int type, final FileLoadInfo info) {
            synchronized (listeners) {
                Iterator<FileDownloadListener> reades = new ArrayList<FileDownloadListener>(listeners).iterator();
                
                while (reades.hasNext()) {
                    final FileDownloadListener reader = reades.next();
                    final int temp = type;
                    // A listener with dev null gets events for all devices, and one with type -1
                    // gets all types; otherwise it must match. dev is compared by reference, so
                    // only the exact Device instance matches.
                    if ((reader.dev == null || reader.dev == info.dev) && (reader.type == -1 || reader.type == info.type)) {
                        // Each listener's exception is caught and logged, so one failing callback
                        // does not stop delivery to the rest.
                        try {
                            switch (temp) {
                                case 0:
                                    reader.onStart(info);
                                    break;
                                case 1:
                                    reader.onFinish(info);
                                    break;
                                case 2:
                                    reader.onDownloadSizeChanged(info);
                                    break;
                                case 3:
                                    reader.onDownError(info);
                                    break;
                                case 4:
                                    reader.onCanceled(info);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            VLog.e(TAG, "callType " + temp, e);
                        }
                    }
                }
            }
        }

        @Override
        public void onStart(FileLoadInfo loadInfo) {
            call( 0, loadInfo);
        }

        @Override
        public void onFinish(FileLoadInfo loadInfo) {
            call( 1, loadInfo);
        }

        @Override
        public void onDownloadSizeChanged(FileLoadInfo loadInfo) {
            call( 2, loadInfo);
        }

        @Override
        public void onDownError(FileLoadInfo loadInfo) {
            call( 3, loadInfo);
        }

        @Override
        public void onCanceled(FileLoadInfo loadInfo) {
            call( 4, loadInfo);
        }

    };
    
    public DeviceDownloadMgr createDeviceDownloadMgr(Device dev){
        return createDeviceDownloadMgr(dev, true);
    }
    
    /**
     * Returns the existing manager for the device's id or creates one. A null dev is replaced with
     * a new Device so an id can still be computed. Only a newly created manager triggers a
     * file-list request, and that happens while the map lock is held.
     */
    public DeviceDownloadMgr createDeviceDownloadMgr(Device dev, boolean isCheckFileList){
        synchronized (deviceMgrs) {
            if (dev == null) {
                dev = new Device();
            }
            int id =VAlbum.getIdByDevice(dev);
            DeviceDownloadMgr mgr = null;
            if (!deviceMgrs.containsKey(id)) {
                VLog.v(TAG, "createDeviceDownloadMgr  ssid:"+dev.ssid +" ,albumId:"+ id);
                mgr = new DeviceDownloadMgr(localResMgr, dev, id, dispatchListener);
                deviceMgrs.put(id, mgr);
                // Runs after put so that update's lookup finds the manager just added.
                if (isCheckFileList) update(mgr.device);
            }else{
                mgr = deviceMgrs.get(id);
            }
           return mgr;
        }
    }
    
    /**
     * Returns null when no manager exists for the device's id; it does not create one.
     */
    public DeviceDownloadMgr getDeviceDownloadMgr(Device dev){
        return deviceMgrs.get(VAlbum.getIdByDevice(dev));
    }
    
    /**
     * Destroys the manager only if one is present; otherwise it does nothing.
     */
    public void destoryDeviceDownloadMgr(Device dev){
        synchronized (deviceMgrs) {
            if (deviceMgrs.containsKey(VAlbum.getIdByDevice(dev))) {
                DeviceDownloadMgr mgr = deviceMgrs.remove(VAlbum.getIdByDevice(dev));
                mgr.destory();
            }
        }
    }
    
    /**
     * 同步文件列表
     */
    public void update(Device dev){
       
        // A null device means every known manager is asked for its file list. Post-cam devices get
        // the rear-device list event, and all others get the plain file-list event.
        if (dev == null) {
            Collection<DeviceDownloadMgr> vals=deviceMgrs.values();
            for (DeviceDownloadMgr mgr : vals) {
                if (mgr.device.isPostCamDev()) {
                    RemoteOptor.synSendCtrlCmd(mgr.device, AbsApi.Album_Event_FileListReardev, null);
                }else{
                    RemoteOptor.synSendCtrlCmd(mgr.device, AbsApi.Album_Event_FileList, null);
                }
            }
        }else{
            // For a specific device, nothing is sent unless a manager already exists for it.
            DeviceDownloadMgr mgr = deviceMgrs.get(VAlbum.getIdByDevice(dev));
            if (mgr != null) {
                if (mgr.device.isPostCamDev()) {
                    RemoteOptor.synSendCtrlCmd(mgr.device, AbsApi.Album_Event_FileListReardev, null);
                }else{
                    RemoteOptor.synSendCtrlCmd(mgr.device, AbsApi.Album_Event_FileList, null);
                }
            }

        }
        
       
       
    }
    
    /**
     * Creates the manager if it is missing, which also sends a file-list request. dev is
     * dereferenced, so it must be non-null. syncData2Device is skipped for device SD-card lists
     * and for devApiType 2, but the manager's file list is always updated.
     */
    public void updateFiles(Device dev, List<VBaseFile> files, boolean fullScanSd, boolean isDevSdcard){
        
        DeviceDownloadMgr mgr = deviceMgrs.get(VAlbum.getIdByDevice(dev));
        if (mgr == null) {
            mgr = createDeviceDownloadMgr(dev);
        }
        if (mgr != null) {
            if (!isDevSdcard && dev.devApiType != 2) {
                mgr.syncData2Device(files);
            }
           
            mgr.updateFiles(files, fullScanSd, isDevSdcard);
        }
        else {
            VLog.e(TAG, "mgr = null");
        }
    }
    
    public void registerListener(FileDownloadListener listener)
    {
        if (listener == null)
        {
            return;
        }
        VLog.v(TAG, "registerListener:"+listener);
        /* 逻辑去重合并 */
        synchronized (listeners) {
            if (!listeners.contains(listener))
            {
                listeners.add(listener);
            }
        }
    }
    
    public void unRegisterListener(FileDownloadListener listener)
    {
        VLog.v(TAG, "unRegisterListener:"+listener);
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    
    /**
     * Buckets files by albumsId and keeps input order within each bucket. For example, files with
     * ids 5, 7 and 5 give {5: [first, third], 7: [second]}. A null or empty list gives an empty
     * map.
     */
    private HashMap<Integer, List<VBaseFile>> initGroup(List<VBaseFile> files){
        HashMap<Integer, List<VBaseFile>> downGroup = new HashMap<Integer, List<VBaseFile>>();
        
        if (files != null && !files.isEmpty()) {
            for (VBaseFile file : files) {
                if (downGroup.containsKey(file.albumsId)) {
                    downGroup.get(file.albumsId).add(file);
                }else{
                    ArrayList<VBaseFile> f = new ArrayList<VBaseFile>();
                    f.add(file);
                    downGroup.put(file.albumsId,f);
                }
            }
        }
        return downGroup;
    }
    
    /**
     * A null list is ignored. An empty list yields no groups, so no manager is touched.
     */
    public void download(List<VBaseFile> files){
        if (files == null) {
            return;
        }
        HashMap<Integer, List<VBaseFile>> downGroup = initGroup(files);
        doGroupOperate(OPERATE_DOWNLOAD, downGroup);
    }
    
    public void canel(List<VBaseFile> files){
        if (files == null) {
            return;
        }
        HashMap<Integer, List<VBaseFile>> downGroup = initGroup(files);
        doGroupOperate(OPERATE_CANEL, downGroup);
    }
    
    public void remove(List<VBaseFile> files){
        if (files == null) {
            return;
        }
        HashMap<Integer, List<VBaseFile>> downGroup = initGroup(files);
        doGroupOperate(OPERATE_REMOVE, downGroup);
    }
    
    public void delete(List<VBaseFile> files){
        if (files == null) {
            return;
        }
        HashMap<Integer, List<VBaseFile>> downGroup = initGroup(files);
        doGroupOperate(OPERATE_DELETE, downGroup);
    }
    /**
     * Operation codes used only to choose the branch in doGroupOperate.
     */
    private static final int OPERATE_DOWNLOAD = 0;
    private static final int OPERATE_CANEL = 1;
    private static final int OPERATE_DELETE = 2;
    private static final int OPERATE_REMOVE = 3;
    /**
     * Each album group is handled on its own. If no manager is registered under the group's id,
     * the group goes to the manager for the currently connected device, which is created if
     * needed.
     */
    private void doGroupOperate(int operate, HashMap<Integer, List<VBaseFile>> fileGroup){
        for (Map.Entry<Integer, List<VBaseFile>> group : fileGroup.entrySet()) {
            DeviceDownloadMgr mgr = deviceMgrs.get(group.getKey());
            if (mgr == null) {
                mgr = createDeviceDownloadMgr(AppLib.getInstance().devMgr.getCurConnectDev());
            }
            if (mgr == null) {
                continue;
            }
            switch (operate) {
                case OPERATE_DOWNLOAD:
                    mgr.download(group.getValue(), 0L);
                    break;
              case OPERATE_CANEL:
                  mgr.canel(group.getValue());
                	break;
              case OPERATE_DELETE:
                  mgr.delete(group.getValue());
                  break;
              case OPERATE_REMOVE:
                  mgr.remove(group.getValue(),true,true);
                  break;
                   
                default:
                    break;
            }
        }
    }
    
    /**
     * A null device stops every manager; otherwise only the device's manager is stopped, if it has
     * one.
     */
    public void stop(Device dev){
        if (dev == null ) {
            Collection<DeviceDownloadMgr> vals=deviceMgrs.values();
            for (DeviceDownloadMgr mgr : vals) {
                mgr.stop();
            }
        }else{
            DeviceDownloadMgr mgr = deviceMgrs.get(VAlbum.getIdByDevice(dev));
            if (mgr != null) {
                mgr.stop();
            }
        }
       
    }
    
    /**
     * Calls start first and then reads isDownloadRunning. With a null device the result is true if
     * any manager reports running after its start. For a specific device without a manager, it
     * returns false.
     */
    public boolean start(Device dev){
        boolean isStart = false;
        if (dev == null) {
            Collection<DeviceDownloadMgr> vals=deviceMgrs.values();
            for (DeviceDownloadMgr mgr : vals) {
                mgr.start();
                if (isStart || mgr.isDownloadRunning) {
                    isStart = true;
                }
            }
            
        }else{
            DeviceDownloadMgr mgr = deviceMgrs.get(VAlbum.getIdByDevice(dev));
            if (mgr != null) {
                mgr.start();
                isStart = mgr.isDownloadRunning;
            }
        }
       return isStart;
    }
    
    /**
     * Finds the manager by the file's albumsId. A file whose album has no manager is reported as
     * not queued.
     */
    public boolean isOnDownList(VBaseFile file){
        if (file == null) {
            return false;
        }
        DeviceDownloadMgr mgr = deviceMgrs.get(file.albumsId);
        if (mgr != null) {
            return mgr.isOnDownList(file);
        }
        return false;
    }
    
    /**
     * Checks only the handler's current video or image load record. The record is returned only
     * when its localPath equals the file's localUrl; queued or finished files that are not the
     * active item get null.
     */
    public FileLoadInfo getFileLoadInfo(VBaseFile file){
        if (file == null) {
            return null;
        }
        DeviceDownloadMgr mgr = deviceMgrs.get(file.albumsId);
        FileLoadInfo fileInfo = null;
        if (mgr != null) {
            if (file.isVideoFile()) {
                if (mgr.downloadHandler.videoLoadInfo.localPath.equals(file.localUrl)) {
                    fileInfo = mgr.downloadHandler.videoLoadInfo;
                }
            }else{
                if (mgr.downloadHandler.imageLoadInfo.localPath.equals(file.localUrl)) {
                    fileInfo = mgr.downloadHandler.imageLoadInfo;
                }
            }
        }
        return fileInfo;
    }
    
    /**
     * Delegates to the download handler of the manager for the file's album. Without a manager the
     * file counts as not downloading.
     */
    public boolean isDownloading(VBaseFile file){
        if (file == null) {
            return false;
        }
        DeviceDownloadMgr mgr = deviceMgrs.get(file.albumsId);
        if (mgr != null) {
            return mgr.downloadHandler.isDownloading(file);
        }
        return false;
    }

    /**
     * A device with no manager is reported as stopped.
     */
    public boolean isDownloadStop(Device dev) {
    	DeviceDownloadMgr mgr = deviceMgrs.get(VAlbum.getIdByDevice(dev));
    	if (mgr != null) {
    		return !mgr.isDownloadRunning;
    	}
        return true;
    }
}
