/*
 * Binds the device_4g_griditem_options_youmera layout, whose root is a FrameLayout holding a
 * TextView and an ImageView. inflate builds the tree and hands its root to bind. bind looks up
 * both children by id and exposes the root under two fields, or throws an exception naming the
 * first id not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class Device4gGriditemOptionsYoumeraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ivOptionsLable;

  @NonNull
  public final ImageView ivRedPoint;

  /**
   * This is the same object as rootView; bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout root;

  private Device4gGriditemOptionsYoumeraBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ivOptionsLable, @NonNull ImageView ivRedPoint,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.ivOptionsLable = ivOptionsLable;
    this.ivRedPoint = ivRedPoint;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Device4gGriditemOptionsYoumeraBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Device4gGriditemOptionsYoumeraBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself for bind. The optional
    // parent is then joined by addView only when asked, and it must be non-null in that case.
    View root = inflater.inflate(R.layout.device_4g_griditem_options_youmera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Device4gGriditemOptionsYoumeraBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The label is looked up before the red-point image, so if both are missing, the message
      // names iv_options_lable.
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

      // The root field takes the root view itself rather than a looked-up child, so it can never
      // be reported as missing. The cast throws ClassCastException if the layout root is not a
      // FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      return new Device4gGriditemOptionsYoumeraBinding((FrameLayout) rootView, ivOptionsLable,
          ivRedPoint, root);
    }
    // Example: with iv_red_point absent, id holds R.id.iv_red_point at the break, and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
