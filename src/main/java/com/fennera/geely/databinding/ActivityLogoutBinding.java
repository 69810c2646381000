/*
 * Binds the activity_logout layout, giving typed access to a logoff row and two text views under a
 * LinearLayout root. Inflation always ends in bind, which resolves rl_logoff, tv_account and
 * tv_logout in that order and stops at the first one missing. In that case it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlLogoff;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvLogout;

  private ActivityLogoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlLogoff,
      @NonNull TextView tvAccount, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.rlLogoff = rlLogoff;
    this.tvAccount = tvAccount;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.rl_logoff;
      RelativeLayout rlLogoff = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoff == null) {
        break missingId;
      }

      // Example: if rl_logoff is found but tv_account is not, id is left at R.id.tv_account, the
      // block is exited, and the message names tv_account while tv_logout is never searched.
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a wrong root
      // type throws ClassCastException rather than the missing-id error.
      return new ActivityLogoutBinding((LinearLayout) rootView, rlLogoff, tvAccount, tvLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
