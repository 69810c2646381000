/*
 * Binds the SIM card management screen's layout to typed view references, so callers reach its
 * views without repeated ID lookups. Callers get an instance from one of the inflate overloads,
 * which inflate the layout resource and pass its root to bind, or they call bind directly on a
 * tree that is already inflated. bind looks up 39 required child views by resource ID in a fixed
 * order and stops at the first missing one, throwing a NullPointerException that names that ID.
 * Once built, an instance never changes: every field is final and is set once by the private
 * constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.WaveBallView;

/**
 * Holds one reference per required view, plus the root. The only way to get an instance is bind,
 * which checks each lookup against null first, so every public field is non-null for the
 * instance's whole life.
 */
public final class SimcardManage4ucpaasActivityLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * ScrollView, so binding any tree whose root is not a ScrollView throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button backToDevice;

  @NonNull
  public final LinearLayout bottomArea;

  /**
   * The field is typed TextView, despite its name, because that is the type bind looks it up as.
   * Callers get only TextView methods here unless they cast.
   */
  @NonNull
  public final TextView btnPrepaidPhoneImmediately;

  @NonNull
  public final FrameLayout flRechargeBtn;

  @NonNull
  public final RelativeLayout flowArea;

  /**
   * The only field whose type comes from outside the Android framework. bind resolves it the same
   * way as the framework widgets.
   */
  @NonNull
  public final WaveBallView flowStatisticWavaballView;

  @NonNull
  public final ImageView ivDiscount;

  @NonNull
  public final ImageView ivSimCardNotSupport;

  @NonNull
  public final ImageView ivSwitchPackage;

  @NonNull
  public final LinearLayout llAliFlow;

  @NonNull
  public final LinearLayout llFlowActivateOk;

  @NonNull
  public final LinearLayout llFlowNewCard;

  @NonNull
  public final LinearLayout llFlowNormal;

  @NonNull
  public final LinearLayout llFuelPackForThisMonth;

  @NonNull
  public final LinearLayout llPackageDesc;

  @NonNull
  public final RelativeLayout noNetworkTip;

  @NonNull
  public final RelativeLayout rlFlowTips;

  @NonNull
  public final RelativeLayout rlNostartPackage;

  /**
   * The field is typed LinearLayout, not Button, matching the type bind looks it up as. Any click
   * handling goes on the container.
   */
  @NonNull
  public final LinearLayout settingBtn;

  @NonNull
  public final Button simEnableBtn;

  @NonNull
  public final LinearLayout simFlowHandleLy;

  @NonNull
  public final LinearLayout simFlowUseDetailLy;

  @NonNull
  public final TextView simUsedDataflow;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFlowActivateGive;

  @NonNull
  public final TextView tvFlowAlarm;

  @NonNull
  public final TextView tvFlowExpiryDate;

  @NonNull
  public final TextView tvFlowTips;

  @NonNull
  public final TextView tvFuelPackForThisMonth;

  @NonNull
  public final TextView tvPackageDetails;

  @NonNull
  public final TextView tvPackageOne;

  @NonNull
  public final TextView tvPackageTwo;

  @NonNull
  public final TextView tvRemainDay;

  @NonNull
  public final TextView tvRemainDayValue;

  @NonNull
  public final TextView tvRemainFlow;

  @NonNull
  public final TextView tvRemainFlowValue;

  @NonNull
  public final TextView tvSimCardNumber;

  /**
   * This view and viewSupportSimCard are both required at once, so the layout must contain both.
   * The binding itself sets no visibility on either.
   */
  @NonNull
  public final RelativeLayout viewNotSupportSimCard;

  @NonNull
  public final RelativeLayout viewSupportSimCard;

  private SimcardManage4ucpaasActivityLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button backToDevice, @NonNull LinearLayout bottomArea,
      @NonNull TextView btnPrepaidPhoneImmediately, @NonNull FrameLayout flRechargeBtn,
      @NonNull RelativeLayout flowArea, @NonNull WaveBallView flowStatisticWavaballView,
      @NonNull ImageView ivDiscount, @NonNull ImageView ivSimCardNotSupport,
      @NonNull ImageView ivSwitchPackage, @NonNull LinearLayout llAliFlow,
      @NonNull LinearLayout llFlowActivateOk, @NonNull LinearLayout llFlowNewCard,
      @NonNull LinearLayout llFlowNormal, @NonNull LinearLayout llFuelPackForThisMonth,
      @NonNull LinearLayout llPackageDesc, @NonNull RelativeLayout noNetworkTip,
      @NonNull RelativeLayout rlFlowTips, @NonNull RelativeLayout rlNostartPackage,
      @NonNull LinearLayout settingBtn, @NonNull Button simEnableBtn,
      @NonNull LinearLayout simFlowHandleLy, @NonNull LinearLayout simFlowUseDetailLy,
      @NonNull TextView simUsedDataflow, @NonNull TextView tvDiscount,
      @NonNull TextView tvFlowActivateGive, @NonNull TextView tvFlowAlarm,
      @NonNull TextView tvFlowExpiryDate, @NonNull TextView tvFlowTips,
      @NonNull TextView tvFuelPackForThisMonth, @NonNull TextView tvPackageDetails,
      @NonNull TextView tvPackageOne, @NonNull TextView tvPackageTwo, @NonNull TextView tvRemainDay,
      @NonNull TextView tvRemainDayValue, @NonNull TextView tvRemainFlow,
      @NonNull TextView tvRemainFlowValue, @NonNull TextView tvSimCardNumber,
      @NonNull RelativeLayout viewNotSupportSimCard, @NonNull RelativeLayout viewSupportSimCard) {
    // Each parameter is copied to the field of the same name. Many parameters share a type, such
    // as the 17 TextViews, so swapping two arguments in the call in bind would compile and
    // silently mis-wire the views.
    this.rootView = rootView;
    this.backToDevice = backToDevice;
    this.bottomArea = bottomArea;
    this.btnPrepaidPhoneImmediately = btnPrepaidPhoneImmediately;
    this.flRechargeBtn = flRechargeBtn;
    this.flowArea = flowArea;
    this.flowStatisticWavaballView = flowStatisticWavaballView;
    this.ivDiscount = ivDiscount;
    this.ivSimCardNotSupport = ivSimCardNotSupport;
    this.ivSwitchPackage = ivSwitchPackage;
    this.llAliFlow = llAliFlow;
    this.llFlowActivateOk = llFlowActivateOk;
    this.llFlowNewCard = llFlowNewCard;
    this.llFlowNormal = llFlowNormal;
    this.llFuelPackForThisMonth = llFuelPackForThisMonth;
    this.llPackageDesc = llPackageDesc;
    this.noNetworkTip = noNetworkTip;
    this.rlFlowTips = rlFlowTips;
    this.rlNostartPackage = rlNostartPackage;
    this.settingBtn = settingBtn;
    this.simEnableBtn = simEnableBtn;
    this.simFlowHandleLy = simFlowHandleLy;
    this.simFlowUseDetailLy = simFlowUseDetailLy;
    this.simUsedDataflow = simUsedDataflow;
    this.tvDiscount = tvDiscount;
    this.tvFlowActivateGive = tvFlowActivateGive;
    this.tvFlowAlarm = tvFlowAlarm;
    this.tvFlowExpiryDate = tvFlowExpiryDate;
    this.tvFlowTips = tvFlowTips;
    this.tvFuelPackForThisMonth = tvFuelPackForThisMonth;
    this.tvPackageDetails = tvPackageDetails;
    this.tvPackageOne = tvPackageOne;
    this.tvPackageTwo = tvPackageTwo;
    this.tvRemainDay = tvRemainDay;
    this.tvRemainDayValue = tvRemainDayValue;
    this.tvRemainFlow = tvRemainFlow;
    this.tvRemainFlowValue = tvRemainFlowValue;
    this.tvSimCardNumber = tvSimCardNumber;
    this.viewNotSupportSimCard = viewNotSupportSimCard;
    this.viewSupportSimCard = viewSupportSimCard;
  }

  /**
   * Returns the same ScrollView that bind received. The return type narrows ViewBinding's View
   * return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new root is not attached and gets no layout params from
   * a container. The caller must attach it, for example by handing getRoot() to an activity.
   */
  @NonNull
  public static SimcardManage4ucpaasActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent. When attachToParent is true, parent must
   * be non-null, because addView is called on it.
   */
  @NonNull
  public static SimcardManage4ucpaasActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent. bind needs that root for its ScrollView cast. A non-null parent is still passed
    // so layout params are built from the parent's type.
    View root = inflater.inflate(R.layout.simcard_manage_4ucpaas_activity_layout, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation. The returned root stays the layout root either
      // way.
      parent.addView(root);
    }
    // Binding after attaching does not change the result, because every lookup searches only the
    // subtree under root.
    return bind(root);
  }

  /**
   * Resolves each required child under rootView, in the same order as the fields are declared. It
   * returns a complete binding or throws; it never returns a partial one.
   */
  @NonNull
  public static SimcardManage4ucpaasActivityLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error message can name
    // exactly the view that was not found.
    int id;
    // A labeled block. Each failed lookup breaks out of it, which skips the return, and control
    // falls through to the throw below. The return at the end of the block is the only normal
    // exit.
    missingId: {
      // findChildViewById returns a generic type, so the result is cast to the declared local type
      // on assignment. A view with this ID but an incompatible class throws ClassCastException
      // here instead of taking the break.
      id = R.id.back_to_device;
      Button backToDevice = ViewBindings.findChildViewById(rootView, id);
      if (backToDevice == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.btn_prepaid_phone_immediately;
      TextView btnPrepaidPhoneImmediately = ViewBindings.findChildViewById(rootView, id);
      if (btnPrepaidPhoneImmediately == null) {
        break missingId;
      }

      id = R.id.fl_recharge_btn;
      FrameLayout flRechargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (flRechargeBtn == null) {
        break missingId;
      }

      id = R.id.flow_area;
      RelativeLayout flowArea = ViewBindings.findChildViewById(rootView, id);
      if (flowArea == null) {
        break missingId;
      }

      // The custom widget is looked up like any framework view. Its declared class must match the
      // tag used in the layout for the assignment cast to succeed.
      id = R.id.flow_statistic_wavaball_view;
      WaveBallView flowStatisticWavaballView = ViewBindings.findChildViewById(rootView, id);
      if (flowStatisticWavaballView == null) {
        break missingId;
      }

      id = R.id.iv_discount;
      ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.iv_sim_card_not_support;
      ImageView ivSimCardNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivSimCardNotSupport == null) {
        break missingId;
      }

      id = R.id.iv_switch_package;
      ImageView ivSwitchPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPackage == null) {
        break missingId;
      }

      id = R.id.ll_ali_flow;
      LinearLayout llAliFlow = ViewBindings.findChildViewById(rootView, id);
      if (llAliFlow == null) {
        break missingId;
      }

      id = R.id.ll_flow_activate_ok;
      LinearLayout llFlowActivateOk = ViewBindings.findChildViewById(rootView, id);
      if (llFlowActivateOk == null) {
        break missingId;
      }

      id = R.id.ll_flow_new_card;
      LinearLayout llFlowNewCard = ViewBindings.findChildViewById(rootView, id);
      if (llFlowNewCard == null) {
        break missingId;
      }

      id = R.id.ll_flow_normal;
      LinearLayout llFlowNormal = ViewBindings.findChildViewById(rootView, id);
      if (llFlowNormal == null) {
        break missingId;
      }

      id = R.id.ll_fuel_pack_for_this_month;
      LinearLayout llFuelPackForThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (llFuelPackForThisMonth == null) {
        break missingId;
      }

      id = R.id.ll_package_desc;
      LinearLayout llPackageDesc = ViewBindings.findChildViewById(rootView, id);
      if (llPackageDesc == null) {
        break missingId;
      }

      id = R.id.no_network_tip;
      RelativeLayout noNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkTip == null) {
        break missingId;
      }

      id = R.id.rl_flow_tips;
      RelativeLayout rlFlowTips = ViewBindings.findChildViewById(rootView, id);
      if (rlFlowTips == null) {
        break missingId;
      }

      id = R.id.rl_nostart_package;
      RelativeLayout rlNostartPackage = ViewBindings.findChildViewById(rootView, id);
      if (rlNostartPackage == null) {
        break missingId;
      }

      // Looked up as a LinearLayout. If the layout declares this ID on a different widget class,
      // binding fails with ClassCastException, not with the missing-ID error.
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

      id = R.id.sim_used_dataflow;
      TextView simUsedDataflow = ViewBindings.findChildViewById(rootView, id);
      if (simUsedDataflow == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_flow_activate_give;
      TextView tvFlowActivateGive = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowActivateGive == null) {
        break missingId;
      }

      id = R.id.tv_flow_alarm;
      TextView tvFlowAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowAlarm == null) {
        break missingId;
      }

      id = R.id.tv_flow_expiry_date;
      TextView tvFlowExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_flow_tips;
      TextView tvFlowTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowTips == null) {
        break missingId;
      }

      id = R.id.tv_fuel_pack_for_this_month;
      TextView tvFuelPackForThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelPackForThisMonth == null) {
        break missingId;
      }

      id = R.id.tv_package_details;
      TextView tvPackageDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDetails == null) {
        break missingId;
      }

      id = R.id.tv_package_one;
      TextView tvPackageOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageOne == null) {
        break missingId;
      }

      id = R.id.tv_package_two;
      TextView tvPackageTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageTwo == null) {
        break missingId;
      }

      id = R.id.tv_remain_day;
      TextView tvRemainDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDay == null) {
        break missingId;
      }

      id = R.id.tv_remain_day_value;
      TextView tvRemainDayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDayValue == null) {
        break missingId;
      }

      id = R.id.tv_remain_flow;
      TextView tvRemainFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainFlow == null) {
        break missingId;
      }

      id = R.id.tv_remain_flow_value;
      TextView tvRemainFlowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainFlowValue == null) {
        break missingId;
      }

      id = R.id.tv_sim_card_number;
      TextView tvSimCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSimCardNumber == null) {
        break missingId;
      }

      // The not-supported and supported containers are checked one after the other, and neither is
      // optional. A layout variant that leaves either one out makes bind throw.
      id = R.id.view_not_support_sim_card;
      RelativeLayout viewNotSupportSimCard = ViewBindings.findChildViewById(rootView, id);
      if (viewNotSupportSimCard == null) {
        break missingId;
      }

      id = R.id.view_support_sim_card;
      RelativeLayout viewSupportSimCard = ViewBindings.findChildViewById(rootView, id);
      if (viewSupportSimCard == null) {
        break missingId;
      }

      // Reached only after all 39 lookups return non-null. The arguments must stay in the
      // constructor's parameter order, and rootView is cast to ScrollView here, after the children
      // are found.
      return new SimcardManage4ucpaasActivityLayoutBinding((ScrollView) rootView, backToDevice,
          bottomArea, btnPrepaidPhoneImmediately, flRechargeBtn, flowArea, flowStatisticWavaballView,
          ivDiscount, ivSimCardNotSupport, ivSwitchPackage, llAliFlow, llFlowActivateOk,
          llFlowNewCard, llFlowNormal, llFuelPackForThisMonth, llPackageDesc, noNetworkTip,
          rlFlowTips, rlNostartPackage, settingBtn, simEnableBtn, simFlowHandleLy, simFlowUseDetailLy,
          simUsedDataflow, tvDiscount, tvFlowActivateGive, tvFlowAlarm, tvFlowExpiryDate, tvFlowTips,
          tvFuelPackForThisMonth, tvPackageDetails, tvPackageOne, tvPackageTwo, tvRemainDay,
          tvRemainDayValue, tvRemainFlow, tvRemainFlowValue, tvSimCardNumber, viewNotSupportSimCard,
          viewSupportSimCard);
    }
    // Reached only through a break. Lookups stop at the first null, so id holds the first missing
    // ID. Example: if tv_flow_tips is absent, the 27 lookups before it succeed, id equals
    // R.id.tv_flow_tips, and getResourceName returns its full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException rather than returning null, so callers
    // never receive a binding with absent views. The message is the fixed prefix followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
