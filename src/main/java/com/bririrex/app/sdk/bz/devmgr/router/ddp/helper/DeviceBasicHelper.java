/*
 * Parses device replies and device-pushed mail into Device and DeviceParamInfo objects and raises
 * SD-card alarms from them. handleBaseinfo fills a device and its status from a base-info reply,
 * picks an SD-card state from sdcapacity and writes the device back through devMgr.devDao.
 * handleBaseinfoReardev does a smaller fill for hard-associated devices. handleHeartbeat hands
 * each entry of the reply's "msg" array to ApsMail.dispatchMail. mailSDcardWarn turns an SD-card
 * error code into device state, alarms and playback cleanup, and when the device is
 * hard-associated it repeats most of that work for each device in associationdevList.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.bz.alarmmgr.model.Alarm;
import com.bririrex.app.sdk.bz.alarmmgr.service.AlarmService;
import com.bririrex.app.sdk.bz.devmgr.handler.FeatureSupportChecker;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.LogonInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceBasicHelper {
    private static final String TAG = "DeviceBasicHepler";
    
    /**
     * Read once when the helper is constructed, so AppLib must already hold its devMgr by then; it
     * is used for the DAO writes and for the format success and failure notifications.
     */
    private DeviceService devMgr = AppLib.getInstance().devMgr;
    
    /**
     * Resets what a successful format invalidates: the playback list, the thumbnails, the image
     * count (only under the new statistics) and eDogVersion. The device is then written back
     * through devDao so the reset is stored.
     */
    private void doAfterFormat(Device pdev) {
        AppLib.getInstance().liveMgr.cleanPlaybackList(pdev);
        AppLib.getInstance().liveMgr.getDevPlaybackMgr(pdev).clearThumb(true);

        if (pdev.resStatis.isUseNewStatis) pdev.resStatis.iamgeNum = 0;

        pdev.eDogVersion = "";
        devMgr.devDao.update(pdev);
    }

    /**
     * Rounds a raw capacity to a nominal card size, dividing by 1000*1000 and taking the bucket
     * 16, 32, 64 or 128 that holds the result. For example, 30,000,000 gives 30 and bucket 32, and
     * since 30,000,000 is above 25,600,000 (80% of 32,000,000) the result is 32. Values whose
     * quotient is below 8 or above 128, including zero and -1, leave the bucket at -1 and return
     * -1.
     */
    public static int getSdCapacity(int sdCapacity) {
        int result = -1;
        int returnCap = -1;

        result = sdCapacity / 1000 / 1000;
        if (result >= 8 && 16 >= result)
            returnCap = 16;
        if (result > 16 && 32 >= result)
            returnCap = 32;
        if (result > 32 && 64 >= result)
            returnCap = 64;
        if (result > 64 && 128 >= result)
            returnCap = 128;
        // The 80% floor rejects a value that falls too far under its bucket. For example,
        // 20,000,000 also maps to bucket 32, but it is below 25,600,000, so -1 is returned.
        if (sdCapacity > (1000 * 1000 * returnCap) * 0.8)
            return returnCap;
        else
            return -1;
    }
    
    /**
     * Requires a "model" key and a non-empty uuid, or a non-empty macaddr in its place. Otherwise
     * the method sets faultNo to -2 and returns before touching the device.
     */
    public void handleBaseinfo(Device pdev, DeviceParamInfo devStauts, JSONObject jsonObj, JsonRspMsg rspMsg) {
        String uuid = jsonObj.optString("uuid");
        String macStr = jsonObj.optString("macaddr");
        if(StringUtils.isEmpty(uuid)){
            uuid = macStr;
        }
        if (!jsonObj.has("model") || StringUtils.isEmpty(uuid)) {
            VLog.e(TAG, "API_GetBaseInfo result empty: " + jsonObj);
            rspMsg.faultNo = -2;
            return;
        }
        pdev.macAddr = macStr;
        pdev.devUuid = uuid;
        pdev.deviceName = jsonObj.optString("nickname");
        pdev.wifiPwd = jsonObj.optString("password");
        pdev.model = jsonObj.optString("model");
        pdev.version = jsonObj.optString("version");
        pdev.btnVersion = jsonObj.optInt("btnver", 1);
        pdev.orderNum = jsonObj.optString("ordernum");
        // When the keys are absent, the e-dog model and version fall back to the fixed defaults
        // given here.
        pdev.eDogModel = jsonObj.optString("edog_model", "e-dog_vYou_e1");
        pdev.eDogVersion = jsonObj.optString("edog_version", "v0.0.0.0");
        pdev.eDogStatus = jsonObj.optInt("edog_status");
        pdev.sn = jsonObj.optString("sn");
        // Thumbnail support is only re-evaluated when a version was reported; otherwise the
        // previous flag stays.
        if(!StringUtils.isEmpty(pdev.version)){
            pdev.capacity.isSupportThumb = FeatureSupportChecker.isSupportThumb(pdev);
        }
        pdev.deviceCID = jsonObj.optString("cid");
        pdev.vodRelativeDev.deviceCId = pdev.deviceCID;
        pdev.vodRelativeDev.devUuid = pdev.devUuid;
        pdev.isLegal = true;
        pdev.bindedPhoneFlag = jsonObj.optString("default_user");
        pdev.runTime = jsonObj.optInt("totalruntime");
        pdev.previewMode = jsonObj.optInt("preview_mode", -1);
        pdev.supportSmallStream = jsonObj.optInt("stream_type", -1);
        // For devices that isLowerDdpCamV3 flags, the update field in the reply is ignored and the
        // status is forced to 0. For other devices a missing field gives -1.
        if (VerConstant.isLowerDdpCamV3(pdev))
            pdev.updateStatus = 0;
        else
            pdev.updateStatus = jsonObj.optInt("is_neeed_update", -1);

        devStauts.btnBattery = jsonObj.optInt("button_battery");
        devStauts.sdCapacity = jsonObj.optInt("sdcapacity");
        devStauts.sdSpare = jsonObj.optInt("sdspare");

        String sdBrandStr = jsonObj.optString("sdbrand");
        // emmc is only set when sdbrand names a real card, meaning it is not empty, "na" or
        // "null". It can still become "-1G" when getSdCapacity rejects the size.
        if (!StringUtils.isEmpty(sdBrandStr) && !"na".equalsIgnoreCase(sdBrandStr) && !"null".equalsIgnoreCase(sdBrandStr)) {
            pdev.emmc = getSdCapacity(devStauts.sdCapacity) + "G";
        }

        devStauts.hbBitrate = jsonObj.optInt("hbbitrate");
        devStauts.hsBitrate = jsonObj.optInt("hsbitrate");
        devStauts.mbBitrate = jsonObj.optInt("mbbitrate");
        devStauts.msBitrate = jsonObj.optInt("msbitrate");
        devStauts.lbBitrate = jsonObj.optInt("lbbitrate");
        devStauts.lsBitrate = jsonObj.optInt("lsbitrate");
        
        //预览加密开关，0为关闭
        devStauts.previewEncType = jsonObj.optInt("preview_enc_type", 0);

        // A capacity of 0 means no card and -1 means a damaged card. A positive capacity only
        // marks the card OK, clears SD warnings and notifies when the card was not already OK, so
        // repeated replies do not re-announce it.
        if (devStauts.sdCapacity == 0) {
            // 设备上没有插着SD卡，弹出提醒
            pdev.sdcardState = Device.SDCARD_UNPLUGIN;
            AppLib.getInstance().alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, new Alarm(Alarm.STATE_OCCURE));
        } else if (devStauts.sdCapacity == -1) {
            // SD卡损坏，提醒格式化SD卡
        	pdev.sdcardState = Device.SDCARD_DAMAGE_NEEDFORMATE;
        	// The -1 marker is replaced with 0 so the stored status carries no negative capacity.
        	devStauts.sdCapacity = 0;
        	AppLib.getInstance().alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM, new Alarm(Alarm.STATE_OCCURE));
        } else if(devStauts.sdCapacity > 0 && !pdev.isSdcardStatsOK()){
            pdev.sdcardState = Device.SDCARD_INIT_OK;
            AppLib.getInstance().alarmMgr.cleanWarnByModeKey(AlarmService.MODE_KEY_DEVICE_SDCARD);
            AppLib.getInstance().alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_IS_OK, true);
        }
        // Runs on every path that passes the initial check, so the parsed fields are persisted
        // whatever the SD state turned out to be.
        devMgr.devDao.updateDeviceWifiInfoByBssid(pdev);
    }
    
    /**
     * Only applies to hard-associated devices and needs both macaddr and uuid. bssid is copied
     * from the MAC. Unlike handleBaseinfo, nothing is persisted here and rspMsg is left untouched.
     */
    public void handleBaseinfoReardev(Device pdev, DeviceParamInfo devStauts, JSONObject jsonObj, JsonRspMsg rspMsg) {
        if(pdev.associationType != Device.ASSOCIATION_TYPE_HARD) return;
        if (StringUtils.isEmpty(jsonObj.optString("macaddr")) ||  StringUtils.isEmpty(jsonObj.optString("uuid"))) {
            VLog.v(TAG, "macaddr = null");
            return;
        }
        pdev.deviceName = jsonObj.optString("nickname");
        pdev.model = jsonObj.optString("model");
        pdev.version = jsonObj.optString("version");
        pdev.orderNum = jsonObj.optString("ordernum");
        pdev.macAddr = jsonObj.optString("macaddr");
        pdev.bssid = pdev.macAddr;
        pdev.devUuid = jsonObj.optString("uuid");
        devStauts.hbBitrate = jsonObj.optInt("hbbitrate");
        devStauts.hsBitrate = jsonObj.optInt("hsbitrate");
        devStauts.mbBitrate = jsonObj.optInt("mbbitrate");
        devStauts.msBitrate = jsonObj.optInt("msbitrate");
        devStauts.lbBitrate = jsonObj.optInt("lbbitrate");
        devStauts.lsBitrate = jsonObj.optInt("lsbitrate");
    }
    
    public void handleHeartbeat(Device pdev, DeviceParamInfo devStauts, JSONObject jsonObj, JsonRspMsg rspMsg) {
        try {
            if (rspMsg.faultNo != 0) {
                VLog.w(TAG, "faultNo:" + rspMsg.faultNo);
                // On a session timeout, automatic reconnect is switched off on the device carried
                // by rspMsg, not on pdev.
                if(rspMsg.faultNo == ErrCode.LOGIN_SESSION_TIMEOUT || rspMsg.faultNo == ErrCode.NORMAL_SESSION_TIMEOUT){
                    ((Device)rspMsg.device).isNeedAutoReConn = false;
                }
                return;
            }
            JSONArray msg = jsonObj.optJSONArray("msg");
            if (msg == null)
                return;

            // Entries are dispatched in array order. An exception in one entry ends the loop, is
            // logged, and skips the remaining entries.
            for (int i = 0; i < msg.length(); ++i) {
                ApsMail.dispatchMail(msg.getJSONObject(i), pdev);
            }
        } catch (Throwable e) {
            VLog.e(TAG, e);
        }
    }
    
    /**
     * 获取登录日志信息
     */
    public Object handleLogonInfoReq(Device pdev, DeviceParamInfo devStauts, JSONObject jsonObj, JsonRspMsg rspMsg) {
        // The capacity of 6 is only an initial size. If "info" is missing or an entry is not an
        // object, the entries parsed so far are returned, so the result is never null but may be
        // empty.
        List<LogonInfo> infoList = new ArrayList<LogonInfo>(6);
        LogonInfo logonInfo = null;
        try {
            JSONArray arrayJson = jsonObj.getJSONArray("info");
            JSONObject objJson = null;
            int length = arrayJson.length();

            for (int i = 0; i < length; i++) {
                objJson = arrayJson.getJSONObject(i);
                logonInfo = new LogonInfo();
                logonInfo.devName = objJson.optString("device_name");
                logonInfo.imei = objJson.optString("imei");
                logonInfo.logonTime = objJson.optString("logon_time");
                logonInfo.logonPostion = objJson.optString("postion");
                infoList.add(logonInfo);
            }
        } catch (Exception e) {
            return infoList;
        }
        return infoList;
    }

    
    public void mailRecordStore(JSONObject jsonObj) {
        AlarmService an = AppLib.getInstance().alarmMgr;
        /**
         * 附加信息错误编号：<br/>
         * 0：录像卡满告警开： <br/>
         * 录像由于卡满停止 <br/>
         * 1：录像卡满告警关： <br/>
         * 录像正常 <br/>
         */
        int error = jsonObj.optInt("error");
        // Error 0 sends the record alarm with STATE_RESUME and error 1 sends it with STATE_OCCURE.
        // Other values are ignored, and a missing key reads as 0.
        if (error == 0) {
            // 录像状态异常提示开
            an.notifyMessage(GlobalMsgID.SD_DEVICE_RECORD_ALARM, new Alarm(Alarm.STATE_RESUME));
        } else if (error == 1) {
            // 录像状态异常提示关
            an.notifyMessage(GlobalMsgID.SD_DEVICE_RECORD_ALARM, new Alarm(Alarm.STATE_OCCURE));
        }
    }

    
    public void mailSDcardWarn(Device pdev, JSONObject jsonObj) {
        AlarmService an = AppLib.getInstance().alarmMgr;
        int error = jsonObj.optInt("error");
        VLog.v(TAG, "mailSDcardWarn" + error);
        // Existing SD warnings are cleared first so that only the alarm raised below remains.
        an.cleanWarnByModeKey(AlarmService.MODE_KEY_DEVICE_SDCARD);
        // The format-failed code is not stored as sdcardState, so the card keeps its previous
        // state after a failed format.
        if (error != Device.SDCARD_FORMATE_FAILED) {
        	pdev.sdcardState = error;
        }
        if (error == Device.SDCARD_FULL) {
            an.notifyMessage(GlobalMsgID.SD_DEVICE_FULL_ALARM, new Alarm(Alarm.STATE_OCCURE));
        } else if (error == Device.SDCARD_UNPLUGIN) {
            // On unplug the formatting flag is cleared and playback lists are dropped for the
            // device and any hard-associated devices.
            pdev.resStatis.isSDcardFormating = false;
            AppLib.getInstance().alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, new Alarm(Alarm.STATE_OCCURE));
            AppLib.getInstance().liveMgr.cleanPlaybackList(pdev);
            if(pdev.isAssociateByHard()){
            	List<Device> associationdevList = pdev.associationdevList;
            	if(associationdevList != null){
            		for(Device dev : associationdevList){
            			AppLib.getInstance().liveMgr.cleanPlaybackList(dev);
                    }
            	}
            }
        } else if (error == Device.SDCARD_DAMAGE_NEEDFORMATE) {
            AlarmService alarmMgr = AppLib.getInstance().alarmMgr;
            alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_UNAVAILABE_ALARM, new Alarm(Alarm.STATE_OCCURE));
        } else if (error == Device.SDCARD_PLUGIN_MOUNTED_OK) {
            Alarm alarm = new Alarm(Alarm.STATE_RESUME);
            an.notifyMessage(GlobalMsgID.SD_DEVICE_IS_OK, alarm);
            // Once the card is mounted, the playback list is queried again and downloads are
            // refreshed, for associated devices as well.
            AppLib.getInstance().liveMgr.queryPlaybackList(pdev);
            AppLib.getInstance().localResMgr.downMgr.update(pdev);
            if(pdev.isAssociateByHard()){
                List<Device> associationdevList = pdev.associationdevList;
                if(associationdevList != null){
                    for(Device wifiDev : associationdevList){
                        AppLib.getInstance().liveMgr.queryPlaybackList(wifiDev);
                        AppLib.getInstance().localResMgr.downMgr.update(wifiDev);
                    }
                }
            }
        } else if (error == Device.SDCARD_FORMATED_MOUNT_OK) {
            pdev.resStatis.isSDcardFormating = false;
        	Alarm alarm = new Alarm(Alarm.STATE_RESUME);
        	AppLib.getInstance().alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_IS_OK, alarm);
        	
        	// The format-success notice goes out before doAfterFormat clears the playback data of
        	// this device and its associates.
        	devMgr.notifyMessage(GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS, pdev);
        	doAfterFormat(pdev);
        	if(pdev.isAssociateByHard()){
        		List<Device> associationdevList = pdev.associationdevList;
        		if(associationdevList != null){
        			for(Device wifiDev : associationdevList){
        				doAfterFormat(wifiDev);
                    }
        		}
        	}
        }else if(error == Device.SDCARD_FORMATED_MOUNT_FAILED){
            pdev.resStatis.isSDcardFormating = false;
        	devMgr.notifyMessage(GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED, pdev);
            AppLib.getInstance().alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_MOUNT_FAILED_ALARM, new Alarm(Alarm.STATE_OCCURE));
            // After a failed remount only the thumbnails are cleared, and the playback list is
            // kept.
            AppLib.getInstance().liveMgr.getDevPlaybackMgr(pdev).clearThumb(true);
        	if(pdev.isAssociateByHard()){
        		List<Device> associationdevList = pdev.associationdevList;
        		if(associationdevList != null){
        			for(Device wifiDev : associationdevList){
        				AppLib.getInstance().liveMgr.getDevPlaybackMgr(wifiDev).clearThumb(true);
                    }
        		}
        	}
        }else if(error == Device.SDCARD_FORMATE_FAILED){
        	pdev.resStatis.isSDcardFormating = false;
        	devMgr.notifyMessage(GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED, pdev);
        }else if(error == Device.SDCARD_PLUGIN_MOUNT_FAILED){
        	AlarmService alarmMgr = AppLib.getInstance().alarmMgr;
            alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_MOUNT_FAILED_ALARM, new Alarm(Alarm.STATE_OCCURE));
        }else if(error == Device.SDCARD_SMART_LIFETIME_NOT_ENOUGH){
        	AlarmService alarmMgr = AppLib.getInstance().alarmMgr;
            alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_SMART_LIFETIME_NOT_ENOUGH_ALARM, new Alarm(Alarm.STATE_OCCURE));
        }else if(error == Device.SDCARD_SMART_BACKUP_BLOCK_NOT_ENOUGH){
        	AlarmService alarmMgr = AppLib.getInstance().alarmMgr;
            alarmMgr.notifyMessage(GlobalMsgID.SD_DEVICE_SMART_BACKUP_BLOCK_NOT_ENOUGH_ALARM, new Alarm(Alarm.STATE_OCCURE));
        }
    }

}
