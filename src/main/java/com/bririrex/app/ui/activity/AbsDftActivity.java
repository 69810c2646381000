/*
 * The base for screens without an action bar; unlike AbsActionbarActivity, it does not check that
 * the app is set up. It points VApplication.curActivity at itself in onCreate and onResume and
 * clears it on destroy if it is still its own. It plays slide transitions on startActivity and
 * finish, and msgArrival returns false.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.framework.IMsgObserver;

/**
 * The base of the screens without an action bar that run before the app is set up (the splash
 * and the intro): it keeps VApplication.curActivity, takes the app's messages and gives the window
 * animations.
 */
public abstract class AbsDftActivity extends FragmentActivity implements IMsgObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VApplication.getApplication().curActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retaken on resume, so coming back to this screen makes it current again.
        VApplication.getApplication().curActivity = this;
    }

    @Override
    protected void onDestroy() {
        // A later screen may already be current, so only this screen's own reference is cleared.
        if (VApplication.getApplication().curActivity == this) {
            VApplication.getApplication().curActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after super so that the slide applies to the launch just started.
        overridePendingTransition(getOpenEnter(), getOpenExit());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(getCloseEnter(), getCloseExit());
    }

    public int getOpenEnter() {
        return R.anim.slide_by_right_into_show;
    }

    public int getOpenExit() {
        return R.anim.slide_by_left_out_hide;
    }

    public int getCloseEnter() {
        return R.anim.slide_by_left_into_show;
    }

    public int getCloseExit() {
        return R.anim.slide_by_right_out_hide;
    }

    @Override
    public boolean msgArrival(int what, Object obj) {
        return false;
    }
}
