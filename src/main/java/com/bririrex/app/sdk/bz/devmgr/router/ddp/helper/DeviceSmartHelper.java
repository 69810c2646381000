/*
 * Applies status pushed by a device to the Device model: SIM card details, 4G camera and module
 * status, parking events, rear-camera and Wi-Fi sub-device associations, AR switch state and
 * live-share traffic. Handlers save changes through devMgr.devDao and broadcast GlobalMsgID events
 * through devMgr or vodService. The two association handlers follow the same pattern. They find or
 * create each reported sub-device by BSSID, link it to the parent, insert or update it and set its
 * online state. Previously associated devices that are no longer reported are then set offline and
 * unlinked, and a change broadcast is sent.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.push.service.VPushService;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.bz.vod.model.VodDevShareInfo;
import com.bririrex.app.sdk.bz.vod.model.VodDevice;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSmartHelper {

    private static final String TAG = "DeviceSmartHelper";

    /**
     * Captured from the AppLib singleton at construction, like the message helper, so AppLib must
     * be initialised first.
     */
    private DeviceService devMgr = AppLib.getInstance().devMgr;

    public void handle4GIccidState(Device dev, JSONObject rspMsg) {
        String simCcid = rspMsg.optString("simccid");
        // SIM fields are refreshed only when the reported ccid is non-empty and differs from the
        // stored one. The broadcast and save happen on every call. category defaults to 1 when
        // absent.
        if(!StringUtils.isEmpty(simCcid) && !simCcid.equals(dev.simCardParamInfo.simCcid)) {
            dev.simCardParamInfo.simCcid = simCcid;
            dev.simCardParamInfo.simSupport = rspMsg.optInt("supportsimcard");
            dev.simCardParamInfo.plugstatus = rspMsg.optInt("plugstatus");
            dev.simCardParamInfo.imei = rspMsg.optString("imei");
            dev.simCardParamInfo.lifeState = rspMsg.optString("state");
            dev.simCardParamInfo.assistantflag = rspMsg.optInt("assistantflag");
            dev.simCardParamInfo.simNetworkState = rspMsg.optInt("simnetwork");
            dev.simCardParamInfo.assistantflag = rspMsg.optInt("assistantflag");
            dev.simCardParamInfo.simCardType = rspMsg.optInt("category", 1);
        }
        devMgr.notifyMessage(GlobalMsgID.SIM_4G_STATE_CHANGE, dev);
        VLog.d(TAG, "handle4GIccidState change:" + dev.simCardParamInfo.toString());
        devMgr.devDao.update(dev);
    }

    public void handle4gCameraStatusInfo(Device dev, JSONObject rspMsg) {
        // The chained assignment gives workingStatus and the VOD device status the same camstatues
        // value. mqttstatus defaults to 1 when absent.
        dev.workingStatus = dev.vodRelativeDev.status = rspMsg.optInt("camstatues");
        dev.vodRelativeDev.mqttStatus = rspMsg.optInt("mqttstatus",1);
        devMgr.devDao.update(dev);
        AppLib.getInstance().vodService.notifyMessage(GlobalMsgID.REMOTE_DEV_WORKING_STATUS_CHANGE, dev);
    }

    public void handle4gMoudleStatusChange(Device dev, JSONObject rspMsg) {
        // A missing plugstatus is treated as 1. The change is announced through vodService rather
        // than devMgr.
        dev.simCardParamInfo.plugstatus = rspMsg.optInt("plugstatus",1);
        devMgr.devDao.update(dev);
        AppLib.getInstance().vodService.notifyMessage(GlobalMsgID.REMOTE_DEV_WORKING_STATUS_CHANGE, dev);
    }

    public void handleDevParkingEventList(Device dev, JSONObject rspMsg) {
        try{
            // A missing "event" array throws JSONException, and so does a failure while building
            // an event. Either one aborts the remaining events and the alarm dialog is not shown.
            JSONArray eventList = rspMsg.getJSONArray("event");
            List<VPushMsg> list = new ArrayList<>();
            for (int i = 0;i<eventList.length();i++){
                JSONObject jb = eventList.getJSONObject(i);
                int eventType = jb.optInt("type");
                VPushMsg msg = new VPushMsg();
                // Type 14 becomes push type 7, with its time parsed from yyyyMMddHHmmss. Type 13
                // becomes push type 4 carrying location data. Events of any other type are still
                // added to the list as default VPushMsg objects.
                if (eventType == 14){
                    msg.msgType = 7;
                    msg.msgCreatTime = TimeUtils.getComeTimeFromStr(jb.optString("time"),"yyyyMMddHHmmss");
                    VPushService.getInstance().onPushMsgArrive(msg,false);
                }else if(eventType == 13){
                    //停车事件：附带位置与图片信息上报
                    msg.msgType = 4;
                    // The creation time is when the event was received; the device's own event
                    // time is kept in the extend JSON as "time".
                    msg.msgCreatTime = System.currentTimeMillis();
                    JSONObject object = new JSONObject();
                    object.put("latitude",jb.optDouble("latitude"));
                    object.put("longitude",jb.optDouble("longitude"));
                    object.put("time",TimeUtils.getComeTimeFromStr(jb.optString("time"),"yyyyMMddHHmmss"));
                    String picName = jb.optString("name");
                    object.put("picName",picName);
                    object.put("parkingtype",1);
                    object.put("devbssid",dev.bssid);
                    msg.extend = object.toString();
                    VPushService.getInstance().onPushMsgArrive(msg,false);
                    // The parking picture is fetched only while the phone is connected to this
                    // camera's Wi-Fi.
                    if(AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(dev)){
                        devMgr.downParkingEventPic(dev,picName);
                    }
                }
                list.add(msg);
            }
            // The dialog is raised only when at least one event was read.
            if(list.size()>0){
                devMgr.notifyMessage(GlobalMsgID.PARKING_LOCAL_ALARM_SHOW_DLG,list);
            }

        }catch (JSONException e){
            VLog.e(TAG,e.getMessage().toString());
        }
    }

    /**
     * Works like handle4GIccidState, with these differences: support and plug status are forced to
     * 1, lastModifyDate is reset, and an activation prompt may be raised. No SIM state broadcast
     * is sent.
     */
    public void handleSimStateInfo(Device dev, JSONObject rspMsg) {
        String simCcid = rspMsg.optString("simccid");
        if(!StringUtils.isEmpty(simCcid) && !simCcid.equals(dev.simCardParamInfo.simCcid)) {
            dev.simCardParamInfo.simCcid = simCcid;
            dev.simCardParamInfo.simSupport = 1;
            dev.simCardParamInfo.plugstatus = 1;
            dev.simCardParamInfo.imei = rspMsg.optString("imei");
            dev.simCardParamInfo.lifeState = rspMsg.optString("state");
            dev.simCardParamInfo.assistantflag = rspMsg.optInt("assistantflag");
            dev.simCardParamInfo.simNetworkState = rspMsg.optInt("simnetwork");
            dev.simCardParamInfo.assistantflag = rspMsg.optInt("assistantflag");
            dev.simCardParamInfo.simCardType = rspMsg.optInt("category", 1);
            dev.simCardParamInfo.lastModifyDate = 0;
            if(dev.simCardParamInfo.isNeedSimEnableTip()) {
                devMgr.notifyMessage(GlobalMsgID.SIMCARD_NEED_ACTIVATE, dev);
            }
        }
        VLog.d(TAG, "rspMsg.device.simCardParamInfo:" + dev.simCardParamInfo.toString());
        devMgr.devDao.update(dev);
    }
    
    public void handlerPostPositiveCamConnectInfo(Device dev, JSONObject rspMsg){
        // An absent or JSON-null state leaves the associations unchanged.
        if(rspMsg.isNull("state")) {
            return;
        }
        boolean isNeedNotify=false;
        int rearCamState=rspMsg.optInt("state");
        VLog.v(TAG, "rearCamState="+rearCamState);
        boolean rearOnline=false;
        List<Device> realAssociateDevList = new ArrayList<Device>();
        if(dev.associationdevList==null){
            VLog.v(TAG, "rspMsg.device.associationdevList == null");
            dev.associationdevList=new ArrayList<Device>();
        }
        // The first association for this parent always triggers a broadcast.
        if(dev.associationdevList.size()==0){
            isNeedNotify=true;
        }
        // Identifiers are derived from the parent's, e.g. BSSID "AB" gives "AB_ddp_rear", so the
        // same rear camera is found again on later calls.
        String rearCamBssid = dev.bssid+"_ddp_rear";
        String rearCamMac = dev.macAddr+"_ddp_rear";
        Device rearDev = null;
        rearOnline=rearCamState==1;
        
        boolean isNewRearDev=false;
        // An existing associated device is reused only when the parent is already hard-associated;
        // otherwise the device list is searched by the derived BSSID.
        if(!dev.associationdevList.isEmpty() && dev.isAssociateByHard()){
            rearDev=dev.associationdevList.get(0);
        }else{
            rearDev=devMgr.getDevByBSSID(rearCamBssid);
        }

        if(rearDev == null){
            // A new rear camera takes its auto-download flags from the global config.
            rearDev=new Device();
            rearDev.wifiPwd="1234567890";
            rearDev.ssid = dev.ssid+"_ddp_rear";
            rearDev.bssid = rearCamBssid;
            rearDev.macAddr = rearCamMac;
            rearDev.isAutoDown = AppLib.getInstance().configMgr.config.isAutoDownFileOnWifi;
            rearDev.isAutoDownImage = AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
            rearDev.isAutoDownVideo = AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;
            isNewRearDev=true;
        }
        // These fields are refreshed on every call, whether the rear device is new or reused:
        // fixed port 6202, a hard association, the parent link, and the parent's session, IP and
        // thumbnail support.
        rearDev.avDataPort=6202;
        rearDev.associationType = Device.ASSOCIATION_TYPE_HARD;
        rearDev.setParentDevMac(dev.macAddr);
        rearDev.setParentDev(dev);
        
        rearDev.session=dev.session;
        rearDev.ipAddrStr=dev.ipAddrStr;
        rearDev.capacity.isSupportThumb = dev.capacity.isSupportThumb;
        // The parent is also marked hard-associated. handlerWifiNetWorkInfo checks this mark
        // before clearing a parent's associations.
        dev.associationType = Device.ASSOCIATION_TYPE_HARD;
        devMgr.devDao.update(dev);
        realAssociateDevList.add(rearDev);
        dev.addAssociatedDev(rearDev);
        // A new device is inserted, appended and the device list re-sorted; an existing one is
        // only updated.
        if(isNewRearDev){
            devMgr.devDao.insert(rearDev);
            devMgr.getDevs().add(rearDev);
            // 重新排序设备列表
            DeviceService.doSortDevs(devMgr.getDevs());
        }else{
            devMgr.devDao.update(rearDev);
        }
        devMgr.handleDevOnlineChange(rearDev, rearOnline);
        
        // realAssociateDevList holds exactly one device, so any other previous associates are set
        // offline, unlinked and saved before the list is replaced.
        if(dev.associationdevList.size()!=realAssociateDevList.size()){
            isNeedNotify=true;
            for(Device tempSubdev:dev.associationdevList){
                if(!realAssociateDevList.contains(tempSubdev)){
                    devMgr.handleDevOnlineChange(tempSubdev, false);
                    tempSubdev.setParentDev(null);
                    devMgr.devDao.update(tempSubdev);
                }
            }
            dev.associationdevList.clear();
            dev.associationdevList.addAll(realAssociateDevList);
        }
        // 发送消息
        if(isNeedNotify){
            devMgr.notifyMessage(GlobalMsgID.DEVICE_WIFI_NETWORK_INFO_CHANGE, dev);
        }
    }
    
    public void handlerWifiNetWorkInfo(Device dev, JSONObject rspMsg){
        boolean isNeedNotify=false;
        // The relationship string maps master to 1, slave to 2 and na to 0. Without an "own"
        // object the previous relationShip is kept.
        JSONObject ownInfo = rspMsg.optJSONObject("own");
        JSONArray otherInfo = rspMsg.optJSONArray("other");
        if(ownInfo!=null){
            dev.params.relationShip = JsonUtils.turnString2Int(ownInfo, "relationship",
                    new String[]{"master","slave","na"}, new int[]{1,2,0});
        }
        // Associations are rebuilt only when this device is master and reports at least one other
        // device.
        if(dev.params.relationShip==1 && otherInfo!=null && otherInfo.length()!=0){
            List<Device> realAssociateDevList = new ArrayList<Device>();
            if(dev.associationdevList==null){
                VLog.v(TAG, "rspMsg.device.associationdevList == null");
                dev.associationdevList=new ArrayList<Device>();
            }
            if(dev.associationdevList.size()==0){
                isNeedNotify=true;
            }
            for(int i=0;i<otherInfo.length();i++){
                JSONObject tempSubdevObj = otherInfo.optJSONObject(i);
                String bssid = tempSubdevObj.optString("bssid");
                String ip = tempSubdevObj.optString("ip");
                String mac = tempSubdevObj.optString("mac");
                String ssid = tempSubdevObj.optString("ssid");
                boolean rearOnline = JsonUtils.turnString2Boolean(tempSubdevObj, "status",
                                        new String[]{"offline","online"}, new boolean[]{false,true});
                int relationShipType = JsonUtils.turnString2Int(tempSubdevObj, "relationship",
                                        new String[]{"master","slave","na"}, new int[]{1,2,0});
                // Devices are matched by the reported BSSID; a new one gets the fixed Wi-Fi
                // password, and the reported fields overwrite the stored ones either way.
                Device rearDev = devMgr.getDevByBSSID(bssid);
                boolean isNewRearDev=false;
                if(rearDev==null){
                    rearDev=new Device();
                    rearDev.wifiPwd="1234567890";
                    isNewRearDev=true;
                }
                rearDev.bssid=bssid;
                rearDev.ipAddrStr=ip;
                rearDev.macAddr=mac;
                rearDev.ssid=ssid;
                rearDev.params.relationShip=relationShipType;
                rearDev.setParentDevMac(dev.macAddr);
                rearDev.setParentDev(dev);
                realAssociateDevList.add(rearDev);
                dev.addAssociatedDev(rearDev);
                if(isNewRearDev){
                    devMgr.devDao.insert(rearDev);
                    devMgr.getDevs().add(rearDev);
                    // 重新排序设备列表
                    DeviceService.doSortDevs(devMgr.getDevs());
                }else{
                    devMgr.devDao.update(rearDev);
                }
                // The status string "online" maps to true and "offline" to false.
                devMgr.handleDevOnlineChange(rearDev, rearOnline);
            }
            if(dev.associationdevList.size()!=realAssociateDevList.size()){
                isNeedNotify=true;
                // The old list is copied so iteration does not depend on the list that is cleared
                // afterwards.
                List<Device> delSubdevList = new ArrayList<Device>();
                delSubdevList.addAll(dev.associationdevList);
                for(Device tempSubdev:delSubdevList){
                    if(!realAssociateDevList.contains(tempSubdev)){
                        devMgr.handleDevOnlineChange(tempSubdev, false);
                        tempSubdev.setParentDev(null);
                        devMgr.devDao.update(tempSubdev);
                    }
                }
                dev.associationdevList.clear();
                dev.associationdevList.addAll(realAssociateDevList);
            }
            // 发送消息
            if(isNeedNotify){
                devMgr.notifyMessage(GlobalMsgID.DEVICE_WIFI_NETWORK_INFO_CHANGE, dev);
            }
        } else {
            // In the other cases only non-hard associations are dropped. Each sub-device is set
            // offline, unlinked and saved, the list is cleared, a Wi-Fi scan is started and a
            // broadcast is sent.
            if (dev.associationdevList != null && dev.associationdevList.size() > 0 && dev.associationType != Device.ASSOCIATION_TYPE_HARD) {
                List<Device> delSubdevList = new ArrayList<Device>();
                delSubdevList.addAll(dev.associationdevList);
                for (Device tempSubdev : delSubdevList) {
                    devMgr.handleDevOnlineChange(tempSubdev, false);
                    tempSubdev.setParentDev(null);
                    devMgr.devDao.update(tempSubdev);
                }
                dev.associationdevList.clear();
                AppLib.getInstance().phoneMgr.netMgr.wifiHandler.startScan();
                devMgr.notifyMessage(GlobalMsgID.DEVICE_WIFI_NETWORK_INFO_CHANGE, dev);
            }
        }
        
    }
    
    //ar开关状态变更
    public void mailARStateChange(Device dev, JSONObject jsonRstData) {
        JsonRspMsg msg = new JsonRspMsg();
        msg.jsonRstData = jsonRstData;
        msg.device = dev;
        // AR is on only for the exact value "on".
        dev.isOnArState = jsonRstData.optString("AR_state").equals("on");
        AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.AR_STATE_CHANGE, dev);
                
    }
    
    public void mailShareState(Device dev, JSONObject jsObj) {
        long newTime = jsObj.optLong("livetime");
        VodDevShareInfo shareInfo = dev.vodRelativeDev.shareInfo;
        // The share duration is set only once, while it is still zero.
        if(shareInfo.shareTimeDuration == 0){
            shareInfo.shareTimeDuration = newTime;
        }
        
        long newFlow = jsObj.optLong("livetraffic");
        // Traffic counters are refreshed only when live traffic changes. Spare data is total
        // volume minus total used, e.g. volumes 1000+500 with 200+100 used gives 1200.
        if(newFlow != shareInfo.currentUsed){
            shareInfo.currentUsed = newFlow;
            dev.params.dataUnDirectUsed = jsObj.optLong("usedfreetraffic");
            dev.params.dataDirectUsed = jsObj.optLong("useddirtraffic");
            DeviceParamInfo paramInfo = dev.params;
            //通知上层流量变化了
            long spareFlow = paramInfo.dataDirectVolume + paramInfo.dataUnDirectVolume
                    - paramInfo.dataDirectUsed - paramInfo.dataUnDirectUsed;
            dev.vodRelativeDev.shareInfo.currentSpareDataFlow = spareFlow;
            devMgr.notifyMessage(GlobalMsgID.DEVICE_SHARE_NETFLOE_CHANG, dev);
        }
        
        int status = jsObj.optInt("livestatus");
        VodDevice vodRelativeDev = dev.vodRelativeDev;
        // On a status change, if the device is no longer sharing, status polling stops and the
        // last share state is cleared before the broadcast.
        if(vodRelativeDev.status != status){
            //通知视频状态变化
            vodRelativeDev.status=status;
            //结束直播，停止查询状态
            if(!vodRelativeDev.isSharing()){
                AppLib.getInstance().vodService.stopQueryRemoteDevStatus(dev.vodRelativeDev);
                dev.vodRelativeDev.shareInfo.cleareLastState();
            }
            devMgr.notifyMessage(GlobalMsgID.DEVICE_SHARE_STATE_CHANGE, dev);
        }
    }
}
