/*
 * Base callback for a network connection attempt, with abstract hooks for connecting, the
 * pre-connect decision, the result and an error code, plus a stored uCode that starts at 0.
 */
package com.bririrex.app.sdk.bz.phone;

import com.bririrex.app.sdk.UCode;

public abstract class NetworkConnectListener implements UCode {
	private int	uCode	= 0;

	public abstract boolean onConnecting();

	/**
	 * @return 是否继续连接
	 */
	public abstract boolean onPreConn(boolean needSavePreConnId, boolean isBind);

	public abstract void onConnectResult(boolean result, boolean needSavePreConnId);

	public abstract void onException(int e);

	/**
	 * get ucode
	 */
	public int getUCode() {
		return this.uCode;
	}

	/**
	 * set ucode
	 */
	public void setUCode(int ucode) {
		this.uCode = ucode;
	}

}
