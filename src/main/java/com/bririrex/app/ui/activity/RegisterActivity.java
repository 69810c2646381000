package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityRegisterBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.usermgr.SErrCode;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.fragment.ResetPasswordFragment;
import com.bririrex.app.ui.util.ErrCodeStr;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.span.SpanKtUtils;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.MessageFormat;

/**
 * Signing up with a phone number: the code that the server sends to the phone
 * (AccountService.getRegisterVercode), then the account (registerUser), which is logged in at once
 * with its number and password, as ResetPasswordFragment does after a reset; the caller gets
 * RESULT_OK. With the privacy policy agreed.
 */
public class RegisterActivity extends AbsActionbarActivity implements View.OnClickListener {
    /** getRegisterVercode's type of a registration (a reset is 2) */
    private static final int VERIFY_CODE_TYPE_REGISTER = 1;
    /** seconds until a code may be asked for again, as ResetPasswordFragment waits */
    private static final int VERIFY_CODE_COUNT = 120;

    private ActivityRegisterBinding binding;
    private boolean isPasswordVisible;
    private WaitingDialog waitingDialog;
    private CountDownTimer verifyCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SpanKtUtils.spanServiceAndPrivacy(this, binding.tvRegisterTerms);
        binding.etPhoneCode.setOnClickListener(this);
        binding.btnClearPhoneNumber.setOnClickListener(this);
        binding.btnGetVerifyCode.setOnClickListener(this);
        binding.btnClearPassword.setOnClickListener(this);
        binding.btnPasswordVisible.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_phone_code) {
            Intent intent = new Intent(this, ChoosePhoneCodeActivity.class);
            intent.putExtra(ResetPasswordFragment.KEY_PHONE_CODE, binding.etPhoneCode.getCodeStr(false));
            startActivityForResult(intent, 0);
        } else if (id == R.id.btn_clear_phone_number) {
            binding.etLoginPhoneNumber.setText("");
        } else if (id == R.id.btn_get_verify_code) {
            getVerifyCode();
        } else if (id == R.id.btn_clear_password) {
            binding.etLoginPassword.setText("");
        } else if (id == R.id.btn_password_visible) {
            isPasswordVisible = !isPasswordVisible;
            binding.etLoginPassword.setTransformationMethod(isPasswordVisible
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            binding.btnPasswordVisible.setImageResource(isPasswordVisible
                    ? R.drawable.ic_password_visible : R.drawable.ic_password_invisible);
            binding.etLoginPassword.setSelection(binding.etLoginPassword.getText().length());
        } else if (id == R.id.btn_confirm) {
            register();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the code that ChoosePhoneCodeActivity gives back
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra(ResetPasswordFragment.KEY_PHONE_CODE);
            binding.etPhoneCode.setText(StringUtils.isEmpty(code) ? "" : "+" + code);
        }
    }

    private boolean checkPrivacy() {
        if (!binding.cbPrivacyPolicyRegister.isChecked()) {
            VToast.makeShort(R.string.please_read_and_agree_privacy_policy);
            return false;
        }
        return true;
    }

    private String phone() {
        return binding.etLoginPhoneNumber.getText().toString().trim();
    }

    /** The number as ResetPasswordFragment.phoneNumberValid takes it: 11 characters or more, and 11 of them start with 1. */
    private boolean phoneValid() {
        return phone().length() > 11 || phone().length() == 11 && StringUtils.checkIsPhoneNumber(phone());
    }

    private void getVerifyCode() {
        binding.tvInputError.setVisibility(View.GONE);
        if (!phoneValid()) {
            showInputError(getString(R.string.login_phone_number_error));
            return;
        }
        if (!checkPrivacy()) {
            return;
        }
        binding.btnGetVerifyCode.setEnabled(false);
        SystemUtils.asyncTaskExec(new VerifyCodeTask(this, phone()));
    }

    private void onVerifyCodeResult(int ret) {
        if (ret != 0) {
            binding.btnGetVerifyCode.setEnabled(true);
            showError(ret);
            return;
        }
        verifyCodeTimer = new CountDownTimer(VERIFY_CODE_COUNT * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.btnGetVerifyCode.setText(MessageFormat.format(getString(R.string.verify_code_resend),
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.btnGetVerifyCode.setText(R.string.resend);
                binding.btnGetVerifyCode.setEnabled(true);
            }
        }.start();
    }

    private void register() {
        String password = binding.etLoginPassword.getText().toString().trim();
        String code = binding.etVerifyCode.getText().toString().trim();
        binding.tvInputError.setVisibility(View.GONE);
        if (!phoneValid()) {
            showInputError(getString(R.string.login_phone_number_error));
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showInputError(getString(R.string.login_verify_code_error));
            return;
        }
        // the password's length as the reset and the change of the password take it
        if (password.length() < 6 || password.length() > 16) {
            showInputError(getString(R.string.login_password_error));
            return;
        }
        if (!checkPrivacy()) {
            return;
        }
        User user = new User();
        user.loginName = phone();
        user.plainPassword = password;
        // no field for it: the nickname is the number, which User shows masked
        user.nickName = phone();
        user.vcode = code;
        waitingDialog = WaitingDialog.createGeneralDialog(this, getString(R.string.comm_con_waiting));
        waitingDialog.show(20000);
        SystemUtils.asyncTaskExec(new RegisterTask(this, user));
    }

    private void onRegisterResult(int ret) {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
        if (ret == 0) {
            AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.USER_REGISTER_SUCCESS, AppLib.getInstance().userMgr.getUser());
            setResult(RESULT_OK);
            finish();
        } else {
            showError(ret);
        }
    }

    private void showError(int ret) {
        if (ret == SErrCode.ACCOUNT_ERR_REGISTER_EXIST) {
            showInputError(MessageFormat.format(getString(R.string.comm_param_exist), getString(R.string.la_phone)));
        } else if (ret == SErrCode.ACCOUNT_ERR_VCODE_ERR || ret == SErrCode.ACCOUNT_ERR_VCODE_EXPIRE
                || ret == SErrCode.ACCOUNT_ERR_VCODE_ILLEGAL) {
            showInputError(getString(R.string.login_verify_code_error));
        } else if (ret == 327681 || ret == 327682 || ret == 327683) {
            showInputError(getString(R.string.title_vcode_limit));
        } else {
            showInputError(ErrCodeStr.getErrString(ret));
        }
    }

    private void showInputError(String text) {
        binding.tvInputError.setText(text);
        binding.tvInputError.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        super.onDestroy();
    }

    private static final class VerifyCodeTask extends WAysnTask<RegisterActivity> {
        private final String phone;

        VerifyCodeTask(RegisterActivity activity, String phone) {
            super(activity);
            this.phone = phone;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return AppLib.getInstance().userMgr.getRegisterVercode(phone, VERIFY_CODE_TYPE_REGISTER);
        }

        @Override
        protected void onResult(Object result) {
            RegisterActivity activity = getT();
            if (activity != null && !activity.isFinishing()) {
                activity.onVerifyCodeResult((Integer) result);
            }
        }
    }

    private static final class RegisterTask extends WAysnTask<RegisterActivity> {
        private final User user;

        RegisterTask(RegisterActivity activity, User user) {
            super(activity);
            this.user = user;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            int ret = AppLib.getInstance().userMgr.registerUser(user);
            if (ret == 0) {
                ret = AppLib.getInstance().userMgr.requestUpdateSessionAndLogin(user);
            }
            return ret;
        }

        @Override
        protected void onResult(Object result) {
            RegisterActivity activity = getT();
            if (activity != null && !activity.isFinishing()) {
                activity.onRegisterResult((Integer) result);
            }
        }
    }
}
