/*
 * Keeps typed references to six child views of the guide_live_play layout, five ImageViews and one
 * FrameLayout, plus the RelativeLayout root. Inflation goes through the two inflate overloads,
 * which both return bind's result. bind looks the children up in a fixed order and builds the
 * instance only when all six are present, so every field of a returned instance is non-null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class GuideLivePlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnGuideKnown;

  /**
   * Held as a FrameLayout, unlike the other children, so the layout's guide_live_spacing must be a
   * FrameLayout for bind to succeed.
   */
  @NonNull
  public final FrameLayout guideLiveSpacing;

  @NonNull
  public final ImageView ivGuideDeviceSetting;

  @NonNull
  public final ImageView ivGuideLiveProgress;

  @NonNull
  public final ImageView ivGuidePlayback;

  @NonNull
  public final ImageView ivGuideUrgent;

  private GuideLivePlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnGuideKnown,
      @NonNull FrameLayout guideLiveSpacing, @NonNull ImageView ivGuideDeviceSetting,
      @NonNull ImageView ivGuideLiveProgress, @NonNull ImageView ivGuidePlayback,
      @NonNull ImageView ivGuideUrgent) {
    this.rootView = rootView;
    this.btnGuideKnown = btnGuideKnown;
    this.guideLiveSpacing = guideLiveSpacing;
    this.ivGuideDeviceSetting = ivGuideDeviceSetting;
    this.ivGuideLiveProgress = ivGuideLiveProgress;
    this.ivGuidePlayback = ivGuidePlayback;
    this.ivGuideUrgent = ivGuideUrgent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideLivePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLivePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root comes back even when a parent is supplied; the parent then
    // only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.guide_live_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLivePlayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The check order decides which id the error names: if iv_guide_playback and iv_guide_urgent
    // are both absent, the break happens at iv_guide_playback, so only that name appears in the
    // message.
    missingId: {
      id = R.id.btn_guide_known;
      ImageView btnGuideKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideKnown == null) {
        break missingId;
      }

      id = R.id.guide_live_spacing;
      FrameLayout guideLiveSpacing = ViewBindings.findChildViewById(rootView, id);
      if (guideLiveSpacing == null) {
        break missingId;
      }

      id = R.id.iv_guide_device_setting;
      ImageView ivGuideDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideDeviceSetting == null) {
        break missingId;
      }

      id = R.id.iv_guide_live_progress;
      ImageView ivGuideLiveProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideLiveProgress == null) {
        break missingId;
      }

      id = R.id.iv_guide_playback;
      ImageView ivGuidePlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePlayback == null) {
        break missingId;
      }

      id = R.id.iv_guide_urgent;
      ImageView ivGuideUrgent = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideUrgent == null) {
        break missingId;
      }

      // Casting requires the layout root to be a RelativeLayout.
      return new GuideLivePlayBinding((RelativeLayout) rootView, btnGuideKnown, guideLiveSpacing,
          ivGuideDeviceSetting, ivGuideLiveProgress, ivGuidePlayback, ivGuideUrgent);
    }
    // Reached only through a break, with id set to the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
