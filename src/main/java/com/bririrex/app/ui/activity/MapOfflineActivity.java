package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.databinding.MapOfflineActivityBinding;

/**
 * The offline maps: the cities to download, in one tab, and the maps downloaded, in the other.
 */
public class MapOfflineActivity extends AbsActionbarActivity {
    private MapOfflineActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = MapOfflineActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        showDownloaded(false);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void showDownloaded(boolean downloaded) {
        binding.offlineAllLayout.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        binding.offlineDownloadedLayout.setVisibility(downloaded ? View.VISIBLE : View.GONE);
    }
}
