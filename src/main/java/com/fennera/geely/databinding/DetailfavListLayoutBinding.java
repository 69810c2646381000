/*
 * Binds detailfav_list_layout, a LinearLayout root holding one PullToRefreshAndSwipeMenu, to a
 * typed field. inflate builds the tree and passes the root to bind. bind finds the list view by ID
 * and wraps it with the root. If the view is missing, bind throws a NullPointerException naming
 * its ID, so a returned binding always has a non-null detailFavUserListView.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

public final class DetailfavListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshAndSwipeMenu detailFavUserListView;

  private DetailfavListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshAndSwipeMenu detailFavUserListView) {
    this.rootView = rootView;
    this.detailFavUserListView = detailFavUserListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailfavListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailfavListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.detailfav_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailfavListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing child can be reported by name.
    int id;
    missingId: {
      // With one required child, the message from a failed bind always names
      // detail_favUser_listView.
      id = R.id.detail_favUser_listView;
      PullToRefreshAndSwipeMenu detailFavUserListView = ViewBindings.findChildViewById(rootView, id);
      if (detailFavUserListView == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException.
      return new DetailfavListLayoutBinding((LinearLayout) rootView, detailFavUserListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
