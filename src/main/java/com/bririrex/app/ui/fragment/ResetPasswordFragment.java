/*
 * Runs a two-step password reset screen, in which the same fragment shows either the phone number
 * and SMS code step or the new password step, chosen by the step passed in through setParameters.
 * On step 1, VerifyCodeTask requests a code while a one-second VTimer counts down on the request
 * button. Confirming then either checks the code with the server through VerificationCodeTask or
 * hands a Bundle straight to the host through OnResetPasswordStepListener.onStep. On step 2,
 * ResetPasswordTask resets the password, logs in and calls onResetFinish on success. Validators,
 * text watchers and focus listeners share the per-field error flags and the single error label of
 * each step, so they set and clear errors through the same setXxxError methods. setParameters has
 * to run before onActivityCreated, and the host has to implement the listener or onAttach throws.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VAccountChecker;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.activity.ChoosePhoneCodeActivity;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.span.SpanKtUtils;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.PhoneCodeEditText;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own click listener, so one onClick dispatch by view id serves every control
 * that initListener registers with it.
 */
public class ResetPasswordFragment extends AbsTabFragment implements View.OnClickListener {
    private static final String TAG = "ResetPasswordFragment";

    /**
     * Bundle keys that confirm and VerificationCodeTask write for onStep and that setParameters
     * reads back; KEY_PHONE_CODE also carries the chosen code back from ChoosePhoneCodeActivity.
     */
    public static final String KEY_PHONE_CODE = "key_phone_code";
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    public static final String KEY_VERIFY_CODE = "key_verify_code";
    public static final String KEY_RESET_STEP = "key_reset_step";

    /**
     * Step values are only compared for equality; initViews, isInputNoEmpty and confirm treat any
     * value other than RESET_PASSWORD_STEP1 as the password step.
     */
    public static final int RESET_PASSWORD_STEP1 = 2;
    public static final int RESET_PASSWORD_STEP2 = 4;

    /**
     * Queries the SMS inbox sorted by _id descending, so the first row a loaded cursor yields is
     * the newest message.
     */
    private static final Uri URI = Uri.parse("content://sms/inbox");
    private static final String[] PROJECTION = new String[] {"_id", "address", "body", "read"};
    private static final String SORT_ORDER = "_id desc";

    /**
     * Joins phone code and number, as in "12-345", which split in initViews turns into ["12",
     * "345"].
     */
    private static final String PHONE_CODE_NUM_LINK = "-";

    /**
     * The same id is passed to destroyLoader in onDestroyView.
     */
    private static final int CURSOR_LOADER_ID = 0;

    private View mRootView;
    private ViewGroup mResetPasswordStep1Layout;
    /**
     * 第一步输入框错误提示文字
     */
    private TextView mTvStep1InputError;
    /**
     * 手机区号
     */
    private PhoneCodeEditText mEtPhoneCode;
    /**
     * 用户输入手机号码
     */
    private EditText mEtPhoneNumber;
    /**
     * 清除手机号码文本框内容
     */
    private ImageView mBtnClearPhoneNumber;
    /**
     * 手机号码输入框下面的线
     */
    private View mPhoneNumberLine;
    /**
     * 用户输入验证码
     */
    private EditText mEtVerifyCode;
    /**
     * 获取验证码按钮
     */
    private TextView mBtnGetVerifyCode;
    /**
     * 验证码输入框下面的线
     */
    private View mVerifyCodeLine;

    private ViewGroup mResetPasswordStep2Layout;
    /**
     * 第二步输入框错误提示文字
     */
    private TextView mTvStep2InputError;
    private EditText mEtPassword;
    private ImageView mBtnClearPassword;
    private ImageView mBtnPasswordVisible;
    /**
     * 密码输入框下面的线
     */
    private View mPasswordLine;
    private EditText mEtConfirmPassword;
    private ImageView mBtnClearConfirmPassword;
    private ImageView mBtnConfirmPasswordVisible;
    /**
     * 确认密码输入框下面的线
     */
    private View mConfirmPasswordLine;

    /**
     * 底部确认按钮
     */
    private TextView mBtnConfirm;
    private CheckBox cbPrivacyPolicy;

    /**
     * These three values come only from setParameters and are read only on the password step,
     * where confirm builds the User from them rather than from the input fields.
     */
    private String mPhoneNumber;
    private String mPhoneCode;
    private String mVerifyCode;

    /**
     * Stays at step 1 unless setParameters supplies another step before initViews runs.
     */
    private int mCurrentStep = RESET_PASSWORD_STEP1;

    private OnResetPasswordStepListener mOnResetPasswordStepListener;

    /**
     * Created lazily by LoaderCallback.onCreateLoader and reused on later calls.
     */
    private CursorLoader mCursorLoader;

    /**
     * 验证码倒计时定时器
     */
    private VTimer mVerifyCodeCounterTimer;

    /**
     * 验证码倒计初始值
     */
    private static final int VERIFY_CODE_COUNT = 120;
    /**
     * Non-null while a waiting dialog is shown; showConfirmDialog creates one only when this is
     * null.
     */
    private WaitingDialog mWaitingDialog;
    /**
     * 手机号码是否输入有效性判断
     */
    private boolean mIsPhoneNumberError;
    /**
     * verifyCode是否输入有效性判断
     */
    private boolean mIsVerifyCodeError;
    /**
     * 密码是否输入有效性判断
     */
    private boolean mIsPasswordError;
    /**
     * 确认密码是否输入有效性判断
     */
    private boolean mIsConfirmPasswordError;

    /**
     * 底部按键是否启用
     */
    private boolean mIsButtonClickable;

    /**
     * onStep receives the step-1 Bundle keyed by KEY_PHONE_CODE, KEY_PHONE_NUMBER and
     * KEY_VERIFY_CODE; onResetFinish runs after ResetPasswordTask returns 0.
     */
    public static interface OnResetPasswordStepListener {
        void onStep(Bundle data);

        void onResetFinish();
    }

    @Override
    public void tabFragmentAppear(boolean appear) {

    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.login_reset_password_title);
    }

    /**
     * initViews runs before initListener, so the number it prefills does not reach the text
     * watchers, and initListener can read the mIsButtonClickable flag that initViews sets.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListener();
    }

    /**
     * Request code 0 is the one choosePhoneCode uses; the returned code is shown with a leading
     * "+", and an empty result clears the field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            String code = data.getStringExtra(KEY_PHONE_CODE);
            mEtPhoneCode.setText(StringUtils.isEmpty(code) ? "" : "+" + code);
        }
    }

    /**
     * The context is checked before super.onAttach, and a host that does not implement
     * OnResetPasswordStepListener fails with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        if (!(context instanceof OnResetPasswordStepListener)) {
            throw new RuntimeException(
                context.toString() + "must implements OnResetPasswordStepListener");
        }

        mOnResetPasswordStepListener = (OnResetPasswordStepListener) context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_phone_code) {
            choosePhoneCode();
        } else if (id == R.id.btn_clear_phone_number) {
            mEtPhoneNumber.setText("");
        } else if (id == R.id.btn_get_verify_code) {
            verifyCode();
        } else if (id == R.id.btn_clear_password) {
            mEtPassword.setText("");
        } else if (id == R.id.btn_password_visible) {
            // The Boolean tag holds the current visibility state; initViews sets it to false in
            // its step-2 branch, where these toggle buttons live.
            setPasswordVisible((Boolean) mBtnPasswordVisible.getTag(), mEtPassword,
                mBtnPasswordVisible);
        } else if (id == R.id.btn_clear_confirm_password) {
            mEtConfirmPassword.setText("");
        } else if (id == R.id.btn_confirm_password_visible) {
            setPasswordVisible((Boolean) mBtnConfirmPasswordVisible.getTag(),
                mEtConfirmPassword, mBtnConfirmPasswordVisible);
        } else if (id == R.id.btn_confirm) {
            // The privacy checkbox only gates step 1; on the password step confirm runs directly.
            if (mCurrentStep == RESET_PASSWORD_STEP2) {
                confirm();
            } else {
                if (cbPrivacyPolicy != null && !cbPrivacyPolicy.isChecked()) {
                    VToast.makeLong(R.string.please_read_and_agree_privacy_policy);
                } else {
                    confirm();
                }
            }
        }
    }

    /**
     * Only inflates and looks up views; listeners and initial state are applied later in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_reset_password, container, false);

        mResetPasswordStep1Layout =
            mRootView.findViewById(R.id.reset_password_step1_layout);
        mTvStep1InputError = mRootView.findViewById(R.id.tv_step1_input_error);
        mEtPhoneCode = mRootView.findViewById(R.id.et_phone_code);
        mEtPhoneNumber = mRootView.findViewById(R.id.et_login_phone_number);
        mBtnClearPhoneNumber = mRootView.findViewById(R.id.btn_clear_phone_number);
        mPhoneNumberLine = mRootView.findViewById(R.id.phone_number_line);
        mEtVerifyCode = mRootView.findViewById(R.id.et_verify_code);
        mBtnGetVerifyCode = mRootView.findViewById(R.id.btn_get_verify_code);
        mVerifyCodeLine = mRootView.findViewById(R.id.verify_code_line);

        mResetPasswordStep2Layout =
            mRootView.findViewById(R.id.reset_password_step2_layout);
        mTvStep2InputError = mRootView.findViewById(R.id.tv_step2_input_error);
        mEtPassword = mRootView.findViewById(R.id.et_login_password);
        mBtnClearPassword = mRootView.findViewById(R.id.btn_clear_password);
        mBtnPasswordVisible = mRootView.findViewById(R.id.btn_password_visible);
        mPasswordLine = mRootView.findViewById(R.id.password_line);
        mEtConfirmPassword = mRootView.findViewById(R.id.et_login_confirm_password);
        mBtnClearConfirmPassword =
            mRootView.findViewById(R.id.btn_clear_confirm_password);
        mBtnConfirmPasswordVisible =
            mRootView.findViewById(R.id.btn_confirm_password_visible);
        mConfirmPasswordLine = mRootView.findViewById(R.id.confirm_password_line);

        mBtnConfirm = mRootView.findViewById(R.id.btn_confirm);
        cbPrivacyPolicy = mRootView.findViewById(R.id.cb_privacy_policy_reset);

        // The service and privacy spans are applied only when a context is available at this
        // point.
        Context context = getContext();
        if (context != null) {
            TextView tvPrivacy = mRootView.findViewById(R.id.tv_reset_terms);
            SpanKtUtils.spanServiceAndPrivacy(context, tvPrivacy);
        }
        return mRootView;
    }

    /**
     * Detaches the watchers, closes the waiting dialog, stops any countdown (which also resets the
     * request button) and destroys the SMS loader, so nothing updates the views after they are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftInput();
        dismissConfirmDialog();

        mEtPhoneNumber.removeTextChangedListener(mPhoneNumberTextWatcher);
        mEtVerifyCode.removeTextChangedListener(mVerifyCodeTextWatcher);
        mEtPassword.removeTextChangedListener(mPasswordTextWatcher);
        mEtConfirmPassword.removeTextChangedListener(mConfirmPasswordTextWatcher);

        stopVerifyCodeTimer();
        getLoaderManager().destroyLoader(CURSOR_LOADER_ID);
    }

    /**
     * Values are read only from a Bundle, and only take effect on the layout if set before
     * onActivityCreated, because initViews reads mCurrentStep.
     */
    @Override
    public void setParameters(Object data) {
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            // Bundle.getInt returns 0 when the key is absent.
            mCurrentStep = bundle.getInt(KEY_RESET_STEP);
            mPhoneCode = bundle.getString(KEY_PHONE_CODE);
            mPhoneNumber = bundle.getString(KEY_PHONE_NUMBER);
            mVerifyCode = bundle.getString(KEY_VERIFY_CODE);
        }
    }

    // 选择手机区号界面
    private void choosePhoneCode() {
        hideSoftInput();
        Intent intent = new Intent(getActivity(), ChoosePhoneCodeActivity.class);
        intent.putExtra(KEY_PHONE_CODE, mEtPhoneCode.getCodeStr(false));
        startActivityForResult(intent, 0);
    }

    // 验证手机号码是否合法
    private boolean phoneNumberValid() {
        String phoneNumberStr = mEtPhoneNumber.getText().toString().trim();
        mIsPhoneNumberError = true;

        if (StringUtils.isEmpty(phoneNumberStr) || phoneNumberStr.length() < 11) {
            setPhoneNumberError(true);
            return false;
        }

        if (phoneNumberStr.length() == 11) {
            if (!StringUtils.checkIsPhoneNumber(phoneNumberStr)) {
                setPhoneNumberError(true);
                return false;
            }
        }
        mIsPhoneNumberError = false;
        return true;
    }

    // 验证验证码是有合法
    private boolean verifyCodeValid() {
        String verifyCodeStr = mEtVerifyCode.getText().toString().trim();
        mIsVerifyCodeError = true;

        if (StringUtils.isEmpty(verifyCodeStr)) {
            setVerifyCodeError(true);
            return false;
        }

        mIsVerifyCodeError = false;
        return true;
    }

    // 验证密码是否合法
    private boolean passwordValid() {
        String passwordStr = mEtPassword.getText().toString().trim();
        mIsPasswordError = true;

        if (StringUtils.isEmpty(passwordStr) || passwordStr.length() < 6 || passwordStr.length() > 16) {
            setPasswordError(true);
            return false;
        }

        mIsPasswordError = false;
        return true;
    }

    // 验证确认密码是否合法
    private boolean confirmPasswordValid() {
        String passwordStr = mEtConfirmPassword.getText().toString().trim();
        mIsConfirmPasswordError = true;

        if (StringUtils.isEmpty(passwordStr) || passwordStr.length() < 6 || passwordStr.length() > 16) {
            setConfirmPasswordError(true);
            return false;
        }

        mIsConfirmPasswordError = false;
        return true;
    }

    // 验证所有输入框是否为空
    private boolean isInputNoEmpty() {
        if (mCurrentStep == RESET_PASSWORD_STEP1) {
            String phoneNumber = mEtPhoneNumber.getText().toString().trim();
            String verifyCode = mEtVerifyCode.getText().toString().trim();
            if (phoneNumber.length() == 0 || verifyCode.length() == 0) {
                return false;
            }
        } else {
            String password = mEtPassword.getText().toString().trim();
            String confirmPassword = mEtConfirmPassword.getText().toString().trim();
            if (password.length() < 6 ||
                confirmPassword.length() < 6) {
                return false;
            }
        }
        return true;
    }

    // 验证密码与确认密码是否一致
    private boolean passwordSame() {
        mIsPasswordError = true;
        mIsConfirmPasswordError = true;
        String passwordStr = mEtPassword.getText().toString().trim();
        String confirmPasswordStr = mEtConfirmPassword.getText().toString().trim();

        if (!passwordStr.equals(confirmPasswordStr)) {
            setPasswordError(true, getStrings(R.string.login_password_non_same_error));
            setConfirmPasswordError(true, getStrings(R.string.login_password_non_same_error));
            return false;
        }

        mIsPasswordError = false;
        mIsConfirmPasswordError = false;

        return true;
    }

    // 获取验证码,开启验证码定时器
    private void verifyCode() {
        if (!cbPrivacyPolicy.isChecked()) {
            VToast.makeLong(R.string.please_read_and_agree_privacy_policy);
            return;
        }

        if(phoneNumberValid()) {
            mBtnGetVerifyCode.setClickable(false);
            mBtnGetVerifyCode.setEnabled(false);
            mBtnGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_afafaf));

            SystemUtils.asyncTaskExec(new VerifyCodeTask(this));
        }
    }

    // 开启验证码定时器
    private void startVerifyCodeTimer() {
        if (mVerifyCodeCounterTimer == null) {
            mVerifyCodeCounterTimer = new VTimer("verify_code_counter_timer");
            mVerifyCodeCounterTimer.schedule(new VerifyCodeCounterTask(this), 0, 1000);
        }
    }

    // 停止计时器
    private void stopVerifyCodeTimer() {
        if (mVerifyCodeCounterTimer != null) {
            mVerifyCodeCounterTimer.cancel();
            mVerifyCodeCounterTimer = null;

            mBtnGetVerifyCode.setClickable(true);
            mBtnGetVerifyCode.setEnabled(true);
            mBtnGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_full));
            mBtnGetVerifyCode.setText(getStrings(R.string.resend));
        }
    }

    // Watcher
    private final TextWatcher mPhoneNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnable(isInputNoEmpty());

            if (s.length() == 11) {
                if (!StringUtils.checkIsPhoneNumber(s.toString())) {
                    setPhoneNumberError(true);
                    return;
                }
            }
            if (mIsPhoneNumberError) {
                setPhoneNumberError(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is shown only while the field has text, and visibility is changed
            // only on a real transition.
            if (s.length() > 0) {
                if (mBtnClearPhoneNumber.getVisibility() != View.VISIBLE) {
                    mBtnClearPhoneNumber.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnClearPhoneNumber.getVisibility() != View.GONE) {
                    mBtnClearPhoneNumber.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * On losing focus, both step-1 errors are cleared before the number is checked, so a code
     * error disappears when the number field loses focus.
     */
    private final View.OnFocusChangeListener mPhoneNumberFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearStep1Error();
                phoneNumberValid();
            }
        }
    };

    /**
     * Refreshes the confirm button on each edit and clears a shown code error.
     */
    private final TextWatcher mVerifyCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnable(isInputNoEmpty());
            if (mIsVerifyCodeError) {
                setVerifyCodeError(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final View.OnFocusChangeListener mVerifyCodeFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearStep1Error();
                verifyCodeValid();
            }
        }
    };

    /**
     * When both password flags are set, as after a mismatch in passwordSame, an edit here clears
     * both errors; otherwise only this field's error is cleared.
     */
    private final TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnable(isInputNoEmpty());
            if (mIsPasswordError && mIsConfirmPasswordError) {
                setPasswordError(false);
                setConfirmPasswordError(false);
            }
            if (mIsPasswordError) {
                setPasswordError(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear and visibility buttons appear together once the field has text and hide
            // together when it is empty.
            if (s.length() > 0) {
                if (mBtnClearPassword.getVisibility() != View.VISIBLE) {
                    mBtnClearPassword.setVisibility(View.VISIBLE);
                }
                if (mBtnPasswordVisible.getVisibility() != View.VISIBLE) {
                    mBtnPasswordVisible.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnClearPassword.getVisibility() != View.GONE) {
                    mBtnClearPassword.setVisibility(View.GONE);
                }
                if (mBtnPasswordVisible.getVisibility() != View.GONE) {
                    mBtnPasswordVisible.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * On losing focus, any step-2 errors are cleared and then only this field is revalidated.
     */
    private final View.OnFocusChangeListener mPasswordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearStep2Error();
                passwordValid();
            }
        }
    };

    /**
     * Mirrors the password watcher for the confirmation field, clearing both errors after a
     * mismatch.
     */
    private final TextWatcher mConfirmPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnable(isInputNoEmpty());
            if (mIsPasswordError && mIsConfirmPasswordError) {
                setPasswordError(false);
                setConfirmPasswordError(false);
            }
            if (mIsConfirmPasswordError) {
                setConfirmPasswordError(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (mBtnClearConfirmPassword.getVisibility() != View.VISIBLE) {
                    mBtnClearConfirmPassword.setVisibility(View.VISIBLE);
                }
                if (mBtnConfirmPasswordVisible.getVisibility() != View.VISIBLE) {
                    mBtnConfirmPasswordVisible.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnClearConfirmPassword.getVisibility() != View.GONE) {
                    mBtnClearConfirmPassword.setVisibility(View.GONE);
                }
                if (mBtnConfirmPasswordVisible.getVisibility() != View.GONE) {
                    mBtnConfirmPasswordVisible.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Same as the password focus listener, but revalidates the confirmation field.
     */
    private final View.OnFocusChangeListener mConfirmPasswordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearStep2Error();
                confirmPasswordValid();
            }
        }
    };


    // 确认验证码
    public class VerificationCodeTask extends WAysnTask<ResetPasswordFragment> {
        public String phoneNum;
        public String vcode;

        public VerificationCodeTask(ResetPasswordFragment t, String phone, String verifyCode) {
            super(t);
            this.phoneNum = phone;
            this.vcode = verifyCode;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return AppLib.getInstance().userMgr.verificationCode(phoneNum, vcode);
        }

        @Override
        protected void onResult(Object result) {
            if (result instanceof Integer && ((Integer) result).intValue() == 0) {
                stopVerifyCodeTimer();
                if (mCurrentStep == RESET_PASSWORD_STEP1 && mOnResetPasswordStepListener != null) {
                    Bundle data = new Bundle();
                    // The emptiness check reads the code field, while the stored code comes from
                    // VAccountChecker.getCodeStr(true) with PHONE_CODE_NUM_LINK appended.
                    data.putString(KEY_PHONE_CODE, StringUtils.isEmpty(mEtPhoneCode.getText().toString()) ? ""
                        : VAccountChecker.getCodeStr(true) + PHONE_CODE_NUM_LINK);
                    data.putString(KEY_PHONE_NUMBER, mEtPhoneNumber.getText().toString().trim());
                    data.putString(KEY_VERIFY_CODE, mEtVerifyCode.getText().toString().trim());
                    mOnResetPasswordStepListener.onStep(data);
                }
            } else {
                VToast.makeLong(getString(R.string.account_vcode_noblank));
            }
        }
    }

    /**
     * On step 1, numbers with a phone code are checked with the server first through
     * VerificationCodeTask. Numbers without one move straight on to step 2. On step 2, the reset
     * runs only if both passwords are valid and equal, and only if number and code were both
     * passed in through setParameters. Otherwise it only logs.
     */
    private void confirm() {
        if (mCurrentStep == RESET_PASSWORD_STEP1) {
            if (phoneNumberValid() && verifyCodeValid()) {
                if(mOnResetPasswordStepListener != null) {
                    String phoneCode = mEtPhoneCode.getCodeStr(false);
                    String phoneNum = mEtPhoneNumber.getText().toString().trim();
                    String verifyCode = mEtVerifyCode.getText().toString().trim();
                    if(!StringUtils.isEmpty(phoneCode)) {
                        // 有区号时先校验验证码
                        verificationCode(phoneNum, verifyCode);
                        return;
                    }
                    // Reached only when the field yields no code, so the number moves on without a
                    // server check of the code.
                    Bundle data = new Bundle();
                    data.putString(KEY_PHONE_CODE, StringUtils.isEmpty(mEtPhoneCode.getText().toString()) ? ""
                        : mEtPhoneCode.getCodeStr(true) + PHONE_CODE_NUM_LINK);
                    data.putString(KEY_PHONE_NUMBER, mEtPhoneNumber.getText().toString().trim());
                    data.putString(KEY_VERIFY_CODE, mEtVerifyCode.getText().toString().trim());
                    mOnResetPasswordStepListener.onStep(data);
                }
            }
        } else {
            if (passwordValid() && confirmPasswordValid() && passwordSame()) {
                // mPhoneCode is not required here, since the reset uses only the number and the
                // verify code.
                if (!StringUtils.isEmpty(mPhoneNumber)
                    && !StringUtils.isEmpty(mVerifyCode)) {
                    // The dialog is shown before the task starts; the later showConfirmDialog call
                    // in ResetPasswordTask.onPreExecute then does nothing because mWaitingDialog
                    // is already set.
                    showConfirmDialog();
                    String password = mEtPassword.getText().toString().trim();

                    // The reset uses the number and code carried over from step 1 through
                    // setParameters, with the email left empty.
                    User user = new User();
                    user.phoneNo = mPhoneNumber;
                    user.email = "";
                    user.plainPassword = password;
                    user.vcode = mVerifyCode;
                    resetPassword(user);
                } else {
                    VLog.v(TAG, "phoneNumber or verifyCode is empty");
                }
            }
        }
    }

    /**
     * Runs the reset off the UI thread; the result reaches ResetPasswordTask.onResult.
     */
    private void resetPassword(User user) {
        SystemUtils.asyncTaskExec(new ResetPasswordTask(this, user));
    }

    /**
     * Public entry that starts the server check of a step-1 code; VerificationCodeTask.onResult
     * decides whether the flow moves on.
     */
    public void verificationCode(String phoneNum, String vcode) {
        SystemUtils.asyncTaskExec(new VerificationCodeTask(this, phoneNum, vcode));
    }

    // 启用或停用底部按键
    private void updateButtonEnable(boolean enable) {
        if (enable) {
            if (!mBtnConfirm.isClickable() && !mBtnConfirm.isEnabled()) {
                mBtnConfirm.setTextColor(getResources().getColorStateList(R.color.textcolor_sel_comm_btn));
                mBtnConfirm.setBackgroundResource(R.drawable.login_button_selector);
                mBtnConfirm.setClickable(true);
                mBtnConfirm.setEnabled(true);
            }
        } else {
            if (mBtnConfirm.isClickable() && mBtnConfirm.isEnabled()) {
                mBtnConfirm.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_afafaf));
                mBtnConfirm.setBackgroundResource(R.drawable.login_button_unable);
                mBtnConfirm.setClickable(false);
                mBtnConfirm.setEnabled(false);
            }
        }
    }


    // 显示手机号码错误
    private void setPhoneNumberError(boolean error) {
        setPhoneNumberError(error, getStrings(R.string.login_phone_number_error));
    }

    // 显示verifyCode错误
    private void setVerifyCodeError(boolean error) {
        if (error) {
            mIsVerifyCodeError = true;
            mVerifyCodeLine
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e60a14));
            mTvStep1InputError.setText(getStrings(R.string.login_verify_code_error));
            mTvStep1InputError.setVisibility(View.VISIBLE);
        } else {
            mIsVerifyCodeError = false;
            mVerifyCodeLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e2e2e2));
            mTvStep1InputError.setVisibility(View.INVISIBLE);
        }
    }


    // 清除第一步错误状态
    private void clearStep1Error() {
        if (mIsPhoneNumberError) {
            setPhoneNumberError(false);
        }
        if (mIsVerifyCodeError) {
            setVerifyCodeError(false);
        }
    }

    // 显示或清除手机号码错误信息
    private void setPhoneNumberError(boolean errorFlag, String errorMessage) {
        if (errorFlag){
            mIsPhoneNumberError = true;
            mPhoneNumberLine
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e60a14));
            mTvStep1InputError.setText(errorMessage);
            mTvStep1InputError.setVisibility(View.VISIBLE);
        } else {
            mIsPhoneNumberError = false;
            mPhoneNumberLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e2e2e2));
            mTvStep1InputError.setVisibility(View.INVISIBLE);
        }
    }


    // 显示密码错误
    private void setPasswordError(boolean error) {
        setPasswordError(error, getStrings(R.string.login_password_error));
    }

    // 显示确认密码错误
    private void setConfirmPasswordError(boolean error) {
        setConfirmPasswordError(error, getStrings(R.string.login_password_error));
    }

    // 清除第二步骤错误状态
    private void clearStep2Error() {
        if (mIsPasswordError) {
            setPasswordError(false);
        }
        if (mIsConfirmPasswordError) {
            setConfirmPasswordError(false);
        }
    }

    // 显示或清除密码错误信息
    private void setPasswordError(boolean b, String errorMessage) {
        if (b) {
            mIsPasswordError = true;
            mPasswordLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e60a14));
            mTvStep2InputError.setText(errorMessage);
            mTvStep2InputError.setVisibility(View.VISIBLE);
        } else {
            mIsPasswordError = false;
            mPasswordLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e2e2e2));
            mTvStep2InputError.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Same as setPasswordError for the confirmation field, sharing the step-2 label.
     */
    private void setConfirmPasswordError(boolean b, String errorMessage) {
        if (b) {
            mIsConfirmPasswordError = true;
            mConfirmPasswordLine
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e60a14));
            mTvStep2InputError.setText(errorMessage);
            mTvStep2InputError.setVisibility(View.VISIBLE);
        } else {
            mIsConfirmPasswordError = false;
            mConfirmPasswordLine
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_e2e2e2));

            mTvStep2InputError.setVisibility(View.INVISIBLE);
        }
    }


    // 设置密码是否可见
    private void setPasswordVisible(boolean preTag, EditText et, ImageView btn) {
        boolean nextTag = !preTag;

        et.setTransformationMethod(
            nextTag ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        btn.setBackgroundResource(
            nextTag ? R.drawable.ic_password_visible : R.drawable.ic_password_invisible);

        btn.setTag(nextTag);

        Editable etext = et.getText();
        int position = etext.length();
        et.setSelection(position);
    }

    //初始化Views
    private void initViews() {
        if (mCurrentStep == RESET_PASSWORD_STEP1) {
            mResetPasswordStep1Layout.setVisibility(View.VISIBLE);
            mResetPasswordStep2Layout.setVisibility(View.GONE);
            mBtnConfirm.setText(getStrings(R.string.do_next));

            User user = AppLib.getInstance().userMgr.getUser();
            if (user != null && !StringUtils.isEmpty(user.loginName) && !user.loginName.startsWith("wechat-")
                    && !user.loginName.startsWith("weibo-") && !user.loginName.startsWith("twitter-")
                    && !user.loginName.startsWith("instagram-") && !user.loginName.startsWith("facebook-")) {
                String[] phoneNumInfo;
                if (user.loginName.contains(PHONE_CODE_NUM_LINK)) {
                    phoneNumInfo = user.loginName.split(PHONE_CODE_NUM_LINK);
                    if (phoneNumInfo.length >= 2) {
                        mEtPhoneNumber.setText(phoneNumInfo[1]);
                    } else {
                        mEtPhoneNumber.setText(user.loginName);
                    }
                } else {
                    mEtPhoneNumber.setText(user.loginName);
                }

                if (user.phoneNo != null) {
                    phoneNumInfo = user.phoneNo.split(PHONE_CODE_NUM_LINK);
                    if (phoneNumInfo.length == 2) {
                        // phone code
                        mEtPhoneCode.setText(phoneNumInfo[0]);
                        // phone number
                        mEtPhoneNumber.setText(phoneNumInfo[1]);
                    }
                }
                // A prefilled number lets the confirm button start enabled before any typing.
                mIsButtonClickable = true;
                updateButtonEnable(true);
            }
        } else {
            // The step-2 branch initialises the visibility tags that onClick unboxes when a toggle
            // is pressed.
            mResetPasswordStep1Layout.setVisibility(View.GONE);
            mResetPasswordStep2Layout.setVisibility(View.VISIBLE);
            mBtnConfirm.setText(getStrings(R.string.done));
            mBtnPasswordVisible.setTag(false);
            mBtnConfirmPasswordVisible.setTag(false);
        }
    }

    //初始化监听器
    private void initListener() {
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity().getCurrentFocus() != null) {
                    hideSoftInput();
                }
                return false;
            }

        });

        mEtPhoneCode.setOnClickListener(this);

        mBtnClearPhoneNumber.setOnClickListener(this);
        mBtnGetVerifyCode.setOnClickListener(this);
        mBtnClearPassword.setOnClickListener(this);
        mBtnPasswordVisible.setOnClickListener(this);
        mBtnClearConfirmPassword.setOnClickListener(this);
        mBtnConfirmPasswordVisible.setOnClickListener(this);

        mBtnConfirm.setOnClickListener(this);

        mEtPhoneNumber.addTextChangedListener(mPhoneNumberTextWatcher);
        mEtPhoneNumber.setOnFocusChangeListener(mPhoneNumberFocusListener);
        mEtVerifyCode.addTextChangedListener(mVerifyCodeTextWatcher);
        mEtVerifyCode.setOnFocusChangeListener(mVerifyCodeFocusListener);
        mEtPassword.addTextChangedListener(mPasswordTextWatcher);
        mEtPassword.setOnFocusChangeListener(mPasswordFocusListener);
        mEtConfirmPassword.addTextChangedListener(mConfirmPasswordTextWatcher);
        mEtConfirmPassword.setOnFocusChangeListener(mConfirmPasswordFocusListener);

        // Without a prefilled number, the confirm button starts unclickable until the watchers
        // enable it.
        if (!mIsButtonClickable) {
            mBtnConfirm.setClickable(false);
        }

    }

    //显示等待对话框
    private void showConfirmDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = WaitingDialog
                .createGeneralDialog(getActivity(), getStrings(R.string.comm_waiting));
            mWaitingDialog.show(60);
        }
    }

    //关闭等待对话框
    private void dismissConfirmDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    //隐藏软键盘
    private void hideSoftInput() {
        InputMethodManager imm =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtPhoneNumber.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEtVerifyCode.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEtPassword.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEtConfirmPassword.getWindowToken(), 0);
    }

    /**
     * Started at VERIFY_CODE_COUNT (120) and decremented on the UI thread at each one-second tick:
     * the immediate first tick shows 119, and the tick about 119 seconds later reaches 0 and stops
     * the timer, re-enabling the request button.
     */
    private static final class VerifyCodeCounterTask
        extends WeakTimerTask<ResetPasswordFragment> {
        private int count = VERIFY_CODE_COUNT;

        VerifyCodeCounterTask(ResetPasswordFragment t) {
            super(t);
        }

        @Override
        protected void onWeakRun(final ResetPasswordFragment fragment) {
            // The timer calls this off the UI thread, so view updates are posted to the activity's
            // UI thread.
            fragment.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    count--;
                    if (count > 0) {
                        fragment.mBtnGetVerifyCode.setText(MessageFormat
                            .format(fragment.getString(R.string.verify_code_resend), count));
                    } else {
                        fragment.stopVerifyCodeTimer();
                    }
                }
            });
        }

    }

    /**
     * Resets the password and, only when that returns 0, sets loginName to the phone number and
     * logs in. The returned code is then the login result, so onResetFinish runs only when both
     * calls return 0.
     */
    private static final class ResetPasswordTask
        extends WAysnTask<ResetPasswordFragment> {
        private User user;

        ResetPasswordTask(ResetPasswordFragment t, User user) {
            super(t);
            this.user = user;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            int ret = AppLib.getInstance().userMgr
                .resetUserPwd(user.phoneNo, user.plainPassword, user.vcode);
            VLog.v(TAG, "user.phoneNo:" + user.phoneNo);
            if (ret == 0) {
                user.loginName = user.phoneNo;
                ret = AppLib.getInstance().userMgr.requestUpdateSessionAndLogin(user);
            }
            return ret;
        }

        @Override
        protected void onResult(Object result) {
            ResetPasswordFragment fragment = getT();
            // The dialog is dismissed before any result is handled, so it closes on failure as
            // well.
            fragment.dismissConfirmDialog();
            if (result != null && result instanceof Integer) {
                int ret = (int) result;
                if (ret == 0) {
                    if (fragment.mOnResetPasswordStepListener != null) {
                        fragment.mOnResetPasswordStepListener.onResetFinish();
                    }
                } else if (ret == 65540) { // 账号不存在
                    VToast.makeLong(R.string.login_account_non_exist);
                } else if (65556 == ret || 65539 == ret) {
                    VToast.makeLong(R.string.account_vcode_noblank);
                }else {
                    VToast.makeLong(R.string.account_reset_pwd_falied);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getT() != null) {
                getT().showConfirmDialog();
            }
        }
    }

    /**
     * onPreExecute starts the countdown and reads the code and number from the fields on the UI
     * thread, before doInBackground uses them. A non-empty code selects getRegisterVercode,
     * otherwise requestVertifyCode is called.
     */
    private static final class VerifyCodeTask
        extends WAysnTask<ResetPasswordFragment> {
        private String phoneCode;
        private String phoneNumber;

        VerifyCodeTask(ResetPasswordFragment t) {
            super(t);
        }

        @Override
        protected Integer doInBackground(Object... params) {
            Integer ret = null;
            if (!StringUtils.isEmpty(phoneCode)) {
                ret = AppLib.getInstance().userMgr.getRegisterVercode(phoneNumber, 2);
            } else {
                ret = AppLib.getInstance().userMgr.requestVertifyCode(phoneNumber);
            }

            return ret;
        }

        @Override
        protected void onResult(Object result) {
            if (result != null && result instanceof Integer) {
                int ret = (int) result;
                // A result of 0 leaves the countdown running; any other code stops it and shows a
                // matching message. A null or non-Integer result changes nothing.
                switch (ret) {
                    case 0:
                        return;
                    default:
                        getT().stopVerifyCodeTimer();
                         if (65555 == ret) {// 验证码错误
                            VToast.makeLong(R.string.title_vcode_error);
                        }else if(327683 == ret || 327682 == ret || 327681 == ret){// 超出最大发送次数
                            VToast.makeLong(R.string.title_vcode_limit);
                        }else{
                            VToast.makeLong(R.string.account_vcode_falied);
                        }
                        break;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ResetPasswordFragment fragment = getT();
            if (fragment != null) {
                fragment.startVerifyCodeTimer();
                phoneCode = fragment.mEtPhoneCode.getCodeStr(false);
                phoneNumber = fragment.mEtPhoneNumber.getText().toString().trim();
            }
        }
    }

    /**
     * Loader callbacks that read the newest SMS in the inbox and fill the code field from it.
     */
    private final class LoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        // 从短信内容提取验证码
        private String getDynamicPassword(String content) {
            if (StringUtils.isEmpty(content)) {
                return "";
            }

            String dynamicPassword = "";
            String regEx = "[0-9\\.]+";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(content);
            while (m.find()) {
                if (m.group().length() == 4) {
                    dynamicPassword = m.group();
                }
            }
            return dynamicPassword;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (mCursorLoader == null) {
                mCursorLoader = new CursorLoader(getActivity(), URI, PROJECTION, null, null, SORT_ORDER);
            }
            return mCursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // On a fresh cursor, moveToNext moves to the first row, which the descending sort
            // makes the newest message.
            if (data != null && data.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                data.moveToNext();
                String body = data.getString(data.getColumnIndex("body"));
                String dynamicPassword = getDynamicPassword(body);
                if (!StringUtils.isEmpty(dynamicPassword)) {
                    mEtVerifyCode.setText(dynamicPassword);
                    mEtVerifyCode.setFocusable(true);
                    mEtVerifyCode.setFocusableInTouchMode(true);
                    mEtVerifyCode.requestFocus();
                    // Places the cursor after the filled code; if setSelection throws
                    // IndexOutOfBoundsException, focus is cleared.
                    try {
                        mEtVerifyCode.setSelection(dynamicPassword.length());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        mEtVerifyCode.clearFocus();
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
