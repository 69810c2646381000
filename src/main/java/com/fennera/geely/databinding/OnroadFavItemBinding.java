/*
 * Gives typed access to the onroad_fav_item layout, which has the same shape as the 32dp variant:
 * a FrameLayout root with the designation ImageView and the personalHeadImg
 * CircleNetworkImageView. inflate creates the root, attaches it if asked, and passes it to bind.
 * bind resolves both children by ID and either returns the holder or throws, naming the first ID
 * it could not find.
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

public final class OnroadFavItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final CircleNetworkImageView personalHeadImg;

  private OnroadFavItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView designation,
      @NonNull CircleNetworkImageView personalHeadImg) {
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
  public static OnroadFavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadFavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root takes the parent's layout parameters without
    // being added; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.onroad_fav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadFavItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      // This point is reached only if designation was found, so a throw after it always names
      // personal_head_img.
      id = R.id.personal_head_img;
      CircleNetworkImageView personalHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (personalHeadImg == null) {
        break missingId;
      }

      return new OnroadFavItemBinding((FrameLayout) rootView, designation, personalHeadImg);
    }
    // getResourceName turns the int ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
