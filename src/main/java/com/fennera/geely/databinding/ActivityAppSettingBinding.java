/*
 * Binds the views of the activity_app_setting layout into one object with a typed, final reference
 * to each child, so callers skip repeated ID lookups. Both inflate methods build the view tree
 * from that layout and pass its root to bind. bind looks up each required child by ID in a fixed
 * order and hands them all to the private constructor. The root must be a RelativeLayout and every
 * listed child must exist; otherwise bind throws instead of returning a partly filled binding.
 * After construction the instance holds no other state and its references never change.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.ConfigTableView;

/**
 * Holds the root and nineteen child views, fifteen of them ConfigTableView. The constructor is
 * private, so instances come only from bind, directly or through inflate.
 */
public final class ActivityAppSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor. Each one refers to a view
   * that bind found under the root, so none is null on a returned binding.
   */
  @NonNull
  public final ConfigTableView aboutAppLayout;

  @NonNull
  public final ConfigTableView accountLayout;

  @NonNull
  public final ConfigTableView advancedSettingLayout;

  @NonNull
  public final ScrollView appSettingScrollView;

  @NonNull
  public final ConfigTableView appStorageLayout;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ConfigTableView ctvPrivacySetting;

  @NonNull
  public final FrameLayout flAppSettingFragmentContainer;

  @NonNull
  public final FrameLayout flBannerAppSetting;

  @NonNull
  public final ConfigTableView helpAppLayout;

  @NonNull
  public final ConfigTableView languageLayout;

  @NonNull
  public final ConfigTableView llMyJourney;

  @NonNull
  public final ConfigTableView logShareLayout;

  @NonNull
  public final ConfigTableView offlineMapLayout;

  @NonNull
  public final ConfigTableView passwordLayout;

  @NonNull
  public final ConfigTableView switchAutoDownImage;

  @NonNull
  public final ConfigTableView switchAutoDownVideo;

  @NonNull
  public final ConfigTableView timeFormatLayout;

  @NonNull
  public final ConfigTableView unitSpinnerModel;

  /**
   * Takes its arguments in the same order as the fields and checks none of them. It relies on bind
   * having already rejected any missing view.
   */
  private ActivityAppSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConfigTableView aboutAppLayout, @NonNull ConfigTableView accountLayout,
      @NonNull ConfigTableView advancedSettingLayout, @NonNull ScrollView appSettingScrollView,
      @NonNull ConfigTableView appStorageLayout, @NonNull TextView btnLogout,
      @NonNull ConfigTableView ctvPrivacySetting,
      @NonNull FrameLayout flAppSettingFragmentContainer, @NonNull FrameLayout flBannerAppSetting,
      @NonNull ConfigTableView helpAppLayout, @NonNull ConfigTableView languageLayout,
      @NonNull ConfigTableView llMyJourney, @NonNull ConfigTableView logShareLayout,
      @NonNull ConfigTableView offlineMapLayout, @NonNull ConfigTableView passwordLayout,
      @NonNull ConfigTableView switchAutoDownImage, @NonNull ConfigTableView switchAutoDownVideo,
      @NonNull ConfigTableView timeFormatLayout, @NonNull ConfigTableView unitSpinnerModel) {
    this.rootView = rootView;
    this.aboutAppLayout = aboutAppLayout;
    this.accountLayout = accountLayout;
    this.advancedSettingLayout = advancedSettingLayout;
    this.appSettingScrollView = appSettingScrollView;
    this.appStorageLayout = appStorageLayout;
    this.btnLogout = btnLogout;
    this.ctvPrivacySetting = ctvPrivacySetting;
    this.flAppSettingFragmentContainer = flAppSettingFragmentContainer;
    this.flBannerAppSetting = flBannerAppSetting;
    this.helpAppLayout = helpAppLayout;
    this.languageLayout = languageLayout;
    this.llMyJourney = llMyJourney;
    this.logShareLayout = logShareLayout;
    this.offlineMapLayout = offlineMapLayout;
    this.passwordLayout = passwordLayout;
    this.switchAutoDownImage = switchAutoDownImage;
    this.switchAutoDownVideo = switchAutoDownVideo;
    this.timeFormatLayout = timeFormatLayout;
    this.unitSpinnerModel = unitSpinnerModel;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach request, so the returned root is detached. The caller must add
   * it to a window or container itself.
   */
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because the attach step calls
   * addView on it.
   */
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent still supplies
    // layout params for the root, and inflate returns the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    // Attaches only after inflation, so the same root reaches bind in both cases. A true flag with
    // a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root holding these IDs, including one inflated elsewhere. It either returns a
   * fully populated binding or throws on the first missing child.
   */
  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    // A break leaves the block and skips the return, so control falls through to the throw with id
    // still holding the ID that failed.
    missingId: {
      // Worked case: if account_layout and btn_logout are both absent, the check passes here,
      // breaks at account_layout, and only that ID is reported.
      id = R.id.about_app_layout;
      ConfigTableView aboutAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppLayout == null) {
        break missingId;
      }

      id = R.id.account_layout;
      ConfigTableView accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.advanced_setting_layout;
      ConfigTableView advancedSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingLayout == null) {
        break missingId;
      }

      id = R.id.app_setting_scroll_view;
      ScrollView appSettingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (appSettingScrollView == null) {
        break missingId;
      }

      id = R.id.app_storage_layout;
      ConfigTableView appStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (appStorageLayout == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ctv_privacy_setting;
      ConfigTableView ctvPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (ctvPrivacySetting == null) {
        break missingId;
      }

      id = R.id.fl_app_setting_fragment_container;
      FrameLayout flAppSettingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAppSettingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_banner_app_setting;
      FrameLayout flBannerAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAppSetting == null) {
        break missingId;
      }

      id = R.id.help_app_layout;
      ConfigTableView helpAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpAppLayout == null) {
        break missingId;
      }

      id = R.id.language_layout;
      ConfigTableView languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.ll_my_journey;
      ConfigTableView llMyJourney = ViewBindings.findChildViewById(rootView, id);
      if (llMyJourney == null) {
        break missingId;
      }

      id = R.id.log_share_layout;
      ConfigTableView logShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (logShareLayout == null) {
        break missingId;
      }

      id = R.id.offline_map_layout;
      ConfigTableView offlineMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      ConfigTableView passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.switch_auto_down_image;
      ConfigTableView switchAutoDownImage = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoDownImage == null) {
        break missingId;
      }

      id = R.id.switch_auto_down_video;
      ConfigTableView switchAutoDownVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoDownVideo == null) {
        break missingId;
      }

      id = R.id.time_format_layout;
      ConfigTableView timeFormatLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatLayout == null) {
        break missingId;
      }

      id = R.id.unit_spinner_model;
      ConfigTableView unitSpinnerModel = ViewBindings.findChildViewById(rootView, id);
      if (unitSpinnerModel == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast runs last, so a root that is not
      // a RelativeLayout fails with ClassCastException rather than the missing-view message.
      return new ActivityAppSettingBinding((RelativeLayout) rootView, aboutAppLayout, accountLayout,
          advancedSettingLayout, appSettingScrollView, appStorageLayout, btnLogout,
          ctvPrivacySetting, flAppSettingFragmentContainer, flBannerAppSetting, helpAppLayout,
          languageLayout, llMyJourney, logShareLayout, offlineMapLayout, passwordLayout,
          switchAutoDownImage, switchAutoDownVideo, timeFormatLayout, unitSpinnerModel);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a layout that lacks a required child fails at bind
    // time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
