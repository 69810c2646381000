/*
 * Edits one circular fence and saves it through FenceDao. onCreate fills the form from
 * FenceDao.cuuentEditFence when one is set, and otherwise starts blank. The radius seek bar
 * indexes into FenceDao.RADIUS, and the two notify labels select triggerMode. save reads the form
 * on the main thread; in the background it picks the centre, builds the circle data and either
 * adds or updates, and a result of 0 closes the screen.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityFenceEditBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devnet.dao.FenceDao;
import com.bririrex.app.sdk.bz.devnet.model.Fence;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

/**
 * A circular fence of the camera "extra_uuid": its name, its radius (FenceDao.RADIUS) and whether
 * entering or leaving it is told. A new one lies around the phone's place and saving adds it on
 * the server; the fence that FenceMainActivity hands on (FenceDao.cuuentEditFence) keeps its place
 * and saving updates it.
 */
public class FenceEditActivity extends AbsActionbarActivity implements View.OnClickListener {
    /** Fence.triggerMode: told when the camera enters, or leaves */
    private static final int TRIGGER_IN = 1;
    private static final int TRIGGER_OUT = 2;

    private ActivityFenceEditBinding binding;
    private int triggerMode = TRIGGER_IN;
    private Fence fence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityFenceEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Progress runs from 0 to length-1, so it is always a valid index into RADIUS; five radii
        // give progress 0 to 4.
        binding.radiusSeekbar.setMax(FenceDao.RADIUS.length - 1);
        binding.radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for setProgress calls made in code, so the hint follows an
                // edited fence's radius.
                binding.radiusHint.setText(FenceDao.RADIUS[progress] / 1000 + " km");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Needed because setProgress(0) on a bar already at 0 fires no change, so the hint would
        // otherwise stay unset.
        binding.radiusHint.setText(FenceDao.RADIUS[0] / 1000 + " km");
        fence = AppLib.getInstance().devnetMgr.fenceDao.cuuentEditFence;
        if (fence != null) {
            binding.etFenceName.setText(fence.name);
            // binarySearch needs RADIUS sorted ascending. A radius not in the table returns a
            // negative number, which max turns into step 0, so the seek bar never gets an invalid
            // progress.
            binding.radiusSeekbar.setProgress(Math.max(0, java.util.Arrays.binarySearch(FenceDao.RADIUS, fence.getRadius())));
            // A stored mode other than 1 or 2 leaves both labels unselected until the user taps
            // one.
            triggerMode = fence.triggerMode;
        }
        binding.tvNotifyIn.setOnClickListener(this);
        binding.tvNotifyOut.setOnClickListener(this);
        binding.tvEditSave.setOnClickListener(this);
        updateTrigger();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void updateTrigger() {
        binding.tvNotifyIn.setSelected(triggerMode == TRIGGER_IN);
        binding.tvNotifyOut.setSelected(triggerMode == TRIGGER_OUT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_notify_in) {
            triggerMode = TRIGGER_IN;
            updateTrigger();
        } else if (id == R.id.tv_notify_out) {
            triggerMode = TRIGGER_OUT;
            updateTrigger();
        } else if (id == R.id.tv_edit_save) {
            save();
        }
    }

    private void save() {
        final String name = binding.etFenceName.getText().toString().trim();
        // A blank or whitespace-only name stops here with the failure message, and nothing is
        // sent.
        if (StringUtils.isEmpty(name)) {
            VToast.makeShort(R.string.comm_msg_save_failed);
            return;
        }
        // The radius is read on the main thread before the task starts, so the background work
        // never touches views.
        final int radius = FenceDao.RADIUS[binding.radiusSeekbar.getProgress()];
        final String code = getIntent().getStringExtra("extra_uuid");
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                // a new fence's place is the phone's, asked for as the other screens ask (the last
                // one kept when no fix comes within 3 s); with no place nothing is saved
                VLocationInfo location = fence != null ? null : AppLib.getInstance().gpsMgr.getLocation(3);
                // An existing fence keeps its own centre, and the phone is asked for a place only
                // for a new fence. A missing or invalid place returns null, which doPost reports
                // as a failure.
                VLatLng place = fence != null ? fence.getPosition() : location == null ? null : location.getLatLng();
                if (place == null || !place.isValid()) {
                    return null;
                }
                String gpsData = Fence.makerCricle(name, place, radius);
                // a new fence, or one that the app suggests (FenceDao's defaults), is added
                if (fence == null || fence.id < 0) {
                    return AppLib.getInstance().devnetMgr.fenceDao.add(fence == null ? 0 : fence.id, code, name, triggerMode, gpsData);
                }
                // These fields are written on the same object FenceMainActivity put in
                // cuuentEditFence, before update is called.
                fence.name = name;
                fence.triggerMode = triggerMode;
                fence.gpsData = gpsData;
                return AppLib.getInstance().devnetMgr.fenceDao.update(fence, true);
            }

            @Override
            protected void doPost(Object result) {
                // Only an Integer 0 counts as success. A null from a missing place, or any other
                // code, shows the failure message and keeps the screen open.
                if (Integer.valueOf(0).equals(result)) {
                    VToast.makeShort(R.string.comm_msg_save_success);
                    finish();
                } else {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
            }
        };
    }
}
