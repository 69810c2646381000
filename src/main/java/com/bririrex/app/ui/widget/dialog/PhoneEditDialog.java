/*
 * Shows a titled single-line text editor dialog whose confirm button is usable only while the
 * agreement row is ticked. Input is capped at WORD_DESC characters, and getText returns the
 * trimmed text. Showing the dialog first closes whatever VDialog holds under "waiting_cancel_dlg",
 * the same tag this dialog passes to its superclass. It then focuses the field, puts the caret at
 * the end and raises the keyboard after 200 ms. Calls to show and dismiss from other threads are
 * turned into messages for uiHandler, which repeats the same steps on its own thread.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 标题和内容弹出框
 */
public class PhoneEditDialog extends VDialog {
    /**
     * What codes for uiHandler messages; each constant picks one case in handleMessage.
     */
    private static final int UPATE_TEXT = 0;
    private static final int UPATE_BUTTON = 1;
    private static final int DISMISS_DLG = 2;
    private static final int SHOW_DLG = 3;
    private static final int SHOW_TIME_DLG = 4;
    /**
     * Maximum number of characters the length filter lets into the edit field.
     */
    public static final int                   WORD_DESC = 15;

    private Context      mContext;
    private DisplayMetrics dm;
    private ImageView    btnDutyConfirm;
    private LinearLayout layoutAgreeNote;
    private TextView    cancel;
    private TextView    confirm;
    private EditText   text;
    private TextView    titleTv;
    /**
     * 是否点击了复选框
     */
    private boolean     isCheck = false;
    /**
     * Set to true when the cancel button is tapped, before onCancel runs.
     */
    private boolean     isCancel;
    private int dlgWidth;
    private int dlgHeight;
    private TextView                            hint;
    private String                              wordHintFormat;
    private TextView                            textNum;

    public PhoneEditDialog(Context context, String title, String text, int dlgWidth, int dlgHeight) {
        super(context, "waiting_cancel_dlg");
        this.dlgWidth = dlgWidth;
        this.dlgHeight = dlgHeight;
        this.mContext = context;
        dm = context.getResources().getDisplayMetrics();
        View view = VViewInflate.inflate(R.layout.phone_edit_dialog, null);
        // The width comes from the caller and the height wraps the content, so dlgHeight does not
        // size the view.
        setContentView(view, new android.view.ViewGroup.LayoutParams(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel = findViewById(R.id.cancel_btn);
        confirm = findViewById(R.id.confirm_btn);
        layoutAgreeNote = findViewById(R.id.layout_agree_note);
        btnDutyConfirm = findViewById(R.id.iv_duty_confirm);
        this.text = findViewById(R.id.info_text);
        this.titleTv = findViewById(R.id.tv_title);
        this.text.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (title != null) {
            titleTv.setText(title);
        }
        if (text != null) {
            this.text.setText(text);
        }
        initListener();

    }

    /**
     * Toggles the soft keyboard rather than forcing it open, so it reverses whatever the
     * keyboard's current state is.
     */
    private void ShowInputMethod() {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so it only has an effect while the field is attached
        // to a window.
        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

    private void initListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = true;
                // onCancel runs before dismiss, so a subclass override still sees the dialog
                // showing.
                onCancel();
                dismiss();
            }
        });

        layoutAgreeNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches flip isCheck and apply it, so each tap toggles the tick and the
                // confirm button's state.
                if (isCheck) {
                    isCheck = !isCheck;
                    setCheck(isCheck);
                } else {
                    isCheck = !isCheck;
                    setCheck(isCheck);
                }
            }
        });
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(WORD_DESC)});
        // Applies the initial unticked state, so the confirm button starts disabled and grey.
        setCheck(isCheck);
    }

    private void setSelect() {
        text.setFocusable(true);
        // 使EditText触摸获取焦点
        text.setFocusableInTouchMode(true);
        // 请求焦点
        text.requestFocus();
        // The caret goes after the last character, for example index 5 for "12345", and stays at 0
        // for an empty field.
        int index = 0;
        if (text.getText() != null && text.getText().length() > 0) {
            index = text.getText().length();
        }
        try {
            text.setSelection(index);
        } catch (Exception e) {
            VLog.e("VDialog", e);
        }
    }

    /**
     * Hook with an empty body, called from the cancel button's listener right before the dialog
     * dismisses.
     */
    public void onCancel() {

    }

    /* 延迟弹出输入法 */
    private void showInputMethodDelay() {
        // TimerTask runs on the Timer's own background thread, not the UI thread, 200 ms after
        // show.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                ShowInputMethod();
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        // On the main thread it dismisses at once; from any other thread it posts DISMISS_DLG,
        // which hides the keyboard and calls the superclass dismiss.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideInputMethod();
            super.dismiss();
        } else {
            Message msg = uiHandler.obtainMessage(DISMISS_DLG);
            uiHandler.sendMessage(msg);
        }
    }

    public String getText() {
        return text.getText().toString().trim();
    }

    public String getTitle() {
        return titleTv.getText().toString().trim();
    }

    public void setCancelBtnText(String s) {
        cancel.setText(s);
    }

    public void setCancelButtonEnable(boolean enable) {
        // Always goes through the handler, even on the main thread. The flag changes the cancel
        // button's clickability, not its enabled state.
        Message msg = uiHandler.obtainMessage(UPATE_BUTTON, enable);
        uiHandler.sendMessage(msg);

    }

    public void setCheck(boolean check) {
        // Ticked means theme-coloured text and an enabled confirm button; unticked means grey text
        // and a disabled one. The confirm listener can fire only while ticked.
        if (check) {
            btnDutyConfirm.setImageResource(R.drawable.event_checked);
            confirm.setTextColor(mContext.getResources().getColor(R.color.comm_theme_color));
            confirm.setEnabled(true);
        } else {
            btnDutyConfirm.setImageResource(R.drawable.event_unchecked);
            confirm.setTextColor(mContext.getResources().getColor(R.color.gray_80));
            confirm.setEnabled(false);
        }
    }

    public void setConfirmBtnText(String s) {
        confirm.setText(s);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        // Empty or null input clears the hint instead of passing null through.
        if (StringUtils.isEmpty(hint)) {
            text.setHint("");
            return;
        }
        text.setHint(hint);
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            VDialog.dismissDialog("waiting_cancel_dlg");
            super.show();
            // Focus and caret are set only after super.show, once the dialog's window exists.
            setSelect();
            showInputMethodDelay();
        } else {
            Message msg = uiHandler.obtainMessage(SHOW_DLG);
            uiHandler.sendMessage(msg);
        }
    }

    public void updateContentText(String content) {
        Message msg = uiHandler.obtainMessage(UPATE_TEXT, content);
        uiHandler.sendMessage(msg);
    }

    @Override
    public void show(int millisecond) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            VDialog.dismissDialog("waiting_cancel_dlg");
            // On this direct path the field is not focused and no keyboard is raised, while the
            // SHOW_TIME_DLG path does both.
            super.show(millisecond);
        } else {
            Message msg = uiHandler.obtainMessage(SHOW_TIME_DLG);
            msg.arg1 = millisecond;
            uiHandler.sendMessage(msg);
        }
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * dialog, so messages run on that thread.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case UPATE_TEXT:
                        // Replacing the text moves the caret back to the end, through setSelect.
                        text.setText((String) msg.obj);
                        setSelect();
                        break;
                    case UPATE_BUTTON:
                        cancel.setClickable((Boolean) msg.obj);
                        break;
                    case DISMISS_DLG:
                        hideInputMethod();
                        // Calls the superclass directly, because this class's own dismiss would
                        // post another DISMISS_DLG when it is not on the main thread.
                        PhoneEditDialog.super.dismiss();
                        break;
                    case SHOW_DLG:
                        VDialog.dismissDialog("waiting_cancel_dlg");
                        PhoneEditDialog.super.show();
                        setSelect();
                        showInputMethodDelay();
                        break;
                    case SHOW_TIME_DLG:
                        VDialog.dismissDialog("waiting_cancel_dlg");
                        // The delay travels in arg1, as filled in by show(int).
                        PhoneEditDialog.super.show(msg.arg1);
                        setSelect();
                        showInputMethodDelay();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
}
