/*
 * Wraps a live RTSP player and a swappable playback player behind one AbsMediaPlayerLib, and
 * routes most calls to whichever one curIsLive selects. setMediaPath picks one of two routes. When
 * the mode is unchanged and no live path has been started yet, it restarts at once. Otherwise a
 * VTask tears the current player down, flips curIsLive, re-initialises and starts the target
 * player. Playback paths are completed with the device IP and may be rewritten to a local HTTP
 * proxy. A playback error swaps in an IjkMediaPlayerLib and replays the same path, and the end of
 * each file raises an event carrying its file name.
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
import com.bririrex.app.sdk.utils.async.VTask;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;

import java.util.List;

import org.videolan.libvlc.EventHandler;

/**
 * rtsp直播解码和回放播放器
 */
public class RtspDecodAndExoPlayerLib extends AbsMediaPlayerLib implements IDecoderListener, PlayerSpecialOprateInterface {
    private static final String TAG = "RtspDecodAndExoPlayerLib";
    /**
     * Created in the constructor and torn down by destory; it receives decoder callbacks only
     * while curIsLive is true.
     */
    private RtspDirectMediaPlayer     livePlayer;
    /** 当前是否直播 true :直播 false :回放  */
    public boolean                  curIsLive           = true;
    /**
     * Starts as an ExoMediaPlayerLib and is replaced by an IjkMediaPlayerLib in
     * switchToSoftDecode, so the Ijk-only getters below return real values only after that swap.
     */
    private AbsMediaPlayerLib         playbackPlayer;

    /**
     * When true, playback paths are routed through the local HttpMediaProxy and the file cache is
     * cleared whenever playback is switched.
     */
    public boolean              isEnableProxy         = false ;
    /**
     * A playback path that already starts with this prefix is passed on unchanged instead of being
     * proxied a second time.
     */
    public String playbackProxyHead = "http://127.0.0.1";
    /**
     * Only a prefix test: any path not starting with "http" is treated as relative to the device
     * and completed with curDevIp in startPlayback.
     */
    public String playbackHead = "http" ;
    private String               playbackPath          = "";     //回放的地址
    /**
     * Set only in the live branch of startPlayback and never cleared here, so once a live stream
     * has started, every later setMediaPath goes through the asynchronous switch route.
     */
    private String               liveMediaPath         = "";     //直播路径
    private String               curDevIp              = "";
    private HttpMediaProxy       mediaProxy ;

    /**
     * Handed to HttpMediaFileCacheMgr before the cache is cleared when a proxied playback
     * restarts.
     */
    private List<? extends VPlayerFile>    devVideoFiles;
    /**
     * Incremented on each setMediaPath call; each asynchronous stage compares its captured value
     * with this field and drops out if a newer request has arrived since.
     */
    private int                             playRequestSeq = 0;
    public RtspDecodAndExoPlayerLib(SurfaceView surfaceview,Context context) {
        super(surfaceview,context);
        livePlayer = new RtspDirectMediaPlayer(surfaceview,context);

        playbackPlayer = new ExoMediaPlayerLib(surfaceview,context);
        playbackPlayer.setPlayBack(true);
        // The end of a playback file is reported through singleFilePlayEnd so the next file can be
        // chosen elsewhere.
        playbackPlayer.setOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                singleFilePlayEnd();
            }
        });
        // Any playback error triggers a single switch to the Ijk player, because the replacement
        // player gets no error listener.
        playbackPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                retryWithSoftDecode();
                return false;
            }
        });
        // The proxy is created here when already enabled; otherwise startPlayback creates it on
        // first proxied playback.
        if (isEnableProxy ) {
            mediaProxy = new HttpMediaProxy();
            mediaProxy.init();
            mediaProxy.start();
        }
    }

    /** 自动重试使用软解码 */
    private void retryWithSoftDecode() {
        // The global flag is set before the swap so later playback setups also prefer soft
        // decoding; the path is then replayed through setMediaPath so the usual cache clearing and
        // destroy-then-start sequence runs on the new player.
        VPlayerConfig.isPlaybackSoftDecode = true;
        switchToSoftDecode(true);
        try {
            setMediaPath(playbackPath, play_type_playback, false);
        } catch (UnsupportPlayerException e) {
            VLog.e(TAG, e);
        }
    }

    @Override
    public void decodeEnd(int format) {
        // In playback mode the decoder callback is dropped, since only the live player consumes
        // decoded frames.
        if (curIsLive) {
            livePlayer.decodeEnd(format);
        }
    }

    @Override
    public void destory() {
        // Both players are released whatever the current mode; nulling the proxy lets
        // startPlayback create a fresh one on the next proxied playback.
        livePlayer.destory();
        playbackPlayer.destory();
        if (mediaProxy != null) {
            mediaProxy.stop();
            mediaProxy = null;
        }
        this.playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END;
    }

    @Override
    public void formatChanged(VMediaVideoFormater formmat) {
        if (curIsLive) {
            livePlayer.formatChanged(formmat);
        }
    }

    @Override
    public long getCurTime() {
        if(curIsLive){
            return livePlayer.getCurTime();
        }else{
            return playbackPlayer.getCurTime();
        }
    }

    @Override
    public long getTotalTime() {
        return 0;
    }

    @Override
    public int getDecodeRType() {
        // Decode statistics come only from the Ijk player, so this returns 0 until
        // switchToSoftDecode has run.
        if (playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib) {
            return ((IjkMediaPlayerLib)playbackPlayer).getDecodeRType();
        }
        return 0 ;
    }

    public RtspDirectMediaPlayer getLivePlayer() {
        return livePlayer;
    }

    @Override
    public int getPercent2Start() {
        if (playbackPlayer != null) {
            return playbackPlayer.getPercent2Start();
        }
        return 0;
    }

    @Override
    public PLAYER_STATUS getStatus() {
        if(curIsLive){
            return livePlayer.getStatus();
        }else{
            return playbackPlayer.getStatus();
        }
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        if (playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib) {
            return ((IjkMediaPlayerLib)playbackPlayer).getVideoDecodeFramesPerSecond();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if(curIsLive){
            return livePlayer.videoHeight;
        }else{
            return playbackPlayer.videoHeight;
        }
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        if (playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib) {
            return ((IjkMediaPlayerLib)playbackPlayer).getVideoOutputFramesPerSecond();
        }
        return 0;
    }

    @Override
    public int getVideoVisibleHeight() {
        if(curIsLive){
            return livePlayer.videoVisibleHeight;
        }else{
            return playbackPlayer.videoVisibleHeight;
        }
    }

    @Override
    public int getVideoVisibleWidth() {
        if(curIsLive){
            return livePlayer.videoVisibleWidth;
        }else{
            return playbackPlayer.videoVisibleWidth;
        }
    }

    @Override
    public int getVideoWidth() {
        if(curIsLive){
            return livePlayer.videoWidth;
        }else{
            return playbackPlayer.videoWidth;
        }
    }

    @Override
    public void init() {
        if(curIsLive){
            livePlayer.init();
            // The stream RGB type is pushed again on every live init because mode switches
            // re-initialise the live player.
            livePlayer.setStreamrgbToType(streamRgbToType);
        }else{
            playbackPlayer.init();
        }
    }

    @Override
    public boolean isPause() {
        if(curIsLive){
            return livePlayer.isPause();
        }else{
            return playbackPlayer.isPause();
        }
    }

    @Override
    public boolean isPlaying() {
        if(curIsLive){
            return livePlayer.isPlaying();
        }else{
            return playbackPlayer.isPlaying();
        }
    }

    @Override
    public void onDecodeFristFrame(CacheBitmap firstBitmap) {
        if (curIsLive) {
            livePlayer.onDecodeFristFrame(firstBitmap);
        }
    }

    @Override
    public void pause() {
        VLog.v(TAG, "lib pause");
        if(curIsLive){
            livePlayer.pause();
        }else{
            playbackPlayer.pause();
        }
        // The wrapper keeps its own status field, while getStatus reports the active inner
        // player's status.
        this.playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public void play() {
        VLog.v(TAG, "lib play");
        if(curIsLive){
            livePlayer.play();
        }else{
            playbackPlayer.play();
        }
        this.playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void refresh(String url, int playType) {
        if(curIsLive){
            livePlayer.refresh(url,playType);
        }else{
            playbackPlayer.refresh(url,playType);
        }
    }

    @Override
    public void restart(Context context) {
        if(curIsLive){
            livePlayer.restart(context);
        }else{
            playbackPlayer.restart(context);
        }
    }

    @Override
    public void seekTo(long position) {
        if(!curIsLive)
            playbackPlayer.seekTo(position);
        else
            playbackPlayer.seekTo(position);
    }

    @Override
    public void setAvDataPort(int avDataPort) {
        // Kept on the wrapper as well so switchToSoftDecode can hand the port to the replacement
        // player.
        this.avDataPort = avDataPort;
        if (livePlayer != null) {
            livePlayer.setAvDataPort(avDataPort);
        }
        if (playbackPlayer != null) {
            playbackPlayer.setAvDataPort(avDataPort);
        }
    }

    @Override
    public void setBufferDuration(int bufferDuration) {
        if (playbackPlayer != null) {
            playbackPlayer.setBufferDuration(bufferDuration);
        }
    }

    @Override
    public void setCurAspectRatio(int curAspectRatio) {
        super.setCurAspectRatio(curAspectRatio);
        if (livePlayer != null) {
            livePlayer.setCurAspectRatio(curAspectRatio);
        }
        if (playbackPlayer != null) {
            playbackPlayer.setCurAspectRatio(curAspectRatio);
        }
    }

    @Override
    public void setCurDevIp(String devIp) {
        this.curDevIp = devIp;
    }

    @Override
    public void setDevVideoFiles(List<? extends VPlayerFile> devVideoFiles) {
        this.devVideoFiles = devVideoFiles ;
    }

    @Override
    public void setHwDecodeMode(boolean isHwDecode) {
        if (playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib) {
            ((IjkMediaPlayerLib)playbackPlayer).setHwDecodeMode(isHwDecode);
        }
    }

    @Override
    public synchronized int setMediaPath(final String uri, final int playType, final boolean autoplay)
            throws UnsupportPlayerException {
        // Taken before any other work so that a later call invalidates every stage of this one
        // still pending.
        int curPlaySeq = ++playRequestSeq;
        // 先要切换到目标播放状态，再切换到目标媒体路径
        final boolean toStatusIsLive = playType == play_type_live;
        VLog.v(TAG, "set media:" + uri + ",is live:" + curIsLive + ",toStatusIsLive：" + toStatusIsLive + ",playType:" + playType);
        // Resetting the playback status to idle before the switch means status queries made during
        // the switch do not report the previous file's state.
        if (playType == play_type_playback) {
            if (playbackPlayer != null) {
                playbackPlayer.playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_IDLE;
            }
        }
        // Synchronous route: same mode and no live path recorded yet. For example, playback to
        // playback before any live stream stays here, while live to playback, or any call after a
        // live start, takes the VTask route.
        if (curIsLive == toStatusIsLive && TextUtils.isEmpty(liveMediaPath)) {
            if(!curIsLive) { //回放先销毁原播放器
                if (isEnableProxy) {
                    HttpMediaFileCacheMgr.getInstance().setDevVideoFiles(devVideoFiles);
                    HttpMediaFileCacheMgr.getInstance().clearCache(); // 先清理缓存
                }
                // The old playback player is destroyed and the thread pauses 100 ms before the new
                // path is started on the same player.
                playbackPlayer.destory();
                VThreadUtil.sleep(100);
            }
            startPlayback(uri, playType, autoplay);
        } else {
            // The switch is split across VTask stages; each stage first checks curPlaySeq, so a
            // superseded request stops at whichever stage sees the newer sequence.
            new VTask<Void, Void>(){

                @Override
                protected Void doInBackground(Void param) {
                    return removeSurfaceCallbacks(param);
                }

                @Override
                protected void onPostExecute(Void result) {
                    applyMediaSwitch(result);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (curPlaySeq != playRequestSeq) {
                        return;
                    }
                    // Only the live player is destroyed at this stage; a playback player is kept
                    // until applyMediaSwitch, where it is destroyed just before the mode flips.
                    if (curIsLive) {
                        livePlayer.destory();
                    } else {
                        if (isEnableProxy) {
                            HttpMediaFileCacheMgr.getInstance().clearCache();
                        }
                    }
                }

                protected void applyMediaSwitch(Void result) {
                    if (curPlaySeq != playRequestSeq) {
                        return;
                    }
                    if (!curIsLive) {
                        playbackPlayer.destory();
                    }
                    // curIsLive changes only here, after the old player is destroyed, so the
                    // following init() and startPlayback both act on the target player.
                    curIsLive = toStatusIsLive;
                    // Uses the same hide, init, show sequence as switchToSoftDecode around
                    // re-initialising the player.
                    if (mSurfaceView != null) {
                        mSurfaceView.setVisibility(View.GONE);
                    }
                    RtspDecodAndExoPlayerLib.this.init();

                    if (mSurfaceView != null) {
                        mSurfaceView.setVisibility(View.VISIBLE);
                    }

                    // Errors are logged rather than thrown because this stage has no caller to
                    // propagate them to.
                    try {
                        startPlayback(uri, playType, autoplay);
                    } catch (UnsupportPlayerException e) {
                        VLog.e(TAG, e);
                    }
                }

                protected Void removeSurfaceCallbacks(Void param) {
                    if (curPlaySeq != playRequestSeq) {
                        return null;
                    }
                    // Both players' surface callbacks are unregistered from their holders before
                    // the mode switch re-initialises the player.
                    if (livePlayer.mSurfaceView != null && livePlayer.mSurfaceView.getHolder() != null) {
                        livePlayer.mSurfaceView.getHolder().removeCallback(livePlayer.surfaceCallback);
                    }

                    if (playbackPlayer.mSurfaceView != null && playbackPlayer.mSurfaceView.getHolder() != null) {
                        playbackPlayer.mSurfaceView.getHolder().removeCallback(playbackPlayer.surfaceCallback);
                    }
                    return null;
                }
            }.start();
        }

        // Always returns 0, even when the switch is still pending in the VTask, so the result does
        // not signal that playback has begun.
        return 0;
    }

    private void switchToSoftDecode(boolean direct) {
        VLog.v(TAG, "playback switch to softdecode?"+direct);
        // The replacement player gets only a completion listener, so a failure of the
        // soft-decoding player does not trigger another retry.
        playbackPlayer.destory();
        IjkMediaPlayerLib lib = new IjkMediaPlayerLib(mSurfaceView,context);
        lib.setPlayBack(true);
        lib.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
            public void onCompletion(IMediaPlayer mediaPlayer) {
                singleFilePlayEnd();
            }
        });
        // Ports set earlier through setAvDataPort would otherwise be lost, since the new player is
        // built fresh.
        lib.setAvDataPort(avDataPort);
        playbackPlayer = lib;
        mSurfaceView.setVisibility(View.GONE);
        init();
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public int setMediaPath(String url, int playType) throws UnsupportPlayerException {
        // The two-argument form always autoplays.
        return setMediaPath(url, playType, true);
    }

    @Override
    public void setPercent2Start(int percent2Start) {
        if (playbackPlayer != null) {
            playbackPlayer.setPercent2Start(percent2Start);
        }
    }

    @Override
    public void setPreViewFrameRate(int cPreViewFrameRate) {
        if (livePlayer != null) {
            livePlayer.setPreViewFrameRate(cPreViewFrameRate);
        }
    }

    @Override
    public void setPreviewCodeStreamExToCallBack(boolean previewCodeStreamExToCallBack) {
        if (livePlayer != null) {
            livePlayer.setPreviewCodeStreamExToCallBack(previewCodeStreamExToCallBack);
        }
    }

    @Override
    public void setPreviewListener(PreviewListener listener) {
        if (livePlayer != null) {
            livePlayer.setPreviewListener(listener);
        }
    }

    @Override
    public void setRtspTransport(int rtspTransport) {
        if (livePlayer != null) {
            livePlayer.setRtspTransport(rtspTransport);
        }
    }

    @Override
    public void setShowSurfaceViewBottom(boolean showSurfaceViewBottom) {
        super.setShowSurfaceViewBottom(showSurfaceViewBottom);
        if (livePlayer != null) {
            livePlayer.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
        if (playbackPlayer != null) {
            playbackPlayer.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
    }

    @Override
    public void setSpeedinessPlay(float play_speed, float play_speed_step) {
        if (playbackPlayer != null) {
            playbackPlayer.setSpeedinessPlay(play_speed,play_speed_step);
        }
    }

    @Override
    public void setSurfaceParentHeight(int surfaceParentHeight) {
        super.setSurfaceParentHeight(surfaceParentHeight);
        if (livePlayer != null) {
            livePlayer.setSurfaceParentHeight(surfaceParentHeight);
        }
        if (playbackPlayer != null) {
            playbackPlayer.setSurfaceParentHeight(surfaceParentHeight);
        }
    }

    @Override
    public void setSurfaceParentWidth(int surfaceParentWidth) {
        super.setSurfaceParentWidth(surfaceParentWidth);
        if (livePlayer != null) {
            livePlayer.setSurfaceParentWidth(surfaceParentWidth);
        }
        if (playbackPlayer != null) {
            playbackPlayer.setSurfaceParentWidth(surfaceParentWidth);
        }
    }

    @Override
    public void singleFilePlayEnd() {
        // The bundle carries only the file-name part of the current playbackPath under "url" and
        // is sent to EventHandler with event code 4098.
        Bundle b = getCallPlayerBundle();
        String url = FileUtils.getFileName(playbackPath);
        b.putString("url", url);
        VLog.v(TAG, "the url is end ,switch next,cur is:" + url);
        EventHandler.getInstance().callback(4098, b);
    }

    @Override
    public boolean snapshot(String path) {
        if (curIsLive){
            return livePlayer.snapshot(path);
        }else{
            return playbackPlayer.snapshot(path);
        }
    }

    @Override
    public boolean snapshot(String path, long time) {
        // The time argument only reaches the playback player; a live snapshot captures the current
        // frame.
        if (curIsLive){
            return livePlayer.snapshot(path);
        }else{
            return playbackPlayer.snapshot(path, time);
        }
    }

    @Override
    public void stop() {
        if(curIsLive){
            livePlayer.stop();
        }else{
            playbackPlayer.stop();
     }

        this.playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_STOP;
    }

    @Override
    public void updateSurfaceView(SurfaceView surfaceview) {
        super.updateSurfaceView(surfaceview);
        if (livePlayer != null) {
            livePlayer.updateSurfaceView(surfaceview);
        }
        if (playbackPlayer != null) {
            playbackPlayer.updateSurfaceView(surfaceview);
        }
    }

    private void startPlayback(String uri, int playType, Boolean autoplay) throws UnsupportPlayerException {
        if (curIsLive) {
            // A live player that has not been destroyed is left playing its current stream, so a
            // live restart needs the destroy done in the VTask pre-stage first.
            if (!livePlayer.isDestry) {
                VLog.v(TAG, "intoPlay return");
                return;
            }
            // Recording the path here is what sends every later setMediaPath call through the
            // asynchronous route.
            liveMediaPath = uri;
            livePlayer.setMediaPath(uri, playType);
        } else {
            playbackPath = uri;
            //不是http路径，直接补全
            if (!playbackPath.startsWith(playbackHead)) {
                playbackPath = "http://" + curDevIp + "/" + playbackPath;
            }
            uri = playbackPath;

            //经本地代理转发
            if (isEnableProxy) {
                if (!playbackPath.startsWith(playbackProxyHead)) {
                    if (mediaProxy == null) {
                        mediaProxy = new HttpMediaProxy();
                        mediaProxy.init();
                        mediaProxy.start();
                    }
                    String name = FileUtils.getFileName(playbackPath);
                    mediaProxy.setCurrentDevIpAdress(curDevIp);
                    uri = String.format("http://127.0.0.1:%s/%s", mediaProxy.getServerPort(), "---" + name);
                }
            }
            // The final uri is either the completed device path or its proxy form, and autoplay is
            // passed through unchanged.
            playbackPlayer.setMediaPath(uri, playType, autoplay);
        }
    }
}
