/*
 * Runs the change-password screen: three fields for the current, new and repeated new password,
 * each with a clear button, a show/hide toggle and an underline that signals errors, plus one
 * shared error TextView. Text watchers enable the confirm button only while all three fields hold
 * non-blank text, and clear error marks as the user types. Focus-loss listeners re-run that
 * field's length check. Pressing confirm runs the checks in order, then hands both passwords to
 * ModifyPasswordTask, which calls userMgr.modifyPwd in the background and turns the returned code
 * into a toast, a field error or finishing the screen. onCreate must run initViews before
 * initListener, because the listeners are attached to the views found there.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

/**
 * One onClick method serves all eight clickable views and dispatches on the view id.
 */
public class ModifyPasswordActivity extends AbsActionbarActivity implements View.OnClickListener{
    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();

    private EditText mEtOriginPassword;
    private ImageView mBtnClearOriginPassword;
    private ImageView mBtnOriginPasswordVisible;

    private EditText mEtNewPassword;
    private ImageView mBtnClearNewPassword;
    private ImageView mBtnNewPasswordVisible;

    private EditText mEtConfirmPassword;
    private ImageView mBtnClearConfirmPassword;
    private ImageView mBtnConfirmPasswordVisible;

    private View mOriginPasswordLine;
    private View mNewPasswordLine;
    private View mConfirmPasswordLine;
    private TextView mTvInputError;

    private TextView mBtnForgetPassword;
    private TextView mBtnConfirm;

    /**
     * True while the matching field shows an error. The validators and the two-argument
     * setXxxError methods set them; clearError and the text watchers read them so a reset happens
     * only when an error is actually shown.
     */
    private boolean mIsOriginPasswordError;
    private boolean mIsNewPasswordError;
    private boolean mIsConfirmPasswordError;

    /**
     * Resets every flagged field, not only the one that lost focus. Each reset also hides the
     * shared mTvInputError, so the focus listeners call this first and then validate one field,
     * leaving at most that field's message on screen.
     */
    private void clearError() {
        if (mIsOriginPasswordError) {
            setOriginPasswordError(false);
        }
        if (mIsNewPasswordError) {
            setNewPasswordError(false);
        }
        if (mIsConfirmPasswordError) {
            setConfirmPasswordError(false);
        }
    }

    /**
     * Accepts a trimmed length from 6 to 16 inclusive. For example, "  abc12  " trims to "abc12",
     * which has length 5, so it fails and shows the generic login_password_error. The flag is
     * raised first and lowered only on success.
     */
    private boolean confirmPasswordValid() {
        String pwd = mEtConfirmPassword.getText().toString().trim();
        mIsConfirmPasswordError = true;
        if (StringUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16) {
            setConfirmPasswordError(true);
            return false;
        } else {
            mIsConfirmPasswordError = false;
        }
        return true;
    }

    /**
     * Asks to hide the keyboard once for each field's window token, so the keyboard closes
     * whichever field opened it.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtOriginPassword.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEtNewPassword.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEtConfirmPassword.getWindowToken(), 0);
    }

    private void initListener() {
        mBtnClearOriginPassword.setOnClickListener(this);
        mBtnOriginPasswordVisible.setOnClickListener(this);

        mBtnClearNewPassword.setOnClickListener(this);
        mBtnNewPasswordVisible.setOnClickListener(this);

        mBtnClearConfirmPassword.setOnClickListener(this);
        mBtnConfirmPasswordVisible.setOnClickListener(this);

        mBtnForgetPassword.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the confirm button has to be made
        // non-clickable after the listener is attached. Otherwise it would start out clickable.
        mBtnConfirm.setOnClickListener(this);
        mBtnConfirm.setClickable(false);

        mEtOriginPassword.addTextChangedListener(mOriginPasswordTextWatcher);
        mEtOriginPassword.setOnFocusChangeListener(mOriginPasswordFocusListener);

        mEtNewPassword.addTextChangedListener(mNewPasswordTextWatcher);
        mEtNewPassword.setOnFocusChangeListener(mNewPasswordFocusListener);

        mEtConfirmPassword.addTextChangedListener(mConfirmPasswordTextWatcher);
        mEtConfirmPassword.setOnFocusChangeListener(mConfirmPasswordFocusListener);
    }

    /**
     * Also sets the action bar title when the theme provides an action bar.
     */
    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(getString(R.string.modify_password));
        }

        mTvInputError = findViewById(R.id.tv_input_error);

        mEtOriginPassword = findViewById(R.id.et_origin_password);
        mBtnClearOriginPassword = findViewById(R.id.btn_clear_origin_password);
        mBtnOriginPasswordVisible = findViewById(R.id.btn_origin_password_visible);
        mOriginPasswordLine = findViewById(R.id.origin_password_line);

        mEtNewPassword = findViewById(R.id.et_new_password);
        mBtnClearNewPassword = findViewById(R.id.btn_clear_new_password);
        mBtnNewPasswordVisible = findViewById(R.id.btn_new_password_visible);
        mNewPasswordLine = findViewById(R.id.new_password_line);

        mEtConfirmPassword = findViewById(R.id.et_confirm_password);
        mBtnClearConfirmPassword = findViewById(R.id.btn_clear_confirm_password);
        mBtnConfirmPasswordVisible = findViewById(R.id.btn_confirm_password_visible);
        mConfirmPasswordLine = findViewById(R.id.confirm_password_line);

        mBtnForgetPassword = findViewById(R.id.btn_forget_password);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        // Each toggle's tag holds its current visibility as a Boolean. onClick unboxes getTag() to
        // boolean, so these tags must exist before the first click, or unboxing null would throw.
        mBtnOriginPasswordVisible.setTag(false);
        mBtnNewPasswordVisible.setTag(false);
        mBtnConfirmPasswordVisible.setTag(false);
    }

    /**
     * Whitespace-only input counts as empty because each value is trimmed. Every watcher uses the
     * result to decide whether confirm is enabled.
     */
    private boolean isInputNoEmpty() {
        String originPwd = mEtOriginPassword.getText().toString().trim();
        String newPwd = mEtNewPassword.getText().toString().trim();
        String confirmPwd = mEtConfirmPassword.getText().toString().trim();
        return originPwd.length() != 0 && newPwd.length() != 0 && confirmPwd.length() != 0;
    }

    /**
     * The || chain stops at the first failing check, so only that check's message appears.
     * passwordSame runs only after both new-password fields have a valid length. The trimmed
     * values are what gets sent.
     */
    private void modifyPassword() {
        if (!originPasswordValid() || !newPasswordValid() || !confirmPasswordValid() || !passwordSame()) {
            return;
        }
        hideSoftInput();
        String originPwd = mEtOriginPassword.getText().toString().trim();
        String newPwd = mEtNewPassword.getText().toString().trim();
        SystemUtils.asyncTaskExec(new ModifyPasswordTask(this, originPwd, newPwd));
    }

    /**
     * Same 6–16 trimmed-length rule as confirmPasswordValid, applied to the new-password field.
     */
    private boolean newPasswordValid() {
        String pwd = mEtNewPassword.getText().toString().trim();
        mIsNewPasswordError = true;
        if (StringUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16) {
            setNewPasswordError(true);
            return false;
        } else {
            mIsNewPasswordError = false;
        }
        return true;
    }

    /**
     * The current password has only a minimum length of 6 and no upper limit, unlike the
     * new-password checks.
     */
    private boolean originPasswordValid() {
        String pwd = mEtOriginPassword.getText().toString().trim();
        mIsOriginPasswordError = true;
        if (StringUtils.isEmpty(pwd) || pwd.length() < 6) {
            setOriginPasswordError(true);
            return false;
        } else {
            mIsOriginPasswordError = false;
        }
        return true;
    }

    /**
     * Compares the trimmed strings exactly and case-sensitively. On a mismatch both fields are
     * marked with login_password_non_same_error, so both flags end up true. The new and confirm
     * watchers look for that combination to clear both marks together.
     */
    private boolean passwordSame() {
        String pwdone = mEtNewPassword.getText().toString().trim();
        String pwdtwo = mEtConfirmPassword.getText().toString().trim();
        mIsNewPasswordError = true;
        mIsConfirmPasswordError = true;
        if (!pwdone.equals(pwdtwo)) {
            setNewPasswordError(true, getString(R.string.login_password_non_same_error));
            setConfirmPasswordError(true, getString(R.string.login_password_non_same_error));
            return false;
        } else {
            mIsNewPasswordError = false;
            mIsConfirmPasswordError = false;
        }
        return true;
    }


    /**
     * These one-argument helpers pass the generic login_password_error text. Validators use them
     * for length failures, and watchers use them with false to clear a mark.
     */
    private void setConfirmPasswordError(boolean isError) {
        setConfirmPasswordError(isError, getString(R.string.login_password_error));
    }
    private void setNewPasswordError(boolean isError) {
        setNewPasswordError(isError, getString(R.string.login_password_error));
    }

    private void setOriginPasswordError(boolean isError) {
        setOriginPasswordError(isError, getString(R.string.login_password_error));
    }


    /**
     * isVisible is the toggle's current state, read from its tag; the method switches to the
     * opposite state. HideReturnsTransformationMethod shows plain text and
     * PasswordTransformationMethod masks it. The icon and the tag are updated to the new state, so
     * the next click switches back. The cursor is then placed after the last character so typing
     * continues at the end.
     */
    private void setPasswordVisible(boolean isVisible, EditText editText, ImageView button) {
        boolean nextIsVisible = !isVisible;
        editText.setTransformationMethod(nextIsVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        button.setBackgroundResource(nextIsVisible ? R.drawable.ic_password_visible
                : R.drawable.ic_password_invisible);
        button.setTag(nextIsVisible);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Acts only on a real change of state: enabling needs the button to be both unclickable and
     * disabled, and disabling needs it to be both clickable and enabled. Calls from every
     * keystroke therefore do not reapply colors and backgrounds.
     */
    private void updateButtonEnable(boolean isEnable) {
        if (isEnable) {
            if (!mBtnConfirm.isClickable() && !mBtnConfirm.isEnabled()) {
                mBtnConfirm.setTextColor(getResources().getColorStateList(R.color.textcolor_sel_comm_btn));
                mBtnConfirm.setBackgroundResource(R.drawable.login_button_selector);
                mBtnConfirm.setClickable(true);
                mBtnConfirm.setEnabled(true);
            }
        } else {
            if (mBtnConfirm.isClickable() && mBtnConfirm.isEnabled()) {
                mBtnConfirm.setTextColor(ContextCompat.getColor(this, R.color.color_afafaf));
                mBtnConfirm.setBackgroundResource(R.drawable.login_button_unable);
                mBtnConfirm.setClickable(false);
                mBtnConfirm.setEnabled(false);
            }
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * The only activity started for a result here is ResetPasswordActivity, with request code 0.
     * When it returns RESULT_OK, that result is passed on to this screen's caller and this screen
     * closes as well. The request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Clearing a field with setText("") fires its text watcher. That hides the field's clear and
     * visibility buttons, disables confirm, and drops any error mark on the field.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_clear_origin_password) {
            mEtOriginPassword.setText("");

        } else if (i == R.id.btn_origin_password_visible) {
            // The cast assumes initViews stored a Boolean tag on this toggle.
            setPasswordVisible((boolean) mBtnOriginPasswordVisible.getTag(), mEtOriginPassword, mBtnOriginPasswordVisible);

        } else if (i == R.id.btn_clear_new_password) {
            mEtNewPassword.setText("");

        } else if (i == R.id.btn_new_password_visible) {
            setPasswordVisible((boolean) mBtnNewPasswordVisible.getTag(), mEtNewPassword, mBtnNewPasswordVisible);

        } else if (i == R.id.btn_clear_confirm_password) {
            mEtConfirmPassword.setText("");

        } else if (i == R.id.btn_confirm_password_visible) {
            setPasswordVisible((boolean) mBtnConfirmPasswordVisible.getTag(), mEtConfirmPassword, mBtnConfirmPasswordVisible);

        } else if (i == R.id.btn_forget_password) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            startActivityForResult(intent, 0);
        } else if (i == R.id.btn_confirm) {
            modifyPassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initViews();
        initListener();
    }

    /**
     * Only the text watchers are removed here; the focus and click listeners stay attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEtOriginPassword.removeTextChangedListener(mOriginPasswordTextWatcher);
        mEtNewPassword.removeTextChangedListener(mNewPasswordTextWatcher);
        mEtConfirmPassword.removeTextChangedListener(mConfirmPasswordTextWatcher);
    }

    /**
     * After home calls finish(), control still falls through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 在activity中获取用户在actionbar上的选择
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed, such as taps on empty
     * space. Those taps close the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    private final TextWatcher mOriginPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Re-evaluates the confirm button on every change, then drops this field's error mark once
        // the user edits the field.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnable(isInputNoEmpty());
            if (mIsOriginPasswordError) {
                mIsOriginPasswordError = false;
                setOriginPasswordError(false);
            }
        }

        // Shows the clear and visibility buttons only while the field has text, counting untrimmed
        // characters. The visibility checks skip redundant setVisibility calls.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (mBtnClearOriginPassword.getVisibility() != View.VISIBLE) {
                    mBtnClearOriginPassword.setVisibility(View.VISIBLE);
                }
                if (mBtnOriginPasswordVisible.getVisibility() != View.VISIBLE) {
                    mBtnOriginPasswordVisible.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnClearOriginPassword.getVisibility() != View.GONE) {
                    mBtnClearOriginPassword.setVisibility(View.GONE);
                }
                if (mBtnOriginPasswordVisible.getVisibility() != View.GONE) {
                    mBtnOriginPasswordVisible.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * On blur, every field's error is cleared and only this field is re-validated. An earlier
     * error on another field therefore disappears until confirm or that field's blur checks it
     * again.
     */
    private final View.OnFocusChangeListener mOriginPasswordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearError();
                originPasswordValid();
            }
        }
    };

    private final TextWatcher mNewPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // When both new and confirm are flagged, as after a passwordSame mismatch, editing either
        // field clears both marks so the mismatch message goes away. Otherwise only this field's
        // own mark is cleared.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnable(isInputNoEmpty());
            if (mIsNewPasswordError && mIsConfirmPasswordError) {
                setNewPasswordError(false);
                setConfirmPasswordError(false);
            }
            if (mIsNewPasswordError) {
                setNewPasswordError(false);
            }
        }

        // Same show-on-text and hide-when-empty handling as the current-password watcher, applied
        // to the new-password buttons.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (mBtnClearNewPassword.getVisibility() != View.VISIBLE) {
                    mBtnClearNewPassword.setVisibility(View.VISIBLE);
                }
                if (mBtnNewPasswordVisible.getVisibility() != View.VISIBLE) {
                    mBtnNewPasswordVisible.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnClearNewPassword.getVisibility() != View.GONE) {
                    mBtnClearNewPassword.setVisibility(View.GONE);
                }
                if (mBtnNewPasswordVisible.getVisibility() != View.GONE) {
                    mBtnNewPasswordVisible.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Same blur handling as the current-password listener, but it re-checks the 6–16 rule for the
     * new password.
     */
    private final View.OnFocusChangeListener mNewPasswordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearError();
                newPasswordValid();
            }
        }
    };

    private final TextWatcher mConfirmPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Mirrors the new-password watcher: a shared mismatch mark is cleared from both fields,
        // otherwise only the confirm mark is cleared.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonEnable(isInputNoEmpty());
            if (mIsNewPasswordError && mIsConfirmPasswordError) {
                setNewPasswordError(false);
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
     * On blur, every error is cleared and only the confirm field's length is re-checked.
     */
    private final View.OnFocusChangeListener mConfirmPasswordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearError();
                confirmPasswordValid();
            }
        }
    };

    /**
     * mTvInputError is shared by all three fields. Passing false hides it as INVISIBLE, which
     * keeps its layout space, even if another field is still flagged. Passing true replaces
     * whatever message was showing.
     */
    private void setConfirmPasswordError(boolean isError, String content) {
        if (isError) {
            mIsConfirmPasswordError = true;
            mConfirmPasswordLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e60a14));
            mTvInputError.setText(content);
            mTvInputError.setVisibility(View.VISIBLE);
        } else {
            mIsConfirmPasswordError = false;
            mConfirmPasswordLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e2e2e2));
            mTvInputError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same behavior as setConfirmPasswordError, applied to the new-password underline and flag.
     */
    private void setNewPasswordError(boolean isError, String content) {
        if (isError) {
            mIsNewPasswordError = true;
            mNewPasswordLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e60a14));
            mTvInputError.setText(content);
            mTvInputError.setVisibility(View.VISIBLE);
        } else {
            mIsNewPasswordError = false;
            mNewPasswordLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e2e2e2));
            mTvInputError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same behavior, for the current password. ModifyPasswordTask calls it directly to show
     * server-side errors.
     */
    private void setOriginPasswordError(boolean isError, String content) {
        if (isError) {
            mIsOriginPasswordError = true;
            mOriginPasswordLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e60a14));
            mTvInputError.setText(content);
            mTvInputError.setVisibility(View.VISIBLE);
        } else {
            mIsOriginPasswordError = false;
            mOriginPasswordLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e2e2e2));
            mTvInputError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Declared static so it holds no hidden reference to the activity. The activity goes to the
     * WAysnTask constructor and is read back with getT().
     */
    private static final class ModifyPasswordTask extends WAysnTask<ModifyPasswordActivity> {
        private String originPassword;
        private String newPassword;
        private WaitingDialog waitingDialog;

        ModifyPasswordTask(ModifyPasswordActivity activity, String originPassword, String newPassword) {
            super(activity);
            this.originPassword = originPassword;
            this.newPassword = newPassword;
        }


        /**
         * The waiting dialog is dismissed first, before the result is checked. A null or
         * non-Integer result leaves the screen as it is. Code 0 shows title_modify_success and
         * finishes the activity. Code 65551 marks the current-password field with
         * login_origin_password_error, and code 65540 marks it with account_none_exist. Any other
         * code shows the generic account_reset_pwd_falied toast.
         */
        @Override
        protected void onPostExecute(Object result) {
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
            if (result == null || !(result instanceof Integer)) {
                return;
            }
            Integer resInt = (Integer) result;
            ModifyPasswordActivity activity = getT();

            if (resInt.intValue() == 0) {
                VToast.makeLong(activity.getString(R.string.title_modify_success));
                activity.finish();
            } else if (resInt.intValue() == 65551) {
                activity.setOriginPasswordError(true, activity.getString(R.string.login_origin_password_error));
            } else if (resInt.intValue() == 65540) {
                activity.setOriginPasswordError(true, activity.getString(R.string.account_none_exist));
            } else {
                VToast.makeLong(R.string.account_reset_pwd_falied);
            }
        }

        /**
         * Reads the signed-in user from AppLib's userMgr and sends its loginName together with
         * both trimmed passwords. The returned Integer reaches onPostExecute.
         */
        @Override
        protected Integer doInBackground(Object... params) {
            User user = AppLib.getInstance().userMgr.getUser();
            return AppLib.getInstance().userMgr.modifyPwd(user.loginName, originPassword, newPassword);
        }

        /**
         * Shows the waiting dialog before the background call, but only when getT() returns an
         * activity. The dialog is stored in the field so onPostExecute can dismiss it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ModifyPasswordActivity activity = getT();
            if (null != activity) {
                waitingDialog = WaitingDialog.createGeneralDialog(activity, activity.getString(R.string.comm_waiting));
                waitingDialog.show();
            }
        }
    }
}
