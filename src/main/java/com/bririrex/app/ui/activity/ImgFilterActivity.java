/*
 * Loads the picture named by img_url into the filter view only when that path is an existing file
 * on the phone; with no extra or no such file, the view stays empty.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.fennera.geely.databinding.ActivityImageFilterBinding;

import java.io.File;

/**
 * A picture of the album ("img_url") to edit with filters, a crop and a subtitle; it opens on the
 * picture.
 */
public class ImgFilterActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityImageFilterBinding binding = ActivityImageFilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String url = getIntent().getStringExtra("img_url");
        // A string that is not a local file, such as an http url, is not loaded.
        if (url != null && new File(url).exists()) {
            binding.gpuImage.setImage(new File(url));
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
