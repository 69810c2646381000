/*
 * Binds the device_setting_gsensor_level_list_item layout: a RelativeLayout root holding a
 * CheckBox, a GSensorSeekBar widget and a TextView. inflate builds the views and passes the root
 * to bind. bind finds each child by id in a fixed order and returns a binding holding all three,
 * or throws an exception naming the first id it could not find.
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
import com.bririrex.app.ui.widget.GSensorSeekBar;

public final class DeviceSettingGsensorLevelListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbChangeParam;

  /**
   * This is typed as GSensorSeekBar. Because bind assigns the lookup result to this type, a view
   * with this id of another class makes bind throw ClassCastException.
   */
  @NonNull
  public final GSensorSeekBar gsensorSeekBar;

  @NonNull
  public final TextView tvParamTitle;

  private DeviceSettingGsensorLevelListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbChangeParam, @NonNull GSensorSeekBar gsensorSeekBar,
      @NonNull TextView tvParamTitle) {
    this.rootView = rootView;
    this.cbChangeParam = cbChangeParam;
    this.gsensorSeekBar = gsensorSeekBar;
    this.tvParamTitle = tvParamTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingGsensorLevelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingGsensorLevelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, not parent. attachToParent then adds it
    // to parent by hand, and parent must be non-null for that.
    View root = inflater.inflate(R.layout.device_setting_gsensor_level_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingGsensorLevelListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The order is check box, seek bar, title. If more than one is missing, the first in this
      // order is the one reported.
      id = R.id.cb_change_param;
      CheckBox cbChangeParam = ViewBindings.findChildViewById(rootView, id);
      if (cbChangeParam == null) {
        break missingId;
      }

      id = R.id.gsensor_seek_bar;
      GSensorSeekBar gsensorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (gsensorSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_param_title;
      TextView tvParamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParamTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // all three children were found.
      return new DeviceSettingGsensorLevelListItemBinding((RelativeLayout) rootView, cbChangeParam,
          gsensorSeekBar, tvParamTitle);
    }
    // Example: if gsensor_seek_bar is absent, id equals R.id.gsensor_seek_bar at the break, and
    // its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
