/*
 * Moves one main player, and optionally a small picture-in-picture player, between a device's live
 * picture and its recordings. playbackInfo is the shared switch: null means live. toPlaylive and
 * toPlayback set it at once on the caller's thread, then tell the device and reconfigure the
 * players on a VRunnable worker, and post back to uiHandler to notify the activity and run
 * progressTask every 500 ms. A recording can play through a ProxyTask whose cache file is what
 * PlaybackCropHandler cuts; when playback moves to another recording during a crop, the new file
 * is added to the running handler. Snapshots go to a temp file, are copied to DCIM and are
 * registered with the local resource manager.
 */
package com.bririrex.app.ui.player;

import android.os.Handler;
import android.os.Looper;

import com.midevel.network.proxy.ProxyTask;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.TcpDirectMediaPlayer;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.file.FileCompatUtils;
import com.bririrex.app.sdk.utils.file.FilePathUtils;
import com.bririrex.app.ui.activity.AbsLightPlayerActivity;
import com.bririrex.app.ui.handlerbean.PlaybackCropCallback;
import com.bririrex.app.ui.handlerbean.PlaybackCropHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Switches the light live player between the camera's live picture and its recordings
 * (the device's video file list), crops the recordings as they play and takes snapshots.
 */
public class LightLivePlayerController extends AbsLightPlayerController {

    /**
     * One recording to play: its play URL on the device, its start (seconds, as the device's file
     * list gives it) and the time to play from (ms).
     */
    public static class PlaybackInfo {
        public String url;
        public long start;
        public long timeMs;
        /**
         * Filled only by createInfo in this class; the time math reads its compressRaito and play
         * duration.
         */
        DevFileInfo file;
    }

    private final Device device;
    /**
     * Main-looper handler: the activity callbacks and the progress loop all run on it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Optional; when null, the small live picture is neither started nor stopped.
     */
    private TcpDirectMediaPlayer smallPlayerLib;
    /** null while the live picture plays */
    private volatile PlaybackInfo playbackInfo;
    /** the proxy task of the recording playing, null when it plays straight from the device */
    private volatile ProxyTask proxyTask;
    private PlaybackCropCallback cropCallback;

    /**
     * Reports the position every 500 ms while a recording plays. It stops rescheduling itself once
     * playbackInfo is null, and toPlaylive and onDestroy also remove it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playbackInfo == null) {
                return;
            }
            activity.onPlayProgress(playerLib.getCurTime(), getPlaybackTimeMs());
            uiHandler.postDelayed(this, 500);
        }
    };

    public LightLivePlayerController(AbsLightPlayerActivity activity, AbsMediaPlayerLib playerLib, Device device) {
        super(activity, playerLib);
        this.device = device;
    }

    public void setSmallPlayerLib(TcpDirectMediaPlayer smallPlayerLib) {
        this.smallPlayerLib = smallPlayerLib;
    }

    @Override
    public boolean isPreview() {
        return playbackInfo == null;
    }

    public boolean isPlayback() {
        return playbackInfo != null;
    }

    public boolean isCroping() {
        // A callback alone is not enough: its handler must exist and must not be stopped.
        return cropCallback != null && cropCallback.getHandler() != null && !cropCallback.getHandler().isStop();
    }

    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

    /**
     * The recording of the operated camera that holds this second, or null when none does.
     */
    public PlaybackInfo getPlaybackInfo(long sec) {
        // Both ends are inclusive, so a second shared by two files picks the earlier one in list
        // order. Example: sec 100 with files [40,100] and [100,160] gives the first, playing from
        // 100000 ms.
        List<DevFileInfo> files = AppLib.getInstance().liveMgr.getDevVideoFiles(device.getCurOprDev());
        for (DevFileInfo file : files) {
            if (file.startTime <= sec && sec <= file.endTime) {
                return createInfo(file, sec * 1000);
            }
        }
        return null;
    }

    /**
     * The recording after the one at url (its play or proxy URL), from its start; null after the
     * last one.
     */
    public PlaybackInfo getNextPlaybackInfo(String url) {
        // url may be a proxy URL; obtainByProxyname maps it back to its task, whose url is the
        // device URL; otherwise url is compared as it is.
        ProxyTask task = url == null ? null : ProxyTask.obtainByProxyname(url);
        String playUrl = task != null ? task.url : url;
        PlaybackInfo cur = playbackInfo;
        // With no url given, the current recording is the reference.
        if (playUrl == null && cur != null) {
            playUrl = cur.url;
        }
        List<DevFileInfo> files = AppLib.getInstance().liveMgr.getDevVideoFiles(device.getCurOprDev());
        // The loop stops one before the last file, so the last file, a URL that is not found, or a
        // null playUrl (equalsIgnoreCase(null) is false) all give null.
        for (int i = 0; i + 1 < files.size(); i++) {
            if (device.getCurOprDev().getPlayBackFileUrl(files.get(i).name).equalsIgnoreCase(playUrl)) {
                // The next recording starts at its own startTime, turned from seconds to ms.
                return createInfo(files.get(i + 1), files.get(i + 1).startTime * 1000);
            }
        }
        return null;
    }

    private PlaybackInfo createInfo(DevFileInfo file, long timeMs) {
        PlaybackInfo info = new PlaybackInfo();
        info.file = file;
        // The URL is built from the camera being operated at the time this runs.
        info.url = device.getCurOprDev().getPlayBackFileUrl(file.name);
        info.start = file.startTime;
        info.timeMs = timeMs;
        return info;
    }

    /**
     * The time now playing, in ms: the live picture gives -1, a recording its start plus the
     * player's position (scaled by its compression ratio).
     */
    public long getPlaybackTimeMs() {
        PlaybackInfo info = playbackInfo;
        if (info == null) {
            return -1;
        }
        long cur = playerLib.getCurTime();
        // Until the player reports a position, the requested time is returned, so the shown time
        // does not jump to the file's start.
        if (cur <= 0) {
            return info.timeMs;
        }
        // Example: start 1000 s, player at 30000 ms, compressRaito 2 gives 1000000 + 60000 =
        // 1060000 ms.
        return info.start * 1000 + (long) (cur * info.file.compressRaito);
    }

    public void toPlaylive() {
        // Captured before clearing, so the worker knows whether the device must be told to leave
        // playback.
        final boolean fromPlayback = playbackInfo != null;
        // Cleared on the caller's thread, so isPreview is true at once and progressTask stops at
        // its next run.
        playbackInfo = null;
        proxyTask = null;
        uiHandler.removeCallbacks(progressTask);
        // a crop that runs out of recordings, or is left by a device change, ends on its own
        if (isCroping()) {
            cropCallback.getHandler().completeByAuto();
        }
        new VRunnable("light_to_live") {
            @Override
            public void vrun() {
                Device cur = device.getCurOprDev();
                // The device is told only when coming from a recording; a failed switch is logged
                // and the player still goes live.
                if (fromPlayback && !AppLib.getInstance().liveMgr.playbaclLiveSwitch(cur, 1, "")) {
                    VLog.e(TAG, "switch to live failed");
                }
                try {
                    // The same stop-and-reconfigure order toPlayback uses, with the live aspect
                    // value and mode 0.
                    playerLib.stop();
                    playerLib.setAvDataPort(cur.avDataPort);
                    playerLib.setCurAspectRatio(1);
                    playerLib.updateZoomMode();
                    playerLib.setMediaPath(cur.getPlayUrl(), 0);
                    // Any exception from either player is logged, and onPlayFile is still posted.
                    playSmallLive(cur);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // null tells the activity that the live picture plays.
                        activity.onPlayFile(null);
                    }
                });
            }
        }.start();
    }

    /**
     * The other camera of an associated pair plays live in the small picture.
     */
    private void playSmallLive(Device cur) throws Exception {
        // Skipped without a small player, on a device that can't switch, or where
        // picture-in-picture is not supported.
        if (smallPlayerLib == null || !device.isSupportSwitch() || VerConstant.isNotSupportPictureInPicture(device)) {
            return;
        }
        Device connect = device.getCurConnectDev();
        // Prefers the connected device when it is not the one on the main picture and is
        // connected; otherwise it takes the first connected associated device other than cur.
        Device other = connect != cur && connect.isConnected ? connect : null;
        for (Device dev : connect.associationdevList) {
            if (other == null && dev != cur && dev.isConnected) {
                other = dev;
            }
        }
        // With no other camera connected, the small player is left as it is.
        if (other != null) {
            smallPlayerLib.setAvDataPort(other.avDataPort);
            smallPlayerLib.setMediaPath(other.getPlayUrl(), 0);
        }
    }

    /**
     * Plays the recording from info.timeMs, through the local proxy when it runs (the proxy's
     * cache file is what a crop cuts).
     */
    public void toPlayback(final PlaybackInfo info) {
        // null here means playback starts from live.
        final PlaybackInfo last = playbackInfo;
        playbackInfo = info;
        new VRunnable("light_to_playback") {
            @Override
            public void vrun() {
                Device cur = device.getCurOprDev();
                // Only a move from live stops the small picture and tells the device; moving from
                // one recording to another skips both.
                if (last == null) {
                    if (smallPlayerLib != null) {
                        smallPlayerLib.stop();
                    }
                    // The start second is passed as text. Example: timeMs 1060000 gives "1060".
                    if (!AppLib.getInstance().liveMgr.playbaclLiveSwitch(cur, 2, String.valueOf(info.timeMs / 1000))) {
                        VLog.e(TAG, "switch to playback failed");
                    }
                }
                // Kept before proxyTask is replaced, so a running crop can fix the length of the
                // file it was cutting.
                final ProxyTask lastTask = proxyTask;
                try {
                    proxyTask = ProxyTask.obtain(info.url);
                    if (proxyTask != null) {
                        proxyTask.setFixedThreadNum(0);
                    }
                    playerLib.setAvDataPort(cur.avDataPort);
                    playerLib.setCurAspectRatio(2);
                    playerLib.updateZoomMode();
                    playerLib.setMediaPath(proxyTask == null ? info.url : proxyTask.proxyUrl, 1);
                    // The inverse of getPlaybackTimeMs. Example: timeMs 1060000, start 1000 s,
                    // compressRaito 2 gives a seek to 30000 ms; at a file's own start the offset
                    // is 0 and no seek happens.
                    long offset = (long) ((info.timeMs - info.start * 1000) / info.file.compressRaito);
                    if (offset > 0) {
                        playerLib.seekTo(offset);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
                // Captured so the posted runnable uses this call's proxy even if a later
                // toPlayback replaces proxyTask.
                final ProxyTask task = proxyTask;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // the crop goes on into the next recording (on the thread that checks it)
                        if (isCroping()) {
                            if (lastTask != null && last != null) {
                                // The previous file's length is set to its full play duration
                                // before the next file is added.
                                cropCallback.getHandler().setFileDuration(lastTask.proxyFilePath, last.file.getPlayDurationMs());
                            }
                            cropCallback.getHandler().addFile(task == null ? info.url : task.proxyFilePath);
                        }
                        activity.onPlayFile(info);
                        // Removed before posting, so only one progress loop ever runs.
                        uiHandler.removeCallbacks(progressTask);
                        uiHandler.post(progressTask);
                    }
                });
            }
        }.start();
    }

    /**
     * Starts cropping the recording playing at the player's position; the callback hears of it.
     */
    public void startCrop(PlaybackCropCallback callback) {
        PlaybackInfo info = playbackInfo;
        // Does nothing while live or while a crop already runs.
        if (info == null || isCroping()) {
            return;
        }
        cropCallback = callback;
        String path = proxyTask == null ? info.url : proxyTask.proxyFilePath;
        // The handler gets the absolute time and the player time at the start, the source path and
        // the file's duration. It is not stored here; isCroping reaches it through
        // cropCallback.getHandler().
        new PlaybackCropHandler(playerLib, callback, getPlaybackTimeMs(), playerLib.getCurTime(), path, info.file.getPlayDurationMs());
    }

    public void checkCropTime() {
        if (isCroping()) {
            cropCallback.getHandler().checkDuration();
        }
    }

    /**
     * Saves the picture in front to the camera's album; the callback gets the VImage, or null when
     * it failed.
     */
    public void snapshoot(final VCallBack callBack) {
        // Read on the caller's thread, so the snapshot targets the frame shown at the tap, not
        // when the worker runs.
        final long time = playerLib.getCurTime();
        new VRunnable("light_snapshot") {
            @Override
            public void vrun() {
                // Named by the current time to the second, so two snapshots in one second get the
                // same name.
                String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                VImage image = new VImage(name, device.getCurOprDev());
                String temp = FilePathUtils.getTemp() + name;
                Object result = null;
                // Both the grab into the temp file and the copy to DCIM must succeed; otherwise
                // the callback gets null.
                if (snapshoot(temp, time) && FileCompatUtils.copyToDCIMSpecified(temp, image.localUrl) != null) {
                    VBaseFile saved = AppLib.getInstance().localResMgr.saveDownFile(new File(image.localUrl), false, device);
                    // Prefers the record saveDownFile returns when it is a VImage; otherwise it
                    // returns the one built here.
                    result = saved instanceof VImage ? saved : image;
                }
                // Called on the worker thread, not on the UI thread.
                callBack.callBack(result);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Only the progress loop stops; workers that already started run to their end.
        uiHandler.removeCallbacks(progressTask);
    }
}
