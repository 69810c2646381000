/*
 * Shows one trip's track from the Resfrag passed in "extra_resfrag": the route line on the map,
 * and below it a pager of four pages for drive score, speed, elevation and track data. The pages
 * are AbsHandler objects kept in pages, whose views the pager adds and removes on demand. Four
 * fixed indicator views mark the current page. onDestroy releases each page and then the map.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.databinding.ActivityTraceDetailBinding;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.handlerview.AbsHandler;
import com.bririrex.app.ui.handlerview.TrackDetailElevationView;
import com.bririrex.app.ui.handlerview.TrackDetailPropertyView;
import com.bririrex.app.ui.handlerview.TrackDetailSpeedView;
import com.bririrex.app.ui.widget.DriveScoreLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The track of the story "extra_resfrag": its line on the map, and its drive score, speed,
 * elevation and data, one a page under the map, with the page's mark.
 */
public class TraceDetailActivity extends AbsActionbarActivity {
    /**
     * Kept as a field because updateIndicator reads the indicator views after onCreate has
     * returned.
     */
    private ActivityTraceDetailBinding binding;
    /**
     * The list order sets the page order: score, speed, elevation, data. updateIndicator expects
     * exactly four entries, one per mark.
     */
    private final List<AbsHandler> pages = new ArrayList<>();
    /**
     * Null until onCreate reaches the map view; onDestroy checks for this because an early finish
     * leaves it unset.
     */
    private AbsMapAdapter map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityTraceDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Resfrag resfrag = (Resfrag) getIntent().getParcelableExtra("extra_resfrag");
        // Without a track there is nothing to draw or page through.
        if (resfrag == null || resfrag.track == null) {
            finish();
            return;
        }
        map = binding.mapView.getAdapter();
        // Only a GPS track has a point file to read; any other track yields an empty list and so
        // no line.
        List<VLatLng> points = resfrag.track.isGpsTrack() ? MapUtils.getLatlngs(new File(resfrag.track.gpsDataPath))
                : new ArrayList<VLatLng>();
        // One point cannot form a line or useful bounds, so the map is drawn and moved only for
        // two or more points.
        if (points.size() > 1) {
            map.addOption(new OptionLine().points(points).color(OverlayFactory.getTrackColor()).width(OverlayFactory.TRACK_WIDTH));
            VLatLngBounds bounds = new VLatLngBounds();
            // The bounds grow to cover every point. Their center, and a zoom fitted to the
            // screen's pixel size, are where the map animates to.
            for (VLatLng point : points) bounds.putLagLng(point);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            map.animateMapStatus(bounds.getCenter(), VLatLngBounds.zoomLevel(dm.widthPixels, dm.heightPixels, bounds), 1);
        }
        DriveScoreLayout score = new DriveScoreLayout(this, DriveScoreLayout.TYPE_FOR_TRACK_DETAIL);
        score.setData(resfrag);
        pages.add(score);
        pages.add(new TrackDetailSpeedView(this, resfrag));
        pages.add(new TrackDetailElevationView(this, resfrag));
        pages.add(new TrackDetailPropertyView(this, resfrag.track));
        binding.dataPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page owns one view, which is returned as the page key so that
                // isViewFromObject can match by identity.
                View view = pages.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only the view is detached; the page object stays in pages and its view is added
                // again if the page returns.
                container.removeView((View) object);
            }
        });
        binding.dataPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The listener fires only on page changes, so the first page is marked by hand.
        updateIndicator(0);
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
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

    private void updateIndicator(int position) {
        // Four marks for four pages: position i selects mark i and clears the others.
        View[] marks = {binding.firstIndicator, binding.secondIndicator, binding.thirdIndicator, binding.fourthIndicator};
        for (int i = 0; i < marks.length; i++) {
            marks[i].setSelected(i == position);
        }
    }

    @Override
    protected void onDestroy() {
        // Pages are released before the map, and both before the superclass teardown.
        for (AbsHandler page : pages) page.onDestroy();
        if (map != null) map.onDestroy();
        super.onDestroy();
    }
}
