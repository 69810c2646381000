/*
 * The base for screens with an action bar, tying each screen into the app. onCreate checks that
 * VApplication and AppLib are set up, restarts from SplashActivity if they are not, and otherwise
 * takes the phone and network managers from AppLib. onCreate and onResume make the screen
 * VApplication.curActivity, which UiMsgHandler reads, and onDestroy clears it only if it still
 * points here. Work posted through runOnUi goes to one main-thread handler that is emptied on
 * destroy. Weak tools belong to a VWeakMgr made on first use, and startActivity and finish add
 * slide transitions.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.ui.UiMsgId;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.util.widget.IWeakMgr;
import com.bririrex.app.ui.util.widget.IWeakTool;
import com.bririrex.app.ui.util.widget.VWeakMgr;

/**
 * The base of the app's screens with an action bar: it keeps VApplication.curActivity, takes the
 * app's messages (msgArrival, onMsg), runs work on the UI thread until it is destroyed, reconnects
 * the camera's Wi-Fi on resume when the screen asks for it, and gives the window animations.
 * A screen opened after the process was rebuilt, with the app not started through SplashActivity,
 * goes back to SplashActivity (flagEnabled is false).
 */
public abstract class AbsActionbarActivity extends AppCompatActivity implements IMsgObserver, UiMsgId, IWeakMgr {
    /**
     * The subclass's simple class name, used for logging.
     */
    protected final String logTag = getClass().getSimpleName();
    protected PhoneMgr phoneMgr;
    protected NetworkMgr netMgr;
    /** The phone's messages (battery, screen lock) */
    protected PhoneMgr notifier;
    protected ActionBar actionBar;
    /** False when the app was not started through SplashActivity; the screen then finishes */
    protected boolean flagEnabled = true;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private VWeakMgr weakMgr;
    /**
     * Set at the start of onDestroy, so runOnUi and background results that check isDestroy() stop
     * touching the screen.
     */
    private boolean isDestroy = false;
    /**
     * True between onResume and onPause.
     */
    private boolean isActivityShow = false;
    private boolean gestureEnable = false;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set up: a screen restored after the process was killed skips
        // SplashActivity, so the managers below would not be ready.
        if (!VApplication.getApplication().isInited || !AppLib.getInstance().isInit()) {
            flagEnabled = false;
            // Because startActivity and finish are overridden, this redirect plays the open and
            // close slides.
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        VApplication.getApplication().curActivity = this;
        phoneMgr = AppLib.getInstance().phoneMgr;
        netMgr = phoneMgr.netMgr;
        // notifier and phoneMgr are the same object.
        notifier = phoneMgr;
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With the default bar, the home arrow goes to onOptionsItemSelected and from there to
            // backAction; otherwise the bar is hidden.
            if (isUseDefaultActionbar()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * False for a screen that shows its own title bar instead of the action bar.
     */
    protected boolean isUseDefaultActionbar() {
        return true;
    }

    /**
     * Whether the phone goes back to the camera's Wi-Fi when this screen resumes.
     */
    protected boolean shouldReconnectApCamera() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set even when flagEnabled is false, in which case the rest of onResume is
        // skipped.
        isActivityShow = true;
        if (!flagEnabled) {
            return;
        }
        // Retaken on every resume, so going back to an earlier screen makes it current again.
        VApplication.getApplication().curActivity = this;
        // netMgr is null when onCreate stopped early.
        if (shouldReconnectApCamera() && netMgr != null) {
            netMgr.reconnectApCameraNetwork();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        // Queued runOnUi work is removed so that none of it runs against a destroyed screen.
        uiHandler.removeCallbacksAndMessages(null);
        if (weakMgr != null) weakMgr.destroy(true);
        // Another screen may already have made itself current, so only a reference to this screen
        // is cleared.
        if (VApplication.getApplication().curActivity == this) {
            VApplication.getApplication().curActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after super so that the transition applies to the launch just started.
        overridePendingTransition(getOpenEnter(), getOpenExit());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(getCloseEnter(), getCloseExit());
    }

    public int getOpenEnter() {
        return R.anim.slide_by_right_into_show;
    }

    public int getOpenExit() {
        return R.anim.slide_by_left_out_hide;
    }

    public int getCloseEnter() {
        return R.anim.slide_by_left_into_show;
    }

    public int getCloseExit() {
        return R.anim.slide_by_right_out_hide;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back of the action bar and of the fragments: the fragment back stack first, then the
     * screen.
     */
    public void backAction() {
        // Each call pops one fragment; the screen finishes only when the back stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void updateActionBarMenu() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean msgArrival(int what, Object obj) {
        return false;
    }

    @Override
    public void onMsg(int what, Object obj) {
    }

    /**
     * The camera that DeviceConnectUtils.connAndIntoPlayer connected (onMsg android.R.id.checkbox)
     * opens its live screen, as Camera4GActivity.onMsg does: while it or its slave is connected and
     * the phone is on its Wi-Fi.
     */
    protected void intoPlayer(Object obj) {
        // obj must be a Device or null; any other type throws ClassCastException.
        Device device = (Device) obj;
        if (device != null && (device.isConnected || (device.getSlaveDev() != null && device.getSlaveDev().isConnected))
                && netMgr.isCameraWifiConnected(device)) {
            Intent intent = new Intent(this, GlobalConfig.isYoumeraCustom() ? LightLivePlayerActivity.class : CameraLiveActivity.class);
            // The uuid and bssid come from the device getCurConnectDev returns, not necessarily
            // from obj itself.
            intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
            intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
            // SINGLE_TOP reuses the player screen when it is already on top instead of opening a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    public Context getContext() {
        return this;
    }

    public boolean isActivityShow() {
        return isActivityShow;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Null runnables and calls after destruction are dropped.
     */
    public void runOnUi(Runnable r) {
        // Nothing is posted after destruction, so no work arrives after the queue was emptied in
        // onDestroy.
        if (!isDestroy && r != null) {
            uiHandler.post(r);
        }
    }

    public void runOnUiDelayed(Runnable r, long delayed) {
        if (!isDestroy && r != null) {
            uiHandler.postDelayed(r, delayed);
        }
    }

    public void post(Runnable r) {
        runOnUi(r);
    }

    public void postDelayed(Runnable r, long delayed) {
        runOnUiDelayed(r, delayed);
    }

    /**
     * enable lets the sensor turn the screen; else the screen is held in landscape or portrait.
     */
    public void enableAutoGrivate(boolean enable, boolean landscape) {
        if (enable) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void changeStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * With the gesture on, a horizontal fling goes to onHorizentalSlide.
     */
    public void setGestureEnable(boolean enable) {
        gestureEnable = enable;
        // The detector is made once and kept when the gesture is turned off; gestureEnable alone
        // decides whether it is used.
        if (enable && gestureDetector == null) {
            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (e1 == null || e2 == null) return false;
                    float dx = e2.getX() - e1.getX();
                    float dy = e2.getY() - e1.getY();
                    // A fling counts only when it is mostly horizontal and longer than a quarter
                    // of the screen width. On a 1080 px screen, dx 300 and dy 100 qualify (300 >
                    // 200 and 300 > 270), and leftToRight is dx > 0.
                    if (Math.abs(dx) > 2 * Math.abs(dy) && Math.abs(dx) > getResources().getDisplayMetrics().widthPixels / 4f) {
                        return onHorizentalSlide(dx > 0, (int) dx);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A horizontal slide, leftToRight when it went to the right; true when the screen took it.
     */
    public boolean onHorizentalSlide(boolean leftToRight, int moveX) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is consumed only when the detector reports it handled, meaning a fling that
        // onHorizentalSlide accepted; every other touch goes on to the views.
        if (gestureEnable && gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void addWeakTool(IWeakTool weakTool) {
        // The VWeakMgr is made on first use, and onDestroy destroys it when one exists.
        if (weakMgr == null) {
            weakMgr = new VWeakMgr();
        }
        weakMgr.addWeakTool(weakTool);
    }

    @Override
    public void removeWeakTool(IWeakTool weakTool) {
        if (weakMgr != null) {
            weakMgr.removeWeakTool(weakTool);
        }
    }
}
