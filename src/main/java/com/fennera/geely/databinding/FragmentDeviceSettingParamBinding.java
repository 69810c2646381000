/*
 * Binds the fragment_device_setting_param layout, a LinearLayout root, to a RecyclerView and a
 * TextView. bind checks device_setting_recycler_view first and tv_device_param_des second; the
 * holder is built only when both exist, otherwise a NullPointerException names the first id that
 * was missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class FragmentDeviceSettingParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceSettingRecyclerView;

  @NonNull
  public final TextView tvDeviceParamDes;

  private FragmentDeviceSettingParamBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceSettingRecyclerView, @NonNull TextView tvDeviceParamDes) {
    this.rootView = rootView;
    this.deviceSettingRecyclerView = deviceSettingRecyclerView;
    this.tvDeviceParamDes = tvDeviceParamDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must place the root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_setting_param, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null, since this line only runs for attachToParent true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingParamBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.device_setting_recycler_view;
      RecyclerView deviceSettingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingRecyclerView == null) {
        break missingId;
      }

      // If both views were absent, execution would already have left the block at the previous
      // check, so the message names only the recycler view's id.
      id = R.id.tv_device_param_des;
      TextView tvDeviceParamDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceParamDes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a LinearLayout.
      return new FragmentDeviceSettingParamBinding((LinearLayout) rootView,
          deviceSettingRecyclerView, tvDeviceParamDes);
    }
    // Turns the failing id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
