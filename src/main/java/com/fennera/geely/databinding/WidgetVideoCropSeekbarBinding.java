/*
 * Inflates the widget_video_crop_seekbar layout and keeps typed references to its RelativeLayout
 * root and thirteen child views. Either inflate overload builds the tree and calls bind. bind
 * searches each child by id in a fixed order and calls the private constructor only when all
 * thirteen are present. The constructor stores them in final fields. No public field aliases the
 * root; only getRoot returns it. A missing child ends the search with a NullPointerException
 * naming its id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetVideoCropSeekbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cropAreaLeftArea;

  @NonNull
  public final ImageView cropAreaView;

  @NonNull
  public final RelativeLayout cropBarLay;

  @NonNull
  public final ImageView cropLeftThumb;

  @NonNull
  public final ImageView cropProgressThumb;

  @NonNull
  public final ImageView cropRightThumb;

  @NonNull
  public final LinearLayout cropScaleView;

  @NonNull
  public final RelativeLayout cropSelectLay;

  @NonNull
  public final TextView cropTimeCenter;

  @NonNull
  public final TextView cropTimeLeft;

  @NonNull
  public final RelativeLayout cropTimeLy;

  @NonNull
  public final TextView cropTimeRight;

  @NonNull
  public final ProgressBar waitProgress;

  private WidgetVideoCropSeekbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cropAreaLeftArea, @NonNull ImageView cropAreaView,
      @NonNull RelativeLayout cropBarLay, @NonNull ImageView cropLeftThumb,
      @NonNull ImageView cropProgressThumb, @NonNull ImageView cropRightThumb,
      @NonNull LinearLayout cropScaleView, @NonNull RelativeLayout cropSelectLay,
      @NonNull TextView cropTimeCenter, @NonNull TextView cropTimeLeft,
      @NonNull RelativeLayout cropTimeLy, @NonNull TextView cropTimeRight,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.cropAreaLeftArea = cropAreaLeftArea;
    this.cropAreaView = cropAreaView;
    this.cropBarLay = cropBarLay;
    this.cropLeftThumb = cropLeftThumb;
    this.cropProgressThumb = cropProgressThumb;
    this.cropRightThumb = cropRightThumb;
    this.cropScaleView = cropScaleView;
    this.cropSelectLay = cropSelectLay;
    this.cropTimeCenter = cropTimeCenter;
    this.cropTimeLeft = cropTimeLeft;
    this.cropTimeLy = cropTimeLy;
    this.cropTimeRight = cropTimeRight;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVideoCropSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVideoCropSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater uses parent only to build layout params; the
    // optional attach happens separately below.
    View root = inflater.inflate(R.layout.widget_video_crop_seekbar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException from addView. The view
      // is attached before bind, so it stays attached if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVideoCropSeekbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Example: a tree lacking only wait_progress passes the first twelve checks and breaks at the
    // last with id equal to R.id.wait_progress, so the constructor is never called.
    missingId: {
      id = R.id.crop_area_left_area;
      RelativeLayout cropAreaLeftArea = ViewBindings.findChildViewById(rootView, id);
      if (cropAreaLeftArea == null) {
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

      id = R.id.crop_progress_thumb;
      ImageView cropProgressThumb = ViewBindings.findChildViewById(rootView, id);
      if (cropProgressThumb == null) {
        break missingId;
      }

      id = R.id.crop_right_thumb;
      ImageView cropRightThumb = ViewBindings.findChildViewById(rootView, id);
      if (cropRightThumb == null) {
        break missingId;
      }

      id = R.id.crop_scale_view;
      LinearLayout cropScaleView = ViewBindings.findChildViewById(rootView, id);
      if (cropScaleView == null) {
        break missingId;
      }

      id = R.id.crop_select_lay;
      RelativeLayout cropSelectLay = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectLay == null) {
        break missingId;
      }

      id = R.id.crop_time_center;
      TextView cropTimeCenter = ViewBindings.findChildViewById(rootView, id);
      if (cropTimeCenter == null) {
        break missingId;
      }

      id = R.id.crop_time_left;
      TextView cropTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (cropTimeLeft == null) {
        break missingId;
      }

      id = R.id.crop_time_ly;
      RelativeLayout cropTimeLy = ViewBindings.findChildViewById(rootView, id);
      if (cropTimeLy == null) {
        break missingId;
      }

      id = R.id.crop_time_right;
      TextView cropTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (cropTimeRight == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Every child is known non-null here. The cast throws ClassCastException if rootView is not
      // a RelativeLayout, and only after all thirteen searches have succeeded.
      return new WidgetVideoCropSeekbarBinding((RelativeLayout) rootView, cropAreaLeftArea,
          cropAreaView, cropBarLay, cropLeftThumb, cropProgressThumb, cropRightThumb, cropScaleView,
          cropSelectLay, cropTimeCenter, cropTimeLeft, cropTimeLy, cropTimeRight, waitProgress);
    }
    // Runs only after a break, when id still holds the failed lookup; the numeric id is resolved
    // to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
