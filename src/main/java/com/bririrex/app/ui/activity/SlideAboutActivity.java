/*
 * Shows the app version and feedback address, and sends three tappable rows through a single
 * onClick. The help row opens WebActivity on the help URL. Every other row, both the mail row and
 * the feedback row, opens a mail chooser addressed to the feedback address.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.SildeActivityAboutLayoutBinding;
import com.bririrex.app.sdk.AppLib;

/**
 * About the app: its version, its help pages and the feedback mail.
 */
public class SlideAboutActivity extends AbsActionbarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        SildeActivityAboutLayoutBinding binding = SildeActivityAboutLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.appVersionText.setText(AppLib.getInstance().appVer);
        binding.tvEmail.setText(R.string.app_feedback_email);
        binding.appFaqLayout.setOnClickListener(this);
        binding.appEMailLayout.setOnClickListener(this);
        binding.feedbackLayout.setOnClickListener(this);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the help row is matched by id; any other view carrying this listener falls through
        // to the mail branch.
        int id = v.getId();
        if (id == R.id.app_faq_layout) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_url", getString(R.string.app_help_address_url));
            intent.putExtra("title", getString(R.string.title_app_help));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle mail
            // addresses.
            intent.setData(Uri.parse("mailto:" + getString(R.string.app_feedback_email)));
            startActivity(Intent.createChooser(intent, getString(R.string.title_app_help)));
        }
    }
}
