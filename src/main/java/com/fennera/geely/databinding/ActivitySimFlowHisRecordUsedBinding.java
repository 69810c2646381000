/*
 * Wraps a layout rooted at a RelativeLayout and keeps references to three of its views: a
 * pull-to-refresh list, an empty-state TextView and a ProgressBar. Both inflate methods build
 * R.layout.activity_sim_flow_his_record_used and pass its root to bind. bind finds each id in
 * order and then builds the instance through the private constructor. Any missing view ends in a
 * NullPointerException that names its id, so a returned binding never holds null fields.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class ActivitySimFlowHisRecordUsedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView simFlowPullRefreshList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ProgressBar waitProgress;

  private ActivitySimFlowHisRecordUsedBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView simFlowPullRefreshList, @NonNull TextView tvEmpty,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.simFlowPullRefreshList = simFlowPullRefreshList;
    this.tvEmpty = tvEmpty;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimFlowHisRecordUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimFlowHisRecordUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts to
    // RelativeLayout. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_sim_flow_his_record_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimFlowHisRecordUsedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // If sim_flow_pull_refresh_list is found but tv_empty is missing, the break leaves id at
    // R.id.tv_empty, and wait_progress is never looked up.
    missingId: {
      id = R.id.sim_flow_pull_refresh_list;
      PullToRefreshListView simFlowPullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (simFlowPullRefreshList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws even with all three children
      // present.
      return new ActivitySimFlowHisRecordUsedBinding((RelativeLayout) rootView,
          simFlowPullRefreshList, tvEmpty, waitProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
