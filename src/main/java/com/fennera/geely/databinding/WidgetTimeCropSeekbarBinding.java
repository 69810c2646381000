/*
 * Wraps the widget_time_crop_seekbar layout: a RelativeLayout root with sixteen children found by
 * id. The children are ImageViews, TextViews, RelativeLayouts, a CropScaleView and a
 * TotalScaleView. The inflate overloads create the tree and pass it to bind. bind resolves each id
 * in a fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names it. The binding then gives direct, non-null access to every child, so callers never repeat
 * these lookups.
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
import com.bririrex.app.ui.widget.seekbar.CropScaleView;
import com.bririrex.app.ui.widget.seekbar.TotalScaleView;

public final class WidgetTimeCropSeekbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView corpTimeTag;

  @NonNull
  public final ImageView cropAreaView;

  /**
   * cropBarLay, cropSelectLay and totalSeebarLayout are containers located by id like any other
   * child. findChildViewById searches the whole subtree of each of the root's children, so views
   * nested inside these containers are still found from the root.
   */
  @NonNull
  public final RelativeLayout cropBarLay;

  @NonNull
  public final ImageView cropLeftThumb;

  @NonNull
  public final TextView cropProgressText;

  @NonNull
  public final ImageView cropProgressView;

  @NonNull
  public final ImageView cropRightThumb;

  @NonNull
  public final CropScaleView cropScaleView;

  @NonNull
  public final RelativeLayout cropSelectLay;

  @NonNull
  public final TextView cropText;

  @NonNull
  public final ImageView selectTimeLine;

  @NonNull
  public final ImageView totalAreaView;

  @NonNull
  public final ImageView totalAreaViewBig;

  @NonNull
  public final TotalScaleView totalScaleView;

  @NonNull
  public final RelativeLayout totalSeebarLayout;

  @NonNull
  public final ImageView totalThumb;

  /**
   * Takes the root plus all sixteen children as found by bind. The constructor is private, so bind
   * is the only path that builds a binding and every field is non-null once the constructor
   * returns.
   */
  private WidgetTimeCropSeekbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView corpTimeTag, @NonNull ImageView cropAreaView,
      @NonNull RelativeLayout cropBarLay, @NonNull ImageView cropLeftThumb,
      @NonNull TextView cropProgressText, @NonNull ImageView cropProgressView,
      @NonNull ImageView cropRightThumb, @NonNull CropScaleView cropScaleView,
      @NonNull RelativeLayout cropSelectLay, @NonNull TextView cropText,
      @NonNull ImageView selectTimeLine, @NonNull ImageView totalAreaView,
      @NonNull ImageView totalAreaViewBig, @NonNull TotalScaleView totalScaleView,
      @NonNull RelativeLayout totalSeebarLayout, @NonNull ImageView totalThumb) {
    this.rootView = rootView;
    this.corpTimeTag = corpTimeTag;
    this.cropAreaView = cropAreaView;
    this.cropBarLay = cropBarLay;
    this.cropLeftThumb = cropLeftThumb;
    this.cropProgressText = cropProgressText;
    this.cropProgressView = cropProgressView;
    this.cropRightThumb = cropRightThumb;
    this.cropScaleView = cropScaleView;
    this.cropSelectLay = cropSelectLay;
    this.cropText = cropText;
    this.selectTimeLine = selectTimeLine;
    this.totalAreaView = totalAreaView;
    this.totalAreaViewBig = totalAreaViewBig;
    this.totalScaleView = totalScaleView;
    this.totalSeebarLayout = totalSeebarLayout;
    this.totalThumb = totalThumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTimeCropSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTimeCropSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView attaches separately when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_time_crop_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTimeCropSeekbarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it on the missing view. For example, if
    // crop_left_thumb and total_thumb are both absent, the message names crop_left_thumb, because
    // it comes fourth and total_thumb comes last.
    missingId: {
      id = R.id.corp_time_tag;
      ImageView corpTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (corpTimeTag == null) {
        break missingId;
      }

      id = R.id.crop_area_view;
      ImageView cropAreaView = ViewBindings.findChildViewById(rootView, id);
      if (cropAreaView == null) {
        break missingId;
      }

      id = R.id.crop_bar_lay;
      RelativeLayout cropBarLay = ViewBindings.findChildViewById(rootView, id);
      if (cropBarLay == null) {
        break missingId;
      }

      id = R.id.crop_left_thumb;
      ImageView cropLeftThumb = ViewBindings.findChildViewById(rootView, id);
      if (cropLeftThumb == null) {
        break missingId;
      }

      id = R.id.crop_progress_text;
      TextView cropProgressText = ViewBindings.findChildViewById(rootView, id);
      if (cropProgressText == null) {
        break missingId;
      }

      id = R.id.crop_progress_view;
      ImageView cropProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cropProgressView == null) {
        break missingId;
      }

      id = R.id.crop_right_thumb;
      ImageView cropRightThumb = ViewBindings.findChildViewById(rootView, id);
      if (cropRightThumb == null) {
        break missingId;
      }

      id = R.id.crop_scale_view;
      // findChildViewById is generic. A view with this id that is not a CropScaleView passes the
      // null check's path only after a ClassCastException at this assignment, not the missing-id
      // error.
      CropScaleView cropScaleView = ViewBindings.findChildViewById(rootView, id);
      if (cropScaleView == null) {
        break missingId;
      }

      id = R.id.crop_select_lay;
      RelativeLayout cropSelectLay = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectLay == null) {
        break missingId;
      }

      id = R.id.crop_text;
      TextView cropText = ViewBindings.findChildViewById(rootView, id);
      if (cropText == null) {
        break missingId;
      }

      id = R.id.select_time_line;
      ImageView selectTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeLine == null) {
        break missingId;
      }

      id = R.id.total_area_view;
      ImageView totalAreaView = ViewBindings.findChildViewById(rootView, id);
      if (totalAreaView == null) {
        break missingId;
      }

      id = R.id.total_area_view_big;
      ImageView totalAreaViewBig = ViewBindings.findChildViewById(rootView, id);
      if (totalAreaViewBig == null) {
        break missingId;
      }

      id = R.id.total_scale_view;
      // The same typing rule applies here: only a TotalScaleView, or a subclass, can be stored in
      // totalScaleView without a ClassCastException.
      TotalScaleView totalScaleView = ViewBindings.findChildViewById(rootView, id);
      if (totalScaleView == null) {
        break missingId;
      }

      id = R.id.total_seebar_layout;
      RelativeLayout totalSeebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalSeebarLayout == null) {
        break missingId;
      }

      id = R.id.total_thumb;
      ImageView totalThumb = ViewBindings.findChildViewById(rootView, id);
      if (totalThumb == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the field order rather than the
      // lookup order. Both happen to be alphabetical by id, so adding a child means updating the
      // lookup, the constructor and this call together.
      return new WidgetTimeCropSeekbarBinding((RelativeLayout) rootView, corpTimeTag, cropAreaView,
          cropBarLay, cropLeftThumb, cropProgressText, cropProgressView, cropRightThumb,
          cropScaleView, cropSelectLay, cropText, selectTimeLine, totalAreaView, totalAreaViewBig,
          totalScaleView, totalSeebarLayout, totalThumb);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
