/*
 * Turns the activity_main layout into a binding holding a content container, a SurfaceView and a
 * VMapView alongside the root. bind looks the three ids up in order under the root and throws a
 * NullPointerException naming the first missing one. Otherwise it casts the root and builds the
 * instance.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

/**
 * Binding for R.layout.activity_main, whose root must be a RelativeLayout. Here
 * rl_activity_main_content is looked up as a descendant of the root, unlike the
 * activity_main_content_beltetix binding where that id belongs to the root itself.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is a different view from rlActivityMainContent, a child
   * found below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlActivityMainContent;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final VMapView trackThumbMapview;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlActivityMainContent, @NonNull SurfaceView surfaceView,
      @NonNull VMapView trackThumbMapview) {
    this.rootView = rootView;
    this.rlActivityMainContent = rlActivityMainContent;
    this.surfaceView = surfaceView;
    this.trackThumbMapview = trackThumbMapview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, not the parent; attaching
    // happens separately below, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.rl_activity_main_content;
      RelativeLayout rlActivityMainContent = ViewBindings.findChildViewById(rootView, id);
      if (rlActivityMainContent == null) {
        break missingId;
      }

      // The SurfaceView is required like every other id here; any layout resource lacking
      // surface_view fails binding rather than yielding a null field.
      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.track_thumb_mapview;
      VMapView trackThumbMapview = ViewBindings.findChildViewById(rootView, id);
      if (trackThumbMapview == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout this cast throws ClassCastException even though every
      // child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, rlActivityMainContent, surfaceView,
          trackThumbMapview);
    }
    // id still holds the failing id when control arrives here, so the message names, for example,
    // track_thumb_mapview when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
