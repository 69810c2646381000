/*
 * Binds the device_product_list_item layout: a LinearLayout root with an ImageView and a TextView.
 * inflate builds the views and passes the root to bind. bind finds both children by id and returns
 * them with the root, or throws an exception naming the first missing one.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DeviceProductListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final TextView tvDeviceName;

  private DeviceProductListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceImage, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceImage = ivDeviceImage;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so bind always receives the layout root. parent only provides
    // layout params, unless attachToParent adds the view to it, in which case parent must not be
    // null.
    View root = inflater.inflate(R.layout.device_product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceProductListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The image is looked up before the name, so if both are missing, iv_device_image is the one
      // reported.
      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // both children were found.
      return new DeviceProductListItemBinding((LinearLayout) rootView, ivDeviceImage, tvDeviceName);
    }
    // Example: if only tv_device_name is absent, id equals R.id.tv_device_name at the break, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
