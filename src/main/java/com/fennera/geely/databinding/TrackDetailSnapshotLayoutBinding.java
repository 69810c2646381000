/*
 * Binds the views of the track_detail_snapshot_layout layout, whose root is a ScrollView, to final
 * fields. The inflate overloads build the tree and pass its root to bind, which must find every
 * listed child by ID before calling the private constructor. The root is stored privately for
 * getRoot and publicly as rootView, and a missing child ends binding with a NullPointerException
 * naming its ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class TrackDetailSnapshotLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView_;

  /**
   * Typed as ImageView, so the view under R.id.Rl_title_area must be an ImageView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView RlTitleArea;

  @NonNull
  public final ImageView ivDriveElevationBmp;

  @NonNull
  public final ImageView ivDrivePropertyBmp;

  @NonNull
  public final ImageView ivDriveScroeBmp;

  @NonNull
  public final ImageView ivDriveSpeedBmp;

  @NonNull
  public final ImageView ivTrackMapBmp;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final RelativeLayout rlDriveElevation;

  /**
   * Same object as rootView_; bind passes rootScroll for both.
   */
  @NonNull
  public final ScrollView rootView;

  private TrackDetailSnapshotLayoutBinding(@NonNull ScrollView rootView_,
      @NonNull ImageView RlTitleArea, @NonNull ImageView ivDriveElevationBmp,
      @NonNull ImageView ivDrivePropertyBmp, @NonNull ImageView ivDriveScroeBmp,
      @NonNull ImageView ivDriveSpeedBmp, @NonNull ImageView ivTrackMapBmp,
      @NonNull RelativeLayout llContent, @NonNull RelativeLayout rlDriveElevation,
      @NonNull ScrollView rootView) {
    this.rootView_ = rootView_;
    this.RlTitleArea = RlTitleArea;
    this.ivDriveElevationBmp = ivDriveElevationBmp;
    this.ivDrivePropertyBmp = ivDrivePropertyBmp;
    this.ivDriveScroeBmp = ivDriveScroeBmp;
    this.ivDriveSpeedBmp = ivDriveSpeedBmp;
    this.ivTrackMapBmp = ivTrackMapBmp;
    this.llContent = llContent;
    this.rlDriveElevation = rlDriveElevation;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static TrackDetailSnapshotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackDetailSnapshotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies the root's LayoutParams, while attachToRoot false keeps
    // the return value the ScrollView rather than parent. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.track_detail_snapshot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackDetailSnapshotLayoutBinding bind(@NonNull View rootView) {
    // The eight children are searched in the order below, only among the descendants of rootView.
    // id keeps the last ID tried, so when a lookup returns null, the break skips the return and
    // the code after the block names that ID.
    int id;
    missingId: {
      id = R.id.Rl_title_area;
      ImageView RlTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (RlTitleArea == null) {
        break missingId;
      }

      id = R.id.iv_drive_elevation_bmp;
      ImageView ivDriveElevationBmp = ViewBindings.findChildViewById(rootView, id);
      if (ivDriveElevationBmp == null) {
        break missingId;
      }

      id = R.id.iv_drive_property_bmp;
      ImageView ivDrivePropertyBmp = ViewBindings.findChildViewById(rootView, id);
      if (ivDrivePropertyBmp == null) {
        break missingId;
      }

      id = R.id.iv_drive_scroe_bmp;
      ImageView ivDriveScroeBmp = ViewBindings.findChildViewById(rootView, id);
      if (ivDriveScroeBmp == null) {
        break missingId;
      }

      id = R.id.iv_drive_speed_bmp;
      ImageView ivDriveSpeedBmp = ViewBindings.findChildViewById(rootView, id);
      if (ivDriveSpeedBmp == null) {
        break missingId;
      }

      id = R.id.iv_track_map_bmp;
      ImageView ivTrackMapBmp = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackMapBmp == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_drive_elevation;
      RelativeLayout rlDriveElevation = ViewBindings.findChildViewById(rootView, id);
      if (rlDriveElevation == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root that is not a ScrollView
      // fails with ClassCastException rather than the missing-ID error.
      ScrollView rootScroll = (ScrollView) rootView;

      return new TrackDetailSnapshotLayoutBinding(rootScroll, RlTitleArea,
          ivDriveElevationBmp, ivDrivePropertyBmp, ivDriveScroeBmp, ivDriveSpeedBmp, ivTrackMapBmp,
          llContent, rlDriveElevation, rootScroll);
    }
    // Example: if iv_drive_speed_bmp is absent, the first four lookups pass and id is
    // R.id.iv_drive_speed_bmp, so the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
