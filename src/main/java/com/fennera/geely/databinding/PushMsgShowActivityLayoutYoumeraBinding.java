/*
 * Wraps the inflated push_msg_show_activity_layout_youmera tree and keeps a typed reference to its
 * one required child, a PullToRefreshAndSwipeMenu with id listView, next to the RelativeLayout
 * root. Both inflate overloads end in bind, which looks that child up under the root and either
 * builds the holder or throws an exception naming the missing id.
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

public final class PushMsgShowActivityLayoutYoumeraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshAndSwipeMenu listView;

  private PushMsgShowActivityLayoutYoumeraBinding(@NonNull RelativeLayout rootView,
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
  public static PushMsgShowActivityLayoutYoumeraBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMsgShowActivityLayoutYoumeraBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because attachToRoot is false. The view is
    // added by hand below, and only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.push_msg_show_activity_layout_youmera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMsgShowActivityLayoutYoumeraBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after the break it still names the view that was not found.
    // For example, with no listView the message ends in <package>:id/listView.
    missingId: {
      id = R.id.listView;
      PullToRefreshAndSwipeMenu listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast means a root that is not a RelativeLayout throws ClassCastException, even when
      // listView is found.
      return new PushMsgShowActivityLayoutYoumeraBinding((RelativeLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
