/*
 * Binds the twenty-one required views of the activity_login layout to typed public fields: the
 * phone number, password and phone code inputs, their clear and visibility buttons, the login,
 * register and forgot-password buttons, the third-party login icons, the privacy checkbox, the
 * terms texts and several divider views. Each inflate overload builds the tree and passes its root
 * to bind. bind resolves the ids one by one in declaration order and creates the binding only when
 * all are present. The first id that cannot be found ends binding with an exception naming it, so
 * any layout edit that drops or renames one of these ids fails when the screen binds.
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

/**
 * Holds only view references and no other state; a new instance comes from each call to bind.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClearPassword;

  @NonNull
  public final ImageView btnClearPhoneNumber;

  @NonNull
  public final TextView btnForgetPassword;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnLoginRegister;

  @NonNull
  public final ImageView btnLoginWechat;

  @NonNull
  public final ImageView btnLoginWeibo;

  @NonNull
  public final ImageView btnPasswordVisible;

  @NonNull
  public final CheckBox cbPrivacyPolicyLogin;

  /**
   * dividerLine, passwordLine and phoneNumberLine are typed as plain View, so any view class with
   * the matching id satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginPhoneNumber;

  /**
   * Typed as the custom PhoneCodeEditText, so the view found for et_phone_code is assigned to that
   * type.
   */
  @NonNull
  public final PhoneCodeEditText etPhoneCode;

  @NonNull
  public final LinearLayout layoutLoginTerms;

  @NonNull
  public final View passwordLine;

  @NonNull
  public final View phoneNumberLine;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final RelativeLayout thirdAuthLayout;

  @NonNull
  public final TextView tvInputError;

  @NonNull
  public final TextView tvLoginTerms;

  /**
   * Private, so bind is the only way to build an instance, and every one of the twenty-one
   * arguments is then a found view.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClearPassword, @NonNull ImageView btnClearPhoneNumber,
      @NonNull TextView btnForgetPassword, @NonNull TextView btnLogin,
      @NonNull TextView btnLoginRegister, @NonNull ImageView btnLoginWechat,
      @NonNull ImageView btnLoginWeibo, @NonNull ImageView btnPasswordVisible,
      @NonNull CheckBox cbPrivacyPolicyLogin, @NonNull View dividerLine,
      @NonNull EditText etLoginPassword, @NonNull EditText etLoginPhoneNumber,
      @NonNull PhoneCodeEditText etPhoneCode, @NonNull LinearLayout layoutLoginTerms,
      @NonNull View passwordLine, @NonNull View phoneNumberLine,
      @NonNull LinearLayout registerLayout, @NonNull RelativeLayout thirdAuthLayout,
      @NonNull TextView tvInputError, @NonNull TextView tvLoginTerms) {
    this.rootView = rootView;
    this.btnClearPassword = btnClearPassword;
    this.btnClearPhoneNumber = btnClearPhoneNumber;
    this.btnForgetPassword = btnForgetPassword;
    this.btnLogin = btnLogin;
    this.btnLoginRegister = btnLoginRegister;
    this.btnLoginWechat = btnLoginWechat;
    this.btnLoginWeibo = btnLoginWeibo;
    this.btnPasswordVisible = btnPasswordVisible;
    this.cbPrivacyPolicyLogin = cbPrivacyPolicyLogin;
    this.dividerLine = dividerLine;
    this.etLoginPassword = etLoginPassword;
    this.etLoginPhoneNumber = etLoginPhoneNumber;
    this.etPhoneCode = etPhoneCode;
    this.layoutLoginTerms = layoutLoginTerms;
    this.passwordLine = passwordLine;
    this.phoneNumberLine = phoneNumberLine;
    this.registerLayout = registerLayout;
    this.thirdAuthLayout = thirdAuthLayout;
    this.tvInputError = tvInputError;
    this.tvLoginTerms = tvLoginTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the inflater as false, and parent is used only for layout
    // params; the explicit addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still holds the id of the view that was
    // not found, which the error message below needs.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skips all later lookups and
    // goes straight to the error path. Only a full set of views reaches the constructor call.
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

      id = R.id.btn_forget_password;
      TextView btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_register;
      TextView btnLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginRegister == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      ImageView btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.btn_login_weibo;
      ImageView btnLoginWeibo = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWeibo == null) {
        break missingId;
      }

      id = R.id.btn_password_visible;
      ImageView btnPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordVisible == null) {
        break missingId;
      }

      id = R.id.cb_privacy_policy_login;
      CheckBox cbPrivacyPolicyLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacyPolicyLogin == null) {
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
      // The lookup result is assigned to PhoneCodeEditText, so the view with this id has to be of
      // that type.
      PhoneCodeEditText etPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneCode == null) {
        break missingId;
      }

      id = R.id.layout_login_terms;
      LinearLayout layoutLoginTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTerms == null) {
        break missingId;
      }

      id = R.id.password_line;
      // Only presence is checked for the three divider views; their class does not matter.
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.phone_number_line;
      View phoneNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLine == null) {
        break missingId;
      }

      id = R.id.register_layout;
      LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.third_auth_layout;
      RelativeLayout thirdAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthLayout == null) {
        break missingId;
      }

      id = R.id.tv_input_error;
      TextView tvInputError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputError == null) {
        break missingId;
      }

      id = R.id.tv_login_terms;
      TextView tvLoginTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTerms == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or it throws ClassCastException after
      // every lookup has succeeded.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnClearPassword,
          btnClearPhoneNumber, btnForgetPassword, btnLogin, btnLoginRegister, btnLoginWechat,
          btnLoginWeibo, btnPasswordVisible, cbPrivacyPolicyLogin, dividerLine, etLoginPassword,
          etLoginPhoneNumber, etPhoneCode, layoutLoginTerms, passwordLine, phoneNumberLine,
          registerLayout, thirdAuthLayout, tvInputError, tvLoginTerms);
    }
    // Only the first missing id is reported. If both et_login_password and tv_login_terms are
    // absent, the break at et_login_password leaves id holding R.id.et_login_password, and the
    // message names only that entry in package:id/et_login_password form. The local missingId does
    // not clash with the block label, because labels and variables are in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
