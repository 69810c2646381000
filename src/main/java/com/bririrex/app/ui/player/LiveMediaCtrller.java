/*
 * Base of the live controls: it holds the camera, its PlaybackSwitcher, and the services taken
 * from AppLib when it is built. curLiveMode decides whether getPlaybackFileUrl reports a
 * recording. Two listeners are ready for subclasses. playbackActionListener turns the switcher's
 * SearchPlayPoint events into setPlaytime calls on the UI handler. networkSwitchListener shows a
 * disconnect message, and destroy unregisters it from the phone's network manager before the base
 * destroy. The status, settings and capture hooks do nothing here; subclasses override them.
 */
package com.bririrex.app.ui.player;

import android.os.Handler;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.bz.livemgr.service.LiveVideoService;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.ui.activity.AbsActionbarActivity;

/**
 * The controls of a camera's live picture, which also plays the camera's recordings
 * (curLiveMode 1: live, 2: playback) through its PlaybackSwitcher. updateStausWhenLive hands it
 * the camera before init().
 */
public abstract class LiveMediaCtrller extends VMediaController {
    /**
     * These are the values curLiveMode takes.
     */
    public static final int LIVE_MODE_LIVE = 1;
    public static final int LIVE_MODE_PLAYBACK = 2;
    /** The OSD's refresh, in ms */
    protected static final int REFRESH_INTERVAL = 500;

    /** 1: live, 2: a recording plays; -1 until known (the camera's last mode is taken then) */
    public int curLiveMode = -1;
    /**
     * Set only by updateStausWhenLive.
     */
    protected Device mdev;
    protected DeviceParamInfo deviceParams;
    protected final AbsMediaPlayerLib mediaLib;
    protected PlaybackSwitcher playbackSwitcher;
    protected PlaybackMgr playbackMgr;
    protected TrackService trackMgr;
    protected final LiveVideoService liveVideoService;
    /** The picture comes through the back media server, not from the camera itself */
    protected boolean isBackMediaServer;
    /** The screen is in landscape (the phone's navigation bar is beside the picture) */
    protected boolean hasVirtualBar;
    /**
     * The base's messageHandler, so posts from here share its queue.
     */
    protected final Handler uiHandler;
    protected final DeviceService deviceService;
    /** The place of the seek bar: a recording's time (s), or Integer.MAX_VALUE live */
    protected long seekProgress = Integer.MAX_VALUE;

    /**
     * The switcher went on to another recording (a SearchPlayPoint): the time starts from there.
     */
    protected final com.bririrex.app.sdk.utils.VCallBack playbackActionListener = new com.bririrex.app.sdk.utils.VCallBack() {
        @Override
        public Object callBack(final Object obj) {
            // Other objects are ignored, and the callback always returns null.
            if (obj instanceof PlaybackSwitcher.SearchPlayPoint) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to uiHandler so setPlaytime runs on that handler's thread
                        // whichever thread delivered the event; it gets the player's seconds and
                        // the point's offset.
                        setPlaytime(mediaLib.getCurTime() / 1000, ((PlaybackSwitcher.SearchPlayPoint) obj).offset);
                    }
                });
            }
            return null;
        }
    };

    /**
     * The camera's Wi-Fi going away is shown on the controls.
     */
    protected final NetworkSwitchListener networkSwitchListener = new NetworkSwitchListener() {
        @Override
        public void onCameraWifiConnected(Device dev) {
        }

        @Override
        public void onCameraWifiDisconnected(boolean isChange) {
            // Shown through runOnUi; the isChange flag is not read.
            activity.runOnUi(new Runnable() {
                @Override
                public void run() {
                    showOptInfo(activity.getString(R.string.device_disconnected));
                }
            });
        }

        @Override
        public void onInternetConnected(WifiHandler wifiHandler) {
        }
    };

    public LiveMediaCtrller(AbsActionbarActivity activity, AbsMediaPlayerLib mediaPlayer, View osdRoot) {
        super(activity, mediaPlayer, osdRoot);
        this.mediaLib = mediaPlayer;
        // Services are looked up once, when the controller is built.
        this.liveVideoService = AppLib.getInstance().liveMgr;
        this.uiHandler = messageHandler;
        this.deviceService = AppLib.getInstance().devMgr;
    }

    /**
     * The camera to play.
     */
    public void updateStausWhenLive(Device dev) {
        mdev = dev;
        // Each call builds a new switcher for dev and replaces any earlier one.
        playbackSwitcher = new PlaybackSwitcher(mediaLib, dev, true);
    }

    /**
     * The recording that plays, or null live.
     */
    public String getPlaybackFileUrl() {
        // null while live, or before updateStausWhenLive gave the controller a switcher.
        if (curLiveMode != LIVE_MODE_PLAYBACK || playbackSwitcher == null) {
            return null;
        }
        return playbackSwitcher.getCurPlaybackFileUrl();
    }

    /**
     * Plays the recording that plays again from playTime (ms).
     */
    protected void replayMedia(long playTime) {
        // Seeks first, then starts the player only when it is stopped, so a playing stream is not
        // restarted.
        mediaLib.seekTo(playTime);
        if (!mediaLib.isPlaying()) {
            mediaLib.play();
        }
    }

    /**
     * The camera went live or to a recording (status); isSwitchStream when it changed its stream.
     */
    public void updatePlaybackStatus(ILiveStateListener.PLAYBACK_STATUS status, boolean isSwitchStream) {
    }

    /**
     * The settings of the camera dev over the picture.
     */
    protected void showSettingDialog(Device dev) {
    }

    /**
     * The camera answered a snapshot (rsp holds the picture's path on the camera).
     */
    protected void startCaptureDownload(RspMsg rsp) {
    }

    @Override
    public void destroy() {
        // Unregistered before the base destroy, so no disconnect message reaches controls being
        // torn down.
        AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(networkSwitchListener);
        super.destroy();
    }
}
