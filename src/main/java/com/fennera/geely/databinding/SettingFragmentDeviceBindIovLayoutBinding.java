/*
 * Holds typed references to the views of the setting_fragment_device_bind_iov_layout layout, whose
 * root is a ScrollView. Both inflate overloads lead into bind. bind looks up eight child views by
 * id in a fixed order and passes them to the private constructor, so an instance exists only once
 * every view has been found. A missing view ends bind with a NullPointerException naming the first
 * absent id. A root of any other type fails the ScrollView cast with a ClassCastException. The
 * references are final and set once, so a binding stays tied to the one inflated tree it was built
 * from.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SettingFragmentDeviceBindIovLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to ScrollView
   * so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etBindBanmaPsd;

  @NonNull
  public final EditText etBindBanmaSsid;

  @NonNull
  public final EditText etBindBanmaVerificationCode;

  @NonNull
  public final LinearLayout llSettingFragmentDeviceBindIovLayout;

  @NonNull
  public final RelativeLayout settingDeviceNameLayout;

  @NonNull
  public final TextView tvBanmaBindFirstStepTips;

  @NonNull
  public final TextView tvBanmaBindSecondStepTips;

  @NonNull
  public final TextView tvDeviceNamePrefix;

  /**
   * Private, so instances come only from bind after all eight lookups succeed; it stores the
   * references without checking them again.
   */
  private SettingFragmentDeviceBindIovLayoutBinding(@NonNull ScrollView rootView,
      @NonNull EditText etBindBanmaPsd, @NonNull EditText etBindBanmaSsid,
      @NonNull EditText etBindBanmaVerificationCode,
      @NonNull LinearLayout llSettingFragmentDeviceBindIovLayout,
      @NonNull RelativeLayout settingDeviceNameLayout, @NonNull TextView tvBanmaBindFirstStepTips,
      @NonNull TextView tvBanmaBindSecondStepTips, @NonNull TextView tvDeviceNamePrefix) {
    this.rootView = rootView;
    this.etBindBanmaPsd = etBindBanmaPsd;
    this.etBindBanmaSsid = etBindBanmaSsid;
    this.etBindBanmaVerificationCode = etBindBanmaVerificationCode;
    this.llSettingFragmentDeviceBindIovLayout = llSettingFragmentDeviceBindIovLayout;
    this.settingDeviceNameLayout = settingDeviceNameLayout;
    this.tvBanmaBindFirstStepTips = tvBanmaBindFirstStepTips;
    this.tvBanmaBindSecondStepTips = tvBanmaBindSecondStepTips;
    this.tvDeviceNamePrefix = tvDeviceNamePrefix;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentDeviceBindIovLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
   * return the parent rather than the layout's own root, and bind needs that root. The parent is
   * still passed so the root gets layout params from it. A true attachToParent with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static SettingFragmentDeviceBindIovLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_fragment_device_bind_iov_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentDeviceBindIovLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Lookups run in the listed order and stop at the first miss. If both et_bind_banma_ssid and
    // tv_device_name_prefix are absent, only et_bind_banma_ssid is reported, and the views already
    // found are dropped.
    missingId: {
      id = R.id.et_bind_banma_psd;
      EditText etBindBanmaPsd = ViewBindings.findChildViewById(rootView, id);
      if (etBindBanmaPsd == null) {
        break missingId;
      }

      id = R.id.et_bind_banma_ssid;
      EditText etBindBanmaSsid = ViewBindings.findChildViewById(rootView, id);
      if (etBindBanmaSsid == null) {
        break missingId;
      }

      id = R.id.et_bind_banma_verification_code;
      EditText etBindBanmaVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etBindBanmaVerificationCode == null) {
        break missingId;
      }

      id = R.id.ll_setting_fragment_device_bind_iov_layout;
      LinearLayout llSettingFragmentDeviceBindIovLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSettingFragmentDeviceBindIovLayout == null) {
        break missingId;
      }

      id = R.id.setting_device_name_layout;
      RelativeLayout settingDeviceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingDeviceNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_banma_bind_first_step_tips;
      TextView tvBanmaBindFirstStepTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBanmaBindFirstStepTips == null) {
        break missingId;
      }

      id = R.id.tv_banma_bind_second_step_tips;
      TextView tvBanmaBindSecondStepTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBanmaBindSecondStepTips == null) {
        break missingId;
      }

      id = R.id.tv_device_name_prefix;
      TextView tvDeviceNamePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNamePrefix == null) {
        break missingId;
      }

      return new SettingFragmentDeviceBindIovLayoutBinding((ScrollView) rootView, etBindBanmaPsd,
          etBindBanmaSsid, etBindBanmaVerificationCode, llSettingFragmentDeviceBindIovLayout,
          settingDeviceNameLayout, tvBanmaBindFirstStepTips, tvBanmaBindSecondStepTips,
          tvDeviceNamePrefix);
    }
    // getResourceName gives the full name, such as package:id/et_bind_banma_ssid, so the message
    // names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
