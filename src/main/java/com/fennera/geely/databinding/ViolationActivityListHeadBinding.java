/*
 * Binds the violation-list header layout: a LinearLayout root with seven text views, three image
 * views and four nested LinearLayouts. Both inflate methods end in bind, which resolves all
 * fourteen children by ID and stops at the first one that is absent, so a returned binding always
 * holds every view. Callers get the views through the public final fields and the root through
 * getRoot.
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

public final class ViolationActivityListHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the child fields it is not looked up; it is the view given to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandNameTv;

  @NonNull
  public final LinearLayout carContentLy;

  @NonNull
  public final ImageView carIncorrectInfo;

  @NonNull
  public final LinearLayout carInfoLay;

  @NonNull
  public final ImageView carLogoIv;

  @NonNull
  public final LinearLayout detailInfoLy;

  /**
   * Bound unconditionally like every other child, so the layout must contain emptyLayout and
   * emptyTv even when the list has content. Showing or hiding them is left to the caller.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView fineTv;

  @NonNull
  public final ImageView ivEditCar;

  @NonNull
  public final TextView plateTv;

  @NonNull
  public final TextView pointTv;

  @NonNull
  public final TextView unHandleNumTv;

  @NonNull
  public final TextView violationCityTv;

  private ViolationActivityListHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView brandNameTv, @NonNull LinearLayout carContentLy,
      @NonNull ImageView carIncorrectInfo, @NonNull LinearLayout carInfoLay,
      @NonNull ImageView carLogoIv, @NonNull LinearLayout detailInfoLy,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyTv, @NonNull TextView fineTv,
      @NonNull ImageView ivEditCar, @NonNull TextView plateTv, @NonNull TextView pointTv,
      @NonNull TextView unHandleNumTv, @NonNull TextView violationCityTv) {
    this.rootView = rootView;
    this.brandNameTv = brandNameTv;
    this.carContentLy = carContentLy;
    this.carIncorrectInfo = carIncorrectInfo;
    this.carInfoLay = carInfoLay;
    this.carLogoIv = carLogoIv;
    this.detailInfoLy = detailInfoLy;
    this.emptyLayout = emptyLayout;
    this.emptyTv = emptyTv;
    this.fineTv = fineTv;
    this.ivEditCar = ivEditCar;
    this.plateTv = plateTv;
    this.pointTv = pointTv;
    this.unHandleNumTv = unHandleNumTv;
    this.violationCityTv = violationCityTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViolationActivityListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViolationActivityListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the addView below, and
    // only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.violation_activity_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, and id is updated before each one, so the exception reports
   * the first missing child. For example, if brand_name_tv through car_logo_iv exist but
   * detail_info_ly does not, the lookups stop there and the message names detail_info_ly. The IDs
   * after it are not checked.
   */
  @NonNull
  public static ViolationActivityListHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brand_name_tv;
      TextView brandNameTv = ViewBindings.findChildViewById(rootView, id);
      if (brandNameTv == null) {
        break missingId;
      }

      id = R.id.car_content_ly;
      LinearLayout carContentLy = ViewBindings.findChildViewById(rootView, id);
      if (carContentLy == null) {
        break missingId;
      }

      id = R.id.car_incorrect_info;
      ImageView carIncorrectInfo = ViewBindings.findChildViewById(rootView, id);
      if (carIncorrectInfo == null) {
        break missingId;
      }

      id = R.id.car_info_lay;
      LinearLayout carInfoLay = ViewBindings.findChildViewById(rootView, id);
      if (carInfoLay == null) {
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

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.fine_tv;
      TextView fineTv = ViewBindings.findChildViewById(rootView, id);
      if (fineTv == null) {
        break missingId;
      }

      id = R.id.iv_edit_car;
      ImageView ivEditCar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCar == null) {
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

      id = R.id.violation_city_tv;
      TextView violationCityTv = ViewBindings.findChildViewById(rootView, id);
      if (violationCityTv == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups succeed. A root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view exception.
      return new ViolationActivityListHeadBinding((LinearLayout) rootView, brandNameTv,
          carContentLy, carIncorrectInfo, carInfoLay, carLogoIv, detailInfoLy, emptyLayout,
          emptyTv, fineTv, ivEditCar, plateTv, pointTv, unHandleNumTv, violationCityTv);
    }
    // Converts the last attempted ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
