/*
 * Binds a remote-event detail layout, rooted at a RelativeLayout, to typed fields for its four
 * required children, one of them a ListView. Callers use inflate to create the tree or call bind
 * on an existing root. bind resolves each child by ID in a fixed order, builds the instance only
 * when all four are found, and otherwise throws with the resource name of the first missing ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityDevRemoteEventDetailShowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dataLayout;

  @NonNull
  public final ListView dataLv;

  @NonNull
  public final TextView lastPoweroffTimeTv;

  @NonNull
  public final TextView tvEmpty;

  private ActivityDevRemoteEventDetailShowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dataLayout, @NonNull ListView dataLv,
      @NonNull TextView lastPoweroffTimeTv, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.dataLv = dataLv;
    this.lastPoweroffTimeTv = lastPoweroffTimeTv;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevRemoteEventDetailShowLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * layout is inflated unattached so that the layout root, not the parent, reaches bind.
   */
  @NonNull
  public static ActivityDevRemoteEventDetailShowLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dev_remote_event_detail_show_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevRemoteEventDetailShowLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // data_layout is checked first, so when several IDs are absent the message names the
      // earliest in this order, for example data_layout before tv_empty.
      id = R.id.data_layout;
      RelativeLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.data_lv;
      ListView dataLv = ViewBindings.findChildViewById(rootView, id);
      if (dataLv == null) {
        break missingId;
      }

      id = R.id.last_poweroff_time_tv;
      TextView lastPoweroffTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (lastPoweroffTimeTv == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // four lookups succeed.
      return new ActivityDevRemoteEventDetailShowLayoutBinding((RelativeLayout) rootView, dataLayout,
          dataLv, lastPoweroffTimeTv, tvEmpty);
    }
    // For example, if only tv_empty is absent, id equals R.id.tv_empty and the exception text ends
    // with the package name followed by :id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
