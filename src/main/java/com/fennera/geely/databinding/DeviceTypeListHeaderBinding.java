/*
 * Turns the device_type_list_header layout into a holder for its root LinearLayout and one
 * TextView. inflate builds the view and passes it to bind. bind looks up tv_device_series and
 * either returns the holder or throws a NullPointerException naming that id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DeviceTypeListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceSeries;

  private DeviceTypeListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeviceSeries) {
    this.rootView = rootView;
    this.tvDeviceSeries = tvDeviceSeries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceTypeListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTypeListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.device_type_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceTypeListHeaderBinding bind(@NonNull View rootView) {
    // With only one child to find, the check throws directly instead of breaking out of a labeled
    // block.
    int id = R.id.tv_device_series;
    TextView tvDeviceSeries = ViewBindings.findChildViewById(rootView, id);
    if (tvDeviceSeries == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new DeviceTypeListHeaderBinding((LinearLayout) rootView, tvDeviceSeries);
  }
}
