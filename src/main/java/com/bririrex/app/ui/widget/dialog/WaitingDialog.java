/*
 * Waiting dialog with a message and a progress indicator, plus static helpers that share one
 * instance under the id general_waiting_dlg in VDialog's registry. createGeneralDialog reuses the
 * registered instance when one is shown, otherwise builds a new one, and then sets its text. An
 * instance becomes findable only after show() registers it. A class-wide lock serializes creating,
 * updating and dismissing that shared instance.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * Description: 带等待进度条的通用对话框
 */
public class WaitingDialog extends VDialog {
    private static final Object lock = new Object();
    private View rootView;
    private int width, height;
    private TextView text;
    private View bar;

    public WaitingDialog(Context context, String dialogId, String text) {
        this(context, dialogId, text, false);
    }

    public WaitingDialog(Context context, String dialogId, String text, boolean grayBg) {
        super(context, dialogId);
        initSize(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_dialog_waiting_dlg, null);
        if(grayBg) {
            rootView.setBackgroundResource(R.drawable.wait_progress_gray_bg);
        }
        // findViewById below finds views only after the content view is set, so this order is
        // required.
        setContentView(rootView, new ViewGroup.LayoutParams(width, height));
        this.text = findViewById(R.id.waitting_text);
        bar = findViewById(R.id.wait_progress);
        updateText(text);
    }

    private void initSize(Context context) {
        context.getResources().getDisplayMetrics();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes itself to its content.
        width = -2;
        height = -2;
    }

    public void updateText(String value) {
        // Any value that StringUtils.isEmpty reports as empty is replaced by an empty string
        // before display.
        if (StringUtils.isEmpty(value)) {
            value = "";
        }
        text.setText(value);
    }

    /**
     * 创建或获取通用对话框
     * @param context  上下文
     * @param text 提示信息
     * @return 对话框
     */
    public static WaitingDialog createGeneralDialog(Context context, String text) {
        return createGeneralDialog(context, text, false);
    }

    /**
     * 创建或获取通用对话框
     * @param context  上下文
     * @param text 提示信息
     * @param grayBg 灰色背景
     * @return 对话框
     */
    public static WaitingDialog createGeneralDialog(Context context, String text, boolean grayBg) {
        WaitingDialog dlg;
        synchronized (lock) {
            VDialog vDialog = VDialog.getDialog("general_waiting_dlg");
            // With no registered instance a new one is built, but it is not registered until show
            // is called, so two calls before show build two separate dialogs.
            if (vDialog == null) {
                dlg = new WaitingDialog(context, "general_waiting_dlg", text, grayBg);
            } else {
                // A reused instance keeps its original background; grayBg applies only to newly
                // built dialogs.
                dlg = (WaitingDialog) vDialog;
            }
            // Also runs for a new instance, whose constructor has already set the same text.
            dlg.updateText(text);
        }
        return dlg;
    }

    /**
     * 隐藏通用对话框
     */
    public static void dismissGeneralDialog() {
        synchronized (lock) {
            // Does nothing when no shared dialog is registered.
            VDialog dlg = getDialog();
            if (dlg != null) {
                dlg.dismiss();
            }
        }
    }

    /**
     * 更新通用对话框提示
     * @param text 提示信息
     */
    public static void updateGeneralDialogText(String text) {
        synchronized (lock) {
            VDialog dlg = getDialog();
            if (dlg != null) {
                ((WaitingDialog) dlg).updateText(text);
            }
        }
    }

    private static VDialog getDialog() {
        VDialog dlg = VDialog.getDialog("general_waiting_dlg");
        if (dlg != null) {
            return dlg;
        } else {
            return null;
        }
    }

    public void setProgressBarVisible(boolean visible) {
        // GONE hides the indicator without reserving its space.
        if(visible) {
            bar.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.GONE);
        }
    }
}
