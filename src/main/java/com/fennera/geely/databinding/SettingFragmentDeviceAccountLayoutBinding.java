/*
 * Binds the LinearLayout-rooted layout from R.layout.setting_fragment_device_account_layout to
 * typed fields for three EditTexts, a RelativeLayout, a nested LinearLayout and five TextViews.
 * inflate creates the tree and passes its root to bind. bind looks up each of the ten ids in a
 * fixed order and, at the first one absent, throws a NullPointerException carrying that id's
 * resource name. Once built, every field is final and points into the view tree returned by
 * getRoot.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SettingFragmentDeviceAccountLayoutBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with the concrete LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editConfirePassword;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editNewPassword;

  @NonNull
  public final RelativeLayout settingDeviceNameLayout;

  @NonNull
  public final LinearLayout settingDevicePasswordLayout;

  @NonNull
  public final TextView tvDeviceConfirmPasswordLimit;

  @NonNull
  public final TextView tvDeviceNameLimit;

  @NonNull
  public final TextView tvDeviceNamePrefix;

  @NonNull
  public final TextView tvDeviceNewPasswordLimit;

  @NonNull
  public final TextView tvModifyTips;

  /**
   * Only bind calls this, after every lookup has succeeded. Five TextView parameters sit in a row,
   * so their order must line up with the fields, because a swap would still compile.
   */
  private SettingFragmentDeviceAccountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editConfirePassword, @NonNull EditText editName,
      @NonNull EditText editNewPassword, @NonNull RelativeLayout settingDeviceNameLayout,
      @NonNull LinearLayout settingDevicePasswordLayout,
      @NonNull TextView tvDeviceConfirmPasswordLimit, @NonNull TextView tvDeviceNameLimit,
      @NonNull TextView tvDeviceNamePrefix, @NonNull TextView tvDeviceNewPasswordLimit,
      @NonNull TextView tvModifyTips) {
    this.rootView = rootView;
    this.editConfirePassword = editConfirePassword;
    this.editName = editName;
    this.editNewPassword = editNewPassword;
    this.settingDeviceNameLayout = settingDeviceNameLayout;
    this.settingDevicePasswordLayout = settingDevicePasswordLayout;
    this.tvDeviceConfirmPasswordLimit = tvDeviceConfirmPasswordLimit;
    this.tvDeviceNameLimit = tvDeviceNameLimit;
    this.tvDeviceNamePrefix = tvDeviceNamePrefix;
    this.tvDeviceNewPasswordLimit = tvDeviceNewPasswordLimit;
    this.tvModifyTips = tvModifyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentDeviceAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the inflated root is added to parent, which then must not be null.
   * With false, a non-null parent only supplies the root's layout params.
   */
  @NonNull
  public static SettingFragmentDeviceAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes this call return the layout's own root rather than parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.setting_fragment_device_account_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. The root must be a LinearLayout, or the cast in
   * the final return throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static SettingFragmentDeviceAccountLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Every failed lookup leaves id set to the id it was searching for and jumps past the return,
    // so the error path below knows which view was absent.
    missingId: {
      id = R.id.edit_confire_password;
      EditText editConfirePassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirePassword == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      EditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.setting_device_name_layout;
      RelativeLayout settingDeviceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingDeviceNameLayout == null) {
        break missingId;
      }

      id = R.id.setting_device_password_layout;
      LinearLayout settingDevicePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingDevicePasswordLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_confirm_password_limit;
      TextView tvDeviceConfirmPasswordLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConfirmPasswordLimit == null) {
        break missingId;
      }

      id = R.id.tv_device_name_limit;
      TextView tvDeviceNameLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameLimit == null) {
        break missingId;
      }

      id = R.id.tv_device_name_prefix;
      TextView tvDeviceNamePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNamePrefix == null) {
        break missingId;
      }

      id = R.id.tv_device_new_password_limit;
      TextView tvDeviceNewPasswordLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNewPasswordLimit == null) {
        break missingId;
      }

      id = R.id.tv_modify_tips;
      TextView tvModifyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyTips == null) {
        break missingId;
      }

      return new SettingFragmentDeviceAccountLayoutBinding((LinearLayout) rootView,
          editConfirePassword, editName, editNewPassword, settingDeviceNameLayout,
          settingDevicePasswordLayout, tvDeviceConfirmPasswordLimit, tvDeviceNameLimit,
          tvDeviceNamePrefix, tvDeviceNewPasswordLimit, tvModifyTips);
    }
    // A layout lacking tv_modify_tips, for example, yields a message ending in :id/tv_modify_tips,
    // since getResourceName gives package:type/name. The nine earlier lookups must pass before
    // that one is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
