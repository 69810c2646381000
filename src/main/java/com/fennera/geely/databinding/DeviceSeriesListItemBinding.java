/*
 * Binds the device_series_list_item layout: a LinearLayout root with an ImageView and a TextView.
 * The inflate overloads build the views and pass the root to bind. bind looks up both children by
 * id and returns them with the root, or throws an exception naming the first id not found.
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

public final class DeviceSeriesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceSeriesImg;

  @NonNull
  public final TextView tvDeviceSeriesName;

  private DeviceSeriesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceSeriesImg, @NonNull TextView tvDeviceSeriesName) {
    this.rootView = rootView;
    this.ivDeviceSeriesImg = ivDeviceSeriesImg;
    this.tvDeviceSeriesName = tvDeviceSeriesName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSeriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSeriesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root for bind. The root is added to parent
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.device_series_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSeriesListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The image is checked first, so with both children missing, only iv_device_series_img is
      // named in the exception.
      id = R.id.iv_device_series_img;
      ImageView ivDeviceSeriesImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSeriesImg == null) {
        break missingId;
      }

      id = R.id.tv_device_series_name;
      TextView tvDeviceSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSeriesName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout. It is reached
      // only when both lookups succeeded.
      return new DeviceSeriesListItemBinding((LinearLayout) rootView, ivDeviceSeriesImg,
          tvDeviceSeriesName);
    }
    // Example: with iv_device_series_img absent, id still holds R.id.iv_device_series_img, and the
    // message ends with its resource name in the form package:id/iv_device_series_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
