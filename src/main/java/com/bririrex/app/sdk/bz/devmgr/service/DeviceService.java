/*
 * Holds the app's list of cameras, loaded from the device database, and changes that list and its
 * database rows together as devices are added, removed, renamed or matched by UUID, BSSID or SSID.
 * preInit builds the list, the DAOs and the listener lists and registers for phone, resource and
 * language messages. init then reloads the list, removes duplicates, sorts it and links child
 * cameras to their parent, and msgArrival reacts to the registered messages. The connected device
 * and the front device are kept in two fields, and connect or disconnect changes go to several
 * listener groups and the message bus. Most remaining methods send one synchronous control command
 * through RemoteOptor or DevapiSender, while reAuthOnSessionTimeOut chains session, logon, base
 * info and playback queries in a fixed order.
 */
package com.bririrex.app.sdk.bz.devmgr.service;

import android.content.Context;
import android.util.ArrayMap;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.UCode;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.IDeviceUpdateListener;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.handler.FeatureSupportChecker;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceCap;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.GeneralParam;
import com.bririrex.app.sdk.bz.devmgr.model.LogonInfo;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.bz.devmgr.model.S3AuthInfo;
import com.bririrex.app.sdk.bz.devmgr.router.npd.NpdDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.sort.DeviceSortComparatorById;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticStatusInfo;
import com.bririrex.app.sdk.bz.statistic.service.StatisticService;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.vod.db.BoughtRatePlanDao;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.LogcatUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceService extends AbsService implements IMsgObserver {

    /**
     * Adds, deletes, renames and file-count changes made here go through this DAO as well as
     * deviceList, so the stored rows and the in-memory list stay matching; init rebuilds the list
     * from it.
     */
    public DeviceDao                      devDao;                                                   // 设备dao
    public BoughtRatePlanDao              boughtRatePlanDao;
    public DeviceAssistMgr                deviceAssistMgr;
    /**
     * One listener per Context: adding a second listener for the same Context replaces the first.
     * notifyDevicStatusToHurry calls these after firstListener.
     */
    public Map<Context, IDeviceStateListener> updateListener = new ArrayMap<>();
    /**
     * getDevs returns this same list object, not a copy, so callers see later additions and
     * removals. init replaces it with a fresh query result and passes the new list to phoneMgr.
     */
    private List<Device>                  deviceList;
    /**
     * Copy-on-write lists let the notify loops iterate while other threads register or unregister
     * listeners. Both lists are created in preInit, so they are null before it runs.
     */
    private List<IDeviceStateListener>    devStateListeners;
    private List<IDeviceUpdateListener>   deviceUpdateListeners;
    /**
     * Called before the per-Context listeners in notifyDevicStatusToHurry; it is not called by
     * notifyDevicStatusToOther.
     */
    public IDeviceStateListener           firstListener;
    /**
     * Set and cleared only through setCurConnectDev, which also records the active member on an
     * associated parent device.
     */
    private Device                        curConnectDev;  // 当前连接的设备
    private Device                        curFrontDev;    // 当前前路设备
    /**
     * While true, msgArrival ignores nearby-wifi scan results, so a device's stored SSID is not
     * overwritten by the scan.
     */
    public boolean                        isChangingDevName = false;
    public boolean                        isResetCfgDev     = false;
    /**
     * Guards only register and unregister of update listeners; notifyDeviceCheckUpdate iterates
     * the copy-on-write list without it.
     */
    private Object                        deviceUpdateListenersLock         = new Object();
    /**
     * Set before the time-sync thread starts and cleared when it finishes, so a second time-format
     * change during a running sync is dropped.
     */
    private boolean                       isSynDateTime2Deviceing           = false;

    public DeviceService(Context context) {
        super(context);
    }

    /**
     * Runs before init: it must create the listener lists and DAOs before anything uses them, then
     * loads the stored devices and subscribes this service to the messages handled in msgArrival.
     */
    @Override
    public void preInit() {
        deviceList = new ArrayList<Device>();
        devStateListeners = new CopyOnWriteArrayList<IDeviceStateListener>();
        deviceUpdateListeners = new CopyOnWriteArrayList<IDeviceUpdateListener>();
        devDao = new DeviceDao(mContext);
        boughtRatePlanDao = new BoughtRatePlanDao(mContext);
        // First load of stored devices; init loads again and removes invalid and duplicate
        // entries.
        deviceList = devDao.queryAll();
        deviceAssistMgr = new DeviceAssistMgr();

        // Each registration routes that message ID to msgArrival on this object.
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_AP_DEVICE_WIFI_NEARBY_NEWEST, 1000, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.LOACL_RESOURCE_DOWNLOAD_END, 1000, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, 1000, this);
        LanguageMgr.getInstance().register(GlobalMsgID.LANGUAGE_TIME_FORMAT_CHANGE, this);
    }

    /**
     * Deletes cached cover images whose names start with "device_" and whose name matches no
     * device's cover file name. Subdirectories and files with other names are kept. The check uses
     * deviceList as it is at call time, so with an empty list every "device_" file in the folder
     * is deleted.
     */
    private void cleanCover(){
        File dirFile = new File(StorageMgr.CACHE_PATH_COVER);
        if(dirFile.exists() && dirFile.isDirectory()){
            File[] files = dirFile.listFiles();
            // listFiles returns null when the folder cannot be read, so there is nothing to scan.
            if(files == null){
                return;
            }
            for(File file:files){
                if(file.isDirectory()){
                    continue;
                }
                if(!file.getName().startsWith("device_")){
                    continue;
                }
                boolean stay = false;
                for(Device dev:deviceList){
                    if(file.getName() == null){
                        continue;
                    }
                    // Only the file name part of coverImgPath is compared, so a cover stored under
                    // another folder still keeps a file with the same name here.
                    if(file.getName().equals(FileUtils.getFileName(dev.coverImgPath))){
                        stay = true;
                        break;
                    }
                }
                if(!stay){
                    file.delete();
                }
            }
        }
    }

    @Override
    public void init(){
        // Reloads from the database and drops invalid entries and duplicates, as defined by Device
        // equality. Each dropped entry's own row is also deleted.
        deviceList = devDao.queryAll();
        HashSet<Device> distinctDevices = new HashSet<>();
        for (Iterator<Device> it= deviceList.iterator(); it.hasNext();) {
            Device device = it.next();
            // HashSet.add returns false for a device equal to one already seen, so the first copy
            // in query order is kept and each later copy is dropped. Iterator.remove is used so
            // the list can shrink during the loop without a ConcurrentModificationException.
            if(!device.isValid() ||!distinctDevices.add(device)){
                it.remove();
                devDao.deleteDeviceById(device.id);
            }
        }
        // phoneMgr may not exist yet, so the new list is handed over only when it does.
        if(AppLib.getInstance().phoneMgr!=null){
            AppLib.getInstance().phoneMgr.setDevcieList(deviceList);
        }
        // Sorting runs before linking, so the parent and child links and the auto-download flags
        // are set on the list in its final order.
        doSortDevs(deviceList);
        initAssociatedRelation(deviceList);
        initAutoDwonConfig(true);
    }

    /**
     * Copies the three auto-download-on-wifi settings from the app config onto every device. If
     * reading the config throws, all three flags are set to false. With createPath true it also
     * creates each device's storage path and turns on GlobalConfig.IS_SUPPORT_GPS when any device
     * supports GPS; nothing here turns that flag off again.
     */
    public void initAutoDwonConfig(boolean createPath){
        boolean isAutoDownFileOnWifi = false,isAutoDownImageOnWifi = false,isAutoDownVideoOnWifi = false;
        try {
            isAutoDownFileOnWifi = AppLib.getInstance().configMgr.config.isAutoDownFileOnWifi;
            isAutoDownImageOnWifi = AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
            isAutoDownVideoOnWifi = AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;
        }catch (Exception e){
            VLog.e(TAG,e);
        }
        VLog.v(TAG,"set all device isAutoDown: isAutoDownImage: isAutoDownVideo: "+isAutoDownFileOnWifi+isAutoDownImageOnWifi+" "+isAutoDownVideoOnWifi);
        for (Device dev : deviceList) {
            if(createPath) {
                StorageMgr.createTrunkPathByDevice(dev);
                if (!GlobalConfig.IS_SUPPORT_GPS && FeatureSupportChecker.isSuporGps(dev)) {
                    GlobalConfig.IS_SUPPORT_GPS = true;
                }
            }
            dev.isAutoDown = isAutoDownFileOnWifi;
            dev.isAutoDownImage = isAutoDownImageOnWifi;
            dev.isAutoDownVideo = isAutoDownVideoOnWifi;
        }
    }

    /**
     * Cover cleanup runs here and depends on deviceList already holding the devices to keep.
     */
    @Override
    public void initData() {
        cleanCover();
    }

    /**
     * Joins each device's toString output, with a blank line after each one, for a readable dump.
     */
    public String getCamerasInfo() {
        StringBuilder ret = new StringBuilder();
        List<Device> cams = getDevs();
        for (Device dev : cams) {
            ret.append(dev.toString());
            ret.append("\n\n");
        }
        return ret.toString();
    }

    public List<Device> getFilterPostDeviceList(){
        return getFilterPostDeviceList(getDevs());
    }
    /**
     * Works on a copy of the input and returns a new list. A device is left out when its SSID is
     * empty, when it is associated and has a parent (so it is a child), when its SSID ends in
     * "_ddp_rear", or when its model equals one fixed string. For example, a main camera whose
     * getParentDev() is null and whose SSID is "CamA" passes.
     */
    public List<Device> getFilterPostDeviceList(List<Device> devs){
        List<Device> tmpList = new ArrayList<Device>();
        tmpList.addAll(devs);
        List<Device> newList = new ArrayList<Device>();
        for (Device dev : tmpList) {
            // The associated test reduces to isAssociated() and getParentDev() != null, so only
            // linked child devices are skipped; the empty-SSID test also protects the endsWith
            // call below.
            if((dev.isAssociated() && (!dev.isAssociated() || dev.getParentDev() != null))||StringUtils.isEmpty(dev.ssid)){
                continue;
            }
            if(dev.ssid.endsWith("_ddp_rear")){
                continue;
            }
            if(dev.model.equals("BelteTix T1")){
                continue;
            }
            newList.add(dev);
        }
        VLog.v(TAG,"after filter device list = "+newList);
        return newList;
    }

    /**
     * Same filtering as getFilterPostDeviceList, except that it excludes any model containing
     * "X2S" instead of one exact model, and returns an empty list for null or empty input. The
     * empty-SSID test comes first, so endsWith never runs on an empty value.
     */
    public List<Device> getAllToShowDevList(List<Device> devs){
        List<Device> showList = new ArrayList<Device>();
        if(devs != null && !devs.isEmpty()){
            List<Device> tmpList = new ArrayList<Device>();
            tmpList.addAll(devs);
            for (Device dev : tmpList) {
                if(StringUtils.isEmpty(dev.ssid)
                        || (dev.isAssociated() && (!dev.isAssociated() || dev.getParentDev() != null))
                        || dev.ssid.endsWith("_ddp_rear") || isX2sModel(dev)){
                    continue;
                }
                showList.add(dev);
            }
        }
        return showList;
    }

    private boolean isX2sModel(Device dev){
        return dev.model.contains("X2S");
    }

    /**
     * A device with no parent MAC is treated as a main device. Every device in the same list whose
     * parent MAC equals its macAddr gets it as parent and joins its associated list. For example,
     * A with mac "m1" and B with parent MAC "m1" gives B.parent = A and A's list = [B]. A child
     * whose parent is not in the list stays unlinked.
     */
    private void initAssociatedRelation(List<Device> devs){
        for (Device dev : devs) {
            String parentDevMac = dev.getParentDevMac();
            if(parentDevMac == null || parentDevMac.isEmpty()){
                // 无父设备的为主设备，关联所有以其为父设备的子设备
                for(Device devSec: devs){
                    if(dev.macAddr.equals(devSec.getParentDevMac())){
                        devSec.setParentDev(dev);
                        dev.addAssociatedDev(devSec);
                    }
                }
            }
        }
    }


    public List<Device> getDevs() {
        return deviceList;
    }

    /**
     * Three passes in falling order of certainty: UUID and BSSID both match, then UUID only, then
     * BSSID only, each returning the first hit in list order. For (u, b) and the list [X(u, b2),
     * Y(u2, b)], the first pass fails and the second returns X. A null argument never equals a
     * stored value, so only the other key can match.
     */
    public Device getDevByUuidAndBssid(String devUuid, String bssid) {
        for (Device dev : deviceList) {
            if(dev.devUuid != null && dev.bssid != null) {
                if (dev.devUuid.equals(devUuid) && dev.bssid.equals(bssid)) {
                    return dev;
                }
            }
        }
        for (Device dev : deviceList) {
            if(dev.devUuid != null) {
                if (dev.devUuid.equals(devUuid)) {
                    return dev;
                }
            }
        }
        for (Device dev : deviceList) {
            if(dev.bssid != null){
                if (dev.bssid.equals(bssid)) {
                    return dev;
                }
            }
        }
        return null;
    }

    // 依次按uuid+bssid、uuid、bssid匹配设备并标记为已连接
    public boolean forceUpdateDeviceConnected(String devUuid, String bssid) {
        // Only the isConnected flag changes; nothing is persisted and no listener is notified.
        // set(i, dev) writes the same object back into the list.
        for (int i = 0; i < deviceList.size(); i++) {
            Device dev = deviceList.get(i);
            if (dev.devUuid != null && dev.bssid != null && dev.devUuid.equals(devUuid) && dev.bssid.equals(bssid)) {
                dev.isConnected = true;
                deviceList.set(i, dev);
                return true;
            }
        }
        for (int i = 0; i < deviceList.size(); i++) {
            Device dev = deviceList.get(i);
            if (dev.devUuid != null && dev.devUuid.equals(devUuid)) {
                dev.isConnected = true;
                deviceList.set(i, dev);
                return true;
            }
        }
        for (int i = 0; i < deviceList.size(); i++) {
            Device dev = deviceList.get(i);
            if (dev.bssid != null && dev.bssid.equals(bssid)) {
                dev.isConnected = true;
                deviceList.set(i, dev);
                return true;
            }
        }
        return false;
    }

    /**
     * The response is not read here; only the command is sent.
     */
    public void getDevieStorageFileSize(Device dev) {
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Album_Each_FileSizeAllocation, null);
    }

    public void getDeviceEventNum(Device dev) {
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Album_Event_FileCount);
    }

    public RspMsg getDevTestDate(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GET_TEST_DATE, null);
    }

    /**
     * Returns the command's faultNo, where 0 means success throughout this class.
     */
    public int getDevieAuthQuery(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Car_GetCameraAuthInfo, null).faultNo;

    }
    /**
     * Result is cached on the device: once logonInfos is set, later calls return it without a
     * request. On success the first entry of the response list is dropped before caching. A
     * failure returns null and leaves the cache unset, so the next call asks again. An empty
     * result is still cached.
     */
    public List<LogonInfo> getLogonInfos(Device dev) {
        if(dev.logonInfos != null){
            return dev.logonInfos;
        }
        RspMsg rsp = DevapiSender.getLogonInfo(dev);
        if(rsp.faultNo == 0 && rsp.cusObj!=null){
            List<LogonInfo> infoList = (List<LogonInfo>) rsp.cusObj;
            VLog.v(TAG,"get logon info to device success.");
            if(infoList.size()>0){
                infoList.remove(0);
            }
            dev.logonInfos = infoList;
        }else{
            VLog.v(TAG,"get logon info to device fail.");
            return null;
        }
        return dev.logonInfos;
    }


    /**
     * Returns whatever dev.resStatis holds after the command; the fault code only decides which
     * line is logged. reAuthOnSessionTimeOut replaces that object with a new one on each re-login.
     */
    public RemoteResStatis getRemoteStorageStatis(Device dev) {
        RspMsg result = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Album_Sdcard_StorageInfo, null);
        if (result.faultNo != 0) {
            VLog.v(TAG, "get device storage fail.");
        } else {
            VLog.v(TAG, "get device storage success.");
        }
        return dev.resStatis;
    }

    public RspMsg sdcardPresentQuery(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_SDCARD_STATUS_QUERY, null);
    }

    /**
     * Sorts the given list in place by DeviceSortComparatorById; null is ignored.
     */
    public static void doSortDevs(List<Device> devs) {
        if (devs == null) {
            return;
        }
        Collections.sort(devs, new DeviceSortComparatorById());
    }

    /**
     * Appends without checking for duplicates and without sorting, unlike addNewDevice. Each
     * device is marked as uploaded before its row is inserted.
     */
    public void addDevsFromServer(List<Device> devs) {
        deviceList.addAll(devs);
        for (Device device : devs) {
            // 来自服务器的设备都已经上传了
            device.isUploadToServer = true;
            devDao.insert(device);
        }
    }

    /**
     * First device in list order with an exactly equal SSID; null input returns null without
     * scanning.
     */
    public Device getDevBySSID(String ssid) {
        if (null == ssid) {
            return null;
        }
        for (Device dev : deviceList) {
            if (dev.ssid != null && dev.ssid.equals(ssid)) {
                return dev;
            }
        }
        return null;
    }

    /**
     * First device in list order with an exactly equal BSSID; null input returns null.
     */
    public Device getDevByBSSID(String bssid) {
        if (null == bssid) {
            return null;
        }
        for (Device dev : deviceList) {
            if (dev.bssid != null && dev.bssid.equals(bssid)) {
                return dev;
            }
        }
        return null;
    }

    /**
     * First UUID match in list order; a null argument matches nothing, because equals(null) is
     * false.
     */
    public Device getDevByUuid(String devUuid) {
        for (Device dev : deviceList) {
            if (dev.devUuid != null && dev.devUuid.equals(devUuid)) {
                return dev;
            }
        }
        return null;
    }

    /**
     * bssidFlag is compared with forceTrimFileName of each stored BSSID, so the caller must pass
     * the BSSID in that trimmed form; the first matching device's UUID is returned.
     */
    public String getUuidByBssidFlag(String bssidFlag) {
        if (bssidFlag == null) {
            return null;
        }
        for (Device dev : deviceList) {
            if (dev.bssid != null
                    && bssidFlag.equals(FileUtils.forceTrimFileName(dev.bssid))) {
                return dev.devUuid;
            }
        }
        return null;
    }

    /**
     * Same trimmed-BSSID match as getUuidByBssidFlag, but returns the device itself.
     */
    public Device getDevByBssidFlag(String bssidFlag) {
        if (bssidFlag == null) {
            return null;
        }
        for (Device dev : deviceList) {
            if (dev.bssid != null
                    && bssidFlag.equals(FileUtils.forceTrimFileName(dev.bssid))) {
                return dev;

            }
        }
        return null;
    }

    /**
     * Picks the first device whose trimmed BSSID appears anywhere in logPath and builds
     * "<ssid>_<trimmed uuid>.log"; returns null when no device matches.
     */
    public String getDevLogName(String logPath) {
        for (Device dev : getDevs()) {
            if (logPath.contains(FileUtils.forceTrimFileName(dev.bssid))) {
                return dev.ssid + "_" + FileUtils.forceTrimFileName(dev.devUuid) + ".log";
            }
        }
        return null;
    }

    /**
     * Returns a new list of the devices whose isSupport4G() is true, in list order.
     */
    public ArrayList<Device> getSupport4GDevices() {
        ArrayList<Device> devs = new ArrayList<>();
        for (Device dev : deviceList) {
            if (dev.isSupport4G()) {
                devs.add(dev);
            }
        }
        return devs;
    }

    /**
     * Always returns false whatever the message. The nearby-wifi case renames devices, the
     * time-format case starts a background time sync, and the download-end case stores a device's
     * remote file count.
     */
    @Override
    public boolean msgArrival(int msgType, final Object obj) {
        switch (msgType) {
            case GlobalMsgID.PHONE_AP_DEVICE_WIFI_NEARBY_NEWEST:
                if (!isChangingDevName) {
                    List<WifiHandler.VWifi> nearbyWifis = AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getNearbyWifis();
                    // Collects the main devices and their associated devices into one set, so
                    // children that share a parent are checked only once.
                    HashSet<Device> devs = new HashSet<Device>();
                    for (Device device : deviceList) {
                        devs.add(device);
                        if (device.associationdevList != null){
                            devs.addAll(device.associationdevList);
                        }
                    }
                    // For each scanned network, the first device with the same BSSID is checked.
                    // If the scanned SSID differs and the stored SSID is not in that network's
                    // repeat list, the device takes the new SSID, its row and first album are
                    // renamed, and DEVICE_WIFI_ACCOUNT_CHANGE is posted. For example, stored
                    // "CamA" and scanned "CamB" with the same BSSID gives ssid "CamB".
                    for (WifiHandler.VWifi vwifi : nearbyWifis) {
                        for (Device dev:devs){
                            if (vwifi.BSSID.equals(dev.bssid)) {
                                if (!vwifi.SSID.equals(dev.ssid)) {
                                    if (vwifi.repeatSsidList == null || !vwifi.repeatSsidList.contains(dev.ssid)) {
                                        dev.ssid = vwifi.SSID;
                                        devDao.updateByBssid(dev);
                                        // Albums are looked up by the device's BSSID, and only the
                                        // first one returned is renamed.
                                        List<VAlbum> albums = AppLib.getInstance().localResMgr.albumDao.queryByDevName(dev.bssid);
                                        if(!albums.isEmpty()) {
                                            VAlbum album = albums.get(0);
                                            album.name = VerConstant.getShowWifiName(dev.ssid, dev);
                                            AppLib.getInstance().localResMgr.albumDao.update(album);
                                        }
                                        notifyMessage(GlobalMsgID.DEVICE_WIFI_ACCOUNT_CHANGE, dev);
                                    }
                                }
                                // Stops at the first device with this BSSID whether or not it was
                                // renamed.
                                break;
                            }
                        }
                    }
                }
                break;
            case GlobalMsgID.LANGUAGE_TIME_FORMAT_CHANGE:
                // No connected device, or a sync still running, means this change is ignored.
                if(getCurConnectDev() == null || isSynDateTime2Deviceing)break;
                isSynDateTime2Deviceing = true;
                new VRunnable("") {
                    @Override
                    public void vrun() {
                        // Read again on the worker thread because the device may have disconnected
                        // after the message arrived.
                        Device connectedDev = getCurConnectDev();
                        if(connectedDev == null){
                            isSynDateTime2Deviceing = false;
                            return;
                        }
                        //同步时间
                        List<Device> devs = new ArrayList<>();
                        // For a parent or child device the whole group is synced, but only members
                        // that are still connected. A device with no association is synced
                        // directly, without checking isConnected.
                        if (connectedDev.isAssociated()) {
                            if (connectedDev.isAssociaParentSelf()) {
                                devs.addAll(connectedDev.associationdevList);
                                devs.add(connectedDev);
                            } else {
                                devs.addAll(connectedDev.getParentDev().associationdevList);
                                devs.add(connectedDev.getParentDev());
                            }
                        } else {
                            synDateTime2Device(connectedDev);
                        }
                        //离线的不同步时间
                        for (Device dev : devs) {
                            if (dev.isConnected) {
                                synDateTime2Device(dev);
                            }
                        }

                        isSynDateTime2Deviceing = false;
                    }
                }.start();
                break;
            case GlobalMsgID.LOACL_RESOURCE_DOWNLOAD_END:
                // The message object carries the device's new remoteFileNum, which is stored in
                // memory and in the database under its BSSID.
                if (obj instanceof Device) {
                    Device d = (Device) obj;
                    updateFileNumByBssid(d.bssid, d.remoteFileNum);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 通知设备检查升级
     * 
     * @param dev
     */
    public void notifyDeviceCheckUpdate(final Device dev) {
        VLog.d(TAG, "notifyDeviceCheckUpdate");
        new VRunnable("start_check_device_udpate") {
            @Override
            public void vrun() {
                for (IDeviceUpdateListener listener : deviceUpdateListeners) {
                    try {
                        listener.checkDeviceUpdate(dev);
                    } catch (Exception e) {
                        VLog.e(DeviceService.this.TAG, e.getMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Order: firstListener, then each per-Context listener, then the DEVICE_CONNECTED or
     * DEVICE_DISCONNECTED message. One try surrounds both listener steps, so an exception stops
     * the remaining listeners, but the bus message is still sent.
     */
    public void notifyDevicStatusToHurry(Device dev, boolean isConnect) {
        try {
            if(firstListener != null){
                if (isConnect) {
                    firstListener.connected(dev);
                } else {
                    firstListener.disconnected(dev);
                }
            }
            for (IDeviceStateListener listener : updateListener.values()) {
                if (isConnect) {
                    listener.connected(dev);
                } else {
                    listener.disconnected(dev);
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, "notifyDevicStatusToHurry" + dev, e);
        }
        notifyMessage(isConnect ? GlobalMsgID.DEVICE_CONNECTED : GlobalMsgID.DEVICE_DISCONNECTED, dev);
    }

    /**
     * Each listener has its own try, so one failing listener does not stop the others.
     */
    public void notifyDevicStatusToOther(Device dev, boolean isConnect) {
        for (IDeviceStateListener listener : devStateListeners) {
            try {
                if (isConnect) {
                    listener.connected(dev);
                } else {
                    listener.disconnected(dev);
                }
            } catch (Exception e) {
                VLog.e(TAG, "notifyDevicStatusToOther isConnected: " + isConnect
                        + listener.getClass().getSimpleName() + "　status change dev:" + dev, e);
            }
        }
    }

    public void addUpdateListener(Context c, IDeviceStateListener dsl){
        updateListener.put(c,dsl);
    }

    public void removeUpdateListener(Context c){
        updateListener.remove(c);
    }


    /**
     * Null is ignored. Adding the same listener twice stores it twice, and each remove takes out
     * one copy.
     */
    public void registerDeviceStateListener(IDeviceStateListener listener) {
        if (null == listener) {
            return;
        }
        devStateListeners.add(listener);
    }

    public void registerDeviceUpdateListener(IDeviceUpdateListener listener) {
        if (null == listener) {
            return;
        }
        // Both add and remove hold this lock, so only one of them changes the list at a time.
        synchronized (deviceUpdateListenersLock) {
            deviceUpdateListeners.add(listener);
        }
    }

    public void unRegisterDeviceStateListener(IDeviceStateListener listener) {
        if (null == listener) {
            return;
        }
        devStateListeners.remove(listener);
    }

    public void unRegisterDeviceUpdateListener(IDeviceUpdateListener listener) {
        if (null == listener) {
            return;
        }
        synchronized (deviceUpdateListenersLock) {
            deviceUpdateListeners.remove(listener);
        }
    }

    /**
     * First device flagged isLastLogin in list order, or null.
     */
    public Device getLastLoginDev() {
        for (Device device : deviceList) {
            if (device.isLastLogin) {
                return device;
            }
        }
        return null;
    }

    public Device getCurConnectDev() {
        return curConnectDev;
    }

    /**
     * For an associated device it also records which member of the pair is active on the parent: a
     * parent stores itself, and a child stores itself on its parent. Passing null clears that
     * record on the previous device's group before the field is cleared. The new value, null
     * included, is always passed to phoneMgr.
     */
    public void setCurConnectDev(Device dev) {
        VLog.v(TAG,"setCurConnectDev dev = "+(dev!=null?dev.deviceName:"null"));
        if(dev!=null){
            if(dev.isAssociated()){
                if(dev.isAssociaParentSelf()){
                    dev.setCurConnectDev(dev);
                }else if(dev.isAssociaChildSelf() && dev.getParentDev() != null){
                    dev.getParentDev().setCurConnectDev(dev);
                }
            }
        }else{
            if(this.curConnectDev != null && this.curConnectDev.isAssociated()){
                if(this.curConnectDev.isAssociaParentSelf()){
                    this.curConnectDev.setCurConnectDev(null);
                }else if(this.curConnectDev.isAssociaChildSelf() && this.curConnectDev.getParentDev() != null){
                    this.curConnectDev.getParentDev().setCurConnectDev(null);
                }
            }
        }
        this.curConnectDev = dev;
        AppLib.getInstance().phoneMgr.setConnectDevice(dev);
    }

    public Device getCurFrontDev() {
        return curFrontDev;
    }

    public void setCurFrontDev(Device dev) {
        this.curFrontDev = dev;
    }

    /**
     * Only the first device with this BSSID is updated, in memory and in its database row.
     */
    public void updateFileNumByBssid(String bssid, int remoteFileNum) {
        for (Device dev : deviceList) {
            if (dev.bssid != null && dev.bssid.equals(bssid)) {
                dev.remoteFileNum = remoteFileNum;
                devDao.updateFileNumByBssid(bssid, remoteFileNum);
                break;
            }
        }
    }

    /**
     * Clears the current connection first when it is this device, which also clears the active
     * member on its pair. The device is then removed from the list by equals, and its rows are
     * deleted by BSSID.
     */
    public void deleteDevice(Device device) {
        // 这里并没有发消息给固件告诉固件 App 删除了该设备
        device.isConnected = false;
        if(curConnectDev != null){
            if(curConnectDev.equals(device)){
                setCurConnectDev(null);
            }
        }
        deviceList.remove(device);
        devDao.deleteDeviceByBSSID(device.bssid);
    }
    /**
     * Removes the rows by BSSID but does not change isConnected or the current connection, unlike
     * deleteDevice. printStack logs the calling stack.
     */
    public void deleteDevices(List<Device> devs) {
        LogcatUtils.printStack(TAG,"deleteDevices");
        // 这里并没有发消息给固件告诉固件 App 删除了该设备
        deviceList.removeAll(devs);
        for (Device device : devs) {
            devDao.deleteDeviceByBSSID(device.bssid);
        }
    }

    /**
     * Re-adding an existing device replaces the stored entry with the object passed in. The new
     * device copies the auto-download flags from config and becomes the only entry marked
     * isFirstAdded. For example, with [A, B(isFirstAdded)] and A2 equal to A, A is removed and its
     * row deleted, B's flag is cleared, A2 is appended and inserted, the list is re-sorted and
     * DEVICE_ADD_SUCCESS is posted.
     */
    public void addNewDevice(Device device) {
        device.isAutoDown = AppLib.getInstance().configMgr.config.isAutoDownFileOnWifi;
        device.isAutoDownImage = AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
        device.isAutoDownVideo = AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;

        boolean exit = false;
        for (Device dev : deviceList) {
            // exit is set by the first equal entry only; every other entry, including any later
            // equal copy, has its isFirstAdded flag cleared.
            if(!exit && dev.equals(device)){
                exit = true;
            } else {
                if(dev.isFirstAdded) {
                    dev.isFirstAdded = false;
                }
            }
        }
        if (exit) {
            deviceList.remove(device);
            devDao.deleteDeviceByBSSID(device.bssid);
        }
        device.isFirstAdded = true;
        deviceList.add(device);
        devDao.insert(device,true);
        doSortDevs(deviceList);
        notifyMessage(GlobalMsgID.DEVICE_ADD_SUCCESS, device);
    }

    /**
     * 设备上下线
     * 
     * @param dev
     */
    public void handleDevOnlineChange(final Device dev, boolean isNowOnline) {
        VLog.v(TAG, "handleDevOnlineChange->"+isNowOnline);
        if (dev.isOnLine == isNowOnline) {
            return;
        }
        dev.isOnLine = isNowOnline;
        if (isNowOnline) {
            if(dev.isPostCamDev()){
                RspMsg rsp = DevapiSender.getDeviceBaseinfoReardev(dev);
                devDao.update(dev);
                dev.isConnected = (rsp.faultNo == 0);
                notifyMessage(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, dev.getParentDev());
                AppLib.getInstance().liveMgr.queryPlaybackList(dev);
                return;
            }
            String model = dev.model;
            // A device with no model yet gets its router set up and its row saved before the
            // connect call.
            if(model == null || model.isEmpty()){
                DeviceRouterMgr.getInstance().initDeviceRouter(dev);
                devDao.update(dev);
            }
            DeviceRouterMgr.getInstance().connectDev(dev, dev.getParentDev().loginLevel, true, true, true);
        } else {
            if (dev.isConnected) {
                //后摄掉线
                dev.isConnected = false;
                dev.disConnected();
                devDao.update(dev);
                notifyMessage(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, dev.getParentDev());
                VLog.v(TAG, "后路断开1");
                // 如果是当前操作设备，切回前路
                if(dev.getCurOprDev() == dev){
                    dev.associatDevSwitchDev();
                    VLog.v(TAG, "后路断开2,切换前路");
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_POWEROFF_MSG, dev);
                }
            }
        }
    }

    /**
     * Parses the push's extend field as JSON with the keys deviceUuid, deviceBssid and flow. The
     * device is found through the three-pass lookup, and the flow value becomes both its alarm
     * threshold and its remaining traffic before the row is saved. A missing key or bad JSON is
     * logged and nothing changes; an unknown device is ignored.
     */
    public void hand4GAlarmMsg(VPushMsg vPushMsg){
        try {
            JSONObject jsonObject=new JSONObject(vPushMsg.extend);
            String deviceUuid = jsonObject.getString("deviceUuid");
            String deviceBssid = jsonObject.getString("deviceBssid");
            Device device = getDevByUuidAndBssid(deviceUuid, deviceBssid);
            if (device != null){
                double flowAlert = jsonObject.getDouble("flow");
                device.simCardParamInfo.dateAlarmThreashold = flowAlert;
                device.simCardParamInfo.dataRemainTraffic = flowAlert;
                AppLib.getInstance().devMgr.devDao.update(device);
            }
        }catch (Exception e){
            VLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 设备断开连接时，更新设备的连接状态和eye dog 状态为断开
     */
    public void deviceDisconnected() {
        // Does nothing when no device is connected.
        if (curConnectDev != null) {
            deviceDisconnected(curConnectDev);
        }
    }

    /**
     * 设备断开连接时，更新设备的连接状态和eye dog 状态为断开
     * 
     * @param dev
     */
    public void deviceDisconnected(Device dev) {
        // Clears the connection state of the device and of every associated device, posting a
        // message with each associated device's parent. It then clears the current connection when
        // it is this device, notifies both listener groups with false, stops its downloads, and
        // stops the playback timer when the active router is an NpdDeviceRouter.
        if (dev == null) {
            VLog.i(TAG, "the device is not exist.");
            return;
        }
        VLog.v(TAG, "disconnect deviceName："+dev.deviceName);
        dev.isOnArState = false;
        dev.isConnected = false;
        dev.eDogStatus = 0;
        dev.params.btnBattery = 0;
        dev.network = null;
        for(Device  di :dev.associationdevList){
            di.isConnected = false;
            di.eDogStatus = 0;
            di.isOnLine = false;
            di.params.btnBattery = 0;
            di.network = null;
            AppLib.getInstance().devMgr.notifyMessage(
                    265220, di.getParentDev());
        }
        VLog.v(TAG, "deviceDisconnected curConnectDev : " + (curConnectDev != null ? curConnectDev.deviceName : "null"));
        if (curConnectDev != null && curConnectDev.equals(dev)) {
            setCurConnectDev(null);
        }
        notifyDevicStatusToHurry(dev, false);
        notifyDevicStatusToOther(dev, false);
        AppLib.getInstance().localResMgr.downMgr.stop(dev);
        if(DeviceRouterMgr.getInstance().router instanceof NpdDeviceRouter) {
            ((NpdDeviceRouter) DeviceRouterMgr.getInstance().router).stopPlayBackTimer();
        }

    }

    /**
     * Downloads a parking-event picture from the device's IP address into the temp parkingalarm
     * folder on a background thread. The picture's path under that folder follows the relative
     * url. When the file is accepted, PARKING_LOCAL_PIC_DOWN_FINISH is posted with the local path.
     */
    public void downParkingEventPic(final Device dev, final String url) {
        if (dev == null) {
            VLog.e(TAG, "downParkingEventPic dev == null");
            return;
        }
        HttpDownloader httpDownloader = new HttpDownloader(true, 25);
        httpDownloader.bandwidthMode = 2;
        final String remoteUrl = "http://" + dev.ipAddrStr + "/" + url;
        final String localPath = StorageMgr.CACHE_PATH_TEMP + "/parkingalarm/" + url;
        final File localFile = new File(localPath);
        // A url that resolves outside the parkingalarm folder, such as "../../x", fails the check,
        // and nothing is downloaded.
        if (!isInsideDir(new File(StorageMgr.CACHE_PATH_TEMP + "/parkingalarm"), localFile)) {
            VLog.e(TAG, "downParkingEventPic invalid url: " + url);
            return;
        }
        DownloadProgressListener downloadProgressListener =
            new DownloadProgressListener() {
                long fileSize = 0;

                @Override
                public boolean isInterrupt() {
                    VLog.v(DeviceService.this.TAG, "isInterrupt remoteUrl = " + remoteUrl);
                    // Always false, so the download is never interrupted from here.
                    return false;
                }

                @Override
                public void onFinish(String result) {
                    VLog.v(DeviceService.this.TAG, "onFinish remoteUrl = " + remoteUrl + ", fileSize = " + fileSize);
                    // A size of under 1000 bytes, or a saved file whose length differs from the
                    // size reported at start, counts as failure and the file is deleted. For
                    // example, 54321 reported and 54321 written posts the finish message, while
                    // 800 reported deletes the file.
                    if (fileSize < 1000
                            || localFile.exists() && localFile.length() != fileSize) {
                        onDownError(null);
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                    } else {
                        DeviceService.this.notifyMessage(GlobalMsgID.PARKING_LOCAL_PIC_DOWN_FINISH, localPath);
                    }
                }

                @Override
                public void onStart(long fileSize) {
                    VLog.v(DeviceService.this.TAG, "onStart remoteUrl = " + remoteUrl);
                    // Keeps the size reported at start so onFinish can compare it with the saved
                    // file.
                    this.fileSize = fileSize;
                }

                @Override
                public void onDownError(TransportException rspMsg) {
                    VLog.v(DeviceService.this.TAG, "onDownError remoteUrl = " + remoteUrl);
                }

                @Override
                public void onStopped(String result) {
                    VLog.v(DeviceService.this.TAG, "onStopped remoteUrl = " + remoteUrl);
                }

                @Override
                public void onDownloadSize(long currentSize) {
                }
            };
        VRunnable runnable = new VRunnable("down_parking_") {
            @Override
            public void vrun() {
                try {
                    httpDownloader.downloadFile(remoteUrl, localFile, downloadProgressListener, false);
                } catch (Exception e) {
                    VLog.e(DeviceService.this.TAG, e);
                }
            }
        };
        runnable.start();

    }

    /**
     * Canonical paths resolve "." and "..", and adding the separator stops a sibling such as
     * "/c/parkingalarm2/a" from matching base "/c/parkingalarm". The folder itself does not count
     * as inside. An IOException gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public RspMsg clearDevParkingEventList(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Parking_CleanEventList, null);
    }

    public RspMsg getDevParkingEventList(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Parking_GetEventList, null);
    }

    /**
     * Queries the pair's master/slave role and front/back position, retrying once when the first
     * query fails. On success the role maps master to 1, slave to 2 and na to 0, and the position
     * maps forward to 1, backside to 2 and na to 0. The response returned is the last one
     * received.
     */
    public RspMsg getAssociatedRelationShip(Device dev){
        String[] query = new String[] { "wifi_relationship", "wifi_location" };
        JsonRspMsg rsp = generalQueryParams(dev, query);
        if(rsp.faultNo != 0){
            rsp = generalQueryParams(dev, query);
        }
        if(rsp.faultNo == 0){
            JSONObject json = rsp.jsonRstData;
            json = JsonUtils.unpackGeneralRes2Comm(json);
            dev.params.relationShip = JsonUtils.turnString2Int(json,"wifi_relationship",
                    new String[] { "master", "slave", "na"},
                    new int[] { 1, 2, 0 });
            dev.params.layAside = JsonUtils.turnString2Int(json,"wifi_location",
                    new String[] {"forward", "backside",
                            "na" },
                    new int[] { 1, 2, 0 });
            // The queried device is the front by default, which also covers the na position; a
            // backside device makes its slave the front when one exists.
            setCurFrontDev(dev);
            if(1 == dev.params.layAside){
                setCurFrontDev(dev);
            }else if(2 == dev.params.layAside){
                if(dev.getSlaveDev() != null)setCurFrontDev(dev.getSlaveDev());
            }
            VLog.d(TAG,"after query curFrontDev:"+curFrontDev.toString());
        }
        return rsp;

    }

    /**
     * Returns null without sending when the model has no data network, so callers must handle
     * null.
     */
    public RspMsg get4gCameraWorkingStatus(Device dev) {
        if (!VerConstant.isSuportDataNet(dev.model)) {
            return null;
        }
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_4G_CameraStatus, null);
    }

    public RspMsg pauseSimCardState(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Sim_SetSimcardPause, null);
    }

    public RspMsg awsS3AuthSet(Device dev, S3AuthInfo s3AuthInfo) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_bucket_SetS3Authinfo, s3AuthInfo);
    }

    public RspMsg awsS3AuthGet(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_bucket_GetS3Authinfo, null);
    }

    public RspMsg getSimCardState(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Sim_GetSimcardState, null);
    }

    public RspMsg getNetDataInfo(Device dev) {
        // null means the model has no data network and no command was sent.
        if (!VerConstant.isSuportDataNet(dev.model)) {
            return null;
        }
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Sim_GetNetdataInfo, null);
    }

    public RspMsg getSimCardFlow(Device dev) {
        // null means the model has no data network and no command was sent.
        if (!VerConstant.isSuportDataNet(dev.model)) {
            return null;
        }
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Sim_GetSimcardFlowinfo, null);
    }

    public RspMsg getWifiCapacity(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Wifi_NetworkCapacity, null);
    }

    public RspMsg getWifiNetWorkInfo(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Wifi_NetworkInfo, null);
    }

    public RspMsg queryGpsAndGsensorRefresh(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Track_Gps_GetRefreshHz, null);
    }

    public RspMsg queryVodStatusInfo(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Zhibo_GetZhiboStatusInfo, null);
    }

    /**
     * 请求停止现场直播
     */
    public RspMsg stopTopvdnLive(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Zhibo_StopZhiboAction, null);
    }

    /**
     * 响应多方通信的观众请求接口
     */
    public RspMsg responeCallRequest(Device dev, String content) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Zhibo_ReplyUserViewsRequest, content);
    }

    /**
     * Sends the pair as a JSON object with the keys "key" and "value" without waiting for a reply;
     * a JSON error is only logged.
     */
    public void ctrlState(Device dev, String key, String value) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("value", value);
            RemoteOptor.asyncSendCtrlCmd(dev, AbsApi.API_CtrlState, json);
        } catch (JSONException e) {
            VLog.v(TAG, e.toString());
        }
    }

    /**
     * Re-establishes a session and logon after a timeout. Without ignoreFound it first returns -1
     * when the device is null or the phone is not connected to it. ignoreFound also turns off the
     * failure notifications and the resource, update and wifi-info steps at the end. A rear camera
     * only reloads base info and playback and returns 0. Otherwise a non-zero code is returned
     * from logon or base info, and 0 after all steps.
     */
    public int reAuthOnSessionTimeOut(Device dev, final int loginLevel, boolean ignoreFound) {
        if (!ignoreFound) {
            WifiHandler wifiHandler = AppLib.getInstance().phoneMgr.netMgr.wifiHandler;
            if (dev == null || !wifiHandler.isConnected(dev)) {
                return -1;
            }
        }

        dev.loginLevel = loginLevel;
        if (dev.isPostCamDev()) {
            DevapiSender.getDeviceBaseinfoReardev(dev);
            AppLib.getInstance().liveMgr.queryPlaybackList(dev);
            return 0;
        } else {

            IOVWifiUtils.getThirdPartyWifi(dev);
            // 获取 session，相关信息放到 dev 对象中
            RspMsg rsp = DevapiSender.obtainSession(dev);
            // A session failure is only logged; logon is still attempted and decides the outcome.
            if (rsp.faultNo != 0) {
                VLog.v(TAG, "get session failed.");
            }

            // 获取 session 之后认证
            rsp = DevapiSender.logon(dev);
            if (rsp.faultNo != 0) {
                VLog.v(TAG, "authentication dev failed.");
                // 设备认证失败，通知 UI
                if (!ignoreFound) {
                    notifyMessage(GlobalMsgID.DEVICE_LOGON_FAILED, dev);
                }
                return rsp.faultNo;
            }

            if(IOVWifiUtils.isSsidStartsWithIOV(dev)){
                //获取鉴权信息
                getDevieAuthQuery(dev);
                AppLib.getInstance().devMgr.devDao.update(dev);
            }

            // 创建一个新的 res 统计信息对象
            dev.resStatis = new RemoteResStatis();
            int code = getDevBaseInfo(dev);
            if (code != 0) {
                VLog.e(TAG, "get device base info failed.");
                if (!ignoreFound) {
                    notifyMessage(GlobalMsgID.DEVICE_LOGON_FAILED, dev);
                }
                return code;
            }
            AppLib.getInstance().liveMgr.queryPlaybackList(dev);
            // For an associated main device the rear playback list is also requested from its
            // slave.
            if(dev.isAssociated()&&!dev.isPostCamDev()){
                RemoteOptor.synSendCtrlCmd(dev.getSlaveDev(),AbsApi.Album_Playback_FileListReardev, null);
            }

            DevapiSender.getMediaRecordStatus(dev);//录像状态
            if(!ignoreFound) {
                AppLib.getInstance().localResMgr.connected(dev);
                AppLib.getInstance().updateMgr.connected(dev);
                getWifiNetWorkInfo(dev);
            }
            if(!VerConstant.isLiteOsPlatform(dev)){
                AppLib.getInstance().trackMgr.queryTrackTarList();
            }
        }
        return 0;
    }

    /**
     * Time is pushed to the device before base info is read, then the SIM state is queried. If the
     * device is not valid afterwards, DEV_LEGAL_ERR replaces the base-info fault code and is also
     * stored in dev.uCode.
     */
    public int getDevBaseInfo(Device dev) {
        synDateTime2Device(dev);
        RspMsg rsp = DevapiSender.getDeviceBaseinfo(dev);
        getSimCardState(dev);// 获取sim卡状态
        if (!dev.isValid()) {
            VLog.e(TAG, "isValid device:" + dev.toString());
            dev.uCode = UCode.DEV_LEGAL_ERR;
            rsp.faultNo = UCode.DEV_LEGAL_ERR;
            return UCode.DEV_LEGAL_ERR;
        }
        return rsp.faultNo;
    }
    /**
     * 固件是否最后一次连接当前热点
     * @param dev
     */
    public boolean queryDeviceBindHotspot(Device dev){
        // true unless a successful JSON reply carries a status of 0; a missing status field, an
        // error reply or a parse error all give true.
        RspMsg msg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GET_CARPADBIND, null);
        boolean carPadBindState = true;//默认为同一个WIFI
        if(msg.faultNo == 0 && msg instanceof JsonRspMsg){
            try {
                JSONObject obj = ((JsonRspMsg) msg).jsonRstData;
                if(obj.has("status")){
                    carPadBindState = obj.getInt("status") != 0;
                }
            }catch (Exception e){
                VLog.e(TAG,"queryDeviceBindHotspot", e);
            }
        }
        return carPadBindState;
    }

    /**
     * The response is not read here.
     */
    public void queryDeviceRunTime(final Device dev) {
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_QUERY_RUN_TIME, null);
    }

    /**
     * 行车信息查询
     *
     * @param dev
     */
    public void queryDeviceTrackInfo(final Device dev){
        // Skipped for null and LiteOS-platform devices. On success the device's current total
        // time, mileage and average speed are saved under its BSSID.
        if (dev == null||VerConstant.isLiteOsPlatform(dev)) {
            return;
        }
        RspMsg msg=RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_QUERY_TrackInfo, null);
        if(msg.faultNo == 0){
            devDao.updateTrackInfoByBssid(dev.bssid, dev.totalTime, dev.totalMileage, dev.avgSpeed);
        }
    }

    public RspMsg isConnectACC(final Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GET_CONNECT_ACC_STATUS, null);
    }

    /**
     * 获取主摄像头和从摄像头
     */
    private List<Device> getDoubleDevs(){
        // Connected device first, then its associated devices; this needs curConnectDev to be set
        // and to have an association list.
        List<Device> devs = new ArrayList<>();
        devs.add(curConnectDev);
        devs.addAll(curConnectDev.associationdevList);
        return devs;
    }


    /**
     * 发送查询参数
     * @param device
     */
    public void queryBaseParams(Device device){
        // Only devices with devApiType 0 are queried. On success the strings map to ints: image
        // quality high, middle, low to 0, 1, 2; video download mode na, single, cut to 0, 1, 2;
        // tar mode na, single, tgz, privateformat to 0 to 3.
        if (device.devApiType == 0) {

            String[] query1 = new String[] {
                    "image_quality", "video_download_mode",
                    "tar_download_mode", "video_codec",
                    "record_resolution", "event_before_time",
                    "event_after_time", "wdr_enable",
                    "mic_switch", "display_mode",
                    "supportOneKeyReport", "supportCloudAlbum",
                    "auto_upload","api_state_report",
                    "ips_mgr_switch","ai_algorithm_sensitivity",
                    "adas_type","start_sound_switch",
                    "osd_switch", "parking_opt",
                    "parking_duratin_opt", "4g_hotspot_switch",
                    "support_4gnet_test",
                    "gsensor_mode_100level","gsensor_mode_parking_100level"};
            JsonRspMsg msg = generalQueryParams(device, query1);

            if (msg.faultNo == 0) {
                JSONObject json = msg.jsonRstData;
                json = JsonUtils.unpackGeneralRes2Comm(json);
                VLog.v(TAG, "queryBaseParams" + json.toString());

                DeviceParamInfo params = device.params;
                params.graphicQC = JsonUtils.turnString2Int(json,"image_quality",
                        new String[] { "high", "middle", "low" },
                        new int[] { 0, 1, 2 });
                params.video_download_mode = JsonUtils.turnString2Int(json,"video_download_mode",
                        new String[] { "na","single", "cut" },
                        new int[] { 0, 1, 2, });
                params.tar_download_mode = JsonUtils.turnString2Int(json,"tar_download_mode",
                        new String[] {"na", "single", "tgz" , "privateformat"},
                        new int[] {0, 1, 2 , 3});
                device.supportOneKeyReport = JsonUtils.turnString2Int(json, "supportOneKeyReport",
                        new String[]{"0","1","2"}, new int[]{ 0, 1, 2 });
                // auto_upload is read only when present, so an absent key keeps the previous
                // cloudAlbumMode.
                if(!json.isNull("auto_upload")){//云相册开关
                 params.cloudAlbumMode = JsonUtils.turnString2Int(json,"auto_upload",
                        new String[] {"na", "on", "off"}, new int[]{0,1,2});
                }
                // Mode 0 sets supportCloudAlbum to 2 unless it is already 1; any other mode sets
                // it to 1. For example, "off" maps to 2, which gives supportCloudAlbum 1.
                if(params.cloudAlbumMode == 0){
                    if(device.supportCloudAlbum != 1){
                        device.supportCloudAlbum = 2;
                    }
                }else{
                    device.supportCloudAlbum = 1;
                }
                params.setQueryQuality(json.optString("record_resolution"));
                params.eventBefore = json.optInt("event_before_time");
                params.eventAfter = json.optInt("event_after_time");
                params.displayMode = json.optInt("display_mode");
                params.videoOsd = JsonUtils.turnString2Int(json,"osd_switch",
                        new String[] { "na", "on", "off"},
                        new int[] { 0, 1, 2 });
                // -1 is stored when the G-sensor level key is absent.
                params.gSensor100Level = json.optInt("gsensor_mode_100level", -1);
                params.gSensorParking100Level = json.optInt("gsensor_mode_parking_100level", -1);
                VLog.v(TAG, "queryBaseParams:" + json.toString());
            }
        }
    }

    /**
     * Always returns a JsonRspMsg. A non-JSON reply is copied into one with an empty JSON object,
     * so callers can read jsonRstData without a null check and go by faultNo.
     */
    public JsonRspMsg generalQueryParams(Device dev, String[] strParams){
        RspMsg result = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GENERAL_QUERY_PARAM, strParams);
        JsonRspMsg jsonRsp;
        if (result instanceof JsonRspMsg) {
            jsonRsp = (JsonRspMsg) result;
        } else {
            jsonRsp = new JsonRspMsg();
            jsonRsp.cusObj = result.cusObj;
            jsonRsp.dataStr = result.dataStr;
            jsonRsp.device = result.device;
            jsonRsp.faultNo = result.faultNo;
            jsonRsp.jsonRstData = new JSONObject();
        }
        final JsonRspMsg rspMsg = jsonRsp;
        // The task's background step unpacks the response and passes it to statisticDeviceSetting
        // when the unpacked object is not null.
        new VTask<Object, Integer>() {
            @Override
            protected Integer doBackground(Object obj) {
                JSONObject json = rspMsg.jsonRstData;
                json = JsonUtils.unpackGeneralRes2Comm(json);
                if (json != null) {
                    statisticDeviceSetting(json);
                }
                return null;
            }

            @Override
            protected void doPost(Integer result) {

            }
        };
        return jsonRsp;
    }

    public RspMsg generalSaveParams(Device dev, GeneralParam params){
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GENERAL_SAVE_PARAM, params);
    }

    /**
     * Turns queried settings into statistic entries and hands them to the statistic service. Every
     * entry is recorded under the connected device's UUID, and nothing is recorded when there is
     * no connected device or it has no UUID. -1000 marks an absent integer setting and skips it.
     */
    private void statisticDeviceSetting(JSONObject json){
        if(curConnectDev == null || StringUtils.isEmpty(curConnectDev.devUuid)){
            VLog.e(TAG,"statisticDeviceSetting curConnectDev == null || StringUtils.isEmpty(curConnectDev.devUuid) return");
            return;
        }
        StatisticService statisticMgr = AppLib.getInstance().statisticMgr;
        List<StatisticStatusInfo> statusInfoList = new ArrayList<StatisticStatusInfo>();
        String devUuid = curConnectDev.devUuid;
        String micSwitch = json.optString("mic_switch");
        if(!StringUtils.isEmpty(micSwitch)){
            StatisticStatusInfo statusInfo = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_RECORDING_SESSION,devUuid,statisticMgr.getConfigValue(micSwitch));
            statusInfoList.add(statusInfo);
        }
        //驻车
        int parkingTime = statisticMgr.getParkingMonitoringTime(json,"parking_power_mgr");
        if(parkingTime != -1000){
            StatisticStatusInfo statusInfo = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_PARKING_MONITORING,devUuid,""+parkingTime);
            statusInfoList.add(statusInfo);
        }
        //拍照屏幕显示模式
        int displayMode = json.optInt("display_mode",-1000);
        // 0 records full screen, 1 records blue cinema, and any other value records that the
        // setting is not supported.
        if(displayMode != -1000){
            StatisticConstant.STATUS_DISPLAY_MODE modeEnum = StatisticConstant.STATUS_DISPLAY_MODE.NOT_SUPPORT_SETTING;
            if(0 == displayMode){
                modeEnum = StatisticConstant.STATUS_DISPLAY_MODE.FULL_SCREEN;
            }else if(1 == displayMode){
                modeEnum = StatisticConstant.STATUS_DISPLAY_MODE.BLUE_CINEMA;
            }
            StatisticStatusInfo statusInfo = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_PHOTOGRAPHY_MODE,devUuid,modeEnum.value);
            statusInfoList.add(statusInfo);
        }
        //开机提示音
        String startSound = json.optString("start_sound_switch");
        if(!StringUtils.isEmpty(startSound)){
            StatisticStatusInfo statusInfo = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_BOOTPROMPT_TONE,devUuid,statisticMgr.getConfigValue(startSound));
            statusInfoList.add(statusInfo);
        }
        //OSD
        String oSDSwitchValue = json.optString("osd_switch");
        if(!StringUtils.isEmpty(oSDSwitchValue)){
            StatisticStatusInfo statusInfo = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_TIME_WATERMARK,devUuid,statisticMgr.getConfigValue(oSDSwitchValue));
            statusInfoList.add(statusInfo);
        }
        int eventBeforeValue = json.optInt("event_before_time",-1000);//事件前时长
        int eventAfterValue = json.optInt("event_after_time",-1000);//事件后时长
        //事件前后时长
        if(eventBeforeValue != -1000 && eventAfterValue != -1000){
            //碰撞相关视频有两个状态（关-时长为0；开-时长大于0），只有当开关打开的情况下对时长进行统计
            if(eventBeforeValue == 0 && eventAfterValue == 0){
                StatisticStatusInfo statusInfo = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_CAMERA_RELATED_VIDEO,devUuid,StatisticConstant.STATUS_ON_OFF.OFF.value);
                statusInfoList.add(statusInfo);
            }else{
                StatisticStatusInfo statusInfo = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_CAMERA_RELATED_VIDEO,devUuid,StatisticConstant.STATUS_ON_OFF.ON.value);
                statusInfoList.add(statusInfo);
                StatisticStatusInfo statusInfo_time = new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_CAMERA_RELATED_TIME,devUuid,""+(eventBeforeValue+eventAfterValue));
                statusInfoList.add(statusInfo_time);
            }
        }
        // The list is handed over even when no setting produced an entry.
        AppLib.getInstance().statisticMgr.addStatisticEventList(statusInfoList);

    }

    /**
     * Sends a reboot to each device in order and ignores the results, so it always returns true.
     */
    private boolean setDeviceReboot(List<Device> devs){
        for(Device dev:devs){
            DevapiSender.setDeviceReboot(dev);
        }
        return true;
    }


    /**
     * Saves the app's current speed-unit index to the device as osd_speedUnit; the result is only
     * logged.
     */
    public void synUnit2Device(Device dev) {
        GeneralParam params = new GeneralParam();
        params.intParam.put("osd_speedUnit", GlobalConfig.getIndexMetric());

        if (generalSaveParams(dev, params).faultNo != 0) {
            VLog.v(TAG, "synUnit to device fail.");
        } else {
            VLog.v(TAG, "synUnit to device success.");
        }
    }

    public void synDateTime2Device(Device dev) {
        DevapiSender.setDeviceDatetime(dev);
    }

    /**
     * true only when the device accepts the update command with faultNo 0.
     */
    public boolean sendUpdateCmd(Device dev) {
        RspMsg msg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_SEND_UPDATE_CMD, null);
        return msg.faultNo == 0;
    }

    /**
     * 发送固件md5校验码给设备
     *
     * @param rearDevUpdateInfo
     *            是否发送的是部分固件包校验码
     */
    public RspMsg sendUpdateFileMD5Code(Device dev, UpdateInfo updateInfo, boolean rearDevUpdateInfo) {
        Map<String, String> paramMap = new HashMap<>();
        if (rearDevUpdateInfo) {
            paramMap.put("filename", FileUtils.getFileName(updateInfo.localPartFilePath));
            paramMap.put("md5", updateInfo.md5PartCode);
        } else {
            paramMap.put("filename", FileUtils.getFileName(updateInfo.localFilePath));
            paramMap.put("md5", updateInfo.md5Code);
        }

        RspMsg msg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_SEND_MD5_CODE, paramMap);
        VLog.v(TAG, "sendUpdateFileMD5Code. faultNo: " + msg.faultNo);
        return msg;
    }

    /**
     * Applies the stored front choice, then the stored main choice, then reboots both cameras. The
     * reboot is sent only after both saves succeed. A missing stored choice or a failed save
     * returns false at that step.
     */
    public boolean setM6PRelationAndLocationReboot(){
        List<Device> devs = getDoubleDevs();
        Set<String> position = (Set<String>) VParams.getParam("associated_device_front_tagset", new HashSet<String>());
        Device frontDevice = getDeviceFromSets(devs, position);
        Set<String> relation = (Set<String>) VParams.getParam("associated_device_main_tagset", new HashSet<String>());
        Device mainDevice = getDeviceFromSets(devs, relation);
        if(!setDeviceLocation(devs, frontDevice)){
            return false;
        }
        if(!setDevicerRelationship(devs, mainDevice)){
            return false;
        }
        if(!setDeviceReboot(devs)){
            return false;
        }
        return true;
    }

    /**
     * When every camera in the pair is of the model checked here, the pair counts as reset if any
     * camera has both position and role 0 (na). Otherwise any camera with position 0 is enough.
     */
    public boolean checkDeviceIsReset(){
        List<Device> devs = getDoubleDevs();

        boolean isAllM6p = judgeDevsIsAllType("BelteTix M6Plus", devs);
        VLog.i(TAG, "isAllM6p:"+isAllM6p);
        if(isAllM6p){
            for(Device dev:devs){
                DeviceParamInfo params = dev.params;
                if(params.layAside == 0 && params.relationShip == 0){
                    return true;
                }
            }
        }else {
            for(Device dev:devs){
                DeviceParamInfo params = dev.params;
                if(params.layAside == 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing when no front choice is stored for the current pair. For pairs of the checked
     * model it posts DEVICE_SET_MASTER_NEED_REBOOT when the stored main camera is not the
     * connected one. Other pairs have the stored position pushed to both cameras straight away.
     */
    public void checkFrontandRelationship(){
        VLog.d(TAG,"checkFrontandRelationship");
        Set<String> position = (Set<String>) VParams.getParam("associated_device_front_tagset", new HashSet<String>());
        List<Device> devs = getDoubleDevs();
        final Device frontDevice = getDeviceFromSets(devs, position);
        if(frontDevice == null){
            return;
        }
        VLog.v(TAG,frontDevice.model + "  frontDevice.bssid:"+frontDevice.bssid);
        if(judgeDevsIsAllType("BelteTix M6Plus", devs)){
            Set<String> relation = (Set<String>) VParams.getParam("associated_device_main_tagset", new HashSet<String>());
            Device mainDevice = getDeviceFromSets(devs, relation);
            if(mainDevice == null){
                return;
            }
            if(!curConnectDev.bssid.equals(mainDevice.bssid)){
                notifyMessage(GlobalMsgID.DEVICE_SET_MASTER_NEED_REBOOT,null);
            }
        }else{
            VLog.d(TAG,"setDeviceLocation");
            setDeviceLocation(devs, frontDevice);
        }
    }

    /**
     * Compares the normalised model name of each device with type; an empty list gives true.
     */
    public boolean judgeDevsIsAllType(String type,List<Device> devs){
        for(Device dev:devs){
            if(!type.equals(VerConstant.modeMatchMethod(dev.model))){
                return false;
            }
        }
        return true;
    }

    /**
     * Tag-set entries are "bssid/bssid" pairs built from the connected device and its first
     * associated device, in either order. The part before "/" names the device to return. For
     * example, with connected "aa" and associated "bb", the entry "bb/aa" returns the device with
     * BSSID "bb". When both orders are present, the one starting with the connected device wins;
     * no entry gives null.
     */
    public Device getDeviceFromSets(List<Device> devs,Set<String> position){
        String attachbssid = curConnectDev.bssid+"/"+curConnectDev.associationdevList.get(0).bssid;
        String mainbssid = curConnectDev.associationdevList.get(0).bssid+"/"+curConnectDev.bssid;
        if(!position.contains(attachbssid) && !position.contains(mainbssid)){
            return null;
        }else if(position.contains(attachbssid)){
        }else if(position.contains(mainbssid)){
            attachbssid = mainbssid;
        }
        String position_bssid = attachbssid.substring(0, attachbssid.indexOf("/"));
        Device returnDevice = null;
        for(Device dev:devs){
              if(dev.bssid.equals(position_bssid)){
                  returnDevice = dev;
                  break;
              }
          }
        return returnDevice;
    }

    /**
     * 设置双摄像头的主从关系
     * @param devs
     * @param dev
     * @return
     */
    public boolean setDevicerRelationship(List<Device> devs, Device dev){
        if(dev==null || devs == null || devs.size() == 0){
            return false;
        }
        for(Device double_dev:devs){
            String relationship = "slave";
            if(dev.equals(double_dev)){
                relationship = "master";
            }
            RspMsg rsp = setAssMianOrAttachCarmera(double_dev,relationship);
            if (rsp.faultNo != 0) {
                return false;
            }
        }
        // The main camera's BSSID joins the main tag set that the pair's setup reads back.
        Set<String> relation = (Set<String>) VParams.getParam("associated_device_main_tagset", null);
        if (relation == null) {
            relation = new HashSet<String>();
        }
        relation.add(dev.bssid);
        VLog.v(TAG, "sets:" + relation.toString());
        VParams.putParam("associated_device_main_tagset", relation);
        return true;
    }

    public RspMsg setAssMianOrAttachCarmera(Device dev, String relationType){
        GeneralParam params = new GeneralParam();
        params.strParam.put("wifi_relationship", relationType);
        return generalSaveParams(dev, params);
    }

    /**
     * 设置双摄像头的前后位置
     * @return
     */
    public boolean setDeviceLocation(List<Device> devs, Device dev){
        if(dev==null || devs == null || devs.size() == 0){
            return false;
        }
        for(Device double_dev:devs){
            String location = "backside";
            if(dev.equals(double_dev)){
                location = "forward";
            }
            RspMsg rsp = setAssFrontOrBackCarmera(double_dev,location);
            if (rsp.faultNo != 0) {
                return false;
            }
        }
        setCurFrontDev(dev);
        return true;
    }

    public RspMsg setAssFrontOrBackCarmera(Device dev, String relationType){
        GeneralParam params = new GeneralParam();
        params.strParam.put("wifi_location", relationType);
        return generalSaveParams(dev, params);
    }

    /**
     * true only when the device accepts the unbind command.
     */
    public boolean releaseAssCarmera(Device dev){
        VLog.d(TAG,"releaseAssCarmera:dev:"+dev.toString());
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Wifi_NetworkUnbind,null);
        return (rsp.faultNo == 0);
    }

    /**
     * false only for a null device; every non-null device is allowed.
     */
    public boolean isAllowLoginAuth(Device dev){
        boolean isAllowDo = true;
        if(dev == null){
            isAllowDo = false;
            return isAllowDo;
        }

        return isAllowDo;
    }

    /**
     * The device's capacity is read first; then the app's stream choice is sent back. Either
     * failure gives false.
     */
    public boolean deviceCapNegotiation(Device dev) {
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Media_Video_GetCapacity, null);
        if (rsp.faultNo != 0) {
            return false;
        }
        DeviceCap cap = getAppCap(dev);
        rsp = DevapiSender.setDeviceCapacity(dev, cap);
        if (rsp.faultNo != 0) {
            VLog.w(TAG, "set capacity failed:" + cap.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns the device's own capacity object after setting curStreamType to 0, so the change
     * stays on the device.
     */
    private DeviceCap getAppCap(Device dev) {
        DeviceCap cap = dev.capacity;
        cap.curStreamType = 0;
        return cap;
    }

    /**
     * "[1,2]" gives {1, 2} and "[]" gives an empty array. Any parse error or non-integer element
     * is logged and gives null.
     */
    public static int[] parseJSONArray2IntArray(String result) {
        try {
            JSONArray jArry = new JSONArray(result);
            int ret[] = new int[jArry.length()];
            for (int i = 0; i < jArry.length(); i++) {
                ret[i] = jArry.getInt(i);
            }
            return ret;
        } catch (Throwable e) {
            VLog.e("DeviceService", "parseJSONArray2StringList occur error", e);
        }
        return null;
    }

    /**
     * Returns the command's faultNo.
     */
    public int getRouterStatus(Device dev) {
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Router_GetAuthStatus, null);
        return rsp.faultNo;
    }

    /*
    设置热点帐号密码
    @param dev
     */
    public int setRouterAuth(Device dev, WifiHandler.VWifi wifi) {
        // Sends the given network to the device and returns its faultNo.
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Router_SetAuthInfo,wifi);
        return rsp.faultNo;
    }

    public RspMsg setSimCardState(Device dev) {
        // null means the model has no data network and no command was sent.
        if (!VerConstant.isSuportDataNet(dev.model)) {
            return null;
        }
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Smart_Sim_SetSimcardState, null);
    }

    /**
     * Finds the 4G device holding this SIM: a connected one wins at once; otherwise the one with
     * the latest lastAccessDate. Its SIM fields are copied into simInfo only when that device is
     * connected or simInfo is null, in which case a new object is created. For example, two
     * offline matches dated 100 and 200 choose the second, and a non-null simInfo comes back
     * unchanged.
     */
    public SimBaseinfo updateSimStatusFromDevice(SimBaseinfo simInfo, String iccid) {
        Device simBind = null;
        for (Device dev : deviceList) {
            if(dev.isSupport4G() && !StringUtils.isEmpty(iccid) &&  iccid.equals(dev.simCardParamInfo.simCcid)) {
                if(dev.isConnected) {
                    simBind = dev;
                    break;
                }
                else if(simBind == null||dev.lastAccessDate > simBind.lastAccessDate){
                    simBind = dev;
                }
            }
        }
        if(simBind == null) return simInfo;
        if(simBind.isConnected||simInfo == null) {
            SimCardParamInfo simCardParamInfo = simBind.simCardParamInfo;
            simInfo = simInfo == null?new SimBaseinfo():simInfo;
            simInfo.flag = simCardParamInfo.assistantflag;
            simInfo.activated_date = simCardParamInfo.lastModifyDate;
            simInfo.category = simCardParamInfo.simCardType;
            simInfo.expiryDate = simCardParamInfo.expiryDate;
            simInfo.totalFlow = simCardParamInfo.dataTotalTraffic;
            simInfo.usedFlow = simCardParamInfo.dataUsedTraffic;
            simInfo.remainFlow = simCardParamInfo.dataRemainTraffic;
            simInfo.usedMonth = simCardParamInfo.dataUsedThisMonth;
            simInfo.planStatus = simCardParamInfo.planStatus;
        }
        return simInfo;
    }

    /**
     * Copies the server's SIM fields into every 4G device holding this ICCID and saves each row.
     * It returns the match with the latest lastAccessDate, and on equal dates the earlier one in
     * the list.
     */
    public Device updateSimStatusFromServer(SimBaseinfo simInfo) {
        Device simBind = null;
        for (Device dev : deviceList) {
            if(dev.isSupport4G() && simInfo.iccid.equals(dev.simCardParamInfo.simCcid)) {
                SimCardParamInfo simCardParamInfo = dev.simCardParamInfo;
                simCardParamInfo.lifeState = simInfo.status;
                simCardParamInfo.assistantflag = simInfo.flag;
                simCardParamInfo.lastModifyDate = simInfo.activated_date;
                simCardParamInfo.simCardType = simInfo.category;
                simCardParamInfo.expiryDate = simInfo.expiryDate;
                simCardParamInfo.dataTotalTraffic = simInfo.totalFlow;
                simCardParamInfo.dataUsedTraffic = simInfo.usedFlow;
                simCardParamInfo.dataRemainTraffic = simInfo.remainFlow;
                simCardParamInfo.dataUsedThisMonth = simInfo.usedMonth;
                simCardParamInfo.planStatus = simInfo.planStatus;
                if(simBind == null||dev.lastAccessDate > simBind.lastAccessDate){
                    simBind = dev;
                }
                devDao.update(dev);
            }
        }
        return simBind;
    }

    public boolean setSuperDownloadEnable(Device dev, boolean enable) {
        RspMsg msg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_SUPER_DOWNLOAD,
                enable);
        return msg.faultNo != 0;
    }

    /** 设置文件高速传输功能是否开启，并返回设备响应信息  */
    public RspMsg setSuperDownloadEnable4RspMsg(Device dev, boolean enable) {
        RspMsg rspMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_SUPER_DOWNLOAD,
                enable);

        return rspMsg;
    }
    /**
     * true when any device in the list has isSupportGps set.
     */
    public boolean isSupportGps() {
        for (Device dev : deviceList) {
            if (dev.isSupportGps) {
                return true;
            }
        }
        return false;
    }

}
