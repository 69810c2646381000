/*
 * Maps message ids pushed by a device to enum constants and hands each message's data to a handler
 * chosen by the constant's model number and the device's devApiType. dispatchMail reads the id and
 * the JSON-encoded data from the mail and resolves the id with getMsgById. It drops the message
 * when no constant matches.
 */
package com.bririrex.app.sdk.api;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.framework.DevapiTypeMgr;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public enum ApsMail{
	// 视频
    MSG_PlaybackFileSwitched("MSG_PlaybackFileSwitched", 3),    // 文件切换
    MSG_CameraCaptureDone("MSG_CameraCaptureDone", 3),// 拍照完成
    MSG_PlaybackLiveSwitch("MSG_PlaybackLiveSwitch", 3),// 切换正常录影和停车录影
    MSG_PbResolutionChanged("MSG_PbResolutionChanged", 3),// 回放分辨率变化
    MSG_EventOccured("MSG_EventOccured", 2),	// 触发事件
    MSG_DeleteEvent("MSG_DeleteEvent", 2),//删除事件
	MSG_PlaybackListUpdate("MSG_PlaybackListUpdate", 2),// 播放列表更新
	MSG_EmergencyVideoState("MSG_EmergencyVideoState", 2),
	// 系统
	MSG_MMCWarning("MSG_MMCWarning", 7),// SD卡空间不足
	MSG_RecordSizeWarning("MSG_RecordSizeWarning", 7),// 录像空间警告
	
	MSG_AssociateStart("MSG_AssociateStart", 1),// 开始关联
	MSG_PowerDown("MSG_PowerDown", 1),// 关机
	MSG_ButtonMatch("MSG_ButtonMatch", 1),// 按钮匹配
	MSG_ButtonBattery("MSG_ButtonBattery", 1),// 按钮电量变化
	MSG_CameraNeedUpdate("MSG_CameraNeedUpdate", 1), // 摄像头需要升级
	MSG_UpdateFailed("MSG_UpdateFailed", 1),	   // 升级失败
	MSG_RecordStatusChanged("MSG_RecordStatusChanged", 1),// 录像状态变化
	MSG_TrackInfoChanged("MSG_TrackInfoChanged", 1),// 轨迹信息变化
	MSG_EDogStatusChanged("MSG_EDogStatusChanged", 1),// 电子狗状态改变
	MSG_ModuleState("MSG_ModuleState", 1),
	
 	// 无线相关消息
    MSG_OtherWifiStateChanged("MSG_OtherWifiStateChanged", 8),// 网络状态变化
    MSG_BindWifiBegin("MSG_BindWifiBegin", 8),// 开始配对
    MSG_BindWifiResult("MSG_BindWifiResult", 8),// 配对结果
	MSG_RearCamStateChanged("MSG_RearCamStateChanged", 8),	// 后置摄像头状态改变
	
	MSG_4GStatusChange("MSG_4GStatusChange", 8),// 4G状态变化
	MSG_4GPlugStatus("MSG_4GPlugStatus", 8),// 4G网卡插拔状态
	MSG_SimState_Change("MSG_SimState_Change", 8),// sim卡状态发生改变
	MSG_TopvdnStatus("MSG_TopvdnStatus", 1),// 直播状态
	MSG_CallTopVdnMedia("MSG_CallTopVdnMedia", 1),// 接收到直播请求
	
	MSG_WiFi_To_Sta("MSG_WiFi_To_Sta", 8),//wifi 切成sta模式
	MSG_AR_State_Change("MSG_AR_State_Change", 8),// AR状态改变
	MSG_SetRouterAuth("MSG_SetRouterAuth", 1),
	
	
	// GPS
	MSG_GpsState("MSG_GpsState", 4),// GPS状态变化
	MSG_GpsData("MSG_GpsData", 4),// gps轨迹
	MSG_GsensorData("MSG_GsensorData", 4),// g-sensor轨迹
	MSG_SportPointData("MSG_SportPointData", 4),// 运动轨迹
	MSG_GpsDataReady("MSG_GpsDataReady", 4),// GPS 数据准备好
	//fusion
	MSG_AddGpxFile("MSG_AddGpxFile", 4),
	MSG_AddGitFile("MSG_AddGitFile", 4),
	MSG_AddGsxFile("MSG_AddGsxFile", 4),
	MSG_AddGstFile("MSG_AddGstFile", 4),

	MSG_GyroData("MSG_GyroData", 4),// 陀螺仪数据
	;
    
	private ApsMail(String msgId, int model){
		this.msgId = msgId;
		this.model = model;
	}
	
	/**
	 * Both "msgid" and "data" must be present, or getString throws before any handler is reached.
	 * The data value is a string holding JSON, so it is parsed a second time into dataObj, which
	 * throws if that string is not a JSON object.
	 */
	public static void dispatchMail(JSONObject mail,Device device) throws Exception{
		VLog.v("dispatchMail","dispatchMail"+mail.toString());
		String msgId = mail.getString("msgid");
		String data = mail.getString("data");
		JSONObject dataObj = new JSONObject(data);
		ApsMail mailM = getMsgById(msgId);
		VLog.v("dispatchMail","mail"+mailM);
		// An unknown id gives null from getMsgById, and the mail is then dropped after logging,
		// with no exception.
		if(mailM != null){
			// The handler is looked up for each mail from model and devApiType. A null device
			// throws here once the id has matched.
			DevapiTypeMgr.getInstance().getMsgHandler(mailM.model,device.devApiType)
					.handleMailMsg(device, mailM, dataObj);
		}
	}
	
	/**
	 * Matches on the constant name through valueOf, not on the msgId field. Each constant passes
	 * its own name as msgId, so the two agree. Any failure, including a null id, is caught, logged
	 * and returned as null.
	 */
	public static ApsMail getMsgById(String id){
		ApsMail mailM = null;
		VLog.v("getMsgById","mailId"+id);
		try {
			mailM = ApsMail.valueOf(id);
		} catch (Exception e) {
			VLog.e("MailMsg", "unknow msg:" + id);
		}
		return mailM;
	}
	
	/**
	 * Passed as the first argument to getMsgHandler to pick the handler.
	 */
	public int model;
	public String msgId;
}
