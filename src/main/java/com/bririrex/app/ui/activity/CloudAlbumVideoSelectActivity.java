/*
 * Plays one cloud album video, with its time as the title and a select mark on top. The player is
 * a VVideoView built in code and added to the content layout. It is registered with the shared
 * VideoOperateMgr and then initialised from the video_url and duration extras. onResume and
 * onPause are forwarded to that manager, so playback follows this activity's lifecycle. Taps on
 * the mark flip isSelect and report it through CloudAlbumImageSelectActivity.notifySelect, always
 * as album data and never as a collection item.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennera.geely.databinding.ActivityCloudalbumVideoselectBinding;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.widget.VVideoView;

/**
 * A cloud album video ("video_url", "duration") in the album's select mode: it plays, and tapping
 * the mark selects it or not ("is_select"), which the album ("item_id") hears.
 */
public class CloudAlbumVideoSelectActivity extends AbsActionbarActivity {
    private ActivityCloudalbumVideoselectBinding binding;
    private VVideoView videoView;
    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without flagEnabled no player is created or registered, and binding and videoView stay
        // null.
        if (!flagEnabled) {
            return;
        }
        binding = ActivityCloudalbumVideoselectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Absent is_select means not selected; this flag is what each tap flips and sends.
        isSelect = getIntent().getBooleanExtra("is_select", false);
        binding.tvImgTitle.setText(TimeUtils.formatFull(getIntent().getLongExtra("pic_time", 0), false));
        videoView = new VVideoView(this);
        binding.llContent.addView(videoView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The player is sized to the screen width with a 16:9 height. On a screen 1080 px wide
        // this gives 1080 by 607, because integer division drops the half pixel.
        int width = getResources().getDisplayMetrics().widthPixels;
        // The view is registered with the manager before it is initialised, and this same manager
        // later receives onResume and onPause for this activity.
        VideoOperateMgr.getInstance().registerVideoView(this, videoView);
        // duration defaults to 0 when the extra is missing; the other arguments are passed as they
        // stand.
        VideoOperateMgr.getInstance().reInitVideoView(videoView, getIntent().getStringExtra("video_url"), 2, false,
                getIntent().getLongExtra("duration", 0), null, null, width, width * 9 / 16);
        binding.ivImgSelect.setSelected(isSelect);
        binding.ivImgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                binding.ivImgSelect.setSelected(isSelect);
                // The from-collections argument is fixed to false, so a video's change always goes
                // out as CloudAlbumData keyed by item_id.
                CloudAlbumImageSelectActivity.notifySelect(getIntent().getLongExtra("item_id", 0), isSelect,
                        getIntent().getIntExtra("res_type", 0), false);
            }
        });
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super, so the manager is told on each resume of this activity.
        VideoOperateMgr.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded on each pause, so the manager is told whenever this screen leaves the
        // foreground.
        VideoOperateMgr.getInstance().onPause(this);
    }
}
