/*
 * Binds the share_edit_choose_location_item layout, a LinearLayout holding an ImageView and a
 * TextView found by id. inflate leads to bind, which checks both children in order and then builds
 * the binding through the private constructor. The public root field and getRoot refer to the same
 * LinearLayout object, since bind fills both from the one rootView.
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

public final class ShareEditChooseLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationCurSelectImage;

  @NonNull
  public final TextView locationText;

  /**
   * Same object as rootView. It has no id lookup of its own, so it can never be the missing view
   * reported by bind.
   */
  @NonNull
  public final LinearLayout root;

  private ShareEditChooseLocationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView locationCurSelectImage, @NonNull TextView locationText,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.locationCurSelectImage = locationCurSelectImage;
    this.locationText = locationText;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareEditChooseLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so bind receives the item's LinearLayout and not the parent. When
   * attachToParent is true, addView needs a non-null parent.
   */
  @NonNull
  public static ShareEditChooseLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_edit_choose_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareEditChooseLocationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.location_cur_select_image;
      ImageView locationCurSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (locationCurSelectImage == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // Casting here, after both lookups pass, means a root that is not a LinearLayout throws a
      // ClassCastException rather than the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new ShareEditChooseLocationItemBinding((LinearLayout) rootView,
          locationCurSelectImage, locationText, root);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, it is R.id.location_text when only the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
