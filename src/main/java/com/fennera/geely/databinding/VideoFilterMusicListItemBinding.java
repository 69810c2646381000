/*
 * Wraps the video_filter_music_list_item resource, a LinearLayout root, and exposes two ImageViews
 * and a TextView as ivMusicItem, ivMusicMask and tvMusicName. Both inflate overloads inflate the
 * layout and delegate to bind. bind resolves the three children in a fixed order and is the only
 * path to the private constructor.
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

public final class VideoFilterMusicListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMusicItem;

  @NonNull
  public final ImageView ivMusicMask;

  @NonNull
  public final TextView tvMusicName;

  private VideoFilterMusicListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMusicItem, @NonNull ImageView ivMusicMask,
      @NonNull TextView tvMusicName) {
    this.rootView = rootView;
    this.ivMusicItem = ivMusicItem;
    this.ivMusicMask = ivMusicMask;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterMusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterMusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent without
    // attaching. The manual addView that follows keeps the returned view equal to the item root.
    View root = inflater.inflate(R.layout.video_filter_music_list_item, parent, false);
    // This branch calls addView on parent unchecked, so true must be paired with a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilterMusicListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_music_item, iv_music_mask, tv_music_name. A null result breaks
    // out with id still holding the failing id. For example, if only the mask image is absent, the
    // message names iv_music_mask.
    missingId: {
      id = R.id.iv_music_item;
      ImageView ivMusicItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicItem == null) {
        break missingId;
      }

      id = R.id.iv_music_mask;
      ImageView ivMusicMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicMask == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      // Throws ClassCastException if the item layout's root is not a LinearLayout.
      return new VideoFilterMusicListItemBinding((LinearLayout) rootView, ivMusicItem, ivMusicMask,
          tvMusicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
