/*
 * Holds typed references to the views of the fragment_player_sport_detail_layout layout, whose
 * root is a RelativeLayout holding image, text and dial views. Callers get an instance through
 * inflate, which inflates the layout and hands the new tree to bind, or they call bind directly on
 * a tree that is already inflated. bind resolves every child id once, in a fixed order, and passes
 * the results to the private constructor, so every public field is set before the object is
 * returned and none is looked up again. The instance keeps no other state; it only exposes the
 * views for the caller to fill in.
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
import com.bririrex.app.ui.widget.ddsport.view2.SportGsensorView;
import com.bririrex.app.ui.widget.dial.CompassDialView;
import com.bririrex.app.ui.widget.dial.DriveSpeedDialView;

public final class FragmentPlayerSportDetailLayoutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; the same object is also exposed as rootContentView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView averageSpeedIcon;

  @NonNull
  public final TextView averageSpeedTitle;

  @NonNull
  public final CompassDialView compassdialView;

  @NonNull
  public final DriveSpeedDialView driveSpeeddialView;

  @NonNull
  public final ImageView elevationIcon;

  @NonNull
  public final TextView elevationTitle;

  @NonNull
  public final TextView elevationValue;

  @NonNull
  public final TextView elevationValueUnit;

  @NonNull
  public final ImageView ivCloseDetail;

  @NonNull
  public final ImageView ivGpsStatus;

  @NonNull
  public final ImageView maxSpeedIcon;

  @NonNull
  public final TextView maxSpeedTitle;

  @NonNull
  public final ImageView mileageIcon;

  @NonNull
  public final TextView mileageTitle;

  /**
   * Not a child lookup: bind casts the root itself into this field, so it is the same view as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootContentView;

  @NonNull
  public final SportGsensorView sensorDialView;

  @NonNull
  public final TextView tvAverageSpeedValue;

  @NonNull
  public final TextView tvAverageSpeedValueUnit;

  /**
   * Bound from R.id.tv_max_speed_valu_unit; the field name follows that id as written.
   */
  @NonNull
  public final TextView tvMaxSpeedValuUnit;

  @NonNull
  public final TextView tvMaxSpeedValue;

  @NonNull
  public final TextView tvMileageValue;

  @NonNull
  public final TextView tvMileageValueUnit;

  /**
   * Private, so bind is the only way to build an instance; it just stores the views that bind has
   * already checked for null.
   */
  private FragmentPlayerSportDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView averageSpeedIcon, @NonNull TextView averageSpeedTitle,
      @NonNull CompassDialView compassdialView, @NonNull DriveSpeedDialView driveSpeeddialView,
      @NonNull ImageView elevationIcon, @NonNull TextView elevationTitle,
      @NonNull TextView elevationValue, @NonNull TextView elevationValueUnit,
      @NonNull ImageView ivCloseDetail, @NonNull ImageView ivGpsStatus,
      @NonNull ImageView maxSpeedIcon, @NonNull TextView maxSpeedTitle,
      @NonNull ImageView mileageIcon, @NonNull TextView mileageTitle,
      @NonNull RelativeLayout rootContentView, @NonNull SportGsensorView sensorDialView,
      @NonNull TextView tvAverageSpeedValue, @NonNull TextView tvAverageSpeedValueUnit,
      @NonNull TextView tvMaxSpeedValuUnit, @NonNull TextView tvMaxSpeedValue,
      @NonNull TextView tvMileageValue, @NonNull TextView tvMileageValueUnit) {
    this.rootView = rootView;
    this.averageSpeedIcon = averageSpeedIcon;
    this.averageSpeedTitle = averageSpeedTitle;
    this.compassdialView = compassdialView;
    this.driveSpeeddialView = driveSpeeddialView;
    this.elevationIcon = elevationIcon;
    this.elevationTitle = elevationTitle;
    this.elevationValue = elevationValue;
    this.elevationValueUnit = elevationValueUnit;
    this.ivCloseDetail = ivCloseDetail;
    this.ivGpsStatus = ivGpsStatus;
    this.maxSpeedIcon = maxSpeedIcon;
    this.maxSpeedTitle = maxSpeedTitle;
    this.mileageIcon = mileageIcon;
    this.mileageTitle = mileageTitle;
    this.rootContentView = rootContentView;
    this.sensorDialView = sensorDialView;
    this.tvAverageSpeedValue = tvAverageSpeedValue;
    this.tvAverageSpeedValueUnit = tvAverageSpeedValueUnit;
    this.tvMaxSpeedValuUnit = tvMaxSpeedValuUnit;
    this.tvMaxSpeedValue = tvMaxSpeedValue;
    this.tvMileageValue = tvMileageValue;
    this.tvMileageValueUnit = tvMileageValueUnit;
  }

  /**
   * Returns the root as a RelativeLayout, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be the root of this layout, or a tree with the same ids under a
   * RelativeLayout root; it throws on the first absent id and never returns a partial binding.
   */
  @NonNull
  public static FragmentPlayerSportDetailLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The checks run in the order listed, so only the first absent view is reported: if both
    // elevation_icon and iv_gps_status are missing, the message names elevation_icon.
    missingId: {
      id = R.id.average_speed_icon;
      ImageView averageSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedIcon == null) {
        break missingId;
      }

      id = R.id.average_speed_title;
      TextView averageSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedTitle == null) {
        break missingId;
      }

      id = R.id.compassdial_view;
      CompassDialView compassdialView = ViewBindings.findChildViewById(rootView, id);
      if (compassdialView == null) {
        break missingId;
      }

      id = R.id.driveSpeeddial_view;
      DriveSpeedDialView driveSpeeddialView = ViewBindings.findChildViewById(rootView, id);
      if (driveSpeeddialView == null) {
        break missingId;
      }

      id = R.id.elevation_icon;
      ImageView elevationIcon = ViewBindings.findChildViewById(rootView, id);
      if (elevationIcon == null) {
        break missingId;
      }

      id = R.id.elevation_title;
      TextView elevationTitle = ViewBindings.findChildViewById(rootView, id);
      if (elevationTitle == null) {
        break missingId;
      }

      id = R.id.elevation_value;
      TextView elevationValue = ViewBindings.findChildViewById(rootView, id);
      if (elevationValue == null) {
        break missingId;
      }

      id = R.id.elevation_value_unit;
      TextView elevationValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (elevationValueUnit == null) {
        break missingId;
      }

      id = R.id.iv_close_detail;
      ImageView ivCloseDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDetail == null) {
        break missingId;
      }

      id = R.id.iv_gps_status;
      ImageView ivGpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsStatus == null) {
        break missingId;
      }

      id = R.id.max_speed_icon;
      ImageView maxSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedIcon == null) {
        break missingId;
      }

      id = R.id.max_speed_title;
      TextView maxSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedTitle == null) {
        break missingId;
      }

      id = R.id.mileage_icon;
      ImageView mileageIcon = ViewBindings.findChildViewById(rootView, id);
      if (mileageIcon == null) {
        break missingId;
      }

      id = R.id.mileage_title;
      TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitle == null) {
        break missingId;
      }

      // The root is cast here, after the first fourteen lookups, so a root that is not a
      // RelativeLayout fails with ClassCastException only when those views were all found;
      // otherwise the missing-view exception comes first.
      RelativeLayout rootContentView2 = (RelativeLayout) rootView;

      id = R.id.sensorDial_view;
      SportGsensorView sensorDialView = ViewBindings.findChildViewById(rootView, id);
      if (sensorDialView == null) {
        break missingId;
      }

      id = R.id.tv_average_speed_value;
      TextView tvAverageSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_average_speed_value_unit;
      TextView tvAverageSpeedValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeedValueUnit == null) {
        break missingId;
      }

      id = R.id.tv_max_speed_valu_unit;
      TextView tvMaxSpeedValuUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeedValuUnit == null) {
        break missingId;
      }

      id = R.id.tv_max_speed_value;
      TextView tvMaxSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_mileage_value;
      TextView tvMileageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageValue == null) {
        break missingId;
      }

      id = R.id.tv_mileage_value_unit;
      TextView tvMileageValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageValueUnit == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root is cast again for rootView, so rootView
      // and rootContentView hold the same object.
      return new FragmentPlayerSportDetailLayoutBinding((RelativeLayout) rootView,
          averageSpeedIcon, averageSpeedTitle, compassdialView, driveSpeeddialView, elevationIcon,
          elevationTitle, elevationValue, elevationValueUnit, ivCloseDetail, ivGpsStatus,
          maxSpeedIcon, maxSpeedTitle, mileageIcon, mileageTitle, rootContentView2, sensorDialView,
          tvAverageSpeedValue, tvAverageSpeedValueUnit, tvMaxSpeedValuUnit, tvMaxSpeedValue,
          tvMileageValue, tvMileageValueUnit);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into the package:type/entry form for the message. The local name missingId does not clash
    // with the label, since Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no container to build
   * parameters from; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentPlayerSportDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSportDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so inflate returns the new root
    // rather than the parent, which is what bind needs; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_player_sport_detail_layout, parent, false);
    // Attachment is done by hand after inflation; parent is dereferenced here, so it must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view is reported after the root has already
    // been added to the parent.
    return bind(root);
  }
}
