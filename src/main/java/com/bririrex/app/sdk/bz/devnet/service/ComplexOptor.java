/*
 * Carries out the multi-step 4G device operations for DevnetMgr, using the DAOs it exposes and
 * MqttOptor for device commands. startLive walks the numbered steps: SIM check, status, optional
 * wake, live start, then polling for a play URL. It reports each step to the listener, and a true
 * return from onStep cancels the flow at that step. refreshAllStatus re-queries every 4G device
 * and then broadcasts one change message. syncCloudDevices reconciles the local device list, the
 * server list and the locally stored bind and delete records. Every method blocks on network calls
 * or sleeps, and MqttOptor.sendCmd throws on the main thread, so callers run these on worker
 * threads.
 */
package com.bririrex.app.sdk.bz.devnet.service;

import com.bririrex.app.sdk.GlobalMsgID;
import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.OnDevnetConnectListener;
import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.vod.model.LocalSaveUserOptBean;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 无络操作 
 */
class ComplexOptor {
    private static final String TAG = "ComplexOptor";
    /**
     * Owning manager, used for its DAOs, its message broadcast and the follow-up status refresh.
     */
    private DevnetMgr mgr;

    public ComplexOptor(DevnetMgr mgr) {
        this.mgr = mgr;
    }

    /**
     *     获取当前登录用户信息
     */
    User getCurrentUser() {
        return AppLib.getInstance().userMgr.getUser();
    }

    /**
     * 开启直播: 1 检查流量, 2/3 检查在线状态或唤醒, 4 开启直播, 5 查询播放地址
     */
    void startLive(Device device, OnDevnetConnectListener listener) {
        // 1，查询流量是否可用
        SimBaseinfo baseinfo = mgr.simflowDao.checkSimBaseinfo(device.simCardParamInfo.simCcid);
        // The listener is asked only after the blocking query returns, so a cancel requested
        // during the query is honoured before its result is used; onCancel receives the same step
        // number.
        boolean isUnknow = listener.onStep(1);
        if (isUnknow) {
            listener.onCancel(1);
            return;
        }

        if (baseinfo == null) {
            // A null result means the SIM query itself failed, reported as -3 at step 1.
            listener.onException(1, -3);
            return;
        }

        // Only SIMs for which isCaustom() is true are checked here, in order activation (103),
        // halt (101), then flow (102); the first failing check wins.
        if (baseinfo.isCaustom()) {
            // 2, 检查流量和激活
            if (baseinfo.isNeedActivate()) {
                listener.onException(1, 103);
                return;
            } else if (baseinfo.isSimHalt()) {
                listener.onException(1, 101);
                return;
            } else if (!baseinfo.isFlowOk()) {
                listener.onException(1, 102);
                return;
            }
        }

        // 3, 检查状态或唤醒
        boolean isOnline = false;
        // Status cases are tested in order: unbound 201, bound to another user 202, already
        // online, wake-capable, otherwise 203.
        DevnetStatus status = mgr.devnetDao.checkStatus(device.devUuid);
        isUnknow = listener.onStep(2);
        if (isUnknow) {
            // No return here; isOnline stays false, so the check after this block ends the flow.
            listener.onCancel(2);
        } else {
            if (status == null) {
                listener.onException(2, -3);
            } else if (status.isBindedNone()) {
                listener.onException(2, 201);
            } else if (status.isBindedOther()) {
                listener.onException(2, 202);
            } else if (status.isOnline()) {
                // 不需要唤醒
                isOnline = true;
            } else if (status.isSuportWaken()) {
                boolean sendWaken = false;
                isUnknow = listener.onStep(3);
                if (isUnknow) {
                    listener.onCancel(3);
                    return;
                } else {
                    // 发送唤醒请求
                    if (status.isSuportMqttWaken) {
                        // MQTT wake is preferred; SMS is tried only when MQTT wake is not
                        // supported.
                        MqttResponse response = MqttOptor.sendCmd(device.devUuid, MqttCmd.OPT_STATUS_WAKEN);
                        sendWaken = response.isSuccess();
                    } else if (status.isSuportSmsWaken) {
                        Boolean res = mgr.simflowDao.sendSms(baseinfo.iccid, "");
                        if (res != null && res) {
                            sendWaken = true;
                        } else {
                            sendWaken = false;
                        }
                    } else {
                        sendWaken = false;
                    }
                }

                // Asked again after the wake request, since sending it can block.
                isUnknow = listener.onStep(3);
                if (isUnknow) {
                    listener.onCancel(3);
                } else if (!sendWaken) {
                    listener.onException(3, 301);
                } else {
                    // 检查是否正常在线
                    for (int i = 0; i < 4; i++) {
                        TimeUtils.sleep(3000);
                        status = mgr.devnetDao.checkStatus(device.devUuid);
                        if (status != null && status.isOnline()) {
                            isOnline = true;
                            break;
                        }

                        isUnknow = listener.onStep(3);
                        if (isUnknow) {
                            listener.onCancel(3);
                            return;
                        }
                    }

                    if (!isOnline) {
                        listener.onException(3, 301);
                    }
                }
            } else {
                listener.onException(2, 203);
            }
        }

        // Every path that leaves isOnline false has already reported a cancel or an exception, so
        // the method only returns.
        if (!isOnline) {
            return;
        }

        // 4，开始直播
        MqttResponse response = MqttOptor.sendCmd(device.devUuid, MqttCmd.LIVE_START);
        // The start command has already been sent when this cancel check runs, so a cancel at step
        // 4 does not undo it.
        isUnknow = listener.onStep(4);
        if (isUnknow) {
            listener.onCancel(4);
            return;
        } else if (!response.isSuccess()) {
            listener.onException(4, 401);
            return;
        }

        // 5, 查询播放地址
        String playUrl = null;
        // Each pass sleeps 2 s, offers a cancel, then queries; the empty check at the top stops
        // polling once a URL arrives, giving at most five queries over about 10 s.
        for (int i = 0; i < 5; i++) {
            if (!StringUtils.isEmpty(playUrl)) {
                // 返回播放地址
                break;
            }
            TimeUtils.sleep(2000);
            // 检查是否可以播放
            isUnknow = listener.onStep(5);
            if (isUnknow) {
                listener.onCancel(5);
                return;
            } else {
                playUrl = mgr.devnetDao.checkPlayUrl(device.devUuid);
            }
        }

        // A URL found on the fifth pass leaves the loop normally and is still delivered here.
        if (StringUtils.isEmpty(playUrl)) {
            listener.onException(5, 501);
        } else {
            listener.onResult(playUrl);
        }
    }

    /**
     * 	刷新所有设备状态
     */
    void refreshAllStatus() {
        // Iterates over a copy of the device list, and non-4G devices are skipped.
        List<Device> list = new ArrayList<>(AppLib.getInstance().devMgr.getDevs());
        for (Device device : list) {
            if (!device.isSupport4G()) {
                continue;
            }
            // The return values are not used here; observers are told by the single message sent
            // after the loop.
            mgr.devnetDao.checkStatus(device.devUuid);
            mgr.simflowDao.checkSimBaseinfo(device.simCardParamInfo.simCcid);
        }

        // 通知状态更新
        mgr.notifyMessage(GlobalMsgID.DEVNET_ONLEN_STATUS_CHANGE, null);
    }

    /**
     * 同步云端设备.
     */
    void syncCloudDevices() {
        // Sync needs a logged-on user, because every stored record below is keyed by that user's
        // server id.
        if(getCurrentUser() == null || !getCurrentUser().isLogon) {
          return;
        }
        long serverUid = getCurrentUser().serverUserId;
        // (云端绑定设备)自动同步设备
        HashSet<Device> locals = new HashSet<>(AppLib.getInstance().devMgr.getDevs());
        ArrayList<Device> remotes = mgr.clouddevDao.pullDevices();
        VLog.v(TAG, "locals:" + locals);
        VLog.v(TAG, "remotes:" + remotes);
        // Null means the pull failed; nothing local or remote is touched.
        if (remotes == null) {
            // 拉取云端设备失败
            return;
        }

        // With no devices on either side, every pending-delete record for this user is cleared and
        // nothing else is needed.
        if (locals.isEmpty() && remotes.isEmpty()) {
            // 清理已删除设备
            mgr.locaOptDao.cleanCloudDeviceNeedDelete(serverUid);
            return;
        }
        // 清理已删除设备
        Iterator<Device> iterator = locals.iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            // Runs for each local device before the record lists below are queried.
            mgr.locaOptDao.cleanCloudDeviceNeedDelete(device.devUuid, serverUid, Long.MAX_VALUE);
        }

        // 需要删除本地的设备
        ArrayList<Device> localNeedDelete = new ArrayList<>();
        // 需要新增到本地的设备
        ArrayList<Device> localNeedAdd = new ArrayList<>();
        // 需要删除网络设备的序列号
        ArrayList<String> remoteNeedDeleteDevuuid = new ArrayList<>();
        // 需要修改的本地设备
        ArrayList<Device> localNeedModify = new ArrayList<>();

        // 同步规则:
        // 1) 服务器有,本地无,添加到本地.
        // 2) 服务器有,本地也有,生成用于更新服务器的模型.
        // 3) 服务器无,本地有,从本地清除.

        // checkDelete
        List<LocalSaveUserOptBean> remoteBindInfos = mgr.locaOptDao.queryCloudDeviceRemoteBindInfo(serverUid);
        VLog.v(TAG, "remoteBindInfos:" + remoteBindInfos);
        // A stored bind record whose device is missing from the server list marks the matching
        // local device for deletion, but only if that device was uploaded; a device never uploaded
        // is kept so it can be pushed later.
        for (LocalSaveUserOptBean info : remoteBindInfos) {
            boolean isRemoteExist = false;
            for (Device remote : remotes) {
                if (info.devUuid.equals(remote.devUuid)) {
                    isRemoteExist = true;
                    break;
                }

            }
            VLog.v(TAG, "isRemoteExist;" + isRemoteExist);
            if (!isRemoteExist) {
                for (Device local : locals) {
                    if (info.devUuid.equals(local.devUuid)) {
                        if (local.isUploadToServer) {
                            localNeedDelete.add(local);
                        }
                    }
                }
            }
        }
        // checkLocalNeedDelete
        locals.removeAll(localNeedDelete);

        // checkRemoteNeddDelete
        List<LocalSaveUserOptBean> needDeleteBindInfos = mgr.locaOptDao.queryCloudDeviceNeedDelete(serverUid);
        VLog.v(TAG, "remoteBindInfos:" + remoteBindInfos);
        Iterator<LocalSaveUserOptBean> iterator2 = needDeleteBindInfos.iterator();
        while (iterator2.hasNext()) {
            LocalSaveUserOptBean info = iterator2.next();
            boolean isExist = false;
            for (Device remote : remotes) {
                if (info.devUuid.equals(remote.devUuid)) {
                    // 云端存在，需要删除云端设备
                    isExist = true;
                    remoteNeedDeleteDevuuid.add(info.devUuid);
                    break;
                }
            }
            if (!isExist) {
                // 云端也已删除，清理本地标志
                mgr.locaOptDao.deleteDeviceById(info.id);
            }
        }

        // checkAndAddOrModify
        boolean isNeedNotifyNetStatus = false;
        // For each server device, find the equal local device, mark it uploaded, and decide
        // whether to copy the server's SIM data into it.
        for (Device remote : remotes) {
            Device local = null;
            for (Device dev : locals) {
                if (dev.equals(remote)) {
                    local = dev;

                    if (!local.isUploadToServer) {
                        local.isUploadToServer = true;
                        AppLib.getInstance().devMgr.devDao.updateUploadToServerFlag(local);
                    }
                    if(remote.isSupport4G()){
                        // 本地原来为非4G设备,注册为4G设备需要修改
                        boolean needUpdate = true;
                        // A local non-4G device always takes the server SIM data; a local 4G
                        // device takes it only when the CCIDs differ and its bind record is newer,
                        // e.g. optTime 200 against lastAccessDate 100 updates, and with no record
                        // needUpdate stays false.
                        if (local.isSupport4G()) {//对于已有的4g设备，判断是否需要修改
                            needUpdate = false;
                            if (!local.simCardParamInfo.simCcid.equals(remote.simCardParamInfo.simCcid)) {
                                for (LocalSaveUserOptBean info : remoteBindInfos) {
                                    // 找到对应的记录
                                    if (info.devUuid.equals(local.devUuid)) {
                                        // 记录时间比本地新时修改本地
                                        needUpdate = info.optTime > local.lastAccessDate;
                                        break;
                                    }
                                }
                            }
                        }
                        if (needUpdate) {
                            // 修改
                            local.simCardParamInfo.simCcid = remote.simCardParamInfo.simCcid;
                            local.simCardParamInfo.imei = remote.simCardParamInfo.imei;
                            // 本地注册为4G设备
                            local.simCardParamInfo.simSupport = 1;
                            local.simCardParamInfo.plugstatus = 1;
                            local.simCardParamInfo.lifeState = remote.simCardParamInfo.lifeState;
                            local.simCardParamInfo.assistantflag = remote.simCardParamInfo.assistantflag;
                            local.simCardParamInfo.lastModifyDate = remote.simCardParamInfo.lastModifyDate;
                            local.simCardParamInfo.simCardType = remote.simCardParamInfo.simCardType;
                            AppLib.getInstance().devMgr.devDao.update(local);
                        }
                    }
                    break;
                }
            }
            // A server device with no local match is queued for adding, and a new 4G device also
            // triggers a status refresh at the end.
            if (local == null) {
                // 本地无,远程有,添加到本地,更新内存
                localNeedAdd.add(remote);
                if(remote.isSupport4G()){
                    isNeedNotifyNetStatus = true;
                }
            }
        }

        // checkServerNeed(2,3)
        for (Device local : locals) {
            Device remote = null;
            for (Device dev : remotes) {
                if (local.equals(dev)) {
                    remote = dev;
                    break;
                }
            }
            boolean needModify = true;
            // checkTime
            if (remote != null) {
                // A matched device is pushed only when the local copy is 4G and the server copy is
                // not, or when both are 4G, the CCIDs differ and the local access time is newer
                // than the record (optTime 100, lastAccessDate 200); at equal times neither side
                // changes. A device updated from the server above now has the same CCID, so it is
                // not pushed back.
                needModify = false;
                if(local.isSupport4G()){
                    if(remote.isSupport4G()){
                        if(!local.simCardParamInfo.simCcid.equals(remote.simCardParamInfo.simCcid)){
                            // 判断时间
                            for (LocalSaveUserOptBean info : remoteBindInfos) {
                                // 找到对应的记录
                                if (info.devUuid.equals(local.devUuid)) {
                                    needModify = info.optTime < local.lastAccessDate;
                                    break;
                                }
                            }
                        }
                    }else{
                        needModify = true;
                    }
                }
            }
            
            //设备名不一致时需要推送到云端
            if(local != null && remote != null){
                // A name mismatch forces a push only when both names are non-empty.
                if(!TextUtils.isEmpty(local.deviceName)) {
                    if (!TextUtils.isEmpty(remote.deviceName)) {
                        if (!local.deviceName.equals(remote.deviceName)) {
                            //不一致
                            needModify = true;
                        }
                    }
                }
            }
            if (needModify) {
                localNeedModify.add(local);
            }

        }

        // syncLocal
        VLog.v(TAG, "localNeedDelete:" + localNeedDelete);
        // Local deletions and additions are applied before the server calls, and the list-change
        // message goes out only for these two changes, not for modifications.
        AppLib.getInstance().devMgr.deleteDevices(localNeedDelete);
        AppLib.getInstance().devMgr.addDevsFromServer(localNeedAdd);
        // 如果本地有修改才通知页面刷新
        if (!localNeedDelete.isEmpty() || !localNeedAdd.isEmpty()) {
            AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_LIST_DATA_CHANGE, null);
        }

        // syncServer
        if (!remoteNeedDeleteDevuuid.isEmpty()) {
            mgr.clouddevDao.deleteDevices(false,remoteNeedDeleteDevuuid);
        }
        if (!localNeedModify.isEmpty()) {
            mgr.clouddevDao.pushDevices(localNeedModify);
        }
        
        //新增了4G设备时，立即刷新网络通道状态
        if(isNeedNotifyNetStatus){
        	// Runs on the current worker thread, since false and a non-main thread make
        	// refreshDevnetStatus run inline.
        	mgr.refreshDevnetStatus(false);
        }
    }

}
