/*
 * Plays a stream through an ijkplayer instance on a SurfaceView, turns lifecycle calls into
 * background prepare work, and reports state through EventHandler callbacks. setMediaPath and play
 * pass the path to playAsync, which decides whether a fresh data source is needed and then calls
 * doPrepare. doPrepare creates or resets the player, applies the ijk options and calls
 * prepareAsync. The prepared listener and the video-size listener both check the shared
 * playerStatus, isVideoSizeKnown and isPauseRequested fields, so whichever of the two arrives
 * second starts or pauses playback. stop, refresh, destory, restart, and the error and completion
 * handlers all tear down through releasePlayer, which leaves the status at PLAYER_END.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;
import beltetix.tv.danmaku.ijk.media.player.IjkMediaPlayer;

import org.videolan.libvlc.EventHandler;

/**
 * Implements IDecoderListener so that formatChanged, decodeEnd and onDecodeFristFrame feed size,
 * error and first-frame events into the same status fields and EventHandler reporting that the ijk
 * listeners use.
 */
public class RtspIjkPlayerLib extends AbsMediaPlayerLib implements IDecoderListener {
    private static final String TAG = "RtspIjkPlayerLib";

    /**
     * Null before the first doPrepare and after each releasePlayer; methods check it directly, or
     * through isCanStart or isCanPause, before calling into it.
     */
    private IjkMediaPlayer ijkPlayer;
    /**
     * When set, onError stops the player and then passes the error on; when null, onError prepares
     * the same path again through refresh.
     */
    private IMediaPlayer.OnErrorListener externalErrorListener;
    /**
     * Wall-clock time of the last start; the video-size listener compares it with maxWaitMillis to
     * retry a start that did not take, then zeroes it so the retry happens once per start.
     */
    private long           lastPlayStartTime;
    /**
     * Example: started at 1000 ms and the size event arrives at 1150 ms with the player still not
     * playing, so 150 > 100 and start is called again.
     */
    private static long    maxWaitMillis = 100;
    /**
     * Remembers a pause that arrives before the player can pause; on first readiness the prepared
     * and size listeners pause instead of start, then clear it.
     */
    private boolean        isPauseRequested;
    /**
     * Static, so it is shared by every instance; when true, the buffering listener itself pauses
     * and resumes the player around bufferReadyPercent.
     */
    public static boolean  isStartPlayWithBuffer;

    /**
     * Set only by the video-size listener and cleared by init, stop and releasePlayer; onPrepared
     * will not start playback while it is false.
     */
    protected boolean      isVideoSizeKnown = false;
    /**
     * Buffering percentages at or above this value count as ready and are reported as 100.
     */
    private int            bufferReadyPercent = 2;
    /**
     * Held only while attached: set in surfaceCreated, or in init when the surface is already
     * valid, and cleared with its callback removed in stop and releasePlayer.
     */
    protected SurfaceHolder surfaceHolder;
    /**
     * Makes onDecodeFristFrame act on its first call only.
     */
    private boolean        isFirstFrameReceived = false;
    /**
     * Path currently loaded as the data source; doPrepare assigns it only when it calls
     * setDataSource, and play, refresh from the listeners, and seek completion reuse it.
     */
    public String videoPath = "";
    public boolean isSurfaceCreated =false;
    /**
     * Pending position applied once in onPrepared when greater than zero, then reset to -1.
     */
    public long seekTo = -1;

    public RtspIjkPlayerLib(SurfaceView videoSurface, Context context) {
        super(videoSurface, context);
        // Points the base class's surfaceCallback field at the handler defined below, so surface
        // events drive setDisplay and stop in this class.
        surfaceCallback = rtspIjkSurfaceCallback;
    }

    @Override
    public synchronized int setMediaPath(String path, int playType) throws UnsupportPlayerException {
        // Defaults showCache to true, so a plain call reports cache progress 0, then 5 and 10
        // during preparation.
        return setMediaPath(path, playType,true);
    }

    @Override
    public synchronized int setMediaPath(String path, int playType, boolean showCache)
            throws UnsupportPlayerException {
        VLog.v(TAG, "setMediaPath:" + path);
        // Null or empty paths return -1 and leave the player state untouched.
        if (path == null || TextUtils.isEmpty(path)) {
            VLog.i(TAG, "setMediaPath is valid:" + path);
            return -1;
        }
        if(showCache){
            notifyCacheProgress(0);
        }
        // Returns 0 once the work is handed to playAsync; a later failure inside doPrepare is
        // reported through MediaPlayUnsupport, not through this return value.
        playAsync(path,showCache);
        return 0;
    }

    @Override
    public synchronized void play() {
        VLog.v(TAG, "play");
        // Cleared first so that readiness after this call ends in a start rather than a pause.
        isPauseRequested = false;
        if (videoPath == null || TextUtils.isEmpty(videoPath)) {
            VLog.v(TAG, "videoPath is invalid when play");
            return;
        }
        if (ijkPlayer == null) {
            VLog.v(TAG, "ijkPlayer == null when play");
            return;
        }
        // A player that is prepared, paused, playing or finished is started directly; in any other
        // state the same path is prepared again without cache progress, and onPrepared or the size
        // listener will start it.
        if (isCanStart()) {
            VLog.v(TAG, "play start");
            ijkPlayer.start();
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            lastPlayStartTime = System.currentTimeMillis();
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
        }else{
            playAsync(videoPath,false);
        }
    }

    @Override
    public synchronized void pause() {
        // Set before the check so that a pause arriving during preparation is remembered and
        // applied by onPrepared or the size listener.
        isPauseRequested = true;
        // Only a player whose status is PLAYING pauses at once.
        if (isCanPause()) {
            VLog.v(TAG, "pause");
            ijkPlayer.pause();
            playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused, getCallPlayerBundle());
        }
    }

    @Override
    public synchronized void stop() {
        VLog.v(TAG, "stop,cur status:" + playerStatus);
        // releasePlayer at the end of this method sets the final status to PLAYER_END.
        playerStatus = PLAYER_STATUS.PLAYER_STOP;
        isVideoSizeKnown = false;
        isPauseRequested = false;
        videoWidth = 0;
        videoHeight = 0;
        if (ijkPlayer != null) {
            ijkPlayer.stop();
        }
        // After the callback is removed, surface events no longer reach this instance until init
        // adds it again.
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(rtspIjkSurfaceCallback);
            surfaceHolder = null;
        }
        releasePlayer(true);
    }

    @Override
    public synchronized void refresh(String path, int playType) {
        VLog.v(TAG, "refresh;" + path);
        isPauseRequested = false;
        // Releasing first leaves ijkPlayer null, so doPrepare builds a new player and createNew
        // forces setDataSource.
        releasePlayer(true);
        try {
            setMediaPath(path, playType);
        } catch (UnsupportPlayerException e) {
            VLog.e(TAG, e);
        }
    }

    @Override
    public void restart(Context context) {
        // Releases the player and clears the pause request without preparing again; a later
        // setMediaPath or refresh is needed to resume.
        VLog.v(TAG, "restart");
        if (ijkPlayer != null) {
            releasePlayer(true);
        }
        isPauseRequested = false;
    }

    @Override
    public boolean isPause() {
        return playerStatus == PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public void init() {
        // Resets state for a new session; with a player present it registers the surface callback
        // again and attaches the display at once when the surface is already valid, because
        // surfaceCreated does not fire for a surface that already exists.
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        isVideoSizeKnown = false;
        isPauseRequested = false;
        if (ijkPlayer != null) {
            mSurfaceView.getHolder().addCallback(rtspIjkSurfaceCallback);
            if (isSurfaceReady()) {
                VLog.v(TAG, "set display when init.");
                surfaceHolder = mSurfaceView.getHolder();
                ijkPlayer.setDisplay(surfaceHolder);
            }
            ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public boolean isPlaying() {
        // If the native player reports playing, the status is raised to PLAYING; a status already
        // at PLAYING stays there whatever the native player reports.
        if (ijkPlayer != null) {
            if (ijkPlayer.isPlaying()) {
                VLog.v(TAG, "isPlaying");
                playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            }
        }
        return playerStatus == PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void destory() {
        VLog.v(TAG, "destory");
        releasePlayer(true);
    }

    private synchronized void releasePlayer(boolean playerEnd) {
        // Teardown order: detach the surface callback, end native profiling and release the player
        // (exceptions are logged and the reference is cleared either way), then set PLAYER_END and
        // clear size and pause state.
        VLog.v(TAG, "release:" + playerEnd);
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(rtspIjkSurfaceCallback);
            surfaceHolder = null;
        }
        if (ijkPlayer != null) {
            try {
                // Pairs with the native_profileBegin call in initMediaPlayer.
                IjkMediaPlayer.native_profileEnd();
                ijkPlayer.release();
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
            ijkPlayer = null;
        }
        playerStatus = PLAYER_STATUS.PLAYER_END;
        isVideoSizeKnown = false;
        isPauseRequested = false;
        videoWidth = videoHeight = 0;
    }

    @Override
    public void setHwDecodeMode(boolean hwDecode) {
        super.setHwDecodeMode(hwDecode);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        externalErrorListener = listener;
    }

    @Override
    public long getCurTime() {
        return 0;
    }

    @Override
    public long getTotalTime() {
        return 0;
    }

    @Override
    public void seekTo(long time) {
    }

    @Override
    public boolean snapshot(String filepath) {
        return false;
    }

    @Override
    public boolean snapshot(String filepath, long deltaTime) {
        return false;
    }

    @Override
    public float getVideoOutputFramesPerSecond(){
        // Returns 0 when no player exists, so callers see zero fps before preparation and after
        // release.
        if(ijkPlayer != null){
            return ijkPlayer.getVideoOutputFramesPerSecond();
        }else{
            return 0;
        }
    }

    @Override
    public float getVideoDecodeFramesPerSecond(){
        if(ijkPlayer != null){
            return ijkPlayer.getVideoDecodeFramesPerSecond();
        }else{
            return 0;
        }
    }

    @Override
    public int getDecodeRType(){
        if(ijkPlayer != null){
            return ijkPlayer.getVideoDecoder();
        }else{
            return 0;
        }
    }

    @Override
    public void formatChanged(VMediaVideoFormater formatParser) {
        // Keeps the visible size exact while rounding the coded size up to a multiple of 16, and
        // forces a 1:1 aspect before updating the zoom.
        videoVisibleHeight = formatParser.height;
        videoVisibleWidth = formatParser.width;
        int modWidth = videoVisibleWidth %16;
        int modHeight = videoVisibleHeight %16;
        // Example: 1920x1080 gives modWidth 0 and modHeight 8, so videoWidth stays 1920 and
        // videoHeight becomes 1080 + 8 = 1088.
        videoWidth = videoVisibleWidth + (modWidth == 0?0:16-modWidth);
        videoHeight = videoVisibleHeight + (modHeight == 0?0:16-modHeight);
        aspectNumerator = 1;
        aspectDenominator = 1;
        updateZoomMode();
    }

    /**
     * 解码接口回调结束
     */
    @Override
    public void decodeEnd(int failCode){
        // Any non-zero failCode is reported as a player error with isOutFromRtspIJK set to true;
        // zero reports nothing.
        if(failCode != 0) {
            Bundle bundle = getCallPlayerBundle();
            bundle.putBoolean("isOutFromRtspIJK",true);
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, bundle );
        }

    }

    /**
     * Runs under the instance lock, so preparations from overlapping playAsync runs take turns;
     * createNew forces setDataSource and is also forced when the player is created here.
     */
    private synchronized void doPrepare(String path, boolean showCache,boolean createNew) {
    	try{
	        if (ijkPlayer == null ) {
	            // initMediaPlayer also runs init and registers every listener.
	            initMediaPlayer();
	            createNew = true;
	        } else {
	            if(createNew) {
	                // reset returns a reused player to idle so it accepts a new data source; when
	                // createNew is false the player is only prepared again.
	                ijkPlayer.reset();
	            }
	            // Registers the surface callback again and attaches the display for the reused
	            // player.
	            init();
	        }
	        if(showCache){
	            notifyCacheProgress(5);
	        }
	        try{
	            // Options are applied before prepareAsync so that they affect this preparation;
	            // volume is set to zero for every stream.
	            setIjkOptions();
	            ijkPlayer.setVolume(0.0f, 0.0f);
	            // Example: same path, matching data source and createNew false skip setDataSource
	            // and only prepare again, as after a seek.
	            if(createNew || !path.equals(videoPath) || !videoPath.equals(ijkPlayer.getDataSource())){
	                VLog.v(TAG, "ijkPlayer.setDataSource");
	                videoPath = path;
	                ijkPlayer.setDataSource(videoPath);
	                playerStatus = PLAYER_STATUS.PLAYER_INITED;
	            }
	            ijkPlayer.prepareAsync();
	            playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
	        }catch (IllegalStateException e){
	            VLog.i(TAG,"reset when IllegalStateException:" + e.toString());
	            ijkPlayer.reset();
	            ijkPlayer.setDataSource(videoPath);
	            playerStatus = PLAYER_STATUS.PLAYER_INITED;
	            ijkPlayer.prepareAsync();
	            playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
	        }
	        VLog.v(TAG, "PLAYER_PREPARING,next  to start.");
	        if(showCache){
	            notifyCacheProgress(10);
	        }
    	} catch (Exception e) {
            VLog.e(TAG, "doPrepare:" + e.toString());
            playerStatus = PLAYER_STATUS.PLAYER_ERR;
            releasePlayer(true);
            VPlayerConfig.isSupportIJKPlay = 0;
            EventHandler.getInstance().callback(EventHandler.MediaPlayUnsupport, getCallPlayerBundle());
        }
    }
    /**
     * createNew is true when the requested path differs from videoPath, or when an existing
     * player's data source differs from videoPath; exceptions are logged only.
     */
    private void playAsync(final String path,final boolean showCache){
        new VRunnable("do playing") {
            @Override
            public void vrun() {
                try {
                    boolean createNew = false;
                    if(!path.equals(videoPath)){
                        createNew = true;
                    }else{
                        if(ijkPlayer != null && !videoPath.equals(ijkPlayer.getDataSource())){
                            createNew = true;
                        }
                    }
                    doPrepare(path, showCache,createNew);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        }.start();
    }
    
    /**
     * Creates the player, begins native profiling, resets it, applies init and wires the listeners
     * below, which keep this instance's status in step with the native player; exceptions are
     * logged.
     */
    private void initMediaPlayer(){
        VLog.v(TAG, "init media player."); 
        try{
        	// 播放器
            ijkPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ijkPlayer.reset();
            // 设置默认属性
            init();
            // 注册监听器
            //监听视频的宽高
            ijkPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            //error listener
            ijkPlayer.setOnErrorListener(onErrorListener);
            //准备完成监听
            ijkPlayer.setOnPreparedListener(preparedListener);
            //缓冲进度监听
            ijkPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            //完成事件监听
            ijkPlayer.setOnCompletionListener(completionListener);
            //数据信息监听
            ijkPlayer.setOnInfoListener(infoListener);
            //seekTo监听
            ijkPlayer.setOnSeekCompleteListener(seekCompleteListener);
        }catch (Exception e){
            VLog.e(TAG, "initMediaplayer:" + e.toString());
        }
    }
    
    /**
     * With an external listener, stop releases the player before the error is passed on; without
     * one, refresh releases it and prepares videoPath again. Returns false in both cases.
     */
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener(){
    	@Override
        public boolean onError(IMediaPlayer player, int what, int extra) {
            VLog.e(TAG, "player err:" + what + ",extra:" + extra );
            playerStatus = PLAYER_STATUS.PLAYER_ERR;
            if(externalErrorListener != null){
                stop();
                externalErrorListener.onError(player,what,extra);
            }else{
                refresh(videoPath, 0);
            }
            return false;
        }
    };
    
    IMediaPlayer.OnPreparedListener  preparedListener = new IMediaPlayer.OnPreparedListener(){
    	@Override
        public void onPrepared(IMediaPlayer mp) {
            VLog.v(TAG, "player onPrepared seekTo:" + seekTo );
            playerStatus = PLAYER_STATUS.PLAYER_PREPARED;
            // A pending seek is applied before any start.
            if(seekTo > 0) {
                VLog.v(TAG, "play seekTo:" + seekTo);
                ijkPlayer.seekTo(seekTo);
                seekTo = -1;
            }
            VLog.v(TAG, "isCanStart:" + isCanStart() + ",isVideoSizeKnown:"+isVideoSizeKnown+",isPauseInitiative:"+isPauseRequested);
            // The video size is also required; if it is not known yet, the size listener performs
            // the start when it arrives while the status is still PREPARED.
            if (isCanStart() && isVideoSizeKnown) {
                if(isPauseRequested){
                    VLog.v(TAG, "player pause...");
                    ijkPlayer.pause();
                    playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
                    isPauseRequested = false;
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused, getCallPlayerBundle());
                }else {
                    VLog.v(TAG, "player start...");
                    ijkPlayer.start();
                    playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                    lastPlayStartTime = System.currentTimeMillis();
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
                }
            }
        }
    };
    
    IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener(){
    	@Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Example with bufferReadyPercent 2: percent 3 reports 100 and, with
            // isStartPlayWithBuffer, starts a stopped player; percent 1 while playing reports 1
            // and pauses; percent 1 while not playing reports nothing.
            if (percent >= bufferReadyPercent) {
            	notifyCacheProgress(100);
                if (isStartPlayWithBuffer) {
                    if (mp != null && !mp.isPlaying()) {
                        mp.start();
                    }
                }
            } else if (mp != null && mp.isPlaying()) {
                notifyCacheProgress(percent);
                if (isStartPlayWithBuffer) {
                    mp.pause();
                }
            }
            VLog.v(TAG, "player --onBufferingUpdate--" + percent + " isplay:"+mp.isPlaying() + " " +isStartPlayWithBuffer);
        }
    };
    IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener(){
    	@Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Zero dimensions keep the old size, but the size is still marked known so that start
            // is not held back.
            if (width != 0 && height != 0) {
                VLog.v(TAG, "player vvideo width(" + width + ") or height(" + height + ")");
                videoWidth = videoVisibleWidth = width;
                videoHeight = videoVisibleHeight = height;
            } else {
                VLog.e(TAG, "player invalid video width(" + width + ") or height(" + height + ")");
            }
            isVideoSizeKnown = true;
            updateZoomMode();
            VLog.v(TAG, "isCanStart:" + isCanStart() + ",isVideoSizeKnown:"+isVideoSizeKnown+",isPauseInitiative" + isPauseRequested);
    		// Only a prepared, paused, playing or finished player is acted on; the first readiness
    		// is handled in the PREPARED branch, and later size events use the PLAYING branch.
    		if (isCanStart()) {
                if(playerStatus == PLAYER_STATUS.PLAYER_PREPARED){//初始化之后，需要播放出第一帧之前，需要是为PREPARED
                    if(isPauseRequested){
                        VLog.v(TAG, "player pause...");
                        ijkPlayer.pause();
                        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
                        isPauseRequested = false;
                        EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused, getCallPlayerBundle());
                    }else{
                        VLog.v(TAG, "player start...");
                        ijkPlayer.start();
                        lastPlayStartTime = System.currentTimeMillis();
                        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                        EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
                    }
                    return;
                }
                if (playerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
                    // Status says PLAYING but the native player is not, more than maxWaitMillis
                    // after the last start: start once more and zero the timestamp.
                    if (lastPlayStartTime > 0 && !ijkPlayer.isPlaying() &&
                            System.currentTimeMillis() - lastPlayStartTime > maxWaitMillis) {
                        lastPlayStartTime = 0;
                        VLog.v(TAG, "player start when wait too long");
                        ijkPlayer.start();
                    }
                }
            }
        }
    };
    
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener(){
        @Override
        public void onCompletion(IMediaPlayer mp) {
        	// The end of playback reloads the same path through refresh, which releases the player
        	// and prepares it from scratch.
        	playerStatus = PLAYER_STATUS.PLAYER_PLAYBACK_END;
            VLog.v(TAG, "player --onCompletioned--");
            refresh(videoPath, 0);
        }
    
    };
    
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener(){

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            VLog.i(TAG, "onInfo:what:" + what + "," + "extra:" + extra);
            // Returns false for every info code; BUFFERING_START is only logged.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                VLog.i(TAG, "media buffering start.......");
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            	notifyCacheProgress(100);
                 VLog.i(TAG, "media buffering end.......");
                // After buffering ends, a player whose status is PLAYING but is not actually
                // playing is started again and its start time recorded.
                if(playerStatus == PLAYER_STATUS.PLAYER_PLAYING && !ijkPlayer.isPlaying() ){
                    VLog.v(TAG, "on buffering Complete do start");
                    ijkPlayer.start();
                    lastPlayStartTime = System.currentTimeMillis();
                }
            }else if(what == 3){
                VLog.i(TAG, "media video out.......");
                EventHandler.getInstance().callback(EventHandler.MediaPlayerVout, getCallPlayerBundle());
            }
            return false;
        }
    };
    
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener(){
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            VLog.v(TAG, "onSeekComplete");
            try {
                VLog.v(TAG, "player --onCompletioned--" + "loop:"+ijkPlayer.isLooping() );
                // After a seek the same path is set again only when the player is not startable.
                // Because the path and source match, this prepares again without setting a new
                // data source.
                if (!isCanStart()) {
                    setMediaPath(videoPath, 0);
                }
            } catch (UnsupportPlayerException e) {
                e.printStackTrace();
            }
        }
    };
    
    private void setIjkOptions(){
        VLog.v(TAG, "set ijk setOption:");
        // hwDecodeMode comes from setHwDecodeMode on the base class; enabling it sets the HEVC
        // MediaCodec option as well as the general one.
        if(hwDecodeMode){
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);//硬解码h265
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        }else{
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }

        // The remaining options are set the same way whatever the decode mode; rtsp_transport
        // selects UDP and fflags selects nobuffer.
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        // 是否开启缓冲
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2);//确保有最少2个包缓冲
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 30);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);

        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzedmaxduration", 100);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "udp");
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
    }
    
    private boolean isCanPause() {
        // Only PLAYING counts, so a pause during preparation is deferred through isPauseRequested
        // instead.
        return ijkPlayer != null && (playerStatus == PLAYER_STATUS.PLAYER_PLAYING);
    }

    private boolean isCanStart() {
        // PLAYBACK_END is included so that play starts a finished player directly instead of
        // preparing again.
        return ijkPlayer != null && (playerStatus == PLAYER_STATUS.PLAYER_PREPARED 
                || playerStatus == PLAYER_STATUS.PLAYER_PAUSE
                || playerStatus == PLAYER_STATUS.PLAYER_PLAYING
                || playerStatus == PLAYER_STATUS.PLAYER_PLAYBACK_END);
    }

    @Override
    public void onDecodeFristFrame(CacheBitmap Bitmap){
        // The first call sets the status to PLAYING and sends a callback with the player bundle;
        // later calls do nothing.
        if(!isFirstFrameReceived){
            isFirstFrameReceived = true;
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            VLog.v(TAG, "the rtsp first frame is come.");
            EventHandler.getInstance().callback(0, getCallPlayerBundle());
        }
    }
    /**
     * surfaceDestroyed calls stop, which releases the player; because play returns early when
     * ijkPlayer is null, playback after that needs setMediaPath or refresh.
     */
    protected final SurfaceHolder.Callback rtspIjkSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
            VLog.v(TAG, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VLog.v(TAG, "--surfaceCreated--,is hold valid:"+holder.getSurface().isValid());
            isSurfaceCreated = true;
            // Keeps the new holder and attaches it at once if a player already exists; otherwise
            // init attaches it after the player is created.
            surfaceHolder = holder;
            if (ijkPlayer != null) {
                VLog.v(TAG, "set display when surfaceCreated.");
                ijkPlayer.setDisplay(surfaceHolder);
            }
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.v(TAG, "--surfaceDestroyed--");
            isSurfaceCreated = false;
            stop();
        }
    };

    private boolean isSurfaceReady(){
        // Ready means the holder exists, is not mid-creation and has a valid surface; a ready
        // result also sets isSurfaceCreated.
        if(mSurfaceView == null || mSurfaceView.getHolder() == null){
            return false;
        }
        if(mSurfaceView.getHolder().isCreating()){
            return false;
        }
        if (!mSurfaceView.getHolder().getSurface().isValid()){
            return false;
        }
        isSurfaceCreated = true;
        return true;
    }
    private void notifyCacheProgress(int value){
        // Every progress value is sent with the player bundle under the key cache_value.
        Bundle tmpBundle = getCallPlayerBundle();
        tmpBundle.putInt("cache_value", value);
        EventHandler.getInstance().callback(259, tmpBundle);
    }

}
