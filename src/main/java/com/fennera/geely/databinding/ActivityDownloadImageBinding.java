/*
 * Connects the activity_download_image layout, rooted at a LinearLayout, to eleven typed child
 * views, among them image and map widgets from another package. inflate builds the tree and calls
 * bind. bind fetches the views by id one at a time, throws at the first absent one, and otherwise
 * hands all eleven to the private constructor. Callers then use the public final fields directly
 * and reach the root through getRoot.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.photoview.PhotoView;
import com.bririrex.app.ui.widget.photoviewer.PhotoViewPager;

public final class ActivityDownloadImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, while the other two btn_ ids are TextViews. Each view in the layout must be
   * assignable to its field's declared class, or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final ImageView btnDownloadImage;

  @NonNull
  public final TextView btnDownloadOfflineMap;

  @NonNull
  public final TextView btnShareImage;

  @NonNull
  public final FrameLayout flMapLayout;

  @NonNull
  public final LinearLayout imageOsdLayout;

  /**
   * PhotoView, VMapView and PhotoViewPager are checked only by the cast when bind assigns the
   * lookup result; nothing else here checks their class.
   */
  @NonNull
  public final PhotoView ivDownloadImage;

  @NonNull
  public final VMapView mapView;

  @NonNull
  public final PhotoViewPager pager;

  @NonNull
  public final RelativeLayout rlDownloadImageButtonLayout;

  @NonNull
  public final RelativeLayout rlImageLayout;

  @NonNull
  public final TextView tvShareImageTips;

  private ActivityDownloadImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDownloadImage, @NonNull TextView btnDownloadOfflineMap,
      @NonNull TextView btnShareImage, @NonNull FrameLayout flMapLayout,
      @NonNull LinearLayout imageOsdLayout, @NonNull PhotoView ivDownloadImage,
      @NonNull VMapView mapView, @NonNull PhotoViewPager pager,
      @NonNull RelativeLayout rlDownloadImageButtonLayout,
      @NonNull RelativeLayout rlImageLayout, @NonNull TextView tvShareImageTips) {
    this.rootView = rootView;
    this.btnDownloadImage = btnDownloadImage;
    this.btnDownloadOfflineMap = btnDownloadOfflineMap;
    this.btnShareImage = btnShareImage;
    this.flMapLayout = flMapLayout;
    this.imageOsdLayout = imageOsdLayout;
    this.ivDownloadImage = ivDownloadImage;
    this.mapView = mapView;
    this.pager = pager;
    this.rlDownloadImageButtonLayout = rlDownloadImageButtonLayout;
    this.rlImageLayout = rlImageLayout;
    this.tvShareImageTips = tvShareImageTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root has no parent and no layout
    // parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, inflation uses it only for the root's layout parameters. addView then
    // attaches the root if requested, and throws NullPointerException when attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.activity_download_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_download_image;
      ImageView btnDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadImage == null) {
        break missingId;
      }

      id = R.id.btn_download_offline_map;
      TextView btnDownloadOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadOfflineMap == null) {
        break missingId;
      }

      id = R.id.btn_share_image;
      TextView btnShareImage = ViewBindings.findChildViewById(rootView, id);
      if (btnShareImage == null) {
        break missingId;
      }

      id = R.id.fl_map_layout;
      FrameLayout flMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMapLayout == null) {
        break missingId;
      }

      id = R.id.image_osd_layout;
      LinearLayout imageOsdLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageOsdLayout == null) {
        break missingId;
      }

      id = R.id.iv_download_image;
      PhotoView ivDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadImage == null) {
        break missingId;
      }

      id = R.id.map_view;
      // Seventh lookup. If map_view is absent after the first six succeed, id is left at
      // R.id.map_view and the exception message ends in id/map_view.
      VMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pager;
      PhotoViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_download_image_button_layout;
      RelativeLayout rlDownloadImageButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlDownloadImageButtonLayout == null) {
        break missingId;
      }

      id = R.id.rl_image_layout;
      RelativeLayout rlImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlImageLayout == null) {
        break missingId;
      }

      id = R.id.tv_share_image_tips;
      TextView tvShareImageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareImageTips == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. btnDownloadOfflineMap and
      // btnShareImage are both TextView, so swapping them would compile and silently cross the
      // fields.
      return new ActivityDownloadImageBinding((LinearLayout) rootView, btnDownloadImage,
          btnDownloadOfflineMap, btnShareImage, flMapLayout, imageOsdLayout, ivDownloadImage,
          mapView, pager, rlDownloadImageButtonLayout, rlImageLayout, tvShareImageTips);
    }
    // Runs only after a break. The labelled block returns on success, so control never reaches
    // here with every view found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
