/*
 * Base for screens tied to one device: it registers as a device-state listener in onCreate and
 * unregisters in onDestroy. When the device a subclass returns from getAssociationDevice
 * disconnects, it shows a toast and finishes, unless the screen is already finishing or a device
 * rename is in progress.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VToast;

import java.text.MessageFormat;

/**
 * 有关联设备的activity
 */

public abstract class DeviceAssociationActivity extends AbsActionbarActivity implements IDeviceStateListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLib.getInstance().devMgr.registerDeviceStateListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLib.getInstance().devMgr.unRegisterDeviceStateListener(this);
	}
	
	public abstract Device getAssociationDevice();
	
	@Override
	public void connected(Device device) {
	}

	@Override
	public void disconnected(final Device device) {
		// Only reacts when the uuid of the disconnected device matches the associated device's
		// uuid, ignoring case.
		if (isFinishing() || device == null || getAssociationDevice() == null
				|| !device.devUuid.equalsIgnoreCase(getAssociationDevice().devUuid)) {
			return;
		}
		
		if(AppLib.getInstance().devMgr.isChangingDevName) {
			VLog.v(logTag, "AppLib.getInstance().devMgr.isChangingDevName = true");
			return;
		}
		// The toast and finish are posted to the UI thread, because this callback may arrive on
		// another thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				VToast.makeLong(MessageFormat.format(getString(R.string.device_msg_disconncet), device.getName()));
				DeviceAssociationActivity.this.finish();
			}
		});
	}
}
