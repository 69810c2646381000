/*
 * Binds the device_pair_list_item layout: a CardView root with an ImageView and two TextViews.
 * inflate builds the views and passes the root to bind. bind takes the card as deviceLayout, looks
 * up the three children by id, and returns them together, or throws an exception naming the first
 * id not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DevicePairListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the root card itself, the same object as rootView.
   */
  @NonNull
  public final CardView deviceLayout;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDevicePairStatus;

  private DevicePairListItemBinding(@NonNull CardView rootView, @NonNull CardView deviceLayout,
      @NonNull ImageView ivDeviceImage, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDevicePairStatus) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.ivDeviceImage = ivDeviceImage;
    this.tvDeviceName = tvDeviceName;
    this.tvDevicePairStatus = tvDevicePairStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePairListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePairListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the card, not parent. The card is added to parent only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.device_pair_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePairListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before a missing child can be reported. It sets no id, and every break
      // comes after id is assigned.
      CardView deviceLayout = (CardView) rootView;

      // The children are looked up in the order image, name, pair status. If several are missing,
      // the first of these is named.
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

      id = R.id.tv_device_pair_status;
      TextView tvDevicePairStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePairStatus == null) {
        break missingId;
      }

      return new DevicePairListItemBinding((CardView) rootView, deviceLayout, ivDeviceImage,
          tvDeviceName, tvDevicePairStatus);
    }
    // Example: with tv_device_pair_status absent, id holds R.id.tv_device_pair_status, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
