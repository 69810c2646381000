/*
 * Describes which features an Nvt device supports and runs the query sequence that loads its
 * settings. The router calls the supporter's initConfig after a connection is made. initConfig
 * goes through the device manager and DevapiSender in a fixed order. The capability methods return
 * constants, except version support, which depends on the device's own version field.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt;

import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.AbsConfigSupporter;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.transport.model.RspMsg;

public class NvtConfigSupporter extends AbsConfigSupporter{
	public NvtConfigSupporter(Device device) {
		super(device);
	}

	@Override
	public boolean isSupportVersion() {
		// A null or empty version string reports no version support, so this changes with each
		// device's data.
		return !TextUtils.isEmpty(device.version);
	}
	
	/**
	 * TCP mail and RTSP preview are the only features reported as true. All other feature flags
	 * below return false.
	 */
	@Override
	public boolean isSupportTcpMail() {
		return true;
	}
	
	/**
	 * Runs four queries in order: SD card presence, base info, all config options, then all config
	 * params. Each query is sent again once if its faultNo is nonzero. Only the params query
	 * result is returned: the retry's faultNo if the first attempt failed, or else the first
	 * attempt's. If the SD card query fails twice but params succeed, the method returns 0.
	 */
	@Override
	public int initConfig() {
		// 每个查询失败时重试一次
		RspMsg msg = AppLib.getInstance().devMgr.sdcardPresentQuery(device);
		if(msg.faultNo != 0){
			AppLib.getInstance().devMgr.sdcardPresentQuery(device);
		}
		msg = DevapiSender.getDeviceBaseinfo(device);
		if(msg.faultNo != 0){
			DevapiSender.getDeviceBaseinfo(device);
		}
		msg = DevapiSender.getConfigAllOptions(device);
		if(msg.faultNo != 0){
			DevapiSender.getConfigAllOptions(device);
		}
		msg = DevapiSender.getConfigAllParams(device);
		if(msg.faultNo != 0){
			msg = DevapiSender.getConfigAllParams(device);
		}
		
		return msg.faultNo;
	}


	@Override
	public boolean isSupportSmartInterconnect() {
		return false;
	}

	@Override
	public boolean isSupportPoweroffDelayOption() {
		return false;
	}
	
	@Override
	public boolean isSupportVoiceLevel() {
		return false;
	}
	
	@Override
	public boolean isSupportVideoWideDynamic() {
		return false;
	}
	
	@Override
	public boolean isSupportVideoDisplayMode() {
		return false;
	}
	
	@Override
	public boolean isSupportParkingBatterySaving() {
		return false;
	}
	
	@Override
	public boolean isSupportCollisionAwake() {
		return false;
	}

	@Override
	public boolean isSupportParkingDurationLimit() {
		return false;
	}
	
	@Override
	public boolean isSupportParkingStrategyByAccoff() {
		return false;
	}
	
	@Override
	public boolean isSupportParkingStrategyByFixedly() {
		return false;
	}
	
	@Override
	public boolean isSupportParkingModeSwitch() {
		return false;
	}

	@Override
	public boolean isSupportTimeLapseSwitch() {
		return false;
	}

	@Override
	public boolean isSupportVideoWatermark() {
		return false;
	}

	@Override
	public boolean isSupportSeekbarPlayback() {
		return false;
	}

	@Override
	public boolean isSupportRtspPreview() {
		return true;
	}

	@Override
	public boolean isSupportAbout() {
		return false;
	}
}
