/*
 * Connects to a camera-type device over Wi‑Fi, prepares it after login, downloads its media and
 * builds its file URLs. connectDev drives the login path: an optional third-party Wi‑Fi check and
 * session fetch, then logon, then deviceConnected. deviceConnected runs base-info, authorization
 * and capability checks, saves the device and marks it connected, then starts a background thread
 * that runs queryDeviceState. Each step reports failure both as a return code and as uCode on the
 * Device, and the two values can differ. All methods share the DeviceService taken from AppLib and
 * its DeviceDao.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.UCode;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.bz.devmgr.router.IDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.model.HttpConnInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.transport.utils.httpparalleldownload.ParallelDownloader;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.file.FilePathUtils;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;

import java.io.File;
import java.util.Collection;
import java.util.List;


public class DdpDeviceRouter implements IDeviceRouter {

    private static final String TAG = "DdpDeviceRouter";
    /**
     * Read from the AppLib singleton when the router is built, so devMgr must already be set
     * there; otherwise the devDao initializer below throws a NullPointerException.
     */
    private DeviceService devMgr = AppLib.getInstance().devMgr;
    public DeviceDao devDao = devMgr.devDao;

    @Override
    public int initDevceBaseInfo(Device addDev) {
        // uCode is cleared first so a stale code from an earlier attempt never survives a success;
        // on base-info failure the method returns devMgr's code while uCode gets the fixed value
        // 131331.
        addDev.uCode = 0;
        int ret = IOVWifiUtils.getThirdPartyWifi(addDev);
        if(ret != 0){
            addDev.uCode = ret;
            return ret;
        }
            ret = devMgr.getDevBaseInfo(addDev);
        if(ret != 0){
            VLog.e(TAG, "get device:"+addDev.deviceName+" base info failed.");
            addDev.uCode = 131331;
        }
        return ret;
    }

    @Override
    public int connectDev(Device connectDev, int loginLevel, boolean isObtainSession, boolean isInitIpc, boolean isCheckWifi) {
        // For devices where isPostCamDev is true, success is returned at once with no login, and
        // none of the flags below are changed.
        if(connectDev.isPostCamDev()){
            return 0;
        }
        // These flags are set before the already-connected shortcut, so even a device that skips
        // re-login gets the new loginLevel and auto-reconnect turned on.
        connectDev.isNeedAutoReConn = true;
        connectDev.loginLevel = loginLevel;
        connectDev.uCode = 0;
        // Only a positive loginLevel lets an already connected device skip login; with loginLevel
        // 0 the full logon runs again.
        if(loginLevel > 0 && connectDev.isConnected){
            return 0;
        }
        // isCheckWifi false marks the main connection: it calls deviceDisconnected first and is
        // the only mode that sends DEVICE_LOGON_FAILED on failure.
        if(!isCheckWifi){
            devMgr.deviceDisconnected();
        }

        if(isObtainSession){
            int ret = IOVWifiUtils.getThirdPartyWifi(connectDev);
            if( ret!= 0){
                connectDev.uCode = ret;
                return ret;
            }
            // A failed session returns the raw faultNo to the caller, while uCode gets the
            // session-failure code.
            int sessionRet = DevapiSender.obtainSession(connectDev).faultNo;
            if(sessionRet != 0){
                VLog.v(TAG, "get session failed.");
                if(!isCheckWifi){
                    devMgr.notifyMessage(GlobalMsgID.DEVICE_LOGON_FAILED, connectDev);
                }
                connectDev.uCode = UCode.DEV_AUTH_OBTAIN_SESSION_FAIL;
                return sessionRet;
            }
        }

        int logonRet = DevapiSender.logon(connectDev).faultNo;
        if(logonRet == 0){
            // On the check-Wi‑Fi path, the device's auto-download flags are copied from the app's
            // on-Wi‑Fi settings before setup runs.
            if(isCheckWifi){
                connectDev.isAutoDown = AppLib.getInstance().configMgr.config.isAutoDownFileOnWifi;
                connectDev.isAutoDownImage = AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
                connectDev.isAutoDownVideo = AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;
            }
            // The result of deviceConnected becomes the return value; the camera-log download and
            // the one-second sleep happen whether that setup succeeded or not.
            int faultNo = deviceConnected(connectDev, isInitIpc, isCheckWifi);
            devMgr.deviceAssistMgr.downloadCameraLogs(connectDev);
            TimeUtils.sleep(1000);
            return faultNo;
        } else {
            // A login the server rejects turns off auto-reconnect, so the device is not retried
            // with the same credentials.
            if(logonRet == ErrCode.SERVER_REJECTEE_LOGIN){
                connectDev.isNeedAutoReConn = false;
            }
            VLog.w(TAG, "auth falied.");
            if(!isCheckWifi){
                devMgr.notifyMessage(GlobalMsgID.DEVICE_LOGON_FAILED, connectDev);
            }
            connectDev.uCode = 131332;
        }
        return logonRet;
    }

    private int deviceConnected(Device connectDev, boolean isInitIpc, boolean isCheckWifi) {
        int uCode = 0;
        // A base-info failure only logs and sets uCode, and the connection goes on; only a
        // successful query that reports isLegal false stops it here.
        if(isInitIpc){
            uCode = devMgr.getDevBaseInfo(connectDev);
            if(uCode!=0){
                VLog.e(TAG, "get device:"+connectDev.deviceName+" base info failed.");
                connectDev.uCode = 131331;
            } else if(!connectDev.isLegal){
                connectDev.uCode = UCode.DEV_LEGAL_ERR;
                return ErrCode.DEV_LEGAL_ERR;
            }
        }
        // Devices whose SSID matches the IOV check need two more steps: a successful auth query,
        // and a hotspot binding. A device that is not bound is refused before capability
        // negotiation.
        if(IOVWifiUtils.isSsidStartsWithIOV(connectDev)){
            uCode = devMgr.getDevieAuthQuery(connectDev);
            if(uCode != 0){
                VLog.e(TAG, "get device:"+connectDev.deviceName+" getDevieAuthQuery failed.");
                connectDev.uCode = UCode.DEV_AUTH_OBTAIN_TYPE;
                return UCode.DEV_AUTH_OBTAIN_TYPE;
            }

            RemoteOptor.synSendCtrlCmd(connectDev, AbsApi.Smart_Car_GetArState, null);

            boolean isAdmin = devMgr.queryDeviceBindHotspot(connectDev);
            if (!isAdmin) {
                VLog.e(TAG, "device not bind hotspot.");
                connectDev.uCode = UCode.DEV_AUTH_NOT_BIND_HOTSPOT;
                return UCode.DEV_AUTH_NOT_BIND_HOTSPOT;
            }
        }

        // A failed negotiation returns ErrCode.DEV_CAPNEGOTIATION_FAILED, while uCode gets a
        // different constant from UCode.
        if(!devMgr.deviceCapNegotiation(connectDev)){
            VLog.w(TAG, "device Cap Negotiation failed.");
            if(connectDev.capacity!=null){
                VLog.w(TAG, connectDev.capacity.toString());
            }
            connectDev.uCode = UCode.DEV_AUTH_CAPABLE_NEGOTIATION_FAIL;
            return ErrCode.DEV_CAPNEGOTIATION_FAILED;
        }

        // The device is stored and marked connected only after every check above passes; resStatis
        // starts fresh for each connection.
        connectDev.lastAccessDate = AppLib.getInstance().userMgr.getServerTime();
        devDao.updateByBssid(connectDev);
        connectDev.isConnected = true;
        connectDev.resStatis = new RemoteResStatis();
        // countInfo is a static shared member, so setStatisticName changes it for every later
        // user; its name is whatever the most recent model set.
        StatisticConstant.STATISTIC_COUNT_INFO countInfo = StatisticConstant.STATISTIC_COUNT_INFO.CAMERA_CONNECT_COUNT;
        countInfo.setStatisticName("cameraConnectCount_" + connectDev.model);
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(countInfo));
        // A check-Wi‑Fi connection only notifies about the parent device. A main connection clears
        // isLastLogin on all known devices, so exactly this one keeps it, and it becomes the
        // current device.
        if(isCheckWifi){
            devMgr.notifyMessage(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, connectDev.getParentDev());
        }else{
            for (Device device : devMgr.getDevs()) {
                device.isLastLogin = false;
            }
            connectDev.isLastLogin = true;
            devMgr.setCurConnectDev(connectDev);
            devMgr.notifyDevicStatusToHurry( connectDev,true);
        }
        DeviceRouterMgr.getInstance().supporter.initConfig();
        devMgr.getWifiCapacity(connectDev);
        // This thread can still be running after deviceConnected returns 0, so callers cannot
        // assume queryDeviceState has finished. isConnected is read when the thread runs, so a
        // disconnect in the meantime suppresses the status notice.
        VThreadPool.start(new VRunnable("asyn_prepare_data_thread") {
            @Override
            public void vrun() {
                VParams.putParam(String.format("app_reset_ssid_password%s_tagboolean", connectDev.bssid), false);
                VParams.putParam("app_first_connect_android10_wifi_vivo_oppo_tagboolean", false);
                queryDeviceState(connectDev, isCheckWifi);
                if(!isCheckWifi){
                    if(connectDev.isConnected)
                        devMgr.notifyDevicStatusToOther( connectDev,true);
                }
                if(connectDev.isAssociaChildSelf()){
                    VLog.d(TAG,"dev.isAssociaChildSelf():"+ connectDev.isAssociaChildSelf()+ "  checkDeviceIsReset():"+devMgr.checkDeviceIsReset());
                    devMgr.getAssociatedRelationShip(connectDev);
                    if(devMgr.checkDeviceIsReset()){
                        devMgr.checkFrontandRelationship();
                    }
                }
            }
        });

        // Only main connections of association-capable devices fetch the relationship here.
        // layAside 1 makes this device the current operated device, and 2 picks the slave when it
        // exists and supports switching. Any other value, or a failed fetch, leaves the selection
        // as it is.
        if(connectDev.isSupportAssociated()&&!isCheckWifi){
            devMgr.getWifiNetWorkInfo(connectDev);
            if(connectDev.isAssociated()){
                RspMsg rspMsg = devMgr.getAssociatedRelationShip(connectDev);
                if(rspMsg.faultNo == 0){
                    VLog.v(TAG, "dev.params.layAside = " + connectDev.params.layAside);
                    switch (connectDev.params.layAside){
                        case 1:{
                            if(!connectDev.getCurConnectDev().equals(connectDev)){
                                connectDev.setCurOprDev(connectDev);
                            }
                            break;
                        }
                        case 2:{
                            VLog.v(TAG, "dev.getSlaveDev() != null : " + (connectDev.getSlaveDev() != null) + ", dev.isSupportSwitch() = " + connectDev.isSupportSwitch());
                            if(connectDev.getSlaveDev() != null&&connectDev.isSupportSwitch()){
                                if(!connectDev.getCurConnectDev().equals(connectDev.getSlaveDev())) {
                                    connectDev.setCurOprDev(connectDev.getSlaveDev());
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // The rear-camera response is ignored, and 0 is returned once all the checks above have
        // passed.
        getPostpositiveCameraInfo(connectDev);
        return 0;
    }

    private void queryDeviceState(Device dev, boolean isCheckWifi){
        // The queries run one after another on the background thread. Each fills dev through
        // devMgr or DevapiSender, and none of their results stop the sequence.
        devDao.updateLastLoginByBssid(dev);
        devMgr.getNetDataInfo(dev);
        devMgr.getSimCardState(dev);
        devMgr.setSimCardState(dev);
       devMgr.getSimCardFlow(dev);
        devMgr.get4gCameraWorkingStatus(dev);

        devMgr.queryDeviceRunTime(dev);
        devMgr.queryBaseParams(dev);
        DevapiSender.setLogonInfo(dev);
        AppLib.getInstance().liveMgr.queryPlaybackList(dev);
        if(dev.isNedDownEquipLog()){
            devMgr.deviceAssistMgr.downLoadEquipLogs(dev);
        }
        DevapiSender.getMediaRecordStatus(dev);
        devMgr.queryDeviceTrackInfo(dev);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GET_MODULE_STATE, null);

        // LiteOS-platform devices skip both the test-date query and the GPS/G-sensor refresh.
        if(!VerConstant.isLiteOsPlatform(dev))
            devMgr.getDevTestDate(dev);

            if (!VerConstant.isLiteOsPlatform(dev)) devMgr.queryGpsAndGsensorRefresh(dev);
        VLog.d(TAG,"dev.isFirstAdded:"+ dev.isFirstAdded);
        // DEVICE_ADD_GET_ALL_INFO is sent only for newly added devices, after the info queries
        // above have run.
        if(dev.isFirstAdded){
            devMgr.notifyMessage(GlobalMsgID.DEVICE_ADD_GET_ALL_INFO, dev);
        }
        // Parking events are cleared only if fetching them succeeded; a failed clear is retried
        // once, and the retry's result is ignored.
        RspMsg rspMsg = devMgr.getDevParkingEventList(dev);
        if(rspMsg.faultNo==0){
            rspMsg = devMgr.clearDevParkingEventList(dev);
            if(rspMsg.faultNo!=0){
                devMgr.clearDevParkingEventList(dev);
            }
        }
        devMgr.isConnectACC(dev);
    }

    /**
     * Intentionally empty; this router has no cancel step.
     */
    @Override
    public void isCancel(Device dev) {
    }

    public RspMsg getPostpositiveCameraInfo(Device dev){
        return  RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Wire_RearCameraInfo, null);
    }

    @Override
    public void downloadImage(Device reqDev, VBaseFile file,
                              DownloadProgressListener downloadListener) throws Exception {
        String savePath = file.localUrl;
        // The temp file takes FileUtils.getFileName of localUrl inside the temp directory, and the
        // image is fetched by file.name through the device's FILE_TP transport.
        File tempFile = new File(FilePathUtils.getTemp() + FileUtils.getFileName(savePath));
        VLog.d("FileCompatUtils", "下载图片，baseFile.name = "+file.name+"，tempFile.path = "+tempFile.getPath());
        reqDev.getTransportLayer(Device.FILE_TP).download(file.name, tempFile, downloadListener, reqDev.isUnLimitBrandWidth());
    }

    @Override
    public void downloadVideo(Device reqDev, VBaseFile file,
                              DownloadProgressListener downloadListener) throws Exception {
        String savePath = file.localUrl;
        File tempFile = new File(FilePathUtils.getTemp() + FileUtils.getFileName(savePath));
        VLog.d("FileCompatUtils", "下载视频，localPath = "+savePath+"，tempFile.path = "+tempFile.getPath()+"，baseFile.type = "+file.type);
        if(file.type== 3) {
            if (VerConstant.isSupportMultiTreadDownload(reqDev)) {
                String httpPath = "http://" + reqDev.ipAddrStr + ":" + 80 + "/" + file.getDownloadName();
                VLog.v(TAG, "Multi tread Download: " + httpPath);
                new ParallelDownloader(httpPath, tempFile, NetworkContast.COMM_DOWN_THREAD_NUM).startDownload(downloadListener);
            } else {
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("http://");
                sBuilder.append(reqDev.ipAddrStr).append(":");
                sBuilder.append(80).append("/");
                sBuilder.append(file.getDownloadName());

                VLog.v(TAG, "Single tread download: " + sBuilder);
                HttpDownloader down = new HttpDownloader();
                down.bandwidthMode = 1;
                down.downloadFile(sBuilder.toString(), tempFile, downloadListener, reqDev.isUnLimitBrandWidth());
            }
        }else{
            // Other types use the FILE_TP transport like images, but fetch by getDownloadName
            // rather than name.
            VLog.d("FileCompatUtils", "下载视频，baseFile.getDownloadName() = "+file.getDownloadName()+"，tempFile.path = "+tempFile.getPath());
            reqDev.getTransportLayer(Device.FILE_TP).download(file.getDownloadName(), tempFile, downloadListener, reqDev.isUnLimitBrandWidth());
        }
    }

    @Override
    public String getRemoteName(String szFileName,
                                Collection<VBaseFile> files) {
        // files is not used; "abc" becomes "abc_T.jpg".
        return szFileName+"_T.jpg";
    }


    @Override
    public Device initAssociationDev(Device device) {
        // Always null for this router, so callers must handle a missing association device.
        return null;
    }

    @Override
    public String getUploadUrl(Device dev) {
        return String.format("http://%s/UploadFile",dev.ipAddrStr);
    }

    @Override
    public String getPlayBackFileUrl(Device device, DevFileInfo file) {
        return device.getPlayBackFileUrl(file.name);
    }

    @Override
    public String getPlayBackFileUrl(HttpConnInfo connInfo, VBaseFile file) {
        String savePath = file.localUrl;
        if(connInfo!=null){
            savePath = connInfo.protol +"://"+ connInfo.ipAddr + ":" + connInfo.port
                    + "/"
                    + FileUtils.getFileName(savePath);
            VLog.v(TAG,"local playback file path = "+savePath);
            return savePath;
        }
        savePath = "file://"+savePath;
        VLog.v(TAG,"local playback file path = "+savePath);
        return savePath;
    }

    @Override
    public boolean isReturnPath(String equals, String path, List<VBaseFile> baseFiles) {
       // A plain string comparison that ignores baseFiles; a null first argument throws a
       // NullPointerException.
       return equals.equals(path);
    }
}
