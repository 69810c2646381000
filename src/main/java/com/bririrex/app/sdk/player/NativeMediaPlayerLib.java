/*
 * Plays video through Android's MediaPlayer on a SurfaceView and reports progress through
 * EventHandler callbacks. setMediaPath checks local files for native support, creates or resets
 * the player and prepares it asynchronously. The prepared, size-changed and buffering handlers
 * then start playback once the player is prepared, the video size is known and the caller has
 * asked to play. Two states are kept: playStatus records what the caller asked for, while
 * playerStatus follows what the MediaPlayer has actually reached, so play() or pause() called
 * before preparation takes effect later. releasePlayer tears the player down, and stop, refresh,
 * restart, destory, surface loss and errors all go through it.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bririrex.app.sdk.player.utils.VPlayerUtil;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;

import java.util.concurrent.CountDownLatch;

import org.videolan.libvlc.EventHandler;

public class NativeMediaPlayerLib extends AbsMediaPlayerLib {
    private static final String Tag = "NativeMediaPlayerLib";
    protected SurfaceHolder surfaceHolder;
    /**
     * Set by the size-changed handler and cleared on completion and release; one of the three
     * conditions that must all hold before start is called.
     */
    protected boolean       isVideoSizeKnown = false;
    private MediaPlayer              mediaPlayer;
    private VCallBack                videoSizeCallback;
    private OnCompletionListener     completionListener;
    private OnErrorListener          errorListener;
    /**
     * Set in onPrepared, and cleared before each prepare, on completion and on release.
     */
    private boolean                  isVideoReadyToPlay = false;
    /**
     * The state the caller has requested (playing, paused, stopped), as opposed to playerStatus,
     * which tracks what the MediaPlayer has really reached.
     */
    private PLAYER_STATUS            playStatus         = PLAYER_STATUS.PLAYER_IDLE;
    public String           videoPath       = "";
    public boolean          isSurfaceCreated= false;
    /**
     * Pending seek position in milliseconds, stored while seeking is not allowed and applied then
     * zeroed in onPrepared; 0 means none, so a deferred seek to 0 is dropped.
     */
    public int              seekTo          = 0;

    public NativeMediaPlayerLib(SurfaceView surface, Context context) {
        super(surface, context);
        // nativeSurfaceCallback is an instance field initialised after super() returns and before
        // this body runs, so it is already set here.
        surfaceCallback = nativeSurfaceCallback;
    }

    /**
     * Creates the MediaPlayer and wires every handler; setMediaPath calls this lazily whenever no
     * player exists, for example after any release.
     */
    private void initPlayer() {
        VLog.v(Tag, "init media player.");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Registered again because releasePlayer removes this callback from the holder.
        mSurfaceView.getHolder().addCallback(nativeSurfaceCallback);
        // If the surface already exists, surfaceCreated will not fire again, so the display has to
        // be attached directly here.
        if (isSurfaceReady()) {
            VLog.v(Tag, "set display.");
            surfaceHolder=mSurfaceView.getHolder();
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedHandler);
        mediaPlayer.setOnErrorListener(playerErrorHandler);
        mediaPlayer.setOnPreparedListener(preparedHandler);
        mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
        mediaPlayer.setOnCompletionListener(completionHandler);
        mediaPlayer.setOnInfoListener(infoHandler);
        playStatus =playerStatus= PLAYER_STATUS.PLAYER_IDLE;
    }

    /**
     * Sends event 259 with the given percent as cache_value; setMediaPath sends 0, 5 and 10 while
     * loading, and the buffering handlers send 100 or the real percent.
     */
    private void notifyCache(int progress) {
        Bundle b = getCallPlayerBundle();
        b.putInt("cache_value", progress);
        EventHandler.getInstance().callback(259, b);
    }

    /**
     * Position and duration are read only in prepared or later states; idle, preparing and error
     * states return false, so callers get 0 instead.
     */
    private boolean isCanGetDuration() {
        if (null != mediaPlayer) {
            if (playerStatus == PLAYER_STATUS.PLAYER_END || playerStatus == PLAYER_STATUS.PLAYER_STOP
                    || playerStatus == PLAYER_STATUS.PLAYER_PAUSE || playerStatus == PLAYER_STATUS.PLAYER_PREPARED || playerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the same states as isCanGetDuration; outside them seekTo stores the position for
     * onPrepared to apply.
     */
    private boolean isCanSeek() {
        if (null != mediaPlayer)
        {
            if (playerStatus == PLAYER_STATUS.PLAYER_STOP
                    || playerStatus == PLAYER_STATUS.PLAYER_END
                    || playerStatus == PLAYER_STATUS.PLAYER_PAUSE
                    || playerStatus == PLAYER_STATUS.PLAYER_PREPARED
                    || playerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike seeking, start is allowed only from END, PAUSE or PREPARED, and play() also requires
     * both ready flags.
     */
    private boolean isCanStart() {
        if (null != mediaPlayer)
        {
            if (playerStatus == PLAYER_STATUS.PLAYER_END
                    || playerStatus == PLAYER_STATUS.PLAYER_PAUSE
                    || playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a caller-supplied error listener, the player is stopped and released before that
     * listener runs. Without one, native playback is marked unsupported (isSupportNativePlay = 0),
     * so later local paths are refused, and MediaPlayUnsupport is raised.
     */
    OnErrorListener playerErrorHandler = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            VLog.e(Tag, "player err:" + what + ",extra:" + extra);
            playStatus = playerStatus = PLAYER_STATUS.PLAYER_ERR;
            if (null != errorListener) {
                stop();
                errorListener.onError(mp, what, extra);
            }else {
                releasePlayer(true);
                VLog.e(Tag, "player err:" + what + ",extra:" + extra);
                VPlayerConfig.isSupportNativePlay=0;
                EventHandler.getInstance().callback(EventHandler.MediaPlayUnsupport,
                        getCallPlayerBundle());
            }
            return false;
        }
    };
    /**
     * Applies any deferred seek and tells the size callback whether the size is already known. If
     * the size arrived first and the caller wants playback, playback starts here; otherwise the
     * size handler starts it.
     */
    OnPreparedListener         preparedHandler      = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            VLog.v(Tag, "player onPrepared:");
            isVideoReadyToPlay = true;
            playerStatus=PLAYER_STATUS.PLAYER_PREPARED;
            if (seekTo != 0) {
                VLog.v(Tag, "seek to:" + seekTo);
                mediaPlayer.seekTo(seekTo);
                seekTo=0;
            }
            
            VLog.v(Tag, "onPrepared && isVideoSizeKnown = "+isVideoSizeKnown);            
            // The callback receives false when preparation finishes before the first size report.
            if(videoSizeCallback!=null) {
                videoSizeCallback.callBack(isVideoSizeKnown);
            }
            
            // playStatus is PLAYING after every successful setMediaPath unless pause() was called
            // in the meantime.
            if (isVideoReadyToPlay && isVideoSizeKnown && playStatus == PLAYER_STATUS.PLAYER_PLAYING) {
                VLog.v(Tag, "player start...");
                mediaPlayer.start();
                playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                EventHandler.getInstance().callback(
                        260, getCallPlayerBundle());
            }
        }
    };
    /**
     * Buffering of 2% or more counts as enough: the player resumes unless the caller paused it, and
     * the cache is shown as 100.
     * Below that, playing stops and the real percent is reported. This is ignored until both ready
     * flags are set.
     */
    OnBufferingUpdateListener  bufferingHandler     = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (isVideoReadyToPlay && isVideoSizeKnown) {
                // For example, percent 1 while playing sends cache_value 1 and pauses; a following
                // report of 3 sends 100 and restarts if playStatus is still PLAYING.
                if (percent >= 2) {
                    notifyCache(100);
                    if (null != mp && !mp.isPlaying() && playStatus == PLAYER_STATUS.PLAYER_PLAYING) {
                        mp.start();
                    }
                }
                else {
                    if (null != mp && mp.isPlaying()) {
                        notifyCache(percent);
                        // playerStatus is not changed by this buffering pause, so isPause() does
                        // not report it.
                        mp.pause();
                    }
                }
            }
            VLog.v(Tag, "player --onBufferingUpdate--" + percent + " mIsVideoReadyToBePlayed="
                    + isVideoReadyToPlay);
        }
    };
    /**
     * A zero width or height keeps the old dimensions, but the size still counts as known so
     * playback is not held back. Playback starts here only from the prepared state, so a later size
     * change does not start again.
     */
    OnVideoSizeChangedListener videoSizeChangedHandler = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
            if (videoWidth != 0 && videoHeight != 0) {
                Log.v(Tag, "player vvideo width(" + videoWidth + ") or height(" + videoHeight
                        + ")");
                NativeMediaPlayerLib.this.videoWidth = videoWidth;
                NativeMediaPlayerLib.this.videoHeight = videoHeight;
                NativeMediaPlayerLib.this.videoVisibleWidth = videoWidth;
                NativeMediaPlayerLib.this.videoVisibleHeight = videoHeight;
            }
            else {
                Log.e(Tag, "player invalid video width(" + videoWidth + ") or height("
                        + videoHeight + ")");
            }
            isVideoSizeKnown = true;
            // Runs even for an invalid size, in which case the previous dimensions are used.
            updateZoomMode();

            if (isVideoReadyToPlay && isVideoSizeKnown && playerStatus == PLAYER_STATUS.PLAYER_PREPARED
                    && playStatus == PLAYER_STATUS.PLAYER_PLAYING) {
                mediaPlayer.start();
                VLog.v(Tag, "player start...");
                playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                EventHandler.getInstance().callback(
                        260, getCallPlayerBundle());
            }
        }
    };
    /**
     * Clears both ready flags, so a replay needs a new prepare. With a caller's completion
     * listener the player is released first; otherwise event 265 is sent and the player is kept.
     */
    OnCompletionListener       completionHandler    = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            playStatus = playerStatus = PLAYER_STATUS.PLAYER_END;
            VLog.v(Tag, "player --onCompletioned--");
            isVideoSizeKnown = false;
            isVideoReadyToPlay = false;
            if (null != completionListener) {
                stop();
                completionListener.onCompletion(mediaPlayer);
            }
            else {
                EventHandler.getInstance().callback(
                        265, getCallPlayerBundle());
            }
        }
    };
    /**
     * Only buffering end is acted on, by reporting a full cache; returning false leaves the info
     * marked as unhandled.
     */
    OnInfoListener infoHandler = new OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            VLog.i(Tag, "onInfo:what:"+what+",extra:"+extra);
            if (what==MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                VLog.i(Tag, "media buffering start.......");
            }else if (what==MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                notifyCache(100);
                VLog.i(Tag, "media buffering end.......");
            }
            return false;
        }
    };
    
    /**
     * Releases the player, resets both states to IDLE and removes the surface callback from the
     * holder.
     */
    @Override
    public void destory() {
        VLog.v(Tag, "destory");
        if (mediaPlayer != null) {
            releasePlayer(true);
        }
        
    }
    
    @Override    
    public long getCurTime() {
        if (isCanGetDuration()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
    
    /**
     * A reported duration of 0 is returned as 9000; any other value passes through unchanged in
     * milliseconds.
     */
    @Override    
    public long getTotalTime() {
        if (isCanGetDuration()) {
            int t = mediaPlayer.getDuration();
            return t == 0 ? 9000 : t;
        }
        return 0;
    }

    /**
     * Only resets both states and registers the surface callback; the MediaPlayer itself is
     * created later by setMediaPath.
     */
    @Override
    public void init() {
        playStatus = playerStatus = PLAYER_STATUS.PLAYER_IDLE;        
        mSurfaceView.getHolder().addCallback(nativeSurfaceCallback);
    }
    
    @Override
    public boolean isPause() {
        return (playerStatus == PLAYER_STATUS.PLAYER_PAUSE);
    }

    @Override    
    public boolean isPlaying() {
        boolean flag = false;
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            flag = true;
        }
        
        if (flag) {
            VLog.v(Tag, "null != nativePlayer?:" + (null != mediaPlayer) + "|nativePlayer.isPlaying()"
                    + (null!=mediaPlayer?(Object) mediaPlayer.isPlaying():"xxxx"));
            // A true result also sets playerStatus to PLAYING, so a start made outside play() is
            // reflected; a false result leaves it unchanged.
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
        }
        return flag;
    }    
            
    @Override
    public synchronized void pause() {
        // Recorded even if nothing is playing, which stops the prepared and size handlers from
        // starting playback later.
        this.playStatus = PLAYER_STATUS.PLAYER_PAUSE;
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {                
                    mediaPlayer.pause();
                    playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
                    EventHandler.getInstance().callback(
                            261, getCallPlayerBundle());
                }
            
        }
    }

    @Override
    public synchronized void play() {        
        // Recorded even when start is not yet allowed; the prepared, size-changed and buffering
        // handlers check it and start playback once ready.
        this.playStatus = PLAYER_STATUS.PLAYER_PLAYING;
        if (isCanStart() && isVideoReadyToPlay && isVideoSizeKnown) {
            mediaPlayer.start();
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            EventHandler.getInstance().callback(
                    260, getCallPlayerBundle());
        }
        else {
            VLog.v(Tag, "current is not allowed start:" + playerStatus);
        }
    }

    /**
     * Discards the current player, then loads the path with cache notifications; an
     * UnsupportPlayerException is only logged.
     */
    @Override    
    public synchronized void refresh(String path, int type) {
        VLog.v(Tag, "refresh");
        if (mediaPlayer != null) {
            releasePlayer(true);
        }
        try {
            setMediaPath(path, type);
        }
        catch (UnsupportPlayerException e) {
            VLog.e(Tag, e);
        }
    }

    @Override    
    public void restart(Context context) {
        VLog.v(Tag, "restart");
        if (mediaPlayer != null) {
            releasePlayer(true);
        }
    }

    @Override
    public void seekTo(long time) {
        if (isCanSeek()) {
            VLog.v(Tag, "seekTo:" + time);
            // The millisecond value is narrowed to int, so values above Integer.MAX_VALUE wrap.
            mediaPlayer.seekTo((int) time);
        }else {
            // Before preparation the position waits for onPrepared; a later seek overwrites an
            // earlier pending one.
            seekTo = (int) time;
            VLog.v(Tag, "current is not allowed seek:" + playerStatus);
        }
    }

    /**
     * Returns -1, without touching the player, when a local path is judged unsupported. Otherwise
     * it returns 0, even when setDataSource or prepareAsync throws, because that failure is
     * reported through MediaPlayUnsupport instead.
     */
    @Override
    public synchronized int setMediaPath(String path, int flags, boolean notify) throws UnsupportPlayerException {
        videoPath = path;
        if (notify) {
            notifyCache(0);
        }
        
        if (!isHttpUrl(path)) {
            // At -1 the thumbnail test decides and stores 1 or 0; once the value is 0, every later
            // local path is refused without testing.
            if (VPlayerConfig.isSupportNativePlay==-1) {
                if(!VPlayerUtil.isVideoThumbnailGet(path)) {
                    VLog.e(Tag, "extract thumbnail failed, not support native play.");
                    VPlayerConfig.isSupportNativePlay=0;
                    EventHandler.getInstance().callback(
                            EventHandler.MediaPlayUnsupport, getCallPlayerBundle());
                    return -1;
                }
                VPlayerConfig.isSupportNativePlay=1;
            }else if(VPlayerConfig.isSupportNativePlay==0){
                EventHandler.getInstance().callback(
                        EventHandler.MediaPlayUnsupport, getCallPlayerBundle());
                return -1;
            }
        }
        
        VLog.v(Tag, "setMediaPath:" + path + ",type:" + flags);
        if (mediaPlayer == null) {
            initPlayer();
        }
        else {
            // Reset returns an existing player to its idle state so that a new data source can be
            // set.
            mediaPlayer.reset();
        }
        if (notify) {
            notifyCache(5);
        }
        
        // Cleared before preparing the new source; onPrepared sets it again.
        isVideoReadyToPlay = false;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
            // Overrides any earlier pause request, so a new source starts once both ready flags
            // are set.
            playStatus = PLAYER_STATUS.PLAYER_PLAYING;
            VLog.v(Tag, "PLAYER_PREPARING,next  to start.");
            EventHandler.getInstance().callback(EventHandler.MediaSetDataSource, getCallPlayerBundle());
            
            if (notify) {
                notifyCache(10);
            }
        }
        catch (Exception e) {
            // Any failure here also marks native playback unsupported, so later local paths are
            // refused at the check above.
            VLog.e(Tag, e);
            playStatus = playerStatus = PLAYER_STATUS.PLAYER_ERR;
            releasePlayer(true);
            VPlayerConfig.isSupportNativePlay=0;
            EventHandler.getInstance().callback(
                    EventHandler.MediaPlayUnsupport, getCallPlayerBundle());
        }

        return 0;
    }

    @Override
    public void setOnCompleteListener(OnCompletionListener completeListener) {
        this.completionListener = completeListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    /**
     * The callback receives whether the video size was known when preparation finished.
     */
    public void setVideoSizeCallback(VCallBack vCallBack) {
        this.videoSizeCallback = vCallBack ;
    }

    /**
     * Copies the SurfaceView's surface, where MediaPlayer draws the video, onto a bitmap sized to
     * the video (before Android 7, which has no PixelCopy, the view is drawn instead). It needs
     * both dimensions above 0, which are cleared on every release.
     */
    @Override
    public boolean snapshot(String snapshotPath) {
        // 截图
        VLog.d(Tag, "Snapshot:"+snapshotPath+",surfaceview:"+mSurfaceView);
        if (mSurfaceView != null) {
            int w = getVideoWidth();
            int h = getVideoHeight();
            if (w>0&&h>0) {
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The copy reports to a thread of its own, so a caller on any thread can wait.
                    final int[] copyResult = {PixelCopy.ERROR_UNKNOWN};
                    final CountDownLatch copied = new CountDownLatch(1);
                    HandlerThread copyThread = new HandlerThread("snapshot");
                    copyThread.start();
                    PixelCopy.request(mSurfaceView, b, new PixelCopy.OnPixelCopyFinishedListener() {
                        @Override
                        public void onPixelCopyFinished(int result) {
                            copyResult[0] = result;
                            copied.countDown();
                        }
                    }, new Handler(copyThread.getLooper()));
                    try {
                        // Blocks until the listener counts down. An interrupt ends the wait early,
                        // and unless the copy has already finished the result stays ERROR_UNKNOWN
                        // and false is returned.
                        copied.await();
                    } catch (InterruptedException e) {
                        VLog.e(Tag, e);
                    }
                    copyThread.quit();
                    if (copyResult[0] != PixelCopy.SUCCESS) {
                        return false;
                    }
                } else {
                    Canvas c = new Canvas(b);
                    mSurfaceView.draw(c);
                }
                if (null != b) {
                    VLog.d(Tag, "Snapshot return");
                    return VPlayerUtil.saveBitmapToFile(b, snapshotPath);
                }
            }
        }
        return false;
    }

    /**
     * When a player exists, the release that follows resets both states to IDLE, so the STOP state
     * remains only when there was no player.
     */
    @Override
    public synchronized void stop() {
        VLog.v(Tag, "stop,cur status:"+playerStatus);
        playStatus=playerStatus=PLAYER_STATUS.PLAYER_STOP;
        if (mediaPlayer != null) {
            releasePlayer(true);
        }
        
    }
    
    public void resetSurface() {
    }
    
    /**
     * Also sets isSurfaceCreated to true when the surface is valid and not being created; it never
     * sets it to false.
     */
    private boolean isSurfaceReady() {
        if (null!=mSurfaceView&&null!=mSurfaceView.getHolder()) {
            if (!mSurfaceView.getHolder().isCreating()
                    &&mSurfaceView.getHolder().getSurface().isValid()) {
                isSurfaceCreated=true;
                return true;
            }
        }
        return false;
    }
    
    /**
     * The time argument is ignored and the current frame is taken.
     */
    @Override
    public boolean snapshot(String snapshotPath, long time) {
        return snapshot(snapshotPath);
    }
    
    private boolean isHttpUrl(String video) {
        if (video.toLowerCase().startsWith("http://")) {
            return true;
        }
        return false;
    }
    
    /**
     * Attaches the display when the surface appears and releases the whole player when it goes
     * away, so playback has to be set up again after the surface returns.
     */
    protected final SurfaceHolder.Callback nativeSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, 
                int width, int height) {
            VLog.v(Tag, "--surfaceChanged--:width-" + width + ",height-" + height+",format:"+format);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VLog.v(Tag, "--surfaceCreated--,is hold valid:"+holder.getSurface().isValid());
            isSurfaceCreated=true;
            surfaceHolder=holder;
            if (mediaPlayer!=null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.v(Tag, "--surfaceDestroyed--");
            isSurfaceCreated=false;
            releasePlayer(true);
        }
    };
    
    /**
     * 释放播放器
     * @param resetState true:回到idle,false:不回到idle
     */
    private synchronized void releasePlayer(boolean resetState) {
        VLog.v(Tag, "release:" + resetState);
        // Once the callback is removed, later surface events reach this class only after
        // initPlayer or init registers it again.
        if (null != surfaceHolder) {
            surfaceHolder.removeCallback(nativeSurfaceCallback);
            surfaceHolder = null;
        }
        if (null != mediaPlayer) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            catch (Exception e) {
                VLog.e(Tag, e);
            }
            mediaPlayer = null;
        }
        // playerStatus always returns to IDLE, while playStatus does so only when resetState is
        // true; every caller here passes true.
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        if (resetState) {
            playStatus = PLAYER_STATUS.PLAYER_IDLE;
        }
        isVideoSizeKnown = false;
        isVideoReadyToPlay = false;
        NativeMediaPlayerLib.this.videoWidth = 0;
        NativeMediaPlayerLib.this.videoHeight = 0;
    }

    /**
     * The two-argument form always sends the 0, 5 and 10 cache notifications.
     */
    @Override
    public synchronized int setMediaPath(String path, int flags) throws UnsupportPlayerException {
        return setMediaPath(path, flags, true);
    }

}
