/*
 * Binds the activity_wechat_service_bind layout: a LinearLayout root and four required TextViews.
 * inflate inflates the layout, optionally attaches it to a parent and hands the root to bind. bind
 * finds the children in a fixed order and returns a binding holding them all, so no field is null
 * once construction succeeds.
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

public final class ActivityWechatServiceBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBindCode;

  @NonNull
  public final TextView tvBindName;

  @NonNull
  public final TextView tvCopyCode;

  @NonNull
  public final TextView tvExpDdpService;

  private ActivityWechatServiceBindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBindCode, @NonNull TextView tvBindName, @NonNull TextView tvCopyCode,
      @NonNull TextView tvExpDdpService) {
    this.rootView = rootView;
    this.tvBindCode = tvBindCode;
    this.tvBindName = tvBindName;
    this.tvCopyCode = tvCopyCode;
    this.tvExpDdpService = tvExpDdpService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatServiceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatServiceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take its layout params from the parent;
    // attaching happens afterwards, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_wechat_service_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatServiceBindBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first view not
    // found. For example, if tv_bind_code and tv_bind_name are found but tv_copy_code is not, the
    // message names tv_copy_code and tv_exp_ddp_service is never looked up.
    missingId: {
      id = R.id.tv_bind_code;
      TextView tvBindCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBindCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_name;
      TextView tvBindName = ViewBindings.findChildViewById(rootView, id);
      if (tvBindName == null) {
        break missingId;
      }

      id = R.id.tv_copy_code;
      TextView tvCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCode == null) {
        break missingId;
      }

      id = R.id.tv_exp_ddp_service;
      TextView tvExpDdpService = ViewBindings.findChildViewById(rootView, id);
      if (tvExpDdpService == null) {
        break missingId;
      }

      return new ActivityWechatServiceBindBinding((LinearLayout) rootView, tvBindCode, tvBindName,
          tvCopyCode, tvExpDdpService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means one required view was absent; the resource name of that id goes into the
    // exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
