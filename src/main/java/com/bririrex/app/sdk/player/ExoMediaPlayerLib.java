/*
 * Plays one local or network video at a time through a Media3 ExoPlayer drawn on the given
 * SurfaceView, and reports its progress as events to the shared EventHandler. Loads are posted to
 * the main thread, where applyMediaPath releases any old player, builds a new one in preparePlayer
 * and starts it. The player listener then moves playerStatus along and fires playing, end,
 * first-frame and error events. playerStatus is the shared state that seekTo, isPlaying and play
 * read, and a seek asked for before the player can take it waits in the seekTo field until a
 * buffering callback. Stop, error, surface loss and destroy all go through releasePlayer, which
 * drops the player, its listener and audio focus together.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;

import com.bririrex.app.sdk.player.utils.AudioFocusManager;
import com.bririrex.app.sdk.player.utils.VPlayerUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.IOException;
import java.util.HashMap;

import org.videolan.libvlc.EventHandler;

public class ExoMediaPlayerLib extends AbsMediaPlayerLib {

    /**
     * Set only by applyMediaPath; play reloads it after the end, and the snapshot and cache-size
     * logic read it, so it stays valid after the player itself is released.
     */
    public String videoPath = "";
    private ExoPlayer exoPlayer;
    /**
     * Pending seek time in ms, with -1 meaning none; only values above 0 are ever applied by the
     * listener, so a stored 0 is dropped.
     */
    public long seekTo = -1;
    /**
     * Kept apart from the player so that applyMediaPath can give each newly built player the same
     * volume.
     */
    private boolean muted;
    /**
     * Kept apart from the player so that applyMediaPath can give each newly built player the same
     * repeat mode.
     */
    private boolean looping;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * Main-looper handler on which every load and the delayed pause of seekToPause run, so they
     * run in the order they were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When set, buffering and ready events also send the extra cache events from the listener.
     */
    private boolean playbackShowCache;

    public ExoMediaPlayerLib(SurfaceView mSurfaceView, Context context) {
        super(mSurfaceView, context);
        surfaceCallback = exoSurfaceCallback;
    }

    /**
     * Builds the player for videoPath. Network paths get a load control whose maximum buffer is
     * 50000 ms (50 s) with the other limits left at their defaults; local paths use the default
     * builder.
     */
    private void preparePlayer() {
        if (isNetworkUrl(videoPath)){
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                            50000,
                            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                    .build();
            exoPlayer = new ExoPlayer.Builder(context).setLoadControl(loadControl).build();
        }else {
            exoPlayer = new ExoPlayer.Builder(context).build();
        }
        exoPlayer.setVideoSurfaceView(mSurfaceView);
        // Registers the surface callback again on the view's holder, because releasePlayer removes
        // it from the holder it last stored.
        mSurfaceView.getHolder().addCallback(exoSurfaceCallback);
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        exoPlayer.addListener(playerListener);
    }

    protected final SurfaceHolder.Callback exoSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VLog.v("ExoMediaPlayerLib", "--surfaceChanged--:width-"+width+",height-" + height + ",format:"+format);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VLog.v("ExoMediaPlayerLib", "--surfaceCreated--,is hold valid:"+holder.getSurface().isValid());
            // Stored so that releasePlayer can later remove this callback from the same holder.
            surfaceHolder = holder;
            if (exoPlayer != null) {
                exoPlayer.setVideoSurfaceHolder(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.v("ExoMediaPlayerLib", "--surfaceDestroyed--");
            // Losing the surface releases the whole player, so playback resumes only through a new
            // setMediaPath, play or refresh.
            releasePlayer();
        }
    };
    protected SurfaceHolder surfaceHolder;

    Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlayerError(PlaybackException error) {
            handlePlayerError(error);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            VLog.v("ExoMediaPlayerLib", "eventListener onPlayerStateChanged:"+playWhenReady+" "+playbackState);
            // Runs on the first buffering after setPlayWhenReady(true), which is where a seek
            // stored while the player was not yet ready gets applied.
            if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
                // apply a seek that was requested before the player could seek
                if (seekTo > 0 && exoPlayer != null) {
                    VLog.v("ExoMediaPlayerLib","seekTo StateChanged:"+ seekTo);
                    exoPlayer.seekTo(seekTo);
                    // Cleared at once so that a later rebuffer does not jump back to the same
                    // time.
                    seekTo = -1;
                }
                if (playbackShowCache) {
                    reportCacheValue(5);
                }
            }
            if (playbackState == Player.STATE_READY && playWhenReady) {
                playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
                if (playbackShowCache) {
                    EventHandler.getInstance().callback(515, getCallPlayerBundle());
                }
                EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
            }else if (playbackState == Player.STATE_ENDED) {
                playerStatus = PLAYER_STATUS.PLAYER_PLAYBACK_END;
                // stop releases the player, so a later play finds exoPlayer null and reloads
                // videoPath from the start.
                stop();
                Bundle bundle = getCallPlayerBundle();
                // The end event carries only the file name part of the path under the key "url".
                String path = FileUtils.getFileName(videoPath);
                bundle.putString("url", path);
                VLog.v("ExoMediaPlayerLib", "the url is end ,switch next,cur is:"+path);
                EventHandler.getInstance().callback(EventHandler.MediaPlayerEndReached, bundle);
                if(completionListener != null) {
                    completionListener.onCompletion(null);
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            VLog.i("ExoMediaPlayerLib", "onRenderedFirstFrame media video out.......");
            EventHandler.getInstance().callback(EventHandler.MediaPlayerVout, getCallPlayerBundle());
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            VLog.v("ExoMediaPlayerLib", "onSurfaceSizeChanged width:"+width+" height:"+height);
            // The surface size and the video size below write the same four fields, so whichever
            // event arrives last decides their values.
            videoWidth = width;
            videoHeight = height;
            videoVisibleWidth = videoWidth;
            videoVisibleHeight = videoHeight;
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            VLog.v("ExoMediaPlayerLib", "onTracksChanged Tracks：");
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (videoSize != null) {
                VLog.v("ExoMediaPlayerLib", "onVideoSizeChanged width:"+videoSize.width+" height:"+videoSize.height);
                videoWidth = videoSize.width;
                videoHeight = videoSize.height;
                videoVisibleWidth = videoWidth;
                videoVisibleHeight = videoHeight;
            }
        }
    };

    @Override
    public void destory() {
        VLog.v("ExoMediaPlayerLib", "destory");
        releasePlayer();
    }

    //获取绘图像素的位图
    public Bitmap getBitmapByHard(long position) {
        //MediaMetadataRetriever是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        Bitmap bitmap = null;
        // Reads the frame straight from the media at videoPath instead of from the player, so this
        // works even while no player exists.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isNetworkUrl(videoPath)) {
                retriever.setDataSource(videoPath.replace("file://", ""), new HashMap<String, String>());
            }else {
                retriever.setDataSource(videoPath.replace("file://", ""));
            }
            //ms转换为us
            bitmap = retriever.getFrameAtTime(position * 1000);
        } catch (Exception e) {
            VLog.v("ExoMediaPlayerLib",e.toString());
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                VLog.e("ExoMediaPlayerLib", "retriever.release() error:"+e);
            }
        }

        VLog.v("ExoMediaPlayerLib", "Snapshot getBitmapByHard " + position+ "bitmap:"+bitmap+" Path:"+videoPath);
        return bitmap;
    }

    @Override
    public long getCurTime() {
        // An unknown position or duration comes back as a negative constant, which both getters
        // report as 0; with no player the result is 0 as well.
        long curTime = exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
        if (curTime < 0) {
            curTime = 0;
        }
        return curTime;

    }

    @Override
    public long getTotalTime() {
        long totalTime = exoPlayer != null ? exoPlayer.getDuration() : 0;
        if (totalTime < 0) {
            totalTime = 0;
        }
        return totalTime;
    }

    @Override
    public void init() {
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    }

    public boolean isCanSeek() {
        boolean isCan = false;
        // Seeking needs a live player in one of these states. Otherwise the time is kept in seekTo
        // for later. A preparing player seeks at once: its first buffering callback is already
        // past, so a kept time would wait for a later rebuffer.
        if (exoPlayer != null
                && (playerStatus == PLAYER_STATUS.PLAYER_PREPARING
                || playerStatus == PLAYER_STATUS.PLAYER_PREPARED
                || playerStatus == PLAYER_STATUS.PLAYER_PLAYING
                || playerStatus == PLAYER_STATUS.PLAYER_PAUSE
                || playerStatus == PLAYER_STATUS.PLAYER_PLAYBACK_END)) {
            isCan = true;
        }
        return isCan;
    }

    @Override
    public boolean isPause() {
        return playerStatus == PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public boolean isPlaying() {
        // Besides answering, this promotes playerStatus to PLAYER_PLAYING while the player is
        // buffering and meant to play, because the listener sets that status only on STATE_READY.
        if (exoPlayer != null
                && exoPlayer.getPlaybackState() == Player.STATE_BUFFERING
                && exoPlayer.getPlayWhenReady()) {
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
        }
        return (playerStatus == PLAYER_STATUS.PLAYER_PLAYING ? true : false);
    }

    @Override
    public void pause() {
        // Status, the paused event and release of audio focus happen even when no player exists,
        // so callers always see the pause take effect.
        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
        EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused, getCallPlayerBundle());
        if (null != exoPlayer) {
            exoPlayer.setPlayWhenReady(false);
        }
        AudioFocusManager.getInstance(context).releaseAudioFocus();
    }

    @Override
    public void play() {
        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
        EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, getCallPlayerBundle());
        // Resumes the current player unless it has ended or is gone; otherwise videoPath is loaded
        // again with save false, so no cache event is sent for that reload.
        if (null != exoPlayer && exoPlayer.getPlaybackState() != Player.STATE_ENDED) {
            AudioFocusManager.getInstance(context).requestAudioFocus();
            exoPlayer.setPlayWhenReady(true);
        }else {
            setMediaPath(videoPath, 0, false);
        }
    }

    @Override
    public void refresh(String url, int playType) {
        // The old player is released at once; the new load itself still runs later on the main
        // thread.
        releasePlayer();
        setMediaPath(url, playType);
    }

    @Override
    public void restart(Context context) {
        releasePlayer();
    }

    @Override
    public void seekTo(long time) {
        // Seeks immediately when the player can take it; otherwise the time is kept for the
        // listener's buffering branch.
        if(isCanSeek()){
            VLog.v("ExoMediaPlayerLib","seekTo isCanSeek true:" + time + "curStatus："+playerStatus);
            exoPlayer.seekTo(time);
        }else {
            seekTo = time;
            VLog.v("ExoMediaPlayerLib","current is not allowed seekTo:" + seekTo+" "+ playerStatus);
        }
    }

    @Override
    public void seekToPause(String url, int playType, long time) {
        VLog.v("ExoMediaPlayerLib", "seekToPause:url=" + url + ",playType=" + playType + ",seekTime=" + time);
        // The load is posted and the player is not ready yet, so seekTo stores the time and the
        // buffering callback applies it later. pause() is posted as well, so it runs after that
        // load and keeps the new player paused.
        setMediaPath(url, playType);
        seekTo(time);
        // The post runs pause on the main thread after the load posted by setMediaPath, so it acts
        // on the new player.
        mainHandler.post(new VRunnable("seekToPause") {
            @Override
            public void vrun() {
                pause();
            }
        });
    }

    @Override
    public void setLooping(boolean looping) {
        VLog.v("ExoMediaPlayerLib", "setLooping ："+looping);
        this.looping = looping;
        // The repeat mode of the current player follows the field in both directions.
        if (exoPlayer != null) {
            exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setPercent2Start(int percent2Start) {

    }

    @Override
    public int setMediaPath(final String path, int videoType) {
        return setMediaPath(path, videoType, true);
    }

    @Override
    public int setMediaPath(final String path, int videoType, final boolean save) {
        VLog.v("ExoMediaPlayerLib", "setMediaPath:"+ path+",type:"+videoType);
        // Sets status to PLAYER_IDLE right away, so isCanSeek returns false and a seek made before
        // the posted load runs is stored instead of going to the old player. The return value is
        // always 0 because the load has not happened yet.
        if (mainHandler == null) {
            mainHandler =new Handler(Looper.getMainLooper());
        }
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        mainHandler.post(new VRunnable("setMediaPath") {
            @Override
            public void vrun() {
                applyMediaPath(path, save);
            }
        });
        return 0;
    }

    /**
     * Runs on the main thread. The order matters: the old player is released before preparePlayer
     * builds the new one, and the stored speed, mute and loop settings are applied to the new one
     * before it starts.
     */
    public void applyMediaPath(String path, boolean save){
        videoPath = path;
        releasePlayer();
        // Hides and then shows the surface view before the new player is attached to it.
        if (null != mSurfaceView) {
            mSurfaceView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        preparePlayer();
        if (save) {
            reportCacheValue(5);
        }
        AudioFocusManager.getInstance(context).requestAudioFocus();
        // Passes the inherited speed and pitch back in so that the new player keeps the rate set
        // on an earlier player.
        setSpeedinessPlay(speed, pitch);
        MediaItem mediaItem = MediaItem.fromUri(path);
        exoPlayer.setMediaItem(mediaItem);
        exoPlayer.prepare();
        // PLAYER_PREPARING is set only after prepare, and from here on isCanSeek lets seeks go
        // straight to the player.
        playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
        EventHandler.getInstance().callback(EventHandler.MediaSetDataSource, getCallPlayerBundle());
        if (muted) {
            exoPlayer.setVolume(0);
        }
        if (looping) {
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        exoPlayer.setPlayWhenReady(true);
    }

    private void reportCacheValue(int percent) {
        Bundle bundle = getCallPlayerBundle();
        bundle.putInt("cache_value", percent);
        EventHandler.getInstance().callback(259, bundle);
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        if (exoPlayer != null) {
            exoPlayer.setVolume(mute ? 0 : 1);
        }
    }

    @Override
    public void setOnCompleteListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setPlaybackShowCache(boolean showCache) {
        this.playbackShowCache = showCache;
    }

    @Override
    public void setSpeedinessPlay(float speed, float pitch) {
        super.setSpeedinessPlay(speed, pitch);
        // Only a positive speed reaches the player, and with no player the values are only stored
        // for the next applyMediaPath.
        if (speed >0 && exoPlayer != null) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed,pitch));
        }
    }

    @Override
    public boolean snapshot(String path) {
        // Uses the player's position, which is 0 when no player exists, and then grabs that frame
        // from the file.
        long time = getCurTime();
        boolean suc = false;
        // Example: at 12000 ms the frame at 12000 is tried first and, if none comes back, the
        // frame at 13000.
        Bitmap bitmapByHard = getBitmapByHard(time);
        if (bitmapByHard == null) {
            //取不到位图时，往后1秒再取一次
            bitmapByHard = getBitmapByHard(time + 1000);
        }
        if (bitmapByHard != null) {
            // The result is true only when a frame was found and VPlayerUtil reports it as saved.
            suc = VPlayerUtil.saveBitmapToFile(bitmapByHard, path);
        }
        return suc;
    }

    @Override
    public boolean snapshot(String path, long time) {
        boolean suc = false;
        // Same as the snapshot above, but with the caller's time in ms instead of the current
        // position.
        Bitmap bitmapByHard = getBitmapByHard(time);
        if (bitmapByHard == null) {
            //取不到位图时，往后1秒再取一次
            bitmapByHard = getBitmapByHard(time + 1000);
        }
        if (bitmapByHard != null) {
            suc = VPlayerUtil.saveBitmapToFile(bitmapByHard, path);
        }
        return suc;
    }

    @Override
    public void stop() {
        VLog.v("ExoMediaPlayerLib", "stop");
        // releasePlayer then sets the status to PLAYER_END, which is the value left after stop.
        playerStatus = PLAYER_STATUS.PLAYER_STOP;
        releasePlayer();
    }

    /**
     * Safe to call repeatedly: each part is skipped once it is null. It is shared by stop,
     * destory, errors, surface loss and every new load.
     */
    private void releasePlayer() {
        VLog.v("ExoMediaPlayerLib", "release");
        playerStatus = PLAYER_STATUS.PLAYER_END;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(exoSurfaceCallback);
            surfaceHolder = null;
        }
        if (exoPlayer != null) {
            // The listener is removed before release so that callbacks stop reaching this object.
            exoPlayer.removeListener(playerListener);
            exoPlayer.release();
            exoPlayer = null;
        }
        AudioFocusManager.getInstance(context).releaseAudioFocus();
    }

    private void handlePlayerError(PlaybackException error) {
        // The release comes first because it sets PLAYER_END; setting PLAYER_ERR afterwards makes
        // the error the status that remains.
        releasePlayer();
        playerStatus = PLAYER_STATUS.PLAYER_ERR;

        Bundle bundle = getCallPlayerBundle();
        // The error code and message are added only when an exception object is given; the event
        // fires either way.
        if (error != null) {
            VLog.e("ExoMediaPlayerLib", "player errorCode:" + error.errorCode + " detailMessage:" + error);
            bundle.putInt("errorCode", error.errorCode);
            bundle.putString("errorMessage", error.getMessage());
        }
        EventHandler.getInstance().callback(EventHandler.MediaPlayUnsupport, bundle);
        if (errorListener != null) {
            // The listener gets no player and zero codes; the error details go only into the event
            // bundle.
            errorListener.onError(null, 0, 0);
        }
    }

    private boolean isNetworkUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.toLowerCase().startsWith("http")) {
            return true;
        }
        return false;
    }
}
