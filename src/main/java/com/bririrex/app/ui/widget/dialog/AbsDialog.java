/*
 * Sets up every subclass's window in the constructor: no title feature and a transparent window
 * background.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The base of the app's dialogs: a dialog without a title bar or window frame, so that the
 * content view that a subclass sets draws the whole dialog.
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(Context context) {
        this(context, 0);
    }

    public AbsDialog(Context context, int theme) {
        super(context, theme);
        // requestWindowFeature must run before any content is set, so here it comes ahead of a
        // subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
