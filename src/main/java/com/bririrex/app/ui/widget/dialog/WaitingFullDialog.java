/*
 * A waiting dialog whose content is the common wait layout stretched to fill its parent both ways,
 * registered under a time-stamped dialog ID.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.fennera.geely.R;

/**
 * 支持全屏显示
 * 
 */
public class WaitingFullDialog extends VDialog {
    private static String dlgID = "WaitingFullDialog_" + System.currentTimeMillis();

    public WaitingFullDialog(Context context) {
        super(context, dlgID);

        setContentView(R.layout.common_wait_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Renews the shared static ID only after the super call, so the next instance gets a newer
        // stamp.
        dlgID = "WaitingFullDialog_" + System.currentTimeMillis();
    }
}
