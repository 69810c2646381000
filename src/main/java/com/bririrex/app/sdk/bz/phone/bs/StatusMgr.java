/*
 * Tracks the battery through a broadcast receiver that init registers and destroy removes, so
 * destroy must only follow init. The receiver and init both feed updatePattery, which overwrites
 * one shared VPatteryInfo that getPatteryInfo hands out. The background checks ask the system on
 * each call.
 */
package com.bririrex.app.sdk.bz.phone.bs;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.model.VPatteryInfo;
import com.bririrex.app.sdk.bz.phone.model.VScreenLockInfo;

/** The phone's state: its battery, and whether the app runs in the background. */
public class StatusMgr extends AbsMgr {

    private final PhoneMgr phoneMgr;
    private final Context context;
    private final VPatteryInfo patteryInfo = new VPatteryInfo();

    private final BroadcastReceiver batteryRecv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePattery(intent);
        }
    };

    public StatusMgr(PhoneMgr phoneMgr, Context context) {
        this.phoneMgr = phoneMgr;
        this.context = context;
    }

    @Override
    public void init() {
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery intent
        // and the info is filled at once instead of at the next change.
        updatePattery(context.registerReceiver(batteryRecv, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    public void destroy() {
        // Android throws IllegalArgumentException if the receiver is not registered, for example
        // when init never ran.
        context.unregisterReceiver(batteryRecv);
    }

    private void updatePattery(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras leave level and scale at 0 and the status unknown.
        patteryInfo.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        patteryInfo.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        patteryInfo.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    public VPatteryInfo getPatteryInfo() {
        // This is the same object the receiver keeps overwriting, not a copy.
        return patteryInfo;
    }

    /** The app's process is not in the foreground. */
    public boolean isProcessBgRunning() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Any importance other than foreground counts as background, including a process that is
        // visible but not focused.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** The user doesn't see the app: its process is in the background, or the screen is off or locked. */
    public boolean isBgRunning() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // With no power manager the screen counts as on, and with no keyguard manager it counts as
        // unlocked.
        VScreenLockInfo lock = new VScreenLockInfo(pm == null || pm.isInteractive(),
                km != null && km.isKeyguardLocked());
        return isProcessBgRunning() || lock.isPhoneBg();
    }
}
