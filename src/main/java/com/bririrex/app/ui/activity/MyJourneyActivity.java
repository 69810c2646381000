/*
 * Hosts the trips fragment in a frame built in code, and adds it only on a first creation.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bririrex.app.ui.fragment.MyJourneyFragment;

/**
 * The user's trips (MyJourneyFragment, which reads this screen's extras).
 */
public class MyJourneyActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        FrameLayout container = new FrameLayout(this);
        // The frame needs an id that is the same on every creation, because the fragment is
        // attached by id and a restored fragment looks for its container by that id.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // On recreation the fragment manager brings back the fragment itself, so adding it again
        // would give two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new MyJourneyFragment()).commit();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
