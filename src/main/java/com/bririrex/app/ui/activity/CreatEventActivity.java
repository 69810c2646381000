/*
 * Shows the two-step event creation layout with its first step visible and its second hidden.
 * Nothing here switches between the steps, and the screen asks not to reconnect the AP camera.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.databinding.CreatEventActivityLayoutBinding;

/**
 * Creating an event to share, in two steps; it opens on the first.
 */
public class CreatEventActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When flagEnabled is false, no layout is set and the screen stays empty.
        if (!flagEnabled) {
            return;
        }
        CreatEventActivityLayoutBinding binding = CreatEventActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.creatEventStep1.getRoot().setVisibility(View.VISIBLE);
        binding.creatEventStep2.getRoot().setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
