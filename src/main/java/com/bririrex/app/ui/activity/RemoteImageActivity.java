package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.databinding.ActivityRemoteImageBinding;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * A picture on the net: the full one ("url_fhd"), or its thumbnail ("url_thumb"); a tap closes it.
 */
public class RemoteImageActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityRemoteImageBinding binding = ActivityRemoteImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String url = getIntent().getStringExtra("url_fhd");
        binding.accountImg.setImageUrl(StringUtils.isEmpty(url) ? getIntent().getStringExtra("url_thumb") : url);
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
