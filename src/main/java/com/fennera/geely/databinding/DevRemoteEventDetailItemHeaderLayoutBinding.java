/*
 * Binds dev_remote_event_detail_item_header_layout, exposing only its RelativeLayout root and no
 * child fields. inflate builds the tree, and bind wraps the root without any ID lookups.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class DevRemoteEventDetailItemHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DevRemoteEventDetailItemHeaderLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevRemoteEventDetailItemHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevRemoteEventDetailItemHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dev_remote_event_detail_item_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevRemoteEventDetailItemHeaderLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself, and the message is the
    // parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new DevRemoteEventDetailItemHeaderLayoutBinding((RelativeLayout) rootView);
  }
}
