/*
 * Shows a text-entry dialog that holds up to 80 characters, with a remaining-character counter and
 * cancel and confirm buttons. The three constructors build the same view and differ only in
 * whether the confirm button starts disabled and whether the soft keyboard opens after showing. A
 * text watcher keeps the counter and the confirm button's color and enabled state in step with the
 * text. show, show(int) and dismiss act directly on the main thread and otherwise post to
 * uiHandler; setCancelButtonEnable and updateContentText always post, so their widget changes run
 * on the thread whose looper that handler is bound to.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class InfoEditDlg extends VDialog {
    @SuppressWarnings("unused")
    private int dlgWidth;
    @SuppressWarnings("unused")
    private int dlgHeight;
    private DisplayMetrics dm;
    private TextView cancel;
    private TextView confirm;
    private EmojiconEditText text;
    private TextView title;
    private TextView hint;
    private TextView textNum;
    private String wordHintFormat;
    private boolean isCancel;
    private boolean isAutoPopInputMethod = false;
    /**
     * Maximum character count, used both by the input length filter and by the counter text.
     */
    public final static int WORD_DESC = 80;

    private static final int UPATE_TEXT = 0;
    private static final int UPATE_BUTTON = 1;
    private static final int DISMISS_DLG = 2;
    private static final int SHOW_DLG = 3;
    private static final int SHOW_TIME_DLG = 4;

    public InfoEditDlg(Context context, String content, int dlgWidth, int dlgHeight) {
        super(context, "waiting_cancel_dlg");
        this.dlgWidth = dlgWidth;
        this.dlgHeight = dlgHeight;
        dm = context.getResources().getDisplayMetrics();
        View view = VViewInflate.inflate(R.layout.info_edit_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel = findViewById(R.id.cancel_btn);
        confirm = findViewById(R.id.confirm_btn);
        text = findViewById(R.id.info_text);
        text.setString(content);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        textNum = findViewById(R.id.info_word_num_text);
        wordHintFormat = getContext().getString(R.string.comm_word_num_hint);
        // The counter starts at full remaining capacity, 80/80; the first text change recomputes
        // it.
        textNum.setText(MessageFormat.format(wordHintFormat, WORD_DESC+"/"+WORD_DESC));

        initListener();
    }

    public InfoEditDlg(Context context, String content, int dlgWidth, int dlgHeight, boolean isConfirmEnable) {
        super(context, "waiting_cancel_dlg");
        this.dlgWidth = dlgWidth;
        this.dlgHeight = dlgHeight;
        dm = context.getResources().getDisplayMetrics();
        View view = VViewInflate.inflate(R.layout.info_edit_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel = findViewById(R.id.cancel_btn);
        confirm = findViewById(R.id.confirm_btn);
        text = findViewById(R.id.info_text);
        // Passing true disables confirm; the text watcher enables it again as soon as the text is
        // non-empty.
        confirm.setEnabled(!isConfirmEnable);

        text.setString(content);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        textNum = findViewById(R.id.info_word_num_text);
        wordHintFormat = getContext().getString(R.string.comm_word_num_hint);
        textNum.setText(MessageFormat.format(wordHintFormat, WORD_DESC+"/"+WORD_DESC));

        initListener();
    }

    public InfoEditDlg(Context context, String content, int dlgWidth, int dlgHeight, boolean isConfirmEnable,boolean isAutoPopInput) {
        super(context, "waiting_cancel_dlg");
        this.dlgWidth = dlgWidth;
        this.dlgHeight = dlgHeight;
        dm = context.getResources().getDisplayMetrics();
        View view = VViewInflate.inflate(R.layout.info_edit_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel = findViewById(R.id.cancel_btn);
        confirm = findViewById(R.id.confirm_btn);
        text = findViewById(R.id.info_text);
        confirm.setEnabled(!isConfirmEnable);

        // Only this constructor sets the flag, so with the other two the keyboard is never opened
        // by show.
        this.isAutoPopInputMethod = isAutoPopInput;
        text.setString(content);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        textNum = findViewById(R.id.info_word_num_text);
        wordHintFormat = getContext().getString(R.string.comm_word_num_hint);
        textNum.setText(MessageFormat.format(wordHintFormat, WORD_DESC+"/"+WORD_DESC));

        initListener();
    }



    private void ShowInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so the hide only takes effect while the field is
        // attached to a window.
        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

    private void initListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before onCancel and dismiss, so isCancel() already returns true inside the
                // onCancel hook.
                isCancel = true;
                onCancel();
                dismiss();
            }
        });
        // The length filter caps typed input at WORD_DESC characters, which keeps the counter's
        // remaining value from going below zero while typing.
        text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(WORD_DESC) });
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining is WORD_DESC minus the current length: with 5 characters the counter
                // reads 75/80, inserted into the string resource's format.
                textNum.setText(MessageFormat.format(wordHintFormat, (WORD_DESC - s.length()) + "/" + WORD_DESC));
                // An empty field greys out confirm and disables it, so confirm cannot be tapped
                // while the text is empty.
                if (s.length() > 0) {
                    confirm.setTextColor(context.getResources().getColor(R.color.comm_theme_color));
                    confirm.setEnabled(true);
                } else {
                    confirm.setTextColor(context.getResources().getColor(R.color.gray_80));
                    confirm.setEnabled(false);
                }
            }
        });
    }

    private void showInputMethodDelay(){
        // The keyboard request runs 200 ms after the show, on the Timer's own background thread
        // rather than the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                ShowInputMethod();
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        // Off the main thread, the same two steps are posted to uiHandler's DISMISS_DLG case.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The keyboard is hidden before dismissing, while the edit field is still attached to
            // the window.
            hideInputMethod();
            super.dismiss();
        } else {
            Message message = uiHandler.obtainMessage(DISMISS_DLG);
            uiHandler.sendMessage(message);
        }
    }

    public EmojiconEditText getEditTextView() {
        return this.text;
    }

    public String getText() {
        return this.text.getString();
    }

    public boolean isCancel() {
        return this.isCancel;
    }

    public void onCancel() {
    }

    public void setCancelBtnText(String btnText) {
        this.cancel.setText(btnText);
    }

    public void setCancelButtonEnable(boolean isEnabled) {
        // Always posted, even from the main thread, so the change applies on a later pass of the
        // handler's loop. It changes whether cancel is clickable, not whether it is enabled.
        Message message = uiHandler.obtainMessage(UPATE_BUTTON, isEnabled);
        uiHandler.sendMessage(message);
    }

    public void setConfirmBtnText(String btnText) {
        this.confirm.setText(btnText);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirm.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        if (StringUtils.isEmpty(hint)) {
            this.text.setHint("");
        } else {
            this.text.setHint(hint);
        }
    }

    @Override
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Calls the static VDialog.dismissDialog with the same tag string this dialog gives
            // its superclass, before this dialog is shown.
            VDialog.dismissDialog("waiting_cancel_dlg");
            super.show();
            if(isAutoPopInputMethod){
                showInputMethodDelay();
            }
        } else {
            Message message = uiHandler.obtainMessage(SHOW_DLG);
            uiHandler.sendMessage(message);
        }

        // 设置内容后，光标需要定位到最后
        int selection = 0;
        // For content "abc" the selection becomes 3; null or empty content leaves it at 0. This
        // runs on the calling thread even when the show itself was posted.
        if (text.getString() != null && text.getString().length() > 0) {
            selection = text.getString().length();
        }
        // Any exception from setSelection is logged under the VDialog tag and does not reach the
        // caller.
        try {
            text.setSelection(selection);
        } catch (Exception e) {
            VLog.e("VDialog", e);
        }
    }

    public void updateContentText(String newContent) {
        // The new text always goes through uiHandler, never directly, even from the main thread.
        Message message = uiHandler.obtainMessage(UPATE_TEXT, newContent);
        uiHandler.sendMessage(message);

    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the dialog, and every posted message runs there.
     */
    private Handler uiHandler = new Handler(){

        public void handleMessage(android.os.Message msg) {
            // An exception from any case is caught and dropped without logging.
            try {
                switch (msg.what) {
                    case UPATE_BUTTON:
                        cancel.setClickable((Boolean)msg.obj);
                        break;

                    case DISMISS_DLG:
                        hideInputMethod();
                        // InfoEditDlg.super calls VDialog's version directly, bypassing the
                        // override here, which would check the thread again and could post once
                        // more.
                        InfoEditDlg.super.dismiss();
                        break;

                    case SHOW_DLG:
                        VDialog.dismissDialog("waiting_cancel_dlg");
                        InfoEditDlg.super.show();
                        if(isAutoPopInputMethod){
                            showInputMethodDelay();
                        }
                        break;

                    case SHOW_TIME_DLG:
                        VDialog.dismissDialog("waiting_cancel_dlg");
                        // The delay travels from show(int) to here in arg1.
                        InfoEditDlg.super.show(msg.arg1);
                        break;

                    case UPATE_TEXT:
                        text.setString((String)msg.obj);
                        break;
                }

            } catch (Exception e) {
            }
        };
    };


    @Override
    public void show(int after) {
        // Same main-thread check as show(), but without the keyboard popup or the cursor
        // placement.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            VDialog.dismissDialog("waiting_cancel_dlg");
            super.show(after);
        } else {
            Message message = uiHandler.obtainMessage(SHOW_TIME_DLG);
            message.arg1 = after;
            uiHandler.sendMessage(message);
        }
    }
}
