/*
 * Hosts one camera's screen: a live tab and three album tabs (playback, urgent, snapshot). Each
 * tab is a LiveTabFragment made on first use and kept in the fragment manager under its tag, then
 * shown and hidden rather than replaced. onCreate copies the intent extras into tabArgs and looks
 * up the Device by uuid and bssid. createTab gives each new tab those extras plus flags that tell
 * AlbumListDisplay which list to show. The live fragment reports orientation changes and the event
 * lists report select mode, and both hide or show the title and tab bars.
 */
package com.bririrex.app.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityCameraLiveBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.ui.fragment.CameraLiveFragment;
import com.bririrex.app.ui.fragment.LiveTabFragment;
import com.bririrex.app.ui.fragment.PlaybackVideoFragment;
import com.bririrex.app.ui.fragment.SnapshotEventFragment;
import com.bririrex.app.ui.fragment.UrgentEventFragment;
import com.bririrex.app.ui.fragment.listener.OnMenuClickListener;
import com.bririrex.app.ui.handlerview.AlbumListDisplay;

/**
 * The camera's screen: its live picture, and in tabs its recordings (playback), its urgent events
 * and its snapshot events. It takes the camera from the extras "extra_uuid" and "extra_bssid"
 * (handed on to the tabs); with "is_only_device_playback" it opens on the recordings.
 */
public class CameraLiveActivity extends AbsPlayerActivity implements OnMenuClickListener,
        CameraLiveFragment.OnOrientationChangedListener, View.OnClickListener {
    public static final String EXTRA_ONLY_DEVICE_PLAYBACK = "is_only_device_playback";
    private static final String TAG_LIVE = "tab_live";
    private static final String TAG_PLAYBACK = "tab_playback";
    private static final String TAG_URGENT = "tab_urgent";
    private static final String TAG_SNAPSHOT = "tab_snapshot";

    private ActivityCameraLiveBinding binding;
    /**
     * Copy of the intent extras, the base of every tab's arguments.
     */
    private Bundle tabArgs;
    /**
     * Tag of the tab in front; null until the first showTab, so that first call never returns
     * early.
     */
    private String curTab;
    /**
     * Null when no camera matches; tabs then get no album id.
     */
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityCameraLiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A copy, so the tabs' arguments never write into the intent's own Bundle.
        tabArgs = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(
                tabArgs.getString("extra_uuid"), tabArgs.getString("extra_bssid"));
        if (device != null) {
            binding.tvLiveTitle.setText(device.getName());
        }
        binding.btnBackConnectDevice.setOnClickListener(this);
        binding.btnPlayliveVideoEvent.setOnClickListener(this);
        binding.btnLivePlayback.setOnClickListener(this);
        binding.btnUrgentEvent.setOnClickListener(this);
        binding.btnSnapshotEvent.setOnClickListener(this);
        // The menu button is shown only while an event list is in select mode.
        binding.btnLiveMenu.setVisibility(View.GONE);
        // Playback or live opens first; the other tabs are made on their first click.
        showTab(getIntent().getBooleanExtra(EXTRA_ONLY_DEVICE_PLAYBACK, false) ? TAG_PLAYBACK : TAG_LIVE);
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
        int id = v.getId();
        if (id == R.id.btn_back_connect_device) {
            finish();
        } else if (id == R.id.btn_playlive_video_event) {
            showTab(TAG_LIVE);
        } else if (id == R.id.btn_live_playback) {
            showTab(TAG_PLAYBACK);
        } else if (id == R.id.btn_urgent_event) {
            // Opening the urgent tab clears its new-event mark.
            binding.ivHasNewUrgent.setVisibility(View.GONE);
            showTab(TAG_URGENT);
        } else if (id == R.id.btn_snapshot_event) {
            showTab(TAG_SNAPSHOT);
        }
    }

    private LiveTabFragment createTab(String tag) {
        LiveTabFragment fragment;
        if (TAG_PLAYBACK.equals(tag)) {
            fragment = new PlaybackVideoFragment();
        } else if (TAG_URGENT.equals(tag)) {
            fragment = new UrgentEventFragment();
        } else if (TAG_SNAPSHOT.equals(tag)) {
            fragment = new SnapshotEventFragment();
        } else {
            fragment = new CameraLiveFragment();
        }
        // Each tab gets its own Bundle built from tabArgs, so flags set for one tab never reach
        // another.
        Bundle args = new Bundle(tabArgs);
        // the album tabs show the camera's album: its recordings, or its urgent or snapshot events
        if (device != null) args.putInt(AlbumListDisplay.FILE_LIST_KEY, VAlbum.getIdByDevice(device));
        // For example, TAG_URGENT sets IS_FROM_LIVE and IS_URGENT_EVENT true and PLAY_BACK_LIST
        // and IS_SNAPSHOT_EVENT false; the live tab gets all four false.
        args.putBoolean(AlbumListDisplay.PLAY_BACK_LIST, TAG_PLAYBACK.equals(tag));
        args.putBoolean(AlbumListDisplay.IS_FROM_LIVE, TAG_URGENT.equals(tag) || TAG_SNAPSHOT.equals(tag));
        args.putBoolean(AlbumListDisplay.IS_URGENT_EVENT, TAG_URGENT.equals(tag));
        args.putBoolean(AlbumListDisplay.IS_SNAPSHOT_EVENT, TAG_SNAPSHOT.equals(tag));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the tab, made the first time; the others are hidden.
     */
    private void showTab(String tag) {
        // Choosing the tab that is already in front does nothing.
        if (tag.equals(curTab)) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other fragment is hidden and told it has gone, even one that was already hidden.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (!tag.equals(f.getTag())) {
                transaction.hide(f);
                if (f instanceof LiveTabFragment) ((LiveTabFragment) f).tabFragmentAppear(false);
            }
        }
        Fragment target = getSupportFragmentManager().findFragmentByTag(tag);
        // On a first visit the new fragment is added under its tag, so later calls find it; a tab
        // that was just made is not sent tabFragmentAppear(true) here.
        if (target == null) {
            target = createTab(tag);
            transaction.add(R.id.fl_camera_container, target, tag);
        } else {
            transaction.show(target);
            ((LiveTabFragment) target).tabFragmentAppear(true);
        }
        // commitAllowingStateLoss lets a tab switch happen even after state was saved; such a
        // switch is lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        curTab = tag;
        binding.btnPlayliveVideoEvent.setSelected(TAG_LIVE.equals(tag));
        binding.btnLivePlayback.setSelected(TAG_PLAYBACK.equals(tag));
        binding.btnUrgentEvent.setSelected(TAG_URGENT.equals(tag));
        binding.btnSnapshotEvent.setSelected(TAG_SNAPSHOT.equals(tag));
        // Any tab switch drops the select-mode menu button, so the new tab starts with the tab bar
        // in charge.
        binding.btnLiveMenu.setVisibility(View.GONE);
    }

    /**
     * The live picture turned: in landscape it takes the whole screen.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // Landscape hides both bars; any other orientation shows them.
        int visibility = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE;
        binding.rlTitleLayout.setVisibility(visibility);
        binding.llTabLayout.setVisibility(visibility);
    }

    /**
     * An event list turned its select mode on or off.
     */
    @Override
    public void onMenuClickCallback(boolean isSelectMode, boolean isSelectAll) {
        // Select mode swaps the tab bar for the menu button, and leaving it swaps them back.
        binding.btnLiveMenu.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        binding.llTabLayout.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClickCallback(int videoType, int videoTotal, int photoTotal) {
    }

    @Override
    public void onBackPressed() {
        Fragment live = getSupportFragmentManager().findFragmentByTag(TAG_LIVE);
        // Back in landscape on the live tab goes to the fragment instead of closing the screen.
        if (TAG_LIVE.equals(curTab) && live instanceof CameraLiveFragment
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((CameraLiveFragment) live).onBackPressed();
            return;
        }
        super.onBackPressed();
    }
}
