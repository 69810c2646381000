/*
 * Finds the camera by uuid and bssid through the device manager and plays the named recording. The
 * recording comes from the playback file URL of the camera's current operating device, and plays
 * on the surface view.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.ActivityPlaybackDownFileBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * A recording on the camera "extra_uuid" / "extra_bssid" ("key_playback_name", with its cover
 * "key_video_cover_url"), played from the camera.
 */
public class PlaybackDownFileActivity extends AbsActionbarActivity {
    private ActivityPlaybackDownFileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityPlaybackDownFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Device device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        String name = getIntent().getStringExtra("key_playback_name");
        // An unknown camera or a missing name closes the screen before the player is set up.
        if (device == null || StringUtils.isEmpty(name)) {
            finish();
            return;
        }
        // The surface is initialised before the URL is given to it.
        binding.playSurfaceView.init(this);
        binding.playSurfaceView.playVideo(device.getCurOprDev().getPlayBackFileUrl(name), 0, null);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
