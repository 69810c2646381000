/*
 * Wraps an IjkMediaPlayer behind the AbsMediaPlayerLib contract. It tracks a PLAYER_STATUS state
 * in playerStatus and reports each change through EventHandler callbacks. A path goes in through
 * setMediaPath, prepareSource and prepareDataSource, which create or reset the native player,
 * apply options and call prepareAsync. The player's listeners then move the state forward
 * (prepared, size known, buffering, completion, error) and decide whether to start or pause. For
 * http sources with percent2Start set, isCanPlay holds playback until enough of the clip is
 * buffered, and onBufferingUpdate pauses and resumes to match. The surface callback attaches the
 * display when the surface appears and stops playback when it is destroyed.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bririrex.app.sdk.player.utils.AudioFocusManager;
import com.bririrex.app.sdk.player.utils.VPlayerUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;
import beltetix.tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.io.IOException;
import java.util.HashMap;

import org.videolan.libvlc.EventHandler;

/**
 * Every state change writes playerStatus, and most of them also post an EventHandler event built
 * from getCallPlayerBundle. Playback can start in either onPrepared or onVideoSizeChanged,
 * whichever of the two runs second.
 */
public class IjkMediaPlayerLib extends AbsMediaPlayerLib {
    private static final String      TAG = "IjkMediaPlayerLib";
    /**
     * Applied as volume 0 or 100, both in prepareDataSource and immediately in setMute when a
     * player exists.
     */
    private boolean                  mute;
    /**
     * Only a positive value sets the max_cached_duration, infbuf and packet-buffering options on
     * the next prepare.
     */
    private int                      bufferDuration;
    /**
     * Kept so that onPrepared can apply it even when setLooping was called before the player could
     * accept it.
     */
    private boolean                  looping;
    /**
     * When set, completion stops the player and forwards the event here instead of posting
     * MediaPlayerEndReached.
     */
    private IMediaPlayer.OnCompletionListener userCompletionListener;
    /**
     * When set, an error stops the player and forwards the event here instead of marking IJK
     * unsupported.
     */
    private IMediaPlayer.OnErrorListener      userErrorListener;

    /**
     * Called from onPrepared with whether the video size was already known at that moment.
     */
    private VCallBack                videoSizeCallback;

    private IjkMediaPlayer           ijkPlayer;
    /**
     * onPrepared starts playback only when this is true. Otherwise the size-change listener sets
     * it and performs the start itself.
     */
    protected boolean                videoSizeKnown = false;
    /**
     * Turned on by a positive setPercent2Start and never turned off in this class. It enables the
     * buffer-driven start and pause in playStart and onBufferingUpdate.
     */
    public boolean                   isStartPlayWithBuffer = false;
    //内部缓冲大小
    private int                      percent2Start = 0;
    /**
     * Holds percent2Start in milliseconds, because setPercent2Start multiplies its argument by
     * 1000. It becomes true in isCanPlay once the playhead has passed percent2Start and caught up
     * with the buffered reach. It then requires a fresh percent2Start of lead before play resumes.
     */
    private boolean                  positionAhead = false;

    /**
     * Buffered reach in milliseconds from the previous isCanPlay call. It is compared against the
     * new reach to detect a stall.
     */
    private long                     lastTempPosition = 0;
    /**
     * Counts consecutive buffering updates whose reach did not move. Every reset of the position
     * clears it, so an old count cannot end a new clip early.
     */
    private int                      stalledCount = 0;
    /**
     * Path of the current clip. It is assigned only when a data source is set, so prepareSource
     * compares new paths against the previous clip.
     */
    public String                    videoPath = "";
    //是否暂停
    private boolean                  pauseInitiative;
    
    /**
     * Time of the last start. The size-change listener uses it as a one-shot watchdog, and 0
     * disarms the check.
     */
    private long                     lastPlayStartTime;
    /**
     * How long, in milliseconds, the status may say playing while the native player is not before
     * the size-change listener restarts it.
     */
    private static long               maxWaitMillis = 100;
    /**
     * Set by surfaceCreated and isSurfaceReady, and cleared by surfaceDestroyed.
     */
    public boolean                   isSurfaceCreated = false;
    protected SurfaceHolder          surfaceHolder;
    /**
     * Pending seek position, where -1 means none. It is stored when seeking is not yet allowed and
     * applied in onPrepared only if positive. In playback mode it is also kept so onInfo can
     * recognise a seek made after the end.
     */
    public long                      seekTo= -1; //记录位置
    /**
     * An error handed to a user listener stops the player first. Without one, the player is
     * released, IJK is flagged unsupported and MediaPlayUnsupport is posted.
     */
    IMediaPlayer.OnErrorListener     errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            VLog.e(TAG, "player err:" + what + ",extra:" + extra);
            // Both stop and releasePlayer overwrite this, so the status ends as PLAYER_END once
            // either branch has run.
            playerStatus = PLAYER_STATUS.PLAYER_ERR;
            if (userErrorListener != null) {
                stop();
                userErrorListener.onError(mp, what, extra);
            } else {
                releasePlayer(true);
                VLog.e(TAG, "player err:" + what + ",extra:" + extra);
                VPlayerConfig.isSupportIJKPlay = 0;
                EventHandler.getInstance().callback(EventHandler.MediaPlayUnsupport, getCallPlayerBundle());
            }
            return false;
        }
    };

    /**
     * Applies the pending seek and looping. It starts or pauses only when the size is already
     * known, and otherwise leaves that to the size-change listener.
     */
    IMediaPlayer.OnPreparedListener  preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            VLog.v(TAG, "player onPrepared seekTo:" + seekTo);
            playerStatus = PLAYER_STATUS.PLAYER_PREPARED;
            if (seekTo > 0) {
                VLog.v(TAG, "play seekTo:" + seekTo);
                // Cleared after use so a later prepare of the same clip does not jump back to this
                // position.
                ijkPlayer.seekTo(seekTo);
                seekTo = -1;
            }
            ijkPlayer.setLooping(looping);
            VLog.v(TAG, "isCanStart:" + isCanStart() + ",isVideoSizeKnown:" + videoSizeKnown + ",isPauseInitiative:" + pauseInitiative);
            if(videoSizeCallback != null) {
                videoSizeCallback.callBack(videoSizeKnown);
            }
            if (isCanStart() && videoSizeKnown) {
                // A pause requested while preparing is honoured here instead of starting, and is
                // consumed so the next play starts normally.
                if(pauseInitiative) {
                    VLog.v(TAG, "player pause...");
                    ijkPlayer.pause();
                    playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
                    pauseInitiative = false;
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused, getCallPlayerBundle());
                }else {
                    VLog.v(TAG, "player start...");
                    // For http paths start is called first. playStart may then pause again while
                    // buffer gating applies. For other paths playStart alone starts playback.
                    if(videoPath.startsWith("http")){
                        ijkPlayer.start();
                    }
                    playStart(false);
                    playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                    lastPlayStartTime = System.currentTimeMillis();
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
                }
            }
        }
    };

    /**
     * Gates playback on isCanPlay. When playable it reports 100 and resumes unless the user
     * paused; when not playable and still playing it reports the percent and pauses.
     */
    IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // isCanPlay can end the clip through onPlaybackEnd, which stops and releases the
            // player and leaves ijkPlayer null.
            boolean isCanPlay = isCanPlay(percent);
            if(isCanPlay) {
                sendBufferEvent(100, percent);
                // Without buffer gating, the update is only reported and playback is left alone.
                if(isStartPlayWithBuffer) {
                    if(!pauseInitiative && mp != null && !mp.isPlaying()) {
                        VLog.v(TAG, "onBufferingUpdate play start");
                        mp.start();
                    }
                }
            } else if(ijkPlayer == null){
                return;
            } else if(mp != null && mp.isPlaying()){
                // Reports the current percent both as the cache value and as the percent while
                // playback is held for buffering.
                sendBufferEvent(percent, percent);
                if(isStartPlayWithBuffer) {
                    mp.pause();
                }
            }
            Log.v(TAG, "onBufferingUpdate--" + "curPercent:" + percent + " isplay:" + mp.isPlaying() + " isCanPlay:" + isCanPlay);
        }
    };

    /**
     * Zero dimensions are only logged, but the size is still marked known so the start is not
     * blocked. Valid dimensions update both the full and the visible size before the zoom mode is
     * recomputed.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener(){
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
            if(width == 0 || height == 0) {
                VLog.e(TAG, "player invalid video width(" + width + ") or height(" + height + ")");
            }else {
                VLog.v(TAG, "player vvideo width(" + width + ") or height(" + height + ")");
                videoWidth = width;
                videoHeight = height;
                videoVisibleWidth = videoWidth;
                videoVisibleHeight = videoHeight;
            }
            videoSizeKnown = true;
            updateZoomMode();
            VLog.v(TAG, "isCanStart:" + isCanStart() + ",isVideoSizeKnown:" + videoSizeKnown + ",isPauseInitiative" + pauseInitiative);
            if (isCanStart()) {
                // Performs the start or pause that onPrepared deferred because the size was not
                // yet known.
                if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
                    if (pauseInitiative) {
                        VLog.v(TAG, "player pause...");
                        ijkPlayer.pause();
                        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
                        pauseInitiative = false;
                        EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused, getCallPlayerBundle());
                    } else {
                        playStart(false);

                        lastPlayStartTime = System.currentTimeMillis();
                        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                        EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
                    }
                }else if (playerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
                    // Watchdog for a start that did not take. For example, with a start at 1000 ms
                    // and a check at 1150 ms while the player is not playing, 150 > 100, so play
                    // is restarted once and the timer is disarmed.
                    if(lastPlayStartTime > 0 && !ijkPlayer.isPlaying() && System.currentTimeMillis() - lastPlayStartTime > maxWaitMillis ) {
                        lastPlayStartTime = 0;
                        VLog.v(TAG, "player start when wait too long");
                        playStart(false);
                    }
                }
            }
        }
    };
    //监听判断播放结束
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // For a looping clip without a user listener, play restarts with playStart(true),
            // which skips buffer gating. MediaPlayerEndReached is still posted with the clip's
            // file name.
            playerStatus = PLAYER_STATUS.PLAYER_PLAYBACK_END;
            VLog.v(TAG, "player --onCompletioned--");
            if (userCompletionListener != null) {
                stop();
                // stop has already released the player by the time this callback runs.
                userCompletionListener.onCompletion(ijkPlayer);
            } else {
                if (ijkPlayer.isLooping()) {
                    playStart(true);
                    playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                    lastPlayStartTime = System.currentTimeMillis();
                }
                Bundle bundle = getCallPlayerBundle();
                String url = FileUtils.getFileName(videoPath);
                bundle.putString("url", url);
                VLog.v(TAG, "the url is end ,switch next,cur is:" + url);
                EventHandler.getInstance().callback(EventHandler.MediaPlayerEndReached, bundle);
            }
        }
    };


    
    /**
     * Turns info codes into buffer events: 10 when buffering starts, 100 when it ends (both with
     * percent -1), and MediaPlayerVout when the first video frame renders.
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            VLog.v(TAG, "onInfo:what:" + what + ",extra:" + extra);
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                VLog.v(TAG,"media buffering start.......");
                sendBufferEvent(10, -1);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                VLog.i(TAG, "media buffering end.......seekTo:" + seekTo +" curStatus:" + IjkMediaPlayerLib.this.playerStatus);
                // A seek after the clip ended leaves the status at PLAYBACK_END with seekTo kept.
                // The status is restored to PLAYING here, and the 100 buffer event is skipped.
                if (seekTo >= 0 && IjkMediaPlayerLib.this.playerStatus == PLAYER_STATUS.PLAYER_PLAYBACK_END) {
                    //结束后调用seek的情况
                    IjkMediaPlayerLib.this.playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
                    return false;
                }else if (IjkMediaPlayerLib.this.playerStatus == PLAYER_STATUS.PLAYER_PLAYING && !ijkPlayer.isPlaying()) {
                        VLog.v(TAG, "on buffering Complete do start");
                        playStart(false);
                        lastPlayStartTime = System.currentTimeMillis();
                }
                sendBufferEvent(100,-1);
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                VLog.i(TAG,"media video out.......");
                EventHandler.getInstance().callback(EventHandler.MediaPlayerVout, getCallPlayerBundle());
            }
            return false;
        }
    };

    
    /**
     * Resumes after a seek made while the status is PLAYING. playStart(true) is used so buffer
     * gating does not hold the new position.
     */
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            VLog.v(TAG, "onSeekComplete");
            if (IjkMediaPlayerLib.this.playerStatus == PLAYER_STATUS.PLAYER_PLAYING && !ijkPlayer.isPlaying()) {
                VLog.v(TAG, "onSeekComplete do start");
                playStart(true);
                lastPlayStartTime = System.currentTimeMillis();
            }
        }
    };
    /**
     * surfaceCreated stores the holder and attaches it if a player exists. Otherwise init attaches
     * the display on the next prepare.
     */
    protected final SurfaceHolder.Callback ijkSurfaceCallback   = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VLog.v(TAG, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VLog.v(TAG, "--surfaceCreated--,is hold valid:" + holder.getSurface().isValid());
            isSurfaceCreated = true;
            IjkMediaPlayerLib.this.surfaceHolder = holder;
            if(ijkPlayer != null) {
                VLog.v(TAG, "set display when surfaceCreated.");
                ijkPlayer.setDisplay(IjkMediaPlayerLib.this.surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.v(TAG, "--surfaceDestroyed--");
            isSurfaceCreated = false;
            // stop also releases the player, so playback after the surface returns needs a new
            // setMediaPath or refresh. play alone returns early while ijkPlayer is null.
            stop();
        }
    };

    /**
     * Hands ijkSurfaceCallback to the base class as its surfaceCallback.
     */
    public IjkMediaPlayerLib(SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
        surfaceCallback = ijkSurfaceCallback;
    }
    /**
     * A reset is needed when the path differs from the current one, or when the existing player's
     * own data source no longer matches videoPath.
     */
    private void prepareSource(String videoPath,boolean isShowBuffering) {
        boolean needReset = !videoPath.equals(this.videoPath);
        if (!needReset && (ijkPlayer != null && !this.videoPath.equals(ijkPlayer.getDataSource()))) {
            needReset = true;
        }

        prepareDataSource(videoPath, isShowBuffering, needReset);
    }
    /**
     * Returns true for non-http paths, and also when percent2Start is 0 or there is no player.
     * Otherwise it derives the buffered reach as duration * percent / 100 milliseconds. For
     * example, 60000 ms at 25% gives a reach of 15000.
     */
    private boolean isCanPlay(int curPercent) {
        if(!isHttpUrl(videoPath)) {
            return true;
        }
        if(percent2Start > 0 && ijkPlayer != null) {
            //视频文件收到的长度大于剩余时间就开始播放
            if(ijkPlayer.getDuration() == 0) {
                return false;
            }
            long duration = ijkPlayer.getDuration();
            // Clips shorter than one second are ended at once through onPlaybackEnd instead of
            // being buffered.
            if(duration < 1000) {
                VLog.v(TAG, "isCanPlay duration < 1000,duration:" + duration + " onCompletioned to next");
                onPlaybackEnd();
                return false;
            }
            if(duration < 3000) {
                VLog.v(TAG, "isCanPlay duration < 3000,canPlay:" + duration);
                return true;
            }
            long currentPosition = ijkPlayer.getCurrentPosition();
            long tempPosition = duration * curPercent / 100;
            // Any movement of the reach resets the stall count, and an unchanged reach increments
            // it.
            if(lastTempPosition != tempPosition) {
                lastTempPosition = tempPosition;
                stalledCount = 0;
            } else {
                stalledCount++;
            }

            // If the reach has not moved for more than 30 updates while at least 90 percent is
            // buffered and the playhead has caught up with it, the clip is treated as ended
            // instead of waiting for the last few percent.
            if(stalledCount > 30 && curPercent >= 90 && currentPosition >= tempPosition) {
                VLog.v(TAG, "isCanPlay curPercent:" + curPercent + " allowMaxCacheTime:" + stalledCount);
                onPlaybackEnd();
                return false;
            }
            VLog.v(TAG, "isCanPlay curPercent:" + curPercent + " currentPosition:" + currentPosition + " tempPosition:" + tempPosition + " duration:" + duration + " cacheTime:" + percent2Start);
            // For short clips, at most percent2Start plus one second long, smaller fixed
            // thresholds apply. With percent2Start 5000 and a duration of 3500, a reach of 1500 is
            // needed, which 43% gives (1505). With a duration of 6000, a reach of 3000 is needed,
            // which is 50%.
            if(duration <= percent2Start + 1000) {
                //总时间小于4秒，缓冲大于1500，开始
                if(duration < 4000 && tempPosition >= 1500){
                    VLog.v(TAG, "isCanPlay tempPosition >= 1500,tempPosition:" + tempPosition);
                    positionAhead = false;
                    return true;
                }else if(tempPosition >= 3000){
                    VLog.v(TAG, "isCanPlay tempPosition >= 3000,tempPosition:" + tempPosition);
                    positionAhead = false;
                    return true;
                }
            }
            
            // Holds until the reach covers percent2Start. With 5000 ms over a 60000 ms clip, 8%
            // (4800) waits and 9% (5400) plays.
            if(tempPosition < percent2Start) {
                positionAhead = false;
                return false;
            } else {
                if(currentPosition > percent2Start && currentPosition >= tempPosition) {
                    positionAhead = true;
                }
            }
            
            //超前缓冲保持percent2Start
            if(positionAhead) {
                // After catching up, play waits for a fresh lead. With the playhead at 20000 and
                // percent2Start 5000, the target is 25000, so a reach of 21000 returns false
                // unless it is within 2000 ms of the end. When the target equals the duration
                // exactly, neither branch holds.
                long nextTempPosition = currentPosition + percent2Start;
                if(nextTempPosition < duration ) {
                    if(tempPosition < nextTempPosition && tempPosition < duration - 2000) {
                        return false;
                    }
                }else if(nextTempPosition > duration) {
                    if(tempPosition < duration - 2000) {
                        return false;
                    }
                }
                // Both this branch and the fall-through below return true; each clears
                // positionAhead first.
                if(curPercent >= 97) {
                    positionAhead = false;
                    return true;
                }
            }
            positionAhead = false;
        }
        return true;
    }
    /**
     * Begins native profiling, which releasePlayer ends. It then calls init while ijkPlayer is
     * already non-null so the display gets attached, and wires all listeners.
     */
    private void createPlayer() {
        VLog.v(TAG, "init media player.");
        ijkPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // init runs after this, so the status is set back to IDLE for the new player.
        ijkPlayer.reset();
        init();
        ijkPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        ijkPlayer.setOnErrorListener(errorListener);
        ijkPlayer.setOnPreparedListener(preparedListener);
        ijkPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        ijkPlayer.setOnCompletionListener(completionListener);
        ijkPlayer.setOnInfoListener(infoListener);
        ijkPlayer.setOnSeekCompleteListener(seekCompleteListener);
    }
    /**
     * Not ready while the holder is still creating its surface. A valid surface also marks
     * isSurfaceCreated.
     */
    private boolean isSurfaceReady() {
        if(mSurfaceView == null || mSurfaceView.getHolder() == null) {
            return false;
        }
        if(mSurfaceView.getHolder().isCreating()) {
            return false;
        }
        if(mSurfaceView.getHolder().getSurface().isValid()) {
            isSurfaceCreated = true;
            return true;
        }
        return false;
    }
    /**
     * Called on a new path, on a seek, at the end of playback and on release, so a stall count
     * from an earlier position cannot end the clip.
     */
    private void resetTempPosition() {
        lastTempPosition = 0;
        stalledCount = 0;
    }
    @Override
    public void destory() {
        VLog.v(TAG, "destory");
        releasePlayer(true);
    }

    public Bitmap getBitmapByHard() {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isHttpUrl(videoPath)){
                retriever.setDataSource(videoPath.replace("file://", ""), new HashMap<String, String>());
            }else {
                retriever.setDataSource(videoPath.replace("file://", ""));
            }
            if (ijkPlayer==null){
                return null;
            }
            long timeMs = ijkPlayer.getCurrentPosition()*1000;
            VLog.v(TAG, "Snapshot getBitmapByHard " + timeMs + " " + videoPath);
            bitmap = retriever.getFrameAtTime(timeMs);
        }catch (IllegalArgumentException e){
            VLog.v(TAG, e.toString());
        }catch (Throwable e){
            VLog.v(TAG, e.toString());
        }
        finally {
            try {
                retriever.release();
            } catch (IOException e) {
                VLog.e(TAG, "retriever.release() error:" + e);
            }
        }
        return bitmap;
    }

    /**
     * Asks the retriever for a frame one second past the current position, capped at the total
     * time. For example, 9500 ms in a 10000 ms clip gives 10500, which is capped to 10000 and
     * becomes 10,000,000 µs. Any throwable yields null.
     */
    public Bitmap getBitmapByRetriever() {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath.replace("file://", ""));
            long timeMs = getCurTime() + 1000;
            if(timeMs > getTotalTime()) {
                timeMs = getTotalTime();
            }
            bitmap = retriever.getFrameAtTime(timeMs * 1000);
            retriever.release();
            VLog.v(TAG, "Snapshot getBitmapByRetriever " + (bitmap != null));
        } catch (Throwable t) {
            VLog.e(TAG, "Snapshot getBitmapByRetriever ", t);
            return null;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    VLog.e(TAG, "retriever.release() error:" + e);
                }
            }
        }
        return bitmap;
    }
/**
 * Allocates an ARGB_8888 bitmap at the video size and has the native player fill it with the
 * current frame. A false result or an exception gives null. snapshot checks that both dimensions
 * are positive before calling this.
 */
public Bitmap getBitmapBySorf(){
    Bitmap bitmap = Bitmap.createBitmap(getVideoWidth(), getVideoHeight(), Bitmap.Config.ARGB_8888);
    if (bitmap == null) {
        VLog.v(TAG, "Snapshot getBitmapBySorf createBitmap faild!");
        return null;
    }
    try {
        if(!ijkPlayer.getCurrentFrame(bitmap)) {
            VLog.v(TAG, "Snapshot getBitmapBySorf getCurrentFrame faild!");
            return null;
        }
    }catch (Exception e){
        VLog.v(TAG, "Snapshot getBitmapBySorf getCurrentFrame Exception!");
        return null;
    }
    VLog.v(TAG, "Snapshot getBitmapBySorf ");
    return bitmap;
}
    @Override
    public long getCurTime() {
        if (isCanGetPosition()) {
            return ijkPlayer.getCurrentPosition();
        } else {
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                VLog.v(TAG, "can't get Position curStatus:" + playerStatus);
            }
        }
        return 0;
    }
    @Override    
    public int getDecodeRType() {
        if(ijkPlayer!=null)
            return ijkPlayer.getVideoDecoder();
        return 0;
    }

    /**
     * Null before the first prepare and after any stop or release.
     */
    public IjkMediaPlayer getIjkPlayer() {
        return ijkPlayer;
    }

    @Override
    public int getPercent2Start() {
		return percent2Start;
	}
    
    @Override
    public long getTotalTime() {
        if (isCanGetDuration()) {
            return ijkPlayer.getDuration();
        } else {
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                VLog.v(TAG, "can't get Duration curStatus:" + playerStatus);
            }
        }
        return 0;
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        if(ijkPlayer != null) {
            return ijkPlayer.getVideoDecodeFramesPerSecond();
        }
        return 0;
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        if(ijkPlayer != null) {
            return ijkPlayer.getVideoOutputFramesPerSecond();
        }
        return 0;
    }

    @Override
    public void init() {
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        videoSizeKnown = false;
        pauseInitiative = false;
        if(ijkPlayer != null) {
            mSurfaceView.getHolder().addCallback(ijkSurfaceCallback);
            if (isSurfaceReady()) {
                VLog.v(TAG, "set display when init.");
                surfaceHolder = mSurfaceView.getHolder();
                ijkPlayer.setDisplay(surfaceHolder);
            }
            ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * The same five states as isCanGetPosition: prepared, playing, paused, stopped and playback
     * end.
     */
    public boolean isCanGetDuration() {
        if (ijkPlayer == null) {
            return false;
        }
        if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED || playerStatus == PLAYER_STATUS.PLAYER_PLAYING
        		|| playerStatus == PLAYER_STATUS.PLAYER_PAUSE || playerStatus == PLAYER_STATUS.PLAYER_STOP
        		|| playerStatus == PLAYER_STATUS.PLAYER_PLAYBACK_END) {
        return true;
        }
        return false;
    }

    public boolean isCanGetPosition() {
        if (ijkPlayer == null) {
            return false;
        }
        if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED || playerStatus == PLAYER_STATUS.PLAYER_PLAYING
        		|| playerStatus == PLAYER_STATUS.PLAYER_PAUSE || playerStatus == PLAYER_STATUS.PLAYER_STOP
        		|| playerStatus == PLAYER_STATUS.PLAYER_PLAYBACK_END) {
        return true;
        }
        return false;
    }

    /**
     * Only PLAYING can be paused. Earlier pause requests are kept in pauseInitiative instead.
     */
    public boolean isCanPause() {
        if (ijkPlayer == null) {
            return false;
        }
        if (playerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
            return true;
        }
        return false;
    }

    /**
     * Unlike position reads, STOP is excluded here, so seeks in that state are stored in seekTo.
     */
    public boolean isCanSeek() {
        if (ijkPlayer == null) {
            return false;
        }
        if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED || playerStatus == PLAYER_STATUS.PLAYER_PLAYING
                || playerStatus == PLAYER_STATUS.PLAYER_PAUSE || playerStatus == PLAYER_STATUS.PLAYER_PLAYBACK_END) {
            return true;
        }
        return false;
    }

    /**
     * Allowed in any state except IDLE, END and ERR. setLooping still records the flag for
     * onPrepared.
     */
    public boolean isCanSetLoop() {
        if (ijkPlayer == null) {
            return false;
        }
        if (playerStatus != PLAYER_STATUS.PLAYER_IDLE && playerStatus != PLAYER_STATUS.PLAYER_END
        		&& playerStatus != PLAYER_STATUS.PLAYER_ERR) {
        return true;
        }
        return false;
    }

    /**
     * Ended playback counts as startable, so play restarts it without preparing again.
     */
    public boolean isCanStart() {
        if (ijkPlayer == null) {
            return false;
        }
        if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED || playerStatus == PLAYER_STATUS.PLAYER_PAUSE
        		|| playerStatus == PLAYER_STATUS.PLAYER_PLAYING || playerStatus == PLAYER_STATUS.PLAYER_PLAYBACK_END) {
        return true;
        }
        return false;
    }
    @Override
    public boolean isPause() {
         return playerStatus == PLAYER_STATUS.PLAYER_PAUSE;
    }
    @Override
    public boolean isPlaying() {
        if (ijkPlayer != null && ijkPlayer.isPlaying()) {
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
        }
        return playerStatus == PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public synchronized void pause() {
        pauseInitiative = true;
        if (isCanPause()) {
            VLog.v(TAG, "pause");
            ijkPlayer.pause();
            playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused, getCallPlayerBundle());
        }
    }

    @Override
    public synchronized void play() {
        VLog.v(TAG, "play");
        pauseInitiative = false;
        if (videoPath == null || TextUtils.isEmpty(videoPath)) {
            VLog.v(TAG, "videoPath is invalid when play");
            return;
        }
        if(ijkPlayer == null) {
            VLog.v(TAG, "ijkPlayer == null when play");
            return;
        }
        if(isCanStart()) {
            VLog.v(TAG, "play start");
            playStart(true);
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            lastPlayStartTime = System.currentTimeMillis();
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
        } else {
            prepareSource(this.videoPath, false);
        }
    }

    @Override
    public synchronized void refresh(String surfacePath, int playerType) {
        VLog.v(TAG, "refresh");
        pauseInitiative = false;
        releasePlayer(true);
        try {
            setMediaPath(surfacePath, playerType);
        } catch (UnsupportPlayerException e) {
            VLog.e(TAG, e);
        }
    }

    @Override
    public void restart(Context context) {
        VLog.v(TAG, "restart");
        if(ijkPlayer != null) {
            releasePlayer(true);
        }
        pauseInitiative = false;
    }

    @Override
    public void seekTo(long msec) {
        if(msec < 0) {
            VLog.v(TAG, "seek value invalid :" + msec);
            return;
        }
        resetTempPosition();
        if (isCanSeek()) {
            VLog.v(TAG, "set seekTo:" + msec);
            if (msec >= ijkPlayer.getDuration()) {
                VLog.i(TAG, "real to set seekTo 0");
                msec =0;
            }
            // In playback mode the target is kept so onInfo can detect a seek that follows the end
            // of the clip.
            if (isPlayBack){
                seekTo=msec;
            }
            ijkPlayer.seekTo(msec);
        } else {
            seekTo = msec;
            VLog.v(TAG, "current is not allowed seekTo:" + seekTo + " " + playerStatus);
        }
    }

    @Override
    public void seekToPause(String videoPath, int playType, long time) {
        VLog.v(TAG, "seekToPause:" + "url=" + videoPath + "," + "playType=" + playType + "," + "seekTime=" + time);
        seekTo(time);
        if (!isCanSeek()){
            prepareDataSource(videoPath,false,false);
        }
        pause();
    }

    @Override
    public void setBufferDuration(int bufferDuration) {
        this.bufferDuration = bufferDuration;
    }


    @Override
    public void setHwDecodeMode(boolean hwDecodeMode) {
        super.setHwDecodeMode(hwDecodeMode);
    }


    @Override
    public void setLooping(boolean loop) {
        if(isCanSetLoop()) {
            ijkPlayer.setLooping(loop);
        } 
        looping = loop;
    }

    /**
     * Creates the player, or resets it when needReset is set, and re-runs init. It then applies
     * options, volume and speed, sets the data source if needed, and calls prepareAsync. An
     * IllegalStateException gets one retry after a full reset. A second failure or any other
     * exception releases the player, flags IJK unsupported and posts MediaPlayUnsupport.
     */
    private synchronized void prepareDataSource(String videoPath,boolean isShowBuffering, boolean needReset){
        try {
            boolean isSetDataSource = false;
            if(ijkPlayer == null) {
                isSetDataSource = true;
                createPlayer();
            } else {
                if(needReset) {
                    isSetDataSource = true;
                    ijkPlayer.reset();
                }
                init();
            }
            if (isShowBuffering) {
                // Reports cache value 5 before preparing, and 10 afterwards when isShowBuffering
                // is set.
                sendBufferEvent(5, 0);
            }
            try {
                AudioFocusManager.getInstance(context).releaseAudioFocus();
            if (hwDecodeMode) {
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            }
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 10);
                if(bufferDuration > 0) {
                    ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", bufferDuration);//设置内部缓冲时长
                    ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
                    ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
                }
                if (mute) {
                    ijkPlayer.setVolume(0, 0);
                } else {
                    ijkPlayer.setVolume(100, 100);
                }
                // Reapplies the speed stored by the base class to the new or reset player.
                setSpeedinessPlay(speed, pitch);
                // The source is set only for a new or reset player, a changed path, or a player
                // whose data source differs. This is also the one place videoPath is updated.
                if(isSetDataSource || !videoPath.equals(this.videoPath) || !(this.videoPath.equals(ijkPlayer.getDataSource()))) {
                    VLog.v(TAG, "ijkPlayer.setDataSource");
                    this.videoPath = videoPath;
                    ijkPlayer.setDataSource(videoPath);
                    playerStatus = PLAYER_STATUS.PLAYER_INITED;
                    EventHandler.getInstance().callback(EventHandler.MediaSetDataSource, getCallPlayerBundle());
                }
                ijkPlayer.prepareAsync();
                playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
            } catch (IllegalStateException e) {
                VLog.i(TAG, "reset when IllegalStateException");
                try {
                    ijkPlayer.reset();
                    // The retry uses the stored videoPath, which is the new path only if the
                    // failure came after it was assigned above.
                    ijkPlayer.setDataSource(this.videoPath);
                    playerStatus = PLAYER_STATUS.PLAYER_INITED;
                    ijkPlayer.prepareAsync();
                    playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                } catch (IllegalStateException ex) {
                    VLog.i(TAG, "reset when IllegalStateException2");
                    playerStatus = PLAYER_STATUS.PLAYER_ERR;
                    releasePlayer(true);
                    VPlayerConfig.isSupportIJKPlay = 0;
                    EventHandler.getInstance().callback(EventHandler.MediaPlayUnsupport, getCallPlayerBundle());
                }
            }
            VLog.v(TAG, "PLAYER_PREPARING,next  to start.");
            if (isShowBuffering) {
                sendBufferEvent(10, 0);
            }
        }
        catch (Exception e) {
            VLog.e(TAG, "doPrepare Exception:" + e);
            playerStatus = PLAYER_STATUS.PLAYER_ERR;
            releasePlayer(true);
            VPlayerConfig.isSupportIJKPlay = 0;
            EventHandler.getInstance().callback(EventHandler.MediaPlayUnsupport, getCallPlayerBundle());
        }
    }
    
    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (ijkPlayer != null) {
            if (mute) {
                ijkPlayer.setVolume(0, 0);
            } else {
                ijkPlayer.setVolume(100, 100);
            }
        }
    }

    @Override
    public synchronized int setMediaPath(String surfacePath, int playerType, boolean isShowBuffering)
            throws UnsupportPlayerException {
    	VLog.v(TAG, "setMediaPath:" + surfacePath);
        resetTempPosition();
        if (surfacePath == null || TextUtils.isEmpty(surfacePath) || surfacePath.equalsIgnoreCase("http:///193.168.0.1")
                || surfacePath.equalsIgnoreCase("http://193.168.0.1/193.168.0.1")) {
        	VLog.i(TAG, "setMediaPath is invalid:" + surfacePath);
            return -1;
        }
       
            if (isShowBuffering) {
                sendBufferEvent(0,0);
            }
            prepareSource(surfacePath,isShowBuffering);

        return 0;
    }

    @Override
    public synchronized int setMediaPath(String surfacePath, int playerType) throws UnsupportPlayerException {
        return setMediaPath(surfacePath, playerType, true);
    }

    /**
     * Replaces the default end-of-clip handling in both completionListener and onPlaybackEnd.
     */
    public void setOnCompleteListener(IMediaPlayer.OnCompletionListener onCompleteListener) {
        userCompletionListener = onCompleteListener;
    }

    /**
     * Replaces the default release-and-unsupport handling in errorListener.
     */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        userErrorListener = onErrorListener;
    }

    @Override
    public void setPercent2Start(int percent2Start) {
        this.percent2Start = percent2Start*1000;
        if(percent2Start>0){
        isStartPlayWithBuffer =true;
    }
    }
    
    @Override
    public void setSpeedinessPlay(float speed, float pitch) {
        super.setSpeedinessPlay(speed, pitch);
        if(speed > 0 && ijkPlayer != null) {
            ijkPlayer.setSpeed(speed);
        }
    }

    /**
     * Replaces any earlier callback.
     */
    public void setVideoSizeCallback(VCallBack videoSizeCallback) {
    	this.videoSizeCallback = videoSizeCallback;
    }

    @Override
    public boolean snapshot(String filePath) {
        VLog.d(TAG, "Snapshot:" + filePath + ",VideoWidth:"	+ getVideoWidth() + ",VideoHeight:" + getVideoHeight());

        if (mSurfaceView == null || getVideoWidth() <= 0 || getVideoHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = null;
        if (getDecodeRType() == 2) {
            bitmap = getBitmapByHard();
        } else {
            bitmap = getBitmapBySorf();
        }
        //取不到时用MediaMetadataRetriever取帧
        if (bitmap == null) {
            bitmap = getBitmapByRetriever();
        }
        if (bitmap == null) {
            VLog.v(TAG, "Snapshot get Bitmap faild!");
            return false;
        }
        VLog.d(TAG, "Snapshot return");
        return VPlayerUtil.saveBitmapToFile(bitmap, filePath);
    }

    @Override
    public boolean snapshot(String filePath,long frame) {
        return snapshot(filePath);
    }

    @Override
    public int startRecord(String filePath) {
        if(ijkPlayer != null) {
            return ijkPlayer.startRecord(filePath);
        }
        return -1;
    }

    @Override
    public synchronized void stop() {
        VLog.v(TAG, "stop,cur status:" + playerStatus);
        playerStatus = PLAYER_STATUS.PLAYER_STOP;
        videoSizeKnown = false;
        pauseInitiative = false;
        videoWidth = 0;
        videoHeight = 0;
        if (ijkPlayer != null) {
            ijkPlayer.stop();
        }
        if(surfaceHolder != null) {
            surfaceHolder.removeCallback(ijkSurfaceCallback);
            surfaceHolder = null;
        }
        releasePlayer(true);
    }

    @Override
    public int stopRecord() {
        if(ijkPlayer != null) {
            return ijkPlayer.stopRecord();
        }
        return -1;
    }

    /**
     * Used by isCanPlay for very short clips and for buffering that stalls near the end. Both
     * branches stop and release the player before forwarding or posting MediaPlayerEndReached with
     * the clip's file name.
     */
    private void onPlaybackEnd() {
        resetTempPosition();
        playerStatus = PLAYER_STATUS.PLAYER_PLAYBACK_END;
        if (userCompletionListener != null) {
            stop();
            userCompletionListener.onCompletion(ijkPlayer);
        } else {
            stop();
            Bundle bundle = getCallPlayerBundle();
            String url = FileUtils.getFileName(videoPath);
            bundle.putString("url", url);
            VLog.v(TAG, "the url is end ,switch next,cur is:" + url);
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEndReached, bundle);
        }
    }

    /**
     * Exceptions from native release are only logged, so the null assignment and state reset still
     * run. It also gives up audio focus.
     */
    private synchronized void releasePlayer(boolean clearTargetState) {
        VLog.v(TAG, "release:" + clearTargetState);
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(ijkSurfaceCallback);
            surfaceHolder = null;
        }

        if (ijkPlayer != null) {
            try {
                IjkMediaPlayer.native_profileEnd();
                ijkPlayer.release();

            } catch (Exception e) {
                VLog.e(TAG, e);
            }
            ijkPlayer = null;
        }
        playerStatus = PLAYER_STATUS.PLAYER_END;
        videoSizeKnown = false;
        pauseInitiative = false;
        videoWidth = 0;
        videoHeight = 0;
        resetTempPosition();
        AudioFocusManager.getInstance(context).releaseAudioFocus();
    }

    /**
     * Sends a bundle with cache_value and percent under event code 259. Values used in this class
     * are 0, 5, 10 and 100 for the cache value, with -1 as the percent for info-driven events.
     */
    private void sendBufferEvent(int cacheValue, int percent) {
        Bundle bundle = getCallPlayerBundle();      
        bundle.putInt("cache_value", cacheValue);
        bundle.putInt("percent", percent);
        EventHandler.getInstance().callback(259, bundle);
    }

    /**
     * Matches "http" case-insensitively, so https also counts. Empty or null gives false. Other
     * checks in this class use a case-sensitive startsWith.
     */
    private boolean isHttpUrl(String url) {
        if(TextUtils.isEmpty(url))
            return false;
        else {
            url = url.toLowerCase();
            return url.startsWith("http");
        }
    }
    /**
     * Starts playback when isSeek is true, buffer gating is off, or the path is not http.
     * Otherwise a loopback-prefixed path with no percent2Start starts, as does a nonzero duration
     * below 3. Every other case pauses and leaves onBufferingUpdate to start once isCanPlay allows
     * it.
     */
    private void playStart(boolean isSeek) {
        if(ijkPlayer == null) {
            return;
        }
        if(isStartPlayWithBuffer && !isSeek && videoPath.startsWith("http")) {
            if (percent2Start <= 0 && videoPath.startsWith("http://127.0.0.1")) {
                VLog.v(TAG, "playStart start");
                ijkPlayer.start();
            }else if (ijkPlayer.getDuration() != 0 && ijkPlayer.getDuration() < 3) {
                VLog.v(TAG, "playStart start");
                ijkPlayer.start();
            } else {
                VLog.v(TAG, "playStart pause");
                ijkPlayer.pause();
            }
        } else {
            VLog.v(TAG, "playStart start");
            ijkPlayer.start();
        }
    }

}
