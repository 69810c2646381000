/*
 * Binds a settings layout whose root is a RelativeLayout to typed fields for its child views,
 * among them ConfigTableView rows, a NoScrollListView and a ProgressBar. inflate builds the tree
 * from R.layout.setting_fragment_app_advanced_layout and passes it to bind. bind checks each child
 * id in turn and throws a NullPointerException naming the first absent one. The root view is held
 * twice: privately as rootView behind getRoot, and publicly as the root field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.listview.NoScrollListView;

public final class SettingFragmentAppAdvancedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigTableView autoWifiCtrlSwitch;

  @NonNull
  public final ConfigTableView clearCacheLy;

  @NonNull
  public final ConfigTableView collectDataSwitch;

  @NonNull
  public final ConfigTableView debugModeSwitch;

  @NonNull
  public final NoScrollListView moreDevLv;

  @NonNull
  public final ConfigTableView onekeyReportSwitch;

  /**
   * This is the same object as rootView, exposed publicly. Both come from the view handed to bind.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ConfigTableView unitSpinnerModel;

  @NonNull
  public final ProgressBar waitProgress;

  private SettingFragmentAppAdvancedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConfigTableView autoWifiCtrlSwitch, @NonNull ConfigTableView clearCacheLy,
      @NonNull ConfigTableView collectDataSwitch, @NonNull ConfigTableView debugModeSwitch,
      @NonNull NoScrollListView moreDevLv, @NonNull ConfigTableView onekeyReportSwitch,
      @NonNull RelativeLayout root, @NonNull ConfigTableView unitSpinnerModel,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.autoWifiCtrlSwitch = autoWifiCtrlSwitch;
    this.clearCacheLy = clearCacheLy;
    this.collectDataSwitch = collectDataSwitch;
    this.debugModeSwitch = debugModeSwitch;
    this.moreDevLv = moreDevLv;
    this.onekeyReportSwitch = onekeyReportSwitch;
    this.root = root;
    this.unitSpinnerModel = unitSpinnerModel;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentAppAdvancedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent appends the root to parent after inflation and therefore needs a
   * non-null parent. With false, a given parent still supplies layout params for the root.
   */
  @NonNull
  public static SettingFragmentAppAdvancedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than parent, which bind
    // depends on.
    View root = inflater.inflate(R.layout.setting_fragment_app_advanced_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentAppAdvancedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auto_wifi_ctrl_switch;
      ConfigTableView autoWifiCtrlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoWifiCtrlSwitch == null) {
        break missingId;
      }

      id = R.id.clear_cache_ly;
      ConfigTableView clearCacheLy = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLy == null) {
        break missingId;
      }

      id = R.id.collect_data_switch;
      ConfigTableView collectDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (collectDataSwitch == null) {
        break missingId;
      }

      id = R.id.debug_mode_switch;
      ConfigTableView debugModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugModeSwitch == null) {
        break missingId;
      }

      id = R.id.more_dev_lv;
      NoScrollListView moreDevLv = ViewBindings.findChildViewById(rootView, id);
      if (moreDevLv == null) {
        break missingId;
      }

      id = R.id.onekey_report_switch;
      ConfigTableView onekeyReportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onekeyReportSwitch == null) {
        break missingId;
      }

      // The root is not searched for like the children; it is cast directly. A view that is not a
      // RelativeLayout therefore throws ClassCastException here, before the last two lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.unit_spinner_model;
      ConfigTableView unitSpinnerModel = ViewBindings.findChildViewById(rootView, id);
      if (unitSpinnerModel == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeed. The root is passed twice, once as
      // rootView and once as root.
      return new SettingFragmentAppAdvancedLayoutBinding((RelativeLayout) rootView,
          autoWifiCtrlSwitch, clearCacheLy, collectDataSwitch, debugModeSwitch, moreDevLv,
          onekeyReportSwitch, root, unitSpinnerModel, waitProgress);
    }
    // The resource name gives the failing id in package:type/name form. Without wait_progress, for
    // example, the message ends in :id/wait_progress, and only the first missing id in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
