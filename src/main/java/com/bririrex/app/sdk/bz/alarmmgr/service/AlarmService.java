/*
 * Keeps the set of active alarms and derives SD card status from it. Every alarm passed through
 * notifyMessage is stored by message ID while raised and removed when cleared. It is then
 * forwarded, and the device or phone SD card status is recomputed from its module key (the ID
 * shifted right by 8) and broadcast. Phone free-space changes arrive through msgArrival as space
 * alarms, and device connect or disconnect re-reports or resets the device card status.
 */
package com.bririrex.app.sdk.bz.alarmmgr.service;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.alarmmgr.model.Alarm;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一的警告处理服务，负责警告的综合分析
 */
public class AlarmService extends AbsService implements IMsgObserver, IDeviceStateListener {
	/** Alarm所属模块Key（消息ID右移8位） * */
	public static final int MODE_KEY_DEVICE_SDCARD = 0x501;
	public static final int MODE_KEY_PHONE_SDCARD = 0x502;

	/** 当前存在的告警，按消息ID索引 * */
	public ConcurrentHashMap<Integer, Alarm> alarmMap = new ConcurrentHashMap<Integer, Alarm>();

	public AlarmService(Context context) {
		super(context);
	}

	/**
	 * Compares mNum with each stored ID shifted right by 8 bits; for example an ID of 0x50105
	 * gives 0x501, the device SD card module.
	 */
	public boolean isContainWarnWithModeKey(int mNum) {
		Set<Integer> keys = alarmMap.keySet();

		for (Integer k : keys) {
			if (mNum == (k >> 8)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * ConcurrentHashMap allows removing entries while iterating its key set, with no
	 * ConcurrentModificationException.
	 */
	public void cleanWarnByModeKey(int mNum) {
		Set<Integer> keys = alarmMap.keySet();
		Iterator<Integer> it = keys.iterator();
		while (it.hasNext()) {
			int k = it.next();
			if (mNum == (k >> 8)) {
				alarmMap.remove(k);
			}
		}

	}

	@Override
	public void init() {
		AppLib.getInstance().devMgr.registerDeviceStateListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void preInit() {
		AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_STORE_FREE_SPACE_CHANGE, 1000, this);
	}

	@Override
	public void connected(Device device) {
		boolean sdcardOK = true;

		sdcardOK = !isContainWarnWithModeKey(MODE_KEY_DEVICE_SDCARD);

		// Calls super directly because the override below drops any argument that is not an Alarm.
		super.notifyMessage(GlobalMsgID.SD_DEVICE_IS_OK, sdcardOK);
	}

	@Override
	public void disconnected(Device device) {
		cleanWarnByModeKey(MODE_KEY_DEVICE_SDCARD);
		super.notifyMessage(GlobalMsgID.SD_DEVICE_IS_OK, Boolean.TRUE, true);
	}

	@Override
	public boolean msgArrival(int what, Object arg) {
		switch (what) {
		case GlobalMsgID.PHONE_STORE_FREE_SPACE_CHANGE:
			// arg must be a Boolean. True clears the space alarm and false raises it, and both go
			// through notifyMessage so alarmMap stays current.
			if ((Boolean) arg)
				notifyMessage(GlobalMsgID.SD_PHONE_SPACE_INSUFFICIENT_ALARM, new Alarm(Alarm.STATE_RESUME));
			else
				notifyMessage(GlobalMsgID.SD_PHONE_SPACE_INSUFFICIENT_ALARM, new Alarm(Alarm.STATE_OCCURE));
			break;
		}

		return false;
	}

	@Override
	public void notifyMessage(int what, Object arg) {
		notifyMessage(what, arg, true);
	}

	@Override
	public void notifyMessage(int what, Object arg, boolean listener) {
		// Null or non-Alarm arguments are dropped without notifying anyone.
		if (arg == null || !(arg instanceof Alarm))
			return;
		Alarm a = (Alarm) arg;
		// Raising replaces any alarm stored under the same ID; any other state removes it, so the
		// map holds only active alarms.
		if (a.state == Alarm.STATE_OCCURE)
			alarmMap.put(what, a);
		else
			alarmMap.remove(what);

		super.notifyMessage(what, arg, listener);

		int mNum = what >> 8;
		boolean sdcardOK = true;
		if (MODE_KEY_DEVICE_SDCARD == mNum) {
			sdcardOK = !isContainWarnWithModeKey(MODE_KEY_DEVICE_SDCARD);
			super.notifyMessage(GlobalMsgID.SD_DEVICE_IS_OK, sdcardOK);
		} else if (MODE_KEY_PHONE_SDCARD == mNum) {
			sdcardOK = !isContainWarnWithModeKey(MODE_KEY_PHONE_SDCARD);
			super.notifyMessage(GlobalMsgID.SD_PHONE_IS_OK, sdcardOK);
		}

	}

}
