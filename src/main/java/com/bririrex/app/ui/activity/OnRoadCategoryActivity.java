/*
 * Wraps OnRoadCategoryView and forwards to it the lifecycle callbacks, state saving, low memory
 * and activity results. With flagEnabled off no view exists, and each forward skips.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bririrex.app.ui.handlerview.OnRoadCategoryView;

/**
 * The newest stories of the road (OnRoadCategoryView, the list of all categories).
 */
public class OnRoadCategoryActivity extends AbsActionbarActivity {
    private OnRoadCategoryView categoryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        // Unlike the nearby screen, the view gets no saved state at creation, though
        // onSaveInstanceState still forwards to it. onShow(true) is called once, right after it
        // becomes the content.
        categoryView = new OnRoadCategoryView(this, null, -1, null);
        setContentView(categoryView);
        categoryView.onShow(true);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (categoryView != null) categoryView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (categoryView != null) categoryView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categoryView != null) categoryView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (categoryView != null) categoryView.onLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (categoryView != null) categoryView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy.
        if (categoryView != null) categoryView.onDestroy();
        super.onDestroy();
    }
}
