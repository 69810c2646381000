/*
 * Builds a plain form in code: number field, send-code button, code field and confirm button.
 * requestCode asks the user manager to send a code to the typed number. verify checks the typed
 * code and, for bind types 2 and 3, also saves the number as the user's temporaryContact. On
 * success the number and the incoming area code go back to the caller with RESULT_OK.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

/**
 * Verifies the user's phone number with a code the server sends to it: the number
 * ("extra_number", "extra_area_code") gets a code, and the code typed is checked
 * (AccountService). A verified number goes back to the caller; to bind it to the account
 * ("extra_bind_phone_type" 2: required after the login, 3: a task) it becomes the account's
 * contact number.
 */
public class VerfyPhoneActivity extends AbsActionbarActivity {
    public static final String EXTRA_NUMBER = "extra_number";
    public static final String EXTRA_AREA_CODE = "extra_area_code";
    public static final String EXTRA_BIND_PHONE_TYPE = "extra_bind_phone_type";
    /** True while the screen is open, so a repeated request does not open it twice */
    public static boolean isStarted = false;

    private EditText phoneEt;
    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the flagEnabled check, so the flag is raised even for a screen that shows
        // nothing; onDestroy clears it.
        isStarted = true;
        if (!flagEnabled) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        phoneEt = new EditText(this);
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEt.setHint(R.string.edit_user_input_phone_no);
        // Prefilled from the caller, but the user may change it; the value used is whatever is in
        // the field at the time.
        phoneEt.setText(getIntent().getStringExtra(EXTRA_NUMBER));
        codeEt = new EditText(this);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button sendBtn = new Button(this);
        // MessageFormat.format is called with an empty argument, so any placeholder in the resend
        // text comes out blank.
        sendBtn.setText(java.text.MessageFormat.format(getString(R.string.verify_code_resend), ""));
        Button confirmBtn = new Button(this);
        confirmBtn.setText(R.string.comm_btn_confirm);
        root.addView(phoneEt);
        root.addView(sendBtn);
        root.addView(codeEt);
        root.addView(confirmBtn);
        setContentView(root);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void requestCode() {
        // Only emptiness is checked here; the number's format is left to the server.
        final String phone = phoneEt.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            VToast.makeShort(R.string.login_phone_number_error);
            return;
        }
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                return AppLib.getInstance().userMgr.requestVertifyCode(phone);
            }

            @Override
            protected void doPost(Object result) {
                // A null or non-zero result shows the code-limit message whatever the cause;
                // success shows nothing.
                if (!Integer.valueOf(0).equals(result)) {
                    VToast.makeShort(R.string.title_vcode_limit);
                }
            }
        };
    }

    private void verify() {
        // Read again at confirm time rather than taken from requestCode.
        final String phone = phoneEt.getText().toString().trim();
        final String code = codeEt.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            VToast.makeShort(R.string.account_vcode_noblank);
            return;
        }
        // Defaults to 0 when the extra is missing, which skips the account update.
        final int bindType = getIntent().getIntExtra(EXTRA_BIND_PHONE_TYPE, 0);
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                int ret = AppLib.getInstance().userMgr.verificationCode(phone, code);
                // The contact update runs only after the code check returns 0. Its own result then
                // replaces ret, so a failed update is reported the same way as a wrong code.
                if (ret == 0 && (bindType == 2 || bindType == 3)) {
                    User user = AppLib.getInstance().userMgr.getUser();
                    user.temporaryContact = phone;
                    ret = AppLib.getInstance().userMgr.updateUser(user);
                }
                return ret;
            }

            @Override
            protected void doPost(Object result) {
                if (isDestroy()) return;
                if (Integer.valueOf(0).equals(result)) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_NUMBER, phone);
                    // The area code is passed through unchanged from the starting intent; this
                    // screen never shows or edits it.
                    data.putExtra(EXTRA_AREA_CODE, getIntent().getStringExtra(EXTRA_AREA_CODE));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    VToast.makeShort(R.string.login_verify_code_error);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass teardown so that a later request can open the screen
        // again.
        isStarted = false;
        super.onDestroy();
    }
}
