/*
 * Shows a map view from a layout binding and passes the activity's resume, pause and destroy on to
 * the view's adapter, so the map follows the screen's lifecycle; it never asks for the camera to
 * be reconnected.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.GoogleMapOfflineViewLayoutBinding;

/**
 * The Google map that the app keeps for use without the internet: the map caches the areas shown
 * on it.
 */
public class GoogleMapOfflineActivity extends AbsActionbarActivity {
    /**
     * Stays null when onCreate returns early, which is why each lifecycle method checks it before
     * it reaches the map.
     */
    private GoogleMapOfflineViewLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = GoogleMapOfflineViewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) binding.mapview.getAdapter().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding != null) binding.mapview.getAdapter().onPause();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) binding.mapview.getAdapter().onDestroy();
        super.onDestroy();
    }
}
