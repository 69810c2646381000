/*
 * Inflates a two-button layout at the given size, hides the title until setTileText sets one, and
 * keeps its views public. Cancel dismisses, then notifies the VCallBack (with null) and then the
 * Callback. Confirm only dismisses until setConfirmListener replaces it.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririrex.app.sdk.common.VCallBack;
import com.fennera.geely.R;

/**
 * A message with a confirm and a cancel button (and an optional title). Cancel dismisses the
 * dialog and tells the callbacks; confirm does what its listener says.
 */
public class InfoSimpleDlg extends VDialog {

    public interface Callback {
        void onCancel();
    }

    public final TextView title;
    public final TextView text;
    public final TextView confirm;
    public final TextView cancel;
    private final View horLine;
    private Callback callback;
    private VCallBack cancleCallBack;

    public InfoSimpleDlg(Context context, String content, int dlgWidth, int dlgHeight) {
        super(context, "info_simple_dlg");
        isBackCancel = true;
        View view = View.inflate(context, R.layout.info_dialog_two_btn, null);
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, dlgHeight));
        title = view.findViewById(R.id.title);
        text = view.findViewById(R.id.info_text);
        confirm = view.findViewById(R.id.confirm_btn);
        cancel = view.findViewById(R.id.cancel_btn);
        horLine = view.findViewById(R.id.hor_line);
        title.setVisibility(View.GONE);
        text.setText(content);
        // Default confirm action; setConfirmListener replaces it, so a new listener must dismiss
        // if it should close the dialog.
        confirm.setOnClickListener(v -> dismiss());
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancleCallBack != null) {
                cancleCallBack.callBack(null);
            }
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCancleCallBack(VCallBack callBack) {
        this.cancleCallBack = callBack;
    }

    public void setTileText(String titleText) {
        title.setText(titleText);
        title.setVisibility(View.VISIBLE);
    }

    public void setContentTextCenter(boolean center) {
        // Not centred means start-aligned and vertically centred.
        text.setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setConfirmBtnText(String btnText) {
        confirm.setText(btnText);
    }

    public void setCancelBtnText(String btnText) {
        cancel.setText(btnText);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    /** Replaces what the cancel (second) button does. */
    public void setSecondBtnListener(View.OnClickListener listener) {
        // The replacement drops the default handler, so neither the dismissal nor the two cancel
        // callbacks happen unless the new listener does them.
        cancel.setOnClickListener(listener);
    }

    public void setCancelVisible(boolean visible) {
        cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider shows only while both buttons do: hiding either one hides it, and showing
        // one brings it back only if the other is visible.
        horLine.setVisibility(visible && confirm.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void setConfirmVisible(boolean visible) {
        confirm.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Same rule from the confirm side; calling the two setters in either order ends with the
        // same divider state.
        horLine.setVisibility(visible && cancel.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
