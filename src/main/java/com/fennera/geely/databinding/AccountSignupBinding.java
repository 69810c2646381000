/*
 * Holds typed references to the views of the account_signup layout, so callers can reach them
 * without repeated lookups. An instance comes from either inflate overload, which inflates the
 * layout and passes its root to bind, or from calling bind directly on a root inflated elsewhere.
 * bind resolves ten required children and hands them to the private constructor. Each field is
 * therefore set once and is non-null afterwards.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class AccountSignupBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which is how the ViewBinding contract reaches the
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final ImageView btnClearPhoneNumber;

  @NonNull
  public final TextView commitButton;

  /**
   * PhoneCodeEditText is a custom widget, but bind fetches it by ID like the platform views; the
   * view at R.id.country_code must be that class or a subclass, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final PhoneCodeEditText countryCode;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView doRetry;

  @NonNull
  public final View phoneNumberLine;

  @NonNull
  public final TextView tvInputError;

  @NonNull
  public final EditText verifyCode;

  @NonNull
  public final View verifyCodeLine;

  /**
   * Private so that an instance can only come from bind, after every lookup has succeeded.
   */
  private AccountSignupBinding(@NonNull LinearLayout rootView, @NonNull EditText account,
      @NonNull ImageView btnClearPhoneNumber, @NonNull TextView commitButton,
      @NonNull PhoneCodeEditText countryCode, @NonNull View dividerLine,
      @NonNull TextView doRetry, @NonNull View phoneNumberLine, @NonNull TextView tvInputError,
      @NonNull EditText verifyCode, @NonNull View verifyCodeLine) {
    this.rootView = rootView;
    this.account = account;
    this.btnClearPhoneNumber = btnClearPhoneNumber;
    this.commitButton = commitButton;
    this.countryCode = countryCode;
    this.dividerLine = dividerLine;
    this.doRetry = doRetry;
    this.phoneNumberLine = phoneNumberLine;
    this.tvInputError = tvInputError;
    this.verifyCode = verifyCode;
    this.verifyCodeLine = verifyCodeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because with true the inflater would return the parent instead of
    // the layout's own root. Passing the parent still lets the inflater build layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.account_signup, parent, false);
    // If attachToParent is true, the parent must not be null; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSignupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a break leaves the block it still holds the
      // ID that failed. For example, if account is found but btn_clear_phone_number is not, the
      // exception names btn_clear_phone_number.
      id = R.id.account;
      EditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btn_clear_phone_number;
      ImageView btnClearPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPhoneNumber == null) {
        break missingId;
      }

      id = R.id.commit_button;
      TextView commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.country_code;
      PhoneCodeEditText countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.do_retry;
      TextView doRetry = ViewBindings.findChildViewById(rootView, id);
      if (doRetry == null) {
        break missingId;
      }

      id = R.id.phone_number_line;
      View phoneNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLine == null) {
        break missingId;
      }

      id = R.id.tv_input_error;
      TextView tvInputError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputError == null) {
        break missingId;
      }

      id = R.id.verify_code;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      id = R.id.verify_code_line;
      View verifyCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; a root of another type
      // throws a ClassCastException here.
      return new AccountSignupBinding((LinearLayout) rootView, account, btnClearPhoneNumber,
          commitButton, countryCode, dividerLine, doRetry, phoneNumberLine, tvInputError,
          verifyCode, verifyCodeLine);
    }
    // Reached only through a break. getResourceName gives the full name in package:type/entry
    // form, so the text ends in something like :id/verify_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
