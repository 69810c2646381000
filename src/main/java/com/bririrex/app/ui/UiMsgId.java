/*
 * The callback through which the current activity receives a UI message's what and obj.
 */
package com.bririrex.app.ui;

/**
 * A screen that takes the app's UI messages: DeviceConnectUtils hands the connected device to the
 * current activity with what = android.R.id.checkbox.
 */
public interface UiMsgId {
    void onMsg(int what, Object obj);
}
