/*
 * Wraps the carinfo_detail_activity_layout view tree and keeps typed references to its four
 * required child views, with the RelativeLayout root held privately behind getRoot. Both inflate
 * overloads end in bind, so bind is the only place where views are looked up. Instances are made
 * only through bind, so every field of a built binding is non-null. A layout that lacks one of the
 * IDs fails once, at bind time.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class CarinfoDetailActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView carinfoPullRefreshList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ProgressBar waitProgress;

  private CarinfoDetailActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView carinfoPullRefreshList, @NonNull LinearLayout emptyLayout,
      @NonNull TextView emptyTv, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.carinfoPullRefreshList = carinfoPullRefreshList;
    this.emptyLayout = emptyLayout;
    this.emptyTv = emptyTv;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarinfoDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the new root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarinfoDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the returned view is the layout root itself. Parent only
    // supplies layout params here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.carinfo_detail_activity_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarinfoDetailActivityLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being checked, so after a break it names the first view
    // that could not be found.
    int id;
    missingId: {
      id = R.id.carinfo_pull_refresh_list;
      PullToRefreshListView carinfoPullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (carinfoPullRefreshList == null) {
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

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CarinfoDetailActivityLayoutBinding((RelativeLayout) rootView,
          carinfoPullRefreshList, emptyLayout, emptyTv, waitProgress);
    }
    // Example: if both empty_layout and wait_progress are absent, the lookup stops at
    // empty_layout, and only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
