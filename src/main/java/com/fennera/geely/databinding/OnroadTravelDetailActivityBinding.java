/*
 * Gives typed access to the views of the onroad_travel_detail_activity resource, whose root must
 * be a RelativeLayout. Among those views are a VPullToRefreshListView and two ImageButtons. The
 * inflate() overloads create the tree and pass its root to bind(). bind() checks eight child ids
 * in a fixed order and either returns a binding holding them or throws, naming the first id not
 * found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.VPullToRefreshListView;

/**
 * Fields are final and filled only by the private constructor, which bind() calls after all eight
 * lookups have returned views.
 */
public final class OnroadTravelDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commentFootView;

  @NonNull
  public final TextView empty;

  /**
   * findChildViewById is generic, so the cast happens on assignment in bind(). The view under this
   * id must be a VPullToRefreshListView or a subclass, or that assignment throws
   * ClassCastException.
   */
  @NonNull
  public final VPullToRefreshListView onroadTravelPullRefreshList;

  @NonNull
  public final ImageButton topBtn;

  @NonNull
  public final RelativeLayout trackInfoAreaSuspend;

  @NonNull
  public final LinearLayout travelMapLayoutSuspend;

  @NonNull
  public final LinearLayout travelMapSuspendShadow;

  @NonNull
  public final ImageButton travelSuspendBtn;

  private OnroadTravelDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentFootView, @NonNull TextView empty,
      @NonNull VPullToRefreshListView onroadTravelPullRefreshList, @NonNull ImageButton topBtn,
      @NonNull RelativeLayout trackInfoAreaSuspend, @NonNull LinearLayout travelMapLayoutSuspend,
      @NonNull LinearLayout travelMapSuspendShadow, @NonNull ImageButton travelSuspendBtn) {
    this.rootView = rootView;
    this.commentFootView = commentFootView;
    this.empty = empty;
    this.onroadTravelPullRefreshList = onroadTravelPullRefreshList;
    this.topBtn = topBtn;
    this.trackInfoAreaSuspend = trackInfoAreaSuspend;
    this.travelMapLayoutSuspend = travelMapLayoutSuspend;
    this.travelMapSuspendShadow = travelMapSuspendShadow;
    this.travelSuspendBtn = travelSuspendBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root then gets no layout params built from a
   * parent.
   */
  @NonNull
  public static OnroadTravelDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadTravelDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A non-null parent only supplies layout params for the root,
    // and attaching is left to the step below.
    View root = inflater.inflate(R.layout.onroad_travel_detail_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent then causes a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadTravelDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup and breaks on null, so the failure message always
    // names the first missing view. Example: if comment_foot_view, empty and the list are found
    // but top_btn is not, id ends as R.id.top_btn.
    missingId: {
      id = R.id.comment_foot_view;
      LinearLayout commentFootView = ViewBindings.findChildViewById(rootView, id);
      if (commentFootView == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.onroad_travel_pull_refresh_list;
      VPullToRefreshListView onroadTravelPullRefreshList =
          ViewBindings.findChildViewById(rootView, id);
      if (onroadTravelPullRefreshList == null) {
        break missingId;
      }

      id = R.id.top_btn;
      ImageButton topBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBtn == null) {
        break missingId;
      }

      id = R.id.track_info_area_suspend;
      RelativeLayout trackInfoAreaSuspend = ViewBindings.findChildViewById(rootView, id);
      if (trackInfoAreaSuspend == null) {
        break missingId;
      }

      id = R.id.travel_map_layout_suspend;
      LinearLayout travelMapLayoutSuspend = ViewBindings.findChildViewById(rootView, id);
      if (travelMapLayoutSuspend == null) {
        break missingId;
      }

      id = R.id.travel_map_suspend_shadow;
      LinearLayout travelMapSuspendShadow = ViewBindings.findChildViewById(rootView, id);
      if (travelMapSuspendShadow == null) {
        break missingId;
      }

      id = R.id.travel_suspend_btn;
      ImageButton travelSuspendBtn = ViewBindings.findChildViewById(rootView, id);
      if (travelSuspendBtn == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root that is not a RelativeLayout fails at
      // this cast with ClassCastException.
      return new OnroadTravelDetailActivityBinding((RelativeLayout) rootView, commentFootView,
          empty, onroadTravelPullRefreshList, topBtn, trackInfoAreaSuspend, travelMapLayoutSuspend,
          travelMapSuspendShadow, travelSuspendBtn);
    }
    // Runs only on the failure path. It builds the full resource name of the missing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
