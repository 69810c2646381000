/*
 * Gives typed access to the views of the simcard_manage_activity_layout resource, whose root is a
 * RelativeLayout. Either inflate overload inflates that layout and hands the new tree to bind, or
 * a caller runs bind on a tree inflated elsewhere. bind looks up the 23 child ids one by one in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. Only when every id resolves does it call the private constructor. All view fields are
 * final and set once there, so a binding never mixes views from different trees.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.WaveBallView;

public final class SimcardManageActivityLayoutBinding implements ViewBinding {
  /**
   * Backing field for getRoot; bind fills it with the same view it searched, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final TextView firstRateplanDetail;

  @NonNull
  public final RelativeLayout flowArea;

  @NonNull
  public final WaveBallView flowStatisticWavaballView;

  @NonNull
  public final TextView noAvailableRateplanTip;

  @NonNull
  public final RelativeLayout noNetworkTip;

  @NonNull
  public final LinearLayout ratePlanMoreLayout;

  @NonNull
  public final TextView rateplanExpirydate;

  @NonNull
  public final TextView rateplanSpareDays;

  @NonNull
  public final TextView secondRateplanDetail;

  @NonNull
  public final LinearLayout settingBtn;

  @NonNull
  public final Button simEnableBtn;

  @NonNull
  public final TextView simEnableTip;

  @NonNull
  public final LinearLayout simFlowHandleLy;

  @NonNull
  public final LinearLayout simFlowUseDetailLy;

  @NonNull
  public final TextView simTotalDataflow;

  @NonNull
  public final TextView simUsedDataflow;

  @NonNull
  public final LinearLayout storageLastCurUsed;

  @NonNull
  public final TextView thirdRateplanDetail;

  @NonNull
  public final RelativeLayout thirdRateplanLayout;

  @NonNull
  public final LinearLayout threeRateplanMonth;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView todayUseFlow;

  private SimcardManageActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull TextView firstRateplanDetail,
      @NonNull RelativeLayout flowArea, @NonNull WaveBallView flowStatisticWavaballView,
      @NonNull TextView noAvailableRateplanTip, @NonNull RelativeLayout noNetworkTip,
      @NonNull LinearLayout ratePlanMoreLayout, @NonNull TextView rateplanExpirydate,
      @NonNull TextView rateplanSpareDays, @NonNull TextView secondRateplanDetail,
      @NonNull LinearLayout settingBtn, @NonNull Button simEnableBtn, @NonNull TextView simEnableTip,
      @NonNull LinearLayout simFlowHandleLy, @NonNull LinearLayout simFlowUseDetailLy,
      @NonNull TextView simTotalDataflow, @NonNull TextView simUsedDataflow,
      @NonNull LinearLayout storageLastCurUsed, @NonNull TextView thirdRateplanDetail,
      @NonNull RelativeLayout thirdRateplanLayout, @NonNull LinearLayout threeRateplanMonth,
      @NonNull ImageView titleIcon, @NonNull TextView todayUseFlow) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.firstRateplanDetail = firstRateplanDetail;
    this.flowArea = flowArea;
    this.flowStatisticWavaballView = flowStatisticWavaballView;
    this.noAvailableRateplanTip = noAvailableRateplanTip;
    this.noNetworkTip = noNetworkTip;
    this.ratePlanMoreLayout = ratePlanMoreLayout;
    this.rateplanExpirydate = rateplanExpirydate;
    this.rateplanSpareDays = rateplanSpareDays;
    this.secondRateplanDetail = secondRateplanDetail;
    this.settingBtn = settingBtn;
    this.simEnableBtn = simEnableBtn;
    this.simEnableTip = simEnableTip;
    this.simFlowHandleLy = simFlowHandleLy;
    this.simFlowUseDetailLy = simFlowUseDetailLy;
    this.simTotalDataflow = simTotalDataflow;
    this.simUsedDataflow = simUsedDataflow;
    this.storageLastCurUsed = storageLastCurUsed;
    this.thirdRateplanDetail = thirdRateplanDetail;
    this.thirdRateplanLayout = thirdRateplanLayout;
    this.threeRateplanMonth = threeRateplanMonth;
    this.titleIcon = titleIcon;
    this.todayUseFlow = todayUseFlow;
  }

  /**
   * Returns the view that bind received, not a child found by id.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach; with no parent, the root's layout_ attributes are not
   * turned into layout params at inflation time.
   */
  @NonNull
  public static SimcardManageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static SimcardManageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Attaching is false here,
    // so the call returns the layout root itself rather than the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.simcard_manage_activity_layout, parent, false);
    // The root is added before bind runs, so if bind then throws, the root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the freshly inflated tree; a layout lacking any required id throws here.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold the required ids, but the view itself must be a
   * RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static SimcardManageActivityLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the first missing view can be reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the failing id. Reaching the end of the block without a break means every
    // lookup succeeded, and the method returns from inside it.
    missingId: {
      // Checked first, so if both bottom_area and a later id such as title_icon are missing, the
      // error names bottom_area.
      id = R.id.bottom_area;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when no view has the id. Its result is cast to the declared type, so a view of
      // another class under this id throws ClassCastException rather than breaking out.
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.first_rateplan_detail;
      TextView firstRateplanDetail = ViewBindings.findChildViewById(rootView, id);
      if (firstRateplanDetail == null) {
        break missingId;
      }

      id = R.id.flow_area;
      RelativeLayout flowArea = ViewBindings.findChildViewById(rootView, id);
      if (flowArea == null) {
        break missingId;
      }

      id = R.id.flow_statistic_wavaball_view;
      WaveBallView flowStatisticWavaballView = ViewBindings.findChildViewById(rootView, id);
      if (flowStatisticWavaballView == null) {
        break missingId;
      }

      id = R.id.no_available_rateplan_tip;
      TextView noAvailableRateplanTip = ViewBindings.findChildViewById(rootView, id);
      if (noAvailableRateplanTip == null) {
        break missingId;
      }

      id = R.id.no_network_tip;
      RelativeLayout noNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkTip == null) {
        break missingId;
      }

      id = R.id.ratePlan_more_layout;
      LinearLayout ratePlanMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanMoreLayout == null) {
        break missingId;
      }

      id = R.id.rateplan_expirydate;
      TextView rateplanExpirydate = ViewBindings.findChildViewById(rootView, id);
      if (rateplanExpirydate == null) {
        break missingId;
      }

      id = R.id.rateplan_spare_days;
      TextView rateplanSpareDays = ViewBindings.findChildViewById(rootView, id);
      if (rateplanSpareDays == null) {
        break missingId;
      }

      id = R.id.second_rateplan_detail;
      TextView secondRateplanDetail = ViewBindings.findChildViewById(rootView, id);
      if (secondRateplanDetail == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      LinearLayout settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.sim_enable_btn;
      Button simEnableBtn = ViewBindings.findChildViewById(rootView, id);
      if (simEnableBtn == null) {
        break missingId;
      }

      id = R.id.sim_enable_tip;
      TextView simEnableTip = ViewBindings.findChildViewById(rootView, id);
      if (simEnableTip == null) {
        break missingId;
      }

      id = R.id.sim_flow_handle_ly;
      LinearLayout simFlowHandleLy = ViewBindings.findChildViewById(rootView, id);
      if (simFlowHandleLy == null) {
        break missingId;
      }

      id = R.id.sim_flow_use_detail_ly;
      LinearLayout simFlowUseDetailLy = ViewBindings.findChildViewById(rootView, id);
      if (simFlowUseDetailLy == null) {
        break missingId;
      }

      id = R.id.sim_total_dataflow;
      TextView simTotalDataflow = ViewBindings.findChildViewById(rootView, id);
      if (simTotalDataflow == null) {
        break missingId;
      }

      id = R.id.sim_used_dataflow;
      TextView simUsedDataflow = ViewBindings.findChildViewById(rootView, id);
      if (simUsedDataflow == null) {
        break missingId;
      }

      id = R.id.storage_last_cur_used;
      LinearLayout storageLastCurUsed = ViewBindings.findChildViewById(rootView, id);
      if (storageLastCurUsed == null) {
        break missingId;
      }

      id = R.id.third_rateplan_detail;
      TextView thirdRateplanDetail = ViewBindings.findChildViewById(rootView, id);
      if (thirdRateplanDetail == null) {
        break missingId;
      }

      id = R.id.third_rateplan_layout;
      RelativeLayout thirdRateplanLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRateplanLayout == null) {
        break missingId;
      }

      id = R.id.three_rateplan_month;
      LinearLayout threeRateplanMonth = ViewBindings.findChildViewById(rootView, id);
      if (threeRateplanMonth == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.today_use_flow;
      TextView todayUseFlow = ViewBindings.findChildViewById(rootView, id);
      if (todayUseFlow == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root of the wrong type surfaces as a
      // ClassCastException, not as a missing-view error.
      return new SimcardManageActivityLayoutBinding((RelativeLayout) rootView, bottomArea,
          firstRateplanDetail, flowArea, flowStatisticWavaballView, noAvailableRateplanTip,
          noNetworkTip, ratePlanMoreLayout, rateplanExpirydate, rateplanSpareDays,
          secondRateplanDetail, settingBtn, simEnableBtn, simEnableTip, simFlowHandleLy,
          simFlowUseDetailLy, simTotalDataflow, simUsedDataflow, storageLastCurUsed,
          thirdRateplanDetail, thirdRateplanLayout, threeRateplanMonth, titleIcon, todayUseFlow);
    }
    // Turns the numeric id into its full resource name (package:type/entry) so the message names
    // the view; for example, a layout without title_icon yields a message ending in that id's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a binding with every field
    // filled or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
