/*
 * Turns the device_setting_param_list_item layout into a holder with typed references to its root
 * RelativeLayout, one CheckBox and two TextViews. Both inflate overloads end in bind. bind looks
 * up each child by id and builds the holder only when all three are found. A child that is absent
 * becomes a NullPointerException naming its id. After construction the public fields are fixed,
 * and callers read them without any further lookup.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DeviceSettingParamListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbChangeParam;

  @NonNull
  public final TextView tvParamDes;

  @NonNull
  public final TextView tvParamTitle;

  private DeviceSettingParamListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbChangeParam, @NonNull TextView tvParamDes,
      @NonNull TextView tvParamTitle) {
    this.rootView = rootView;
    this.cbChangeParam = cbChangeParam;
    this.tvParamDes = tvParamDes;
    this.tvParamTitle = tvParamTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingParamListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingParamListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater uses parent only for layout params. Attaching
    // is done by hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_setting_param_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingParamListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are absent the message names the
      // first of them, cb_change_param ahead of tv_param_des.
      id = R.id.cb_change_param;
      CheckBox cbChangeParam = ViewBindings.findChildViewById(rootView, id);
      if (cbChangeParam == null) {
        break missingId;
      }

      id = R.id.tv_param_des;
      TextView tvParamDes = ViewBindings.findChildViewById(rootView, id);
      if (tvParamDes == null) {
        break missingId;
      }

      id = R.id.tv_param_title;
      TextView tvParamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParamTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DeviceSettingParamListItemBinding((RelativeLayout) rootView, cbChangeParam,
          tvParamDes, tvParamTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
