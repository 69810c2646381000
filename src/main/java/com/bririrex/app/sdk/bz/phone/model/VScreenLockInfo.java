/*
 * Screen state snapshot; it defaults to screen on and unlocked.
 */
package com.bririrex.app.sdk.bz.phone.model;

/**
 * 锁屏信息
 * 
 */
public class VScreenLockInfo {
	/**屏幕是否打开*/
	public boolean isScrrenOn;
	/**手机是否在锁屏中*/
	public boolean isScreenLocking;
	
	public  VScreenLockInfo() {
		isScrrenOn = true;
		isScreenLocking = false;
	}
	
	public  VScreenLockInfo(boolean isScrrenOn, boolean isScreenLocking) {
		this.isScrrenOn = isScrrenOn;
		this.isScreenLocking = isScreenLocking;
	}
	
	/**
	 * 是否在手机后台运行
	 */
	public boolean isPhoneBg() {
		// Background means the screen is off or locked. Only on and unlocked, the
		// default-constructor state, returns false.
		return !isScrrenOn || isScreenLocking;
	}

	@Override
	public String toString() {
		return "VScreenLockInfo [isScrrenOn=" + isScrrenOn + ", isScreenLocking=" + isScreenLocking + "]";
	}
	
}
