/*
 * Binds the widget_drive_dial_layout_re layout to nine typed child views under a LinearLayout
 * root: three ImageViews and six TextViews. Its ids include all five of
 * WidgetDriveDialLayoutBinding's, dial_img, pointer_img, speed_text, total_odograph_text and
 * total_run_text. It adds latitude_text, location_marker, longitude_text and
 * total_run_time_unit_text, so bind succeeds only on a layout holding all nine. Both inflate
 * methods pass the root to bind, the only caller of the private constructor, which returns a full
 * binding or throws.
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

public final class WidgetDriveDialLayoutReBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialImg;

  @NonNull
  public final TextView latitudeText;

  @NonNull
  public final ImageView locationMarker;

  @NonNull
  public final TextView longitudeText;

  @NonNull
  public final ImageView pointerImg;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView totalOdographText;

  @NonNull
  public final TextView totalRunText;

  @NonNull
  public final TextView totalRunTimeUnitText;

  private WidgetDriveDialLayoutReBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialImg, @NonNull TextView latitudeText,
      @NonNull ImageView locationMarker, @NonNull TextView longitudeText,
      @NonNull ImageView pointerImg, @NonNull TextView speedText,
      @NonNull TextView totalOdographText, @NonNull TextView totalRunText,
      @NonNull TextView totalRunTimeUnitText) {
    this.rootView = rootView;
    this.dialImg = dialImg;
    this.latitudeText = latitudeText;
    this.locationMarker = locationMarker;
    this.longitudeText = longitudeText;
    this.pointerImg = pointerImg;
    this.speedText = speedText;
    this.totalOdographText = totalOdographText;
    this.totalRunText = totalRunText;
    this.totalRunTimeUnitText = totalRunTimeUnitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDriveDialLayoutReBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDriveDialLayoutReBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps bind working on the layout root instead of parent; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_drive_dial_layout_re, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDriveDialLayoutReBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups follow the order of the constructor arguments and the first null wins. For example,
    // a layout without latitude_text fails there even if total_run_time_unit_text is also absent.
    missingId: {
      id = R.id.dial_img;
      ImageView dialImg = ViewBindings.findChildViewById(rootView, id);
      if (dialImg == null) {
        break missingId;
      }

      id = R.id.latitude_text;
      TextView latitudeText = ViewBindings.findChildViewById(rootView, id);
      if (latitudeText == null) {
        break missingId;
      }

      id = R.id.location_marker;
      // dial_img, location_marker and pointer_img are ImageViews and the rest are TextViews. A
      // view of another type under one of these ids throws ClassCastException at its assignment
      // rather than reaching the missing-view message.
      ImageView locationMarker = ViewBindings.findChildViewById(rootView, id);
      if (locationMarker == null) {
        break missingId;
      }

      id = R.id.longitude_text;
      TextView longitudeText = ViewBindings.findChildViewById(rootView, id);
      if (longitudeText == null) {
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

      id = R.id.total_run_time_unit_text;
      TextView totalRunTimeUnitText = ViewBindings.findChildViewById(rootView, id);
      if (totalRunTimeUnitText == null) {
        break missingId;
      }

      // All nine children are non-null here, matching the @NonNull fields; the cast needs a
      // LinearLayout root.
      return new WidgetDriveDialLayoutReBinding((LinearLayout) rootView, dialImg, latitudeText,
          locationMarker, longitudeText, pointerImg, speedText, totalOdographText, totalRunText,
          totalRunTimeUnitText);
    }
    // id holds the last value assigned before the break, so the message names the lookup that
    // failed, not the last id in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
