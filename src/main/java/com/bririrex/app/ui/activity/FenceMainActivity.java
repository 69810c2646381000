package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennera.geely.databinding.ActivityFenceMainBinding;

/**
 * The electronic fences of the camera "extra_uuid": adding a fence (FenceEditActivity), and the
 * WeChat service that tells of the camera crossing one.
 */
public class FenceMainActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityFenceMainBinding binding = ActivityFenceMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvAddFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FenceMainActivity.this, FenceEditActivity.class);
                intent.putExtra("extra_uuid", getIntent().getStringExtra("extra_uuid"));
                startActivity(intent);
            }
        });
        binding.tvBindWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FenceMainActivity.this, WechatServiceBindActivity.class));
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
