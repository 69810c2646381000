/*
 * Builds parameterized npd commands and routes npd device responses. Outgoing messages get their
 * command formatted from the current time or a string parameter. Responses are dispatched by API
 * constant to NpdMsgHelper parsers, each told whether the rear camera is meant. The rear parking
 * playback list also feeds the live manager and thumbnail loading. A counter kept across calls
 * stops the router's playback timer after three consecutive failed heartbeats.
 */
package com.bririrex.app.sdk.bz.devmgr.router.npd.handler;

import android.annotation.SuppressLint;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.npd.NpdDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.router.npd.helper.NpdMsgHelper;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class NpdMsgHandler implements IMsgHandler{
	private static final String TAG ="NPDDeviceMsgHandler";
	private final NpdMsgHelper helper = new NpdMsgHelper();
	/**
	 * Failed-heartbeat streak kept on the instance, so the threshold is only reached if the same
	 * handler sees successive heartbeats.
	 */
	private int S3HeartBeatFalCount =0 ;

	@Override
	public String getRealCmd(AbsApi cmdApi) {
		return cmdApi.npdCmd;
	}

	@Override
	public String getSendCmdDetail(AbsApi cmdApi, SendMsg msg) {
		switch (cmdApi) {
            case DEV_TIME_SETTING:
                // Time fields are joined with '$' as yyyy$MM$dd$HH$mm$ss, using the default time
                // zone of the phone.
                msg.sendCmdStr = String.format(cmdApi.npdCmd, new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss").format(new Date()));
                break;
            case DEV_STATIONARY_SETTING:
            case DEV_GSENSOR_SETTING:
			case DEV_LCD_POWER_SETTING:
                // paramObj must be a String for these commands, or the cast throws
                // ClassCastException.
                msg.sendCmdStr = String.format(cmdApi.npdCmd,(String) msg.paramObj);
                break;
		}
		// Commands not listed leave sendCmdStr unchanged.
		return "";
	}

	@Override
	public void handleSynMsg(AbsApi cmdApi, RspMsg msg) {
		VLog.v(TAG, msg.dataStr);
		PlaybackFileInfo playbackFileInfo;
		switch (cmdApi) {
		case DEV_EVENT_LIST_PARKING_REQ:
			// The boolean selects the camera: false for the front list, true for the _REAR
			// variant.
			helper.parseGesonerAndDownload(msg, false,cmdApi);
			break;
			
		case DEV_EVENT_LIST_PARKING_REQ_REAR:
			helper.parseGesonerAndDownload(msg, true,cmdApi);
			break;
		case DEV_PLAYBACK_LIST_NORMAL_REQ:
			helper.parsePlaybackList(msg, false,cmdApi);
			break;

		case DEV_PLAYBACK_LIST_NORMAL_REQ_REAR:
			helper.parsePlaybackList(msg, true,cmdApi);
			break;

		case DEV_PLAYBACK_LIST_PARKING_REQ:
			helper.parsePlaybackList(msg, false,cmdApi);
			break;

		case DEV_PLAYBACK_LIST_PARKING_REQ_REAR:
			helper.parsePlaybackList(msg, true,cmdApi);
			Device device = (Device)msg.device;
			AppLib.getInstance().liveMgr.setDevVideoFiles(device, ((Device) msg.device).devFileInfoList);
			// Thumbnail lookup gets only start times, integer-divided by 1000, so a startTime of
			// 1999 becomes 1.
			List<PlaybackFileInfo> playbackFileInfos = new ArrayList<>();
			for (DevFileInfo tmpInfo : ((Device) msg.device).devFileInfoList) {
				playbackFileInfo = new PlaybackFileInfo();
				playbackFileInfo.startTime = tmpInfo.startTime/1000;
				playbackFileInfos.add(playbackFileInfo);
			}
			// Local thumbnails are scanned for these times first, then an S3 thumbnail download is
			// started through the same playback manager.
			AppLib.getInstance().liveMgr.getDevPlaybackMgr(device).scanNativeThumbData(device, playbackFileInfos);
			AppLib.getInstance().liveMgr.getDevPlaybackMgr((Device) msg.device).downOneThumbTaskS3(device);
			break;

		case MOBILE_ALBUM_LIST_REQ:
			break;

		case MOBILE_ALBUM_LIST_REQ_REAR:
			break;

		case DEV_PHOTO_LIST_REQ:
			helper.parsePhotoAndDownload(msg, false,cmdApi,false);
			break;

		case DEV_PHOTO_LIST_REQ_REAR:
			helper.parsePhotoAndDownload(msg, true,cmdApi,false);
			break;

		case DEV_BASEINFO:
			helper.parseBaseInfo(msg);
			break;

		case DEV_REAR_STATUS:
			helper.parseRearStatus(msg);
			break;
		case DEV_PLAYBACK_HEARTBEAT:
			// Any successful heartbeat resets the streak, so only failures in a row count.
			if(msg.faultNo == 0){
				S3HeartBeatFalCount =0;
			}else{
				// The check is an equality, so the timer is stopped once per streak; later
				// failures do not call it again until a success resets the count.
				S3HeartBeatFalCount++;
				// stop the playback timer after three failed heartbeats in a row
				if(S3HeartBeatFalCount == 3){
					((NpdDeviceRouter)DeviceRouterMgr.getInstance().router).stopPlayBackTimer();
				}
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void handleMailMsg(Device device, Object minfos, JSONObject jparam) {

	}


}
