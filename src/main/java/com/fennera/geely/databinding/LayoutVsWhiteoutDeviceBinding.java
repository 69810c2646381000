/*
 * Holds typed references to the image view and text view of the layout_vs_whiteout_device layout
 * under its RelativeLayout root. Either inflate overload creates the view tree and hands it to
 * bind. Bind looks up each child by id in a fixed order and throws, naming the first absent one,
 * so a returned binding always has every field set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class LayoutVsWhiteoutDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWhiteoutDeviceGoToDeviceSearch;

  @NonNull
  public final TextView tvAddDeviceDesc;

  private LayoutVsWhiteoutDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWhiteoutDeviceGoToDeviceSearch, @NonNull TextView tvAddDeviceDesc) {
    this.rootView = rootView;
    this.ivWhiteoutDeviceGoToDeviceSearch = ivWhiteoutDeviceGoToDeviceSearch;
    this.tvAddDeviceDesc = tvAddDeviceDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVsWhiteoutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVsWhiteoutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below. So the parent must be non-null whenever attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(R.layout.layout_vs_whiteout_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVsWhiteoutDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The id variable is declared outside the block so that after a break it still holds the id
    // that failed. For example, if tv_add_device_desc is absent, it holds R.id.tv_add_device_desc
    // rather than the image view's id.
    missingId: {
      id = R.id.iv_whiteout_device_go_to_device_search;
      ImageView ivWhiteoutDeviceGoToDeviceSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteoutDeviceGoToDeviceSearch == null) {
        break missingId;
      }

      id = R.id.tv_add_device_desc;
      TextView tvAddDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceDesc == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new LayoutVsWhiteoutDeviceBinding((RelativeLayout) rootView,
          ivWhiteoutDeviceGoToDeviceSearch, tvAddDeviceDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
