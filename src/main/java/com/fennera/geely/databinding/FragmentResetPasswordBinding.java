/*
 * Inflates the fragment_reset_password layout and holds typed references to its buttons, input
 * fields, divider views, error texts and two step layouts, so callers read fields instead of
 * searching the view tree. Both inflate overloads end in bind. bind looks up each required child
 * id in a fixed order and hands the results to the private constructor. If any id is absent, bind
 * throws a NullPointerException naming that id. Every field is final, so a binding keeps pointing
 * at the same views for its whole life.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.PhoneCodeEditText;

/**
 * Instances can only come from inflate or bind, because the constructor is private.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * The layout's top view, typed as LinearLayout because bind casts the root to that type; getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearConfirmPassword;

  @NonNull
  public final ImageView btnClearPassword;

  @NonNull
  public final ImageView btnClearPhoneNumber;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView btnConfirmPasswordVisible;

  @NonNull
  public final TextView btnGetVerifyCode;

  @NonNull
  public final ImageView btnPasswordVisible;

  @NonNull
  public final CheckBox cbPrivacyPolicyReset;

  @NonNull
  public final View confirmPasswordLine;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etLoginConfirmPassword;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginPhoneNumber;

  /**
   * Declared with the app's own PhoneCodeEditText type, so the view found under et_phone_code must
   * be of that class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final PhoneCodeEditText etPhoneCode;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final View passwordLine;

  @NonNull
  public final View phoneNumberLine;

  @NonNull
  public final LinearLayout resetPasswordStep1Layout;

  @NonNull
  public final LinearLayout resetPasswordStep2Layout;

  @NonNull
  public final TextView tvResetTerms;

  @NonNull
  public final TextView tvStep1InputError;

  @NonNull
  public final TextView tvStep2InputError;

  @NonNull
  public final View verifyCodeLine;

  /**
   * Only stores references and does no null checks of its own; it relies on bind having found
   * every view first.
   */
  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearConfirmPassword, @NonNull ImageView btnClearPassword,
      @NonNull ImageView btnClearPhoneNumber, @NonNull TextView btnConfirm,
      @NonNull ImageView btnConfirmPasswordVisible, @NonNull TextView btnGetVerifyCode,
      @NonNull ImageView btnPasswordVisible, @NonNull CheckBox cbPrivacyPolicyReset,
      @NonNull View confirmPasswordLine, @NonNull View dividerLine,
      @NonNull EditText etLoginConfirmPassword, @NonNull EditText etLoginPassword,
      @NonNull EditText etLoginPhoneNumber, @NonNull PhoneCodeEditText etPhoneCode,
      @NonNull EditText etVerifyCode, @NonNull View passwordLine, @NonNull View phoneNumberLine,
      @NonNull LinearLayout resetPasswordStep1Layout,
      @NonNull LinearLayout resetPasswordStep2Layout, @NonNull TextView tvResetTerms,
      @NonNull TextView tvStep1InputError, @NonNull TextView tvStep2InputError,
      @NonNull View verifyCodeLine) {
    this.rootView = rootView;
    this.btnClearConfirmPassword = btnClearConfirmPassword;
    this.btnClearPassword = btnClearPassword;
    this.btnClearPhoneNumber = btnClearPhoneNumber;
    this.btnConfirm = btnConfirm;
    this.btnConfirmPasswordVisible = btnConfirmPasswordVisible;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.btnPasswordVisible = btnPasswordVisible;
    this.cbPrivacyPolicyReset = cbPrivacyPolicyReset;
    this.confirmPasswordLine = confirmPasswordLine;
    this.dividerLine = dividerLine;
    this.etLoginConfirmPassword = etLoginConfirmPassword;
    this.etLoginPassword = etLoginPassword;
    this.etLoginPhoneNumber = etLoginPhoneNumber;
    this.etPhoneCode = etPhoneCode;
    this.etVerifyCode = etVerifyCode;
    this.passwordLine = passwordLine;
    this.phoneNumberLine = phoneNumberLine;
    this.resetPasswordStep1Layout = resetPasswordStep1Layout;
    this.resetPasswordStep2Layout = resetPasswordStep2Layout;
    this.tvResetTerms = tvResetTerms;
    this.tvStep1InputError = tvStep1InputError;
    this.tvStep2InputError = tvStep2InputError;
    this.verifyCodeLine = verifyCodeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a parent and is not attached, so
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attachToRoot is false so the call returns the inflated view rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below and skips the
    // constructor; the block itself always ends in return, so the code after it runs only on a
    // break.
    missingId: {
      // Lookups stop at the first null; e.g. if btn_clear_confirm_password and btn_clear_password
      // exist but btn_clear_phone_number does not, the block breaks with id =
      // R.id.btn_clear_phone_number and the later ids are never checked.
      id = R.id.btn_clear_confirm_password;
      ImageView btnClearConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnClearConfirmPassword == null) {
        break missingId;
      }

      id = R.id.btn_clear_password;
      ImageView btnClearPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPassword == null) {
        break missingId;
      }

      id = R.id.btn_clear_phone_number;
      ImageView btnClearPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm_password_visible;
      ImageView btnConfirmPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPasswordVisible == null) {
        break missingId;
      }

      id = R.id.btn_get_verify_code;
      TextView btnGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_password_visible;
      ImageView btnPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordVisible == null) {
        break missingId;
      }

      id = R.id.cb_privacy_policy_reset;
      CheckBox cbPrivacyPolicyReset = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacyPolicyReset == null) {
        break missingId;
      }

      id = R.id.confirm_password_line;
      View confirmPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLine == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.et_login_confirm_password;
      EditText etLoginConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_login_phone_number;
      EditText etLoginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_phone_code;
      PhoneCodeEditText etPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneCode == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.password_line;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.phone_number_line;
      View phoneNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLine == null) {
        break missingId;
      }

      id = R.id.reset_password_step1_layout;
      LinearLayout resetPasswordStep1Layout = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordStep1Layout == null) {
        break missingId;
      }

      id = R.id.reset_password_step2_layout;
      LinearLayout resetPasswordStep2Layout = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordStep2Layout == null) {
        break missingId;
      }

      id = R.id.tv_reset_terms;
      TextView tvResetTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvResetTerms == null) {
        break missingId;
      }

      id = R.id.tv_step1_input_error;
      TextView tvStep1InputError = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1InputError == null) {
        break missingId;
      }

      id = R.id.tv_step2_input_error;
      TextView tvStep2InputError = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2InputError == null) {
        break missingId;
      }

      id = R.id.verify_code_line;
      View verifyCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLine == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups succeed, and throws
      // ClassCastException if the layout's root is some other type.
      return new FragmentResetPasswordBinding((LinearLayout) rootView, btnClearConfirmPassword,
          btnClearPassword, btnClearPhoneNumber, btnConfirm, btnConfirmPasswordVisible,
          btnGetVerifyCode, btnPasswordVisible, cbPrivacyPolicyReset, confirmPasswordLine,
          dividerLine, etLoginConfirmPassword, etLoginPassword, etLoginPhoneNumber, etPhoneCode,
          etVerifyCode, passwordLine, phoneNumberLine, resetPasswordStep1Layout,
          resetPasswordStep2Layout, tvResetTerms, tvStep1InputError, tvStep2InputError,
          verifyCodeLine);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // example above yields "Missing required view with ID: <package>:id/btn_clear_phone_number".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
