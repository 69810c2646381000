/*
 * Binds the cloudcommonview_item_header layout. inflate builds it from the resource, and bind
 * resolves its three children by id into final fields next to the RelativeLayout root. A failed
 * lookup stops bind with a NullPointerException that names that view, so a returned binding always
 * has all three fields set.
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

public final class CloudcommonviewItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvTime;

  private CloudcommonviewItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull TextView tvLoc, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.tvLoc = tvLoc;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudcommonviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives a detached root that has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudcommonviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, and attaching is done by hand just
    // after; parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.cloudcommonview_item_header, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudcommonviewItemHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookups go arrow, then location, then time, and the first absent one is reported: a
      // tree missing both tv_loc and tv_time reports tv_loc.
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_loc;
      TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child is found, so a wrongly typed root
      // fails with ClassCastException, not the missing-view error.
      return new CloudcommonviewItemHeaderBinding((RelativeLayout) rootView, ivArrowRight, tvLoc,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
