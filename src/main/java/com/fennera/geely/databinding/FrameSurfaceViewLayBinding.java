/*
 * Wraps an already-built view tree and exposes its named child views as typed final fields, so
 * callers stop repeating findViewById lookups. The static bind method searches the given root for
 * every expected id in a fixed order, then passes all the found views to the private constructor.
 * The inflate method first inflates the layout into a parent and then binds that parent, so the
 * parent becomes the root. If any expected id is missing, no binding is built and an exception
 * names the first absent id. After construction the fields never change, and every field is
 * non-null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class FrameSurfaceViewLayBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot. After inflate, this is the caller's parent
   * rather than a new child view.
   */
  @NonNull
  private final View rootView;

  /**
   * The public view fields are final and set once in the constructor. bind only reaches the
   * constructor after each lookup has succeeded, so none of these fields is ever null.
   */
  @NonNull
  public final LinearLayout batteryWarnLay;

  @NonNull
  public final LinearLayout batteryWarnLay2;

  @NonNull
  public final TextView batteryWarnName1;

  @NonNull
  public final TextView batteryWarnName2;

  @NonNull
  public final LinearLayout calibrationReferenceLayout;

  @NonNull
  public final ImageView calibrationReferencePostLayout;

  @NonNull
  public final View centerLine;

  @NonNull
  public final LinearLayout childSurfaceLayout;

  @NonNull
  public final SurfaceView childSurfaceview;

  @NonNull
  public final LinearLayout childSurfaceviewLayout;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final SurfaceView contentView;

  @NonNull
  public final LinearLayout coverDefaultImg;

  /**
   * Found by id like the other fields and cast to this widget type; no extra setup is done on it
   * here.
   */
  @NonNull
  public final VNetworkImageView coverImg;

  @NonNull
  public final FrameLayout coverImgLayout;

  /**
   * Holds a nested binding built from the view with id h265_warn_layout, not that view itself. Its
   * children are reached through this object's own fields.
   */
  @NonNull
  public final ViewH265WarnLayoutBinding h265WarnLayout;

  @NonNull
  public final ImageView ivCancelCalibrationLine;

  @NonNull
  public final ImageView ivCancelReferenceLine;

  @NonNull
  public final ImageView ivH265Warn;

  @NonNull
  public final TextView mediaSwitchBtn;

  @NonNull
  public final ImageView pullBar;

  @NonNull
  public final LinearLayout referenceLayout;

  @NonNull
  public final ImageView referencePostLayout;

  @NonNull
  public final LinearLayout sdCardLay;

  @NonNull
  public final LinearLayout sdCardLay2;

  @NonNull
  public final TextView sdCardName1;

  @NonNull
  public final TextView sdCardName2;

  @NonNull
  public final LinearLayout sportElevationLayout;

  @NonNull
  public final LinearLayout sportSpeedElevationLl;

  @NonNull
  public final FrameLayout topRightView;

  @NonNull
  public final TextView tvCalibrationReference;

  @NonNull
  public final TextView tvElevation;

  @NonNull
  public final TextView tvElevationUnit;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageUnit;

  @NonNull
  public final TextView tvPlaybackH265;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView vodNetworkflow;

  @NonNull
  public final TextView vodTime;

  @NonNull
  public final LinearLayout vodTimeFlowShow;

  /**
   * Private, so instances come only from bind (or inflate via bind). Argument order must match the
   * call in bind exactly. Several parameters share a type, so swapping two of them would still
   * compile but wire the wrong views to the fields.
   */
  private FrameSurfaceViewLayBinding(@NonNull View rootView, @NonNull LinearLayout batteryWarnLay,
      @NonNull LinearLayout batteryWarnLay2, @NonNull TextView batteryWarnName1,
      @NonNull TextView batteryWarnName2, @NonNull LinearLayout calibrationReferenceLayout,
      @NonNull ImageView calibrationReferencePostLayout, @NonNull View centerLine,
      @NonNull LinearLayout childSurfaceLayout,
      @NonNull SurfaceView childSurfaceview, @NonNull LinearLayout childSurfaceviewLayout,
      @NonNull LinearLayout contentLay, @NonNull SurfaceView contentView,
      @NonNull LinearLayout coverDefaultImg, @NonNull VNetworkImageView coverImg,
      @NonNull FrameLayout coverImgLayout, @NonNull ViewH265WarnLayoutBinding h265WarnLayout,
      @NonNull ImageView ivCancelCalibrationLine, @NonNull ImageView ivCancelReferenceLine,
      @NonNull ImageView ivH265Warn, @NonNull TextView mediaSwitchBtn, @NonNull ImageView pullBar,
      @NonNull LinearLayout referenceLayout, @NonNull ImageView referencePostLayout,
      @NonNull LinearLayout sdCardLay, @NonNull LinearLayout sdCardLay2,
      @NonNull TextView sdCardName1, @NonNull TextView sdCardName2,
      @NonNull LinearLayout sportElevationLayout, @NonNull LinearLayout sportSpeedElevationLl,
      @NonNull FrameLayout topRightView, @NonNull TextView tvCalibrationReference,
      @NonNull TextView tvElevation, @NonNull TextView tvElevationUnit,
      @NonNull TextView tvMileage, @NonNull TextView tvMileageUnit,
      @NonNull TextView tvPlaybackH265, @NonNull TextView tvTime, @NonNull TextView vodNetworkflow,
      @NonNull TextView vodTime, @NonNull LinearLayout vodTimeFlowShow) {
    // Plain reference assignments. The binding holds the same view objects that live in the tree
    // and keeps no copies of them.
    this.rootView = rootView;
    this.batteryWarnLay = batteryWarnLay;
    this.batteryWarnLay2 = batteryWarnLay2;
    this.batteryWarnName1 = batteryWarnName1;
    this.batteryWarnName2 = batteryWarnName2;
    this.calibrationReferenceLayout = calibrationReferenceLayout;
    this.calibrationReferencePostLayout = calibrationReferencePostLayout;
    this.centerLine = centerLine;
    this.childSurfaceLayout = childSurfaceLayout;
    this.childSurfaceview = childSurfaceview;
    this.childSurfaceviewLayout = childSurfaceviewLayout;
    this.contentLay = contentLay;
    this.contentView = contentView;
    this.coverDefaultImg = coverDefaultImg;
    this.coverImg = coverImg;
    this.coverImgLayout = coverImgLayout;
    this.h265WarnLayout = h265WarnLayout;
    this.ivCancelCalibrationLine = ivCancelCalibrationLine;
    this.ivCancelReferenceLine = ivCancelReferenceLine;
    this.ivH265Warn = ivH265Warn;
    this.mediaSwitchBtn = mediaSwitchBtn;
    this.pullBar = pullBar;
    this.referenceLayout = referenceLayout;
    this.referencePostLayout = referencePostLayout;
    this.sdCardLay = sdCardLay;
    this.sdCardLay2 = sdCardLay2;
    this.sdCardName1 = sdCardName1;
    this.sdCardName2 = sdCardName2;
    this.sportElevationLayout = sportElevationLayout;
    this.sportSpeedElevationLl = sportSpeedElevationLl;
    this.topRightView = topRightView;
    this.tvCalibrationReference = tvCalibrationReference;
    this.tvElevation = tvElevation;
    this.tvElevationUnit = tvElevationUnit;
    this.tvMileage = tvMileage;
    this.tvMileageUnit = tvMileageUnit;
    this.tvPlaybackH265 = tvPlaybackH265;
    this.tvTime = tvTime;
    this.vodNetworkflow = vodNetworkflow;
    this.vodTime = vodTime;
    this.vodTimeFlowShow = vodTimeFlowShow;
  }

  /**
   * Returns the view that bind received, not a view this class created.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent and then binds parent as the root. The lookups
   * therefore search the whole parent, so a view from another layout already inside parent with a
   * matching id could be picked up.
   */
  @NonNull
  public static FrameSurfaceViewLayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the argument name as the message, before any inflation happens, even though
    // the parameter is annotated @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is passed, the inflated views are attached to parent right away, and
    // the return value is not needed.
    inflater.inflate(R.layout.frame_surface_view_lay, parent);
    // Binds against parent, not the inflated view, so getRoot on the result returns parent.
    return bind(parent);
  }

  /**
   * Looks up each expected id under rootView and builds the binding only when every lookup
   * succeeds. Any missing view stops the search at once and causes an exception instead of a null
   * return.
   */
  @NonNull
  public static FrameSurfaceViewLayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id that was being looked up when
    // the block is left by break.
    int id;
    // Each failed lookup does break missingId, which jumps past the constructor call to the error
    // code below. Before each lookup, id is set to the id being searched, so the error names the
    // first view that was not found.
    missingId: {
      id = R.id.battery_warn_lay;
      // ViewBindings.findChildViewById returns null when no view with this id exists under
      // rootView. The result is assigned without a type check, so a view of an unexpected class
      // with this id would fail with a ClassCastException rather than the missing-view error.
      LinearLayout batteryWarnLay = ViewBindings.findChildViewById(rootView, id);
      if (batteryWarnLay == null) {
        break missingId;
      }

      id = R.id.battery_warn_lay2;
      LinearLayout batteryWarnLay2 = ViewBindings.findChildViewById(rootView, id);
      if (batteryWarnLay2 == null) {
        break missingId;
      }

      id = R.id.battery_warn_name1;
      TextView batteryWarnName1 = ViewBindings.findChildViewById(rootView, id);
      if (batteryWarnName1 == null) {
        break missingId;
      }

      id = R.id.battery_warn_name2;
      TextView batteryWarnName2 = ViewBindings.findChildViewById(rootView, id);
      if (batteryWarnName2 == null) {
        break missingId;
      }

      id = R.id.calibration_reference_layout;
      LinearLayout calibrationReferenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (calibrationReferenceLayout == null) {
        break missingId;
      }

      id = R.id.calibration_reference_post_layout;
      ImageView calibrationReferencePostLayout = ViewBindings.findChildViewById(rootView, id);
      if (calibrationReferencePostLayout == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.child_surface_layout;
      LinearLayout childSurfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (childSurfaceLayout == null) {
        break missingId;
      }

      id = R.id.child_surfaceview;
      SurfaceView childSurfaceview = ViewBindings.findChildViewById(rootView, id);
      if (childSurfaceview == null) {
        break missingId;
      }

      id = R.id.child_surfaceview_layout;
      LinearLayout childSurfaceviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (childSurfaceviewLayout == null) {
        break missingId;
      }

      id = R.id.content_lay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.content_view;
      SurfaceView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.cover_default_img;
      LinearLayout coverDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (coverDefaultImg == null) {
        break missingId;
      }

      id = R.id.cover_img;
      VNetworkImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_img_layout;
      FrameLayout coverImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverImgLayout == null) {
        break missingId;
      }

      // Looked up as a plain View, because the field stores the nested binding. The null check
      // must come first, so the nested bind is only called with a view that exists.
      id = R.id.h265_warn_layout;
      View h265WarnLayout = ViewBindings.findChildViewById(rootView, id);
      if (h265WarnLayout == null) {
        break missingId;
      }
      // Builds the nested binding as soon as its view is found. Any failure inside that call is
      // raised here, before the remaining ids below are checked.
      ViewH265WarnLayoutBinding binding_h265WarnLayout = ViewH265WarnLayoutBinding.bind(h265WarnLayout);

      id = R.id.iv_cancel_calibration_line;
      ImageView ivCancelCalibrationLine = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelCalibrationLine == null) {
        break missingId;
      }

      id = R.id.iv_cancel_reference_line;
      ImageView ivCancelReferenceLine = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelReferenceLine == null) {
        break missingId;
      }

      id = R.id.iv_h265_warn;
      ImageView ivH265Warn = ViewBindings.findChildViewById(rootView, id);
      if (ivH265Warn == null) {
        break missingId;
      }

      id = R.id.media_switch_btn;
      TextView mediaSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchBtn == null) {
        break missingId;
      }

      id = R.id.pull_bar;
      ImageView pullBar = ViewBindings.findChildViewById(rootView, id);
      if (pullBar == null) {
        break missingId;
      }

      id = R.id.reference_layout;
      LinearLayout referenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceLayout == null) {
        break missingId;
      }

      id = R.id.reference_post_layout;
      ImageView referencePostLayout = ViewBindings.findChildViewById(rootView, id);
      if (referencePostLayout == null) {
        break missingId;
      }

      id = R.id.sd_card_lay;
      LinearLayout sdCardLay = ViewBindings.findChildViewById(rootView, id);
      if (sdCardLay == null) {
        break missingId;
      }

      id = R.id.sd_card_lay2;
      LinearLayout sdCardLay2 = ViewBindings.findChildViewById(rootView, id);
      if (sdCardLay2 == null) {
        break missingId;
      }

      id = R.id.sd_card_name1;
      TextView sdCardName1 = ViewBindings.findChildViewById(rootView, id);
      if (sdCardName1 == null) {
        break missingId;
      }

      id = R.id.sd_card_name2;
      TextView sdCardName2 = ViewBindings.findChildViewById(rootView, id);
      if (sdCardName2 == null) {
        break missingId;
      }

      id = R.id.sport_elevation_layout;
      LinearLayout sportElevationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportElevationLayout == null) {
        break missingId;
      }

      id = R.id.sport_speed_elevation_ll;
      LinearLayout sportSpeedElevationLl = ViewBindings.findChildViewById(rootView, id);
      if (sportSpeedElevationLl == null) {
        break missingId;
      }

      id = R.id.top_right_view;
      FrameLayout topRightView = ViewBindings.findChildViewById(rootView, id);
      if (topRightView == null) {
        break missingId;
      }

      id = R.id.tv_calibration_reference;
      TextView tvCalibrationReference = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrationReference == null) {
        break missingId;
      }

      id = R.id.tv_elevation;
      TextView tvElevation = ViewBindings.findChildViewById(rootView, id);
      if (tvElevation == null) {
        break missingId;
      }

      id = R.id.tv_elevation_unit;
      TextView tvElevationUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvElevationUnit == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_unit;
      TextView tvMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageUnit == null) {
        break missingId;
      }

      id = R.id.tv_playback_h265;
      TextView tvPlaybackH265 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackH265 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vod_networkflow;
      TextView vodNetworkflow = ViewBindings.findChildViewById(rootView, id);
      if (vodNetworkflow == null) {
        break missingId;
      }

      id = R.id.vod_time;
      TextView vodTime = ViewBindings.findChildViewById(rootView, id);
      if (vodTime == null) {
        break missingId;
      }

      id = R.id.vod_time_flow_show;
      LinearLayout vodTimeFlowShow = ViewBindings.findChildViewById(rootView, id);
      if (vodTimeFlowShow == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The h265 slot takes the nested binding
      // rather than the raw view.
      return new FrameSurfaceViewLayBinding(rootView, batteryWarnLay, batteryWarnLay2,
          batteryWarnName1, batteryWarnName2, calibrationReferenceLayout,
          calibrationReferencePostLayout, centerLine, childSurfaceLayout, childSurfaceview,
          childSurfaceviewLayout, contentLay, contentView, coverDefaultImg, coverImg, coverImgLayout,
          binding_h265WarnLayout, ivCancelCalibrationLine, ivCancelReferenceLine, ivH265Warn,
          mediaSwitchBtn, pullBar, referenceLayout, referencePostLayout, sdCardLay, sdCardLay2,
          sdCardName1, sdCardName2, sportElevationLayout, sportSpeedElevationLl, topRightView,
          tvCalibrationReference, tvElevation, tvElevationUnit, tvMileage, tvMileageUnit,
          tvPlaybackH265, tvTime, vodNetworkflow, vodTime, vodTimeFlowShow);
    }
    // Reached only through a break. For example, if battery_warn_lay exists but battery_warn_lay2
    // does not, id still holds R.id.battery_warn_lay2. getResourceName then turns it into a
    // "package:id/battery_warn_lay2" style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, since the search stops there. Views later in the
    // order are never looked up, so other missing ids show up only on later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
