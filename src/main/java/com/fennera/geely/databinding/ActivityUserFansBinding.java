/*
 * Binds the single PullToRefreshListView child of the activity_user_fans layout, under a
 * RelativeLayout root. inflate passes the new tree to bind, which either returns the binding or
 * throws if the list view's id is absent.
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

public final class ActivityUserFansBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView fansUserListView;

  private ActivityUserFansBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView fansUserListView) {
    this.rootView = rootView;
    this.fansUserListView = fansUserListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. It must not be null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFansBinding bind(@NonNull View rootView) {
    // With one lookup, the throw below can only ever report fans_User_listView.
    int id;
    missingId: {
      id = R.id.fans_User_listView;
      // The generic lookup casts to PullToRefreshListView at this assignment. A view of another
      // class under this id throws ClassCastException instead of reaching the message below.
      PullToRefreshListView fansUserListView = ViewBindings.findChildViewById(rootView, id);
      if (fansUserListView == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a RelativeLayout.
      return new ActivityUserFansBinding((RelativeLayout) rootView, fansUserListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
