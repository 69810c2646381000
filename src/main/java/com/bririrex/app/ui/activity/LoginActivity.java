/*
 * Checks the phone number, the password and the privacy box, then logs in on a background
 * WAysnTask while a waiting dialog shows; the result reaches onLoginResult only if the activity is
 * still alive. On success it clears the previous user's cache, runs the asking screen's callback,
 * broadcasts USER_LOGON_SUCCESS, sets RESULT_OK and finishes. The sign-up and reset screens end in
 * the same onLoginResult, using the user saved before they opened. onDestroy cancels any callback
 * still pending, which is why success clears callbackKey first.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityLoginBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.WechatUtil;
import com.bririrex.app.ui.util.span.SpanKtUtils;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

/**
 * The login screen: the phone number and password go to AccountService's login; with the privacy
 * policy agreed. A screen that asked for the login (ServerUiUtils, extra
 * "extras_login_call_back_key") gets its callback once the user is logged in; a caller that
 * started this screen for a result gets RESULT_OK. "Sign up" (RegisterActivity) and "Forgot
 * password?" (ResetPasswordActivity) log the user in themselves: their RESULT_OK ends this screen
 * as its own login does.
 */
public class LoginActivity extends AbsActionbarActivity implements View.OnClickListener {
    public static final String EXTRA_CALL_BACK_KEY = "extras_login_call_back_key";
    /** AccountService's answer when the account logged in too often */
    private static final int RET_LOGON_LIMIT = 65538;

    private ActivityLoginBinding binding;
    private String callbackKey;
    /**
     * Whether the password is shown in plain text; it flips on each tap of btn_password_visible.
     */
    private boolean isPasswordVisible;
    private WaitingDialog waitingDialog;
    /** the user before the sign-up or the reset */
    private User userBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        callbackKey = getIntent().getStringExtra(EXTRA_CALL_BACK_KEY);
        SpanKtUtils.spanServiceAndPrivacy(this, binding.tvLoginTerms);
        binding.btnLogin.setOnClickListener(this);
        binding.btnClearPhoneNumber.setOnClickListener(this);
        binding.btnClearPassword.setOnClickListener(this);
        binding.btnPasswordVisible.setOnClickListener(this);
        binding.btnLoginWechat.setOnClickListener(this);
        binding.btnLoginRegister.setOnClickListener(this);
        binding.btnForgetPassword.setOnClickListener(this);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.btn_clear_phone_number) {
            binding.etLoginPhoneNumber.setText("");
        } else if (id == R.id.btn_clear_password) {
            binding.etLoginPassword.setText("");
        } else if (id == R.id.btn_password_visible) {
            isPasswordVisible = !isPasswordVisible;
            binding.etLoginPassword.setTransformationMethod(isPasswordVisible
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the password after the transformation changes.
            binding.etLoginPassword.setSelection(binding.etLoginPassword.getText().length());
        } else if (id == R.id.btn_login_wechat) {
            // WeChat login also requires the privacy box to be checked.
            if (checkPrivacy()) {
                new WechatUtil().questCode(WechatUtil.REQUEST_CODE_LOGON);
            }
        } else if (id == R.id.btn_login_register || id == R.id.btn_forget_password) {
            // Keeps the current user so that a login done by those screens can still clear the
            // cache of whoever was logged in before.
            userBefore = AppLib.getInstance().userMgr.getUser();
            startActivityForResult(new Intent(this, id == R.id.btn_login_register
                    ? RegisterActivity.class : ResetPasswordActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from either screen (both use request code 0) counts as a successful login
        // with ret 0; any other result leaves this screen open.
        if (resultCode == RESULT_OK) {
            onLoginResult(0, userBefore);
        }
    }

    private boolean checkPrivacy() {
        if (!binding.cbPrivacyPolicyLogin.isChecked()) {
            VToast.makeShort(R.string.please_read_and_agree_privacy_policy);
            return false;
        }
        return true;
    }

    private void login() {
        // The phone number is trimmed but the password is taken as typed, so spaces in it count.
        String phone = binding.etLoginPhoneNumber.getText().toString().trim();
        String password = binding.etLoginPassword.getText().toString();
        // Hides an old error before checking again; the checks stop at the first failure, in the
        // order number, password, privacy.
        binding.tvInputError.setVisibility(View.GONE);
        if (StringUtils.isEmpty(phone)) {
            showInputError(R.string.login_phone_number_error);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            showInputError(R.string.login_password_error);
            return;
        }
        if (!checkPrivacy()) {
            return;
        }
        User user = new User();
        user.loginName = phone;
        user.plainPassword = password;
        waitingDialog = WaitingDialog.createGeneralDialog(this, getString(R.string.comm_con_waiting));
        waitingDialog.show(20000);
        // Runs the login off the main thread; LoginTask reports back through onLoginResult.
        SystemUtils.asyncTaskExec(new LoginTask(this, user));
    }

    private void showInputError(int resId) {
        binding.tvInputError.setText(resId);
        binding.tvInputError.setVisibility(View.VISIBLE);
    }

    private void onLoginResult(int ret, User lastUser) {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
        if (ret == 0) {
            // Passes the user now logged in and the one from before (read by the task, or
            // userBefore after sign-up or reset) so the previous user's cached data can be
            // cleared.
            VCacheUtil.clearLastUserVCache(AppLib.getInstance().userMgr.getUser(), lastUser);
            ServerUiUtils.onLogonDo(callbackKey);
            // Nulled so that onDestroy, which runs after finish, passes null to the cancel instead
            // of the callback that just ran.
            callbackKey = null;
            // the intro and the device tab wait for it
            AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.USER_LOGON_SUCCESS, AppLib.getInstance().userMgr.getUser());
            setResult(RESULT_OK);
            finish();
        } else if (ret == RET_LOGON_LIMIT) {
            VToast.makeLong(R.string.account_logon_limt_error);
        } else {
            VToast.makeLong(R.string.account_logon_failed);
        }
    }

    @Override
    protected void onDestroy() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        // Left without logging in: the asking screen's callback is dropped
        ServerUiUtils.onLogonCancel(callbackKey);
        super.onDestroy();
    }

    private static final class LoginTask extends WAysnTask<LoginActivity> {
        private final User user;
        private User lastUser;

        LoginTask(LoginActivity activity, User user) {
            super(activity);
            this.user = user;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // Read in the background before logonServer, so it is the user from before this login.
            lastUser = AppLib.getInstance().userMgr.getUser();
            return AppLib.getInstance().userMgr.logonServer(user);
        }

        @Override
        protected void onResult(Object result) {
            LoginActivity activity = getT();
            // A result that arrives once the activity is gone or finishing is dropped instead of
            // touching a dead screen.
            if (activity != null && !activity.isFinishing()) {
                activity.onLoginResult((Integer) result, lastUser);
            }
        }
    }
}
