/*
 * Binds the violation-list head layout, a LinearLayout root with three text views. Both inflate
 * paths end in bind, which requires tv_account, tv_handling_account and tv_tips and throws naming
 * the first one it cannot find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ViolationListViewHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvHandlingAccount;

  @NonNull
  public final TextView tvTips;

  private ViolationListViewHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAccount, @NonNull TextView tvHandlingAccount, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
    this.tvHandlingAccount = tvHandlingAccount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViolationListViewHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViolationListViewHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. The root is attached by addView, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.violation_list_view_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three children in declaration order. For example, if tv_account and
   * tv_handling_account are found but tv_tips is not, the message names tv_tips.
   */
  @NonNull
  public static ViolationListViewHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_handling_account;
      TextView tvHandlingAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlingAccount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new ViolationListViewHeadLayoutBinding((LinearLayout) rootView, tvAccount,
          tvHandlingAccount, tvTips);
    }
    // Turns the ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
