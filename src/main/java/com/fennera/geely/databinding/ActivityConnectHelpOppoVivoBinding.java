/*
 * Binds the views of a connection-help layout with a ConstraintLayout root to typed fields,
 * including one nested binding for an included title bar. The inflate methods create the tree and
 * hand its root to bind, which resolves each required child by ID in order and throws, naming the
 * first one missing. The included bar is found as a plain View and then bound by
 * PartCommonTitleBackBinding, so its own children are reached through includeTitleBack rather than
 * through fields here.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityConnectHelpOppoVivoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding rather than a View, built by passing the included root to
   * PartCommonTitleBackBinding.bind.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivConnectHelpOppoVivoTip;

  @NonNull
  public final TextView tvConnectHelpOppoVivoConfirm;

  @NonNull
  public final TextView tvConnectHelpOppoVivoTipContent;

  @NonNull
  public final TextView tvConnectHelpOppoVivoTipTitle;

  private ActivityConnectHelpOppoVivoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull ImageView ivConnectHelpOppoVivoTip,
      @NonNull TextView tvConnectHelpOppoVivoConfirm,
      @NonNull TextView tvConnectHelpOppoVivoTipContent,
      @NonNull TextView tvConnectHelpOppoVivoTipTitle) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.ivConnectHelpOppoVivoTip = ivConnectHelpOppoVivoTip;
    this.tvConnectHelpOppoVivoConfirm = tvConnectHelpOppoVivoConfirm;
    this.tvConnectHelpOppoVivoTipContent = tvConnectHelpOppoVivoTipContent;
    this.tvConnectHelpOppoVivoTipTitle = tvConnectHelpOppoVivoTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectHelpOppoVivoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, as addView is called on it.
   */
  @NonNull
  public static ActivityConnectHelpOppoVivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind to cast; attaching,
    // when asked for, happens just after.
    View root = inflater.inflate(R.layout.activity_connect_help_oppo_vivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectHelpOppoVivoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_title_back;
      // Looked up as a plain View because only the include's root is needed here; its contents are
      // bound in the next step.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested bind throws propagates before
      // this method checks the later IDs.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = R.id.iv_connect_help_oppo_vivo_tip;
      ImageView ivConnectHelpOppoVivoTip = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectHelpOppoVivoTip == null) {
        break missingId;
      }

      id = R.id.tv_connect_help_oppo_vivo_confirm;
      TextView tvConnectHelpOppoVivoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHelpOppoVivoConfirm == null) {
        break missingId;
      }

      id = R.id.tv_connect_help_oppo_vivo_tip_content;
      TextView tvConnectHelpOppoVivoTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHelpOppoVivoTipContent == null) {
        break missingId;
      }

      id = R.id.tv_connect_help_oppo_vivo_tip_title;
      TextView tvConnectHelpOppoVivoTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHelpOppoVivoTipTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every ID was found.
      return new ActivityConnectHelpOppoVivoBinding((ConstraintLayout) rootView,
          binding_includeTitleBack, ivConnectHelpOppoVivoTip, tvConnectHelpOppoVivoConfirm,
          tvConnectHelpOppoVivoTipContent, tvConnectHelpOppoVivoTipTitle);
    }
    // After a break, id still holds the ID that failed. For example, if the included bar is
    // absent, id is R.id.include_title_back, which getResourceName turns into
    // package:id/include_title_back for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
