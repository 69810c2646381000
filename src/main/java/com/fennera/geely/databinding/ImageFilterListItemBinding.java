/*
 * Binds the image_filter_list_item layout, a LinearLayout row with a RoundAngleImageView and a
 * TextView. inflate creates the row from the layout resource and forwards it to bind, which is
 * also usable on a row already built. bind requires both children; if either is missing it throws
 * with that view's resource name instead of returning a partial binding.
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
import com.bririrex.app.ui.widget.RoundAngleImageView;

public final class ImageFilterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundAngleImageView ivImageFilterItem;

  @NonNull
  public final TextView tvImageFilterDes;

  /**
   * Private, so a binding exists only after bind confirmed both views are present.
   */
  private ImageFilterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundAngleImageView ivImageFilterItem, @NonNull TextView tvImageFilterDes) {
    this.rootView = rootView;
    this.ivImageFilterItem = ivImageFilterItem;
    this.tvImageFilterDes = tvImageFilterDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the row is left unattached and its root layout attributes do not
   * become layout params.
   */
  @NonNull
  public static ImageFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done below, and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.image_filter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFilterListItemBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so the error after the labelled block reports the right
    // view.
    int id;
    missingId: {
      id = R.id.iv_image_filter_item;
      RoundAngleImageView ivImageFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (ivImageFilterItem == null) {
        break missingId;
      }

      id = R.id.tv_image_filter_des;
      TextView tvImageFilterDes = ViewBindings.findChildViewById(rootView, id);
      if (tvImageFilterDes == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type fails here with a
      // ClassCastException.
      return new ImageFilterListItemBinding((LinearLayout) rootView, ivImageFilterItem,
          tvImageFilterDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
