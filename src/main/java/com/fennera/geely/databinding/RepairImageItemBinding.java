/*
 * Binds the repair_image_item layout, a RelativeLayout root holding two ImageViews, deleteImg and
 * thumbImg. Inflation always goes through bind, which resolves deleteImg and then thumbImg and
 * throws naming the first that is missing. getRoot returns the RelativeLayout type, so callers get
 * that class without a cast.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class RepairImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final ImageView thumbImg;

  private RepairImageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteImg,
      @NonNull ImageView thumbImg) {
    this.rootView = rootView;
    this.deleteImg = deleteImg;
    this.thumbImg = thumbImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepairImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching is controlled only by attachToParent. When that is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.repair_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepairImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Found first, so if neither image exists the message names delete_img, not thumb_img.
      id = R.id.delete_img;
      ImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.thumb_img;
      ImageView thumbImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbImg == null) {
        break missingId;
      }

      // Unlike the other list layouts, this root is cast to RelativeLayout. A root of another type
      // fails here with ClassCastException after both children were found.
      return new RepairImageItemBinding((RelativeLayout) rootView, deleteImg, thumbImg);
    }
    // The numeric ID becomes a readable resource name here, so the message names the missing view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
