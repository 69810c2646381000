/*
 * Shows and auto-hides an on-screen control view and drives its periodic refresh through one
 * handler. The handler is registered with libVLC's EventHandler on construction, so player events
 * such as play-end reach the same queue as the refresh, fade-out and hint commands;
 * unregisterEventHandler should be called when the controller is dropped. Each refresh tick
 * reschedules itself while the view is visible, and the view hides itself after a few ticks.
 * Subclasses hook in through onMessage, which sees every message after the built-in handling, and
 * through the empty hint, lightness and volume methods.
 */
package com.bririrex.app.ui.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;

import org.videolan.libvlc.EventHandler;

public class OsdController {
    private static final String TAG = "OsdController";

    /**
     * Local command ids; message 4 is handled too, scheduling a hint clear 3000 ms later.
     */
    private static final int HANDLER_FADE_OUT = 0x1;
    private static final int CMD_UPDATE_CURRPOSITION = 0x2;
    private static final int CMD_CLEAR_CONTROLHINT = 0x3;

    /**
     * Delay in milliseconds between refresh ticks.
     */
    protected int refreshInterval = 500;
    /**
     * Counts ticks since the last auto-hide; on the fifth tick the view hides, so with an
     * immediate first tick and 500 ms between ticks it hides about 2 s after showOsd if the count
     * started at zero.
     */
    protected int refreshCount = 0;// 计数器
    protected boolean hintShown = false;
    protected boolean playEnded;

    public int mLightness;
    public int mVolume;

    protected AbsMediaPlayerLib mediaPlayer;
    private EventHandler mEventHandler;
    private View osdView;
    public boolean isSupportShowOsd = true;

    public OsdController(AbsMediaPlayerLib player, View playerView) {
        osdView = playerView;
        mediaPlayer = player;
        registerEventHandler();
    }

    /** 定时刷新状态栏, 只更新一次, 在刷新Handler里面调用,频繁调用会导致速度变快 */
    public void refreshControlBar() {
        uiHandler.sendEmptyMessageDelayed(CMD_UPDATE_CURRPOSITION, refreshInterval);
    }

    protected void onMessage(Message msg) { }

    public void hideControlHint() { }

    public void hideOsd() {
        if (osdView != null)
            osdView.setVisibility(View.GONE);
        // Dropping pending ticks stops the refresh chain until showOsd starts it again.
        if (uiHandler != null)
            uiHandler.removeMessages(CMD_UPDATE_CURRPOSITION);
    }

    public boolean isOsdShowing() {
        return (osdView != null && osdView.getVisibility() == View.VISIBLE);
    }

    /** 绑定视频显示的Handler消息 **/
    public void registerEventHandler() {
        mEventHandler = EventHandler.getInstance();
        // If no EventHandler instance is available, player events never reach uiHandler.
        if (mEventHandler != null)
            mEventHandler.addHandler(uiHandler);
    }

    public void setLightness(int lightness) { }

    /** 是否播放完成 **/
    public void setPlayEnd(boolean isPlayEnd) {
        playEnded = isPlayEnd;
    }

    /** 是否支持显示状态栏 **/
    public void setSupportShowOsd(boolean supportShowOsd) {
        isSupportShowOsd = supportShowOsd;
    }

    public void setVolume(int volume) { }

    public void showOsd() {
        if (!isSupportShowOsd) return;
        if (osdView != null) osdView.setVisibility(View.VISIBLE);
        // An immediate tick starts the refresh chain, which then reschedules itself.
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(CMD_UPDATE_CURRPOSITION);
    }

    /** 反注册视频消息类 **/
    public void unregisterEventHandler() {
        if(mEventHandler!=null)mEventHandler.removeHandler(uiHandler);
    }

    public WeakHandler<OsdController> uiHandler = new WeakHandler<OsdController>(this) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 265: // 播放结束
                    playEnded = true;
                    refreshControlBar();
                    break;
                case HANDLER_FADE_OUT:
                    hideOsd();
                    break;
                case CMD_UPDATE_CURRPOSITION://刷新状态栏, 更新当前进度
                    // Clearing queued ticks first keeps a single chain even if several ticks were
                    // sent.
                    uiHandler.removeMessages(CMD_UPDATE_CURRPOSITION);
                    refreshCount++;
                    // A hidden view gets no further tick, which ends the chain.
                    if (isOsdShowing()) {
                        if (refreshCount > 4) {
                            VLog.v(TAG, "mRefreshCount hide OSD.");
                            hideOsd();
                            refreshCount = 0;
                        }
                        if(mediaPlayer != null && mediaPlayer.getStatus() != AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYING)
                            uiHandler.sendEmptyMessageDelayed(CMD_UPDATE_CURRPOSITION, refreshInterval);
                        else
                            refreshControlBar();
                    }
                    break;
                case CMD_CLEAR_CONTROLHINT://清空提示
                    hideControlHint();
                    break;
                case 4:
                    uiHandler.sendEmptyMessageDelayed(CMD_CLEAR_CONTROLHINT, 3000);
                    break;
            }
            // Runs for every message, including player events that match none of the cases above.
            onMessage(msg);
        }
    };
}
