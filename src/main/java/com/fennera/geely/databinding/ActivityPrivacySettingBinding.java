/*
 * Wraps the inflated privacy settings layout and keeps typed references to its seven required
 * children: six ConfigTableView rows and one SwitchItemView. Both inflate methods end in bind, and
 * a caller holding an already inflated root can call bind directly. bind resolves each child by ID
 * in a fixed order and builds an instance only when every lookup succeeds; otherwise it throws,
 * naming the first ID that was not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.SwitchItemView;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as LinearLayout, so the cast in bind settles
   * the root's type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigTableView ctvPermissionExplain;

  @NonNull
  public final ConfigTableView ctvPermissionManager;

  @NonNull
  public final ConfigTableView ctvPrivacy;

  @NonNull
  public final ConfigTableView ctvPrivacySummary;

  @NonNull
  public final ConfigTableView ctvThirdParty;

  @NonNull
  public final ConfigTableView ctvUserService;

  @NonNull
  public final SwitchItemView sivPrivacySwitch;

  /**
   * Only bind calls this, and only after all seven lookups returned non-null, so no field of a
   * built instance is null.
   */
  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConfigTableView ctvPermissionExplain, @NonNull ConfigTableView ctvPermissionManager,
      @NonNull ConfigTableView ctvPrivacy, @NonNull ConfigTableView ctvPrivacySummary,
      @NonNull ConfigTableView ctvThirdParty, @NonNull ConfigTableView ctvUserService,
      @NonNull SwitchItemView sivPrivacySwitch) {
    this.rootView = rootView;
    this.ctvPermissionExplain = ctvPermissionExplain;
    this.ctvPermissionManager = ctvPermissionManager;
    this.ctvPrivacy = ctvPrivacy;
    this.ctvPrivacySummary = ctvPrivacySummary;
    this.ctvThirdParty = ctvThirdParty;
    this.ctvUserService = ctvUserService;
    this.sivPrivacySwitch = sivPrivacySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: the parent only lets the inflater build layout params for the
    // root, and inflate returns the inflated root rather than the parent, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the labeled block with id still holding that lookup's ID,
    // which the code after the block turns into the error message.
    int id;
    missingId: {
      id = R.id.ctv_permission_explain;
      ConfigTableView ctvPermissionExplain = ViewBindings.findChildViewById(rootView, id);
      if (ctvPermissionExplain == null) {
        break missingId;
      }

      id = R.id.ctv_permission_manager;
      ConfigTableView ctvPermissionManager = ViewBindings.findChildViewById(rootView, id);
      if (ctvPermissionManager == null) {
        break missingId;
      }

      id = R.id.ctv_privacy;
      ConfigTableView ctvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ctvPrivacy == null) {
        break missingId;
      }

      id = R.id.ctv_privacy_summary;
      ConfigTableView ctvPrivacySummary = ViewBindings.findChildViewById(rootView, id);
      if (ctvPrivacySummary == null) {
        break missingId;
      }

      id = R.id.ctv_third_party;
      ConfigTableView ctvThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (ctvThirdParty == null) {
        break missingId;
      }

      id = R.id.ctv_user_service;
      ConfigTableView ctvUserService = ViewBindings.findChildViewById(rootView, id);
      if (ctvUserService == null) {
        break missingId;
      }

      id = R.id.siv_privacy_switch;
      SwitchItemView sivPrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (sivPrivacySwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPrivacySettingBinding((LinearLayout) rootView, ctvPermissionExplain,
          ctvPermissionManager, ctvPrivacy, ctvPrivacySummary, ctvThirdParty, ctvUserService,
          sivPrivacySwitch);
    }
    // Example: if ctv_privacy is absent, the first two lookups succeed, the third breaks out with
    // id equal to R.id.ctv_privacy, and the message ends with that resource's full
    // package:id/ctv_privacy name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
