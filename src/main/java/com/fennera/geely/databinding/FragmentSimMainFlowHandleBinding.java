/*
 * Holds typed references to the views of the fragment_sim_main_flow_handle layout, whose root must
 * be a ScrollView. Callers get an instance through inflate, which builds the view tree and passes
 * its root to bind, or they call bind directly on a tree that is already inflated. bind looks up
 * each required child id in a fixed order and hands the results to the private constructor. All
 * fields are final and set once, so an instance never changes after creation. If any required view
 * is absent, bind throws instead of returning a partly filled instance.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;

/**
 * Each public field is non-null once construction finishes, because bind calls the constructor
 * only after every lookup has succeeded.
 */
public final class FragmentSimMainFlowHandleBinding implements ViewBinding {
  /**
   * The root of the tree, kept private and exposed through getRoot; all the child views below live
   * somewhere inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView alipayCheckIcon;

  @NonNull
  public final RelativeLayout alipayCheckLayout;

  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final ImageView buyMonthAdd;

  @NonNull
  public final ImageView buyMonthSub;

  @NonNull
  public final LinearLayout firstContent;

  @NonNull
  public final TextView payAttention;

  @NonNull
  public final TextView payRules;

  @NonNull
  public final TextView payTotalPrice;

  @NonNull
  public final TextView pointDeductionPrice;

  @NonNull
  public final TextView pointDeductionTip;

  @NonNull
  public final TextView pointTip;

  @NonNull
  public final TextView purchaseMonth;

  @NonNull
  public final LinearLayout purchaseMonthLayout;

  @NonNull
  public final TextView purchaseMonthTip;

  @NonNull
  public final RelativeLayout purchaseRulesLayout;

  @NonNull
  public final TextView purchaseTotalPrice;

  @NonNull
  public final NoScrollGridView rateplanGrid;

  @NonNull
  public final TextView rateplanPurchaseDetailRules;

  @NonNull
  public final RelativeLayout usePointCheck;

  @NonNull
  public final ImageView usePointCheckIv;

  @NonNull
  public final ImageView wxpayCheckIcon;

  @NonNull
  public final RelativeLayout wxpayCheckLayout;

  @NonNull
  public final ImageView wxpayIcon;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentSimMainFlowHandleBinding(@NonNull ScrollView rootView,
      @NonNull ImageView alipayCheckIcon, @NonNull RelativeLayout alipayCheckLayout,
      @NonNull ImageView alipayIcon, @NonNull ImageView buyMonthAdd,
      @NonNull ImageView buyMonthSub, @NonNull LinearLayout firstContent,
      @NonNull TextView payAttention, @NonNull TextView payRules, @NonNull TextView payTotalPrice,
      @NonNull TextView pointDeductionPrice, @NonNull TextView pointDeductionTip,
      @NonNull TextView pointTip, @NonNull TextView purchaseMonth,
      @NonNull LinearLayout purchaseMonthLayout, @NonNull TextView purchaseMonthTip,
      @NonNull RelativeLayout purchaseRulesLayout, @NonNull TextView purchaseTotalPrice,
      @NonNull NoScrollGridView rateplanGrid, @NonNull TextView rateplanPurchaseDetailRules,
      @NonNull RelativeLayout usePointCheck, @NonNull ImageView usePointCheckIv,
      @NonNull ImageView wxpayCheckIcon, @NonNull RelativeLayout wxpayCheckLayout,
      @NonNull ImageView wxpayIcon) {
    // Plain assignments with no null checks; the @NonNull annotations are hints for tools and are
    // not enforced at run time.
    this.rootView = rootView;
    this.alipayCheckIcon = alipayCheckIcon;
    this.alipayCheckLayout = alipayCheckLayout;
    this.alipayIcon = alipayIcon;
    this.buyMonthAdd = buyMonthAdd;
    this.buyMonthSub = buyMonthSub;
    this.firstContent = firstContent;
    this.payAttention = payAttention;
    this.payRules = payRules;
    this.payTotalPrice = payTotalPrice;
    this.pointDeductionPrice = pointDeductionPrice;
    this.pointDeductionTip = pointDeductionTip;
    this.pointTip = pointTip;
    this.purchaseMonth = purchaseMonth;
    this.purchaseMonthLayout = purchaseMonthLayout;
    this.purchaseMonthTip = purchaseMonthTip;
    this.purchaseRulesLayout = purchaseRulesLayout;
    this.purchaseTotalPrice = purchaseTotalPrice;
    this.rateplanGrid = rateplanGrid;
    this.rateplanPurchaseDetailRules = rateplanPurchaseDetailRules;
    this.usePointCheck = usePointCheck;
    this.usePointCheckIv = usePointCheckIv;
    this.wxpayCheckIcon = wxpayCheckIcon;
    this.wxpayCheckLayout = wxpayCheckLayout;
    this.wxpayIcon = wxpayIcon;
  }

  /**
   * Returns the same root object that was given to bind, typed as ScrollView; the ViewBinding
   * interface requires this method.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the root get no parent to resolve
   * against and the view is not attached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentSimMainFlowHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimMainFlowHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below. The parent is
    // still passed so that the root's layout parameters are generated for that parent type. With
    // true, inflate would return the parent rather than the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.fragment_sim_main_flow_handle, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ScrollView containing all twenty-four required ids. The order
   * of the lookups only decides which id is reported when several are missing.
   */
  @NonNull
  public static FragmentSimMainFlowHandleBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block; its id is reported below.
    int id;
    // A labeled block rather than a loop: each failed lookup jumps straight past the constructor
    // call while id still holds the id that failed. For example, if pay_rules is missing, the
    // break at its check leaves id equal to R.id.pay_rules, and none of the later lookups run.
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view being searched for, which is
      // the value the error path reads after a break.
      id = R.id.alipay_check_icon;
      // findChildViewById searches the children of rootView and their subtrees, so the root's own
      // id is never matched here.
      ImageView alipayCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (alipayCheckIcon == null) {
        break missingId;
      }

      id = R.id.alipay_check_layout;
      RelativeLayout alipayCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayCheckLayout == null) {
        break missingId;
      }

      id = R.id.alipay_icon;
      ImageView alipayIcon = ViewBindings.findChildViewById(rootView, id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.buy_month_add;
      ImageView buyMonthAdd = ViewBindings.findChildViewById(rootView, id);
      if (buyMonthAdd == null) {
        break missingId;
      }

      id = R.id.buy_month_sub;
      ImageView buyMonthSub = ViewBindings.findChildViewById(rootView, id);
      if (buyMonthSub == null) {
        break missingId;
      }

      id = R.id.first_content;
      LinearLayout firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      id = R.id.pay_attention;
      TextView payAttention = ViewBindings.findChildViewById(rootView, id);
      if (payAttention == null) {
        break missingId;
      }

      id = R.id.pay_rules;
      TextView payRules = ViewBindings.findChildViewById(rootView, id);
      if (payRules == null) {
        break missingId;
      }

      id = R.id.pay_total_price;
      TextView payTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (payTotalPrice == null) {
        break missingId;
      }

      id = R.id.point_deduction_price;
      TextView pointDeductionPrice = ViewBindings.findChildViewById(rootView, id);
      if (pointDeductionPrice == null) {
        break missingId;
      }

      id = R.id.point_deduction_tip;
      TextView pointDeductionTip = ViewBindings.findChildViewById(rootView, id);
      if (pointDeductionTip == null) {
        break missingId;
      }

      id = R.id.point_tip;
      TextView pointTip = ViewBindings.findChildViewById(rootView, id);
      if (pointTip == null) {
        break missingId;
      }

      id = R.id.purchase_month;
      TextView purchaseMonth = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMonth == null) {
        break missingId;
      }

      id = R.id.purchase_month_layout;
      LinearLayout purchaseMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMonthLayout == null) {
        break missingId;
      }

      id = R.id.purchase_month_tip;
      TextView purchaseMonthTip = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMonthTip == null) {
        break missingId;
      }

      id = R.id.purchase_rules_layout;
      RelativeLayout purchaseRulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRulesLayout == null) {
        break missingId;
      }

      id = R.id.purchase_total_price;
      TextView purchaseTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTotalPrice == null) {
        break missingId;
      }

      id = R.id.rateplan_grid;
      // The lookup is generic, so assigning the result to NoScrollGridView casts it. A view of
      // another class under this id throws ClassCastException here rather than the missing-view
      // error.
      NoScrollGridView rateplanGrid = ViewBindings.findChildViewById(rootView, id);
      if (rateplanGrid == null) {
        break missingId;
      }

      id = R.id.rateplan_purchase_detail_rules;
      TextView rateplanPurchaseDetailRules = ViewBindings.findChildViewById(rootView, id);
      if (rateplanPurchaseDetailRules == null) {
        break missingId;
      }

      id = R.id.use_point_check;
      RelativeLayout usePointCheck = ViewBindings.findChildViewById(rootView, id);
      if (usePointCheck == null) {
        break missingId;
      }

      id = R.id.use_point_check_iv;
      ImageView usePointCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (usePointCheckIv == null) {
        break missingId;
      }

      id = R.id.wxpay_check_icon;
      ImageView wxpayCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (wxpayCheckIcon == null) {
        break missingId;
      }

      id = R.id.wxpay_check_layout;
      RelativeLayout wxpayCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxpayCheckLayout == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all twenty-four views were found.
      id = R.id.wxpay_icon;
      ImageView wxpayIcon = ViewBindings.findChildViewById(rootView, id);
      if (wxpayIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new FragmentSimMainFlowHandleBinding((ScrollView) rootView, alipayCheckIcon,
          alipayCheckLayout, alipayIcon, buyMonthAdd, buyMonthSub, firstContent, payAttention,
          payRules, payTotalPrice, pointDeductionPrice, pointDeductionTip, pointTip, purchaseMonth,
          purchaseMonthLayout, purchaseMonthTip, purchaseRulesLayout, purchaseTotalPrice,
          rateplanGrid, rateplanPurchaseDetailRules, usePointCheck, usePointCheckIv, wxpayCheckIcon,
          wxpayCheckLayout, wxpayIcon);
    }
    // Reached only through a break, so id names the first missing view; getResourceName turns it
    // into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException; the caller gets no binding object in this
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
