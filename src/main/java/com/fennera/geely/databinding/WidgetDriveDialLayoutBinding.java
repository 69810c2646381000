/*
 * Binds the widget_drive_dial_layout layout to two ImageViews and three TextViews under a
 * LinearLayout root. Inflation and binding share one path: both inflate methods produce the root
 * and call bind. bind finds the five children in a fixed order and builds the instance only after
 * all are found. A binding returned by bind never holds a null child; a missing child ends in a
 * NullPointerException that names it.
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

public final class WidgetDriveDialLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialImg;

  @NonNull
  public final ImageView pointerImg;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView totalOdographText;

  @NonNull
  public final TextView totalRunText;

  private WidgetDriveDialLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialImg,
      @NonNull ImageView pointerImg, @NonNull TextView speedText,
      @NonNull TextView totalOdographText, @NonNull TextView totalRunText) {
    this.rootView = rootView;
    this.dialImg = dialImg;
    this.pointerImg = pointerImg;
    this.speedText = speedText;
    this.totalOdographText = totalOdographText;
    this.totalRunText = totalRunText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDriveDialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout parameters; adding it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDriveDialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_drive_dial_layout, parent, false);
    // parent must be non-null here, since this runs only when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDriveDialLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookups run in the order dial_img, pointer_img, speed_text, total_odograph_text,
    // total_run_text. A layout lacking both pointer_img and speed_text fails on pointer_img, and
    // the later views are never looked up.
    missingId: {
      id = R.id.dial_img;
      ImageView dialImg = ViewBindings.findChildViewById(rootView, id);
      if (dialImg == null) {
        break missingId;
      }

      id = R.id.pointer_img;
      ImageView pointerImg = ViewBindings.findChildViewById(rootView, id);
      if (pointerImg == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.total_odograph_text;
      TextView totalOdographText = ViewBindings.findChildViewById(rootView, id);
      if (totalOdographText == null) {
        break missingId;
      }

      id = R.id.total_run_text;
      TextView totalRunText = ViewBindings.findChildViewById(rootView, id);
      if (totalRunText == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after every child is found, so a wrong root type
      // with all children present throws ClassCastException here.
      return new WidgetDriveDialLayoutBinding((LinearLayout) rootView, dialImg, pointerImg,
          speedText, totalOdographText, totalRunText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
