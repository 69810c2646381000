/*
 * Wraps the inflated image-with-location card layout, whose root is a CardView holding a network
 * image, two location icons, a location container and a location label, in typed fields. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and hand it
 * to bind. bind resolves all five children by id and fails with the first missing id, so a
 * returned holder has every field set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class OnroadActivityDetailImagewithlocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final VNetworkImageView imgView;

  @NonNull
  public final ImageView locationImg;

  @NonNull
  public final ImageView locationImgRight;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationText;

  private OnroadActivityDetailImagewithlocationBinding(@NonNull CardView rootView,
      @NonNull VNetworkImageView imgView, @NonNull ImageView locationImg,
      @NonNull ImageView locationImgRight, @NonNull RelativeLayout locationLayout,
      @NonNull TextView locationText) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.locationImg = locationImg;
    this.locationImgRight = locationImgRight;
    this.locationLayout = locationLayout;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadActivityDetailImagewithlocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadActivityDetailImagewithlocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets LayoutParams come from the parent while
    // attachment stays with the addView call below.
    View root = inflater.inflate(R.layout.onroad_activity_detail_imagewithlocation, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadActivityDetailImagewithlocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run imgView, location_img, location_img_right, location_layout, location_text; the
    // first one not found is the id reported, so with both location icons missing the error names
    // location_img.
    missingId: {
      id = R.id.imgView;
      // findChildViewById is generic, so the result is typed by this declaration; a view of
      // another class under this id throws a ClassCastException here.
      VNetworkImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.location_img;
      ImageView locationImg = ViewBindings.findChildViewById(rootView, id);
      if (locationImg == null) {
        break missingId;
      }

      id = R.id.location_img_right;
      ImageView locationImgRight = ViewBindings.findChildViewById(rootView, id);
      if (locationImgRight == null) {
        break missingId;
      }

      id = R.id.location_layout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView.
      return new OnroadActivityDetailImagewithlocationBinding((CardView) rootView, imgView,
          locationImg, locationImgRight, locationLayout, locationText);
    }
    // The numeric id is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
