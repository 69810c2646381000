/*
 * Inflates or wraps the mine_collect_onroad_fragment_list layout, whose root is a RelativeLayout,
 * and exposes a TextView, a PullToRefreshAndSwipeMenu and a ProgressBar. inflate passes the root
 * to bind, which finds the three views by ID in order and throws a NullPointerException naming the
 * first one absent. A returned binding therefore never holds null.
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
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

public final class MineCollectOnroadFragmentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final PullToRefreshAndSwipeMenu listView;

  @NonNull
  public final ProgressBar waitProgress;

  private MineCollectOnroadFragmentListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyTv, @NonNull PullToRefreshAndSwipeMenu listView,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.listView = listView;
    this.waitProgress = waitProgress;
  }

  /**
   * Typed as RelativeLayout, matching the cast performed in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCollectOnroadFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCollectOnroadFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as this layout's root. Attaching, when requested, is left to
    // the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_collect_onroad_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCollectOnroadFragmentListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.listView;
      // The view at this ID must be a PullToRefreshAndSwipeMenu; a view of another class makes
      // this assignment throw ClassCastException rather than return null.
      PullToRefreshAndSwipeMenu listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a RelativeLayout.
      return new MineCollectOnroadFragmentListBinding((RelativeLayout) rootView, emptyTv, listView,
          waitProgress);
    }
    // For example, if empty_tv is present but listView is absent, the message ends in id/listView
    // and wait_progress is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
