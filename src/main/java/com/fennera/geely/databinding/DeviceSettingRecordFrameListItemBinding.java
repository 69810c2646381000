/*
 * Turns the device_setting_record_frame_list_item layout into a holder with typed references to
 * its root RelativeLayout, a CheckBox, a plain View and a TextView. Both inflate overloads funnel
 * into bind. bind finds the three children by id and builds the holder only if every one is
 * present. Otherwise it throws a NullPointerException naming the id it failed on. The fields are
 * final and public, so a holder cannot be rebound to another view tree.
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

public final class DeviceSettingRecordFrameListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbChangeParam;

  /**
   * Typed only as View, so any view carrying record_frame_view satisfies the lookup; code needing
   * a narrower type must cast it itself.
   */
  @NonNull
  public final View recordFrameView;

  @NonNull
  public final TextView tvParamTitle;

  private DeviceSettingRecordFrameListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbChangeParam, @NonNull View recordFrameView,
      @NonNull TextView tvParamTitle) {
    this.rootView = rootView;
    this.cbChangeParam = cbChangeParam;
    this.recordFrameView = recordFrameView;
    this.tvParamTitle = tvParamTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingRecordFrameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingRecordFrameListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater compute layout params without adding the
    // view. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.device_setting_record_frame_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingRecordFrameListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      id = R.id.cb_change_param;
      CheckBox cbChangeParam = ViewBindings.findChildViewById(rootView, id);
      if (cbChangeParam == null) {
        break missingId;
      }

      // Checked second, so if both this child and tv_param_title are absent, the message reports
      // record_frame_view.
      id = R.id.record_frame_view;
      View recordFrameView = ViewBindings.findChildViewById(rootView, id);
      if (recordFrameView == null) {
        break missingId;
      }

      id = R.id.tv_param_title;
      TextView tvParamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParamTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new DeviceSettingRecordFrameListItemBinding((RelativeLayout) rootView, cbChangeParam,
          recordFrameView, tvParamTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
