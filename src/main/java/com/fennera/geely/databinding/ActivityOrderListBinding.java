/*
 * Binds an order-list layout with a RelativeLayout root, holding its PullToRefreshListView and a
 * ProgressBar. The inflate overloads create the tree and pass it to bind. bind looks up the list
 * first and the progress bar second, and builds a binding only when both exist. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class ActivityOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView pullRefreshOrderlist;

  @NonNull
  public final ProgressBar waitProgress;

  private ActivityOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView pullRefreshOrderlist, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.pullRefreshOrderlist = pullRefreshOrderlist;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pull_refresh_orderlist;
      // The declared type is enforced by an implicit cast on assignment, so a different view class
      // under this id throws ClassCastException instead of breaking out.
      PullToRefreshListView pullRefreshOrderlist = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshOrderlist == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout root to be a RelativeLayout.
      return new ActivityOrderListBinding((RelativeLayout) rootView, pullRefreshOrderlist,
          waitProgress);
    }
    // For example, when the list is present but wait_progress is absent, id still holds the
    // wait_progress id, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
