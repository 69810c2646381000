/*
 * Shows one VPushMsg: the theme as the action bar title and the content as a header row of a list
 * with no adapter. The keys are public so the message lists can fill the intent. finish opens the
 * main screen first when the intent carries EXTRA_JUMP_INTO_MAIN.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennera.geely.databinding.PushMsgDetailActivityDetailBinding;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;

/**
 * A push message ("extra_vPushMsg"): its theme and its content. Opened from a notification with
 * "extra_jumpInto_main", leaving it goes to the app's main screen.
 */
public class PushMsgDetailActivity extends AbsActionbarActivity {
    public static final String EXTRA_PUSH_MSG = "extra_vPushMsg";
    public static final String EXTRA_JUMP_INTO_MAIN = "extra_jumpInto_main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        PushMsgDetailActivityDetailBinding binding = PushMsgDetailActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The progress is hidden before the message is checked; a missing message closes the
        // screen, and the finish override still applies.
        binding.waitProgress.setVisibility(View.GONE);
        VPushMsg msg = (VPushMsg) getIntent().getParcelableExtra(EXTRA_PUSH_MSG);
        if (msg == null) {
            finish();
            return;
        }
        if (actionBar != null) actionBar.setTitle(msg.msgTheme);
        TextView content = new TextView(this);
        content.setText(msg.msgContent);
        // As a header over a null adapter, the text is the list's only row; the empty view is
        // hidden so it does not show as well.
        binding.pushMsgDetailPullRefreshList.getRefreshableView().addHeaderView(content);
        binding.pushMsgDetailPullRefreshList.getRefreshableView().setAdapter(null);
        binding.empty.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra(EXTRA_JUMP_INTO_MAIN, false)) {
            BaseMainActivity.restartActivity(this);
        }
        super.finish();
    }
}
