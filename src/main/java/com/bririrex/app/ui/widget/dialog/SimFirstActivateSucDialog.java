/*
 * Builds a fixed-width notice from one layout; the caller sets the flow text and an optional
 * callback, and the single button closes the dialog and then runs that callback.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennera.geely.R;

/**
 * Tells that the SIM card was activated for the first time, and what flow came with it; its
 * button closes it and tells the callback.
 */
public class SimFirstActivateSucDialog extends VDialog {

    public interface UserKnowCallback {
        void userKnowDone();
    }

    private final TextView flowGiveTipTv;
    private UserKnowCallback userKnowCallback;

    public SimFirstActivateSucDialog(Context context) {
        super(context, "sim_first_activate_suc_dlg");
        View view = View.inflate(context, R.layout.sim_first_activate_success_dlg, null);
        // Eighty percent of the shorter screen side, so the width is the same in both
        // orientations: on 1080 by 1920 pixels it is 864.
        int width = (int) (Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels) * 0.8);
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        flowGiveTipTv = view.findViewById(R.id.first_activate_give_flow_tip);
        view.findViewById(R.id.user_know_btn).setOnClickListener(v -> {
            // Dismissed before the callback runs, so the callback sees the dialog already closed;
            // with no callback set, the button only closes it.
            dismiss();
            if (userKnowCallback != null) {
                userKnowCallback.userKnowDone();
            }
        });
    }

    public void setFlowGiveTipTvText(String text) {
        flowGiveTipTv.setText(text);
    }

    public void setUserKnowCallback(UserKnowCallback callback) {
        userKnowCallback = callback;
    }
}
