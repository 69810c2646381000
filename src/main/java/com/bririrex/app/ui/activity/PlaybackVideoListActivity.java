/*
 * Hosts PlaybackVideoFragment in the layout's container and passes it the intent's extras as its
 * arguments.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.ActivityPlaybackVideoListBinding;
import com.bririrex.app.ui.fragment.PlaybackVideoFragment;

/**
 * The camera's recordings (PlaybackVideoFragment, with this screen's extras: "extra_uuid",
 * "extra_bssid", "file_list_key", "is_special_config_cam").
 */
public class PlaybackVideoListActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityPlaybackVideoListBinding binding = ActivityPlaybackVideoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // On recreation the fragment manager restores the fragment, so it is added only on a first
        // creation.
        if (savedInstanceState == null) {
            PlaybackVideoFragment fragment = new PlaybackVideoFragment();
            // An intent without extras gives an empty Bundle, so the fragment's arguments are
            // never null.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(binding.llPlaybackVideoList.getId(), fragment).commit();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
