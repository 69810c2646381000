/*
 * Holds typed references to the views of the onroad_fav_item_32dp layout: a FrameLayout root plus
 * an ImageView and a CircleNetworkImageView found by ID. Both inflate overloads end in bind, which
 * checks the two children in a fixed order and builds the holder only when both exist, throwing
 * otherwise. The one-argument inflate leaves the view detached, while the other can add it to a
 * parent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;

public final class OnroadFavItem32dpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final CircleNetworkImageView personalHeadImg;

  private OnroadFavItem32dpBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView designation, @NonNull CircleNetworkImageView personalHeadImg) {
    this.rootView = rootView;
    this.designation = designation;
    this.personalHeadImg = personalHeadImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadFavItem32dpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created without layout parameters from any container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadFavItem32dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent only lends layout parameters here; the view is
    // added below only on request, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.onroad_fav_item_32dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadFavItem32dpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.personal_head_img;
      CircleNetworkImageView personalHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (personalHeadImg == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, or ClassCastException is thrown
      // after both lookups have passed.
      return new OnroadFavItem32dpBinding((FrameLayout) rootView, designation, personalHeadImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
