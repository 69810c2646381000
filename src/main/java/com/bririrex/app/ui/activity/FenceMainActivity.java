/*
 * Lists a camera's fences as rows built under two fixed buttons and lets each one be edited or
 * switched on and off. FenceDao.cuuentEditFence is the handoff to FenceEditActivity: it is set to
 * null before adding and to the tapped fence before editing. The rows are rebuilt from
 * fenceDao.query on every onResume and after every switch change, so they show what the last query
 * returned.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityFenceMainBinding;
import com.fennera.geely.databinding.FenceListitemViewBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devnet.dao.FenceDao;
import com.bririrex.app.sdk.bz.devnet.model.Fence;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

import java.util.List;

/**
 * The electronic fences of the camera "extra_uuid", each a row under the buttons: a tap edits it
 * (FenceEditActivity), its switch is on while the server keeps it (switching it off deletes it, on
 * saves a suggested fence); adding a fence, and the WeChat service that tells of the camera
 * crossing one.
 */
public class FenceMainActivity extends AbsActionbarActivity {
    private ActivityFenceMainBinding binding;
    private FenceDao fenceDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        fenceDao = AppLib.getInstance().devnetMgr.fenceDao;
        binding = ActivityFenceMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvAddFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the handoff makes FenceEditActivity treat the screen as a new fence
                // around the phone's place.
                fenceDao.cuuentEditFence = null;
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
    protected void onResume() {
        super.onResume();
        // binding is null when onCreate returned early on flagEnabled, so nothing is loaded then.
        // Returning from the edit screen also passes through here, so saved changes show up.
        if (binding != null) {
            showFences();
        }
    }

    private void showFences() {
        final String code = getIntent().getStringExtra("extra_uuid");
        new VTask<Object, List<Fence>>() {
            @Override
            protected List<Fence> doBackground(Object param) {
                return fenceDao.query(code);
            }

            @Override
            protected void doPost(List<Fence> fences) {
                // the rows under the two buttons
                binding.getRoot().removeViews(2, binding.getRoot().getChildCount() - 2);
                // A null list leaves no rows.
                for (int i = 0; fences != null && i < fences.size(); i++) {
                    final Fence fence = fences.get(i);
                    FenceListitemViewBinding row = FenceListitemViewBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
                    row.tvFenceName.setText(fence.name);
                    // The switch is on when the fence has a server id above 0, and suggested
                    // fences show off. The checked state is set before the listener is attached,
                    // so building a row does not call keep.
                    row.fenceSwitch.setChecked(fence.id > 0);
                    row.fenceSwitch.setOnCheckedChangeListener((button, on) -> keep(fence, on));
                    row.getRoot().setOnClickListener(v -> {
                        fenceDao.cuuentEditFence = fence;
                        startActivity(new Intent(FenceMainActivity.this, FenceEditActivity.class).putExtra("extra_uuid", code));
                    });
                }
            }
        };
    }

    /** Saves the fence on the server, or deletes it there; the rows are read again. */
    private void keep(final Fence fence, final boolean on) {
        new VTask<Object, Integer>() {
            @Override
            protected Integer doBackground(Object param) {
                // Switching on adds the fence under its current id with its stored name, mode and
                // data; switching off deletes it by id.
                return on ? fenceDao.add(fence.id, fence.code, fence.name, fence.triggerMode, fence.gpsData) : fenceDao.delete(fence.id);
            }

            @Override
            protected void doPost(Integer result) {
                // Any code but 0 shows the failure message. The rows are read again either way, so
                // each switch returns to the stored state.
                if (result != 0) {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
                showFences();
            }
        };
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
