/*
 * Binds the item_device_g_sensor_list layout, whose CardView root doubles as deviceLayout, to
 * fields for its arrow, icon, title and value views. inflate builds the tree and passes it to
 * bind. bind casts the root, then requires the four children in order and throws naming the first
 * one missing.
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

public final class ItemDeviceGSensorListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind assigns both from the cast root.
   */
  @NonNull
  public final CardView deviceLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivGSensorIcon;

  @NonNull
  public final TextView tvGSensorTitle;

  @NonNull
  public final TextView tvGSensorValue;

  private ItemDeviceGSensorListBinding(@NonNull CardView rootView,
      @NonNull CardView deviceLayout, @NonNull ImageView ivArrow,
      @NonNull ImageView ivGSensorIcon, @NonNull TextView tvGSensorTitle,
      @NonNull TextView tvGSensorValue) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.ivArrow = ivArrow;
    this.ivGSensorIcon = ivGSensorIcon;
    this.tvGSensorTitle = tvGSensorTitle;
    this.tvGSensorValue = tvGSensorValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceGSensorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceGSensorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_device_g_sensor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceGSensorListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView fails with ClassCastException
      // rather than the missing-view message, and deviceLayout itself can never be reported
      // missing.
      CardView deviceLayout = (CardView) rootView;

      id = R.id.iv_arrow;
      // Lookups run in field order; with ivArrow present and iv_g_sensor_icon absent, id holds
      // iv_g_sensor_icon when the break fires.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_g_sensor_icon;
      ImageView ivGSensorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGSensorIcon == null) {
        break missingId;
      }

      id = R.id.tv_g_sensor_title;
      TextView tvGSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGSensorTitle == null) {
        break missingId;
      }

      id = R.id.tv_g_sensor_value;
      TextView tvGSensorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGSensorValue == null) {
        break missingId;
      }

      return new ItemDeviceGSensorListBinding((CardView) rootView, deviceLayout, ivArrow,
          ivGSensorIcon, tvGSensorTitle, tvGSensorValue);
    }
    // Resolves the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
