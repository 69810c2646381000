/*
 * Binds the device_griditem_options layout: a LinearLayout root with three ImageViews and two
 * TextViews. inflate turns the layout into views and passes the root to bind. bind finds each
 * child by id in a fixed order, stops at the first one absent and reports it, and otherwise builds
 * an instance exposing every child plus the root twice.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DeviceGriditemOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final TextView ivOptionsExplain;

  @NonNull
  public final ImageView ivOptionsIcon;

  @NonNull
  public final TextView ivOptionsLable;

  @NonNull
  public final ImageView ivRedPoint;

  /**
   * This is the same LinearLayout as rootView, set from the root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout root;

  private DeviceGriditemOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNew,
      @NonNull TextView ivOptionsExplain, @NonNull ImageView ivOptionsIcon,
      @NonNull TextView ivOptionsLable, @NonNull ImageView ivRedPoint,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.ivNew = ivNew;
    this.ivOptionsExplain = ivOptionsExplain;
    this.ivOptionsIcon = ivOptionsIcon;
    this.ivOptionsLable = ivOptionsLable;
    this.ivRedPoint = ivRedPoint;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceGriditemOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceGriditemOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is always the layout
    // root that bind expects. attachToParent then adds it to parent, which must not be null in
    // that case.
    View root = inflater.inflate(R.layout.device_griditem_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceGriditemOptionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // There are five lookups in this order: iv_new, iv_options_explain, iv_options_icon,
      // iv_options_lable, iv_red_point. The first one absent ends the block. For example, with
      // iv_options_icon and iv_red_point both absent, only iv_options_icon is named.
      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_options_explain;
      TextView ivOptionsExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionsExplain == null) {
        break missingId;
      }

      id = R.id.iv_options_icon;
      ImageView ivOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionsIcon == null) {
        break missingId;
      }

      id = R.id.iv_options_lable;
      TextView ivOptionsLable = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionsLable == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It happens only
      // after all five children were found.
      LinearLayout root = (LinearLayout) rootView;

      return new DeviceGriditemOptionsBinding((LinearLayout) rootView, ivNew, ivOptionsExplain,
          ivOptionsIcon, ivOptionsLable, ivRedPoint, root);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
