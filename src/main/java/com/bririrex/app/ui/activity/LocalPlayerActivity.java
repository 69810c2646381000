/*
 * Takes a list of video paths and a start position from the intent, builds a player and a
 * LocalNewMediaController on the layout, and plays the chosen video. getPreVideoPath and
 * getNextVideoPath move curPos for callers outside the class, and the controller's two listeners
 * hand paths back, either to be played or only to refresh the menu. When the intent names a known
 * camera and is_playback is set, playbackVideos is filled, and any video not fully on the phone
 * then plays from the camera's playback url. The lifecycle methods stop, resume and release the
 * controller and the player.
 */
package com.bririrex.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.PlayerActivityLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.MediaPlayerFactory;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.player.LocalNewMediaController;
import com.bririrex.app.ui.util.GlideUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;

import org.videolan.libvlc.EventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the album's videos "extra" from "position" (on the phone, or on the camera
 * "extra_uuid" / "extra_bssid"), with the local player's controls (LocalNewMediaController): the
 * previous and next video, download, share and the menu.
 */
public class LocalPlayerActivity extends AbsPlayerActivity {
    /** The player for files and urls (MediaPlayerFactory) */
    private static final int PLAYER_TYPE = 16;

    /** The camera's recordings that the videos are part of, when they are */
    public List<VBaseFile> playbackVideos;

    private PlayerActivityLayoutBinding binding;
    private AbsMediaPlayerLib player;
    private LocalNewMediaController mediaCtrl;
    private String[] videoPaths;
    /**
     * Index into videoPaths of the current video; onCreate and the previous/next methods keep it
     * between 0 and the last index.
     */
    private int curPos;
    private String strVideoPath;
    /**
     * Null when the intent names no known camera; playbackVideos is only ever set when it is not
     * null, and fromCamera relies on that.
     */
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        videoPaths = getIntent().getStringArrayExtra("extra");
        // With no videos there is nothing to play, so the screen closes at once; otherwise curPos
        // would index an empty array.
        if (videoPaths == null || videoPaths.length == 0) {
            finish();
            return;
        }
        // Clamps the position into the list: with 3 videos, a position of 7 gives 2 and a position
        // of -1 gives 0.
        curPos = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), videoPaths.length - 1));
        binding = PlayerActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        player = MediaPlayerFactory.getMediaPlayerLib(binding.surfaceViewLay.getContentView(), this, PLAYER_TYPE, false);
        player.init(binding.surfaceViewLay.getContentView());
        View osd = VViewInflate.inflate(R.layout.local_player_osd_layout, null);
        binding.controlSurfaceView.addView(osd);
        mediaCtrl = new LocalNewMediaController(this, player, osd);
        mediaCtrl.setPlayerFrameLayout(binding.playerFramelayout);
        binding.controlSurfaceView.setMediaCtrl(mediaCtrl);
        binding.surfaceViewLay.setMediaCtrl(mediaCtrl);
        // Registers with the shared EventHandler; onDestroy removes it again, so the two calls
        // must stay paired.
        mediaCtrl.registPalyerEventHandler(EventHandler.getInstance());
        mediaCtrl.setPlayerWaitView(binding.waitProgress);
        mediaCtrl.init();
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        if (device != null) {
            mediaCtrl.setDevice(device);
            if (getIntent().getBooleanExtra("is_playback", false)) {
                // A copy of the camera's recordings; that it is non-null is what makes fromCamera
                // switch to camera urls.
                playbackVideos = new ArrayList<>(AppLib.getInstance().liveMgr.getPlaybackVideo(device));
            }
        }
        binding.surfaceViewLay.setOnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaCtrl.isShowing()) {
                    mediaCtrl.hide(true);
                } else {
                    mediaCtrl.show();
                }
            }
        });
        // a file on the phone that the controls go to (previous, next, a finished download)
        mediaCtrl.setOnUpdateViewsListener(new LocalNewMediaController.OnUpdateViewsListener() {
            @Override
            public void onViewsUpdate(String path) {
                play(path);
            }
        });
        // Unlike the listener above, this one doesn't call play; it only refreshes the menu for
        // the new path.
        mediaCtrl.setOnPlayFileChangedListener(new LocalNewMediaController.OnPlayFileChangedListener() {
            @Override
            public void onPlayFileChanged(String path) {
                updateMenu(path);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Treats any player error as an end with code -1, which shows the warning toast
                // and brings back the controls; returning true marks the error as handled.
                playEnd(-1, null);
                return true;
            }
        });
        // The first video goes through fromCamera and then toUrl: a local /sdcard/v.mp4 becomes a
        // file url through VVideo.makeFileUrl, while a camera's http url is kept as it is.
        play(toUrl(fromCamera(videoPaths[curPos])));
    }

    /** A camera's recording that isn't on the phone plays from the camera */
    private String fromCamera(String path) {
        // Picks the camera only when playback recordings are loaded and the video isn't fully on
        // the phone; only the path's file name is passed to the camera.
        return playbackVideos != null && !isVideoDownloaded(path) ? device.getPlayBackFileUrl(FileUtils.getFileName(path), true) : path;
    }

    private void play(String path) {
        mediaCtrl.setMediaPath(path, 2);
        updateMenu(path);
    }

    /** A video on the phone is shared, and has the menu; one of the camera is downloaded */
    private void updateMenu(String path) {
        boolean onPhone = isVideoDownloaded(path);
        // A camera url never exists as a local file, so it gets false, false, false; a fully
        // downloaded video on the phone gets true, false, true.
        mediaCtrl.updateMenu(onPhone, false, onPhone);
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private static String toUrl(String path) {
        return path.startsWith("http") || path.startsWith("file://") || path.startsWith("content://")
                ? path : VVideo.makeFileUrl(path);
    }

    public int getVideoNum() {
        return videoPaths.length;
    }

    public String[] getVideoPaths() {
        return videoPaths;
    }

    public int getCurPos() {
        return curPos;
    }

    /** The file's path, or a camera's url */
    public String getCurrentVideoPath() {
        // Always a valid index here, since onCreate finishes on an empty list and clamps the start
        // position.
        return videoPaths[curPos];
    }

    /** The previous video, or this one at the first */
    public String getPreVideoPath() {
        // With curPos 2 it becomes 1; at 0 it stays, so the first video is returned again.
        if (curPos > 0) curPos--;
        return fromCamera(getCurrentVideoPath());
    }

    /** The next video, or null at the last */
    public String getNextVideoPath() {
        // With 3 videos and curPos 2, this returns null and curPos stays 2; callers must handle
        // the null.
        if (curPos >= videoPaths.length - 1) return null;
        curPos++;
        return fromCamera(getCurrentVideoPath());
    }

    /** The video the player plays now */
    public void setStrVideoPath(String path) {
        strVideoPath = path;
    }

    /** The video's file is on the phone, downloaded in full */
    public boolean isVideoDownloaded(String path) {
        if (StringUtils.isEmpty(path)) return false;
        String local = path.replace("file://", "");
        if (!new File(local).exists()) return false;
        VVideo video = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(local);
        // A file with no record in the video table counts as downloaded, and a recorded one counts
        // only when isDownFinish is set, so fromCamera still picks the camera for a partial
        // download.
        return video == null || video.isDownFinish;
    }

    /**
     * The video's still picture over the player while it starts (show), from coverUrl.
     */
    public void showVideoCover(boolean show, String coverUrl, String aveColor, int width, int height) {
        // The cover is hidden whenever show is false or coverUrl is null.
        binding.surfaceViewLay.videoCover.setVisibility(show && coverUrl != null ? View.VISIBLE : View.GONE);
        if (show && coverUrl != null) {
            GlideUtils.loadImage(this, coverUrl, binding.surfaceViewLay.videoCover);
        }
    }

    @Override
    public void playEnd(int code, Object obj) {
        // Code 0 is a normal end; any other code, such as the -1 from the error listener, also
        // warns the user. In either case the controls come back.
        if (code != 0) {
            VToast.makeLong(R.string.video_unusual_text);
        }
        mediaCtrl.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mediaCtrl is null when onCreate returned early or finished on an empty list, hence the
        // checks here and below.
        if (mediaCtrl != null) mediaCtrl.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaCtrl != null) mediaCtrl.resume();
    }

    @Override
    protected void onDestroy() {
        if (mediaCtrl != null) {
            // Undoes the registration made in onCreate before the controller is destroyed; the
            // player is released after the controller.
            mediaCtrl.removePalyerEventHandler(EventHandler.getInstance());
            mediaCtrl.destroy();
        }
        if (player != null) player.destory();
        super.onDestroy();
    }
}
