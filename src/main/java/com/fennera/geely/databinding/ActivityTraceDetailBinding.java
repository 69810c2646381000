/*
 * Binds the seventeen child views of the activity_trace_detail layout to final fields, including
 * the project's own pager, map and snapshot widgets. The inflate overloads build the tree from
 * that resource and pass its root to bind. bind looks up each view by id in the order of the
 * fields, stops at the first one that is absent and throws naming it, and otherwise constructs the
 * binding with all of them. Every field is assigned once in the private constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.MyViewPager;
import com.bririrex.app.ui.widget.TrackSnapshotView;
import com.bririrex.app.ui.widget.VMapView;

public final class ActivityTraceDetailBinding implements ViewBinding {
  /**
   * The outermost view, cast to RelativeLayout in bind. It is a different object from the public
   * root field, which is found by id among its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout bottomArea;

  @NonNull
  public final ImageView captureImgBtn;

  @NonNull
  public final MyViewPager dataPager;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView firstIndicator;

  @NonNull
  public final ImageView fourthIndicator;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ImageView ivAutoPlay;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final VMapView mapView;

  @NonNull
  public final ImageView moreBtn;

  /**
   * Found by the id root below the outer view, so it is not the object returned by getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView secondIndicator;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView thirdIndicator;

  @NonNull
  public final TrackSnapshotView trackSnapShotView;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ActivityTraceDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull RelativeLayout bottomArea, @NonNull ImageView captureImgBtn,
      @NonNull MyViewPager dataPager, @NonNull ImageView deleteBtn, @NonNull ImageView firstIndicator,
      @NonNull ImageView fourthIndicator, @NonNull LinearLayout indicatorLayout,
      @NonNull ImageView ivAutoPlay, @NonNull ImageView ivLocation, @NonNull VMapView mapView,
      @NonNull ImageView moreBtn, @NonNull RelativeLayout root, @NonNull ImageView secondIndicator,
      @NonNull ImageView shareBtn, @NonNull ImageView thirdIndicator,
      @NonNull TrackSnapshotView trackSnapShotView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomArea = bottomArea;
    this.captureImgBtn = captureImgBtn;
    this.dataPager = dataPager;
    this.deleteBtn = deleteBtn;
    this.firstIndicator = firstIndicator;
    this.fourthIndicator = fourthIndicator;
    this.indicatorLayout = indicatorLayout;
    this.ivAutoPlay = ivAutoPlay;
    this.ivLocation = ivLocation;
    this.mapView = mapView;
    this.moreBtn = moreBtn;
    this.root = root;
    this.secondIndicator = secondIndicator;
    this.shareBtn = shareBtn;
    this.thirdIndicator = thirdIndicator;
    this.trackSnapShotView = trackSnapShotView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outer view, not the field named root.
    return rootView;
  }

  @NonNull
  public static ActivityTraceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTraceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below instead of by the inflater. parent must be non-null when
    // attachToParent is true, as addView is then called on it.
    View root = inflater.inflate(R.layout.activity_trace_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTraceDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // The return inside this labeled block covers the success path. Any break falls through to the
    // throw with id still set to the view that was not found.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      RelativeLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.capture_img_btn;
      ImageView captureImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureImgBtn == null) {
        break missingId;
      }

      id = R.id.data_pager;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with this id but of another class fails here with ClassCastException rather than
      // reaching the throw below.
      MyViewPager dataPager = ViewBindings.findChildViewById(rootView, id);
      if (dataPager == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.first_indicator;
      ImageView firstIndicator = ViewBindings.findChildViewById(rootView, id);
      if (firstIndicator == null) {
        break missingId;
      }

      id = R.id.fourth_indicator;
      ImageView fourthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fourthIndicator == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_auto_play;
      ImageView ivAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoPlay == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.map_view;
      VMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.root;
      // Looked up among the outer view's children like the others, so a layout that gave this id
      // only to its root view would count it as missing.
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.second_indicator;
      ImageView secondIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondIndicator == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.third_indicator;
      ImageView thirdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (thirdIndicator == null) {
        break missingId;
      }

      id = R.id.trackSnapShotView;
      TrackSnapshotView trackSnapShotView = ViewBindings.findChildViewById(rootView, id);
      if (trackSnapShotView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null views.
      return new ActivityTraceDetailBinding((RelativeLayout) rootView, backBtn, bottomArea,
          captureImgBtn, dataPager, deleteBtn, firstIndicator, fourthIndicator, indicatorLayout,
          ivAutoPlay, ivLocation, mapView, moreBtn, root, secondIndicator, shareBtn,
          thirdIndicator, trackSnapShotView);
    }
    // Converts the numeric id into its package:type/name resource string. If back_btn and map_view
    // are both missing, only back_btn is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
