/*
 * Presents one player that switches between a live-stream player (rtspPlayerLib) and a
 * recorded-file player (playbackPlayerLib), sending each call to one of them according to
 * curIsLive. setMediaPath chooses the route. A change of mode or of live path goes to
 * SwitchMediaTask, which tears down the old player, sets curIsLive, re-inits and then calls
 * playMedia. Any other request replays in place after fixed delays. playMedia turns recorded paths
 * into device URLs and, with the proxy on, into local HttpMediaProxy URLs. requestSeq is shared
 * with SwitchMediaTask so that only the newest request finishes.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.bririrex.app.sdk.player.proxy.HttpMediaFileCacheMgr;
import com.bririrex.app.sdk.player.proxy.HttpMediaProxy;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.VasyncTaskUtil;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;

import java.util.List;

import org.videolan.libvlc.EventHandler;

/**
 * 实时流 发现录像流 等映射
 */
public class RtspAndIjkPlayerLib extends AbsMediaPlayerLib implements IDecoderListener, PlayerSpecialOprateInterface {

    private static final String TAG = "RtspAndIjkPlayerLib";

    /** 当前播放是实时或则录像 **/
    public boolean curIsLive = true;
    /**
     * Read by playMedia, setMediaPath and SwitchMediaTask; when true, recorded files are fetched
     * through mediaProxy and the shared HttpMediaFileCacheMgr cache is cleared on each restart.
     */
    public boolean isEnableProxy = false;
    private HttpMediaProxy mediaProxy;
    /**
     * Prefix that marks a path as already pointing at the local proxy, so playMedia does not
     * rewrite it twice.
     */
    public String playbackProxyHead = "http://127.0.0.1";
    /**
     * Paths not starting with this are treated as relative file names on the device at curDevIp.
     */
    public String playbackHead = "http";
    /**
     * Keeps the device URL, never the proxy URL, so a retry and the end-of-file event both see the
     * device address.
     */
    private String currentPath = "";//录像播放路径
    /**
     * Only set in live mode, so in playback mode setMediaPath compares the new path against the
     * last live path.
     */
    private String currentMediaPath = "";//实时流路径
    private String curDevIp = "";
    /**
     * Incremented only inside the synchronized setMediaPath; each SwitchMediaTask keeps its value
     * and gives up once this moves on.
     */
    int requestSeq = 0 ;

    RtspIjkPlayerLib rtspPlayerLib;
    AbsMediaPlayerLib playbackPlayerLib;


    /** 设备视频列表文件 **/
    private List devVideoFiles;

    public RtspAndIjkPlayerLib(SurfaceView sView, Context ctx) {
        super(sView, ctx);
        rtspPlayerLib = new RtspIjkPlayerLib(sView,ctx);
        // The playback player starts as an IjkMediaPlayerLib, so the instanceof branch below is
        // the one taken here; the else branch covers other player types.
        playbackPlayerLib = new IjkMediaPlayerLib(sView, ctx);
        playbackPlayerLib.setPlayBack(true);
        if (playbackPlayerLib instanceof IjkMediaPlayerLib) {
            IjkMediaPlayerLib lib = (IjkMediaPlayerLib) playbackPlayerLib;
            lib.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    VLog.v(TAG, "player --onCompletioned--");
                    singleFilePlayEnd();
                }
            });
            lib.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    VLog.e(TAG, "player err:" + what + ",extra:" + extra);
                    // Only this first player's error listener retries; the replacement built in
                    // setPlaybackSoftDecode just logs, so a second error does not start another
                    // retry.
                    retryWithSoftDecode();
                    return true;
                }
            });
        } else {
            playbackPlayerLib.setOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    singleFilePlayEnd();
                }
            });
            playbackPlayerLib.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
        }

        // The proxy is created here when already enabled; otherwise playMedia creates it on first
        // proxied playback.
        if (isEnableProxy) {
            mediaProxy = new HttpMediaProxy();
            mediaProxy.init();
            mediaProxy.start();
        }
    }

    // 播放出错后改用软解重新播放当前录像
    private void retryWithSoftDecode() {
        // Sets the shared VPlayerConfig flag before the player is rebuilt.
        VPlayerConfig.isPlaybackSoftDecode = true;
        setPlaybackSoftDecode(true);
        try {
            // playType 1 forces playback mode and switchCurrent false is passed through to the
            // playback player; the call goes through the synchronized setMediaPath, so it can
            // block on its sleeps.
            setMediaPath(currentPath, 1, false);
        } catch (UnsupportPlayerException e) {
            VLog.e(TAG, e);
        }
    }

    // 从硬编切换到软解
    private void setPlaybackSoftDecode(boolean isSwitchSoftDecode) {
        // The argument is only logged; the rebuild below happens whatever its value.
        VLog.v(TAG,"playback switch to softdecode?"+isSwitchSoftDecode);

        // The old instance is destroyed before the field is replaced, so no caller can reach a
        // destroyed player through playbackPlayerLib afterwards.
        playbackPlayerLib.destory();
        IjkMediaPlayerLib lib = new IjkMediaPlayerLib(mSurfaceView, context);
        lib.setPlayBack(true);
        lib.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                VLog.v(TAG, "player --onCompletioned--");
                singleFilePlayEnd();
            }
        });
        lib.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                VLog.e(TAG, "player err:" + what + ",extra:" + extra);
                return true;
            }
        });
        playbackPlayerLib = lib;
        mSurfaceView.setVisibility(View.GONE);
         // init() routes on curIsLive, so this rebuilds the new player only while in playback
         // mode; it uses the same hide, init, show sequence as SwitchMediaTask.
         init();
         mSurfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void formatChanged(VMediaVideoFormater format) {
        // Decoder callbacks matter only to the live player; in playback mode they are dropped.
        if (curIsLive) {
            rtspPlayerLib.updateZoomMode();
        }
    }

    @Override
    public void onDecodeFristFrame(CacheBitmap newChacheBitmap) {
        if (curIsLive) {
            rtspPlayerLib.onDecodeFristFrame(newChacheBitmap);
        }
    }

    @Override
    public void decodeEnd(int decodeState) {
        if (curIsLive) {
            rtspPlayerLib.decodeEnd(decodeState);
        }
    }

    @Override
    public synchronized int setMediaPath(String mediaPath, int playType, boolean switchCurrent) throws UnsupportPlayerException {
        requestSeq++;
        VLog.v(TAG,"set media:"+mediaPath+",is live:"+curIsLive+",playType:"+playType);
        boolean currentIsLive = playType == 0;
        //不同类型 或则不同地址
        if(curIsLive != currentIsLive || !(TextUtils.isEmpty(currentMediaPath.trim()) || currentMediaPath == mediaPath)){
            // The task runs asynchronously, so this returns before the old player is torn down.
            VasyncTaskUtil.asyncTaskExec(new SwitchMediaTask(this,requestSeq,currentIsLive,mediaPath,playType,switchCurrent));
        }else{
            if(!curIsLive){
                if (isEnableProxy) {
                    // Gives the cache manager the file list stored by setDevVideoFiles before its
                    // cache is emptied.
                    HttpMediaFileCacheMgr.getInstance().setDevVideoFiles(devVideoFiles);
                    HttpMediaFileCacheMgr.getInstance().clearCache();
                }
                playbackPlayerLib.destory();
                VThreadUtil.sleep(100);
            }
            VThreadUtil.sleep(3000);
            playMedia(mediaPath, playType, switchCurrent);
        }
        return 0;
    }


    final void playMedia(String mediaPath, int playType, Boolean switchCurrent){
        try {
            if (curIsLive) {
                currentMediaPath = mediaPath;
                rtspPlayerLib.setMediaPath(mediaPath, playType);
                return;
            }
            currentPath = mediaPath;
            if (!mediaPath.startsWith(playbackHead)) {
                mediaPath = "http://" + curDevIp + "/" + mediaPath;
                currentPath = mediaPath;
            }
            if (isEnableProxy && !mediaPath.startsWith(playbackProxyHead)) {
                // The proxy is created lazily and again after destory(), which nulls it.
                if (mediaProxy == null) {
                    mediaProxy = new HttpMediaProxy();
                    mediaProxy.init();
                    mediaProxy.start();
                }
                String fileName = FileUtils.getFileName(mediaPath);
                mediaProxy.setCurrentDevIpAdress(curDevIp);
                // Only mediaPath is rewritten here; currentPath still holds the device URL set
                // above.
                mediaPath = String.format("http://127.0.0.1:%s/%s", mediaProxy.getServerPort(), "---" + fileName);
            }
            playbackPlayerLib.setMediaPath(mediaPath, playType, switchCurrent);
        } catch (Throwable e) {
            // Any Throwable, including the checked UnsupportPlayerException from the child player,
            // is rethrown unchanged without being declared; when called from SwitchMediaTask it
            // ends up on the pool thread.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常地原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original throwable propagates;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never returns.
        throw (T) thrown;
    }

    @Override
    public int setMediaPath(String mediaPath, int playType) throws UnsupportPlayerException {
        return setMediaPath(mediaPath, playType, true);
    }

    @Override
    public void updateSurfaceView(SurfaceView sView) {
        // Settings are pushed to both children, not just the active one, so whichever player
        // becomes active after a switch already has them.
        super.updateSurfaceView(sView);
        if (rtspPlayerLib != null) {
            rtspPlayerLib.updateSurfaceView(sView);
        }
        if (playbackPlayerLib != null) {
            playbackPlayerLib.updateSurfaceView(sView);
        }
    }

    @Override
    public void setAvDataPort(int dataPort) {
        // Assigns the field directly instead of calling super, then forwards to both children.
        this.avDataPort = dataPort;
        if (rtspPlayerLib != null) {
            rtspPlayerLib.setAvDataPort(dataPort);
        }
        if (playbackPlayerLib != null) {
            playbackPlayerLib.setAvDataPort(dataPort);
        }
    }

    @Override
    public void setCurAspectRatio(int curAspectRatio) {
        super.setCurAspectRatio(curAspectRatio);
        if (rtspPlayerLib != null) {
            rtspPlayerLib.setCurAspectRatio(curAspectRatio);
        }
        if (playbackPlayerLib != null) {
            playbackPlayerLib.setCurAspectRatio(curAspectRatio);
        }
    }

    @Override
    public void setSurfaceParentHeight(int surfaceParentHeight) {
        super.setSurfaceParentHeight(surfaceParentHeight);
        if (rtspPlayerLib != null) {
            rtspPlayerLib.setSurfaceParentHeight(surfaceParentHeight);
        }
        if (playbackPlayerLib != null) {
            playbackPlayerLib.setSurfaceParentHeight(surfaceParentHeight);
        }
    }

    @Override
    public void setSurfaceParentWidth(int surfaceParentWidth) {
        super.setSurfaceParentWidth(surfaceParentWidth);
        if (rtspPlayerLib != null) {
            rtspPlayerLib.setSurfaceParentWidth(surfaceParentWidth);
        }
        if (playbackPlayerLib != null) {
            playbackPlayerLib.setSurfaceParentWidth(surfaceParentWidth);
        }
    }

    @Override
    public void setShowSurfaceViewBottom(boolean showSurfaceViewBottom) {
        super.setShowSurfaceViewBottom(showSurfaceViewBottom);
        if (rtspPlayerLib != null) {
            rtspPlayerLib.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
        if (playbackPlayerLib != null) {
            playbackPlayerLib.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
    }

    @Override
    public void init() {
        if (curIsLive) {
            rtspPlayerLib.init();
        } else {
            playbackPlayerLib.init();
        }
    }


    @Override
    public void singleFilePlayEnd() {
        // Reports the file name from currentPath, so it is the device file name even when playback
        // went through the proxy.
        Bundle bundle = getCallPlayerBundle();
        String fileName = FileUtils.getFileName(currentPath);
        bundle.putString("url", fileName);
        VLog.v(TAG, "the url is end ," + "switch next,cur is:" + fileName);
        // Posts event code 4098 with the bundle through the libvlc EventHandler singleton.
        EventHandler.getInstance().callback(4098, bundle);
    }


    @Override
    public void play() {
        VLog.v(TAG, "lib play");
        if (!curIsLive) {
            playbackPlayerLib.play();
        } else {
            rtspPlayerLib.play();
        }
        // playerStatus is set on this wrapper, while getStatus() returns the active child's
        // status, so the two can differ.
        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void pause() {
        VLog.v(TAG, "lib pause");
        if (!curIsLive) {
            playbackPlayerLib.pause();
        } else {
            rtspPlayerLib.pause();
        }
        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public void stop() {
        if (curIsLive) {
            rtspPlayerLib.stop();
        } else {
            playbackPlayerLib.stop();
        }
        playerStatus = PLAYER_STATUS.PLAYER_STOP;
    }

    @Override
    public void destory() {
        // Both players are destroyed whatever the mode, and the proxy is stopped and nulled so
        // playMedia can create a new one.
        rtspPlayerLib.destory();
        playbackPlayerLib.destory();
        if (mediaProxy != null) {
            mediaProxy.stop();
            mediaProxy = null;
        }
        playerStatus = PLAYER_STATUS.PLAYER_END;
    }

    @Override
    public boolean snapshot(String snapshotPath) {
        if (curIsLive) {
            return rtspPlayerLib.snapshot(snapshotPath);
        } else {
            return playbackPlayerLib.snapshot(snapshotPath);
        }
    }

    @Override
    public long getCurTime() {
        if (curIsLive) {
            return rtspPlayerLib.getCurTime();
        } else {
            return playbackPlayerLib.getCurTime();
        }
    }

    @Override
    public void seekTo(long seekTime) {
        if (!curIsLive) {
            playbackPlayerLib.seekTo(seekTime);
        }else {
            playbackPlayerLib.seekTo(seekTime);
        }
    }

    @Override
    public int getVideoWidth() {
        if (curIsLive) {
            // Reads the child's fields directly instead of calling its getters.
            return rtspPlayerLib.videoWidth;
        } else {
            return playbackPlayerLib.videoWidth;
        }
    }

    @Override
    public int getVideoHeight() {
        if (curIsLive) {
            return rtspPlayerLib.videoHeight;
        } else {
            return playbackPlayerLib.videoHeight;
        }
    }

    @Override
    public int getVideoVisibleWidth() {
        if (curIsLive) {
            return rtspPlayerLib.videoVisibleWidth;
        } else {
            return playbackPlayerLib.videoVisibleWidth;
        }
    }

    @Override
    public int getVideoVisibleHeight() {
        if (curIsLive) {
            return rtspPlayerLib.videoVisibleHeight;
        } else {
            return playbackPlayerLib.videoVisibleHeight;
        }
    }

    @Override
    public long getTotalTime() {
        // Always returns 0 in both modes.
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (curIsLive) {
            return rtspPlayerLib.isPlaying();
        } else {
            return playbackPlayerLib.isPlaying();
        }
    }

    @Override
    public boolean isPause() {
        if (curIsLive) {
            return rtspPlayerLib.isPause();
        } else {
            return playbackPlayerLib.isPause();
        }
    }

    @Override
    public PLAYER_STATUS getStatus() {
        if (curIsLive) {
            return rtspPlayerLib.getStatus();
        } else {
            return playbackPlayerLib.getStatus();
        }
    }

    @Override
    public void setCurDevIp(String devIp) {
        this.curDevIp = devIp;
    }

    @Override
    public void setDevVideoFiles(List<? extends VPlayerFile> devVideoFile) {
        // Only stored here; it reaches HttpMediaFileCacheMgr on the in-place playback branch of
        // setMediaPath when the proxy is on.
        this.devVideoFiles = devVideoFile;
    }

    @Override
    public void refresh(String mediaPath, int playType) {
        if (curIsLive) {
            rtspPlayerLib.refresh(mediaPath, playType);
        } else {
            playbackPlayerLib.refresh(mediaPath, playType);
        }
    }

    @Override
    public void restart(Context loginCtx) {
        if (curIsLive) {
            rtspPlayerLib.restart(loginCtx);
        } else {
            playbackPlayerLib.restart(loginCtx);
        }
    }

    @Override
    public void setHwDecodeMode(boolean hwDecodeMode) {
        // Only the playback player takes the decode mode; the live player is left as it is.
        if (playbackPlayerLib instanceof IjkMediaPlayerLib) {
            ((IjkMediaPlayerLib) playbackPlayerLib).setHwDecodeMode(hwDecodeMode);
        }
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        if (playbackPlayerLib instanceof IjkMediaPlayerLib) {
            return ((IjkMediaPlayerLib) playbackPlayerLib).getVideoDecodeFramesPerSecond();
        }
        return 0;
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        if (playbackPlayerLib instanceof IjkMediaPlayerLib) {
            return ((IjkMediaPlayerLib) playbackPlayerLib).getVideoOutputFramesPerSecond();
        }
        return 0;
    }

    @Override
    public int getDecodeRType() {
        if (playbackPlayerLib instanceof IjkMediaPlayerLib) {
            // Returns 0 when playbackPlayerLib is not an IjkMediaPlayerLib.
            return ((IjkMediaPlayerLib) playbackPlayerLib).getDecodeRType();
        }
        return 0;
    }

    @Override
    public boolean snapshot(String snapshotPath, long time) {
        // The live player has no time-based snapshot, so time is ignored in live mode.
        if (curIsLive) {
            return rtspPlayerLib.snapshot(snapshotPath);
        } else {
            return playbackPlayerLib.snapshot(snapshotPath, time);
        }
    }
}
