/*
 * Inflates its own layout as the dialog content, keeps the two text views for the setters, and
 * wires the close icon to dismiss.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennera.geely.R;

/**
 * The daily sign-in notice: the days signed in a row and the gold it added; its close icon
 * closes it.
 */
public class DailyLoginDlg extends VDialog {
    private final TextView dayNum;
    private final TextView addGold;

    public DailyLoginDlg(Context context) {
        super(context, "daily_login_dlg");
        isBackCancel = true;
        View view = View.inflate(context, R.layout.dialog_daily_login_layout, null);
        // Wrap content on both sides, so the layout's own size decides the dialog's size.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dayNum = view.findViewById(R.id.daily_day_num);
        addGold = view.findViewById(R.id.dialy_add_gold);
        view.findViewById(R.id.cancel_dlg).setOnClickListener(v -> dismiss());
    }

    public void setDayNum(String text) {
        dayNum.setText(text);
    }

    public void setAddGold(String text) {
        addGold.setText(text);
    }
}
