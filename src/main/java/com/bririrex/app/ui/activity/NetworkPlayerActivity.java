/*
 * Builds a full-screen player for a video path from the intent. The cover stays until playEnd, a
 * factory player draws into the surface layout, and a NetworkMediaCtrller drives it through an
 * overlay. The controller is set up in a fixed order: event handler, init, cloud album and sport
 * download options, then the optional sport overlay. Only after that is it given the path, so
 * playback starts with everything in place. On destroy the controller is unhooked and destroyed
 * before the player.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.PlayerActivityLayoutBinding;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.MediaPlayerFactory;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.player.NetworkMediaCtrller;
import com.bririrex.app.ui.util.GlideUtils;
import com.bririrex.app.ui.util.VViewInflate;

import org.videolan.libvlc.EventHandler;

/**
 * A video on the net in full screen ("extra_video_URL", with its cover "extra_video_cover_URL"),
 * with the network player's controls (NetworkMediaCtrller): download (a cloud album video of the
 * camera "extra_is_cloud_album_dev_bssid" into that camera's folder, a cloud collection's into the
 * collections') and, for a video with sport data ("extra_sport_URL"), the data over the picture.
 */
public class NetworkPlayerActivity extends AbsPlayerActivity {
    private static final int PLAYER_TYPE = 16;

    private PlayerActivityLayoutBinding binding;
    private AbsMediaPlayerLib player;
    private NetworkMediaCtrller mediaCtrl;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        videoPath = getIntent().getStringExtra("extra_video_URL");
        // Without a path there is nothing to play, so the screen closes before any view or player
        // exists; the null checks in onDestroy cover this.
        if (videoPath == null) {
            finish();
            return;
        }
        binding = PlayerActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String cover = getIntent().getStringExtra("extra_video_cover_URL");
        if (cover != null) {
            binding.surfaceViewLay.videoCover.setVisibility(View.VISIBLE);
            // Network covers are asked for at half the sizes in the extras, for example 720 by
            // 1280 becomes 360 by 640; a missing size gives 0. Other covers load from the string
            // as it is.
            if (StringUtils.isNetworkUrl(cover)) {
                // the cover as the list loaded it (VideoOperateBean.setCover), over its main colour
                GlideUtils.loadImage(this, binding.surfaceViewLay.videoCover, RemoteUtils.getImgDownUrls(cover,
                        getIntent().getIntExtra("extra_video_cover_coverW", 0) / 2, getIntent().getIntExtra("extra_video_cover_coverH", 0) / 2),
                        getIntent().getStringExtra("extra_video_cover_ImageAve"));
            } else {
                GlideUtils.loadImage(this, cover, binding.surfaceViewLay.videoCover);
            }
        }
        player = MediaPlayerFactory.getMediaPlayerLib(binding.surfaceViewLay.getContentView(), this, PLAYER_TYPE, false);
        player.init(binding.surfaceViewLay.getContentView());
        View osd = VViewInflate.inflate(R.layout.player_network_osd, null);
        binding.controlSurfaceView.addView(osd);
        mediaCtrl = new NetworkMediaCtrller(this, player, osd);
        mediaCtrl.setPlayerFrameLayout(binding.playerFramelayout);
        // Both the control surface and the surface layout get the same controller.
        binding.controlSurfaceView.setMediaCtrl(mediaCtrl);
        binding.surfaceViewLay.setMediaCtrl(mediaCtrl);
        // Registered on the shared EventHandler instance before init; onDestroy removes it from
        // that same instance.
        mediaCtrl.registPalyerEventHandler(EventHandler.getInstance());
        mediaCtrl.init();
        mediaCtrl.setCloudAlbumAssociate(getIntent().getBooleanExtra("extra_is_cloud_album_assocciate", false),
                getIntent().getStringExtra("extra_is_cloud_album_dev_bssid"));
        String sport = getIntent().getStringExtra("extra_sport_URL");
        // An empty sport extra is passed as null, so the controller sees a single form for no
        // sport data; the duration defaults to 0 and the collection flag to false.
        mediaCtrl.setDownSportPath(StringUtils.isEmpty(sport) ? null : sport, getIntent().getLongExtra("extra_sport_duration", 0),
                getIntent().getBooleanExtra("extra_video_is_cloud_colects", false));
        if (!StringUtils.isEmpty(sport)) {
            // The sport view is inflated from its stub only when there is sport data.
            mediaCtrl.setSportHandlerMgr(new SportHandlerMgr((SportHandlerView) binding.sportViewLayStub.inflate(), null, player), sport);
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
        // The second argument is 1 when the path starts with "http", which also covers "https",
        // and 2 for any other path such as a local file. It is called last so that every option
        // above is already set.
        mediaCtrl.setMediaPath(videoPath, videoPath.startsWith("http") ? 1 : 2);
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Returns the intent's path, which never changes after onCreate; getPlayIngVideoPath gives the
     * same value.
     */
    public String getVideoPath() {
        return videoPath;
    }

    /** The url the player plays */
    public String getPlayIngVideoPath() {
        return videoPath;
    }

    /**
     * Read from the intent on each call; false when the extra is absent.
     */
    public boolean getVideoDownloadFlag() {
        return getIntent().getBooleanExtra("extra_video_is_download", false);
    }

    @Override
    public void playEnd(int code, Object obj) {
        // Hides the cover whatever code and object are reported.
        binding.surfaceViewLay.videoCover.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mediaCtrl != null) {
            mediaCtrl.removePalyerEventHandler(EventHandler.getInstance());
            mediaCtrl.destroy();
        }
        if (player != null) player.destory();
        super.onDestroy();
    }
}
