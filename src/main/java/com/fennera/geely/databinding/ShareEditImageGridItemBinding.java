/*
 * Binds the share_edit_image_grid_item layout, a RelativeLayout holding three ImageViews, to typed
 * final fields. Both inflate methods end in bind, which looks up the three children by id and
 * casts the passed view for the root field. It then either builds the binding through the private
 * constructor or throws NullPointerException naming the first id it could not find.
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

public final class ShareEditImageGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView thumbImg;

  @NonNull
  public final ImageView wordImg;

  private ShareEditImageGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteImg, @NonNull RelativeLayout root, @NonNull ImageView thumbImg,
      @NonNull ImageView wordImg) {
    this.rootView = rootView;
    this.deleteImg = deleteImg;
    this.root = root;
    this.thumbImg = thumbImg;
    this.wordImg = wordImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareEditImageGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareEditImageGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params while the inflater
    // still returns the item root, which bind needs. The add below runs only on request and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.share_edit_image_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareEditImageGridItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id reported in the exception below.
    int id;
    missingId: {
      id = R.id.delete_img;
      ImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      // Cast, not looked up; a root of another type throws ClassCastException here, but only after
      // delete_img has been found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.thumb_img;
      ImageView thumbImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbImg == null) {
        break missingId;
      }

      id = R.id.word_img;
      ImageView wordImg = ViewBindings.findChildViewById(rootView, id);
      if (wordImg == null) {
        break missingId;
      }

      return new ShareEditImageGridItemBinding((RelativeLayout) rootView, deleteImg, root, thumbImg,
          wordImg);
    }
    // Reached only when a break left the block; id names the missing view, for example word_img
    // when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
