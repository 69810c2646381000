/*
 * Keeps one player, made lazily by getMediaPlayer, and lends it to one VideoOperateBean at a time.
 * startPlay stops whichever bean is curBean, points the player at the new bean's surface and url,
 * and starts a 500 ms check loop on the main-thread handler. Player events reach that same handler
 * through EventHandler and go, with the check messages, to onPlayerEvent, which only updates or
 * stops curBean. Beans are grouped per Activity in beanMap, so a screen's onPause and onResume can
 * stop its video or drop its views. An optional MediaPlayer plays a separate audio url beside the
 * picture.
 */
package com.bririrex.app.ui.networkvideo;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.MediaPlayerFactory;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.widget.VVideoView;

import org.videolan.libvlc.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Plays the videos that the screens' lists and pages show in their VVideoViews, one at a time,
 * through one shared player: each VVideoView gets a VideoOperateBean (registerVideoView), and the
 * player moves to the surface of the bean that plays. A screen's OnVideoOperateListener hears of
 * its videos' play, pause, stop and full screen.
 */
public class VideoOperateMgr {
    private static final String TAG = "VideoOperateMgr";
    /** The network and file player of MediaPlayerFactory */
    private static final int PLAYER_TYPE = 16;
    /**
     * The check message shares the handler and the switch in onPlayerEvent with the player's event
     * codes, so its value must differ from every EventHandler code handled there.
     */
    private static final int MSG_CHECK_TIME = 0x7701;
    private static final int CHECK_TIME_INTERVAL = 500;

    private static VideoOperateMgr instance;

    /** Each screen's listener */
    public final Map<Activity, OnVideoOperateListener> listenerMap = new HashMap<>();
    private final Map<Activity, List<VideoOperateBean>> beanMap = new HashMap<>();
    private AbsMediaPlayerLib mediaPlayer;
    private VideoOperateBean curBean;
    private MediaPlayer audioPlayer;

    /**
     * Bound to the main looper, so player events and time checks both run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onPlayerEvent(msg.what);
        }
    };

    /**
     * Synchronized so two first callers make only one instance and register only one handler with
     * EventHandler.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new VideoOperateMgr();
            EventHandler.getInstance().addHandler(instance.handler);
        }
    }

    public static VideoOperateMgr getInstance() {
        init();
        return instance;
    }

    public AbsMediaPlayerLib getMediaPlayer() {
        // Made on first use and kept afterwards. Other methods check mediaPlayer for null, so they
        // do nothing before any video has played.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayerFactory.getMediaPlayerLib(null, VApplication.getContext(), PLAYER_TYPE, false);
        }
        return mediaPlayer;
    }

    public void registerVideoOperateListener(Activity activity, OnVideoOperateListener listener) {
        listenerMap.put(activity, listener);
    }

    /**
     * The bean of videoView on the screen activity, made the first time.
     */
    public VideoOperateBean registerVideoView(Activity activity, VVideoView videoView) {
        // Beans are matched by view identity, so registering the same view twice returns the same
        // bean, not a duplicate.
        List<VideoOperateBean> beans = beanMap.get(activity);
        if (beans == null) {
            beans = new ArrayList<>();
            beanMap.put(activity, beans);
        }
        for (VideoOperateBean bean : beans) {
            if (bean.videoView == videoView) {
                return bean;
            }
        }
        VideoOperateBean bean = new VideoOperateBean(this, activity, videoView);
        beans.add(bean);
        return bean;
    }

    private VideoOperateBean findBean(VVideoView videoView) {
        // Searches every screen's beans. A view registered under two screens resolves to the first
        // match in HashMap order.
        for (List<VideoOperateBean> beans : beanMap.values()) {
            for (VideoOperateBean bean : beans) {
                if (bean.videoView == videoView) {
                    return bean;
                }
            }
        }
        return null;
    }

    public void reInitVideoView(VVideoView videoView, String url, int quality, boolean isCompress, long duration,
                                String coverPath, String coverImageAve, int w, int h) {
        reInitVideoView(videoView, url, null, quality, isCompress, duration, coverPath, coverImageAve, w, h);
    }

    /**
     * Binds the video (with its sport data, when it has any) to videoView's bean; a video that was
     * playing in this view stops.
     */
    public void reInitVideoView(VVideoView videoView, String url, String sportPath, int quality, boolean isCompress,
                                long duration, String coverPath, String coverImageAve, int w, int h) {
        VideoOperateBean bean = findBean(videoView);
        if (bean == null) {
            VLog.v(TAG, "reInitVideoView: the view is not registered");
            return;
        }
        // Stopping first keeps the player from going on with the old url on a bean that is about
        // to hold a new one.
        if (bean == curBean) {
            stopPlay(bean);
        }
        bean.reInitVideoView(url, sportPath, duration, quality, isCompress, coverPath, coverImageAve, w, h);
    }

    /**
     * Plays bean's video on its view from seekTime (ms, -1 from the start); another video that
     * plays stops first.
     */
    public void startPlay(VideoOperateBean bean, long seekTime) {
        // The previous bean goes through stopPlay, so its onStop runs and its audio ends before
        // curBean moves.
        if (curBean != null && curBean != bean) {
            stopPlay(curBean);
        }
        curBean = bean;
        AbsMediaPlayerLib player = getMediaPlayer();
        // The surface is enabled and handed to the player before init, so the shared player draws
        // on this bean's view rather than the last one.
        bean.videoView.setSurfaceViewEnable(true);
        player.updateSurfaceView(bean.videoView.surfaceView);
        player.init(bean.videoView.surfaceView);
        try {
            // 2: a local file (file:// url), 1: a remote one
            boolean local = bean.videoUrl != null && bean.videoUrl.startsWith("file://");
            // stop resets whatever the shared player held. A null url counts as remote.
            player.stop();
            player.setMediaPath(bean.videoUrl, local ? 2 : 1);
            player.setMute(bean.mute);
            // Only a positive seekTime seeks, so -1 and 0 both start from the beginning.
            if (seekTime > 0) {
                player.seekTo(seekTime);
            }
            player.play();
        } catch (Exception e) {
            VLog.e(TAG, e);
            stopPlay(bean);
            return;
        }
        if (bean.audioUrl != null) {
            playAudio(bean.audioUrl, true);
        }
        // removeMessages first keeps only one check pending, even when startPlay runs again before
        // the last check fires.
        handler.removeMessages(MSG_CHECK_TIME);
        handler.sendEmptyMessageDelayed(MSG_CHECK_TIME, CHECK_TIME_INTERVAL);
    }

    public void stopPlay(VideoOperateBean bean) {
        if (bean == null) {
            return;
        }
        // Only the current bean holds the player and audio. For any other bean, only its onStop
        // runs.
        if (bean == curBean) {
            handler.removeMessages(MSG_CHECK_TIME);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            stopAudio();
            curBean = null;
        }
        bean.onStop();
    }

    /**
     * Plays url on videoView from seekTime; with allowDuration (ms, -1 for all) the play stops
     * there.
     */
    public void seekPlay(VVideoView videoView, String url, long seekTime, long allowDuration) {
        VideoOperateBean bean = findBean(videoView);
        if (bean == null) {
            return;
        }
        // The url and limit are stored on the bean, so they apply to its later plays until
        // changed.
        bean.videoUrl = url;
        bean.allowPlayDurationTime = allowDuration;
        startPlay(bean, seekTime);
    }

    /**
     * Stops the video of videoView; true when it was playing.
     */
    public boolean forceStopVideoPlay(VVideoView videoView, boolean resetCover) {
        VideoOperateBean bean = findBean(videoView);
        if (bean == null || bean != curBean) {
            return false;
        }
        // Read before stopPlay stops the player. A paused video returns false even though it is
        // stopped too.
        boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
        stopPlay(bean);
        return playing;
    }

    /**
     * Plays again the video that was stopped (after a seek of the player).
     */
    public void rechartMediaPlayer() {
        VideoOperateBean bean = curBean;
        if (bean != null && mediaPlayer != null) {
            // The position is taken before startPlay, whose stop and setMediaPath reset the
            // player, and then used as the seek time. Since the bean is curBean, startPlay does
            // not stop it.
            long time = mediaPlayer.getCurTime();
            startPlay(bean, time);
        }
    }

    public void mute(VideoOperateBean bean) {
        // A mute change reaches the player only for the bean that plays. Other beans keep the flag
        // for their next startPlay.
        if (bean == curBean && mediaPlayer != null) {
            mediaPlayer.setMute(bean.mute);
        }
    }

    /**
     * A tap on the picture pauses the video, or plays it on.
     */
    public void onSurfaceClick(VideoOperateBean bean) {
        if (bean != curBean || mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The audio follows the picture: it is paused only if it is playing, and started again
            // when the picture plays on.
            if (audioPlayer != null && audioPlayer.isPlaying()) audioPlayer.pause();
            bean.onPause();
        } else {
            mediaPlayer.play();
            if (audioPlayer != null) audioPlayer.start();
            bean.onPlay();
        }
    }

    /**
     * The music of the video, beside its picture.
     */
    public void playAudio(String url, boolean loop) {
        // Any earlier audio is released first, so a null url just ends the music.
        stopAudio();
        if (url == null) {
            return;
        }
        try {
            audioPlayer = new MediaPlayer();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.setDataSource(url);
            audioPlayer.setLooping(loop);
            // prepare is synchronous, so a remote url blocks the calling thread until it is ready.
            audioPlayer.prepare();
            audioPlayer.start();
        } catch (Exception e) {
            VLog.e(TAG, e);
            stopAudio();
        }
    }

    private void stopAudio() {
        if (audioPlayer != null) {
            try {
                audioPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public boolean snapShot(String path) {
        // False before any video has played, since there is no player yet.
        return mediaPlayer != null && mediaPlayer.snapshot(path);
    }

    /**
     * The screen went to the back: its video stops.
     */
    public void onPause(Activity activity) {
        if (curBean != null && curBean.activity == activity) {
            stopPlay(curBean);
        }
    }

    /**
     * The screen came to the front; a screen that is finishing lets go of its views and listener.
     */
    public void onResume(Activity activity) {
        // The screen that resumes is always kept. Every other screen that is finishing or
        // destroyed loses its beans and its listener.
        Iterator<Map.Entry<Activity, List<VideoOperateBean>>> it = beanMap.entrySet().iterator();
        while (it.hasNext()) {
            Activity a = it.next().getKey();
            if (a != activity && (a.isFinishing() || a.isDestroyed())) {
                it.remove();
                listenerMap.remove(a);
            }
        }
    }

    private void onPlayerEvent(int what) {
        VideoOperateBean bean = curBean;
        // Events that arrive while no bean plays are ignored.
        if (bean == null) {
            return;
        }
        switch (what) {
            case MSG_CHECK_TIME:
                // Every 500 ms the position is checked against the bean's allowed duration. The
                // loop either ends with stopPlay or schedules itself again.
                if (mediaPlayer != null && bean.isAllowStopNow(mediaPlayer.getCurTime())) {
                    stopPlay(bean);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_TIME, CHECK_TIME_INTERVAL);
                }
                break;
            case EventHandler.MediaPlayerPlaying:
                bean.onPlay();
                break;
            case EventHandler.MediaPlayerPaused:
                bean.onPause();
                break;
            // Stop, end and error all go through stopPlay, which clears curBean so later events
            // are ignored.
            case EventHandler.MediaPlayerStopped:
            case EventHandler.MediaPlayerEndReached:
            case EventHandler.MediaPlayerEncounteredError:
                stopPlay(bean);
                break;
            default:
                break;
        }
    }
}
