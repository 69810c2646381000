/*
 * Binds the album_grid_list_item layout: it inflates or adopts that tree and exposes ten child
 * views, among them a RoundProgressBar, plus the LinearLayout root as final fields. inflate
 * creates the views and delegates to bind, which checks each required id in turn before the
 * private constructor stores the references. The binding only holds references, so one instance
 * can be kept per inflated item and its fields read repeatedly with no further searching. A layout
 * that lacks any of the ten ids makes bind throw a NullPointerException naming the first missing
 * id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.RoundProgressBar;

public final class AlbumGridListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileCoverImg;

  @NonNull
  public final ImageView fileSrCover;

  @NonNull
  public final RelativeLayout itemImageLayout;

  @NonNull
  public final ImageView ivFileItemDownload;

  @NonNull
  public final ImageView ivSrTag;

  /**
   * Typed as the custom RoundProgressBar; bind assigns the found view to this type, so a view with
   * this id of another class would fail with ClassCastException there rather than return null.
   */
  @NonNull
  public final RoundProgressBar roundProgressBar;

  @NonNull
  public final ImageView selectTagImgNew;

  @NonNull
  public final TextView tvFileItemDownload;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView videoDurationgTxt;

  /**
   * Takes the root first, then the children in the same order bind finds them.
   */
  private AlbumGridListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileCoverImg,
      @NonNull ImageView fileSrCover, @NonNull RelativeLayout itemImageLayout,
      @NonNull ImageView ivFileItemDownload, @NonNull ImageView ivSrTag,
      @NonNull RoundProgressBar roundProgressBar, @NonNull ImageView selectTagImgNew,
      @NonNull TextView tvFileItemDownload, @NonNull TextView tvTime,
      @NonNull TextView videoDurationgTxt) {
    this.rootView = rootView;
    this.fileCoverImg = fileCoverImg;
    this.fileSrCover = fileSrCover;
    this.itemImageLayout = itemImageLayout;
    this.ivFileItemDownload = ivFileItemDownload;
    this.ivSrTag = ivSrTag;
    this.roundProgressBar = roundProgressBar;
    this.selectTagImgNew = selectTagImgNew;
    this.tvFileItemDownload = tvFileItemDownload;
    this.tvTime = tvTime;
    this.videoDurationgTxt = videoDurationgTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumGridListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumGridListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params match the container; attaching,
    // if asked, happens next through addView.
    View root = inflater.inflate(R.layout.album_grid_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ten ids in a fixed order; the first lookup that yields null ends the search, and
   * that id is the one reported.
   */
  @NonNull
  public static AlbumGridListItemBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip the constructor call and fall through to the exception
    // below.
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

      id = R.id.item_image_layout;
      RelativeLayout itemImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemImageLayout == null) {
        break missingId;
      }

      id = R.id.iv_file_item_download;
      ImageView ivFileItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFileItemDownload == null) {
        break missingId;
      }

      id = R.id.iv_sr_tag;
      ImageView ivSrTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSrTag == null) {
        break missingId;
      }

      id = R.id.round_progress_bar;
      RoundProgressBar roundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar == null) {
        break missingId;
      }

      id = R.id.select_tag_img_new;
      ImageView selectTagImgNew = ViewBindings.findChildViewById(rootView, id);
      if (selectTagImgNew == null) {
        break missingId;
      }

      id = R.id.tv_file_item_download;
      TextView tvFileItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvFileItemDownload == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.video_durationg_txt;
      TextView videoDurationgTxt = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationgTxt == null) {
        break missingId;
      }

      // Built only after all ten lookups returned views; the root is cast, so the layout's top
      // view must be a LinearLayout.
      return new AlbumGridListItemBinding((LinearLayout) rootView, fileCoverImg, fileSrCover,
          itemImageLayout, ivFileItemDownload, ivSrTag, roundProgressBar, selectTagImgNew,
          tvFileItemDownload, tvTime, videoDurationgTxt);
    }
    // The message carries the resource name, not the raw integer, so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
