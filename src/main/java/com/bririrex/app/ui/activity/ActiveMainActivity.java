/*
 * A screen that inflates its layout through view binding and shows it; it does not reconnect the
 * camera's Wi-Fi on resume.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.ActivityActiveBinding;

/**
 * The app's activities for its users, in a list.
 */
public class ActiveMainActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false flag means the base class already redirected the user and finished this screen.
        if (!flagEnabled) {
            return;
        }
        ActivityActiveBinding binding = ActivityActiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
