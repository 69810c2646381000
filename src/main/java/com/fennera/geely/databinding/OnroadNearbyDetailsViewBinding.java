/*
 * Gives typed access to the views of the onroad_nearby_details_view layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required child by id, binds the included traffic_view_layout subtree through
 * OnroadNearbyTrafficEventDetailBinding, and then builds the holder. If any child is absent, bind
 * stops with a NullPointerException naming the first missing id, so a returned instance has every
 * field set. The root is stored twice: once as the private field returned by getRoot and once as
 * the public rootView field.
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
import com.bririrex.app.ui.widget.VHorizontalListView;
import com.bririrex.app.ui.widget.VMapView;

/**
 * An instance holds only final references into one inflated tree, so a new tree needs a new
 * binding from bind or inflate.
 */
public final class OnroadNearbyDetailsViewBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same cast root here and to the public rootView field, so the
   * two always refer to one object.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout hlistViewLayout;

  @NonNull
  public final VHorizontalListView horizontalListViewNearby;

  @NonNull
  public final ImageView iconIllgealTraffic;

  @NonNull
  public final ImageView iconShare;

  @NonNull
  public final LinearLayout illgealTrafficLy;

  @NonNull
  public final TextView illgealTrafficTv;

  @NonNull
  public final ImageView locationBtn;

  @NonNull
  public final VMapView mapView;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout serverTagNewLy;

  @NonNull
  public final TextView serverTagTv;

  @NonNull
  public final LinearLayout shareLy;

  @NonNull
  public final TextView shareTv;

  /**
   * Holds the nested binding rather than a raw View, so the views inside the included subtree are
   * reached through this object's own fields.
   */
  @NonNull
  public final OnroadNearbyTrafficEventDetailBinding trafficViewLayout;

  @NonNull
  public final RelativeLayout waitViewLayout;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private OnroadNearbyDetailsViewBinding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout hlistViewLayout, @NonNull VHorizontalListView horizontalListViewNearby,
      @NonNull ImageView iconIllgealTraffic, @NonNull ImageView iconShare,
      @NonNull LinearLayout illgealTrafficLy, @NonNull TextView illgealTrafficTv,
      @NonNull ImageView locationBtn, @NonNull VMapView mapView, @NonNull FrameLayout rootView,
      @NonNull RelativeLayout serverTagNewLy, @NonNull TextView serverTagTv,
      @NonNull LinearLayout shareLy, @NonNull TextView shareTv,
      @NonNull OnroadNearbyTrafficEventDetailBinding trafficViewLayout,
      @NonNull RelativeLayout waitViewLayout) {
    this.rootView_ = rootView_;
    this.hlistViewLayout = hlistViewLayout;
    this.horizontalListViewNearby = horizontalListViewNearby;
    this.iconIllgealTraffic = iconIllgealTraffic;
    this.iconShare = iconShare;
    this.illgealTrafficLy = illgealTrafficLy;
    this.illgealTrafficTv = illgealTrafficTv;
    this.locationBtn = locationBtn;
    this.mapView = mapView;
    this.rootView = rootView;
    this.serverTagNewLy = serverTagNewLy;
    this.serverTagTv = serverTagTv;
    this.shareLy = shareLy;
    this.shareTv = shareTv;
    this.trafficViewLayout = trafficViewLayout;
    this.waitViewLayout = waitViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static OnroadNearbyDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so it gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadNearbyDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.onroad_nearby_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadNearbyDetailsViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed. The success path
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.hlist_view_layout;
      // findChildViewById searches the views below the root and returns null when none of them has
      // the id.
      LinearLayout hlistViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hlistViewLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_list_view_nearby;
      VHorizontalListView horizontalListViewNearby = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListViewNearby == null) {
        break missingId;
      }

      id = R.id.icon_illgeal_traffic;
      ImageView iconIllgealTraffic = ViewBindings.findChildViewById(rootView, id);
      if (iconIllgealTraffic == null) {
        break missingId;
      }

      id = R.id.icon_share;
      ImageView iconShare = ViewBindings.findChildViewById(rootView, id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.illgeal_traffic_ly;
      LinearLayout illgealTrafficLy = ViewBindings.findChildViewById(rootView, id);
      if (illgealTrafficLy == null) {
        break missingId;
      }

      id = R.id.illgeal_traffic_tv;
      TextView illgealTrafficTv = ViewBindings.findChildViewById(rootView, id);
      if (illgealTrafficTv == null) {
        break missingId;
      }

      id = R.id.location_btn;
      ImageView locationBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.map_view;
      VMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // This cast needs no lookup. If the root is not a FrameLayout, it throws ClassCastException
      // instead of the missing-view error.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.server_tag_new_ly;
      RelativeLayout serverTagNewLy = ViewBindings.findChildViewById(rootView, id);
      if (serverTagNewLy == null) {
        break missingId;
      }

      id = R.id.server_tag_tv;
      TextView serverTagTv = ViewBindings.findChildViewById(rootView, id);
      if (serverTagTv == null) {
        break missingId;
      }

      id = R.id.share_ly;
      LinearLayout shareLy = ViewBindings.findChildViewById(rootView, id);
      if (shareLy == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.traffic_view_layout;
      View trafficViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (trafficViewLayout == null) {
        break missingId;
      }
      // The included subtree is bound here. A view missing inside it throws from the nested bind,
      // naming that inner id, before wait_view_layout is checked.
      OnroadNearbyTrafficEventDetailBinding binding_trafficViewLayout = OnroadNearbyTrafficEventDetailBinding.bind(trafficViewLayout);

      id = R.id.wait_view_layout;
      RelativeLayout waitViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitViewLayout == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both the private root and the public rootView field.
      return new OnroadNearbyDetailsViewBinding(rootView_, hlistViewLayout,
          horizontalListViewNearby, iconIllgealTraffic, iconShare, illgealTrafficLy,
          illgealTrafficTv, locationBtn, mapView, rootView_, serverTagNewLy, serverTagTv, shareLy,
          shareTv, binding_trafficViewLayout, waitViewLayout);
    }
    // Example: if share_tv is absent, the block breaks just after id was set to R.id.share_tv, so
    // the message names that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
