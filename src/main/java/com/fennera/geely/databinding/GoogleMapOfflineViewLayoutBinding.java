/*
 * Holds the views of the google_map_offline_view_layout, a RelativeLayout holding an ImageView and
 * a VMapView, as typed final fields. inflate hands the new tree to bind, which finds both children
 * by id and either builds the binding or throws, naming the first one that is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

public final class GoogleMapOfflineViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView locationModeBtn;

  @NonNull
  public final VMapView mapview;

  private GoogleMapOfflineViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView locationModeBtn, @NonNull VMapView mapview) {
    this.rootView = rootView;
    this.locationModeBtn = locationModeBtn;
    this.mapview = mapview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapOfflineViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. Attaching happens through addView when
   * attachToParent is true, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static GoogleMapOfflineViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_map_offline_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * location_mode_btn is checked before mapview, so if both are absent, the error names
   * location_mode_btn.
   */
  @NonNull
  public static GoogleMapOfflineViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.location_mode_btn;
      ImageView locationModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationModeBtn == null) {
        break missingId;
      }

      id = R.id.mapview;
      VMapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed; a root of another type fails
      // here with ClassCastException.
      return new GoogleMapOfflineViewLayoutBinding((RelativeLayout) rootView, locationModeBtn,
          mapview);
    }
    // Builds the message from the resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
