/*
 * Binds a layout whose root view is itself the pull-to-refresh list, so bind searches no children
 * and only casts the root. inflate builds the layout and passes its root to bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class UserPointTopFragmentBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshListView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final PullToRefreshListView userPointTopPullRefreshList;

  private UserPointTopFragmentBinding(@NonNull PullToRefreshListView rootView,
      @NonNull PullToRefreshListView userPointTopPullRefreshList) {
    this.rootView = rootView;
    this.userPointTopPullRefreshList = userPointTopPullRefreshList;
  }

  @Override
  @NonNull
  public PullToRefreshListView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPointTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the list root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPointTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the list root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.user_point_top_fragment, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPointTopFragmentBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null root would yield a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a PullToRefreshListView.
    PullToRefreshListView userPointTopPullRefreshList = (PullToRefreshListView) rootView;

    return new UserPointTopFragmentBinding((PullToRefreshListView) rootView,
        userPointTopPullRefreshList);
  }
}
