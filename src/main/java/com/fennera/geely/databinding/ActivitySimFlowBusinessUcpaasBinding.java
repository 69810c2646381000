/*
 * Wraps an inflated screen layout whose root is a ScrollView and keeps final, typed references to
 * 24 of its descendant views: four EditTexts, a GridView, an ImageView, a ListView, three layouts
 * and fourteen TextViews. Both inflate methods build the tree from
 * R.layout.activity_sim_flow_business_ucpaas and pass its root to bind. Callers that already hold
 * an inflated root can call bind directly. bind finds every child by id and only then calls the
 * private constructor. A binding object therefore exists only when all 24 lookups succeed, so its
 * fields can be read without null checks.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Immutable holder: every field is final and is assigned once in the constructor, so a binding
 * always refers to the view tree it was built from.
 */
public final class ActivitySimFlowBusinessUcpaasBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; it is typed ScrollView
   * because bind casts the root it receives to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields below follow the same order as the constructor parameters and the lookups in
   * bind. Adding or removing a view means changing all three places together.
   */
  @NonNull
  public final EditText etUserAddr;

  @NonNull
  public final EditText etUserCity;

  @NonNull
  public final EditText etUserPhonenum;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final GridView gridSimCardPlan;

  @NonNull
  public final ImageView ivSelectAddr;

  @NonNull
  public final ListView listviewSimCardPlanDetail;

  @NonNull
  public final LinearLayout llSimAddr;

  @NonNull
  public final LinearLayout lySimCardBuyTip;

  @NonNull
  public final RelativeLayout rlPurchse;

  @NonNull
  public final TextView tvAddrTips;

  @NonNull
  public final TextView tvFlowExpiryDate;

  @NonNull
  public final TextView tvFlowTips;

  @NonNull
  public final TextView tvPackageHint;

  @NonNull
  public final TextView tvPackageTypeNew;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvSimCardType;

  @NonNull
  public final TextView tvSimFlowSurplus;

  @NonNull
  public final TextView tvSimFlowSurplusUnit;

  @NonNull
  public final TextView tvSimPackagePrice;

  @NonNull
  public final TextView tvUserAddr;

  @NonNull
  public final TextView tvUserCity;

  @NonNull
  public final TextView tvUserPhonenum;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; the constructor just stores references and does no lookup of its own.
   */
  private ActivitySimFlowBusinessUcpaasBinding(@NonNull ScrollView rootView,
      @NonNull EditText etUserAddr, @NonNull EditText etUserCity, @NonNull EditText etUserPhonenum,
      @NonNull EditText etUsername, @NonNull GridView gridSimCardPlan,
      @NonNull ImageView ivSelectAddr, @NonNull ListView listviewSimCardPlanDetail,
      @NonNull LinearLayout llSimAddr, @NonNull LinearLayout lySimCardBuyTip,
      @NonNull RelativeLayout rlPurchse, @NonNull TextView tvAddrTips,
      @NonNull TextView tvFlowExpiryDate, @NonNull TextView tvFlowTips,
      @NonNull TextView tvPackageHint, @NonNull TextView tvPackageTypeNew,
      @NonNull TextView tvPurchase, @NonNull TextView tvSimCardType,
      @NonNull TextView tvSimFlowSurplus, @NonNull TextView tvSimFlowSurplusUnit,
      @NonNull TextView tvSimPackagePrice, @NonNull TextView tvUserAddr,
      @NonNull TextView tvUserCity, @NonNull TextView tvUserPhonenum, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.etUserAddr = etUserAddr;
    this.etUserCity = etUserCity;
    this.etUserPhonenum = etUserPhonenum;
    this.etUsername = etUsername;
    this.gridSimCardPlan = gridSimCardPlan;
    this.ivSelectAddr = ivSelectAddr;
    this.listviewSimCardPlanDetail = listviewSimCardPlanDetail;
    this.llSimAddr = llSimAddr;
    this.lySimCardBuyTip = lySimCardBuyTip;
    this.rlPurchse = rlPurchse;
    this.tvAddrTips = tvAddrTips;
    this.tvFlowExpiryDate = tvFlowExpiryDate;
    this.tvFlowTips = tvFlowTips;
    this.tvPackageHint = tvPackageHint;
    this.tvPackageTypeNew = tvPackageTypeNew;
    this.tvPurchase = tvPurchase;
    this.tvSimCardType = tvSimCardType;
    this.tvSimFlowSurplus = tvSimFlowSurplus;
    this.tvSimFlowSurplusUnit = tvSimFlowSurplusUnit;
    this.tvSimPackagePrice = tvSimPackagePrice;
    this.tvUserAddr = tvUserAddr;
    this.tvUserCity = tvUserCity;
    this.tvUserPhonenum = tvUserPhonenum;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the same ScrollView object that bind received, as the ViewBinding contract's root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySimFlowBusinessUcpaasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimFlowBusinessUcpaasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: a given parent still supplies layout params for the
    // root, and the call returns the layout's own root rather than the parent, which is what bind
    // must cast.
    View root = inflater.inflate(R.layout.activity_sim_flow_business_ucpaas, parent, false);
    // Attaching is done by hand after inflation; a true flag needs a non-null parent because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySimFlowBusinessUcpaasBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the failing R.id value,
    // skipping the constructor and falling through to the throw. For example, if et_user_addr and
    // et_user_city are found but et_user_phonenum is not, id equals R.id.et_user_phonenum at the
    // break, and the remaining 21 views are never searched.
    missingId: {
      id = R.id.et_user_addr;
      EditText etUserAddr = ViewBindings.findChildViewById(rootView, id);
      if (etUserAddr == null) {
        break missingId;
      }

      id = R.id.et_user_city;
      EditText etUserCity = ViewBindings.findChildViewById(rootView, id);
      if (etUserCity == null) {
        break missingId;
      }

      id = R.id.et_user_phonenum;
      EditText etUserPhonenum = ViewBindings.findChildViewById(rootView, id);
      if (etUserPhonenum == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.grid_sim_card_plan;
      GridView gridSimCardPlan = ViewBindings.findChildViewById(rootView, id);
      if (gridSimCardPlan == null) {
        break missingId;
      }

      id = R.id.iv_select_addr;
      ImageView ivSelectAddr = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAddr == null) {
        break missingId;
      }

      id = R.id.listview_sim_card_plan_detail;
      ListView listviewSimCardPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (listviewSimCardPlanDetail == null) {
        break missingId;
      }

      id = R.id.ll_sim_addr;
      LinearLayout llSimAddr = ViewBindings.findChildViewById(rootView, id);
      if (llSimAddr == null) {
        break missingId;
      }

      id = R.id.ly_sim_card_buy_tip;
      LinearLayout lySimCardBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (lySimCardBuyTip == null) {
        break missingId;
      }

      id = R.id.rl_purchse;
      RelativeLayout rlPurchse = ViewBindings.findChildViewById(rootView, id);
      if (rlPurchse == null) {
        break missingId;
      }

      id = R.id.tv_addr_tips;
      TextView tvAddrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrTips == null) {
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

      id = R.id.tv_package_hint;
      TextView tvPackageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageHint == null) {
        break missingId;
      }

      id = R.id.tv_package_type_new;
      TextView tvPackageTypeNew = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageTypeNew == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_sim_card_type;
      TextView tvSimCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvSimCardType == null) {
        break missingId;
      }

      id = R.id.tv_sim_flow_surplus;
      TextView tvSimFlowSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvSimFlowSurplus == null) {
        break missingId;
      }

      id = R.id.tv_sim_flow_surplus_unit;
      TextView tvSimFlowSurplusUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSimFlowSurplusUnit == null) {
        break missingId;
      }

      id = R.id.tv_sim_package_price;
      TextView tvSimPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSimPackagePrice == null) {
        break missingId;
      }

      id = R.id.tv_user_addr;
      TextView tvUserAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAddr == null) {
        break missingId;
      }

      id = R.id.tv_user_city;
      TextView tvUserCity = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCity == null) {
        break missingId;
      }

      id = R.id.tv_user_phonenum;
      TextView tvUserPhonenum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhonenum == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. The passed root must also be a
      // ScrollView; any other type makes this cast throw ClassCastException even though every
      // child was found.
      return new ActivitySimFlowBusinessUcpaasBinding((ScrollView) rootView, etUserAddr, etUserCity,
          etUserPhonenum, etUsername, gridSimCardPlan, ivSelectAddr, listviewSimCardPlanDetail,
          llSimAddr, lySimCardBuyTip, rlPurchse, tvAddrTips, tvFlowExpiryDate, tvFlowTips,
          tvPackageHint, tvPackageTypeNew, tvPurchase, tvSimCardType, tvSimFlowSurplus,
          tvSimFlowSurplusUnit, tvSimPackagePrice, tvUserAddr, tvUserCity, tvUserPhonenum,
          tvUsername);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required child fail at bind time, not later at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
