/*
 * Presents two players as one AbsMediaPlayerLib: a TcpDirectMediaPlayer for live streams and a
 * playback player, built as an ExoMediaPlayerLib and replaced by an IjkMediaPlayerLib after a
 * playback error. curIsLive picks the player that playback-control and query calls go to, while
 * layout, port and surface setters are pushed to both so either is ready after a switch.
 * setMediaPath either plays at once when the mode and path allow it or starts a PlayerSwitchTask,
 * and mediaRequestSerial lets an outdated switch skip its work. playMediaPath turns a playback
 * path into a device HTTP URL, optionally routed through a local HttpMediaProxy, and decoder
 * callbacks reach the live player only while live.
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
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;

import java.util.List;

import org.videolan.libvlc.EventHandler;

public class TcpAndExoPlayerLib extends AbsMediaPlayerLib implements IDecoderListener, PlayerSpecialOprateInterface {
    TcpDirectMediaPlayer livePlayer;
    /**
     * Package-visible so PlayerSwitchTask can destroy it; switchToSoftDecode replaces the
     * instance, so callers of getBackPlayer may hold a player that is no longer in use.
     */
    AbsMediaPlayerLib backPlayer;
    /**
     * Changed by PlayerSwitchTask.applyPlayerSwitch and read by nearly every forwarding method, so
     * it must match the player that was last initialised.
     */
    public boolean curIsLive = true;// 当前播放的是否直播
    private HttpMediaProxy httpProxy;
    /**
     * Read only in the constructor and at media-path time. If it is turned on after construction,
     * playMediaPath creates httpProxy when it is first needed.
     */
    public boolean isEnableProxy = false;
    /**
     * A playback path already starting with this prefix is treated as a proxy URL and is not
     * rewritten again by playMediaPath.
     */
    public String playbackProxyHead = "http://127.0.0.1";
    /**
     * Prefix test only: any path beginning with these characters, including an https one, is used
     * as given; others get the device host prepended.
     */
    public String playbackHead = "http";// 从服务拉流使用的头
    /**
     * Full device URL of the last playback request, reused by retryWithSoftDecode and by
     * singleFilePlayEnd for the file name sent with the end event.
     */
    private String playbackUrl = "";
    /**
     * Written only on the live branch of playMediaPath, so after moving to playback it still holds
     * the last live path.
     */
    private String currentMediaPath = "";
    private String curDevIp = "";
    private List devVideoFiles;
    private boolean showSurfaceViewBottom;
    /**
     * Incremented on every setMediaPath call; PlayerSwitchTask keeps the value from its own call
     * and compares against this.
     */
    int mediaRequestSerial = 0;
    boolean initFlag;

    public TcpAndExoPlayerLib(SurfaceView surface, Context context, boolean flag) {
        this(surface, context);
        initFlag = flag;
    }

    public TcpAndExoPlayerLib(final SurfaceView surface, Context context) {
        super(surface, context);
        livePlayer = new TcpDirectMediaPlayer(surface, context, true);
        backPlayer = new ExoMediaPlayerLib(surface, context);
        backPlayer.setPlayBack(true);

        backPlayer.setOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                singleFilePlayEnd();
            }
        });
        // Any playback error triggers one switch to the Ijk soft-decode player and a replay of the
        // last URL.
        backPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                retryWithSoftDecode();
                return false;
            }
        });

        if (isEnableProxy) {
            httpProxy = new HttpMediaProxy();
            httpProxy.init();
            httpProxy.start();
        }

    }

    /**
     * Sets the shared VPlayerConfig soft-decode flag, swaps in the Ijk player, then replays
     * playbackUrl as playType 1 without auto-start. Because playbackUrl already starts with
     * "http", playMediaPath uses it unchanged apart from an optional proxy rewrite.
     */
    private void retryWithSoftDecode() {
        VPlayerConfig.isPlaybackSoftDecode = true;
        switchToSoftDecode(true);
        try {
            setMediaPath(playbackUrl, 1, false);
        } catch (UnsupportPlayerException e) {
            VLog.e("TcpAndExoPlayerLib", e);
        }
    }

    @Override
    public void decodeEnd(int requestVersion) {
        if (curIsLive) {
            livePlayer.decodeEnd(requestVersion);
        }
    }

    @Override
    public void destory() {
        // Both players are torn down whichever is active, then the proxy if one was started,
        // before the wrapper reports PLAYER_END.
        livePlayer.destory();
        backPlayer.destory();

        if (httpProxy != null) {
            httpProxy.stop();
            httpProxy = null;
        }
        playerStatus = PLAYER_STATUS.PLAYER_END;
    }

    @Override
    public void formatChanged(VMediaVideoFormater format) {
        if (curIsLive) {
            livePlayer.formatChanged(format);
        }
    }

    public AbsMediaPlayerLib getBackPlayer() {
        return backPlayer;
    }

    @Override
    public long getCurTime() {
        if (curIsLive) {
            return livePlayer.getCurTime();
        }
        else {
            return backPlayer.getCurTime();
        }
    }

    /**
     * Returns 0 unless the playback player is an IjkMediaPlayerLib, which in this class happens
     * only after switchToSoftDecode; the same holds for the two frames-per-second getters.
     */
    @Override
    public int getDecodeRType() {
        if (backPlayer != null) {
            if (backPlayer instanceof  IjkMediaPlayerLib) {
                return ((IjkMediaPlayerLib)backPlayer).getDecodeRType();
            }
        }
        return 0;
    }

    public TcpDirectMediaPlayer getLivePlayer() {
        return livePlayer;
    }

    @Override
    public int getPercent2Start() {
        // Forwarded to the playback player even while live.
        if (backPlayer != null) {
            return backPlayer.getPercent2Start();
        }
        return 0;
    }


    @Override
    public PLAYER_STATUS getStatus() {
        if (curIsLive) {
            return livePlayer.getStatus();
        }
        else {
            return backPlayer.getStatus();
        }
    }

    @Override
    public long getTotalTime() {
        return 0;
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        if (backPlayer != null) {
            if (backPlayer instanceof  IjkMediaPlayerLib) {
                return ((IjkMediaPlayerLib)backPlayer).getVideoDecodeFramesPerSecond();
            }
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (curIsLive) {
            // Size values are read straight from the delegate's fields rather than through its
            // getters.
            return livePlayer.videoHeight;
        }
        else {
            return backPlayer.videoHeight;
        }
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        if (backPlayer != null) {
            if (backPlayer instanceof  IjkMediaPlayerLib) {
                return ((IjkMediaPlayerLib)backPlayer).getVideoOutputFramesPerSecond();
            }
        }
        return 0;
    }

    @Override
    public int getVideoVisibleHeight() {
        if (curIsLive) {
            return livePlayer.videoVisibleHeight;
        }
        else {
            return backPlayer.videoVisibleHeight;
        }
    }

    @Override
    public int getVideoVisibleWidth() {
        if (curIsLive) {
            return livePlayer.videoVisibleWidth;
        }
        else {
            return backPlayer.videoVisibleWidth;
        }
    }

    @Override
    public int getVideoWidth() {
        if (curIsLive) {
            return livePlayer.videoWidth;
        }
        else {
            return backPlayer.videoWidth;
        }
    }

    @Override
    public void init() {
        // The stream encode, decode, RGB and drop-frame types stored on this wrapper are copied to
        // the live player right before each live init, so changes to them take effect on the next
        // init or switch.
        if (curIsLive) {
            livePlayer.setStreamEncType(streamEncType);
            livePlayer.setStreamdecodeType(streamDecodeType);
            livePlayer.setStreamrgbToType(streamRgbToType);
            livePlayer.setDropFrameType(dropFrameType);
            livePlayer.init();
        }
        else {
            backPlayer.init();
        }
    }

    @Override
    public boolean isPause() {
        if (curIsLive) {
            return livePlayer.isPause();
        }
        else {
            return backPlayer.isPause();
        }
    }

    @Override
    public boolean isPlaying() {
        if (curIsLive) {
            return livePlayer.isPlaying();
        }
        else {
            return backPlayer.isPlaying();
        }
    }

    @Override
    public void onDecodeFristFrame(CacheBitmap bitmap) {
        if (curIsLive) {
            livePlayer.onDecodeFristFrame(bitmap);
        }
    }

    @Override
    public void pause() {
        VLog.v("TcpAndExoPlayerLib", "lib pause");
        if (!curIsLive) {
            backPlayer.pause();
        }
        else {
            livePlayer.pause();
        }
        // getStatus reports the active delegate's status, so this field is only the wrapper's own
        // record of the last command.
        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public void play() {
        VLog.v("TcpAndExoPlayerLib", "lib play");
        if (!curIsLive) {
            backPlayer.play();
        }
        else {
            livePlayer.play();
        }
        VLog.v("TcpAndExoPlayerLib", "curStatus4" + playerStatus);
        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void refresh(String path, int playType) {
        if (curIsLive) {
            livePlayer.refresh(path, playType);
        }
        else {
            backPlayer.refresh(path, playType);
        }
    }

    @Override
    public void restart(Context context) {
        if (curIsLive) {
            livePlayer.restart(context);
        }
        else {
            backPlayer.restart(context);
        }
    }

    @Override
    public void seekTo(long offset) {
        if (!curIsLive) {
            backPlayer.seekTo(offset);
        }
        else {
            backPlayer.seekTo(offset);
        }
    }

    @Override
    public void setAvDataPort(int port) {
        // The port is kept on the wrapper too, so switchToSoftDecode can hand it to a newly built
        // playback player.
        avDataPort = port;
        if (livePlayer != null) {
            livePlayer.setAvDataPort(port);
        }
        if (backPlayer != null) {
            backPlayer.setAvDataPort(port);
        }
    }

    @Override
    public void setBufferDuration(int seconds) {
        if (backPlayer != null) {
            backPlayer.setBufferDuration(seconds);
        }
    }

    @Override
    public void setCachaBtimapFrame(int frame, int extraFrame) {
        if (livePlayer != null) {
            livePlayer.setCachaBtimapFrame(frame, extraFrame);
        }
    }

    @Override
    public void setCurAspectRatio(int curAspectRatio) {
        // Stored on the wrapper as well as both players, because switchToSoftDecode copies the
        // inherited value to a replacement player.
        super.setCurAspectRatio(curAspectRatio);
        if (livePlayer != null) {
            livePlayer.setCurAspectRatio(curAspectRatio);
        }
        if (backPlayer != null) {
            backPlayer.setCurAspectRatio(curAspectRatio);
        }
    }

    @Override
    public void setCurDevIp(String ip) {
        this.curDevIp = ip;
    }

    @Override
    public void setDevVideoFiles(List<? extends VPlayerFile> devVideoFiles) {
        this.devVideoFiles = devVideoFiles;
    }

    @Override
    public void setHwDecodeMode(boolean hw) {
        if (backPlayer != null) {
            if (backPlayer instanceof IjkMediaPlayerLib) {
                ((IjkMediaPlayerLib)backPlayer).setHwDecodeMode(hw);
            }
        }
    }

    /**
     * @param path
     *            播放路径
     * @param playType
     *            0--直播；其它--回放
     */
    @Override
    public synchronized int setMediaPath(final String path, final int playType, final boolean isReady2Start) throws UnsupportPlayerException {
        // The serial is raised before any decision so that a PlayerSwitchTask still pending from
        // an earlier call sees a mismatch and skips its stages.
        mediaRequestSerial++;
        final int curVersion = mediaRequestSerial;
        VLog.v("TcpAndExoPlayerLib", "set media:" + path+",is live:"+curIsLive+",playType:"+playType);
        boolean waitCur = false;

        // playType为0时使用直连方式,其它使用exo Http模式
        if (playType == 0) {
            waitCur = true;
        }
        else {
            waitCur = false;
        }
        // Only playType 1 resets the playback player to idle; other non-zero types go to playback
        // with the old status.
        if (playType == 1 && backPlayer != null) {
            backPlayer.playerStatus = PLAYER_STATUS.PLAYER_IDLE;// 播放前先将状态改回idle
        }
        // Plays at once only when the mode does not change and either no live path has been
        // recorded or the path is the same String object (compared with ==, not equals). Example:
        // the first setMediaPath("a", 0) on a new instance has curIsLive true, waitCur true and
        // currentMediaPath "", so it plays directly; a later live call with a different path goes
        // through a PlayerSwitchTask.
        if (curIsLive == waitCur && (TextUtils.isEmpty(currentMediaPath.trim()) || currentMediaPath == path)) {
            // Staying in playback: the proxy cache is refreshed with the current device file list,
            // and the old playback player is destroyed, followed by a pause of 100 via
            // VThreadUtil.sleep before replaying.
            if (!curIsLive) {
                if (isEnableProxy) {
                    HttpMediaFileCacheMgr.getInstance().setDevVideoFiles(devVideoFiles);
                    HttpMediaFileCacheMgr.getInstance().clearCache();
                }
                backPlayer.destory();
                VThreadUtil.sleep(100);
            }
            playMediaPath(path, playType, isReady2Start);
        }
        else {
            // A change of mode, or a different path in the same mode, is handed to a
            // PlayerSwitchTask, and this method returns without waiting for it.
            new PlayerSwitchTask(this, curVersion, waitCur, path, playType, isReady2Start).start();
        }

        return 0;
    }

    @Override
    public int setMediaPath(String path, int playType) throws UnsupportPlayerException {
        // Defaults to starting playback as soon as it is ready.
        return setMediaPath(path, playType, true);
    }

    @Override
    public void setNeedLowCoderate(boolean islow) {
        if (livePlayer != null) {
            livePlayer.setNeedLowCoderate(islow);
        }
    }

    @Override
    public void setPercent2Start(int percent2Start) {
        if (backPlayer != null) {
            backPlayer.setPercent2Start(percent2Start);
        }
    }

    @Override
    public void setPreViewFrameRate(int rate) {
        if (livePlayer != null) {
            livePlayer.setPreViewFrameRate(rate);
        }
    }

    @Override
    public void setShowSurfaceViewBottom(boolean isBottom) {
        super.setShowSurfaceViewBottom(isBottom);
        showSurfaceViewBottom = isBottom;
        if (livePlayer != null) {
            livePlayer.setShowSurfaceViewBottom(isBottom);
        }

        if (backPlayer != null) {
            backPlayer.setShowSurfaceViewBottom(isBottom);
        }
    }

    @Override
    public void setSpeedinessPlay(float speed, float speend) {
        if (backPlayer != null) {
            backPlayer.setSpeedinessPlay(speed, speend);
        }
    }

    @Override
    public void setSurfaceParentHeight(int height) {
        super.setSurfaceParentHeight(height);
        if (livePlayer != null) {
            livePlayer.setSurfaceParentHeight(height);
        }
        if (backPlayer != null) {
            backPlayer.setSurfaceParentHeight(height);
        }
    }

    @Override
    public void setSurfaceParentWidth(int width) {
        super.setSurfaceParentWidth(width);
        if (livePlayer != null) {
            livePlayer.setSurfaceParentWidth(width);
        }
        if (backPlayer != null) {
            backPlayer.setSurfaceParentWidth(width);
        }
    }

    @Override
    public void singleFilePlayEnd() {
        // Reports the end of a playback file by sending the file name of playbackUrl under "url"
        // with event code 4098 through EventHandler.
        Bundle bundle = getCallPlayerBundle();
        String currentFileName = FileUtils.getFileName(playbackUrl);
        bundle.putString("url", currentFileName);
        VLog.v("TcpAndExoPlayerLib", "the url is end ,switch next,cur is:" + currentFileName);
        EventHandler.getInstance().callback(4098, bundle);
    }

    @Override
    public boolean snapshot(String path) {
        if (curIsLive) {
            return livePlayer.snapshot(path);
        }
        else {
            return backPlayer.snapshot(path);
        }
    }

    @Override
    public boolean snapshot(String path, long width) {
        // The width is ignored while live, since the live player is called with the path alone.
        if (curIsLive) {
            return livePlayer.snapshot(path);
        }
        else {
            return backPlayer.snapshot(path, width);
        }
    }

    @Override
    public void stop() {
        if (curIsLive) {
            livePlayer.stop();
        }
        else {
            backPlayer.stop();
        }
        playerStatus = PLAYER_STATUS.PLAYER_STOP;
    }

    @Override
    public void updateSurfaceView(SurfaceView surfaceView) {
        super.updateSurfaceView(surfaceView);
        if (livePlayer != null) {
            livePlayer.updateSurfaceView(surfaceView);
        }
        if (backPlayer != null) {
            backPlayer.updateSurfaceView(surfaceView);
        }
    }

    private void switchToSoftDecode(boolean isSoftDecode) {
        VLog.v("TcpAndExoPlayerLib", "playback switch to softdecode?" + isSoftDecode);
        // The replacement only receives the port, aspect ratio, bottom placement and parent size
        // that the wrapper itself stores. No error listener is attached to it, so a further
        // playback error does not start another retry from here; isSoftDecode is used only in the
        // log line.
        backPlayer.destory();
        IjkMediaPlayerLib softPlayer = new IjkMediaPlayerLib(mSurfaceView, context);
        softPlayer.setPlayBack(true);
        softPlayer.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                singleFilePlayEnd();
            }
        });
        softPlayer.setAvDataPort(avDataPort);
        softPlayer.setCurAspectRatio(curAspectRatio);
        softPlayer.setShowSurfaceViewBottom(showSurfaceViewBottom);
        softPlayer.setSurfaceParentWidth(surfaceParentWidth);
        softPlayer.setSurfaceParentHeight(surfaceParentHeight);
        backPlayer = softPlayer;
        // Same hide, init, show order that PlayerSwitchTask.applyPlayerSwitch uses after a mode
        // change.
        mSurfaceView.setVisibility(View.GONE);
        init();
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    final void playMediaPath(final String path, final int playType, final Boolean isReady2Start) throws UnsupportPlayerException {
        if (curIsLive) {
            // On the live branch the path is recorded for the same-path check in setMediaPath and
            // passed on unchanged.
            currentMediaPath = path;
            livePlayer.setMediaPath(path, playType);
        }
        else {
            playbackUrl = path;
            String showPath = path;
            if (!showPath.startsWith(playbackHead)) {
                showPath = "http://"+ curDevIp + "/" + showPath;
                playbackUrl = showPath;
            }
            // With the proxy on, the device URL is reduced to its file name and served through the
            // local proxy port with "---" before the name; the proxy is created on first use and
            // is told the current device address on every call.
            if (isEnableProxy && !showPath.startsWith(playbackProxyHead)) {
                showPath = FileUtils.getFileName(showPath);
                if (httpProxy == null) {
                    httpProxy = new HttpMediaProxy();
                    httpProxy.init();
                    httpProxy.start();
                }
                httpProxy.setCurrentDevIpAdress(curDevIp);
                showPath = String.format("http://127.0.0.1:%s/%s", httpProxy.getServerPort(), "---" + showPath);
            }
            // isReady2Start is unboxed here, so it must not be null.
            backPlayer.setMediaPath(showPath, playType, isReady2Start.booleanValue());
        }
    }
}
