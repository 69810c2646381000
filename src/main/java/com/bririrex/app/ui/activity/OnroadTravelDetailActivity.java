/*
 * Shows a Resfrag from the intent as a header row over a refreshable list that has no adapter. The
 * delete and follow controls and the empty view are hidden. Every close goes through finish, which
 * may first open the main screen.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.databinding.OnroadTravelDetailActivityBinding;
import com.fennera.geely.databinding.OnroadTravelDetailActivityListHeadBinding;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.TimeUtils;

/**
 * A travel story ("extra_resfrag"): its title, description, place and date above its stories.
 */
public class OnroadTravelDetailActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        Resfrag resfrag = (Resfrag) getIntent().getParcelableExtra("extra_resfrag");
        // A missing story closes the screen; because finish is overridden, a screen opened from a
        // push still goes to the main screen in that case.
        if (resfrag == null) {
            finish();
            return;
        }
        OnroadTravelDetailActivityBinding binding = OnroadTravelDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        OnroadTravelDetailActivityListHeadBinding head = OnroadTravelDetailActivityListHeadBinding.inflate(getLayoutInflater());
        head.fragTitle.setString(resfrag.title);
        head.desArea.setString(resfrag.des);
        head.fragCreateLoc.setText(resfrag.location);
        head.fragCreateDate.setText(TimeUtils.formatFull(resfrag.commitDate, false));
        head.deleteBtn.setVisibility(View.GONE);
        head.followTv.setVisibility(View.GONE);
        // The header is added before setAdapter; a ListView with a header wraps even a null
        // adapter, so the header becomes the list's only row.
        binding.onroadTravelPullRefreshList.getRefreshableView().addHeaderView(head.getRoot());
        binding.onroadTravelPullRefreshList.getRefreshableView().setAdapter(null);
        binding.empty.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /** Opened from a push ("extra_jumpInto_main"), leaving it goes to the app's main screen. */
    @Override
    public void finish() {
        // Checked on every finish, including the early one in onCreate; the main screen is started
        // before this one closes.
        if (getIntent().getBooleanExtra("extra_jumpInto_main", false)) {
            BaseMainActivity.restartActivity(this);
        }
        super.finish();
    }
}
