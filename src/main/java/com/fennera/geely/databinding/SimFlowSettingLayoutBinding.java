/*
 * Binds R.layout.sim_flow_setting_layout: a LinearLayout root, a TextView day_consume_toplimit and
 * two Switch views, setting_flow_switch and setting_pause_simcard. bind checks the three IDs in
 * that order and passes the found views, with the cast root, to the private constructor. The
 * inflate methods only create the view tree, attach it when asked, and hand it to bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.switcher.Switch;

/**
 * Binding for R.layout.sim_flow_setting_layout; the two switches are the Switch widget imported
 * from com.bririrex.app.ui.widget.switcher, not the Android one.
 */
public final class SimFlowSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayConsumeToplimit;

  @NonNull
  public final Switch settingFlowSwitch;

  @NonNull
  public final Switch settingPauseSimcard;

  private SimFlowSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayConsumeToplimit, @NonNull Switch settingFlowSwitch,
      @NonNull Switch settingPauseSimcard) {
    this.rootView = rootView;
    this.dayConsumeToplimit = dayConsumeToplimit;
    this.settingFlowSwitch = settingFlowSwitch;
    this.settingPauseSimcard = settingPauseSimcard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimFlowSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the caller must add getRoot() to a container. With true, the root
   * is already a child of parent when bind runs.
   */
  @NonNull
  public static SimFlowSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_flow_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimFlowSettingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.day_consume_toplimit;
      TextView dayConsumeToplimit = ViewBindings.findChildViewById(rootView, id);
      if (dayConsumeToplimit == null) {
        break missingId;
      }

      id = R.id.setting_flow_switch;
      // findChildViewById is generic, so a view of another class under this ID does not reach the
      // null check. It fails with ClassCastException at this assignment instead.
      Switch settingFlowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingFlowSwitch == null) {
        break missingId;
      }

      // This lookup is reached only after the text view and the first switch were found. If only
      // this view is missing, the message names setting_pause_simcard.
      id = R.id.setting_pause_simcard;
      Switch settingPauseSimcard = ViewBindings.findChildViewById(rootView, id);
      if (settingPauseSimcard == null) {
        break missingId;
      }

      return new SimFlowSettingLayoutBinding((LinearLayout) rootView, dayConsumeToplimit,
          settingFlowSwitch, settingPauseSimcard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
