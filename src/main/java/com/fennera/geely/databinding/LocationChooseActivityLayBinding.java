/*
 * Holds the views of one screen: a FrameLayout root, a ListView with its RelativeLayout container,
 * a VMapView, several TextViews, an ImageView, a LinearLayout and a waiting RelativeLayout. Both
 * inflate overloads end in bind, which looks up eleven children by id in a fixed order. bind
 * throws naming the first one absent, and otherwise builds the binding through the private
 * constructor. The root is stored twice, as rootView_ for getRoot and as the public rootView
 * field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

/**
 * <p>A viewBinding for the layout file R.layout.location_choose_activity_lay
 * @see R.layout#location_choose_activity_lay
 */
public final class LocationChooseActivityLayBinding implements ViewBinding {
  /**
   * Distinct in name from the public rootView field, though bind gives both the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ListView addrListview;

  @NonNull
  public final RelativeLayout addrListviewLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView locationBtn;

  @NonNull
  public final TextView locationConfirmBtn;

  @NonNull
  public final LinearLayout locationConfirmLy;

  @NonNull
  public final TextView locationNearbyTv;

  @NonNull
  public final TextView locationTv;

  /**
   * Typed as VMapView, so the view under map_view must be that class or a subclass; otherwise the
   * generic lookup result fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final VMapView mapView;

  @NonNull
  public final RelativeLayout mapviewLy;

  /**
   * Set by bind to the root view itself, not to a child found by id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout waitViewLayout;

  private LocationChooseActivityLayBinding(@NonNull FrameLayout rootView_,
      @NonNull ListView addrListview, @NonNull RelativeLayout addrListviewLayout,
      @NonNull TextView emptyView, @NonNull ImageView locationBtn,
      @NonNull TextView locationConfirmBtn, @NonNull LinearLayout locationConfirmLy,
      @NonNull TextView locationNearbyTv, @NonNull TextView locationTv, @NonNull VMapView mapView,
      @NonNull RelativeLayout mapviewLy, @NonNull FrameLayout rootView,
      @NonNull RelativeLayout waitViewLayout) {
    this.rootView_ = rootView_;
    this.addrListview = addrListview;
    this.addrListviewLayout = addrListviewLayout;
    this.emptyView = emptyView;
    this.locationBtn = locationBtn;
    this.locationConfirmBtn = locationConfirmBtn;
    this.locationConfirmLy = locationConfirmLy;
    this.locationNearbyTv = locationNearbyTv;
    this.locationTv = locationTv;
    this.mapView = mapView;
    this.mapviewLy = mapviewLy;
    this.rootView = rootView;
    this.waitViewLayout = waitViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LocationChooseActivityLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationChooseActivityLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root rather than parent. A null parent
    // with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.location_choose_activity_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationChooseActivityLayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.addr_listview;
      // The search covers the root's descendants but not the root, so every id checked here must
      // belong to a child.
      ListView addrListview = ViewBindings.findChildViewById(rootView, id);
      if (addrListview == null) {
        break missingId;
      }

      id = R.id.addr_listview_layout;
      RelativeLayout addrListviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (addrListviewLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.location_btn;
      ImageView locationBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.location_confirm_btn;
      TextView locationConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationConfirmBtn == null) {
        break missingId;
      }

      id = R.id.location_confirm_ly;
      LinearLayout locationConfirmLy = ViewBindings.findChildViewById(rootView, id);
      if (locationConfirmLy == null) {
        break missingId;
      }

      id = R.id.location_nearby_tv;
      TextView locationNearbyTv = ViewBindings.findChildViewById(rootView, id);
      if (locationNearbyTv == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.map_view;
      VMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapview_ly;
      RelativeLayout mapviewLy = ViewBindings.findChildViewById(rootView, id);
      if (mapviewLy == null) {
        break missingId;
      }

      // The cast comes after ten lookups succeed and before wait_view_layout is checked. A root
      // that is not a FrameLayout therefore throws ClassCastException even when that last view is
      // also missing.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.wait_view_layout;
      RelativeLayout waitViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitViewLayout == null) {
        break missingId;
      }

      // rootView is cast again for the first argument while rootFrame fills the rootView field, so
      // getRoot() and the rootView field return the same object.
      return new LocationChooseActivityLayBinding((FrameLayout) rootView, addrListview,
          addrListviewLayout, emptyView, locationBtn, locationConfirmBtn, locationConfirmLy,
          locationNearbyTv, locationTv, mapView, mapviewLy, rootFrame, waitViewLayout);
    }
    // id still holds the value set just before the failing lookup. For example, if location_tv is
    // absent, map_view and the views after it are never searched, and the message names
    // location_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
