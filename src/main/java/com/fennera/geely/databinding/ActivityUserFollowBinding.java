/*
 * Binds the single PullToRefreshListView child of the activity_user_follow layout, whose root is a
 * RelativeLayout. inflate hands the new tree to bind, which returns the binding once the list view
 * is found and otherwise throws naming its id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class ActivityUserFollowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView followUserListView;

  private ActivityUserFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView followUserListView) {
    this.rootView = rootView;
    this.followUserListView = followUserListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. It must be non-null when attachToParent is true,
    // because the add below calls a method on it.
    View root = inflater.inflate(R.layout.activity_user_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFollowBinding bind(@NonNull View rootView) {
    // Only one id is ever looked up, so a failure message always names follow_User_listView.
    int id;
    missingId: {
      id = R.id.follow_User_listView;
      // The cast to PullToRefreshListView happens at this assignment, so a differently typed view
      // under this id throws ClassCastException here.
      PullToRefreshListView followUserListView = ViewBindings.findChildViewById(rootView, id);
      if (followUserListView == null) {
        break missingId;
      }

      // Casting the root requires the tree passed to bind to have a RelativeLayout at its top.
      return new ActivityUserFollowBinding((RelativeLayout) rootView, followUserListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
