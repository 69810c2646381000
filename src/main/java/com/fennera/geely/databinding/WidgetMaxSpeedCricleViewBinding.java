/*
 * Wraps the widget_max_speed_cricle_view layout: a RelativeLayout root, an ImageView and a
 * TextView. The inflate overloads build the tree and pass it to bind. bind resolves
 * iv_circle_rotate and tv_max_speed by id, reuses the root for the root field, and throws a
 * NullPointerException naming the first missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetMaxSpeedCricleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCircleRotate;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvMaxSpeed;

  private WidgetMaxSpeedCricleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCircleRotate, @NonNull RelativeLayout root,
      @NonNull TextView tvMaxSpeed) {
    this.rootView = rootView;
    this.ivCircleRotate = ivCircleRotate;
    this.root = root;
    this.tvMaxSpeed = tvMaxSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMaxSpeedCricleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMaxSpeedCricleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView attaches when attachToParent is true, and a null
    // parent then fails with a NullPointerException.
    View root = inflater.inflate(R.layout.widget_max_speed_cricle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMaxSpeedCricleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_circle_rotate;
      ImageView ivCircleRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleRotate == null) {
        break missingId;
      }

      // The root field is the very object held by rootView. findChildViewById searches only below
      // the root, so the root is cast rather than searched for. A non-RelativeLayout root throws
      // ClassCastException here, after the image was found and before tv_max_speed is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_max_speed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      return new WidgetMaxSpeedCricleViewBinding((RelativeLayout) rootView, ivCircleRotate, root,
          tvMaxSpeed);
    }
    // Lookups run in a fixed order: the image first, then the text. With both children missing,
    // the message names iv_circle_rotate only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
