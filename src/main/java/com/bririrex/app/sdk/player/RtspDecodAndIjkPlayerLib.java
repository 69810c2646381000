/*
 * Presents one AbsMediaPlayerLib made of two players: an RtspDirectMediaPlayer for live streams
 * and an IjkMediaPlayerLib for recorded playback, with most calls routed to whichever one
 * curIsLive selects. setMediaPath picks the mode from historyStartSeconds, where zero means live.
 * When the mode changes, or a live path was already set, it tears the old player down in a VTask,
 * flips curIsLive, reinitialises and then calls startPlayback. Playback paths are made absolute
 * against curDevIp and, with the proxy enabled, rewritten to a local HttpMediaProxy URL. A
 * playback error rebuilds the playback player for soft decoding and retries the last path, and the
 * end of a file raises an EventHandler callback.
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

import java.util.List;

import org.videolan.libvlc.EventHandler;

/**
 * rtsp解码和ijk播放器组合实现
 */
public class RtspDecodAndIjkPlayerLib extends AbsMediaPlayerLib implements IDecoderListener,PlayerSpecialOprateInterface {

    private static final String TAG = "RtspDecodAndIjkPlayerLib";

    /**
     * Created once in the constructor and never replaced here; a mode switch only calls destory
     * and later init on this same instance.
     */
    private RtspDirectMediaPlayer   livePlayer;
    /**
     * Replaced by newPlaybackPlayer each time recreatePlaybackPlayer runs, so never cache this
     * reference. It is typed as AbsMediaPlayerLib, so Ijk-only calls check instanceof first.
     */
    private AbsMediaPlayerLib playbackPlayer;
    /**
     * Selects which player receives the delegated calls; in this class it only changes in the
     * switch task's onPostExecute.
     */
    public boolean curIsLive = true;

    /**
     * Raw list handed to HttpMediaFileCacheMgr only when playback restarts in the same mode with
     * the proxy enabled.
     */
    private List devVideoFiles;
    /**
     * Holds the last playback path after it has been made absolute; fallbackToSoftDecode replays
     * it and singleFilePlayEnd reports its file name.
     */
    private String playbackPath = "";
    /**
     * Once it is non-empty, every later setMediaPath call takes the rebuild branch, and nothing in
     * this class clears it.
     */
    private String liveMediaPath = "";

    //视频代理
    public boolean isEnableProxy = false;
    /**
     * Playback paths that already start with this prefix are passed through without being proxied
     * again.
     */
    public String playbackProxyHead = "http://127.0.0.1";
    public String playbackHead = "http";
    /**
     * Created lazily by startPlayback unless the constructor already made it; destory stops it and
     * sets it to null so a later proxied start makes a new one.
     */
    private HttpMediaProxy mediaProxy;

    private String curDevIp = "";

    /**
     * Incremented by each setMediaPath call, and each switch task keeps the value it started with.
     * If calls 1 and 2 arrive close together, task 1 sees 1 != 2 at each step and does nothing.
     */
    private int mediaPathSeq = 0;

    /**
     * Both players are built on the same SurfaceView and Context.
     */
    public RtspDecodAndIjkPlayerLib(SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
        livePlayer = new RtspDirectMediaPlayer(surfaceView,context);
        newPlaybackPlayer();
        // The proxy is created here when already enabled; otherwise startPlayback creates it on
        // first proxied playback.
        if(isEnableProxy){
            mediaProxy = new HttpMediaProxy();
            mediaProxy.init();
            mediaProxy.start();
        }
    }

    /**
     * Sets the shared VPlayerConfig soft-decode flag, rebuilds the playback player and replays
     * playbackPath. It passes historyStartSeconds 1, which is non-zero and so selects playback
     * mode, and isWaitRepaired false.
     */
    private void fallbackToSoftDecode() {
        VPlayerConfig.isPlaybackSoftDecode = true;
        recreatePlaybackPlayer(true);
        try {
            // If the new player fails again, its error listener runs the fallback again.
            setMediaPath(playbackPath, 1,false);
        } catch (UnsupportPlayerException e) {
            VLog.e(TAG, e);
        }
    }

    /**
     * Decoder callbacks reach the live player only; in playback mode they are dropped.
     */
    @Override
    public void decodeEnd(int eWidth) {
        if(curIsLive){
            livePlayer.decodeEnd(eWidth);
        }
    }

    @Override
    public void destory() {
        livePlayer.destory();
        playbackPlayer.destory();
        if(mediaProxy != null){
            mediaProxy.stop();
            mediaProxy = null;
        }
        playerStatus = PLAYER_STATUS.PLAYER_END;
    }

    @Override
    public void formatChanged(VMediaVideoFormater videoFormater) {
        if(curIsLive){
            livePlayer.formatChanged(videoFormater);
        }
    }

    /**
     * The mode-dependent getters read the player curIsLive selects. While a switch task is
     * pending, they still answer for the old mode.
     */
    @Override
    public long getCurTime() {
        if(curIsLive){
            return livePlayer.getCurTime();
        } else {
            return playbackPlayer.getCurTime();
        }
    }

    /**
     * Does not depend on the mode; it returns 0 whenever the playback player is not an
     * IjkMediaPlayerLib.
     */
    @Override
    public int getDecodeRType() {
        if(playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib){
            return ((IjkMediaPlayerLib)playbackPlayer).getDecodeRType();
        }
        return 0;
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
        } else {
            return playbackPlayer.getStatus();
        }
    }

    @Override
    public long getTotalTime() {
        if(curIsLive){
            return livePlayer.getTotalTime();
        } else {
            return playbackPlayer.getTotalTime();
        }
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        if(playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib){
            return ((IjkMediaPlayerLib)playbackPlayer).getVideoDecodeFramesPerSecond();
        }
        return 0;
    }

    /**
     * Reads the delegate's dimension fields directly rather than calling a getter.
     */
    @Override
    public int getVideoHeight() {
        if(curIsLive){
            return livePlayer.videoHeight;
        } else {
            return playbackPlayer.videoHeight;
        }
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        if(playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib){
            return ((IjkMediaPlayerLib)playbackPlayer).getVideoOutputFramesPerSecond();
        }
        return 0;
    }

    @Override
    public int getVideoVisibleHeight() {
        if(curIsLive){
            return livePlayer.videoVisibleHeight;
        } else {
            return playbackPlayer.videoVisibleHeight;
        }
    }

    @Override
    public int getVideoVisibleWidth() {
        if(curIsLive){
            return livePlayer.videoVisibleWidth;
        } else {
            return playbackPlayer.videoVisibleWidth;
        }
    }

    @Override
    public int getVideoWidth() {
        if(curIsLive){
            return livePlayer.videoWidth;
        } else {
            return playbackPlayer.videoWidth;
        }
    }

    /**
     * Only the active player is initialised. The live player also gets the wrapper's
     * streamRgbToType each time.
     */
    @Override
    public void init() {
        if(curIsLive){
            livePlayer.init();
            livePlayer.setStreamrgbToType(streamRgbToType);
        } else {
            playbackPlayer.init();
        }
    }

    @Override
    public boolean isPause() {
        if(curIsLive){
            return livePlayer.isPause();
        } else {
            return playbackPlayer.isPause();
        }
    }

    @Override
    public boolean isPlaying() {
        if(curIsLive){
            return livePlayer.isPlaying();
        } else {
            return playbackPlayer.isPlaying();
        }
    }

    @Override
    public void onDecodeFristFrame(CacheBitmap result) {
        if(curIsLive){
            livePlayer.onDecodeFristFrame(result);
        }
    }


    /**
     * The wrapper's own playerStatus is set whatever the delegate does, while getStatus reports
     * the delegate's status instead.
     */
    @Override
    public void pause() {
        VLog.v(TAG,"lib pause");
        if(!curIsLive){
            playbackPlayer.pause();
        }else{
            livePlayer.pause();
        }
        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public void play() {
        VLog.v(TAG,"lib play");
        if(!curIsLive){
            playbackPlayer.play();
        }else{
            livePlayer.play();
        }
        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void refresh(String path, int historyStartSeconds) {
        if(curIsLive){
            livePlayer.refresh(path, historyStartSeconds);
        } else {
            playbackPlayer.refresh(path,historyStartSeconds);
        }
    }

    @Override
    public void restart(Context context) {
        if(curIsLive){
            livePlayer.restart(context);
        } else {
            playbackPlayer.restart(context);
        }
    }

    @Override
    public void seekTo(long progress) {
        if(!curIsLive){
            playbackPlayer.seekTo(progress);
        }else{
            playbackPlayer.seekTo(progress);
        }
    }

    /**
     * The value is stored on the wrapper and pushed to both players, so whichever mode becomes
     * active already has it.
     */
    @Override
    public void setAvDataPort(int avDataPort) {
        this.avDataPort = avDataPort;
        if(livePlayer != null){
            livePlayer.setAvDataPort(avDataPort);
        }
        if(playbackPlayer != null){
            playbackPlayer.setAvDataPort(avDataPort);
        }
    }


    @Override
    public void setBufferDuration(int duration) {
        if(playbackPlayer != null){
            playbackPlayer.setBufferDuration(duration);
        }
    }

    /**
     * The value is applied to the base class and to both players.
     */
    @Override
    public void setCurAspectRatio(int curAspectRatio) {
        super.setCurAspectRatio(curAspectRatio);
        if(livePlayer != null){
            livePlayer.setCurAspectRatio(curAspectRatio);
        }
        if(playbackPlayer != null){
            playbackPlayer.setCurAspectRatio(curAspectRatio);
        }
    }

    @Override
    public void setCurDevIp(String curDevIp){
        this.curDevIp = curDevIp;
    }

    /**
     * The list is only stored here; setMediaPath reads it later.
     */
    @Override
    public void setDevVideoFiles(List<? extends VPlayerFile> devVideoFiles) {
        this.devVideoFiles = devVideoFiles;
    }

    /**
     * The completion listener reports the end of a file through singleFilePlayEnd. The error
     * listener returns true after fallbackToSoftDecode to mark the error as handled, so no
     * completion callback follows it.
     */
    private void newPlaybackPlayer() {
        playbackPlayer = new IjkMediaPlayerLib(mSurfaceView,context);
        playbackPlayer.setPlayBack(true);
        playbackPlayer.setOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                singleFilePlayEnd();
            }
        });
        playbackPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fallbackToSoftDecode();
                return true;
            }
        });
    }

    /**
     * The new player gets the same playback flag and completion and error listeners that the
     * constructor set. isSoft is only logged.
     */
    private void recreatePlaybackPlayer(boolean isSoft){
        VLog.v(TAG,"playback switch to softdecode?" + isSoft);
        playbackPlayer.destory();
        newPlaybackPlayer();
        // This uses the same GONE, init, VISIBLE order as the mode switch in setMediaPath.
        mSurfaceView.setVisibility(View.GONE);
        init();
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHwDecodeMode(boolean isOn) {
        if(playbackPlayer != null && playbackPlayer instanceof IjkMediaPlayerLib){
            ((IjkMediaPlayerLib)playbackPlayer).setHwDecodeMode(isOn);
        }
    }

    /**
     * A live path is stored in liveMediaPath and passed unchanged. A playback path is made
     * absolute, then, when the proxy is on and the path is not already a proxy URL, replaced by a
     * URL on the proxy's port whose last segment is "---" plus the file name.
     */
    private void startPlayback(String path, int historyStartSeconds,Boolean isWaitRepaired)
            throws UnsupportPlayerException {
        if(curIsLive){
            liveMediaPath = path;
            livePlayer.setMediaPath(path, historyStartSeconds);
        } else {
            playbackPath = path;
            if(!playbackPath.startsWith(playbackHead)){
                playbackPath = "http://" + curDevIp + "/" + playbackPath;
            }
            String cachePath = playbackPath;
            String filename = "";
            if(isEnableProxy && !playbackPath.startsWith(playbackProxyHead)){
                //proxy
                if(mediaProxy == null){
                    mediaProxy = new HttpMediaProxy();
                    mediaProxy.init();
                    mediaProxy.start();
                }
                filename = FileUtils.getFileName(playbackPath);
                // The proxy gets the current device address before the local URL is built.
                mediaProxy.setCurrentDevIpAdress(curDevIp);
                cachePath = String.format("http://127.0.0.1:%s/%s", mediaProxy.getServerPort(), "---" + filename);
            }

            // cachePath is still playbackPath when the proxy is off or the path already starts
            // with the proxy prefix.
            playbackPlayer.setMediaPath(cachePath, historyStartSeconds,isWaitRepaired);
        }
    }

    @Override
    public int setMediaPath(String path, int historyStartSeconds) throws UnsupportPlayerException {
        return setMediaPath(path, historyStartSeconds,true);
    }

    /**
     * Synchronized, so sequence numbers are assigned in call order. It always returns 0. Failures
     * in the deferred branch are only logged, and only the direct branch can throw to the caller.
     */
    @Override
    public synchronized int setMediaPath(String path, int historyStartSeconds,final boolean isWaitRepaired)
            throws UnsupportPlayerException {
        final int seq = ++mediaPathSeq;
        final boolean toLive = historyStartSeconds == 0;
        VLog.v(TAG,"set media:"+ path + ",is live:" + curIsLive + ",toStatusIsLive\uff1a" + toLive + ",playType:" + historyStartSeconds);
        // 设置过直播地址后，也走销毁和重建播放器实例的流程
        boolean liveMediaPathSet = !TextUtils.isEmpty(liveMediaPath);
        // The direct branch runs only for a request in the current mode before any live path has
        // been set. Because startPlayback records every live path, after the first live start
        // every call goes through the rebuild.
        if (curIsLive == toLive && !liveMediaPathSet) {
            if (!curIsLive) {
                if(isEnableProxy){
                    HttpMediaFileCacheMgr.getInstance().setDevVideoFiles(devVideoFiles);
                    HttpMediaFileCacheMgr.getInstance().clearCache();
                }
                playbackPlayer.destory();
                // Blocks the calling thread for 100 ms while still holding this object's lock,
                // between destroying the playback player and starting the new source.
                VThreadUtil.sleep(100);
            }
            startPlayback(path, historyStartSeconds, isWaitRepaired);
        } else {
            final String mediaPath = path;
            final int playType = historyStartSeconds;
            // Each step checks seq again, so a task overtaken by a newer setMediaPath call stops
            // at its next step.
            new VTask<Void, Void>() {

                @Override
                protected Void doInBackground(Void params) {
                    // Detaches both players' surface callbacks from their views' holders, skipping
                    // any view or holder that is null.
                    if (seq != mediaPathSeq) return null;
                    if (livePlayer.mSurfaceView != null && livePlayer.mSurfaceView.getHolder() != null) {
                        livePlayer.mSurfaceView.getHolder().removeCallback(livePlayer.surfaceCallback);
                    }
                    if (playbackPlayer.mSurfaceView != null && playbackPlayer.mSurfaceView.getHolder() != null) {
                        playbackPlayer.mSurfaceView.getHolder().removeCallback(playbackPlayer.surfaceCallback);
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (seq != mediaPathSeq) return;
                    // curIsLive still holds the old mode here, so this destroys the player being
                    // left.
                    if (curIsLive) {
                        livePlayer.destory();
                    } else {
                        if(isEnableProxy){
                            HttpMediaFileCacheMgr.getInstance().clearCache();
                        }
                        playbackPlayer.destory();
                    }
                }

                @Override
                protected void onPostExecute(Void v) {
                    if (seq != mediaPathSeq) return;
                    // The playback player is destroyed a second time when leaving playback mode.
                    if (!curIsLive) {
                        playbackPlayer.destory();
                    }
                    // The mode flips before init and startPlayback so that both act on the player
                    // for the new mode.
                    curIsLive = toLive;
                    if (mSurfaceView != null) {
                        mSurfaceView.setVisibility(View.GONE);
                    }
                    RtspDecodAndIjkPlayerLib.this.init();
                    if (mSurfaceView != null) {
                        mSurfaceView.setVisibility(View.VISIBLE);
                    }

                    // setMediaPath has already returned by now, so an exception can only be
                    // logged.
                    try {
                        startPlayback(mediaPath, playType, isWaitRepaired);
                    } catch (UnsupportPlayerException e) {
                        VLog.e(TAG, e);
                    }
                }
            }.start();
        }

        return 0;
    }

    @Override
    public void setPercent2Start(int percent2Start) {
        if (playbackPlayer != null) {
            playbackPlayer.setPercent2Start(percent2Start);
        }
    }

    @Override
    public void setPreViewFrameRate(int frameRate) {
        if(livePlayer != null){
            livePlayer.setPreViewFrameRate(frameRate);
        }
    }

    @Override
    public void setPreviewCodeStreamExToCallBack(boolean isPreViewCodeStreamExToCallBack){
        if(livePlayer != null){
            livePlayer.setPreviewCodeStreamExToCallBack(isPreViewCodeStreamExToCallBack);
        }
    }

    @Override
    public void setRtspTransport(int rtspTransport) {
        if(livePlayer != null){
            livePlayer.setRtspTransport(rtspTransport);
        }
    }

    @Override
    public void setShowSurfaceViewBottom(boolean isShowSurfaceViewBottom) {
        super.setShowSurfaceViewBottom(isShowSurfaceViewBottom);
        if(livePlayer != null){
            livePlayer.setShowSurfaceViewBottom(isShowSurfaceViewBottom);
        }
        if(playbackPlayer != null){
            playbackPlayer.setShowSurfaceViewBottom(isShowSurfaceViewBottom);
        }
    }

    @Override
    public void setSpeedinessPlay(float speedControl, float speedPlay) {
        if(playbackPlayer != null){
            playbackPlayer.setSpeedinessPlay(speedControl,speedPlay);
        }
    }

    @Override
    public void setSurfaceParentHeight(int surfaceParentHeight) {
        super.setSurfaceParentHeight(surfaceParentHeight);
        if(livePlayer != null){
            livePlayer.setSurfaceParentHeight(surfaceParentHeight);
        }
        if(playbackPlayer != null){
            playbackPlayer.setSurfaceParentHeight(surfaceParentHeight);
        }
    }

    @Override
    public void setSurfaceParentWidth(int surfaceParentWidth) {
        super.setSurfaceParentWidth(surfaceParentWidth);
        if(livePlayer != null){
            livePlayer.setSurfaceParentWidth(surfaceParentWidth);
        }
        if(playbackPlayer != null){
            playbackPlayer.setSurfaceParentWidth(surfaceParentWidth);
        }
    }


    /**
     * Reports the file name of playbackPath as "url" in the base class's player bundle through the
     * EventHandler singleton. Called from the playback player's completion listener.
     */
    @Override
    public void singleFilePlayEnd() {
        Bundle bundle = getCallPlayerBundle();
        String url = FileUtils.getFileName(playbackPath);
        bundle.putString("url", url);
        VLog.v(TAG,"the url is end ,switch next,cur is:"+url);
        EventHandler.getInstance().callback(4098, bundle);
    }

    @Override
    public boolean snapshot(String path) {
        if (curIsLive) {
            return livePlayer.snapshot(path);
        } else {
            return playbackPlayer.snapshot(path);
        }
    }

    /**
     * As in pause and play, only the active player is told, but the wrapper status is set either
     * way.
     */
    @Override
    public void stop() {
        if(curIsLive){
            VLog.v(TAG,"stop livePlayer");
            livePlayer.stop();
        } else{
            VLog.v(TAG,"stop playbackPlayer");
            playbackPlayer.stop();
        }
        playerStatus = PLAYER_STATUS.PLAYER_STOP;
    }

    /**
     * The base class and both players switch to the new view, so the inactive player also follows
     * it.
     */
    @Override
    public void updateSurfaceView(SurfaceView surfaceView) {
        super.updateSurfaceView(surfaceView);
        if(livePlayer != null){
            livePlayer.updateSurfaceView(surfaceView);
        }
        if(playbackPlayer != null){
            playbackPlayer.updateSurfaceView(surfaceView);
        }
    }

    /**
     * In live mode the time argument is ignored and the one-argument live snapshot is used.
     */
    @Override
    public boolean snapshot(String path, long time) {
        if (curIsLive) {
            return livePlayer.snapshot(path);
        } else {
            return playbackPlayer.snapshot(path, time);
        }
    }

}
