/*
 * Static helpers that turn device settings and queries into blocking control commands through
 * RemoteOptor.synSendCtrlCmd, and return the device's RspMsg reply. Most setters follow one
 * pattern. They save the old value from dev.params or dev.capacity, write the new value there
 * (most sends pass no value of their own), send the command, and put the old value back when
 * faultNo is nonzero. Setters that touch recording also stop recording with
 * setMediaRecordStatus(dev, false) before the send. Afterwards they call resetRecord, which
 * restarts recording only while params.autoRecord is 1. Some outcomes are pushed to the rest of
 * the app through notifyMessage on the AppLib managers, and sendPreViewStatus alone runs on its
 * own VRunnable instead of the caller's thread.
 */
package com.bririrex.app.sdk.bz.devmgr.service;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceCap;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import org.json.JSONObject;

/**
 * sdk - api指令调用。
 */
public class DevapiSender {
    /**
     * Log tag shared by every VLog call in this class.
     */
    private static final String TAG = "DevapiSender";

    /**
     * Answered by devMgr.isConnectACC rather than by a command built here, so the reply comes from
     * whatever that manager returns.
     */
    public static RspMsg getAccStatus(Device dev) {
        return AppLib.getInstance().devMgr.isConnectACC(dev);
    }
    
    public static RspMsg getConfigAllOptions(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_All_Options);
    }
    
    public static RspMsg getConfigAllParams(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_All_Parameters);
    }
    
    public static RspMsg getDeviceBaseinfo(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Device_GetBaseinfo);
    }

    public static RspMsg getDeviceBaseinfoReardev(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Device_GetBaseinfoReardev);
    }
    
    /**
     * getDeviceInfo:获取设备信息
     */
    public static RspMsg getDeviceInfo(Device dev) {
       return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Device_GetDevinfo);
    }
    
    /**
     * getLogonInfo:(得到api登录信息).
     */
    public static RspMsg getLogonInfo(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Auth_GetUserInof);
    }
    
    /**
     * Only queries the recording state; unlike setMediaRecordStatus it leaves device.recordInfo
     * untouched.
     */
    public static RspMsg getMediaRecordStatus(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Media_Video_GetRecordStatus);
    }
    
    /**
     * logon:登录设备
     */
    public static RspMsg logon(Device dev) {
        // The device-info request is sent first and its reply is discarded, so logon always issues
        // two commands in this order; only the logon reply reaches the caller.
        getDeviceInfo(dev);
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Auth_Logon);
    }
    
    /**
     * logout:(退出登录，含已连接的关联设备).
     */
    public static RspMsg logout(Device dev) {
        // The caller gets only this device's logout reply. Replies from linked devices are
        // dropped, and a linked device's failure does not change the result.
        RspMsg rst = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Auth_Logout);
        for (Device linkDev : dev.associationdevList) {
            if(linkDev.isConnected) {
                // Recurses, so devices linked to a linked device are also logged out, each only
                // while its isConnected flag is set.
                logout(linkDev);
            }
        }
        return rst;
    }
    
    public static RspMsg obtainSession(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Auth_GetSession);
    }
    
    public static void resetRecord(Device dev) {
        // Recording is restarted only when auto-record is enabled (1). With 0 or any other value
        // this method sends nothing.
        if (dev.params.autoRecord == 1) {
            RspMsg rsp = setMediaRecordStatus(dev, true);
            // The status is read only when the reply text mentions Status. A null dataStr or a
            // reply without it skips the notification.
            if (rsp.dataStr != null && rsp.dataStr.contains("Status")) {
                if (NvtUtils.getStatus((XmlRspMsg) rsp) != 0) {
                    // A nonzero status after a start request is reported app-wide as
                    // NVT_RECORD_SENSE_MSG with no payload. A status of 0 is silent.
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.NVT_RECORD_SENSE_MSG, null);
                }
            }
        }
    }

    /**
     * 发送预览的状态
     */
    public static void sendPreViewStatus(final Device device,final int status){
        // Returns at once; the command runs on a separate VRunnable thread, and its reply is only
        // logged, never handed back.
        new VRunnable("set_preview_status") {

            @Override
            public void vrun() {
                //设置预览状态
                try {
                    JSONObject params = new JSONObject();
                    // Only a status of exactly 1 maps to "on"; 0, 2 or any other value sends
                    // "off".
                    params.put("switch", status == 1?"on":"off");
                    RspMsg msg =RemoteOptor.synSendCtrlCmd(device, AbsApi.Media_Notification_CamPreviewStatus,params);
                    VLog.v(TAG, "set_preview_status:"+msg);
                } catch (Exception e) {
                    // A JSON error or a failing send is logged and swallowed, so the caller never
                    // learns the status was not delivered.
                    VLog.v(TAG, e.getMessage());
                }
            }
        }.start();
    }

    /**
     * 设置AI算法开关
     */
    public static RspMsg setAiAlgorithm(Device dev, boolean on) {
        int oldValue = dev.params.aiAlgorithmSwitch;
        // The device uses 1 for on and 2 for off, not 0. For example, on=false writes 2, and a
        // nonzero faultNo restores whatever was there before.
        dev.params.aiAlgorithmSwitch = on ? 1 : 2;
        RspMsg rspMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Device_Ai_Algorithm_Switch);
        if (rspMsg.faultNo != 0) {
            dev.params.aiAlgorithmSwitch = oldValue;
        }
        return rspMsg;
    }

    public static RspMsg setDeviceAccount(Device dev, String name, String pass, boolean isWifiName) {

        // A device with no bound user first gets the literal string "null" bound. That reply is
        // ignored, so the account change goes ahead even if the binding failed.
        if (StringUtils.isEmpty(dev.bindedPhoneFlag)) {
            setDeviceBindedUser(dev,"null");
        }

        JSONObject param = new JSONObject();
        try {
            param.put("username", name);
            param.put("password", pass);
        } catch (Exception e) {
            // A JSON error is only logged; the command is still sent with whichever fields were
            // put before the failure.
            VLog.v(TAG, e.toString());
        }
        
        // Recording is stopped around the account change and restarted by resetRecord afterwards,
        // even when the change itself fails.
        setMediaRecordStatus(dev, false);
        // A single method serves both operations: isWifiName picks the name command, otherwise the
        // password command; both use the same username/password object.
        RspMsg rsp =  RemoteOptor.synSendCtrlCmd(dev, isWifiName ? 
                AbsApi.Manage_Wifi_Name : AbsApi.Manage_Wifi_Password, param);
        resetRecord(dev);
        return rsp;
    }

    public static RspMsg setDeviceBindedUser(Device dev, String bindedUser) {
        String oldBindedUser=dev.bindedPhoneFlag;
        // The value is written into the device before sending, and rolled back only when faultNo
        // is nonzero.
        dev.bindedPhoneFlag = bindedUser;
        RspMsg rspMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Device_BindedUser);
        if (rspMsg.faultNo != 0) {
            dev.bindedPhoneFlag = oldBindedUser;
        }
        return rspMsg;
    }

    /**
     * 设备按键配对
     */
    public static RspMsg setDeviceButtonPairMode(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Manage_ButtonMatch);
    }
    
    public static RspMsg setDeviceCapacity(Device dev, DeviceCap capacity) {
        // oldCap is the same object as dev.capacity, not a copy, so the two old values must be
        // read out as ints before they are overwritten below.
        DeviceCap oldCap = dev.capacity;
        int oldRate=oldCap.curFrameRate;
        int oldStreamType = oldCap.curStreamType;
        // Only frame rate and stream type are taken from the argument; every other field of the
        // passed DeviceCap is ignored.
        dev.capacity.curFrameRate=capacity.curFrameRate;
        dev.capacity.curStreamType=capacity.curStreamType;
        RspMsg ret = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Media_Video_SetCapacity);
        if(ret.faultNo!=0){
            dev.capacity.curFrameRate=oldRate;
            dev.capacity.curStreamType=oldStreamType;
        }
        return ret; 
    }

    public static void setDeviceDatetime(Device dev) {
        // Date and time go as two separate commands, date first. Both replies are dropped, so a
        // failure is invisible to the caller.
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Device_SetDate);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Device_SetTime);
    }

    /**
     * 重启设备
     */
    public static RspMsg setDeviceReboot(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Manage_Reboot_System);
    }
    
    /**
     * 重启wifi
     */
    public static RspMsg setDeviceRebootWifi(Device dev) {
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Manage_Reboot_Wifi);
        // Only a successful Wi-Fi restart tells the phone's network manager a network switch is
        // coming (arguments 1 and TRUE); a failed one leaves it untouched.
        if(rsp.faultNo == 0){
            //设备wifi重启，通知网络切换
            AppLib.getInstance().phoneMgr.netMgr.notifyNetworkSwitchChange(1,Boolean.TRUE);
        }
        return rsp;
    }
    

    /**
     * 恢复出厂设置
     */
    public static RspMsg setDeviceReset(Device dev) {
        setMediaRecordStatus(dev, false);
        // The reset flag on devMgr is raised before sending and is not cleared here, even when the
        // reset command fails.
        AppLib.getInstance().devMgr.isResetCfgDev = true;
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Manage_Reset_Config);
        if(rsp.faultNo==0){
            // After a successful reset the base info is requested again; its reply is not returned
            // or checked here.
            getDeviceBaseinfo(dev);
        }
        // Runs whether or not the reset succeeded. setVideoAutoRecord(true) itself stops recording
        // and, when autoRecord ends up 1, restarts it through resetRecord. The next line then
        // sends a start command once more.
        setVideoAutoRecord(dev,true);
        setMediaRecordStatus(dev, true);
        return rsp;
    }

    /**
     * sd卡格式化
     */
    public static RspMsg setDeviceSdcardFormat(Device dev) {
        // Recording is stopped before formatting and restarted afterwards. As with reset, the
        // restart steps run even when the format command fails.
        setMediaRecordStatus(dev, false);
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Manage_Sdcard_Format);
        if(rsp.faultNo == 0){
            // Listeners learn that formatting began only on success; the device object rides along
            // as the payload.
            AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_SDCARD_FORMAT_START,
                    dev);
        }
        setVideoAutoRecord(dev, true);
        setMediaRecordStatus(dev, true);
        return rsp;
    }

    /**
     * setLogonInfo:设置登入信息.
     */
    public static RspMsg setLogonInfo(Device dev) {
        return RemoteOptor.synSendCtrlCmd(dev, AbsApi.Basic_Auth_SetLogonInfo);
    }
    
    /**
     * 预览码率设置
     */
    public static RspMsg setMediaPreviewBitrate(Device device, int bitrate) {
        // Unlike most setters, the bitrate travels as a command argument and no cached value in
        // the device is changed.
        return RemoteOptor.synSendCtrlCmd(device, AbsApi.Media_Play_SetPreviewBitrate, bitrate);
    }
    
    /**
     * 预览状态设置
     */
    public static RspMsg setMediaPreviewStatus(Device device, boolean open) {
        // true is sent as 1 and false as 0.
        return RemoteOptor.synSendCtrlCmd(device, AbsApi.Media_Video_SetPreviewAction, open ? 1 : 0);
    }
    
    public static RspMsg setMediaRecordBitrate(Device device, int bitrate) {
        return RemoteOptor.synSendCtrlCmd(device, AbsApi.Media_Video_SetRecordBitrate, bitrate);
    }

    /**
     * 设置录像状态，成功后更新设备的录像信息
     */
    public static RspMsg setMediaRecordStatus(Device device, boolean open) {
        // Every caller that brackets a settings change goes through here, both to stop recording
        // (false) and to start it (true).
        RspMsg rsp = RemoteOptor.synSendCtrlCmd(device, AbsApi.Media_Video_SetRecordStatus, open ? 1 : 0);
        // Nothing in recordInfo changes on a nonzero faultNo, so the local record state keeps its
        // last value.
        if(rsp.faultNo==0){
            if(rsp.dataStr != null && rsp.dataStr.contains("Status")){
                // The parsed status does not decide the outcome: every successful reply marks
                // recordInfo started or stopped to match the open argument.
                long status = NvtUtils.getStatus((XmlRspMsg) rsp);
                if(status == 0){
                    if (open) {
                        device.recordInfo.started();
                    } else {
                        device.recordInfo.stoped();
                    }
                }else {
                    if (open) {
                        device.recordInfo.started();
                    } else {
                        device.recordInfo.stoped();
                    }
                }
            }else {
                if (open) {
                    device.recordInfo.started();
                } else {
                    device.recordInfo.stoped();
                }
            }
        }
        return rsp;
    }
    
    public static RspMsg setMediaWorkMode(Device device, int workMode) {
        // The work mode is sent as its decimal string, for example 3 becomes "3".
        return RemoteOptor.synSendCtrlCmd(device, AbsApi.Media_Work_SetWorkMode, String.valueOf(workMode));
    }

    /**
     * setParkingBatterySaving: 停车电池电量保护设置
     */
    public static RspMsg setParkingBatterySaving(Device dev, int powerGuardValue) {
        int oldValue = dev.params.powerGuardValue;
        dev.params.powerGuardValue = powerGuardValue;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_BatterySaving);
        if (rseMsg.faultNo != 0) {
            dev.params.powerGuardValue = oldValue;
        }
        return rseMsg;
        
    }

    /**
     * setParkingCollisionAwake:停车碰撞唤醒
     */
    public static RspMsg setParkingCollisionAwake(Device dev, boolean onOff) {
        int oldValue = dev.params.collisionAwaken;
        dev.params.collisionAwaken  = onOff ? 1 : 0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_CollisionAwake);
        if (rseMsg.faultNo != 0) {
            dev.params.collisionAwaken = oldValue;
        }
        return rseMsg;
    }

    /**
     * setParkingDurationLimit:停车录制时长
     */
    public static RspMsg setParkingDurationLimit(Device dev ,int duration) {
        int oldValue = dev.params.parkingDuration;
        dev.params.parkingDuration  = duration;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_DurationLimit);
        if (rseMsg.faultNo != 0) {
            dev.params.parkingDuration = oldValue;
        }
        return rseMsg;
    }

    /**
     * setParkingModeSwitch:停车设置打开关闭
     */
    public static RspMsg setParkingModeSwitch(Device dev, int onOff) {
        int oldValue = dev.params.parkingMode;
        dev.params.parkingMode = onOff;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_ModeSwitch);
        if (rseMsg.faultNo != 0) {
            dev.params.parkingMode = oldValue;
        }
        return rseMsg;
    }

    /**
     * setParkingSensorLevel:停车碰撞等级
     */
    public static RspMsg setParkingSensorLevel(Device dev, int sensor) {
        int oldValue = dev.params.parkingSensor;
        dev.params.parkingSensor = sensor;
        // Recording is stopped around the sensor change. The rollback below happens before
        // resetRecord, so recording is restarted even after a failed change if auto-record is on.
        setMediaRecordStatus(dev,false);
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_Sensor);
        if (rseMsg.faultNo != 0) {
            dev.params.parkingSensor = oldValue;
        }
        resetRecord(dev);
        return rseMsg;
    }

    /**
     * setParkingStrategyByAccoff:停车Acc-off停车策略
     */
    public static RspMsg setParkingStrategyByAccoff(Device dev, int parkingModeACC) {
        int oldValue = dev.params.parkingModeACC;
        dev.params.parkingModeACC = parkingModeACC;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_StrategyByAccoff);
        if (rseMsg.faultNo != 0) {
            dev.params.parkingModeACC = oldValue;
        }
        return rseMsg;
    }

    /**
     * setParkingTimeLapseSwitch:停车延时开关
     */
    public static RspMsg setParkingTimeLapseSwitch(Device dev, boolean onOff) {
        int oldValue = dev.params.timelapseRecMode;
        dev.params.timelapseRecMode = onOff ? 1 : 0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_TimeLapseSwitch);
        if (rseMsg.faultNo != 0) {
            dev.params.timelapseRecMode = oldValue;
        }
        return rseMsg;
    }

    public static RspMsg setPoweroffDelayOption(Device dev, int option) {
        int oldValue = dev.params.powerOffDelay;
        dev.params.powerOffDelay = option;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Parking_PoweroffDelayOption);
        if (rseMsg.faultNo != 0) {
            dev.params.powerOffDelay = oldValue;
        }
        return rseMsg;
    }
    
    /**
     * setSnapshotFetchVideoOption:拍照前后截取视频时长 
     */
    public static RspMsg setSnapshotFetchVideoOption(Device dev, int videoBefore, int videoAfter) {
        int oldBefore = dev.params.eventBefore;
        int oldAfter  = dev.params.eventAfter ;
        dev.params.eventBefore = videoBefore;
        dev.params.eventAfter  = videoAfter;
        // A single command carries both durations, even though only the after-event one is named.
        // A failure restores both fields together.
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Snapshot_FetchVideo_After);
        if (rseMsg.faultNo != 0) {
            dev.params.eventBefore = oldBefore;
            dev.params.eventAfter = oldAfter;
        }
        return rseMsg;
    }

    /**
     * setSnapshotFetchVideoSwitch:截取视频开关
     */
    public static RspMsg setSnapshotFetchVideoSwitch(Device dev, boolean on) {
        // Switching on sets both durations to 5, and switching off sets both to 0; any custom
        // durations set earlier are replaced.
        return setSnapshotFetchVideoOption(dev,on ? 5 : 0, on ? 5 : 0);
    }

    /**
     * setSnapshotImageSize:拍照尺寸
     */
    public static RspMsg setSnapshotImageSize(Device dev, int captureSize) {
        int oldValue = dev.params.captureSize;
        dev.params.captureSize = captureSize;
        // Stops recording first; resetRecord restarts it afterwards whatever the outcome, provided
        // autoRecord is 1.
        setMediaRecordStatus(dev,false);
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Snapshot_ImageSize);
        if (rseMsg.faultNo != 0) {
            dev.params.captureSize = oldValue;
        }
        resetRecord(dev);
        return rseMsg;
    }

    /**
     * setSnapshotSensor:拍照碰撞灵敏度
     */
    public static RspMsg setSnapshotSensor(Device dev, int gSensor) {
        int oldValue = dev.params.gSensor;
        dev.params.gSensor = gSensor;
        setMediaRecordStatus(dev,false);
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Snapshot_SensorLevel);
        if (rseMsg.faultNo != 0) {
            dev.params.gSensor = oldValue;
        }
        resetRecord(dev);
        return rseMsg;
    }

    /**
     * setSnapshotVideoDuration:拍照视频录制时长
     */
    public static RspMsg setSnapshotVideoDuration(Device dev, int duration) {
        int oldValue = dev.params.snapshotWithVideoDuration;
        dev.params.snapshotWithVideoDuration = duration;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Snapshot_VideoDuration);
        if (rseMsg.faultNo != 0) {
            dev.params.snapshotWithVideoDuration = oldValue;
        }
        return rseMsg;
    }

    public static RspMsg setVideoAutoRecord(Device dev, boolean autoRecord) {
        int oldValue = dev.params.autoRecord;
        dev.params.autoRecord = autoRecord?1:0;
        // Recording is always stopped first, even when auto-record is being turned off.
        setMediaRecordStatus(dev, false);
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_AutoRecord);
        if (rseMsg.faultNo != 0) {
            dev.params.autoRecord = oldValue;
        }
        // resetRecord checks the stored value, not the request. If enabling fails and the old
        // value was 0, the rollback leaves 0 and recording stays stopped. If the old value was
        // already 1, recording restarts anyway.
        if (autoRecord) {
            resetRecord(dev);
        }
        return rseMsg;
    }

    /**
     * 云相册开关
     */
    public static RspMsg setVideoCloudAlbum(Device dev, boolean onOff) {
        int oldValue = dev.params.cloudAlbumMode;
        dev.params.cloudAlbumMode = onOff?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_CloudAlbum);
        if (rseMsg.faultNo != 0) {
            dev.params.cloudAlbumMode = oldValue;
        }
        return rseMsg;
    }

    /**
     *   设置预览画面显示模式
     */
    public static RspMsg setVideoDisplayModel(Device device, int mode){
        int oldValue = device.params.displayMode;
        device.params.displayMode = mode;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(device, AbsApi.Config_Video_DisplayMode);
        if (rseMsg.faultNo != 0) {
            device.params.displayMode = oldValue;
        }
        return rseMsg;
    }
    
    /**
     * setVideoDistortedCorrection:(畸变校正).
     */
    public static RspMsg setVideoDistortedCorrection(Device dev, boolean enabled) {
        int oldValue = dev.params.videoDistortedCorrection;
        dev.params.videoDistortedCorrection = enabled?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_DistortedCorrection);
        if (rseMsg.faultNo != 0) {
            dev.params.videoDistortedCorrection = oldValue;
        }
        return rseMsg;
    }

    /**
     * 设置录像时长
     */
    public static RspMsg setVideoDuartion(Device dev, int afterVideoDuartion) {
        int oldValue = dev.params.videoDuration;
        dev.params.videoDuration = afterVideoDuartion;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_VideoDuration);
        if (rseMsg.faultNo != 0) {
            dev.params.videoDuration = oldValue;
        }
        return rseMsg;
    }

    /**
     * Set video H265 mode
     */
    public static RspMsg setVideoH265(Device dev, boolean onOff) {
        int oldValue = dev.params.videoH265;
        dev.params.videoH265 = onOff?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_H254);
        if (rseMsg.faultNo != 0) {
            dev.params.videoH265 = oldValue;
        } else {
            // On success the live manager is told the new codec setting (1 or 0), so playback can
            // adapt; failures send no message.
            AppLib.getInstance().liveMgr.notifyMessage(GlobalMsgID.H265_SETTING_CHANGED, dev.params.videoH265);
        }

        return rseMsg;
    }

    /**
     * setVideoMirrorHorizontal:(水平镜像).
     */
    public static RspMsg setVideoMirrorHorizontal(Device dev, boolean enabled) {
        int oldValue = dev.params.horizontalMirrorMode;
        dev.params.horizontalMirrorMode = enabled?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_MirrorHorizontal);
        if (rseMsg.faultNo != 0) {
            dev.params.horizontalMirrorMode = oldValue;
        }
        return rseMsg;
    }

    /**
     * setVideoMirrorHorizontalByRear:(水平镜像---后拍).
     */
    public static RspMsg setVideoMirrorHorizontalByRear(Device dev, boolean enabled) {
        int oldValue = dev.params.realHorizontalMirrorMode;
        dev.params.realHorizontalMirrorMode = enabled?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_MirrorHorizontalRear);
        if (rseMsg.faultNo != 0) {
            dev.params.realHorizontalMirrorMode = oldValue;
        }
        return rseMsg;
    }

    /**
     * setVideoMirrorVertical:(垂直镜像).
     */
    public static RspMsg setVideoMirrorVertical(Device dev, boolean enabled) {
        int oldValue = dev.params.verticalMirrorMode;
        dev.params.verticalMirrorMode = enabled?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_MirrorVertical);
        if (rseMsg.faultNo != 0) {
            dev.params.verticalMirrorMode = oldValue;
        }
        return rseMsg;
    }

    /**
     * setVideoMirrorVerticalByRear:(垂直镜像––后拍).
     */
    public static RspMsg setVideoMirrorVerticalByRear(Device dev, boolean enabled) {
        int oldValue = dev.params.realVerticalMirrorMode;
        dev.params.realVerticalMirrorMode = enabled?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_MirrorVerticalRear);
        if (rseMsg.faultNo != 0) {
            dev.params.realVerticalMirrorMode = oldValue;
        }
        return rseMsg;
    }

    /**
     * setVideoMotionCheck: 移动侦测
     */
    public static RspMsg setVideoMotionCheck(Device dev, boolean onoff) {
        int oldValue = dev.params.motionCheck;
        dev.params.motionCheck = onoff ? 1 : 0;
        // Stopped first. If the motion command fails, recording stays stopped, because this path
        // never calls resetRecord.
        setMediaRecordStatus(dev, false);
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_MotionCheck);
        if (rseMsg.faultNo != 0) {
            dev.params.motionCheck = oldValue;
        } else {
            // 录像和移动侦测互斥
            setVideoAutoRecord(dev, !onoff);
        }
        return rseMsg;
    }

    public static RspMsg setVideoQuality(Device dev, int level) {
        int oldValue = dev.params.videoGraphicQC;
        dev.params.videoGraphicQC = level;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_ImageQuality);
        if (rseMsg.faultNo != 0) {
            dev.params.videoGraphicQC = oldValue;
        }
        return rseMsg;
    }
    
    public static RspMsg setVideoRecordFileDuration(Device dev, int duration) {
        int oldValue = dev.params.recordFileDuration;
        dev.params.recordFileDuration = duration;
        setMediaRecordStatus(dev,false);
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_FileDuration);
        if (rseMsg.faultNo != 0) {
            dev.params.recordFileDuration = oldValue;
        }
        resetRecord(dev);
        return rseMsg;
    }

    /**
     * setVideoRecordRate:(设置录像帧率).
     */
    public static RspMsg setVideoRecordRate(Device dev, int quality) {
        int oldValue = dev.params.videoFrameRate;
        dev.params.videoFrameRate = quality;
        // The argument lands in the frame-rate field; recording is bracketed like the other
        // recording-affecting setters.
        setMediaRecordStatus(dev,false);
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_FrameRate);
        if (rseMsg.faultNo != 0) {
            dev.params.videoFrameRate = oldValue;
        }
        resetRecord(dev);
        return rseMsg;
    }

    /**
     * setVideoUrgentEventPushCloud: 紧急事件推送
     */
    public static RspMsg setVideoUrgentEventPushCloud(Device dev, boolean onOff) {
        int oldValue = dev.params.pushVideo;
        dev.params.pushVideo = onOff?1:0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_UrgentEventPushCloud);
        if (rseMsg.faultNo != 0) {
            dev.params.pushVideo = oldValue;
        }
        return rseMsg;
    }

    public static RspMsg setVideoWatermark(Device dev, boolean watermark) {
        int oldValue = dev.params.videoOsd;
        dev.params.videoOsd = watermark ? 1 : 0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_Watermark);
        if (rseMsg.faultNo != 0) {
            dev.params.videoOsd = oldValue;
        }
        return rseMsg;
    }

    /**
     * 速度水印
     */
    public static RspMsg setVideoWatermarkSpeek(Device dev, boolean onOff) {
        int oldValue = dev.params.speedOsd;
        dev.params.speedOsd = onOff ? 1 : 0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_WatermarkSpeed);
        if (rseMsg.faultNo != 0) {
            dev.params.speedOsd = oldValue;
        }
        return rseMsg;
    }
    
    /**
     * Set video wide dynamic mode
     */
    public static RspMsg setVideoWideDynamic(Device dev, boolean on) {
        int oldValue = dev.params.wdrSwitch;
        dev.params.wdrSwitch= on ? 1 : 0;
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Video_WideDynamic);
        if (rseMsg.faultNo != 0) {
            dev.params.wdrSwitch = oldValue;
        }
        return rseMsg;
    }

    /**
     *  电子狗提示音
     */
    public static RspMsg setVoiceEdog(Device dev, boolean onOff) {
        int oldEdogStatus = dev.params.edogStatus;
        // 0/1 与 2/3 两组状态各自在组内切换开关
        if (oldEdogStatus == 0 || oldEdogStatus == 1) {
            dev.params.edogStatus = onOff ? 1 : 0;
        } else if (oldEdogStatus == 2 || oldEdogStatus == 3) {
            dev.params.edogStatus = onOff ? 3 : 2;
        }

        // The switch is also passed directly as a command argument, besides the cached group value
        // set above.
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Voice_Edog, onOff);
        if (rseMsg.faultNo != 0) {
            // The whole prior value is restored, group included, so a failure never leaves the
            // cache in the other group.
            dev.params.edogStatus = oldEdogStatus;
        }
        return rseMsg;
    }

    /**
     * setVoiceMicrophone:声音设置,麦克风录音
     */
    public static RspMsg setVoiceMicrophone(Device dev, boolean onoff) {
        // The command is made from dev.params: RemoteOptor's lock keeps out the reply of a read of
        // all params (the live screen's, as it opens), which would put the camera's old value back.
        synchronized (RemoteOptor.class) {
            int oldvalue = dev.params.voiceMicrophone;
            dev.params.voiceMicrophone = onoff ? 1 : 0;
            // The stop, the microphone command and the restart in resetRecord all run while the
            // lock is held, so a full read cannot land between them.
            setMediaRecordStatus(dev,false);
            RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Voice_Microphone);
            if (rseMsg.faultNo != 0) {
                dev.params.voiceMicrophone = oldvalue;
            }
            resetRecord(dev);
            return rseMsg;
        }
    }

    /**
     * setVoiceSpeakerLevel:喇叭音量
     */
    public static RspMsg setVoiceSpeakerLevel(Device dev, int speaker) {
        // The DDP command is made from dev.params, not the argument: RemoteOptor's lock keeps
        // out the reply of a read of all params, which would put the camera's old value back.
        synchronized (RemoteOptor.class) {
            int oldvalue = dev.params.voiceSpeaker;
            dev.params.voiceSpeaker = speaker;
            // The level is also passed as an argument here; the rollback below is done under the
            // same lock, so a full-params reply cannot interleave with it.
            RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Voice_SpeakerLevel, speaker);
            if (rseMsg.faultNo != 0) {
                dev.params.voiceSpeaker = oldvalue;
            }
            return rseMsg;
        }
    }

    /**
     *  开机语音提示
     */
    public static RspMsg setVoiceStartup(Device dev, boolean onOff) {
        int oldvalue = dev.params.voiceStartup;
        dev.params.voiceStartup = onOff?1:0;
        // The boolean is passed as the command argument as well as being cached as 1 or 0.
        RspMsg rseMsg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.Config_Voice_Startup, onOff);
        if (rseMsg.faultNo != 0) {
            dev.params.voiceStartup = oldvalue;
        }
        return rseMsg;
    }

    public static RspMsg setDeviceScreenLight(Device device, int light) {
        return null;
    }
}
