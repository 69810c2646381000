/*
 * Wraps the nearby map view and forwards to it each lifecycle callback, the saved state, low
 * memory and activity results, since a plain view gets none of these on its own. When flagEnabled
 * is off no view is built, so every forward first checks for null.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bririrex.app.ui.handlerview.OnRoadNearbyHandlerView;

/**
 * The map of what is near: stories, shops, traffic events and shared cameras
 * (OnRoadNearbyHandlerView); with "search_local_img" it places the album's pictures
 * ("search_local_file_key") on it.
 */
public class NearByActivity extends AbsActionbarActivity {
    private OnRoadNearbyHandlerView nearbyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        // The saved state is handed to the view at creation so it can restore what it wrote in
        // onSaveInstanceState below.
        nearbyView = new OnRoadNearbyHandlerView(this, savedInstanceState);
        setContentView(nearbyView);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nearbyView != null) nearbyView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nearbyView != null) nearbyView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (nearbyView != null) nearbyView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (nearbyView != null) nearbyView.onLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (nearbyView != null) nearbyView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before super.onDestroy, while the activity is still whole.
        if (nearbyView != null) nearbyView.onDestroy();
        super.onDestroy();
    }
}
