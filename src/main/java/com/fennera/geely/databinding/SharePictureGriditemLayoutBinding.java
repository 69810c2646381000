/*
 * Gives typed access to the two image views of the share_picture_griditem_layout item, found by id
 * once at bind time. Both inflate overloads end in bind, which throws a NullPointerException
 * naming the first absent id, so a returned binding always has both views set.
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

public final class SharePictureGriditemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileCoverImg;

  @NonNull
  public final ImageView selectTagImg;

  private SharePictureGriditemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileCoverImg, @NonNull ImageView selectTagImg) {
    this.rootView = rootView;
    this.fileCoverImg = fileCoverImg;
    this.selectTagImg = selectTagImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePictureGriditemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePictureGriditemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given here but attachment is done separately, so bind always receives the
    // item's own root. attachToParent true needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.share_picture_griditem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePictureGriditemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.file_cover_img;
      ImageView fileCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (fileCoverImg == null) {
        break missingId;
      }

      id = R.id.select_tag_img;
      ImageView selectTagImg = ViewBindings.findChildViewById(rootView, id);
      if (selectTagImg == null) {
        break missingId;
      }

      // This cast assumes the item's root is a RelativeLayout. Any other root throws
      // ClassCastException here, and only after both children were found.
      return new SharePictureGriditemLayoutBinding((RelativeLayout) rootView, fileCoverImg,
          selectTagImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
