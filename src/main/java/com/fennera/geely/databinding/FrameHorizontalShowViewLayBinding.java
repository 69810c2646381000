/*
 * Holds typed references to the views of the frame_horizontal_show_view_lay layout, whose root
 * must be a RelativeLayout; several of these views are custom dial, compass, marker and track
 * widgets. inflate builds the tree and passes the root to bind. bind looks up each required child
 * in order, wraps the vod_area child in its own FrameHorizontalVodAreaViewBinding, and passes
 * everything to the private constructor. A missing child stops bind with an exception naming the
 * first id not found, and the nested binding can throw in the same way for its own children.
 * Fields are final and set once.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VCompassView;
import com.bririrex.app.ui.widget.VMarkerView;
import com.bririrex.app.ui.widget.VSpeedDialView;
import com.bririrex.app.ui.widget.VTrackView;
import com.bririrex.app.ui.widget.ddsport.view2.SportGsensorView;
import com.bririrex.app.ui.widget.dial.LandscapeAverageSpeedCircleView;
import com.bririrex.app.ui.widget.dial.LandscapeCompassDialView;
import com.bririrex.app.ui.widget.dial.LandscapeDriveSpeedDialView;
import com.bririrex.app.ui.widget.dial.LandscapeMaxSpeedCircleView;

public final class FrameHorizontalShowViewLayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout averageMaxSpedLayout;

  @NonNull
  public final LandscapeMaxSpeedCircleView averageMaxSpeedCircleView;

  @NonNull
  public final LandscapeAverageSpeedCircleView averageSpeedCircleView;

  @NonNull
  public final VCompassView bottomLeftView;

  @NonNull
  public final VSpeedDialView bottomRightView;

  @NonNull
  public final LandscapeCompassDialView compassDialView;

  @NonNull
  public final LandscapeDriveSpeedDialView driveSpeedView;

  @NonNull
  public final ImageView gpsStatusIv;

  @NonNull
  public final VMarkerView markerView;

  @NonNull
  public final ImageView mediaSwitchBtn;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view; this
   * public field and getRoot therefore return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SportGsensorView sensorDialView;

  @NonNull
  public final FrameLayout topRightView;

  @NonNull
  public final VTrackView trackView;

  /**
   * A nested binding rather than a plain view; it gives access to the children of the vod_area
   * subtree through its own fields.
   */
  @NonNull
  public final FrameHorizontalVodAreaViewBinding vodArea;

  private FrameHorizontalShowViewLayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout averageMaxSpedLayout,
      @NonNull LandscapeMaxSpeedCircleView averageMaxSpeedCircleView,
      @NonNull LandscapeAverageSpeedCircleView averageSpeedCircleView,
      @NonNull VCompassView bottomLeftView, @NonNull VSpeedDialView bottomRightView,
      @NonNull LandscapeCompassDialView compassDialView,
      @NonNull LandscapeDriveSpeedDialView driveSpeedView, @NonNull ImageView gpsStatusIv,
      @NonNull VMarkerView markerView, @NonNull ImageView mediaSwitchBtn,
      @NonNull RelativeLayout root, @NonNull SportGsensorView sensorDialView,
      @NonNull FrameLayout topRightView, @NonNull VTrackView trackView,
      @NonNull FrameHorizontalVodAreaViewBinding vodArea) {
    // Stores the references without checking them; bind has already made sure each one is present.
    this.rootView = rootView;
    this.averageMaxSpedLayout = averageMaxSpedLayout;
    this.averageMaxSpeedCircleView = averageMaxSpeedCircleView;
    this.averageSpeedCircleView = averageSpeedCircleView;
    this.bottomLeftView = bottomLeftView;
    this.bottomRightView = bottomRightView;
    this.compassDialView = compassDialView;
    this.driveSpeedView = driveSpeedView;
    this.gpsStatusIv = gpsStatusIv;
    this.markerView = markerView;
    this.mediaSwitchBtn = mediaSwitchBtn;
    this.root = root;
    this.sensorDialView = sensorDialView;
    this.topRightView = topRightView;
    this.trackView = trackView;
    this.vodArea = vodArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameHorizontalShowViewLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameHorizontalShowViewLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the returned view is the layout root, and adds it
    // by hand below when requested; parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.frame_horizontal_show_view_lay, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameHorizontalShowViewLayBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block; its id is reported below.
    int id;
    // The labeled block lets any failed lookup skip the constructor while id keeps the failing id.
    // For example, if track_view is absent, id stays R.id.track_view and vod_area is never looked
    // up.
    missingId: {
      id = R.id.average_max_sped_layout;
      LinearLayout averageMaxSpedLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageMaxSpedLayout == null) {
        break missingId;
      }

      id = R.id.average_max_speed_circle_view;
      // The lookup is generic, so the result is cast to the declared custom class when it is
      // assigned. A view of a different class under this id throws ClassCastException rather than
      // the missing-view error.
      LandscapeMaxSpeedCircleView averageMaxSpeedCircleView = ViewBindings.findChildViewById(rootView, id);
      if (averageMaxSpeedCircleView == null) {
        break missingId;
      }

      id = R.id.average_speed_circle_view;
      LandscapeAverageSpeedCircleView averageSpeedCircleView = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedCircleView == null) {
        break missingId;
      }

      id = R.id.bottom_left_view;
      VCompassView bottomLeftView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftView == null) {
        break missingId;
      }

      id = R.id.bottom_right_view;
      VSpeedDialView bottomRightView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightView == null) {
        break missingId;
      }

      id = R.id.compass_dial_view;
      LandscapeCompassDialView compassDialView = ViewBindings.findChildViewById(rootView, id);
      if (compassDialView == null) {
        break missingId;
      }

      id = R.id.drive_speed_view;
      LandscapeDriveSpeedDialView driveSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (driveSpeedView == null) {
        break missingId;
      }

      id = R.id.gps_status_iv;
      ImageView gpsStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusIv == null) {
        break missingId;
      }

      id = R.id.marker_view;
      VMarkerView markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.media_switch_btn;
      ImageView mediaSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchBtn == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root itself, which findChildViewById only
      // searches below and so could not return. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.sensor_dial_view;
      SportGsensorView sensorDialView = ViewBindings.findChildViewById(rootView, id);
      if (sensorDialView == null) {
        break missingId;
      }

      id = R.id.top_right_view;
      FrameLayout topRightView = ViewBindings.findChildViewById(rootView, id);
      if (topRightView == null) {
        break missingId;
      }

      id = R.id.track_view;
      VTrackView trackView = ViewBindings.findChildViewById(rootView, id);
      if (trackView == null) {
        break missingId;
      }

      // Fetched as a plain View, because only its subtree is bound here, through the nested
      // binding.
      id = R.id.vod_area;
      View vodArea = ViewBindings.findChildViewById(rootView, id);
      if (vodArea == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind, which casts vod_area to RelativeLayout and checks
      // its own four children. It throws its own missing-view error before this method can return.
      FrameHorizontalVodAreaViewBinding binding_vodArea = FrameHorizontalVodAreaViewBinding.bind(vodArea);

      // Repeats the RelativeLayout cast already made for root, so by this point it cannot fail.
      return new FrameHorizontalShowViewLayBinding((RelativeLayout) rootView, averageMaxSpedLayout,
          averageMaxSpeedCircleView, averageSpeedCircleView, bottomLeftView, bottomRightView,
          compassDialView, driveSpeedView, gpsStatusIv, markerView, mediaSwitchBtn, root,
          sensorDialView, topRightView, trackView, binding_vodArea);
    }
    // Reached only through a break, so id is the first missing view; its resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
