/*
 * Inflates or adopts the view tree of layout album_file_bottom_layout_2new and exposes its
 * thirteen child views and its LinearLayout root as final fields, so callers reach them without
 * repeated lookups. Control runs from inflate to bind to the private constructor: inflate builds
 * the tree, bind finds each required child by id in a fixed order, and the constructor only stores
 * what bind found. The binding keeps no state beyond these references and never changes the views.
 * If any listed id is absent, bind throws rather than return a partly filled binding.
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

public final class AlbumFileBottomLayout2newBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; bind fills it by casting the view it is
   * given, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileDeleteBtnLay;

  @NonNull
  public final LinearLayout fileDeleteBtnLayTxt;

  @NonNull
  public final LinearLayout fileDownBtnLay;

  @NonNull
  public final LinearLayout fileDownBtnLayTxt;

  @NonNull
  public final ImageView fileFaveBtnImg;

  @NonNull
  public final LinearLayout fileFaveBtnLay;

  @NonNull
  public final TextView fileFaveBtnText;

  @NonNull
  public final LinearLayout fileFilterBtnLay;

  @NonNull
  public final LinearLayout fileShareBtnLay;

  @NonNull
  public final ImageView fileShareImg;

  @NonNull
  public final ImageView ivFileDeleteIcon;

  @NonNull
  public final ImageView ivFileDownIcon;

  @NonNull
  public final LinearLayout videoFilterBtnLay;

  /**
   * Private, so every instance comes from bind, which has already checked each child for null.
   */
  private AlbumFileBottomLayout2newBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileDeleteBtnLay, @NonNull LinearLayout fileDeleteBtnLayTxt,
      @NonNull LinearLayout fileDownBtnLay, @NonNull LinearLayout fileDownBtnLayTxt,
      @NonNull ImageView fileFaveBtnImg, @NonNull LinearLayout fileFaveBtnLay,
      @NonNull TextView fileFaveBtnText, @NonNull LinearLayout fileFilterBtnLay,
      @NonNull LinearLayout fileShareBtnLay, @NonNull ImageView fileShareImg,
      @NonNull ImageView ivFileDeleteIcon, @NonNull ImageView ivFileDownIcon,
      @NonNull LinearLayout videoFilterBtnLay) {
    this.rootView = rootView;
    this.fileDeleteBtnLay = fileDeleteBtnLay;
    this.fileDeleteBtnLayTxt = fileDeleteBtnLayTxt;
    this.fileDownBtnLay = fileDownBtnLay;
    this.fileDownBtnLayTxt = fileDownBtnLayTxt;
    this.fileFaveBtnImg = fileFaveBtnImg;
    this.fileFaveBtnLay = fileFaveBtnLay;
    this.fileFaveBtnText = fileFaveBtnText;
    this.fileFilterBtnLay = fileFilterBtnLay;
    this.fileShareBtnLay = fileShareBtnLay;
    this.fileShareImg = fileShareImg;
    this.ivFileDeleteIcon = ivFileDeleteIcon;
    this.ivFileDownIcon = ivFileDownIcon;
    this.videoFilterBtnLay = videoFilterBtnLay;
  }

  /**
   * Returns the same view bind received, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is attached nowhere;
   * the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static AlbumFileBottomLayout2newBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFileBottomLayout2newBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: the parent only supplies layout params here, and attaching is done
    // below with addView, so root stays the inflated layout instead of the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.album_file_bottom_layout_2new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView in declaration order; the first null result leaves
   * the labelled block with id still holding that child's id, so only the first missing view is
   * reported. For example, if both file_down_btn_lay and file_share_img were absent, the error
   * would name file_down_btn_lay.
   */
  @NonNull
  public static AlbumFileBottomLayout2newBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the error path, so reaching the return means all
    // thirteen lookups succeeded.
    missingId: {
      id = R.id.file_delete_btn_lay;
      LinearLayout fileDeleteBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileDeleteBtnLay == null) {
        break missingId;
      }

      id = R.id.file_delete_btn_lay_txt;
      LinearLayout fileDeleteBtnLayTxt = ViewBindings.findChildViewById(rootView, id);
      if (fileDeleteBtnLayTxt == null) {
        break missingId;
      }

      id = R.id.file_down_btn_lay;
      LinearLayout fileDownBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileDownBtnLay == null) {
        break missingId;
      }

      id = R.id.file_down_btn_lay_txt;
      LinearLayout fileDownBtnLayTxt = ViewBindings.findChildViewById(rootView, id);
      if (fileDownBtnLayTxt == null) {
        break missingId;
      }

      id = R.id.file_fave_btn_img;
      ImageView fileFaveBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (fileFaveBtnImg == null) {
        break missingId;
      }

      id = R.id.file_fave_btn_lay;
      LinearLayout fileFaveBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileFaveBtnLay == null) {
        break missingId;
      }

      id = R.id.file_fave_btn_text;
      TextView fileFaveBtnText = ViewBindings.findChildViewById(rootView, id);
      if (fileFaveBtnText == null) {
        break missingId;
      }

      id = R.id.file_filter_btn_lay;
      LinearLayout fileFilterBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileFilterBtnLay == null) {
        break missingId;
      }

      id = R.id.file_share_btn_lay;
      LinearLayout fileShareBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (fileShareBtnLay == null) {
        break missingId;
      }

      id = R.id.file_share_img;
      ImageView fileShareImg = ViewBindings.findChildViewById(rootView, id);
      if (fileShareImg == null) {
        break missingId;
      }

      id = R.id.iv_file_delete_icon;
      ImageView ivFileDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDeleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_down_icon;
      ImageView ivFileDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDownIcon == null) {
        break missingId;
      }

      id = R.id.video_filter_btn_lay;
      LinearLayout videoFilterBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (videoFilterBtnLay == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so a root of another class fails with ClassCastException
      // here, after every child lookup has passed.
      return new AlbumFileBottomLayout2newBinding((LinearLayout) rootView, fileDeleteBtnLay,
          fileDeleteBtnLayTxt, fileDownBtnLay, fileDownBtnLayTxt, fileFaveBtnImg, fileFaveBtnLay,
          fileFaveBtnText, fileFilterBtnLay, fileShareBtnLay, fileShareImg, ivFileDeleteIcon,
          ivFileDownIcon, videoFilterBtnLay);
    }
    // Turns the numeric id into a readable name of the form package:type/entry, such as
    // com.fennera.geely:id/file_fave_btn_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
