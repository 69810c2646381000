/*
 * Gives typed access to the views of the onroad_nearby_traffic_event_detail layout, whose root is
 * a LinearLayout. The layout holds a network image, a video tag, a seal image, and violation
 * fields showing the car plate, site, time, type and a status icon. inflate creates the tree and
 * calls bind. OnroadNearbyDetailsViewBinding.bind also calls bind directly on its included
 * traffic_view_layout view, so this binding serves both standalone and embedded use. bind checks
 * each required id in turn and throws a NullPointerException naming the first absent one.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;

/**
 * Unlike the other bindings here, it has no public root field, so getRoot is the only way to reach
 * the root LinearLayout.
 */
public final class OnroadNearbyTrafficEventDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the cast in bind, so it is always a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VNetworkImageView contentImg;

  @NonNull
  public final TextView trafficCarPlate;

  @NonNull
  public final RelativeLayout trafficEventLy;

  @NonNull
  public final ImageView trafficSealImg;

  @NonNull
  public final LinearLayout trafficViolationLy;

  @NonNull
  public final TextView trafficViolationSite;

  @NonNull
  public final ImageView trafficViolationStatus;

  @NonNull
  public final TextView trafficViolationTime;

  @NonNull
  public final TextView trafficViolationType;

  @NonNull
  public final ImageView videoTagView;

  /**
   * Private, so every instance comes from bind after all ten child lookups have succeeded.
   */
  private OnroadNearbyTrafficEventDetailBinding(@NonNull LinearLayout rootView,
      @NonNull VNetworkImageView contentImg, @NonNull TextView trafficCarPlate,
      @NonNull RelativeLayout trafficEventLy, @NonNull ImageView trafficSealImg,
      @NonNull LinearLayout trafficViolationLy, @NonNull TextView trafficViolationSite,
      @NonNull ImageView trafficViolationStatus, @NonNull TextView trafficViolationTime,
      @NonNull TextView trafficViolationType, @NonNull ImageView videoTagView) {
    this.rootView = rootView;
    this.contentImg = contentImg;
    this.trafficCarPlate = trafficCarPlate;
    this.trafficEventLy = trafficEventLy;
    this.trafficSealImg = trafficSealImg;
    this.trafficViolationLy = trafficViolationLy;
    this.trafficViolationSite = trafficViolationSite;
    this.trafficViolationStatus = trafficViolationStatus;
    this.trafficViolationTime = trafficViolationTime;
    this.trafficViolationType = trafficViolationType;
    this.videoTagView = videoTagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadNearbyTrafficEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadNearbyTrafficEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, the addView call
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.onroad_nearby_traffic_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadNearbyTrafficEventDetailBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each break exits with id still holding the id whose lookup failed. The only normal exit is
    // the return at the end of the block.
    missingId: {
      id = R.id.content_img;
      // findChildViewById returns null when no view below the root carries the id, and that null
      // triggers the break.
      VNetworkImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.traffic_car_plate;
      TextView trafficCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (trafficCarPlate == null) {
        break missingId;
      }

      id = R.id.traffic_event_ly;
      RelativeLayout trafficEventLy = ViewBindings.findChildViewById(rootView, id);
      if (trafficEventLy == null) {
        break missingId;
      }

      id = R.id.traffic_seal_img;
      ImageView trafficSealImg = ViewBindings.findChildViewById(rootView, id);
      if (trafficSealImg == null) {
        break missingId;
      }

      id = R.id.traffic_violation_ly;
      LinearLayout trafficViolationLy = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationLy == null) {
        break missingId;
      }

      id = R.id.traffic_violation_site;
      TextView trafficViolationSite = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationSite == null) {
        break missingId;
      }

      id = R.id.traffic_violation_status;
      ImageView trafficViolationStatus = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationStatus == null) {
        break missingId;
      }

      id = R.id.traffic_violation_time;
      TextView trafficViolationTime = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationTime == null) {
        break missingId;
      }

      id = R.id.traffic_violation_type;
      TextView trafficViolationType = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationType == null) {
        break missingId;
      }

      id = R.id.video_tag_view;
      ImageView videoTagView = ViewBindings.findChildViewById(rootView, id);
      if (videoTagView == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only after all lookups succeed. A root of another type
      // that still has every id throws ClassCastException here.
      return new OnroadNearbyTrafficEventDetailBinding((LinearLayout) rootView, contentImg,
          trafficCarPlate, trafficEventLy, trafficSealImg, trafficViolationLy, trafficViolationSite,
          trafficViolationStatus, trafficViolationTime, trafficViolationType, videoTagView);
    }
    // Example: if traffic_violation_time is absent, the loop stops there, and the message names
    // that id even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
