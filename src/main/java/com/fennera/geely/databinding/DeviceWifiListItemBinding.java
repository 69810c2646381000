/*
 * Turns the device_wifi_list_item layout into a holder for its root RelativeLayout and four
 * children: two TextViews, a plain View and a DrawableClickEditText. inflate creates the view tree
 * and bind resolves each child by id in a fixed order. bind returns a holder only when all four
 * resolve. The first absent one ends the search with a NullPointerException naming its id.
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
import com.bririrex.app.ui.widget.DrawableClickEditText;

public final class DeviceWifiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConnectDevice;

  @NonNull
  public final View deviceWifiPwdLine;

  @NonNull
  public final DrawableClickEditText etDevicePwd;

  @NonNull
  public final TextView tvDeviceName;

  private DeviceWifiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnConnectDevice, @NonNull View deviceWifiPwdLine,
      @NonNull DrawableClickEditText etDevicePwd, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnConnectDevice = btnConnectDevice;
    this.deviceWifiPwdLine = deviceWifiPwdLine;
    this.etDevicePwd = etDevicePwd;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.device_wifi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceWifiListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      // Order here is btn_connect_device, device_wifi_pwd_line, et_device_pwd, tv_device_name. If
      // device_wifi_pwd_line and tv_device_name are both absent, only device_wifi_pwd_line is
      // reported.
      id = R.id.btn_connect_device;
      TextView btnConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectDevice == null) {
        break missingId;
      }

      id = R.id.device_wifi_pwd_line;
      View deviceWifiPwdLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifiPwdLine == null) {
        break missingId;
      }

      id = R.id.et_device_pwd;
      // A view of another type under et_device_pwd throws ClassCastException at this assignment
      // instead of reaching the missing-view path.
      DrawableClickEditText etDevicePwd = ViewBindings.findChildViewById(rootView, id);
      if (etDevicePwd == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout, or the cast throws.
      return new DeviceWifiListItemBinding((RelativeLayout) rootView, btnConnectDevice,
          deviceWifiPwdLine, etDevicePwd, tvDeviceName);
    }
    // id still holds whichever lookup broke out, so the message names exactly one absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
