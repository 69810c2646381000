/*
 * Builds a dialog of a text field and a list of reasons from one layout, at the size the caller
 * gives; the caller reads the text with getText when its confirm listener runs.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.fennera.geely.R;

import java.util.List;

/**
 * A reason to write, with a list of ready reasons: tapping one puts it in the text. Cancel
 * closes the dialog; what confirm does, its listener says.
 */
public class ReasonEditDlg extends VDialog {
    private final EmojiconEditText text;
    private final TextView confirm;

    public ReasonEditDlg(Context context, String content, int dlgWidth, int dlgHeight, List<String> reasons) {
        super(context, "reason_edit_dlg");
        View view = View.inflate(context, R.layout.reason_edit_dialog, null);
        // dlgWidth and dlgHeight go straight into the layout params, so they take pixels or the
        // MATCH_PARENT and WRAP_CONTENT constants.
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, dlgHeight));
        text = view.findViewById(R.id.info_text);
        confirm = view.findViewById(R.id.confirm_btn);
        text.setString(content);
        ListView list = view.findViewById(R.id.reason_list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, reasons));
        // A tap replaces the whole text with the tapped reason rather than adding to what was
        // typed.
        list.setOnItemClickListener((parent, item, position, id) -> text.setString(reasons.get(position)));
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
    }

    public String getText() {
        return text.getString();
    }

    /**
     * The confirm button does nothing else, so the listener must call dismiss itself if the dialog
     * should close.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }
}
