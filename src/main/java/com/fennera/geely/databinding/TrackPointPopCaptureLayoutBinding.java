/*
 * Binds the track_point_pop_capture_layout layout, rooted in a RelativeLayout, to eleven typed
 * child views, one of them a VNetworkImageView. inflate builds the tree without attaching it,
 * optionally adds it to a parent, and passes it to bind. bind resolves the eleven ids in
 * alphabetical field order, stops at the first missing one and throws a NullPointerException with
 * its resource name. A binding is constructed only when all ids are present.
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
 * Unlike the LinearLayout-rooted bindings beside it, getRoot here returns a RelativeLayout, so
 * callers get that type without casting.
 */
public final class TrackPointPopCaptureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final VNetworkImageView captureImg;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RelativeLayout imgArea;

  @NonNull
  public final TextView imgCount;

  @NonNull
  public final TextView pointAddress;

  @NonNull
  public final TextView pointTime;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance with all
   * fields non-null.
   */
  private TrackPointPopCaptureLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull VNetworkImageView captureImg,
      @NonNull ImageView closeBtn, @NonNull TextView firstText, @NonNull TextView fourthText,
      @NonNull RelativeLayout imgArea, @NonNull TextView imgCount, @NonNull TextView pointAddress,
      @NonNull TextView pointTime, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.captureImg = captureImg;
    this.closeBtn = closeBtn;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.imgArea = imgArea;
    this.imgCount = imgCount;
    this.pointAddress = pointAddress;
    this.pointTime = pointTime;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackPointPopCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackPointPopCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is still passed so the root's layout
    // attributes are read for that container type.
    View root = inflater.inflate(R.layout.track_point_pop_capture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing an id is already attached to parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static TrackPointPopCaptureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when a check breaks out of this block the code after it
    // knows which id was missing; later ids are not checked.
    missingId: {
      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.capture_img;
      // The result is cast to VNetworkImageView at assignment, so a view with this id but of
      // another class throws ClassCastException rather than breaking out.
      VNetworkImageView captureImg = ViewBindings.findChildViewById(rootView, id);
      if (captureImg == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.img_area;
      RelativeLayout imgArea = ViewBindings.findChildViewById(rootView, id);
      if (imgArea == null) {
        break missingId;
      }

      id = R.id.img_count;
      TextView imgCount = ViewBindings.findChildViewById(rootView, id);
      if (imgCount == null) {
        break missingId;
      }

      id = R.id.point_address;
      TextView pointAddress = ViewBindings.findChildViewById(rootView, id);
      if (pointAddress == null) {
        break missingId;
      }

      id = R.id.point_time;
      TextView pointTime = ViewBindings.findChildViewById(rootView, id);
      if (pointTime == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // A rootView that is not a RelativeLayout is rejected here with ClassCastException, only
      // after all eleven children were found.
      return new TrackPointPopCaptureLayoutBinding((RelativeLayout) rootView, bottomArea,
          captureImg, closeBtn, firstText, fourthText, imgArea, imgCount, pointAddress, pointTime,
          secondText, thirdText);
    }
    // Reached only through a break; only the first missing id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
