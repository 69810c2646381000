/*
 * Binds the onroad_activity_detail_new layout, whose root is a RelativeLayout, to three typed
 * fields: a LinearLayout, a pull-to-refresh list and an image button. inflate builds the tree and
 * hands its root to bind. bind looks up the three children by id in a fixed order and throws an
 * exception naming the first one it cannot find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class OnroadActivityDetailNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commentFootView;

  @NonNull
  public final PullToRefreshListView onroadDetailPullRefreshList;

  @NonNull
  public final ImageButton topBtn;

  private OnroadActivityDetailNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentFootView,
      @NonNull PullToRefreshListView onroadDetailPullRefreshList, @NonNull ImageButton topBtn) {
    this.rootView = rootView;
    this.commentFootView = commentFootView;
    this.onroadDetailPullRefreshList = onroadDetailPullRefreshList;
    this.topBtn = topBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadActivityDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadActivityDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onroad_activity_detail_new, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadActivityDetailNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // The lookup order decides which id is reported: if both comment_foot_view and top_btn are
    // absent, the message names comment_foot_view.
    missingId: {
      id = R.id.comment_foot_view;
      LinearLayout commentFootView = ViewBindings.findChildViewById(rootView, id);
      if (commentFootView == null) {
        break missingId;
      }

      id = R.id.onroad_detail_pull_refresh_list;
      PullToRefreshListView onroadDetailPullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (onroadDetailPullRefreshList == null) {
        break missingId;
      }

      id = R.id.top_btn;
      ImageButton topBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBtn == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a RelativeLayout, even when all
      // three children were found.
      return new OnroadActivityDetailNewBinding((RelativeLayout) rootView, commentFootView,
          onroadDetailPullRefreshList, topBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
