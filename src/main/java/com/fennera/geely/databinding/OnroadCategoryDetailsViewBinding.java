/*
 * Gives typed access to the one required pull-to-refresh list of the onroad_category_details_view
 * layout. Here inflate does not return a fresh root: it adds the layout's views straight into the
 * caller's parent and then binds against parent itself, so getRoot returns that container.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class OnroadCategoryDetailsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PullToRefreshListView onroadCategoryPullRefreshList;

  private OnroadCategoryDetailsViewBinding(@NonNull View rootView,
      @NonNull PullToRefreshListView onroadCategoryPullRefreshList) {
    this.rootView = rootView;
    this.onroadCategoryPullRefreshList = onroadCategoryPullRefreshList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadCategoryDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because both the attaching and the later search by bind
    // depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the new views to parent. Its return value
    // is ignored, since parent is what bind searches.
    inflater.inflate(R.layout.onroad_category_details_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OnroadCategoryDetailsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.onroad_category_pull_refresh_list;
      PullToRefreshListView onroadCategoryPullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (onroadCategoryPullRefreshList == null) {
        break missingId;
      }

      // No cast is made here: rootView is kept as a plain View, so any container type is accepted.
      return new OnroadCategoryDetailsViewBinding(rootView, onroadCategoryPullRefreshList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
