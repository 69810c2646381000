/*
 * Lays out the portrait button bar under the player and handles its taps in one click listener.
 * Snapshot and camera-switch taps go on to the VMediaController given through setMediaCtrl.
 * Microphone taps are handled here: the button flips at once, the request goes to the device, and
 * the button flips back when the device refuses. moveUpButtonView shifts the whole bar by changing
 * its top margin against the offset it applied last time. destroy drops the controller, so later
 * taps that need it do nothing.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fennera.geely.R;
import com.fennera.geely.databinding.FrameVerticalShowViewLayBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

/**
 * The buttons under the camera's picture in portrait: the camera's microphone, a snapshot, the
 * switch to the other camera, and the first-time guide over the picture.
 */
public class FrameVerticalShowView extends RelativeLayout implements View.OnClickListener {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * RelativeLayout itself.
     */
    private final FrameVerticalShowViewLayBinding binding;
    private VMediaController mediaCtrl;
    /**
     * Mirrors the microphone button's selected state; only updateMicroStatus writes either, so the
     * two stay in step.
     */
    private boolean microOn;
    /**
     * The offset already taken off topMargin, so the next call applies only the difference.
     */
    private int moveUp;

    public FrameVerticalShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FrameVerticalShowViewLayBinding.inflate(LayoutInflater.from(context), this, true);
        binding.btnSettingMicro.setOnClickListener(this);
        binding.ivSnapshotBtn.setOnClickListener(this);
        binding.menuSnapshot.setOnClickListener(this);
        binding.mediaSwitchBtn.setOnClickListener(this);
        binding.ivGuideLiveDefaultImage.setOnClickListener(this);
    }

    public void setMediaCtrl(VMediaController mediaCtrl) {
        this.mediaCtrl = mediaCtrl;
    }

    public void updateMicroStatus(boolean on) {
        microOn = on;
        binding.btnSettingMicro.setSelected(on);
    }

    public void updateMicroBtnShow(int visibility) {
        binding.btnSettingMicro.setVisibility(visibility);
    }

    public void updateSnapshotBtnShow(int visibility) {
        binding.ivSnapshotBtn.setVisibility(visibility);
        binding.menuSnapshot.setVisibility(visibility);
    }

    /** The first-time guide over the live picture */
    public void updateGuideLiveVisible(boolean visible) {
        binding.ivGuideLiveDefaultImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void dismissLiveAttentionPopup() {
        binding.btnLiveAttention.setVisibility(GONE);
    }

    public void onGpsStatusChange(GpsStateInfo gpsStateInfo, boolean isLandscape) {
        // Only the orientation decides here: the bar is hidden in landscape and shown in portrait;
        // gpsStateInfo is not read.
        setVisibility(isLandscape ? GONE : VISIBLE);
    }

    /** The buttons move up by moveUp px, under the picture */
    public void moveUpButtonView(int moveUp) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin -= moveUp - this.moveUp;
            setLayoutParams(lp);
        }
        // Recorded even when the layout params have no margins and nothing moved.
        this.moveUp = moveUp;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_setting_micro) {
            switchMicro();
        } else if (id == R.id.iv_snapshot_btn || id == R.id.menu_snapshot) {
            // Both snapshot views act alike; taps before setMediaCtrl or after destroy are
            // ignored.
            if (mediaCtrl != null) mediaCtrl.snapshot();
        } else if (id == R.id.media_switch_btn) {
            if (mediaCtrl != null) mediaCtrl.onOprDevSwitch();
        } else if (id == R.id.iv_guide_live_default_image) {
            updateGuideLiveVisible(false);
        }
    }

    /** The camera's microphone on or off; the button goes back when the camera refuses */
    private void switchMicro() {
        // With no connected device the tap does nothing and the button keeps its state.
        final Device device = AppLib.getInstance().devMgr.getCurConnectDev();
        if (device == null) return;
        final boolean on = !microOn;
        // The button changes before the device answers, so the user sees the new state at once.
        updateMicroStatus(on);
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                // Sent to the camera being operated, taken from the connected device, with the
                // target state captured before the task ran.
                return DevapiSender.setVoiceMicrophone(device.getCurOprDev(), on);
            }

            @Override
            protected void doPost(Object result) {
                RspMsg rsp = (RspMsg) result;
                // A missing answer and a non-zero faultNo both count as failure: a toast shows and
                // the button goes back to the state before the tap.
                if (rsp == null || rsp.faultNo != 0) {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                    updateMicroStatus(!on);
                }
            }
        };
    }

    public void destroy() {
        // After this, snapshot and switch taps forward nothing; microphone taps still work through
        // AppLib.
        mediaCtrl = null;
    }
}
