/*
 * Binds the share_vedio_griditem_layout item: four image views and one text view become typed
 * final fields, with the RelativeLayout root returned by getRoot. inflate creates the views, and
 * bind looks up each child id in a fixed order. The first absent id aborts bind with a
 * NullPointerException carrying that id's resource name, so a constructed binding never has a null
 * field.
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

public final class ShareVedioGriditemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileCoverImg;

  @NonNull
  public final ImageView fileSrCover;

  @NonNull
  public final ImageView selectTagImg;

  @NonNull
  public final TextView videoDurationTxt;

  @NonNull
  public final ImageView videoTagImg;

  private ShareVedioGriditemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileCoverImg, @NonNull ImageView fileSrCover,
      @NonNull ImageView selectTagImg, @NonNull TextView videoDurationTxt,
      @NonNull ImageView videoTagImg) {
    this.rootView = rootView;
    this.fileCoverImg = fileCoverImg;
    this.fileSrCover = fileSrCover;
    this.selectTagImg = selectTagImg;
    this.videoDurationTxt = videoDurationTxt;
    this.videoTagImg = videoTagImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareVedioGriditemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVedioGriditemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but never attached by the inflater, so bind always
    // gets the item root. With attachToParent true the parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.share_vedio_griditem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareVedioGriditemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Because id is assigned before every lookup, breaking out of this block leaves id equal to
    // the failing view's id. For example, a missing video_duration_txt stops the checks before
    // video_tag_img.
    missingId: {
      id = R.id.file_cover_img;
      ImageView fileCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (fileCoverImg == null) {
        break missingId;
      }

      id = R.id.file_sr_cover;
      ImageView fileSrCover = ViewBindings.findChildViewById(rootView, id);
      if (fileSrCover == null) {
        break missingId;
      }

      id = R.id.select_tag_img;
      ImageView selectTagImg = ViewBindings.findChildViewById(rootView, id);
      if (selectTagImg == null) {
        break missingId;
      }

      id = R.id.video_duration_txt;
      TextView videoDurationTxt = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTxt == null) {
        break missingId;
      }

      id = R.id.video_tag_img;
      ImageView videoTagImg = ViewBindings.findChildViewById(rootView, id);
      if (videoTagImg == null) {
        break missingId;
      }

      // The root is cast only after all five children were found. A root that is not a
      // RelativeLayout throws ClassCastException at this point rather than the
      // NullPointerException below.
      return new ShareVedioGriditemLayoutBinding((RelativeLayout) rootView, fileCoverImg,
          fileSrCover, selectTagImg, videoDurationTxt, videoTagImg);
    }
    // The numeric id is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
