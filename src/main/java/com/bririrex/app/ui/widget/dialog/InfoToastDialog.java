/*
 * Builds a small notice from one inflated layout whose size follows its content; the two setters
 * fill its picture and text after construction and can change them while it shows.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;

/**
 * A toast-like notice of a picture and a line of text; VDialog's show(seconds) closes it by itself.
 */
public class InfoToastDialog extends VDialog {
    private final ImageView img;
    private final TextView text;

    public InfoToastDialog(Context context) {
        super(context, "info_toast_dlg");
        isBackCancel = true;
        // Inflated with no parent, so the WRAP_CONTENT params in the next call, not the layout's
        // root, set the dialog's size.
        View view = View.inflate(context, R.layout.dialog_info_toast_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        img = view.findViewById(R.id.info_toast_img);
        text = view.findViewById(R.id.info_toast_text);
    }

    public void setDlgImg(int resId) {
        img.setImageResource(resId);
    }

    public void setDlgText(String dlgText) {
        text.setText(dlgText);
    }
}
