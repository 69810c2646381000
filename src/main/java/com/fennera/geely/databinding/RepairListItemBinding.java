/*
 * Binds the card-rooted list item layout to typed references for its twenty-three child views, so
 * callers read fields instead of searching the tree by id. Either inflate overload builds the view
 * tree from R.layout.repair_list_item and hands its root to bind. bind looks each child up once,
 * in a fixed order, and stops at the first absent one with a NullPointerException naming that id.
 * Once built, the binding cannot change: every reference is final, set once by the private
 * constructor, and points into the tree that getRoot returns.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class RepairListItemBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot, with its concrete CardView
   * type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The public child fields are non-null once construction succeeds, because bind refuses to build
   * the binding while any lookup came back empty.
   */
  @NonNull
  public final LinearLayout applyTimeLayout;

  @NonNull
  public final TextView btnApplyRepair;

  @NonNull
  public final CheckBox cbAgreeRepair;

  @NonNull
  public final LinearLayout cbAgreeRepairLayout;

  @NonNull
  public final ImageView ivRepair;

  @NonNull
  public final ImageView ivRepairStatus;

  @NonNull
  public final LinearLayout logisticCompanyLayout;

  @NonNull
  public final LinearLayout logisticNumberLayout;

  @NonNull
  public final LinearLayout oddNumberLayout;

  @NonNull
  public final View statusBottomLine;

  @NonNull
  public final View statusTopLine;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvApplyTimeTitle;

  @NonNull
  public final TextView tvLogisticCompany;

  @NonNull
  public final TextView tvLogisticNumber;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvOddNumber;

  @NonNull
  public final TextView tvRefuseReason;

  @NonNull
  public final TextView tvRepairDescription;

  @NonNull
  public final TextView tvRepairDetail;

  @NonNull
  public final TextView tvRepairInfo;

  @NonNull
  public final TextView tvRepairStatus;

  @NonNull
  public final TextView tvSn;

  /**
   * Only bind calls this constructor, and it stores the already-checked views without further
   * validation. The argument order must match the field list exactly, since many neighbours share
   * a type and a swap would still compile.
   */
  private RepairListItemBinding(@NonNull CardView rootView, @NonNull LinearLayout applyTimeLayout,
      @NonNull TextView btnApplyRepair, @NonNull CheckBox cbAgreeRepair,
      @NonNull LinearLayout cbAgreeRepairLayout, @NonNull ImageView ivRepair,
      @NonNull ImageView ivRepairStatus, @NonNull LinearLayout logisticCompanyLayout,
      @NonNull LinearLayout logisticNumberLayout, @NonNull LinearLayout oddNumberLayout,
      @NonNull View statusBottomLine, @NonNull View statusTopLine, @NonNull TextView tvApplyTime,
      @NonNull TextView tvApplyTimeTitle, @NonNull TextView tvLogisticCompany,
      @NonNull TextView tvLogisticNumber, @NonNull TextView tvModel, @NonNull TextView tvOddNumber,
      @NonNull TextView tvRefuseReason, @NonNull TextView tvRepairDescription,
      @NonNull TextView tvRepairDetail, @NonNull TextView tvRepairInfo,
      @NonNull TextView tvRepairStatus, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.applyTimeLayout = applyTimeLayout;
    this.btnApplyRepair = btnApplyRepair;
    this.cbAgreeRepair = cbAgreeRepair;
    this.cbAgreeRepairLayout = cbAgreeRepairLayout;
    this.ivRepair = ivRepair;
    this.ivRepairStatus = ivRepairStatus;
    this.logisticCompanyLayout = logisticCompanyLayout;
    this.logisticNumberLayout = logisticNumberLayout;
    this.oddNumberLayout = oddNumberLayout;
    this.statusBottomLine = statusBottomLine;
    this.statusTopLine = statusTopLine;
    this.tvApplyTime = tvApplyTime;
    this.tvApplyTimeTitle = tvApplyTimeTitle;
    this.tvLogisticCompany = tvLogisticCompany;
    this.tvLogisticNumber = tvLogisticNumber;
    this.tvModel = tvModel;
    this.tvOddNumber = tvOddNumber;
    this.tvRefuseReason = tvRefuseReason;
    this.tvRepairDescription = tvRepairDescription;
    this.tvRepairDetail = tvRepairDetail;
    this.tvRepairInfo = tvRepairInfo;
    this.tvRepairStatus = tvRepairStatus;
    this.tvSn = tvSn;
  }

  /**
   * Narrows the ViewBinding return type to CardView, so callers can use card-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params
   * until the view is added to a container later.
   */
  @NonNull
  public static RepairListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root even when attachToParent
   * is false. A true value also appends the root to parent, so parent must then be non-null.
   */
  @NonNull
  public static RepairListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so the returned view is the
    // item itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.repair_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws even though the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. The root must be a CardView, or the cast
   * in the final return throws ClassCastException.
   */
  @NonNull
  public static RepairListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The labelled block lets every failed lookup jump to the shared error code below while id
    // still holds the id it just tried. Only a full pass reaches the return inside.
    missingId: {
      id = R.id.apply_time_layout;
      LinearLayout applyTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyTimeLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply_repair;
      TextView btnApplyRepair = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyRepair == null) {
        break missingId;
      }

      id = R.id.cb_agree_repair;
      CheckBox cbAgreeRepair = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeRepair == null) {
        break missingId;
      }

      id = R.id.cb_agree_repair_layout;
      LinearLayout cbAgreeRepairLayout = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeRepairLayout == null) {
        break missingId;
      }

      id = R.id.iv_repair;
      ImageView ivRepair = ViewBindings.findChildViewById(rootView, id);
      if (ivRepair == null) {
        break missingId;
      }

      id = R.id.iv_repair_status;
      ImageView ivRepairStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRepairStatus == null) {
        break missingId;
      }

      id = R.id.logistic_company_layout;
      LinearLayout logisticCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (logisticCompanyLayout == null) {
        break missingId;
      }

      id = R.id.logistic_number_layout;
      LinearLayout logisticNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (logisticNumberLayout == null) {
        break missingId;
      }

      id = R.id.odd_number_layout;
      LinearLayout oddNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (oddNumberLayout == null) {
        break missingId;
      }

      id = R.id.status_bottom_line;
      View statusBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (statusBottomLine == null) {
        break missingId;
      }

      id = R.id.status_top_line;
      View statusTopLine = ViewBindings.findChildViewById(rootView, id);
      if (statusTopLine == null) {
        break missingId;
      }

      id = R.id.tv_apply_time;
      TextView tvApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_apply_time_title;
      TextView tvApplyTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_logistic_company;
      TextView tvLogisticCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticCompany == null) {
        break missingId;
      }

      id = R.id.tv_logistic_number;
      TextView tvLogisticNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticNumber == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_odd_number;
      TextView tvOddNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOddNumber == null) {
        break missingId;
      }

      id = R.id.tv_refuse_reason;
      TextView tvRefuseReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuseReason == null) {
        break missingId;
      }

      id = R.id.tv_repair_description;
      TextView tvRepairDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairDescription == null) {
        break missingId;
      }

      id = R.id.tv_repair_detail;
      TextView tvRepairDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairDetail == null) {
        break missingId;
      }

      id = R.id.tv_repair_info;
      TextView tvRepairInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairInfo == null) {
        break missingId;
      }

      id = R.id.tv_repair_status;
      TextView tvRepairStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairStatus == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. This cast is the sole type check on
      // the root itself.
      return new RepairListItemBinding((CardView) rootView, applyTimeLayout, btnApplyRepair,
          cbAgreeRepair, cbAgreeRepairLayout, ivRepair, ivRepairStatus, logisticCompanyLayout,
          logisticNumberLayout, oddNumberLayout, statusBottomLine, statusTopLine, tvApplyTime,
          tvApplyTimeTitle, tvLogisticCompany, tvLogisticNumber, tvModel, tvOddNumber,
          tvRefuseReason, tvRepairDescription, tvRepairDetail, tvRepairInfo, tvRepairStatus, tvSn);
    }
    // getResourceName turns the numeric id into package:type/name form, so an absent tv_model
    // gives a message ending in :id/tv_model. Lookups stop at the first gap, so a layout missing
    // two ids reports only the earlier one in this order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
