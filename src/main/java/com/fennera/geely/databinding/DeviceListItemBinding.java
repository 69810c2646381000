/*
 * Binds the device_list_item layout, whose root is a CardView holding a FrameLayout, an ImageView
 * and five TextViews. The inflate overloads build the tree without attaching it and pass the root
 * to bind. bind looks up each child by id, takes the card itself as deviceLayout, and either
 * returns a binding holding them all or throws an exception naming the first id it could not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DeviceListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout btnDeviceMore;

  /**
   * This is the root card itself, the same object as rootView, not a separate child view.
   */
  @NonNull
  public final CardView deviceLayout;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final TextView tvAssociateDevice;

  @NonNull
  public final TextView tvDeviceConnectStatus;

  @NonNull
  public final TextView tvDeviceException;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSimNotActive;

  private DeviceListItemBinding(@NonNull CardView rootView, @NonNull FrameLayout btnDeviceMore,
      @NonNull CardView deviceLayout, @NonNull ImageView ivDeviceImage,
      @NonNull TextView tvAssociateDevice, @NonNull TextView tvDeviceConnectStatus,
      @NonNull TextView tvDeviceException, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceSimNotActive) {
    this.rootView = rootView;
    this.btnDeviceMore = btnDeviceMore;
    this.deviceLayout = deviceLayout;
    this.ivDeviceImage = ivDeviceImage;
    this.tvAssociateDevice = tvAssociateDevice;
    this.tvDeviceConnectStatus = tvDeviceConnectStatus;
    this.tvDeviceException = tvDeviceException;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSimNotActive = tvDeviceSimNotActive;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated card rather than parent. parent, when given, only sets
    // layout params unless attachToParent asks for addView, and then it must be non-null.
    View root = inflater.inflate(R.layout.device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // btn_device_more is checked first, so its absence is reported before anything else, even
      // before the root's type is checked.
      id = R.id.btn_device_more;
      FrameLayout btnDeviceMore = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceMore == null) {
        break missingId;
      }

      // deviceLayout is taken from the root without a lookup and leaves id unchanged. If the
      // button was found but the root is not a CardView, this cast throws ClassCastException
      // before any later child is looked up.
      CardView deviceLayout = (CardView) rootView;

      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.tv_associate_device;
      TextView tvAssociateDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociateDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_status;
      TextView tvDeviceConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_exception;
      TextView tvDeviceException = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceException == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // This is the last required child. Once it is found, every field of the binding is non-null.
      id = R.id.tv_device_sim_not_active;
      TextView tvDeviceSimNotActive = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSimNotActive == null) {
        break missingId;
      }

      // rootView and deviceLayout receive the same card, so code using either field changes the
      // same view.
      return new DeviceListItemBinding((CardView) rootView, btnDeviceMore, deviceLayout,
          ivDeviceImage, tvAssociateDevice, tvDeviceConnectStatus, tvDeviceException, tvDeviceName,
          tvDeviceSimNotActive);
    }
    // Example: if tv_device_name is the first absent child, id equals R.id.tv_device_name here,
    // and the message ends with its resource name in the form package:id/tv_device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
