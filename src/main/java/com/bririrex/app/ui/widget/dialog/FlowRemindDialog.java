/*
 * Shows a data-usage reminder dialog with a message, cancel and confirm buttons and, only when
 * isFirst is true, a check row for turning the reminder off. Toggling that row updates the check
 * image and at once writes the negated checked state to the app's flow control manager. The
 * isFirst flag chooses whether the first-reminder setting or the level-reminder setting is
 * written. The cancel button runs the onCancel hook and then dismisses; the confirm button does
 * nothing until setConfirmListener supplies a listener.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.VViewInflate;

public class FlowRemindDialog extends VDialog {
    private DisplayMetrics dm;
    private TextView text;
    private TextView cancel;
    private TextView confirm;
    private View noRemindLy;
    private Context mContext;
    private boolean isCheck = false;
    private ImageView btnDutyConfirm;
    private TextView tvRemindTxt;
    /**
     * Set per instance by the constructor. It decides which remind setting setCheck writes and
     * whether the check row is shown.
     */
    private boolean isFirst = true;


    private static final int UPATE_TEXT = 0;
    private static final int UPATE_BUTTON = 1;
    private static final int DISMISS_DLG = 2;
    private static final int SHOW_DLG = 3;
    private static final int SHOW_TIME_DLG = 4;

    public FlowRemindDialog(Context context, String content, int dlgWidth, int dlgHeight,boolean isFirst) {
        super(context, "waiting_cancel_dlg");
        this.mContext = context;
        dm = context.getResources().getDisplayMetrics();
        this.isFirst = isFirst;
        View view = VViewInflate.inflate(R.layout.flow_remind_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These lookups go through the dialog after setContentView, so they find views in the
        // inflated layout.
        cancel = findViewById(R.id.cancel_btn);
        confirm = findViewById(R.id.confirm_btn);
        noRemindLy = findViewById(R.id.no_remind_ly);
        btnDutyConfirm = findViewById(R.id.iv_duty_confirm);
        tvRemindTxt = findViewById(R.id.tv_remind_txt);

        //如果是二级或者三级流量提醒，隐藏选择框
        if(!isFirst) {
            noRemindLy.setVisibility(View.GONE);
        }

        text = findViewById(R.id.info_text);
        if (content != null) {
            text.setText(content);
        }

        initListener();
    }

    private void initListener() {

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FlowRemindDialog.this.onCancel();
                FlowRemindDialog.this.dismiss();
            }
        });
        noRemindLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCheck){
                    // Both branches do the same thing: flip isCheck and pass the new value to
                    // setCheck, which stores it.
                    isCheck = !isCheck;
                    setCheck(isCheck);
                }else{
                    isCheck = !isCheck;
                    setCheck(isCheck);
                }
            }
        });

        // Runs at construction with isCheck false, so creating the dialog already writes true,
        // meaning reminders on, to the chosen remind setting.
        setCheck(isCheck);
    }

    /**
     * Unlike setCheck, this only updates the image and the field; nothing is written to the flow
     * control manager.
     */
    public void check(boolean isCheck) {
        if (isCheck) {
            btnDutyConfirm.setImageResource(R.drawable.ic_file_selected);
        } else {
            btnDutyConfirm.setImageResource(R.drawable.ic_file_unselected);
        }
        this.isCheck = isCheck;
    }


    public TextView getCancelBtn() {
        return this.cancel;
    }

    public TextView getConfirmBtn() {
        return this.confirm;
    }

    public TextView getContent() {
        return this.text;
    }

    public String getText() {
        return this.text.getText().toString().trim();
    }

    public boolean isCheck(){
        return isCheck;
    }

    /**
     * Empty hook that the default cancel click runs before dismiss; subclasses can override it.
     */
    public void onCancel() {
    }

    public void setCancelBtnText(String btnText) {
        this.cancel.setText(btnText);
    }

    public void setCheck(boolean isCheck){
        if(isCheck){
            btnDutyConfirm.setImageResource(R.drawable.ic_file_selected);
        }else{
            btnDutyConfirm.setImageResource(R.drawable.ic_file_unselected);
        }

        if(isFirst){
            // The stored value is the negation of the check: checked means no further reminders,
            // so a true stored value keeps reminders on.
            AppLib.getInstance().flowControlMgr.setFirstRemind(!isCheck);
        }else{
            AppLib.getInstance().flowControlMgr.setLevelRemind(!isCheck);
        }
    }

    public void setConfirmBtnText(String btnText) {
        this.confirm.setText(btnText);
    }

    public void setConfirmListener(View.OnClickListener listener){
        this.confirm.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        if (StringUtils.isEmpty(hint)) {
            this.text.setHint("");
        } else {
            this.text.setHint(hint);
        }
    }

    /**
     * Replaces the default cancel listener, so onCancel and the automatic dismiss no longer run on
     * that click.
     */
    public void setOnCancelListener(View.OnClickListener listener){
        this.cancel.setOnClickListener(listener);
    }

    public void setRemindListener(View.OnClickListener listener){
        // Replaces the built-in toggle; after this, tapping the row no longer changes isCheck or
        // the stored remind setting.
        this.noRemindLy.setOnClickListener(listener);
    }

    public void setRemindText(String text){
        this.tvRemindTxt.setText(text);
    }
}
