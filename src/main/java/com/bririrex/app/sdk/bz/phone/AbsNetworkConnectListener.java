/*
 * Fills in three NetworkConnectListener callbacks with fixed answers, so a subclass only writes
 * onConnectResult.
 */
package com.bririrex.app.sdk.bz.phone;

/**
 * A NetworkConnectListener that only needs onConnectResult: it never cancels a connect,
 * accepts the current network when it is already usable, and ignores exceptions.
 */
public abstract class AbsNetworkConnectListener extends NetworkConnectListener {

	@Override
	public boolean onConnecting() {
		return false;
	}

	@Override
	public boolean onPreConn(boolean usable, boolean isWifi) {
		// Goes on with the current network exactly when it is already usable.
		return usable;
	}

	@Override
	public void onException(int e) {
	}
}
