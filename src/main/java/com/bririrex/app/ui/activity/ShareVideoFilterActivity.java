/*
 * Plays the video it is given and offers two ways out: publish forwards the path, cover, duration
 * and resolution extras to SaveAndShareActivity, and save copies a crop into the album before
 * closing. The path is decided once in onCreate and captured by both click listeners, so both
 * always act on the same file. The video view is registered with VideoOperateMgr, and onPause
 * pauses it through that manager. An empty path closes the screen before anything is registered.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ShareVideoFilterActivityBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.VToast;

import java.io.File;
import java.text.MessageFormat;

/**
 * The video to share after its crop ("share_filter_crop_videopath" when "extra_video_iscrop", else
 * "share_filter_videopath"), playing: publish goes on to the save and share page
 * (SaveAndShareActivity, with "extra_video_resolution"); save keeps a crop in the album.
 */
public class ShareVideoFilterActivity extends AbsActionbarActivity {
    private ShareVideoFilterActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ShareVideoFilterActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // the crop when one was made ("extra_video_iscrop"), else the video itself
        String crop = getIntent().getStringExtra("share_filter_crop_videopath");
        final boolean isCrop = getIntent().getBooleanExtra("extra_video_iscrop", false);
        // With the crop flag set, the crop path is used even when it is missing, and the empty
        // check below then closes the screen.
        final String path = isCrop ? crop : getIntent().getStringExtra("share_filter_videopath");
        if (StringUtils.isEmpty(path)) {
            finish();
            return;
        }
        // The player is sized to the screen's width at 16:9; for example, 1080 px wide gives 1080
        // * 9 / 16 = 607 px high after integer division.
        int width = getResources().getDisplayMetrics().widthPixels;
        VideoOperateMgr.getInstance().registerVideoView(this, binding.shareVideoCropView);
        VideoOperateMgr.getInstance().reInitVideoView(binding.shareVideoCropView, "file://" + path,
                2, false,
                getIntent().getLongExtra("extra_video_duration", 0), getIntent().getStringExtra("extra_video_cover"),
                null, width, width * 9 / 16);
        binding.shareVideoPublishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // as VideoFilterActivity.doShare, with the resolution of the crop screen
                Intent intent = new Intent(ShareVideoFilterActivity.this, SaveAndShareActivity.class);
                intent.putExtra(SaveAndShareActivity.EXTRA_VIDEO_FLAG, true);
                intent.putExtra(SaveAndShareActivity.EXTRA_VIDEO_COVER, getIntent().getStringExtra("extra_video_cover"));
                intent.putExtra(SaveAndShareActivity.EXTRA_SRC_VIDEO_PATH, path);
                intent.putExtra(SaveAndShareActivity.EXTRA_VIDEO_DURATION, getIntent().getLongExtra("extra_video_duration", 0));
                intent.putExtra(SaveAndShareActivity.EXTRA_VIDEO_RESOLUTION, getIntent().getStringExtra("extra_video_resolution"));
                startActivity(intent);
                // This screen closes once the next one starts, so going back from
                // SaveAndShareActivity does not return here.
                finish();
            }
        });
        binding.shareVideoSaveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a crop is a temporary file (ShareVideoCropActivity): its copy joins the album's videos
                String saved = StorageMgr.getTrunkPath(null, 1) + FileUtils.getFileName(path);
                // Only a crop is copied; for an uncropped video, or when the copy fails, the
                // screen just closes with no message.
                if (isCrop && FileUtils.copyFile(path, saved)) {
                    // The copy is registered with the local resource manager and a
                    // RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE message is sent through it; the toast
                    // then shows the saved path.
                    AppLib.getInstance().localResMgr.saveDownFile(new File(saved), true, null);
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
                    VToast.makeShort(MessageFormat.format(getString(R.string.comm_param_save), saved));
                }
                finish();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player through the same manager that registered it in onCreate.
        VideoOperateMgr.getInstance().onPause(this);
    }
}
