/*
 * Binds the image_filter_crop_list_item layout, a LinearLayout row holding one ImageView and one
 * TextView. inflate builds the row from the layout resource and passes it to bind; bind finds both
 * children by id and returns a binding only if both exist, otherwise it throws naming the missing
 * one.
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

public final class ImageFilterCropListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageFilterCropItem;

  @NonNull
  public final TextView tvImageFilterCropDes;

  /**
   * Private, so instances are created only by bind after both views were found.
   */
  private ImageFilterCropListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageFilterCropItem, @NonNull TextView tvImageFilterCropDes) {
    this.rootView = rootView;
    this.ivImageFilterCropItem = ivImageFilterCropItem;
    this.tvImageFilterCropDes = tvImageFilterCropDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the caller to attach getRoot, for example when a list
   * adapter adds the row itself.
   */
  @NonNull
  public static ImageFilterCropListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFilterCropListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the code adds the row itself, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.image_filter_crop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFilterCropListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception after the block names the failed view.
    int id;
    missingId: {
      id = R.id.iv_image_filter_crop_item;
      ImageView ivImageFilterCropItem = ViewBindings.findChildViewById(rootView, id);
      if (ivImageFilterCropItem == null) {
        break missingId;
      }

      id = R.id.tv_image_filter_crop_des;
      TextView tvImageFilterCropDes = ViewBindings.findChildViewById(rootView, id);
      if (tvImageFilterCropDes == null) {
        break missingId;
      }

      return new ImageFilterCropListItemBinding((LinearLayout) rootView, ivImageFilterCropItem,
          tvImageFilterCropDes);
    }
    // Reached only by a break, so id holds the first lookup that returned null, such as
    // tv_image_filter_crop_des when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
