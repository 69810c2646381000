/*
 * Puts two players behind one interface, a TcpDirectMediaPlayer for live video and an
 * IjkMediaPlayerLib for playback, and routes most calls to one of them by curIsLive. setMediaPath
 * picks the mode from apCmd. A mode change, or a recorded live URL that differs from the new path,
 * goes through SetMediaPathTask; otherwise applyMediaPath runs at once. Playback paths get the
 * device host prepended and, with isEnableProxy, are rewritten to a local HttpMediaProxy URL. A
 * playback error switches to soft decoding, rebuilds the playback player and replays playbackUrl.
 * A finished file raises event 4098 with its file name.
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

public class TcpAndIjkPlayerLib extends AbsMediaPlayerLib implements IDecoderListener,PlayerSpecialOprateInterface {
    /**
     * Both players are package-visible so SetMediaPathTask can stop, destroy and detach them
     * directly.
     */
    TcpDirectMediaPlayer livePlayer;
    IjkMediaPlayerLib backPlayer;
    /**
     * Only SetMediaPathTask.onPostExecute changes this. It starts true, so a first live request
     * with no liveUrl yet is applied directly without a mode switch.
     */
    public boolean curIsLive=true;
    /**
     * Holds the last playback URL after host prefixing and never the proxy URL; soft-decode
     * retries and the end-of-file event both read it.
     */
    private String playbackUrl="";
    /**
     * Set by every live applyMediaPath and never cleared in this class, so once non-blank it keeps
     * feeding the task condition in setMediaPath.
     */
    private String liveUrl="";
    /**
     * Handed to HttpMediaFileCacheMgr before each direct playback switch while the proxy is on.
     */
    private List devVideoFiles;
    /**
     * Kept so recreateBackPlayer can give a rebuilt playback player the same setting.
     */
    private boolean showSurfaceViewBottom;

    @Override
    public void setDevVideoFiles(List<? extends VPlayerFile> devVideoFiles) {
        this.devVideoFiles = devVideoFiles;
    }

    /**
     * Read in the constructor to decide whether mediaProxy is created up front. If it is turned on
     * after construction, applyMediaPath creates mediaProxy the first time the proxy branch is
     * taken.
     */
    public boolean isEnableProxy=false;
    /**
     * Playback paths already starting with this are not wrapped in the proxy a second time.
     */
    public String playbackProxyHead="http://127.0.0.1";
    private HttpMediaProxy mediaProxy;
    public String playbackHead="http";
    private String curDevIp="";

    @Override
    public void setCurDevIp(String ip) {
        curDevIp=ip;
    }

    /**
     * Delegates to the two-argument constructor and only then overrides the inherited initialized
     * flag.
     */
    public TcpAndIjkPlayerLib(SurfaceView surfaceView, Context context, boolean initialized) {
        this(surfaceView, context);
        this.initialized = initialized;
    }

    public TcpAndIjkPlayerLib(SurfaceView surfaceView,Context context){
        super(surfaceView, context);
        livePlayer=new TcpDirectMediaPlayer(surfaceView,context,true);
        backPlayer=new IjkMediaPlayerLib(surfaceView, context);
        backPlayer.setPlayBack(true);
        if (backPlayer!=null){
            // Completion reports the finished file to the app. Any error triggers a soft-decode
            // retry, and returning true reports the error as handled.
            backPlayer.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    singleFilePlayEnd();
                }
            });
            backPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    retryWithSoftDecode();
                    return true;
                }
            });
        }else{
            backPlayer.setOnCompleteListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    singleFilePlayEnd();
                }
            });
            backPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    retryWithSoftDecode();
                    return true;
                }
            });
        }

        // isEnableProxy is false at this point in a freshly constructed object, so the proxy is
        // only started here if a subclass initialiser changes it first; otherwise applyMediaPath
        // starts it when needed.
        if(isEnableProxy){
            mediaProxy = new HttpMediaProxy();
            mediaProxy.init();
            mediaProxy.start();
        }
    }

    @Override
    public void init(){
        // Only the player of the current mode is initialised, so SetMediaPathTask and
        // recreateBackPlayer must have curIsLive set before they call this.
        if(curIsLive){
            livePlayer.init();
        }else {
            backPlayer.init();
        }
    }

    /** 回看视频解码失败时，重置为IJK软解后重试 */
    private void retryWithSoftDecode() {
        // This is a static setting on VPlayerConfig, not a field of this player.
        VPlayerConfig.isPlaybackSoftDecode =true;
        recreateBackPlayer(true);
        try {
            // apCmd 1 selects playback and autoPlay false leaves starting to the caller. Going
            // through setMediaPath also bumps requestSeq, which cancels any pending
            // SetMediaPathTask. When playbackUrl already starts with playbackHead, applyMediaPath
            // does not prefix it again.
            setMediaPath(playbackUrl,1,false);
        } catch (UnsupportPlayerException e) {
            VLog.e("TcpAndIjkPlayerLib", e);
        }
    }

    /**
     * Logs msg followed by the caller's stack at verbose level under tag, one frame per line in
     * the form class.method(file:line).
     */
    public static final void printStack(String tag, Object msg) {
        StringBuilder builder = new StringBuilder("msg: " + msg);
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null) {
            // 跳过取栈本身及 printStack 的栈帧
            for (int index = 3; index < stackTrace.length; index++) {
                builder.append("\n");
                builder.append(stackTrace[index].getClassName());
                builder.append(".");
                builder.append(stackTrace[index].getMethodName());
                builder.append("(");
                builder.append(stackTrace[index].getFileName());
                builder.append(":");
                builder.append(stackTrace[index].getLineNumber());
                builder.append(")");
            }
        }
        VLog.v(tag, builder.toString());
    }

    @Override
    public boolean isPlaying(){
        if(curIsLive){
            return livePlayer.isPlaying();
        }else {
            return backPlayer.isPlaying();
        }
    }

    @Override
    public boolean isPause(){
        if(curIsLive){
            return livePlayer.isPause();
        }else {
            return backPlayer.isPause();
        }
    }

    @Override
    public long getTotalTime() {
        return 0;
    }

    @Override
    public long getCurTime(){
        if(curIsLive){
            return livePlayer.getCurTime();
        }else {
            return backPlayer.getCurTime();
        }
    }

    @Override
    public void setSurfaceParentWidth(int surfaceParentWidth) {
        super.setSurfaceParentWidth(surfaceParentWidth);
        // Forwarded to both players so the inactive one already has the value when the mode
        // switches.
        if(livePlayer!=null){
            livePlayer.setSurfaceParentWidth(surfaceParentWidth);
        }
        if(backPlayer!=null){
            backPlayer.setSurfaceParentWidth(surfaceParentWidth);
        }
    }

    @Override
    public void setSurfaceParentHeight(int surfaceParentHeight) {
        super.setSurfaceParentHeight(surfaceParentHeight);
        if(livePlayer!=null){
            livePlayer.setSurfaceParentHeight(surfaceParentHeight);
        }
        if(backPlayer!=null){
            backPlayer.setSurfaceParentHeight(surfaceParentHeight);
        }
    }


    @Override
    public void play() {
        VLog.v("TcpAndIjkPlayerLib", "lib play");
        if(!curIsLive){
            backPlayer.play();
        }else {
            livePlayer.play();
        }
        // playerStatus records the command issued, not a state read back from the delegate;
        // getStatus instead asks the active player.
        playerStatus= PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void stop() {
        if(!curIsLive){
            backPlayer.stop();
        }else {
            livePlayer.stop();
        }
        playerStatus=PLAYER_STATUS.PLAYER_STOP;
    }

    @Override
    public void pause() {
        VLog.v("TcpAndIjkPlayerLib", "lib pause");
        if(!curIsLive){
            backPlayer.pause();
        }else {
            livePlayer.pause();
        }
        playerStatus=PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public void destory() {
        // Both players are torn down whatever the mode. The proxy is stopped and dropped, so a
        // later proxied playback in applyMediaPath starts a new one.
        livePlayer.destory();
        backPlayer.destory();
        if(mediaProxy!=null){
            mediaProxy.stop();
            mediaProxy=null;
        }
        playerStatus=PLAYER_STATUS.PLAYER_END;
    }

    @Override
    public void setCurAspectRatio(int curAspectRatio) {
        super.setCurAspectRatio(curAspectRatio);
        if(livePlayer!=null){
            livePlayer.setCurAspectRatio(curAspectRatio);
        }
        if(backPlayer!=null){
            backPlayer.setCurAspectRatio(curAspectRatio);
        }
    }

    @Override
    public void setShowSurfaceViewBottom(boolean showSurfaceViewBottom) {
        super.setShowSurfaceViewBottom(showSurfaceViewBottom);
        this.showSurfaceViewBottom = showSurfaceViewBottom;
        if(livePlayer!=null){
            livePlayer.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
        if(backPlayer!=null){
            backPlayer.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
    }

    @Override
    public int getVideoWidth() {
        if(curIsLive){
            return livePlayer.videoWidth;
        }else {
            return backPlayer.videoWidth;
        }
    }

    @Override
    public int getVideoHeight() {
        if(curIsLive){
            return livePlayer.videoHeight;
        }else {
            return backPlayer.videoHeight;
        }
    }

    @Override
    public int getVideoVisibleWidth() {
        if(curIsLive){
            return livePlayer.videoVisibleWidth;
        }else {
            return backPlayer.videoVisibleWidth;
        }
    }

    @Override
    public int getVideoVisibleHeight() {
        if(curIsLive){
            return livePlayer.videoVisibleHeight;
        }else {
            return backPlayer.videoVisibleHeight;
        }
    }

    @Override
    public void seekTo(long localSeekTime) {
        if(!curIsLive){
            backPlayer.seekTo(localSeekTime);
        }else {
            backPlayer.seekTo(localSeekTime);
        }
    }

    @Override
    public void setSpeedinessPlay(float speed, float speedPostionPush) {
        // Playback-only setting, so it goes to backPlayer even while live mode is active.
        if(backPlayer!=null){
            backPlayer.setSpeedinessPlay(speed, speedPostionPush);
        }
    }

    @Override
    public PLAYER_STATUS getStatus() {
        if(curIsLive){
            return livePlayer.getStatus();
        }else {
            return backPlayer.getStatus();
        }
    }

    @Override
    public boolean snapshot(String absFilePath) {
        if(curIsLive){
            return livePlayer.snapshot(absFilePath);
        }else {
            return backPlayer.snapshot(absFilePath);
        }
    }

    @Override
    public boolean snapshot(String fullpath, long time) {
        // The live player has no timed snapshot, so time is ignored in live mode.
        if(curIsLive){
            return livePlayer.snapshot(fullpath);
        }else {
            return backPlayer.snapshot(fullpath,time);
        }
    }

    @Override
    public int setMediaPath(String mediaPath, int apCmd) throws UnsupportPlayerException {
        return setMediaPath(mediaPath, apCmd, true);
    }

    /**
     * Bumped under the setMediaPath lock so each request gets a unique number. SetMediaPathTask
     * and its queued applyMediaPath compare against it and give up once a newer request exists.
     */
    int requestSeq = 0;
    @Override
    public synchronized int setMediaPath(String mediaPath, int apCmd,boolean autoPlay) throws UnsupportPlayerException {
        int seq = ++requestSeq;
        VLog.v("TcpAndIjkPlayerLib", "set media:" + mediaPath + ",is live:" + curIsLive+",playType:"+apCmd);
        boolean pLive;
        // apCmd 0 asks for live; 1 or any other value asks for playback.
        if(apCmd==0){
            pLive =true;
        }else{
            pLive =false;
        }
        // A mode change, or a non-blank liveUrl that is not the same String object as mediaPath,
        // takes the full teardown task. Example: live path A, then apCmd 1 with path B, switches
        // through the task. A further playback path C also takes the task, because liveUrl still
        // holds A.
        if(curIsLive!= pLive ||(!TextUtils.isEmpty(liveUrl.trim())&&liveUrl!=mediaPath)){
            // The method returns before the task runs its phases, so on this path the media is
            // applied asynchronously.
            new SetMediaPathTask(this,seq,pLive,mediaPath,apCmd,autoPlay).start();

        }else{
            // Staying in playback: the cache manager gets the current file list and is cleared,
            // then the old playback player is destroyed and given 100 ms before the new path is
            // applied.
            if (!curIsLive){
                if (isEnableProxy) {
                    HttpMediaFileCacheMgr.getInstance().setDevVideoFiles(devVideoFiles);
                    HttpMediaFileCacheMgr.getInstance().clearCache();
                }
                backPlayer.destory();
                VThreadUtil.sleep(100);
            }
            applyMediaPath(mediaPath, apCmd, autoPlay);
        }
        // Always 0; on the direct path a failure in applyMediaPath propagates as an exception
        // instead.
        return 0;
    }
    /**
     * Called directly by setMediaPath or from SetMediaPathTask on the thread pool, after curIsLive
     * already names the target mode.
     */
    final void applyMediaPath(String mediaPath, int apCmd,Boolean autoPlay) {
        try {
            if(curIsLive){
                liveUrl = mediaPath;
                livePlayer.setMediaPath(mediaPath, apCmd);
            }else {
                playbackUrl = mediaPath;
                if(!mediaPath.startsWith(playbackHead)){
                    mediaPath="http://"+ curDevIp +"/"+mediaPath;
                    playbackUrl=mediaPath;
                }
                // The proxy is created on first use. The player is then pointed at the proxy's
                // local port, with the file name prefixed by three dashes, while playbackUrl keeps
                // the device URL.
                if(isEnableProxy&&!mediaPath.startsWith(playbackProxyHead)){
                    String videoName = FileUtils.getFileName(mediaPath);
                    if(mediaProxy==null){
                        mediaProxy = new HttpMediaProxy();
                        mediaProxy.init();
                        mediaProxy.start();
                    }
                    mediaProxy.setCurrentDevIpAdress(curDevIp);
                    mediaPath = String.format("http://127.0.0.1:%s/%s",
                            mediaProxy.getServerPort(),"---"+videoName);
                }
                backPlayer.setMediaPath(mediaPath, apCmd,autoPlay);
            }
        } catch (Throwable throwable) {
            // rethrowUnchecked always throws, so this throw is never reached. It lets checked
            // exceptions such as UnsupportPlayerException leave without a throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    /** 销毁并重建回看播放器，然后重新初始化 */
    private void recreateBackPlayer(boolean toSoft) {
        // toSoft is only logged here.
        VLog.v("TcpAndIjkPlayerLib", "playback switch to softdecode?" + toSoft);
        backPlayer.destory();
        backPlayer=new IjkMediaPlayerLib(mSurfaceView,context);
        backPlayer.setPlayBack(true);
        backPlayer.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                singleFilePlayEnd();
            }
        });
        // The new instance gets the settings last stored on this object, so it matches the one it
        // replaces.
        backPlayer.setAvDataPort(avDataPort);
        backPlayer.setCurAspectRatio(curAspectRatio);
        backPlayer.setShowSurfaceViewBottom(showSurfaceViewBottom);
        backPlayer.setSurfaceParentWidth(surfaceParentWidth);
        backPlayer.setSurfaceParentHeight(surfaceParentHeight);
        // The same hide-and-show around init() as in SetMediaPathTask, so the rebuilt player gets
        // a fresh surface.
        mSurfaceView.setVisibility(View.GONE);
        init();
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void restart(Context context){
        if(curIsLive){
            livePlayer.restart(context);
        }else {
            backPlayer.restart(context);
        }
    }

    @Override
    public void setHwDecodeMode(boolean isHwDecode) {
        // Decode mode, start percent, buffer duration and frame-rate readings all go to backPlayer
        // in either mode.
        if(backPlayer!=null){
            backPlayer.setHwDecodeMode(isHwDecode);
        }
    }

    @Override
    public int getDecodeRType() {
        if(backPlayer!=null){
            return backPlayer.getDecodeRType();
        }
        return 0;
    }

    @Override
    public void setPercent2Start(int percent) {
        if(backPlayer!=null){
            backPlayer.setPercent2Start(percent);
        }
    }

    @Override
    public int getPercent2Start() {
        if(backPlayer!=null){
            return backPlayer.getPercent2Start();
        }
        return 0;
    }

    @Override
    public void onDecodeFristFrame(CacheBitmap bitmap) {
        // Decoder callbacks reach the live player only in live mode and are dropped during
        // playback.
        if(curIsLive){
            livePlayer.onDecodeFristFrame(bitmap);
        }
    }

    @Override
    public void setNeedLowCoderate(boolean auto4g) {
        // Live-only tuning goes to livePlayer in either mode.
        if(livePlayer!=null){
            livePlayer.setNeedLowCoderate(auto4g);
        }
    }

    @Override
    public void setAvDataPort(int avDataPort) {
        // Stored here as well because recreateBackPlayer reads avDataPort when rebuilding the
        // playback player.
        this.avDataPort = avDataPort;
        if(livePlayer!=null){
            livePlayer.setAvDataPort(avDataPort);
        }
        if(backPlayer!=null){
            backPlayer.setAvDataPort(avDataPort);
        }
    }

    @Override
    public void formatChanged(VMediaVideoFormater formater) {
        if(curIsLive){
            livePlayer.formatChanged(formater);
        }
    }

    @Override
    public void setPreViewFrameRate(int frameRate) {
        if(livePlayer!=null){
            livePlayer.setPreViewFrameRate(frameRate);
        }
    }

    @Override
    public void setCachaBtimapFrame(int cachaBtimapFrame, int bitmapIsCanUseinMs) {
        if(livePlayer!=null){
            livePlayer.setCachaBtimapFrame(cachaBtimapFrame, bitmapIsCanUseinMs);
        }
    }

    @Override
    public void decodeEnd(int fromTaskId) {
        if(curIsLive){
            livePlayer.decodeEnd(fromTaskId);
        }
    }

    @Override
    public void refresh(String content,int arg) {
        if(curIsLive){
            livePlayer.refresh(content,arg);
        }else {
            backPlayer.refresh(content,arg);
        }
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        if(backPlayer!=null){
            return backPlayer.getVideoDecodeFramesPerSecond();
        }
        return 0;
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        if(backPlayer!=null){
            return backPlayer.getVideoOutputFramesPerSecond();
        }
        return 0;
    }

    public IjkMediaPlayerLib getBackPlayer() {
        return backPlayer;
    }

    public TcpDirectMediaPlayer getLivePlayer() {
        return livePlayer;
    }

    @Override
    public void setBufferDuration(int ms){
        if(backPlayer!=null){
            backPlayer.setBufferDuration(ms);
        }
    }

    @Override
    public void updateSurfaceView(SurfaceView sv) {
        super.updateSurfaceView(sv);
        if(livePlayer!=null){
            livePlayer.updateSurfaceView(sv);
        }
        if(backPlayer!=null){
            backPlayer.updateSurfaceView(sv);
        }
    }

    @Override
    public void singleFilePlayEnd() {
        // Reports the file name of playbackUrl, not the proxied URL, under the url key with event
        // code 4098.
        Bundle playerBundle = getCallPlayerBundle();
        String curPlayName = FileUtils.getFileName(playbackUrl);
        playerBundle.putString("url", curPlayName);
        VLog.v("TcpAndIjkPlayerLib", "the url is end ,switch next,cur is:" + curPlayName);
        EventHandler.getInstance().callback(4098, playerBundle);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
