/*
 * Ties the push_msg_show_activity_layout layout to its RelativeLayout root and a single
 * PullToRefreshAndSwipeMenu child. inflate inflates the layout, optionally attaches the root to a
 * parent and then calls bind. bind looks up listView and either builds the binding or throws a
 * NullPointerException naming that id.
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
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

public final class PushMsgShowActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound only if the view under the listView id is a PullToRefreshAndSwipeMenu; another class
   * fails at assignment in bind.
   */
  @NonNull
  public final PullToRefreshAndSwipeMenu listView;

  private PushMsgShowActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshAndSwipeMenu listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMsgShowActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMsgShowActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params while leaving the
    // attach step to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.push_msg_show_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMsgShowActivityLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // With only one required view, any failure reports listView.
    missingId: {
      id = R.id.listView;
      PullToRefreshAndSwipeMenu listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new PushMsgShowActivityLayoutBinding((RelativeLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
