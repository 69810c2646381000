/*
 * Uses a bare FrameLayout as the screen and adds a ShareFragment for the user passed in
 * extra_user. The fragment is added only on a fresh start; after recreation, the fragment manager
 * restores it into the same container.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.ui.fragment.ShareFragment;

/**
 * The stories the user "extra_user" shared (ShareFragment).
 */
public class MineShareActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the restored fragment find its container again after recreation.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            ShareFragment fragment = new ShareFragment();
            fragment.setUser((User) getIntent().getParcelableExtra("extra_user"));
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
