/*
 * Binds the views of the onroad travel map layout to typed fields. inflate expands
 * R.layout.onroad_travel_map_layout, adds it to a parent if asked, and hands the result to bind.
 * bind looks up each required child by id and builds the instance through the private constructor.
 * The root LinearLayout serves both getRoot and travelMapLayout.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

public final class OnroadTravelMapLayoutBinding implements ViewBinding {
  /**
   * Same object as travelMapLayout, since both come from the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationModeBtn;

  @NonNull
  public final LinearLayout travelMapLayout;

  @NonNull
  public final VMapView travelMapWrapper;

  @NonNull
  public final FrameLayout travelMapviewWraplayout;

  private OnroadTravelMapLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView locationModeBtn, @NonNull LinearLayout travelMapLayout,
      @NonNull VMapView travelMapWrapper, @NonNull FrameLayout travelMapviewWraplayout) {
    this.rootView = rootView;
    this.locationModeBtn = locationModeBtn;
    this.travelMapLayout = travelMapLayout;
    this.travelMapWrapper = travelMapWrapper;
    this.travelMapviewWraplayout = travelMapviewWraplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadTravelMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadTravelMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // it while attaching is left to the next step. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.onroad_travel_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadTravelMapLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.location_mode_btn;
      ImageView locationModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationModeBtn == null) {
        break missingId;
      }

      // The layout's root is itself the travel map layout, so it needs no lookup. The cast throws
      // ClassCastException if the root is another kind of view.
      LinearLayout travelMapLayout = (LinearLayout) rootView;

      id = R.id.travel_map_wrapper;
      VMapView travelMapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (travelMapWrapper == null) {
        break missingId;
      }

      id = R.id.travel_mapview_wraplayout;
      FrameLayout travelMapviewWraplayout = ViewBindings.findChildViewById(rootView, id);
      if (travelMapviewWraplayout == null) {
        break missingId;
      }

      // Reached only when all three id lookups returned views.
      return new OnroadTravelMapLayoutBinding((LinearLayout) rootView, locationModeBtn,
          travelMapLayout, travelMapWrapper, travelMapviewWraplayout);
    }
    // Reached only by a break, so id still holds the lookup that returned null. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
