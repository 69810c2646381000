/*
 * Shows two cloud album lists of one camera, capture and urgent, as CloudCommonView children
 * stacked in one container, with only curView visible. Both views get the uuid from the intent and
 * the bssid of the matching Device, and they share one select listener. The select button, the
 * lists' own callbacks and the back key all go through setSelectMode, which keeps isSelectMode,
 * the button text and the tab bar in step. Resume and pause go to curView only, while both views
 * are destroyed at the end.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityCloudAlbumBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.ui.handlerview.CloudAlbumCaptureView;
import com.bririrex.app.ui.handlerview.CloudAlbumUrgentView;
import com.bririrex.app.ui.handlerview.CloudCommonView;

/**
 * The cloud album of the camera "extra_uuid": its snapshots and its urgent videos, in two tabs;
 * the select button turns the shown list's select mode on and off.
 */
public class CloudAlbumActivity extends AbsActionbarActivity implements View.OnClickListener {
    /** The album's kinds of files (alarmType) */
    private static final int TYPE_CAPTURE = 74;
    private static final int TYPE_URGENT = 54;

    private ActivityCloudAlbumBinding binding;
    private CloudAlbumCaptureView captureView;
    private CloudAlbumUrgentView urgentView;
    /**
     * The visible list; null only before the first showView.
     */
    private CloudCommonView curView;
    private boolean isSelectMode;
    /**
     * The button's label from the layout, saved so it can be put back after the cancel text.
     */
    private CharSequence selectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityCloudAlbumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String uuid = getIntent().getStringExtra("extra_uuid");
        Device device = AppLib.getInstance().devMgr.getDevByUuid(uuid);
        // With no matching camera, both views get a null bssid.
        String bssid = device == null ? null : device.bssid;

        captureView = new CloudAlbumCaptureView(this);
        urgentView = new CloudAlbumUrgentView(this);
        // Whichever list reports a change of select mode, the button and the tab bar follow it.
        CloudCommonView.IFileSelectListener selectListener = new CloudCommonView.IFileSelectListener() {
            @Override
            public void selectNumCallBack(int selectNum, boolean selectMode, boolean isSelectAll) {
                setSelectMode(selectMode);
            }
        };
        for (CloudCommonView view : new CloudCommonView[]{captureView, urgentView}) {
            view.setUuid(uuid);
            view.setBssid(bssid);
            view.setOnFileSelectListener(selectListener);
            // Both views start hidden; showView makes one of them visible.
            view.setVisibility(View.GONE);
            binding.albumContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        captureView.setData(TYPE_CAPTURE);
        // Only the capture list is queried here, because it opens first; the urgent list gets its
        // type but no query from this screen.
        captureView.queryCollectionData();
        urgentView.setData(TYPE_URGENT);
        selectText = binding.btnAlbumSelect.getText();
        binding.btnAlbumBack.setOnClickListener(this);
        binding.btnAlbumSelect.setOnClickListener(this);
        binding.tvAlbumCapture.setOnClickListener(this);
        binding.tvAlbumUrgent.setOnClickListener(this);
        // curView is still null at this point, so showView does not skip it.
        showView(captureView);
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void showView(CloudCommonView view) {
        // Choosing the tab already shown leaves its select mode as it is.
        if (curView == view) {
            return;
        }
        if (curView != null) {
            // The outgoing list leaves select mode before it hides, so no selection carries across
            // tabs.
            curView.exitSelectMode();
            curView.setVisibility(View.GONE);
        }
        curView = view;
        view.setVisibility(View.VISIBLE);
        binding.tvAlbumCapture.setSelected(view == captureView);
        binding.tvAlbumUrgent.setSelected(view == urgentView);
        setSelectMode(false);
    }

    private void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        if (selectMode) {
            binding.btnAlbumSelect.setText(R.string.comm_btn_cancel);
        } else {
            binding.btnAlbumSelect.setText(selectText);
        }
        // The tab bar is hidden in select mode, so the list cannot be switched in the middle of a
        // selection.
        binding.llTabLayout.setVisibility(selectMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_album_back) {
            onBackPressed();
        } else if (id == R.id.btn_album_select) {
            // The list and the bar change together, whichever way the toggle goes.
            if (isSelectMode) {
                curView.exitSelectMode();
                setSelectMode(false);
            } else {
                curView.toSelectMode();
                setSelectMode(true);
            }
        } else if (id == R.id.tv_album_capture) {
            showView(captureView);
        } else if (id == R.id.tv_album_urgent) {
            showView(urgentView);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back only leaves select mode; a second back closes the screen.
        if (isSelectMode) {
            curView.exitSelectMode();
            setSelectMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null-checked because an early return in onCreate leaves curView unset.
        if (curView != null) curView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (curView != null) curView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both lists are destroyed, shown or not, before the activity's own teardown.
        if (captureView != null) captureView.onDestroy();
        if (urgentView != null) urgentView.onDestroy();
        super.onDestroy();
    }
}
