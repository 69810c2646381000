/*
 * Shows a message dialog sized to the caller's width and height, with an open button and a close
 * icon. The open button marks the dialog cancelled, calls the VCallBack with null and then
 * Callback.onCancel, each only if set, and dismisses. The close icon only dismisses, so isCancel
 * stays false.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.common.VCallBack;

public class InfoHintConfirmDlg extends VDialog {
    private final TextView text;
    private final Button btnOpenWechat;
    private final ImageView btnDialogClose;
    private InfoSimpleDlg.Callback callback;
    @SuppressWarnings("unused")
    private int dlgWidth;
    @SuppressWarnings("unused")
    private int dlgHeight;
    private DisplayMetrics dm;
    private boolean isCancel;

    private VCallBack cancleCallBack;

    public InfoHintConfirmDlg(Context context, String content, int dlgWidth, int dlgHeight) {
        super(context, "general_single_button_dlg");
        this.dlgWidth = dlgWidth;
        this.dlgHeight = dlgHeight;
        dm = context.getResources().getDisplayMetrics();
        View view = View.inflate(context, R.layout.info_dialog_jump_wechat, null);
        // Both width and height come from the caller, unlike the wrap-content height used by the
        // other dialogs.
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, dlgHeight));
        text = findViewById(R.id.info_text);
        btnOpenWechat = findViewById(R.id.btn_open_wechat);
        text.setText(content);

        btnDialogClose = findViewById(R.id.dialog_close);

        initListen();
    }

    private void initListen() {
        btnOpenWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = true;
                // The order is fixed: the VCallBack runs first, then Callback.onCancel, then
                // dismiss.
                if(cancleCallBack != null){
                    cancleCallBack.callBack(null);
                }
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });

        btnDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCancleCallBack(VCallBack mCalBack){
        this.cancleCallBack = mCalBack;
    }

    public void setOpenConfirmListener(View.OnClickListener listener){
        // Replaces the default listener, so the isCancel flag, both callbacks and the automatic
        // dismiss are skipped unless the new listener does them itself.
        this.btnOpenWechat.setOnClickListener(listener);
    }
}
