/*
 * Inflates the report layout and keeps the story id from the intent.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.OnroadActivityReportBinding;

/**
 * Reporting the story "key_story_id" as improper: the list of reasons and the reward for a
 * report.
 */
public class OnRoadReportActivity extends AbsActionbarActivity {
    private long storyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        OnroadActivityReportBinding binding = OnroadActivityReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Gives 0 when the extra is absent, so callers must pass the id of a real story.
        storyId = getIntent().getLongExtra("key_story_id", 0);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
