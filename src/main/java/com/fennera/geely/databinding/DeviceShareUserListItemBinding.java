/*
 * Turns the device_share_user_list_item layout into a holder for its root RelativeLayout, a
 * CircleNetworkImageView and a TextView. The inflate overloads inflate the layout and hand the
 * result to bind. bind finds both children by id and constructs the holder. If either child is
 * absent, bind throws a NullPointerException carrying that id's resource name.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;

public final class DeviceShareUserListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleNetworkImageView shareUserCover;

  @NonNull
  public final TextView shareUserName;

  private DeviceShareUserListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleNetworkImageView shareUserCover, @NonNull TextView shareUserName) {
    this.rootView = rootView;
    this.shareUserCover = shareUserCover;
    this.shareUserName = shareUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceShareUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceShareUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the explicit addView below is the sole attach
    // path and fails on a null parent.
    View root = inflater.inflate(R.layout.device_share_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceShareUserListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      id = R.id.share_user_cover;
      // The returned view is cast to CircleNetworkImageView at this assignment, so a view of
      // another type under this id throws ClassCastException rather than the missing-view error.
      CircleNetworkImageView shareUserCover = ViewBindings.findChildViewById(rootView, id);
      if (shareUserCover == null) {
        break missingId;
      }

      id = R.id.share_user_name;
      TextView shareUserName = ViewBindings.findChildViewById(rootView, id);
      if (shareUserName == null) {
        break missingId;
      }

      return new DeviceShareUserListItemBinding((RelativeLayout) rootView, shareUserCover,
          shareUserName);
    }
    // Reached only through a break, so id holds the failed lookup's id. For example, a missing
    // share_user_name leaves id at R.id.share_user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
