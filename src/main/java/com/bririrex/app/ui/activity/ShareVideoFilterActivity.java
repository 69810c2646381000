package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.ShareVideoFilterActivityBinding;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;

/**
 * The video to share after its crop ("share_filter_crop_videopath", else
 * "share_filter_videopath"), playing, with its music, watermark and sport data choices.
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
        String path = getIntent().getStringExtra("share_filter_crop_videopath");
        if (StringUtils.isEmpty(path)) path = getIntent().getStringExtra("share_filter_videopath");
        if (StringUtils.isEmpty(path)) {
            finish();
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        VideoOperateMgr.getInstance().registerVideoView(this, binding.shareVideoCropView);
        VideoOperateMgr.getInstance().reInitVideoView(binding.shareVideoCropView, "file://" + path,
                2, false,
                getIntent().getLongExtra("extra_video_duration", 0), getIntent().getStringExtra("extra_video_cover"),
                null, width, width * 9 / 16);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoOperateMgr.getInstance().onPause(this);
    }
}
