/*
 * Finds, downloads, checks and uploads update packages for the app, for connected card devices and
 * for their e-dog modules. getNeedCheckVersionInfos lists each model with its installed version,
 * upateVersionCheck asks the server for newer packages, and checkDevUpdate stores the answers in
 * updateDao by model and rebuilds allNeedDownInfos, the in-memory list of entries newer than what
 * is installed. Each entry has a full package (SDK_UPDATE_TYPE) and may have a part package
 * (PART_UPDATE_TYPE); startDownloadFw fetches them into StorageMgr.CACHE_PATH_TEMP through
 * ParallelDownloader and checks them by MD5. uploadDeviceFw sends a checked package to a device
 * after an MD5 handshake. preInit must run before init or any other call, because it creates the
 * list and the DAOs, and the boolean flags keep version checks, downloads and uploads from
 * overlapping.
 */
package com.bririrex.app.sdk.bz.update.service;

import android.content.Context;
import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.IDeviceUpdateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.update.db.UpdateDao;
import com.bririrex.app.sdk.bz.update.db.UpdateNao;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.contast.UpdateContast;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.AbsDownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.utils.HttpFileUploader;
import com.bririrex.app.sdk.transport.utils.httpparalleldownload.ParallelDownloader;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.MD5Utils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.bean.VTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * app升级、固件升级、硬件升级
 */
public class UpdateMgr extends AbsService implements IDeviceStateListener, IMsgObserver, IDeviceUpdateListener {
    private static final String TAG                   = "UpdateMgr";
    /**
     * updateType values and download kinds. PART_UPDATE_TYPE also tags the app's own package,
     * which both list rebuilds treat specially. BOTH_UPDATE_TYPE is only returned by
     * judgeDeviceUpgradeType, when some devices of one model need the full package and others only
     * the part package.
     */
    public static final int     SDK_UPDATE_TYPE       = 1;
    public static final int     PART_UPDATE_TYPE      = 2;
    public static final int     BOTH_UPDATE_TYPE      = 3;
    /**
     * Passed as the last constructor argument of every ParallelDownloader created in
     * startDownloadFw.
     */
    public static final int     DOWN_BLOCK 			  = 1;
    public static final int     DEFAULT_UPDATE_PACKAGE_SIZE = 10;
    /** 是否正在检查更新版本 */
    public boolean             isCheckVersion         = false;
    /**
     * Set by startAsynDownloadAllUpdate and cleared at the end of downAllDeviceUpdateFile. While
     * it is true, asynUpdateAllUpdateVerInfo also refuses to start a version check.
     */
    public boolean             isDownloading          = false;
    /**
     * Set before the upload task is queued and cleared in that task's onFinish2, so a second
     * uploadDeviceFw call made during an upload returns at once.
     */
    public boolean             isUploading            = false;
    /** 是否允许检查更新 */
    public boolean             isAllowCheck           = true;
    /**
     * True only while startDownloadFw is fetching the app's own package; any startDownloadFw call
     * made meanwhile returns without downloading. It is cleared in that method's finally block.
     */
    public boolean             isDownAppFileing       = false;
    /**
     * Synchronized list created in preInit and null before it. It is rebuilt by checkDevUpdate and
     * forceRefreshUpdateInfo. Most readers copy it into a temporary list before iterating, because
     * another thread may clear and refill it.
     */
    public List<UpdateInfo>    allNeedDownInfos;
    public UpdateDao           updateDao;
    private UpdateNao          updateNao;
    private HttpFileUploader   fwUploader;
    /**
     * While true, checkDeviceUpdate, connected and the internet-connected message skip their
     * refresh and version check.
     */
    public boolean             isOnUpdateActivity     = false;    // 是否在更新界面
    /**
     * The downloader of the package being fetched now. It is assigned in startDownloadFw and reset
     * to null in its finally block; stopDownload and the internet-disconnect message stop it when
     * it is non-null.
     */
    private ParallelDownloader fwLoader               = null;
    /**
     * Optional UI listener that receives the same start, progress, finish and error callbacks as
     * the internal download listener. Its objTag is set to the UpdateInfo being fetched.
     */
    public AbsDownloadProgressListener uiUpdateFileDownListener;
    /**
     * Static flag raised when an internet-connected message starts a check. doPost clears it after
     * sending UPDATE_CONNECT_INTERNET_CHECK_FINISH, so that message goes out once per such check.
     */
    public static boolean		isConnectInternetCheck = false;

    public UpdateMgr(Context context) {
        super(context);
    }

    /**
     * 添加下载文件信息
     * 
     * @param fileInfos
     * @param info
     * @param type
     */
    private void addLoadInfos(List<FileLoadInfo> fileInfos, UpdateInfo info, int type, boolean force) {
        // Fills loadInfo from the part fields or the full fields of info, depending on type; any
        // other type adds nothing. With force false, a package whose local file exists and is
        // flagged downloaded is left out. For example, an existing part file with isPartDownload
        // true adds no entry unless force is true.
        FileLoadInfo loadInfo = new FileLoadInfo();
        if (type == PART_UPDATE_TYPE) {
            loadInfo.fileSize = info.partFileSize;
            loadInfo.loadSize = info.curPartDownloadSize;
            loadInfo.localPath = info.localPartFilePath;
            loadInfo.remotePath = info.downPartLoadUrl;
            // localPath is tested for null first because new File(null) throws a
            // NullPointerException.
            if (loadInfo.localPath != null && new File(info.localPartFilePath).exists() && info.isPartDownload) {
                if (!force) {
                    return;
                }
            }
            fileInfos.add(loadInfo);
        } else if (type == SDK_UPDATE_TYPE) {
            loadInfo.fileSize = info.fileSize;
            loadInfo.loadSize = info.curDownloadSize;
            loadInfo.localPath = info.localFilePath;
            loadInfo.remotePath = info.downloadUrl;
            if (loadInfo.localPath != null && new File(info.localFilePath).exists() && info.isDownload) {
                if (!force) {
                    return;
                }
            }
            fileInfos.add(loadInfo);
        }
    }

    /**
     * 检测最新设备烧入升级信息
     * 
     * @param updateInfos
     */
    private void checkDevUpdate(List<UpdateInfo> updateInfos) {
        // Runs on the background thread only after the server check succeeds. The list is emptied
        // first, so a null server list leaves no pending updates at all rather than stale ones.
        VLog.d(TAG, "checkDevUpdate allNeedDownInfos.clear():");
        allNeedDownInfos.clear(); // 清除信息
        if (updateInfos == null) {
            return;
        }

        // In beta builds, both the beta and the non-beta app model were queried. All valid part
        // entries collapse into the one with the highest version, and its model is renamed to the
        // current app model so the loop below treats it as this app's package. For example,
        // entries at 2.1 and 2.3 leave only 2.3.
        if(GlobalConfig.IS_BETA_VER){ //只保留正式版中最新包
            UpdateInfo lastInfo = null;
            List<UpdateInfo> removeList = new ArrayList<UpdateInfo>();
            for(UpdateInfo serverInfo:updateInfos){
                if(isUpdateInfoInvalid(serverInfo) || serverInfo.updateType != PART_UPDATE_TYPE){
                    continue;
                }

                removeList.add(serverInfo);
                if(lastInfo == null){
                    lastInfo = serverInfo;
                }else{
                    // isLower(last, candidate) is true when the candidate is newer, so lastInfo
                    // ends as the maximum; on equal versions the first one seen stays.
                    if(isLower(lastInfo.version, serverInfo.version)){
                        lastInfo = serverInfo;
                    }
                }
            }
            if(lastInfo != null){
                lastInfo.model = GlobalConfig.appMode.getUpdateModel();

                // removeAll takes out every collected part entry, including the winner, and then
                // the winner alone is appended at the end of the list.
                updateInfos.removeAll(removeList);
                updateInfos.add(lastInfo);
            }
        }

        // Iterates over a copy of the device list, so changes the device manager makes to its own
        // list do not disturb the matching below.
        List<Device> devs = AppLib.getInstance().devMgr.getDevs();
        List<Device> tempDevs = new ArrayList<Device>();
        tempDevs.addAll(devs);
        for (UpdateInfo serverInfo : updateInfos) {
            if (isUpdateInfoInvalid(serverInfo))
                continue;
            // 为了分别存储 app 和 dev 的分块信息
            if (serverInfo.updateType == PART_UPDATE_TYPE) {
                if (!serverInfo.model.equals(GlobalConfig.appMode.getUpdateModel()))
                    continue;
                UpdateInfo fileInfo = updateDao.queryByModel(GlobalConfig.appMode.getUpdateModel());
                if (fileInfo == null) {
                    updateDao.insert(serverInfo);
                    fileInfo = serverInfo;
                } else {
                    if (isNeedUpdateDbInfo(fileInfo, serverInfo)) {
                        serverInfo.id = fileInfo.id;
                        updateDao.updateByModel(serverInfo);
                        fileInfo = serverInfo;
                    }
                }

                VLog.d(TAG, "----checkDevUpdate---info.version:"+serverInfo.version+" AppLib.getInstance().appVer:"+ AppLib.getInstance().appVer + "  AppLib.getInstance().appVer.equalsIgnoreCase(info.version):"+AppLib.getInstance().appVer.equalsIgnoreCase(serverInfo.version));
                // Compares the installed app version with the stored, possibly just replaced,
                // entry; only a newer entry joins allNeedDownInfos.
                fileInfo.isNeedUpdate = isLower(AppLib.getInstance().appVer, fileInfo.version);
                if (fileInfo.isNeedUpdate) {
                    allNeedDownInfos.add(fileInfo);
                    // When the stored full package is missing on disk, the entry is flagged not
                    // downloaded and fileName is reset from the model and the last path segment of
                    // downloadUrl, then saved so the next download writes under that name.
                    if (!new File(fileInfo.localFilePath).exists()) {
                        serverInfo.fileInvalid(0);
                        fileInfo.isDownload = false;
                        fileInfo.fileName = serverInfo.model + "/big/" + serverInfo.downloadUrl.substring(serverInfo.downloadUrl.lastIndexOf("/"));
                        updateDao.updateByModel(fileInfo);
                    }
                }
                VLog.v(TAG, "current.app.version:"+AppLib.getInstance().appVer+" server.info:"+serverInfo);
                continue;
            }
            // Device and e-dog entries. Only the part type is caught above, so in practice this
            // takes full-package entries. The stored row is matched by model; a version or md5
            // change replaces it and invalidates the full package state.
            if (serverInfo.updateType == SDK_UPDATE_TYPE || serverInfo.updateType == PART_UPDATE_TYPE) {
                VLog.v(TAG, serverInfo.toString());
                UpdateInfo fileInfo = updateDao.queryByModel(serverInfo.model);
                if (fileInfo == null) {
                    updateDao.insert(serverInfo);
                    fileInfo = serverInfo;
                } else {
                    if (isNeedUpdateDbInfo(fileInfo, serverInfo)) {
                        VLog.v(TAG, "isNeedUpdateDbInfo(dbInfo, info)");
                        serverInfo.id = fileInfo.id;
                        serverInfo.fileInvalid(SDK_UPDATE_TYPE);
                        updateDao.updateByModel(serverInfo);
                        fileInfo = serverInfo;
                    }
                    // Runs after the check above. When the version changed, fileInfo is already
                    // serverInfo and this test is false, so it only acts when the version is
                    // unchanged and just the part md5 differs; it then invalidates the part
                    // package state.
                    if(isNeedUpdateDbPartInfo(fileInfo, serverInfo)){
                        VLog.v(TAG, "isNeedUpdateDbPartInfo(dbInfo, info)");
                        serverInfo.id = fileInfo.id;
                        serverInfo.fileInvalid(PART_UPDATE_TYPE);
                        updateDao.updateByModel(serverInfo);
                        fileInfo = serverInfo;
                    }
                    fileInfo.deviceName = serverInfo.deviceName;
                }
                // Devices bound to another account or associated by a hard child are skipped. A
                // device matches on model, ignoring case, and also on device name. Each matching
                // device that runs a lower version adds the entry again, so one model can appear
                // more than once in allNeedDownInfos.
                for (Device dev : tempDevs) {
                    if (dev.isOtherBinded() || dev.isAssociateByHardChild()) {
                        continue;
                    }
                    if (fileInfo.model.equalsIgnoreCase(dev.model) && TextUtils.equals(fileInfo.deviceName, dev.deviceName)) {
                        if (isLower(dev.version, fileInfo.version)) {
                            fileInfo.isNeedUpdate = true;
                            allNeedDownInfos.add(fileInfo);
                            if (!new File(fileInfo.localFilePath).exists()) {
                                fileInfo.fileInvalid(0);
                                fileInfo.isDownload = false;
                                fileInfo.fileName = fileInfo.model + "/big" + fileInfo.downloadUrl.substring(fileInfo.downloadUrl.lastIndexOf("/"));
                                updateDao.updateByModel(fileInfo);
                            }else{
                                fileInfo.isDownload = true;
                            }
                            
                            // The same sync for the part package: a missing part file clears
                            // isPartDownload. When a part URL exists, filePartName becomes model +
                            // "/small" + the URL's last segment.
                            if(!new File(fileInfo.localPartFilePath).exists()) {
                                fileInfo.fileInvalid(PART_UPDATE_TYPE);
                                fileInfo.isPartDownload = false;
                                if(!StringUtils.isEmpty(fileInfo.downPartLoadUrl)){
                                    fileInfo.isPartDownload = false;
                                    fileInfo.filePartName = fileInfo.model + "/small" + fileInfo.downPartLoadUrl.substring(fileInfo.downPartLoadUrl.lastIndexOf("/"));
                                }
                                updateDao.updateByModel(fileInfo);
                            }else{
                                fileInfo.isPartDownload = true;
                            }
                        }
                        VLog.v(TAG, "current.vyou.dev.version:"+dev.version+" server.info:"+serverInfo);
                        continue;
                    }

                    // The e-dog match uses eDogModel and eDogVersion. An eDogStatus of 1 adds the
                    // entry even when the version is not lower, but leaves its file flags
                    // untouched.
                    if (fileInfo.model.equalsIgnoreCase(dev.eDogModel)) {
                        if (isLower(dev.eDogVersion, fileInfo.version)) {
                            fileInfo.isNeedUpdate = true;
                            allNeedDownInfos.add(fileInfo);
                            File file = new File(fileInfo.localFilePath);
                            VLog.d(TAG,"file.exists():"+file.exists());
                            if (!file.exists()) { //edog 下载升级包
                                fileInfo.fileInvalid(SDK_UPDATE_TYPE);
                                // fileName is rebuilt only when downloadUrl is non-null, because
                                // substring on a null URL would throw.
                                if (fileInfo.downloadUrl != null) {
                                    fileInfo.isDownload = false;
                                    fileInfo.fileName = fileInfo.model + "/big" + fileInfo.downloadUrl.substring(fileInfo.downloadUrl.lastIndexOf("/"));
                                }
                                updateDao.updateByModel(fileInfo);
                            }else{
                                VLog.d(TAG,"info.isDownload:"+fileInfo.isDownload);
                                fileInfo.isDownload = true;
                            }  
                            VLog.d(TAG,"info.isDownload:"+fileInfo.isDownload);
                        }else if(dev.eDogStatus==1){ //后台强制更新
                            fileInfo.isNeedUpdate = true;
                            allNeedDownInfos.add(fileInfo);
                        }
                        VLog.v(TAG, "current.vyou.edog.version:"+dev.eDogVersion+" server.info:"+serverInfo);
                    }

                }
                continue;
            }
        }
        VLog.d(TAG, "after checkDevUpdate debugInfos:" + updateDao.queryAll().toString());
        VLog.v(TAG, "allNeedDownInfos;" + allNeedDownInfos);
    }

   

    /**
     * 获取需要下载文件的信息
     * 
     * @param isLoadAll 是否下载所有，不管文件是否存在
     * @return
     */
    public List<FileLoadInfo> getNeedDownFiles(boolean isLoadAll) {
        // For each pending entry, judgeDeviceUpgradeType picks which package or packages apply,
        // and addLoadInfos turns each into a FileLoadInfo. isLoadAll true lists packages even when
        // they are already on disk and flagged downloaded. An empty pending list gives an empty
        // result.
        List<FileLoadInfo> fileInfos = new ArrayList<FileLoadInfo>();
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo uf : tempList) {
            int downType = judgeDeviceUpgradeType(uf);
            if (downType == BOTH_UPDATE_TYPE) {
                addLoadInfos(fileInfos, uf, PART_UPDATE_TYPE, isLoadAll);
                addLoadInfos(fileInfos, uf, SDK_UPDATE_TYPE, isLoadAll);
            } else if (downType == PART_UPDATE_TYPE) {
                addLoadInfos(fileInfos, uf, PART_UPDATE_TYPE, isLoadAll);
            } else if (downType == SDK_UPDATE_TYPE) {
                addLoadInfos(fileInfos, uf, SDK_UPDATE_TYPE, isLoadAll);
            }
        }
        return fileInfos;
    }

    /**
     * 获取全部要下载文件的大小
     * @return
     */
    public long getAllNeedDownFileSize() {
        long fileSize = 0;
        // Only packages still to fetch are summed, because force is false. For example, a full
        // package of 30000 not yet fetched plus a part package of 5000 already fetched gives
        // 30000.
        List<FileLoadInfo> allDownFiles = getNeedDownFiles(false);
        for (FileLoadInfo tmp : allDownFiles) {
            fileSize += tmp.fileSize;
        }
        return fileSize;
    }

    /**
     * 获取app需要下载的文件大小
     * @return
     */
    public long getAppUpdateFileSize() {
        // Reads the stored app row instead of allNeedDownInfos, so it returns the recorded size
        // even when the app is already current, and 0 when no row exists.
        UpdateInfo info = updateDao.queryByModel(GlobalConfig.appMode.getUpdateModel());
        if (info != null) {
            return info.fileSize;
        }
        return 0;
    }

    /**
     * 获取已下载完成的升级文件大小
     * @return
     */
    public long getHasUpdateFileDownedFileSize() {
        // Adds the sizes of packages already flagged downloaded, using the same type choice as
        // getNeedDownFiles. For example, a BOTH entry with isDownload true, fileSize 30000 and
        // isPartDownload false adds 30000.
        long downedSize = 0;
        for (UpdateInfo info : allNeedDownInfos) {
            int downType = judgeDeviceUpgradeType(info);
            if (downType == BOTH_UPDATE_TYPE) {
                if (info.isDownload) {
                    downedSize += info.fileSize;
                }
                if (info.isPartDownload) {
                    downedSize += info.partFileSize;
                }
            } else if (downType == PART_UPDATE_TYPE) {
                if (info.isPartDownload) {
                    downedSize += info.partFileSize;
                }
            } else if (downType == SDK_UPDATE_TYPE && info.isDownload) {
                downedSize += info.fileSize;
            }
        }
        return downedSize;
    }

    /**
     * 是否有已下载的设备升级文件
     * 
     * @return
     */
    public boolean isHasDeviceNeedUpdate() {
        // True for the first pending entry that has either package downloaded and a full or part
        // type. Part entries include the app package, so a downloaded app package also makes this
        // true.
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo info : tempList) {
            if (info.isDownload || info.isPartDownload) {
                if (info.updateType == SDK_UPDATE_TYPE || info.updateType == PART_UPDATE_TYPE) {
                    return true;
                }
            }
        }
        return false;
    }

 
    /**
     * 是否全部升级文件都下载完毕
     * 
     * @return
     */
    public boolean isAllUpdateFileReady() {
        // Each entry is checked against the package kind that judgeDeviceUpgradeType chooses for
        // it; an empty list counts as all ready.
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo info : tempList) {
            int type = judgeDeviceUpgradeType(info);
            VLog.d(TAG, "isAllUpdateFileReady updateType:" + type + "  info:" + info.toString());
            if (!info.isUdpateDowned(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 向服务器检查版本并更新数据
     * 
     * @param infos
     * @return
     */
    private int upateVersionCheck(List<UpdateInfo> infos) {
        // Sends infos to the server and copies each returned item into every info whose model
        // matches it, ignoring case. Any faultNo other than 0 is returned unchanged; a JSON
        // failure, including a missing required key, returns -1. An entry that already got some
        // fields may then be left partly updated.
        SvrRstWrapper rst = updateNao.udpateVersionCheck(infos);
        // The cast assumes rst.obj holds the response text as a String.
        VLog.v(TAG, "rst.obj" + (String) rst.obj);
        if (rst.faultNo == 0) { //成功
            try {
                JSONArray ja = new JSONObject((String) rst.obj).getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    jo.optString("name");
                    String model = jo.optString("model");
                    for (UpdateInfo info : infos) {
                        if (info.model != null && info.model.equalsIgnoreCase(model)) {
                            info.version = jo.getString("version");
                            info.downloadUrl = jo.getString("downloadPath");
                            info.fileSize = jo.getLong("size");
                            info.md5Code = jo.getString("md5");
                            info.bigUpdateTime = jo.getLong("installTime");
                            // category and suggest use optInt, so a missing key gives 0; the other
                            // keys use get methods and throw when missing.
                            info.updateType = jo.optInt("category");
                            info.suggest = jo.optInt("suggest");
                            info.des = jo.getString("desc");
                        }
                    }
                }

            } catch (JSONException e) {
                VLog.e(TAG, e);
                return -1;
            }
        }
        return rst.faultNo;
    }

    private boolean isUpdateInfoInvalid(UpdateInfo info) {
        // An entry without a download URL cannot be fetched, so every list rebuild skips it.
        if (info.downloadUrl == null || "".equals(info.downloadUrl)) {
            return true;
        }
        return false;
    }

    /**
     * 需要检查升级的信息列表，添加
     */
    private List<UpdateInfo> getNeedCheckVersionInfos() {
        // Builds the list sent to the server. The app entry is added unless the build is published
        // through Google; beta builds also add the non-beta app model at the same version. Then
        // each device and e-dog gets an entry unless it was folded into an app entry.
        List<UpdateInfo> infos = new ArrayList<UpdateInfo>();
        // app
        if(!GlobalConfig.isGooglePublish){
            UpdateInfo appInfo = new UpdateInfo();
            appInfo.updateType = PART_UPDATE_TYPE;
            appInfo.model = GlobalConfig.appMode.getUpdateModel();
            appInfo.version = AppLib.getInstance().appVer;
            infos.add(appInfo);
        }
        
        if(GlobalConfig.IS_BETA_VER){
            UpdateInfo appInfo = new UpdateInfo();
            appInfo.updateType = PART_UPDATE_TYPE;
            appInfo.model = GlobalConfig.appMode.getUpdateModelNoBeta();
            appInfo.version = AppLib.getInstance().appVer;
            infos.add(appInfo);
        }

        // dev
        List<Device> devs = AppLib.getInstance().devMgr.getDevs();
        VLog.d(TAG, "getNeedCheckVersionInfos device size:"+devs.size());
        List<UpdateInfo> deviceInfos = new ArrayList<UpdateInfo>();
        List<UpdateInfo> eDogInfos = new ArrayList<UpdateInfo>();
        for (Device dev : devs) {
            // Devices associated by a hard child are left out of the request.
            if (dev.isAssociateByHardChild()) {
                continue;
            }
            // Both flags mean the device still needs its own entry. They are cleared only when an
            // entry already in infos has the same model and a higher version, which is then
            // lowered to the device's version. infos holds only the app entries here, because
            // device entries are collected in separate lists and appended after the loop.
            boolean isAdsCk = true, isEDogCk = true;
            for (UpdateInfo u : infos) {
                if (dev.model != null && dev.model.equalsIgnoreCase(u.model)) {
                    // 前机
                    if(isLower(dev.version, u.version)){
                        u.version = dev.version;
                        isAdsCk = false;
                    }
                }

                if (dev.eDogModel != null && dev.eDogModel.equalsIgnoreCase(u.model)) {
                    if(isLower(dev.eDogVersion, u.version)){
                        u.version = dev.eDogVersion;
                        isEDogCk = false;
                    }
                }
            }
            // 当前设备匹配不上新的升级库
            if (isAdsCk) {
                UpdateInfo di = new UpdateInfo();
                di.updateType = UpdateInfo.UPDATE_TYPE_CAMERA;
                di.model = dev.model;
                di.deviceName = dev.deviceName;
                di.deviceSN = dev.sn;
                di.deviceUuid = dev.devUuid;
                di.version = dev.version;
                deviceInfos.add(di);
            }
            // An e-dog entry is added only when the device reports a non-empty eDogModel.
            if (isEDogCk && (!StringUtils.isEmpty(dev.eDogModel))) {
                UpdateInfo deogInfo = new UpdateInfo();
                deogInfo.updateType = UpdateInfo.UPDATE_TYPE_EDOG;
                deogInfo.model = dev.eDogModel;
                deogInfo.version = dev.eDogVersion;
                eDogInfos.add(deogInfo);
            }
        }
        infos.addAll(deviceInfos);
        infos.addAll(eDogInfos);
        return infos;
    }

    /**
     * 获取需要更新 的url
     * 
     * @param devs
     * @return
     */
    private Set<String> getUpdateDesFileUrl(List<Device> devs) {
        // The HashSet removes duplicate URLs. Device source URLs are only gathered in Custom_DOD
        // mode, and UPDATE_VER_URL is always added.
        Set<String> tmps = new HashSet<String>();
        // DOD
        if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD) {
            // 获取设备url
            for (Device dev : devs) {
                if (!StringUtils.isEmpty(dev.updateSourceUrl)) {
                    tmps.add(dev.updateSourceUrl);
                }
            }
        }

        // VY
        tmps.add(UpdateContast.UPDATE_VER_URL);
        return tmps;

    }

    /**
     * 解析升级描述文件，DOD 的非 fw_version.xml 文件按 NVT 格式解析
     * 
     * @param file
     * @param url
     * @return
     */
    private List<UpdateInfo> phraseUpdateInfo(File file, String url) {
        // In Custom_DOD mode, any description file not named fw_version.xml is read with
        // phraseNvtUpdateInfo. There the URL becomes the entry's model, matching the
        // updateSourceUrl key that Custom_DOD lookups use.
        if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD
                && !FileUtils.getFileName(url).equalsIgnoreCase("fw_version.xml")) {
            return phraseNvtUpdateInfo(file, url);
        }
        return phraseVYUpdateInfo(file, url);
    }

    /**
     * 解析 NVT 格式的升级描述文件
     * 
     * @param file
     * @param model
     * @return
     */
    private List<UpdateInfo> phraseNvtUpdateInfo(File file, String model) {
        // Reads one entry from the file, always with full-package type. It stops at the first end
        // tag that comes after both FilePath and Version are set; a document that never gets both
        // yields an empty list. Any parse or IO error is logged and also yields what was gathered,
        // which is then empty.
        List<UpdateInfo> infos = new ArrayList<UpdateInfo>();
        UpdateInfo info = new UpdateInfo();
        info.updateType = SDK_UPDATE_TYPE;
        FileInputStream in = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            in = new FileInputStream(file);
            parser.setInput(in, "UTF-8");
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if ("FilePath".equalsIgnoreCase(parser.getName())) {
                        info.downloadUrl = parser.nextText().trim();
                        info.fileName = FileUtils.getFileName(info.downloadUrl);
                        info.model = model;
                    } else if ("Version".equalsIgnoreCase(parser.getName())) {
                        info.version = parser.nextText().trim();
                    } else if ("CheckValue".equalsIgnoreCase(parser.getName())) {
                        // 不处理
                    } else if ("CheckMethord".equalsIgnoreCase(parser.getName())) {
                        // nextText consumes the element's text so it is not read as content of a
                        // later tag; CheckValue's text is simply skipped by the next parser.next()
                        // call.
                        parser.nextText();
                    } else if ("des".equalsIgnoreCase(parser.getName())) {
                        info.des = parser.nextText().trim();
                    } else if ("size".equalsIgnoreCase(parser.getName())) {
                        try {
                            // The size in the file is multiplied by 1000 to give fileSize, so
                            // "2048" gives 2048000. A value that does not parse is logged and
                            // leaves both sizes unchanged.
                            info.descSize = Long.parseLong(parser.nextText().trim());
                            info.fileSize = info.descSize * 1000L;
                        } catch (Exception e) {
                            VLog.e(TAG, "", e);
                        }
                    }
                } else if (parser.getEventType() == XmlPullParser.END_TAG && !StringUtils.isEmpty(info.downloadUrl)
                        && !StringUtils.isEmpty(info.version)) {
                    // 只取第一个完整的升级信息
                    infos.add(info);
                    break;
                }
                parser.next();
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        } finally {
            IoUtils.closeSilently(in);
        }
        return infos;
    }

    /**
     * 解析 VY 格式的升级描述文件
     * 
     * @param file
     * @param url
     * @return
     */
    private List<UpdateInfo> phraseVYUpdateInfo(File file, String url) {
        // Reads every model element into its own UpdateInfo: it is added when the element closes
        // and a fresh instance is started. Child tags are read only inside a model element. A
        // parse error stops reading and returns the entries already finished.
        List<UpdateInfo> infos = new ArrayList<UpdateInfo>();
        UpdateInfo info = new UpdateInfo();
        FileInputStream in = null;
        try {
            VLog.v(TAG, "LanguageMgr.getAppLanStr() = " + LanguageMgr.getAppLanStr());
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            in = new FileInputStream(file);
            parser.setInput(in, "UTF-8");
            // 是否在 model 节点内
            boolean inModel = false;
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if ("model".equalsIgnoreCase(parser.getName())) {
                        // Names starting with "camera_app_android" or "e-dog" get the part type,
                        // all others the full type. A model element with no name attribute makes
                        // trim throw, which ends parsing through the outer catch.
                        info.model = parser.getAttributeValue("", "name").trim();
                        if (info.model.startsWith("camera_app_android")) {
                            info.updateType = PART_UPDATE_TYPE;
                        } else if (info.model.startsWith("e-dog")) {
                            info.updateType = PART_UPDATE_TYPE;
                        } else {
                            info.updateType = SDK_UPDATE_TYPE;
                        }
                        inModel = true;
                    }
                    if (inModel) {
                        if ("file_name".equalsIgnoreCase(parser.getName())) {
                            info.fileName = parser.nextText().trim();
                            // The download URL is always UPDATE_URL_PRE followed by the file name
                            // from the description, and the part URL is built the same way.
                            info.downloadUrl = UpdateContast.UPDATE_URL_PRE + info.fileName;
                        } else if ("version".equalsIgnoreCase(parser.getName())) {
                            info.version = parser.nextText().trim();
                        } else if ("md5".equalsIgnoreCase(parser.getName())) {
                            info.md5Code = parser.nextText().trim();
                        } else if ("des".equalsIgnoreCase(parser.getName())) {
                            info.des = parser.nextText().trim();
                        } else if ("des_en".equalsIgnoreCase(parser.getName())) {
                            info.desEn = parser.nextText().trim();
                        } else if ("des_fr".equalsIgnoreCase(parser.getName())) {
                            info.desFr = parser.nextText().trim();
                        } else if ("des_cn".equalsIgnoreCase(parser.getName())) {
                            info.desCn = parser.nextText().trim();
                        } else if ("des_cnt".equalsIgnoreCase(parser.getName())) {
                            info.desCnt = parser.nextText().trim();
                        } else if ("des_it".equalsIgnoreCase(parser.getName())) {
                            info.desIt = parser.nextText().trim();
                        } else if ("des_pt".equalsIgnoreCase(parser.getName())) {
                            info.desPt = parser.nextText().trim();
                        } else if ("des_es".equalsIgnoreCase(parser.getName())) {
                            info.desEs = parser.nextText().trim();
                        } else if ("des_de".equalsIgnoreCase(parser.getName())) {
                            info.desDe = parser.nextText().trim();
                        } else if ("des_ru".equalsIgnoreCase(parser.getName())) {
                            info.desRu = parser.nextText().trim();
                        } else if ("size".equalsIgnoreCase(parser.getName())) {
                            try {
                                info.descSize = Long.parseLong(parser.nextText().trim());
                                // Same scaling as the other parser: the listed size times 1000,
                                // for example 500 gives 500000.
                                info.fileSize = info.descSize * 1000L;
                            } catch (Exception e) {
                                VLog.e(TAG, "", e);
                            }
                        } else if ("part_file_name".equalsIgnoreCase(parser.getName())) {
                            info.filePartName = parser.nextText().trim();
                            info.downPartLoadUrl = UpdateContast.UPDATE_URL_PRE + info.filePartName;
                        } else if ("part_version".equalsIgnoreCase(parser.getName())) {
                            info.partVersion = parser.nextText().trim();
                        } else if ("part_md5".equalsIgnoreCase(parser.getName())) {
                            info.md5PartCode = parser.nextText().trim();
                        } else if ("part_size".equalsIgnoreCase(parser.getName())) {
                            try {
                                info.descPartSize = Long.parseLong(parser.nextText().trim());
                                info.partFileSize = info.descPartSize * 1000L;
                            } catch (Exception e) {
                                VLog.e(TAG, "", e);
                            }
                        }
                    }
                } else if (parser.getEventType() == XmlPullParser.END_TAG && "model".equalsIgnoreCase(parser.getName())) {
                    infos.add(info);
                    info = new UpdateInfo();
                    inModel = false;
                }
                parser.next();
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        } finally {
            IoUtils.closeSilently(in);
        }
        return infos;
    }

    /**
     * 比较俩个版本号，curVer 比 inVer 低时返回 true
     * 
     * @param curVer
     * @param inVer
     * @return
     */
    public static boolean isLower(String curVer, String inVer) {
        // An empty installed version always counts as lower, even against an empty incoming
        // version, so an unknown version is always offered the update. An empty incoming version
        // is never newer. Otherwise only a negative CommonUtil.versionCompare result counts as
        // lower.
        if (StringUtils.isEmpty(curVer)) {
            return true;
        }

        if (StringUtils.isEmpty(inVer)) {
            return false;
        }

        int value = CommonUtil.versionCompare(curVer, inVer);
        VLog.v(TAG, "isLower curVer = " + curVer + ",inVer = " + inVer + ",  CommonUtil.versionCompare rst = " + value);
        return value >= 0 ? false : true;
    }

    /**
     * 是否需要更新数据库中升级信息
     * 
     * @param oldInfo
     * @param newInfo
     * @return
     */
    private boolean isNeedUpdateDbInfo(UpdateInfo oldInfo, UpdateInfo newInfo) {
        // 版本不同，或版本相同但是md5码不同
        if (!oldInfo.version.equalsIgnoreCase(newInfo.version)) {
            // A version change alone is enough, compared ignoring case. md5 codes count only when
            // both sides have one, so a missing md5 on either side never forces a rewrite; a null
            // old version would throw here.
            return true;
        } else if (oldInfo.md5Code != null && newInfo.md5Code != null && !oldInfo.md5Code.equals(newInfo.md5Code)) {
            return true;
        }
        return false;
    }
    
    /**
     * Same rule as isNeedUpdateDbInfo, but it looks at the part md5, so a version change also
     * returns true here.
     */
    private boolean isNeedUpdateDbPartInfo(UpdateInfo oldInfo, UpdateInfo newInfo) {
        if (!oldInfo.version.equalsIgnoreCase(newInfo.version)) {
            return true;
        } else if (oldInfo.md5PartCode != null && newInfo.md5PartCode != null && !oldInfo.md5PartCode.equals(newInfo.md5PartCode)) {
            return true;
        }
        return false;
    }

    /**
     * 检查升级包正确性
     * 
     * @param info
     * @return
     */
    public static boolean isUpdateFwCorrect(UpdateInfo info, int type) {
    	// The file checked is always under CACHE_PATH_TEMP, named from filePartName or fileName,
    	// which is where startDownloadFw writes before it records localFilePath. Type 0 is treated
    	// like SDK_UPDATE_TYPE. A missing file fails. An existing file passes at once when no md5
    	// is known for its type; otherwise its MD5 must match, ignoring case.
    	File fwFile;
    	if(type == PART_UPDATE_TYPE){
    		fwFile = new File(StorageMgr.CACHE_PATH_TEMP + info.filePartName);
    	}else {
    		fwFile = new File(StorageMgr.CACHE_PATH_TEMP + info.fileName);
    	}
    	
        VLog.v(TAG, "fwFile.getAbsolutePath():" + fwFile.getAbsolutePath() + " type:" + type);
        if (fwFile.exists()) {
        	if (((type == SDK_UPDATE_TYPE || type == 0 ) && StringUtils.isEmpty(info.md5Code))
        			|| (PART_UPDATE_TYPE == type && StringUtils.isEmpty(info.md5PartCode)))
        		return true;
        	
            String fileMd5 = MD5Utils.getFileMd5(fwFile);
            VLog.v(TAG, StorageMgr.CACHE_PATH_TEMP+info.fileName+"--md5:::file:"+fileMd5+", server:"+info.md5Code + " ver.md5PartCode"+info.md5PartCode);
            if (((type == SDK_UPDATE_TYPE || type == 0 ) && info.md5Code.equalsIgnoreCase(fileMd5))
            		|| (PART_UPDATE_TYPE == type && info.md5PartCode.equalsIgnoreCase(fileMd5))){
                return true;
            }
        }
        return false;
    }

    /**
     * 设备当前固件是否可以立即升级
     * 
     * @param dev 设备
     * @return true --升级文件已就绪
     */
    public boolean checkDeviceNowUpdate(Device dev) {
        boolean rst = false;
        // Only a connected card DV device whose SD card accepts an install can be ready; any other
        // device, or null, gives false with no notification.
        if (dev == null || !dev.isConnected || dev.devType != Device.DEV_TYPE_CARDDV || !dev.isSdCardCanInstall())
            return rst;
        // The database key is updateSourceUrl in Custom_DOD mode and the model otherwise, as in
        // checkDeviceUpdateable and uploadDeviceFw.
        String model = GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD ? dev.updateSourceUrl : dev.model;
        UpdateInfo info = updateDao.queryByModel(model);
        if (info != null) {
            // 本地版本比服务器版本老
            if (isLower(dev.version, info.version)) {
                // 没有分包版本或版本低于分包版本时，只能用全包
                if (StringUtils.isEmpty(info.partVersion) || isLower(dev.version, info.partVersion)) {
                    if (!new File(info.localFilePath).exists() || !isUpdateFwCorrect(info, SDK_UPDATE_TYPE)) {
                        return false;
                    }
                } else if (!isLower(dev.version, info.partVersion)
                        && (!new File(info.localPartFilePath).exists() || !isUpdateFwCorrect(info, PART_UPDATE_TYPE))) {
                    return false;
                }
            }else{
                return rst;
            }
        }else{
            return rst;
        }
        // Only a device whose package is ready reaches this point, and the device manager then
        // tells its observers that the device's update state changed.
        AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_UPDATE_STATUS_CHANGE, dev);
        return true;
    }

    @Override
    public void preInit() {
        // Must run before init and before any other method here, since they all read
        // allNeedDownInfos, updateDao or updateNao. The registrations route e-dog status and phone
        // internet messages to msgArrival.
        allNeedDownInfos = Collections.synchronizedList(new ArrayList<UpdateInfo>());
        updateDao = new UpdateDao(mContext);
        updateNao = new UpdateNao();
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_EDOG_STATUS_CHANGE, 1000, this);
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_INTERNET_DISCONNECT, this);
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_INTERNET_CONNECTED, this);
    }

    @Override
    public void init() {
        // The list is first rebuilt from stored rows, so it is usable before the server answers.
        // The server check then starts in the background, and device callbacks are registered only
        // after the first rebuild.
        forceRefreshUpdateInfo();
        asynUpdateAllUpdateVerInfo();
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
        AppLib.getInstance().devMgr.registerDeviceUpdateListener(this);
    }

    /**
     * 设备是否需要升级
     * 
     * @return
     * */
    public boolean judgeDeviceNeedUpdate(Device lastDevice) {
        // Matches the model exactly, so the case must agree. The device must also be connected,
        // online and able to install to its SD card, with a version below the entry's.
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo uf : tempList) {
            if (uf.model.equals(lastDevice.model) && lastDevice.isConnected && lastDevice.isOnLine
                    && isLower(lastDevice.version, uf.version) && lastDevice.isSdCardCanInstall()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备是否检测到升级包
     * 
     * @return
     * */
    public boolean isDeviceNedForUpdateTip(Device lastDevice) {
        // Three cases can show the tip: an unassociated device, the parent of an associated pair
        // (itself or its slave device), or an associated child. Each also needs isNeedForceUpdate
        // and a pending entry with the device's model.
        if (lastDevice != null && !lastDevice.isAssociated() && lastDevice.isNeedForceUpdate() && isOnlyDevNedUpdate(lastDevice)) {
            return true;
        }

        if (lastDevice != null && lastDevice.isAssociaParentSelf()
                && ((lastDevice.isNeedForceUpdate() && isOnlyDevNedUpdate(lastDevice)) || (lastDevice.getSlaveDev().isNeedForceUpdate() && isOnlyDevNedUpdate(lastDevice.getSlaveDev())))) {
            return true;
        }

        if (lastDevice != null && lastDevice.isAssociaChildSelf() && lastDevice.isNeedForceUpdate() && isOnlyDevNedUpdate(lastDevice)) {
            return true;
        }

        return false;
    }

    /**
     * 获取app升级信息
     * 
     * @return
     */
    public UpdateInfo getAppUpdateInfo() {
        // A missing app row is replaced by a placeholder at the current app version, which is
        // inserted and read back so the returned object carries stored fields such as its id. The
        // placeholder never needs an update.
        UpdateInfo info = updateDao.queryByModel(GlobalConfig.appMode.getUpdateModel());
        if (info == null) {
            info = new UpdateInfo();
            info.version = AppLib.getInstance().appVer;
            info.updateType = UpdateInfo.UPDATE_TYPE_APP;
            info.model = GlobalConfig.appMode.getUpdateModel();
            updateDao.insert(info);

            UpdateInfo temp = updateDao.queryByModel(GlobalConfig.appMode.getUpdateModel());
            if (temp != null) {
                info = temp;
            }
        }

        // With no stored local path, the path is taken from a pending app-type entry that has one;
        // when several do, the last one wins.
        if (StringUtils.isEmpty(info.localFilePath)) {
            List<UpdateInfo> updatetemp = new ArrayList<UpdateInfo>();
            updatetemp.addAll(allNeedDownInfos);
            for (UpdateInfo dateInfo : updatetemp) {
                if (dateInfo.updateType == UpdateInfo.UPDATE_TYPE_APP && !StringUtils.isEmpty(dateInfo.localFilePath)) {
                    info.localFilePath = dateInfo.localFilePath;
                }
            }

        }
        // Always recomputed from the current app version, so the value stored in the row is never
        // trusted.
        info.isNeedUpdate = isLower(AppLib.getInstance().appVer, info.version);

        return info;
    }

    /**
     * 是否有设备的升级文件已就绪可以升级
     * 
     * @return
     */
    public boolean checkDeviceUpdateable() {
        // True as soon as one device has a verified package ready to install.
        List<Device> tempDevs = AppLib.getInstance().devMgr.getDevs();
        for (Device dev : tempDevs) {
            if (checkDeviceUpdateable(dev)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取版本最新的更新说明
     * 
     * @return
     **/
    public String getUpdateShowInfo(String appText, Device dev) {
        // Builds the update notes: the app section first, then device sections, then e-dog
        // sections. A null dev lists every pending entry; a given dev keeps only entries for its
        // model that are newer than its version. appText stands in for an empty description, and a
        // literal backslash-n in a description becomes a real line break.
        StringBuilder rstDescription = new StringBuilder();
        StringBuilder devDescription = new StringBuilder();
        StringBuilder edogDescription = new StringBuilder();
        String appDescription = "";
        List<UpdateInfo> temp = new ArrayList<UpdateInfo>();
        temp.addAll(allNeedDownInfos);
        for (UpdateInfo info : temp) {
            if (info.updateType == UpdateInfo.UPDATE_TYPE_APP && GlobalConfig.appMode.getUpdateModel().equals(info.model)) {
                // app
                if (GlobalConfig.appMode.getUpdateModel().equals(info.model) && isLower(AppLib.getInstance().appVer, info.version)) {
                    String tempdes = getDesByLanguage(info);
                    if (StringUtils.isEmpty(tempdes)) {
                        appDescription = "App\n" + "-----------------\n" + appText + "\n";
                    } else {
                        appDescription = "App\n" + "- - - - - - - - - - - - - - -\n" + tempdes.replace("\\n", "\n") + "\n";
                    }
                }
            } else if (info.updateType == UpdateInfo.UPDATE_TYPE_EDOG) {
                // edog
                if ((dev != null && !info.model.equals(dev.eDogModel)) || (dev != null && !isLower(dev.version, info.version))) {
                    continue;
                }
                edogDescription.append("\n" + info.getShowName(dev) + "\n" + "- - - - - - - - - - - - - - -\n");
                String tempEdogDes = getDesByLanguage(info);
                if (StringUtils.isEmpty(tempEdogDes)) {
                    edogDescription.append(appText);
                } else {
                    edogDescription.append(tempEdogDes.replace("\\n", "\n"));
                }
                edogDescription.append("\n");
            } else {
                // dev
                if ((dev != null && !info.model.equals(dev.model)) || (dev != null && !isLower(dev.version, info.version))) {
                    continue;
                }
                devDescription.append("\n" + info.getShowName(dev) + "\n" + "- - - - - - - - - - - - - - -\n");
                String tempDesc = getDesByLanguage(info);
                if (StringUtils.isEmpty(tempDesc)) {
                    devDescription.append(appText);
                } else {
                    devDescription.append(tempDesc.replace("\\n", "\n"));
                }
                devDescription.append("\n");

            }
        }

        // 双摄取副机
        if (dev != null && dev.isAssociaParentSelf()) {
            Device slaveDevice = dev.getSlaveDev();
            List<UpdateInfo> temp2 = new ArrayList<UpdateInfo>();
            temp2.addAll(allNeedDownInfos);
            for (UpdateInfo info : temp2) {
                if (info.updateType == UpdateInfo.UPDATE_TYPE_EDOG) {
                    if (slaveDevice != null && info.model.equals(slaveDevice.eDogModel) && isLower(slaveDevice.version, info.version)) {
                        edogDescription.append("\n" + info.getShowName(slaveDevice) + "\n" + "- - - - - - - - - - - - - - -\n");
                        String tempEdogDes = getDesByLanguage(info);
                        if (StringUtils.isEmpty(tempEdogDes)) {
                            edogDescription.append(appText);
                        } else {
                            edogDescription.append(tempEdogDes.replace("\\n", "\n"));
                        }
                        edogDescription.append("\n");
                    }
                } else {
                    if (slaveDevice != null && info.model.equals(slaveDevice.model) && isLower(slaveDevice.version, info.version)) {
                        devDescription.append("\n" + info.getShowName(slaveDevice) + "\n" + "- - - - - - - - - - - - - - -\n");
                        String tempDesc = getDesByLanguage(info);
                        if (StringUtils.isEmpty(tempDesc)) {
                            devDescription.append(appText);
                        } else {
                            devDescription.append(tempDesc.replace("\\n", "\n"));
                        }
                        devDescription.append("\n");
                    }
                }
            }
        }
        rstDescription.append(appDescription).append(devDescription).append(edogDescription);
        return rstDescription.toString();
    }

    /**
     * 获取APP当前语言版本的升级信息
     * @param info
     * @return
     */
    private String getDesByLanguage(UpdateInfo info) {
        // Picks the description for the app language. An unknown language, or an empty
        // translation, falls back to des, which may itself be null or empty.
        String tmp = "";
        if ("en_US".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desEn;
        } else if ("zh_CN".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desCn;
        } else if ("zh_TW".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desCnt;
        } else if ("ru_RU".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desRu;
        } else if ("pt_PT".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desPt;
        } else if ("es_ES".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desEs;
        } else if ("de_DE".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desDe;
        } else if ("it_IT".equals(LanguageMgr.getAppLanStr())) {
            tmp = info.desIt;
        } else if ("fr_FR".equals(LanguageMgr.getAppLanStr())){
            tmp = info.desFr;
        }
        if (StringUtils.isEmpty(tmp)) {
            tmp = info.des;
        }
        return tmp;
    }

    /**
     * 异步更新所有升级信息
     */
    public void asynUpdateAllUpdateVerInfo() {
        // Does nothing while a check or a download is running, in the Custom_philips mode, when
        // updates are unsupported, or when isAllowCheck is false. Otherwise doUdpateVersionCheck
        // runs on the thread pool.
        if (isCheckVersion || isDownloading || GlobalConfig.appMode==GlobalConfig.APP_MODE.Custom_philips || !GlobalConfig.isSupportUpdate()) {
            VLog.v(TAG, "the check version has started.");
            return;
        }

        if(!isAllowCheck){
            VLog.v(TAG, "not allow check version info.");
            return;
        }

        VThreadPool.start(new VRunnable("checkver_updatefile") {
            @Override
            public void vrun() {
                doUdpateVersionCheck();
            }
        });
    }

    /**
     * 执行更新版本检查，由于正常流程与异常流程均可能调用 web 查询，这里进行同步控制
     */
    public void doUdpateVersionCheck(){
        // isCheckVersion is set here and cleared only at the end of doPost, so a call made while a
        // check is running returns without doing anything.
        if(isCheckVersion){
            return;
        }
        isCheckVersion = true;

        final List<UpdateInfo> infos = getNeedCheckVersionInfos();
        VLog.d(TAG,"before check version from server:infos:"+infos.toString());
        new VTask<Object, Boolean>() {
            @Override
            protected Boolean doBackground(Object param) {
                try{
                    // Only faultNo 0 goes on to checkDevUpdate. A server fault, a JSON failure
                    // (-1) or an exception gives false.
                    int rst = upateVersionCheck(infos);
                    if(rst == 0){
                        checkDevUpdate(infos);
                        return true;
                    }
                }catch(Exception e){
                    VLog.e(TAG, e);
                }
                return false;
            }

            @Override
            protected void doPost(Boolean res) {
                // On success, downloads start only when Wi-Fi or mobile data is up. On failure the
                // list is rebuilt from stored rows, so it never stays empty after a failed check.
                if (res) {
                    VLog.d(TAG,"after judge update allNeedDownInfos:"+allNeedDownInfos.toString());
                    if(AppLib.getInstance().phoneMgr.netMgr.isInternetWifiConnected() || AppLib.getInstance().phoneMgr.netMgr.isMobileNetworkConnected()){
                        VLog.d(TAG, "AppLib.getInstance().phoneMgr.netMgr.isInternetWifiConnected()");
                        startAsynDownloadAllUpdate();
                    }
                    notifyMessage(GlobalMsgID.UPDATE_STATE_CHANGE, null);
                } else {
                    forceRefreshUpdateInfo();
                }
                // The finish message is sent whether the check worked or not, and the
                // connect-check message only when an internet-connected event started this check.
                notifyMessage(GlobalMsgID.UPDATE_CHECK_STATE_FINISH, true);
                if(isConnectInternetCheck){
                    isConnectInternetCheck = false;
                    notifyMessage(GlobalMsgID.UPDATE_CONNECT_INTERNET_CHECK_FINISH, true);
                }
                isCheckVersion = false;
            }
        };
    }

    /**
     * 检查设备烧入升级信息，并判定哪些版本要更新
     * 
     * @param dev
     */
    @Override
    public void checkDeviceUpdate(Device dev) {
        // Device update callback. It is skipped on the update screen; otherwise the pending list
        // is rebuilt from stored rows before the device's status is set.
        VLog.d(TAG,"checkDeviceUpdates");
        if(isOnUpdateActivity){
            return;
        }
        forceRefreshUpdateInfo();
        checkUpdate(dev);
    }

    /**
     * 检查设备烧入升级信息
     * 
     * @param dev
     */
    public void checkUpdate(Device dev) {
        // updateStatus is 1 when a verified package is ready for this device and -1 otherwise. dev
        // must be non-null, because the field is written in both cases.
        if(checkDeviceNowUpdate(dev)){
            dev.updateStatus = 1;
        }else{
            dev.updateStatus = -1;
        }
    }

    @Override
    public boolean msgArrival(int msgId, Object data) {
        // Always returns false. An e-dog status change rebuilds the list, a lost connection stops
        // the current download, and a new connection starts a check when the app is not
        // initialized or no device is connecting, and the update screen is not open.
        switch (msgId) {
            case GlobalMsgID.DEVICE_EDOG_STATUS_CHANGE:
                forceRefreshUpdateInfo();
                break;
            case GlobalMsgID.PHONE_INTERNET_DISCONNECT:
                if(fwLoader != null){
                    fwLoader.stopDownload();
                }
               break;
            case GlobalMsgID.PHONE_INTERNET_CONNECTED:
            	//发现/下载升级
                if (!AppLib.getInstance().isInit() || !AppLib.getInstance().phoneMgr.netMgr.isDeviceConnecting()) {
                	 if(!isOnUpdateActivity){
                		 isConnectInternetCheck = true;
                         asynUpdateAllUpdateVerInfo();                		 
                     }
				} 
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Same readiness rule as checkDeviceNowUpdate, but without the connection and SD card checks
     * and without sending a notification. A null key or a missing stored row gives false.
     */
    public boolean checkDeviceUpdateable(Device device) {
        if(device == null || device.devType != Device.DEV_TYPE_CARDDV) {
            return false;
        }
        String model = GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD ? device.updateSourceUrl : device.model;
        if(model == null) {
            return false;
        }
        
        UpdateInfo info = updateDao.queryByModel(model);
        if(info == null) {
            return false;
        }
        if(!isLower(device.version, info.version)) {
            return false;
        }
        if (StringUtils.isEmpty(info.partVersion) || isLower(device.version, info.partVersion)) { //必须升级全包
            return new File(info.localFilePath).exists() && isUpdateFwCorrect(info, SDK_UPDATE_TYPE);
        }else if (!isLower(device.version, info.partVersion)) { //版本在分包升级区间
        	// A part-range device whose part path was never recorded cannot be ready, and new
        	// File(null) would throw.
        	if(info.localPartFilePath == null) {
        		return false;//升级文件是空
        	}
        	return new File(info.localPartFilePath).exists() && isUpdateFwCorrect(info, PART_UPDATE_TYPE);
        }
        return true;
    }

    @Override
    public void connected(Device lastDevice) {
        VLog.v(TAG, "connected start");
        if (!isOnUpdateActivity) {
            forceRefreshUpdateInfo();
            checkUpdate(lastDevice);
        }
        VLog.v(TAG, "connected end");
    }

    @Override
    public void disconnected(Device lastDevice) {
    }

    @Override
    public void initData() {

    }

    /**
     * Returns the first pending entry whose model matches the device's, ignoring case; null when
     * none does or the device model is empty.
     */
    public UpdateInfo getDevUpdateInfo(Device dev) {
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo info : tempList) {
            if (dev.model != null && !StringUtils.isEmpty(dev.model) && dev.model.equalsIgnoreCase(info.model)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The part package fits only when partVersion is set and the device is at or above it. For
     * example, a device at 1.6 with partVersion 1.5 gives true, and one at 1.4 gives false.
     */
    public boolean judgeDevUpPart(Device dev, UpdateInfo info) {
        if (StringUtils.isEmpty(info.partVersion)) {
            return false;
        }
        return isLower(dev.version, info.partVersion) ? false : true;
    }

    /**
     * 判断升级类型
     * @param updateInfo 升级信息
     * @return 1 全包升级 2 部分升级 3 两者都需要
     */
    public int judgeDeviceUpgradeType(UpdateInfo updateInfo) {
        // Each device of the entry's model votes. Being below partVersion, or no partVersion,
        // means it needs the full package; being at or above it without already running the
        // entry's version means it needs the part package. For example, devices at 1.0 and 1.6
        // with partVersion 1.5 and version 2.0 give BOTH_UPDATE_TYPE, and an entry no device
        // matches, such as the app, gives SDK_UPDATE_TYPE.
        List<Device> tempDevs = AppLib.getInstance().devMgr.getDevs();
        if (tempDevs == null)
            return SDK_UPDATE_TYPE;
        
        List<Device> filterDevs = new ArrayList<Device>();
        for(Device dev:tempDevs){
            if(updateInfo.model.equalsIgnoreCase(dev.model)){
                filterDevs.add(dev);
            }
        }
        
        boolean hasEnable = false, hasdisable = false;
        for (Device dev : filterDevs) {
            if (StringUtils.isEmpty(updateInfo.partVersion) || isLower(dev.version, updateInfo.partVersion)) {
                hasEnable = true;
            } else {
                if (!dev.version.equalsIgnoreCase(updateInfo.version)) { // 版本不同,还是要更新
                    hasdisable = true;
                    continue;
                }
            }
        }
        if (hasEnable && hasdisable) {
            return BOTH_UPDATE_TYPE;
        } else if (hasEnable && !hasdisable) {
            return SDK_UPDATE_TYPE;
        } else if (!hasEnable && hasdisable) {
            return PART_UPDATE_TYPE;
        } else
            return SDK_UPDATE_TYPE;
    }

    /**
     * edog是否需要升级
     * 
     * @return
     * */
    public boolean judgeDevcieNeedEdogUp(Device lastDevice) {
        // Matches the e-dog model exactly and needs the device online, a lower e-dog version, a
        // download URL on the entry and an SD card that accepts installs.
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo uf : tempList) {
            if (uf.model.equals(lastDevice.eDogModel) && lastDevice.isOnLine && isLower(lastDevice.eDogVersion, uf.version) && !isUpdateInfoInvalid(uf) && lastDevice.isSdCardCanInstall()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 强制刷新更新信息
     */
    public void forceRefreshUpdateInfo() {
        // Rebuilds allNeedDownInfos from stored rows only, without the network and without
        // changing download flags or rows. App rows stay when newer than the app. Other rows stay
        // when newer than a matching card DV device, which is not bound elsewhere nor a hard
        // child, or when an e-dog has eDogStatus 1. Observers are then told the state changed.
        VLog.d(TAG, "before forceRefreshUpdateInfo()");
        List<Device> devs = AppLib.getInstance().devMgr.getDevs();
        List<UpdateInfo> fileInfos = updateDao.queryAll();
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        for (UpdateInfo info : fileInfos) {
            if (isUpdateInfoInvalid(info)){
                continue;
            }
            if (info.updateType == PART_UPDATE_TYPE) {
                if(!info.model.equals(GlobalConfig.appMode.getUpdateModel())){
                    continue;
                }
                info.isNeedUpdate = isLower(AppLib.getInstance().appVer, info.version);
                if (info.isNeedUpdate) {
                    tempList.add(info);
                }
                VLog.v(TAG, "current.app.version:" +AppLib.getInstance().appVer + " database.info:" + info);
                continue;
            }
            if (info.updateType == SDK_UPDATE_TYPE || info.updateType == PART_UPDATE_TYPE) {
                for (Device dev : devs) {
                    // tempList.contains keeps a row from being added twice when several devices
                    // match it.
                    if(dev.isOtherBinded() || dev.isAssociateByHardChild() || dev.devType != Device.DEV_TYPE_CARDDV || tempList.contains(info)){
                        continue;
                    }
                    // In Custom_DOD mode a row matches a device through updateSourceUrl, the same
                    // key that phraseNvtUpdateInfo stores as the model.
                    if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD) {
                        // dod
                        if (info.model.equalsIgnoreCase(dev.updateSourceUrl)) {
                            if (isLower(dev.version, info.version)) {
                                info.isNeedUpdate = true;
                                tempList.add(info);
                            }
                        }
                        VLog.v(TAG, "current.DOD.dev.version:"+dev.version+" database.info:"+info);
                        continue;
                    } else {
                        // vy
                        if (info.model.equalsIgnoreCase(dev.model)) {
                            if (isLower(dev.version, info.version)) {
                                info.isNeedUpdate = true;
                                tempList.add(info);
                            }
                            VLog.v(TAG, "current.vyou.dev.version:"+dev.version+" database.info:"+info);
                            continue;
                        } 
                        if (info.model.equalsIgnoreCase(dev.eDogModel)) {
                            if (isLower(dev.eDogVersion, info.version) || dev.eDogStatus == 1) {
                                info.isNeedUpdate = true;
                                tempList.add(info);
                            }
                            VLog.v(TAG, "current.vyou.edog.version:"+dev.eDogVersion+" database.info:"+info);
                            continue;
                        } 
                    }
                }
                continue;
            }
        }
        VLog.d(TAG, "forceRefreshUpdateInfo() allNeedDownInfos.clear():");
        // The list object is kept and only its contents replaced, so code holding a reference to
        // allNeedDownInfos sees the new entries.
        allNeedDownInfos.clear();
        allNeedDownInfos.addAll(tempList);
        VLog.d(TAG, "after forceRefreshUpdateInfo allNeedDownInfos:"+allNeedDownInfos.toString());
        
        notifyMessage(GlobalMsgID.UPDATE_STATE_CHANGE, null);
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        // Does nothing when no download is running.
        if (fwLoader != null) {
            VLog.v(TAG, "start to stop cur download...");
            fwLoader.stopDownload();
        }
    }

    public void startAsynDownloadFw(final UpdateInfo info) {
    	VThreadPool.start(new VRunnable("startDownloadFw") { 
    		@Override
    		public void vrun() {
    		}
    	});
    }   
    
    /**
     * 下载升级文件
     * 
     * @param updateInfo
     * @param type
     */
    public void startDownloadFw(final UpdateInfo updateInfo, int type) {
        // Type PART_UPDATE_TYPE fetches the part package; any other type, including the 0 used by
        // downAllDeviceUpdateFile, fetches the full one. The target file is under CACHE_PATH_TEMP,
        // named from filePartName or fileName.
        VLog.d(TAG, "startDownloadFw info:"+updateInfo.toString()+"  type:"+type);
        if (isDownAppFileing || GlobalConfig.appMode==GlobalConfig.APP_MODE.Custom_philips || !GlobalConfig.isSupportUpdate()) {
            return;
        }
        // Only a download of the app's own package sets the flag, so device downloads never block
        // later calls.
        isDownAppFileing = updateInfo.model.equals(GlobalConfig.appMode.getUpdateModel());
        final File fwFile;
        if(type == PART_UPDATE_TYPE){
        	fwFile = new File(StorageMgr.CACHE_PATH_TEMP + updateInfo.filePartName);
        }else{
        	fwFile = new File(StorageMgr.CACHE_PATH_TEMP + updateInfo.fileName);
        }
        // 下载文件处理
        DownloadProgressListener fwListener = new DownloadProgressListener() {
            //设备是否取消下载
            @Override
            public boolean isInterrupt() {
                // Always false: the listener never asks the downloader to cancel; stopping goes
                // through fwLoader.stopDownload.
                return false;
            }

            //取消下载
            @Override
            public void onStopped(String stopReason) {
                // A stop is reported as a download error, so the package's state is invalidated as
                // for any failure.
                onDownError(new TransportException(4097));
            }

            @Override
            public void onStart(long fileSize) {
            	// The size the downloader reports replaces the size from the description, both in
            	// memory and in the stored row for that package kind.
            	if(type == PART_UPDATE_TYPE){
            		updateInfo.partFileSize = fileSize;
            		updateDao.updatePartFileSizeByModel(updateInfo.model, fileSize);
            	}else{
            		updateInfo.fileSize = fileSize;
            		updateDao.updateFileSizeByModel(updateInfo.model, fileSize);
            	}
            	
            	if (uiUpdateFileDownListener != null) {
            		//兼容界面方法
            		uiUpdateFileDownListener.objTag = updateInfo;
            		uiUpdateFileDownListener.onStart(fileSize);
                }
            }

            @Override
            public void onFinish(String fileName) {
            	// Index 0 holds block ids and index 1 block sizes. They are saved per package
            	// kind, written to the stored row in the finally block, and passed to the next
            	// ParallelDownloader built for that package.
            	String[] blockIdsAndSizes = fwLoader.getBlockIdsAndSizes();
            	if(type == PART_UPDATE_TYPE){
            		updateInfo.blockPartId = blockIdsAndSizes[0];
            		updateInfo.blockPartDownSize = blockIdsAndSizes[1];
            	}else{
            		updateInfo.blockId = blockIdsAndSizes[0];
            		updateInfo.blockDownSize = blockIdsAndSizes[1];
            	}
            	
                // 下载状态为中断（2）时不处理下载结果
                if (updateInfo.downLoadStatus != UpdateInfo.DOWN_STOP) {
                    // The path is recorded before the MD5 check, and a bad checksum then
                    // invalidates the package and reports an error to the UI listener.
                    if(type == PART_UPDATE_TYPE){
                    	updateInfo.localPartFilePath = fwFile.getAbsolutePath();
                    }else{
                    	updateInfo.localFilePath = fwFile.getAbsolutePath();
                    }
                    
                    if (isUpdateFwCorrect(updateInfo, type)) {
                    	if(type == PART_UPDATE_TYPE){
                    		updateInfo.isPartDownload = true;
                    	}else{
                    		updateInfo.isDownload = true;
                    	}
                        isAllUpdateFileReady();
                        if (uiUpdateFileDownListener != null) {
                        	//兼容之前界面方法
                            uiUpdateFileDownListener.onFinish(fileName);
                        }
                    } else {
                    	VLog.d(TAG, "isUpdateFwCorrect(info,type) is false");
                    	invalidUpdateInfo(updateInfo, type);
                        if (uiUpdateFileDownListener != null) {
                            uiUpdateFileDownListener.onDownError(new TransportException(4097));
                        }
                    }
                }
                
                VLog.d(TAG, "after startDownloadFw info:"+updateInfo.toString()+"  type:"+type);

            }

            @Override
            public void onDownloadSize(long len) {
            	// Progress is stored per package kind. objTag is filled here when the UI listener
            	// did not get it from onStart.
            	if(type == PART_UPDATE_TYPE){
            		updateInfo.curPartDownloadSize = len;
            	}else{
            		updateInfo.curDownloadSize = len;
            	}
                if (uiUpdateFileDownListener != null) {
                	if(uiUpdateFileDownListener.objTag == null){
                		uiUpdateFileDownListener.objTag = updateInfo;
                	}
                	uiUpdateFileDownListener.onDownloadSize(len);
                }
            }

            @Override
            public void onDownError(TransportException e) {
                // The error code and DOWN_ERR status are stored for the failed package kind only,
                // and that kind's file state is invalidated.
                if(type == PART_UPDATE_TYPE){
                	updateInfo.partDownErrcode = e.errCode;
                	updateInfo.partDownLoadStatus = UpdateInfo.DOWN_ERR;
                }else{
                	updateInfo.downErrcode = e.errCode;
                	updateInfo.downLoadStatus = UpdateInfo.DOWN_ERR;
                }
                invalidUpdateInfo(updateInfo, type);
                VLog.e(TAG, updateInfo.fileName+" onDownError "+e.errCode, e);
                if (uiUpdateFileDownListener != null) {
                    uiUpdateFileDownListener.onDownError(e);
                }
            }
        };
    	
    	try {
    		// The constructor receives the stored block ids and sizes for the chosen package,
    		// along with its URL and the target file.
    		if(type == PART_UPDATE_TYPE){
    			fwLoader = new ParallelDownloader(updateInfo.downPartLoadUrl, updateInfo.blockPartId, updateInfo.blockPartDownSize, fwFile, DOWN_BLOCK);
    			updateInfo.fileSize = fwLoader.getFileSize();
    		}else {
    			fwLoader = new ParallelDownloader(updateInfo.downloadUrl, updateInfo.blockId, updateInfo.blockDownSize, fwFile, DOWN_BLOCK);
    			updateInfo.fileSize = fwLoader.getFileSize();
    		}
    		
    		fwLoader.startDownload(fwListener);
    	} catch (Exception e) {
    		VLog.e(TAG, e);
    		if (uiUpdateFileDownListener != null) {
    			uiUpdateFileDownListener.onDownError(new TransportException(4097));
    		}
    	} finally{
    		fwLoader = null;
    		updateDao.updateByModel(updateInfo);
    		isDownAppFileing = false;
    	}
    }

    /**
     * 升级信息设置不可用
     * 
     * @param info
     */
    private void invalidUpdateInfo(UpdateInfo info, int type) {
    	// Any type other than PART_UPDATE_TYPE, including 0, invalidates the full package.
    	if(type == PART_UPDATE_TYPE){
    		info.fileInvalid(PART_UPDATE_TYPE);
    	}else{
    		info.fileInvalid(SDK_UPDATE_TYPE);
    	}
    }

    /**
     * 设备本身是否要更新
     * 
     * @param lastDevice
     * @return
     */
    public boolean isOnlyDevNedUpdate(Device lastDevice) {
        // True when any pending entry has the device's own model, ignoring case; e-dog models are
        // not considered.
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo uf : tempList) {
            if (lastDevice.model != null && !StringUtils.isEmpty(lastDevice.model) && lastDevice.model.equalsIgnoreCase(uf.model)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 设备是否有更新
     * 
     * @param lastDevice
     * @return
     * */
    public boolean isDeviceNeedUpdate(Device lastDevice) {
        // Reads the stored row by the device's model, without the validity check that
        // isHasEdogNedUpdate applies.
        UpdateInfo fileInfo = updateDao.queryByModel(lastDevice.model);
        if(fileInfo != null){
            return isLower(lastDevice.version, fileInfo.version);
        }
        return false;
        
    }
    
    /**
     * 设备edog是否有更新
     * 
     * @param lastDevice
     * @return
     */
    public boolean isHasEdogNedUpdate(Device lastDevice) {
        // A row without a download URL counts as no update.
        UpdateInfo fileInfo = updateDao.queryByModel(lastDevice.eDogModel);
        if(fileInfo != null&&!isUpdateInfoInvalid(fileInfo)){
            return isLower(lastDevice.eDogVersion, fileInfo.version);
        }
        return false;
        
    }
    
    /**
     * 设备（包括已经加载的全包及版本）是否要更新
     * 
     * @param lastDevice
     * @return
     * */
    public boolean isDevNedUpdate(Device lastDevice) {
        // True when any pending entry matches either the device's model or its e-dog model,
        // ignoring case.
        VLog.d(TAG, "isDevNedUpdate:"+allNeedDownInfos.toString());
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        for (UpdateInfo uf : tempList) {
            if ((lastDevice.model!=null&&lastDevice.model.equalsIgnoreCase(uf.model))||
                    (lastDevice.eDogModel!=null&&lastDevice.eDogModel.equalsIgnoreCase(uf.model))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传设备固件
     * 
     * @param lastDevice
     * @param listener
     */
    public void uploadDeviceFw(final Device lastDevice, final UploadProgressListener listener) {
        // isUploading is set before the task is queued and cleared in onFinish2, so only one
        // upload runs at a time.
        VLog.d(TAG, "uploadDeviceFw device:"+lastDevice.toString());
        if(isUploading){
            VLog.w(TAG, "uploadDeviceFw-------------------");
            return;
        }
        isUploading = true;
        VThreadPool.start(new VRunnable("upload_updatefile") {
            @Override
            protected void onFinish2() {
                super.onFinish2();
                isUploading = false;
            }

            @Override
            public void vrun() {

                try {
                    VLog.d(TAG, "uploadDeviceFw device:"+lastDevice.toString());
                    // When the device itself has a newer stored row, its package is used;
                    // otherwise the e-dog row is used. The device row key is updateSourceUrl in
                    // Custom_DOD mode.
                    boolean isAppUp = isDeviceNeedUpdate(lastDevice);
                    UpdateInfo updateInfo=null;
                    if(!isAppUp){
                        updateInfo = updateDao.queryByModel(lastDevice.eDogModel);
                    }else{
                        updateInfo = updateDao.queryByModel(GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD ? lastDevice.updateSourceUrl : lastDevice.model);
                    }
                    VLog.v(TAG, "UpdateInfo:info"+updateInfo);
                    if(updateInfo == null) {
                        // A missing row ends the task without notifying the listener.
                        return;
                    }
                    
                    boolean isPartUp = false;
                    if(isAppUp){
                        isPartUp = judgeDevUpPart(lastDevice, updateInfo);
                        VLog.d(TAG, "isPartUp:"+isPartUp);
                    }
                    VLog.v(TAG, "sendUpdatePartFileMD5code;"+"isPartUp:"+isPartUp);
                    final File uploadFile;
                    // Only a device package can be sent as a part package. The e-dog path always
                    // takes the full package, and the chosen file must exist and pass the MD5
                    // check before anything is sent.
                    if(isAppUp && isPartUp){
                        if(isPartUp){
                            uploadFile = new File(updateInfo.localPartFilePath);
                            if (!uploadFile.exists() || !isUpdateFwCorrect(updateInfo,PART_UPDATE_TYPE)) {
                                if (listener != null) {
                                    listener.onUpError(null);
                                }
                                return;
                            }
                        }else{
                            uploadFile = null;
                        }
                    }else{
                        uploadFile = new File(updateInfo.localFilePath);
                        
                        if (!uploadFile.exists() || !isUpdateFwCorrect(updateInfo,SDK_UPDATE_TYPE)) {
                            if (listener != null) {
                                listener.onUpError(null);
                            }
                            return;
                        }
                    }
                    VLog.v(TAG, "sendUpdatePartFileMD5code;"+"isPartUp:"+isPartUp);
                    RspMsg rst=null;
                    if(isPartUp){
                    	rst = AppLib.getInstance().devMgr.sendUpdateFileMD5Code(lastDevice,updateInfo, true);
                    	// When the first reply carries this particular fault number, the MD5 code
                    	// is sent again with false; in the full-package branch the retry repeats
                    	// the same call.
                    	if(rst.faultNo == 1996488773){
                    		rst = AppLib.getInstance().devMgr.sendUpdateFileMD5Code(lastDevice,updateInfo, false);
                    	}
                    	
                    }else{
                    	rst = AppLib.getInstance().devMgr.sendUpdateFileMD5Code(lastDevice,updateInfo, false);
                    	if(rst.faultNo == 1996488773){
                    		rst = AppLib.getInstance().devMgr.sendUpdateFileMD5Code(lastDevice,updateInfo, false);
                    	}
                    }
                    
                    if (rst.faultNo == 0) {
                        // The device router is set up first because it supplies the upload URL. In
                        // Custom_DOD mode that URL is replaced by one queried from the device, and
                        // a failed query reports an error.
                        DeviceRouterMgr.getInstance().initDeviceRouter(lastDevice);
                        String fwUrl = DeviceRouterMgr.getInstance().router.getUploadUrl(lastDevice);
                        if(GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD){
                            rst = RemoteOptor.synSendCtrlCmd(lastDevice, AbsApi.DEV_QUERY_UPDATE_UPLOAD_URL, null);
                            if(rst.faultNo!=0){
                                if (listener != null) {
                                    listener.onUpError(null);
                                }
                                return;
                            }
                            fwUrl = rst.dataStr;
                        }
                        
                        fwUploader = new HttpFileUploader();
                        if(GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD){
                            // Custom_DOD uploads go to the URL's directory with "?overwrite=1",
                            // using the file name taken from the URL.
                            fwUploader.startUpload(FileUtils.getFileUrlNoName(fwUrl)+"?overwrite=1", FileUtils.getFileName(fwUrl), uploadFile, listener);
                        }else{
                            VLog.d(TAG, "fwUploader.startUpload uploadUrl:"+fwUrl.toString());
                            fwUploader.startUpload(fwUrl, uploadFile, listener);
                        }
                      
                    } else {
                        if (listener != null) {
                            listener.onUpError(null);
                        }
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        });
    }

    /**
     * 异步执行下载
     */
    public void startAsynDownloadAllUpdate() {
        VLog.v(TAG,"startAsynDownloadAllUpdate");
        // Nothing happens when a download run is active or nothing is pending. The flag is set
        // before the task is queued, so a second call cannot slip in before the worker starts.
        if (isDownloading || allNeedDownInfos.isEmpty()) {
            return;
        }
        isDownloading = true;
        VThreadPool.start(new VRunnable("downall_updatefile") {
            @Override
            public void vrun() {
                downAllDeviceUpdateFile();
            }
        });
    }

    /**
     * 顺序下载升级文件
     */
    private void downAllDeviceUpdateFile() {
        VLog.v(TAG,"downAllDeviceUpdateFile");
        // Works on a sorted copy, ordered by UpdateInfo's own compareTo, and fetches the packages
        // one after another.
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        VLog.v(TAG,"allNeedDownInfos:"+allNeedDownInfos.size());
        Collections.sort(tempList);
        for (UpdateInfo info : tempList) {
            // Skips entries that are fully fetched: an empty partVersion with the full package
            // downloaded, or a set partVersion with both packages downloaded. For example,
            // partVersion "1.5" with only isDownload true goes on to fetch the part package if its
            // type calls for it.
            if ((info.isDownload&&info.partVersion.equals(""))||(!"".equals(info.partVersion)&&info.isDownload&&info.isPartDownload)) {
                continue;
            }
            // An empty partVersion means the entry has only a full package, which is fetched with
            // type 0.
            if("".equals(info.partVersion)){
            	startDownloadFw(info, 0);
            } else {
            	int downType = judgeDeviceUpgradeType(info);
            	VLog.d(TAG, "downType:"+downType);
            	if (downType == BOTH_UPDATE_TYPE) {
            		if (!info.isDownload) {
            			startDownloadFw(info, SDK_UPDATE_TYPE);
            		}
            		if (!info.isPartDownload) {
            			startDownloadFw(info, PART_UPDATE_TYPE);
            		}
            	} else if (downType == PART_UPDATE_TYPE) {
            		if (!info.isPartDownload) {
            			startDownloadFw(info, PART_UPDATE_TYPE);
            		}
            	} else if (downType == SDK_UPDATE_TYPE) {
            		if (!info.isDownload) {
            			startDownloadFw(info, SDK_UPDATE_TYPE);
            		}
            	}
            }
            
        }
        // Both finish messages are sent and the flag cleared even when some downloads failed, so a
        // later call can start another run.
        AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_UPDATE_STATUS_CHANGE, null);
        notifyMessage(GlobalMsgID.UPDATE_ALL_DOWN_FINISH, null);
        isDownloading = false;
    }

    public boolean appNeedUpdate() {
        // allNeedDownInfos is null until preInit has run.
        if(allNeedDownInfos==null){
            return false;
        }
        List<UpdateInfo> tempList = new ArrayList<UpdateInfo>();
        tempList.addAll(allNeedDownInfos);
        // Both list rebuilds only admit part-type entries for the current app model, so this
        // reports whether the app itself has a pending update.
        for (UpdateInfo uf : tempList) {
            if (uf.updateType ==UpdateMgr.PART_UPDATE_TYPE) {
                return true;
            }
        }
        return false;
    }
}
