/*
 * Keeps the logged-in user's device list in step with a cloud server over HTTP with JSON bodies:
 * it pulls the bound devices into Device objects, pushes local devices, and deletes devices by
 * uuid. Each request needs a user from getUser() and sends getCookie() as the Cookie header. The
 * injected LocalSaveUserOptBeanDao holds per-user bind times and pending-delete records. Pull and
 * push save bind info, a successful pull or delete clears pending deletes, and a failed deferred
 * delete inserts them. After a pull, handleX2PDevRalationship links each listed model to its
 * rear-camera entry.
 */
package com.bririrex.app.sdk.bz.devnet.dao;

import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.api.ServerApi;
import com.bririrex.app.sdk.bz.devnet.api.ServerRst;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.model.device.TerminalDevice;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.vod.db.LocalSaveUserOptBeanDao;
import com.bririrex.app.sdk.bz.vod.model.LocalSaveUserOptBean;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 和服务器云端设备资源相关信息同步
 */
public class ClouddevDao extends AbsSrvDao{

    private static final String TAG = "ClouddevDao";
    /**
     * Store for bind times and pending deletions, keyed by device uuid and server user id;
     * pullDevices and deleteDevices both write through it, so it must be non-null for them.
     */
    LocalSaveUserOptBeanDao localSaveUserOptBeanDao;
    public ClouddevDao(LocalSaveUserOptBeanDao localSaveUserOptBeanDao) {
        this.localSaveUserOptBeanDao=localSaveUserOptBeanDao;
    }


    /**
     * 删除多个设备记录
     * 
     * @param saveDeferSyncFlag
     * @param devices
     */
    public boolean deleteDevices(boolean saveDeferSyncFlag,
            Collection<Device> devices) {
        // Collects the uuids in iteration order, keeping duplicates, and delegates to the
        // uuid-list overload so both forms share one request path.
        ArrayList<String> uuidList = new ArrayList<String>();
        for (Device d : devices) {
            uuidList.add(d.devUuid);
        }
        return deleteDevices( saveDeferSyncFlag,uuidList);
    }

    //X2Pro 系列的前后摄像头设备关联到同一个设备
    public void handleX2PDevRalationship(List<Device> devices){
        // Pairs each listed front device with the first device whose ssid is the front ssid plus
        // "_ddp_rear"; for example, front "CAM1" links to rear "CAM1_ddp_rear". The search runs
        // over the whole list, so the cost is quadratic in its size.
        for(int i=0; i< devices.size(); i++){
            Device dvc = devices.get(i);
            // The model must be non-null or equals throws; it matches either an exact name or a
            // prefix returned by VerConstant.modeMatchMethod.
            if(!dvc.model.equals("BelteTix X2Pro") && !dvc.model.equals("BelteTix X2Pro_Overseas") && !dvc.model.equals("BelteTix S801") 
                    && !dvc.model.equals("BelteTix X2SPro_V2") && !dvc.model.equals("BelteTix S800") && !dvc.model.equals("BelteTix X2Pro_V2")
                    && !dvc.model.startsWith(VerConstant.modeMatchMethod("BelteTix DVR_D400"))
                    && !dvc.model.startsWith(VerConstant.modeMatchMethod("BelteTix DVR_G400"))
                    && !dvc.model.startsWith(VerConstant.modeMatchMethod("BelteTix DVR_H400"))
                    && !dvc.model.startsWith(VerConstant.modeMatchMethod("BelteTix DVR_K6plus"))
                    && !dvc.model.startsWith(VerConstant.modeMatchMethod("BelteTix DVR_R9plus"))
                    && !dvc.model.startsWith(VerConstant.modeMatchMethod("BelteTix DVR_A1plus"))
                    && !dvc.model.startsWith(VerConstant.modeMatchMethod("BelteTix DVR_D500"))){
               // Devices with other models are never treated as a front device, though they can
               // still be found as a rear.
               continue;
            }
            for(int j=0; j< devices.size(); j++){
                Device dvcRear = devices.get(j);
                // Only the rear is null-checked; a null front ssid concatenates to
                // "null_ddp_rear".
                if(dvcRear != null && dvcRear.ssid.equals(dvc.ssid + "_ddp_rear")) {
                    // Both sides get the hard association type, the rear is appended to the
                    // front's list, and the rear points back to the front as its parent.
                    dvcRear.associationType = dvc.associationType = Device.ASSOCIATION_TYPE_HARD;
                    if(dvc.associationdevList == null) dvc.associationdevList = new ArrayList<>();
                    dvc.associationdevList.add(dvcRear);
                    dvcRear.setParentDev(dvc);
                    // Only the first matching rear is linked; later devices with the same ssid
                    // stay unlinked.
                    break;
                }
            }
        }
    }

    /**
     * Returns null when there is no logged-on user, the status is not 200, or anything throws,
     * including JSON parsing. Otherwise it returns the valid devices, which may be an empty list.
     */
    public ArrayList<Device> pullDevices() {
        User user = getUser();
        if (user == null || !user.isLogon) {
            VLog.e(TAG, "user no exist.");

            return null;
        }
        long userId = user.serverUserId;
        String url = ServerApi.CLOUD_DEVICE_PULL;
        String rbody = "";
        // A GET request with nothing in the body; it is only sent when code() is called below.
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rcode = request.code();
            rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|params:%s|rsp:%s|rbody:%s", url, "", rcode, rbody));

            if (rcode != 200) {
                return null;
            }

            ArrayList<Device> devices = new ArrayList<Device>();
            // The device array sits inside the "error_info" field as a JSON string and is parsed a
            // second time. If the field is missing, optString yields "" and the JSONArray
            // constructor throws, so the method returns null.
            JSONObject jsonObject = new JSONObject(rbody);
            rbody = jsonObject.optString("error_info");
            JSONArray devArr = new JSONArray(rbody);
            // An empty array means the server has no bound devices, so every pending-delete record
            // for this user is cleared through the user-wide overload.
            if (devArr.length() == 0) {
                //服务器上没有绑定的设备，清除本地待删除记录
                localSaveUserOptBeanDao.cleanCloudDeviceNeedDelete(userId);
            }
            for (int i = 0; i < devArr.length(); i++) {
                jsonObject = devArr.getJSONObject(i);
                Device dev = new Device();
                dev.devType = jsonObject.optInt("devType");
                dev.deviceName = jsonObject.optString("name");
                dev.macAddr = jsonObject.optString("macAddr");
                dev.devUuid = jsonObject.optString("uuid");
                dev.ipAddrStr = jsonObject.optString("ipAddrStr");
                // Empty IP addresses and Wi-Fi passwords fall back to fixed defaults, so later
                // connection code always gets a value.
                if (StringUtils.isEmpty(dev.ipAddrStr)) {
                    dev.ipAddrStr = NetworkContast.VYOU_DFT_IPADDR;
                }
                dev.wifiPwd = jsonObject.optString("wifiPwd");
                if (StringUtils.isEmpty(dev.wifiPwd)) {
                    dev.wifiPwd = "1234567890";
                }
                dev.bssid = jsonObject.optString("bssid");
                dev.ssid = jsonObject.optString("ssid");
                // The cid is copied to both the device and its vodRelativeDev, so the two carry
                // the same ID and uuid.
                String cid = jsonObject.optString("cid");
                dev.deviceCID = cid;
                dev.vodRelativeDev.deviceCId = cid;
                dev.vodRelativeDev.devUuid = dev.devUuid;
                dev.model = jsonObject.optString("productName");
                dev.orderNum = jsonObject.optString("orderNum");
                dev.emmc = jsonObject.optString("capacity");
                dev.testDate = jsonObject.optLong("testDate");
                dev.version = jsonObject.optString("version");
                dev.lastAccessDate = jsonObject.optLong("lastUseDate");
                // The auto-download flags come from the app's current config, not from the server
                // response.
                dev.isAutoDown = AppLib.getInstance().configMgr.config.isAutoDownFileOnWifi;
                dev.isAutoDownImage = AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
                dev.isAutoDownVideo = AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;
                dev.sn = jsonObject.optString("sn");
                String iccid = jsonObject.optString("iccid");
                // SIM details are filled only when an iccid is present; support and plug status
                // are then forced to 1.
                if (!StringUtils.isEmpty(iccid)) {
                    dev.simCardParamInfo.simCcid = iccid;
                    dev.simCardParamInfo.imei = jsonObject.optString("imei");
                    dev.simCardParamInfo.simSupport = 1;
                    dev.simCardParamInfo.plugstatus = 1;
                    dev.simCardParamInfo.lifeState = jsonObject.optString("simState");
                    dev.simCardParamInfo.assistantflag = jsonObject.optInt("simAssistantflag");
                    dev.simCardParamInfo.lastModifyDate = jsonObject.optLong("simDate");
                    dev.simCardParamInfo.simCardType = jsonObject.optInt("category");
                }
                // devConfig is a nested JSON string; if it fails to parse, the whole pull aborts
                // and returns null. Each key overrides a default only when present, and
                // supportCloudAlbum only when it is nonzero.
                String devCfg =  jsonObject.optString("devConfig");
                if (!TextUtils.isEmpty(devCfg)) {
                    JSONObject devCfgObj = new JSONObject(devCfg);
                    if (devCfgObj.has("supportCloudAlbum") && devCfgObj.optInt("supportCloudAlbum") != 0){
                        dev.supportCloudAlbum = devCfgObj.optInt("supportCloudAlbum");
                    }
                    if (devCfgObj.has("supportOneKeyReport")){
                        dev.supportOneKeyReport = devCfgObj.optInt("supportOneKeyReport");
                    }
                    if (devCfgObj.has("cameraHasGPS")) {
                        dev.isSupportGps = devCfgObj.optInt("cameraHasGPS") > 0;
                    }
                }
                // optLong gives 0 when bindTime is missing.
                long bindTime = jsonObject.optLong("bindTime");

                // Bind info is saved before the validity check, so devices that are dropped below
                // are still recorded. The pending delete for this uuid is then cleared with
                // bindTime + 1 as its time argument, e.g. 1000 becomes 1001; deleteDevices passes
                // Long.MAX_VALUE here.
                localSaveUserOptBeanDao.saveCloudDeviceRemoteBindInfo(dev.devUuid, userId, bindTime);
                localSaveUserOptBeanDao.cleanCloudDeviceNeedDelete(dev.devUuid, userId, bindTime + 1);
                if (dev.isValid()) devices.add(dev);
            }
            // Pairing runs on the filtered list only, so an invalid rear never gets linked.
            handleX2PDevRalationship(devices);

            return devices;
        } catch (Exception e) {
            VLog.e(TAG, e);

            return null;
        }
    }

    /**
     * Returns false when there is no logged-on user, when ServerRst reports failure, or on any
     * exception.
     */
    public boolean pushDevices(Collection<Device> evices) {
        User user=getUser();
        if (user == null||!user.isLogon) {
            VLog.e(TAG, "user no exist.");
            return false;
        }
        try {
            HttpRequest request = HttpRequest.post(ServerApi.CLOUD_DEVICE_PUSH);
            request.contentType("application/json");
            request.header("Cookie", getCookie());
            TerminalDevice terminalDevice;
            JSONArray devArr = new JSONArray();
            JSONObject jsonObject;
            for (Device dev : evices) {
                // Invalid devices are skipped both here and in the success loop, so the payload
                // and the flagged devices are the same set.
                if(!dev.isValid()) continue;
                // Each device is converted to a TerminalDevice, serialized with the inherited
                // omapper, and re-parsed so it can go into the array; the body is
                // {"devList":[...]}.
                terminalDevice = TerminalDevice.getRemoterTerminalDevice(dev,user);
                String data = omapper.writeValueAsString(terminalDevice);
                devArr.put(new JSONObject(data));
            }
            jsonObject = new JSONObject();
            jsonObject.put("devList", devArr);
            request.send(jsonObject.toString());
            int rcode = request.code();
            String rbody = request.body();

            VLog.v(TAG,
                    String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.CLOUD_DEVICE_PUSH,
                            jsonObject, rcode, rbody));
            // Success is decided by ServerRst from both the status code and the body, not from the
            // status alone.
            ServerRst rst = ServerRst.makeJson(rcode, rbody);
            if (rst.isSuccess()) {
                //更新本地库该设备上传成功标记
                for (Device dev : evices) {
                    if(!dev.isValid()) continue;
                    dev.isUploadToServer = true;
                    AppLib.getInstance().devMgr.devDao.updateUploadToServerFlag(dev);
                    localSaveUserOptBeanDao.saveCloudDeviceRemoteBindInfo(dev.devUuid, user.serverUserId, getServerTime());
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            VLog.e(TAG, e);
            return false;
        }
    }

    /**
     * 删除多个设备记录
     * 
     * @param saveDeferSyncFlag
     * @param uuids
     */
    public boolean deleteDevices(boolean saveDeferSyncFlag, List<String> uuids) {
        // A null user returns false before any request or deferred record. A user who is not
        // logged on returns false inside the try, so the finally block still runs.
        User user = getUser();
        if (user == null) {
            VLog.e(TAG, "user no exist.");
            return false;
        }
        long userId=user.serverUserId;
        boolean isDeleteServerOk=false;
        HttpRequest request = HttpRequest.post(ServerApi.CLOUD_DEVICE_DELETE);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        JSONObject jsonObject;
        try {
            if (!user.isLogon) {
                return false;
            }
            // 删除记录
            JSONArray devArr = new JSONArray();
            // The body is {"uuids":[{"uuid":...}]}; an empty list sends an empty array.
            for (String uuid : uuids) {
                jsonObject = new JSONObject();
                jsonObject.put("uuid", uuid);
                devArr.put(jsonObject);
            }
            jsonObject = new JSONObject();
            jsonObject.put("uuids", devArr);
            request.send(jsonObject.toString());
            int rcode = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.CLOUD_DEVICE_DELETE,
                            jsonObject, rcode, rbody));
            ServerRst rst = ServerRst.makeJson(rcode, rbody);
            if (rst.isSuccess()) {
                isDeleteServerOk=true;
                // Pending-delete records are cleared only when no deferral was asked for;
                // Long.MAX_VALUE is passed as their time argument.
                if(!saveDeferSyncFlag){
                    for (String uuid : uuids) {
                        localSaveUserOptBeanDao.cleanCloudDeviceNeedDelete(uuid,userId,Long.MAX_VALUE);
                    }
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            VLog.e(TAG, e);
            return false;
        }finally {
            // The finally block runs on every return and after exceptions. With the flag set, any
            // unconfirmed delete, whether from logout, server failure or an exception, inserts one
            // record per uuid, stamped with the server time.
            if(saveDeferSyncFlag){
                if(!isDeleteServerOk){
                    for (String uuid : uuids) {
                        VLog.v(TAG, "deleteDevices fail. nvative record info: "+uuid);
                        LocalSaveUserOptBean recoedBean=new LocalSaveUserOptBean(userId,uuid, 0, false, getServerTime());
                        localSaveUserOptBeanDao.insert(recoedBean);
                    }
                }
            }

        }
    }

}
