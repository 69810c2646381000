/*
 * A one-page guide pager with a start button and a close text. The start button hands every extra
 * this screen got on to SearchDeviceActivity, and either click ends the guide.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fennera.geely.databinding.CameraGuideActivityLayoutBinding;
import com.fennera.geely.databinding.CameraGuideFragmentLayoutBinding;

/**
 * The guide to connecting a camera of the series "guide_device_series": its start button goes on
 * to the cameras the phone sees (SearchDeviceActivity), with the extras this screen was given (a
 * connection that needs the user hands on "mode_from_conn_handle", "extra_uuid" and
 * "extra_bssid").
 */
public class CameraGuideActivity extends AbsActionbarActivity implements View.OnClickListener {
    /**
     * Extra key for the series that ChooseDeviceSeriesActivity passes in; it reaches the search
     * screen only through the copied extras.
     */
    public static final String GUIDE_DEVICE_SERIES = "guide_device_series";
    public static final String GUIDE_EASY_MODE = "guide_easy_mode";

    private CameraGuideActivityLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = CameraGuideActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.welcomePager.setAdapter(new GuideAdapter());
        binding.startButton.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.startButton) {
            Intent intent = new Intent(this, SearchDeviceActivity.class);
            // Copied whole, so whatever keys the caller set arrive unchanged at the search screen.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        // Both clicks finish the guide, so after start it is not left on the back stack beneath
        // the search.
        finish();
    }

    /** The guide's page */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single page.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The page is inflated without being attached, then added by hand; the view itself is the
         * key that isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = CameraGuideFragmentLayoutBinding.inflate(getLayoutInflater(), container, false).getRoot();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
