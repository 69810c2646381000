/*
 * Runs a one-second main-thread tick that decrements a counter and reports it to the subclass;
 * show(int) starts it and dismiss stops it.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fennera.geely.R;

/**
 * A message that counts seconds down: show(seconds) calls onCountdown once a second with the
 * seconds left, down to 0; the subclass updates the text and dismisses the dialog.
 */
public abstract class CountdownDlg extends VDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    /**
     * The tick reposts itself only while seconds remain and the dialog is showing, so show(3)
     * reports 2, 1 and 0 and then stops.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            onCountdown(secondsLeft);
            if (secondsLeft > 0 && isShowing()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownDlg(Context context, String text) {
        super(context, "countdown_dlg");
        setContentView(ENUM_DIALOG_VIEW.NO_BUTTON_VIEW,
                (int) context.getResources().getDimension(R.dimen.dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        setShowCloseBtn(false);
        setText(text);
    }

    /** Called each second with the seconds left; 0 ends the countdown. */
    public abstract void onCountdown(int seconds);

    public void updateText(String text) {
        setText(text);
    }

    /** Shows the dialog and counts down from the given seconds. */
    @Override
    public void show(int seconds) {
        secondsLeft = seconds;
        show();
        // Any earlier countdown is cancelled first, so calling show again restarts the count
        // rather than doubling the ticks.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void dismiss() {
        // Removing the tick before dismissing keeps onCountdown from firing after the dialog is
        // gone.
        handler.removeCallbacks(tick);
        super.dismiss();
    }
}
