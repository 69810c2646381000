/*
 * Three rows share one click handler that picks by view id. The help row opens WebActivity with
 * the help URL and title from resources, and the repair row opens RepairActivity. The feedback row
 * hands a mail address to a chooser.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityProblemHelpBinding;

/**
 * Help with a problem: the app's help pages, the repair of the camera "extra_uuid", and a mail
 * to the feedback address.
 */
public class ProblemHelpActivity extends AbsActionbarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityProblemHelpBinding binding = ActivityProblemHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.useHelpTableRow.setOnClickListener(this);
        binding.repairTableRow.setOnClickListener(this);
        binding.feedbackTableRow.setOnClickListener(this);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.use_help_table_row) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_url", getString(R.string.app_help_address_url));
            intent.putExtra("title", getString(R.string.title_app_help));
            startActivity(intent);
        } else if (id == R.id.repair_table_row) {
            Intent intent = new Intent(this, RepairActivity.class);
            // The camera id arrives as "extra_uuid" and is passed on under the key "uuid"; it is
            // null when the extra is absent.
            intent.putExtra("uuid", getIntent().getStringExtra("extra_uuid"));
            startActivity(intent);
        } else if (id == R.id.feedback_table_row) {
            // ACTION_SENDTO with a mailto URI is offered only to apps that handle mailto, and the
            // chooser asks which one each time.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + getString(R.string.app_feedback_email)));
            startActivity(Intent.createChooser(intent, getString(R.string.title_app_help)));
        }
    }
}
