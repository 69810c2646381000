/*
 * Holds typed references to the children of the car_list_item layout so callers can reach them
 * without their own id lookups. Callers either call inflate, which inflates the layout, optionally
 * adds it to a parent and passes the root to bind, or call bind on a root that is already
 * inflated. bind resolves all eight required children (five TextViews, two ImageViews and one
 * LinearLayout). It either returns a binding with every field set or throws a NullPointerException
 * naming the first id it cannot find.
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

/**
 * The root LinearLayout stays private behind getRoot, and the eight children are public final
 * fields fixed once by the private constructor, which only bind calls.
 */
public final class CarListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandNameTv;

  @NonNull
  public final ImageView carIncorrectInfo;

  @NonNull
  public final ImageView carLogoIv;

  @NonNull
  public final LinearLayout detailInfoLy;

  @NonNull
  public final TextView fineTv;

  @NonNull
  public final TextView plateTv;

  @NonNull
  public final TextView pointTv;

  @NonNull
  public final TextView unHandleNumTv;

  private CarListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView brandNameTv,
      @NonNull ImageView carIncorrectInfo, @NonNull ImageView carLogoIv,
      @NonNull LinearLayout detailInfoLy, @NonNull TextView fineTv, @NonNull TextView plateTv,
      @NonNull TextView pointTv, @NonNull TextView unHandleNumTv) {
    this.rootView = rootView;
    this.brandNameTv = brandNameTv;
    this.carIncorrectInfo = carIncorrectInfo;
    this.carLogoIv = carLogoIv;
    this.detailInfoLy = detailInfoLy;
    this.fineTv = fineTv;
    this.plateTv = plateTv;
    this.pointTv = pointTv;
    this.unHandleNumTv = unHandleNumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent, which is the view bind needs; the root is attached separately below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.car_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.brand_name_tv;
      TextView brandNameTv = ViewBindings.findChildViewById(rootView, id);
      if (brandNameTv == null) {
        break missingId;
      }

      id = R.id.car_incorrect_info;
      ImageView carIncorrectInfo = ViewBindings.findChildViewById(rootView, id);
      if (carIncorrectInfo == null) {
        break missingId;
      }

      id = R.id.car_logo_iv;
      ImageView carLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (carLogoIv == null) {
        break missingId;
      }

      id = R.id.detail_info_ly;
      LinearLayout detailInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoLy == null) {
        break missingId;
      }

      id = R.id.fine_tv;
      TextView fineTv = ViewBindings.findChildViewById(rootView, id);
      if (fineTv == null) {
        break missingId;
      }

      id = R.id.plate_tv;
      TextView plateTv = ViewBindings.findChildViewById(rootView, id);
      if (plateTv == null) {
        break missingId;
      }

      id = R.id.point_tv;
      TextView pointTv = ViewBindings.findChildViewById(rootView, id);
      if (pointTv == null) {
        break missingId;
      }

      id = R.id.un_handle_num_tv;
      TextView unHandleNumTv = ViewBindings.findChildViewById(rootView, id);
      if (unHandleNumTv == null) {
        break missingId;
      }

      // This line runs only after all eight lookups succeeded; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new CarListItemBinding((LinearLayout) rootView, brandNameTv, carIncorrectInfo,
          carLogoIv, detailInfoLy, fineTv, plateTv, pointTv, unHandleNumTv);
    }
    // id still holds the lookup that broke out. For example, if point_tv is absent, the first six
    // lookups have passed and the message names point_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
