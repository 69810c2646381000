/*
 * Inflates the fragment_setting_device_bind_amap layout and exposes typed references to its title,
 * two EditText fields and two TextViews, along with the root LinearLayout. inflate delegates to
 * bind. bind looks up each child id in order and throws a NullPointerException naming the first
 * one that is absent. The private constructor only stores what bind found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class FragmentSettingDeviceBindAmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final EditText etBindAmapPwd;

  @NonNull
  public final EditText etBindAmapSsid;

  /**
   * Same object as rootView: bind takes the root itself instead of looking this view up by id, so
   * it can never be the missing view.
   */
  @NonNull
  public final LinearLayout llSettingFragmentDeviceBindAmapLayout;

  @NonNull
  public final TextView tvDeviceNamePrefix;

  @NonNull
  public final TextView tvHotspotDetailMsg;

  private FragmentSettingDeviceBindAmapBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindTitle, @NonNull EditText etBindAmapPwd,
      @NonNull EditText etBindAmapSsid,
      @NonNull LinearLayout llSettingFragmentDeviceBindAmapLayout,
      @NonNull TextView tvDeviceNamePrefix, @NonNull TextView tvHotspotDetailMsg) {
    this.rootView = rootView;
    this.bindTitle = bindTitle;
    this.etBindAmapPwd = etBindAmapPwd;
    this.etBindAmapSsid = etBindAmapSsid;
    this.llSettingFragmentDeviceBindAmapLayout = llSettingFragmentDeviceBindAmapLayout;
    this.tvDeviceNamePrefix = tvDeviceNamePrefix;
    this.tvHotspotDetailMsg = tvHotspotDetailMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingDeviceBindAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDeviceBindAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // while keeping the inflated view as the return value; it is attached only through addView
    // below.
    View root = inflater.inflate(R.layout.fragment_setting_device_bind_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingDeviceBindAmapBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported; e.g. with bind_title present but
    // et_bind_amap_pwd absent, id is R.id.et_bind_amap_pwd when the block breaks.
    missingId: {
      id = R.id.bind_title;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.et_bind_amap_pwd;
      EditText etBindAmapPwd = ViewBindings.findChildViewById(rootView, id);
      if (etBindAmapPwd == null) {
        break missingId;
      }

      id = R.id.et_bind_amap_ssid;
      EditText etBindAmapSsid = ViewBindings.findChildViewById(rootView, id);
      if (etBindAmapSsid == null) {
        break missingId;
      }

      // There is no lookup and no change to id here; if rootView is not a LinearLayout, this cast
      // throws ClassCastException before the remaining lookups run.
      LinearLayout llSettingFragmentDeviceBindAmapLayout = (LinearLayout) rootView;

      id = R.id.tv_device_name_prefix;
      TextView tvDeviceNamePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNamePrefix == null) {
        break missingId;
      }

      id = R.id.tv_hotspot_detail_msg;
      TextView tvHotspotDetailMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspotDetailMsg == null) {
        break missingId;
      }

      return new FragmentSettingDeviceBindAmapBinding((LinearLayout) rootView, bindTitle,
          etBindAmapPwd, etBindAmapSsid, llSettingFragmentDeviceBindAmapLayout, tvDeviceNamePrefix,
          tvHotspotDetailMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
