/*
 * Binds the registration layout, rooted at a LinearLayout, to seventeen typed child references.
 * These are three EditText inputs and a PhoneCodeEditText, three ImageViews, four TextViews, a
 * CheckBox, a RelativeLayout and four untyped View fields. Creation follows the same path as the
 * other bindings: inflate builds the tree unattached, optionally adds it to a parent, and bind
 * resolves every child by ID before calling the private constructor. One missing child makes the
 * whole bind fail, so the layout and this class must keep the same set of IDs.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.PhoneCodeEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearPassword;

  @NonNull
  public final ImageView btnClearPhoneNumber;

  /**
   * Typed as TextView despite the btn prefix. The generic result of findChildViewById is cast on
   * assignment, so the layout's view must be a TextView or subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnGetVerifyCode;

  @NonNull
  public final ImageView btnPasswordVisible;

  @NonNull
  public final CheckBox cbPrivacyPolicyRegister;

  /**
   * dividerLine, passwordLine, phoneNumberLine and verifyCodeLine are plain View, so any view
   * class in the layout satisfies their lookups.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginPhoneNumber;

  /**
   * The only custom widget type in this binding; the view under et_phone_code must be this class
   * or a subclass.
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
  public final RelativeLayout rlVerifyCode;

  @NonNull
  public final TextView tvInputError;

  @NonNull
  public final TextView tvRegisterTerms;

  @NonNull
  public final View verifyCodeLine;

  /**
   * Parameters follow the field order, which is alphabetical by ID. Several arguments share a type
   * (four TextViews, four Views, three ImageViews, three EditTexts), so swapping two of them in
   * the call in bind would still compile.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearPassword, @NonNull ImageView btnClearPhoneNumber,
      @NonNull TextView btnConfirm, @NonNull TextView btnGetVerifyCode,
      @NonNull ImageView btnPasswordVisible, @NonNull CheckBox cbPrivacyPolicyRegister,
      @NonNull View dividerLine, @NonNull EditText etLoginPassword,
      @NonNull EditText etLoginPhoneNumber, @NonNull PhoneCodeEditText etPhoneCode,
      @NonNull EditText etVerifyCode, @NonNull View passwordLine, @NonNull View phoneNumberLine,
      @NonNull RelativeLayout rlVerifyCode, @NonNull TextView tvInputError,
      @NonNull TextView tvRegisterTerms, @NonNull View verifyCodeLine) {
    this.rootView = rootView;
    this.btnClearPassword = btnClearPassword;
    this.btnClearPhoneNumber = btnClearPhoneNumber;
    this.btnConfirm = btnConfirm;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.btnPasswordVisible = btnPasswordVisible;
    this.cbPrivacyPolicyRegister = cbPrivacyPolicyRegister;
    this.dividerLine = dividerLine;
    this.etLoginPassword = etLoginPassword;
    this.etLoginPhoneNumber = etLoginPhoneNumber;
    this.etPhoneCode = etPhoneCode;
    this.etVerifyCode = etVerifyCode;
    this.passwordLine = passwordLine;
    this.phoneNumberLine = phoneNumberLine;
    this.rlVerifyCode = rlVerifyCode;
    this.tvInputError = tvInputError;
    this.tvRegisterTerms = tvRegisterTerms;
    this.verifyCodeLine = verifyCodeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The seventeen lookups run in the alphabetical order of their IDs, and the first null ends
    // the block, so later IDs are never checked. Example: if both password_line and
    // verify_code_line are missing, the search stops at password_line, the twelfth lookup, and
    // only that ID is reported.
    missingId: {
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

      id = R.id.cb_privacy_policy_register;
      CheckBox cbPrivacyPolicyRegister = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacyPolicyRegister == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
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

      id = R.id.rl_verify_code;
      RelativeLayout rlVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (rlVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_input_error;
      TextView tvInputError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputError == null) {
        break missingId;
      }

      id = R.id.tv_register_terms;
      TextView tvRegisterTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTerms == null) {
        break missingId;
      }

      id = R.id.verify_code_line;
      View verifyCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLine == null) {
        break missingId;
      }

      // This argument list must stay aligned with the constructor parameters, since a swap between
      // two same-typed views would go unnoticed by the compiler.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnClearPassword,
          btnClearPhoneNumber, btnConfirm, btnGetVerifyCode, btnPasswordVisible,
          cbPrivacyPolicyRegister, dividerLine, etLoginPassword, etLoginPhoneNumber, etPhoneCode,
          etVerifyCode, passwordLine, phoneNumberLine, rlVerifyCode, tvInputError, tvRegisterTerms,
          verifyCodeLine);
    }
    // For the example above, this yields the full package:id/password_line name, which the message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
