/*
 * Holds typed references to the views of the activity_violation_order layout: a scrolling root
 * with thirty-four children that bind finds by id. The inflate overloads inflate that layout and
 * hand the tree to bind. bind is also the entry point for a tree that is already inflated. Because
 * bind checks every lookup before it calls the private constructor, a returned instance never has
 * a null field. Most children share the TextView type and are passed by position, so the argument
 * order in bind's constructor call must match the parameter order. A swap between two TextViews
 * would still compile but bind the wrong views.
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

public final class ActivityViolationOrderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the view it receives to ScrollView, so
   * the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivOrderStatus;

  @NonNull
  public final ImageView ivRefund;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class carrying the line id and can
   * never fail on its type.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llRefund;

  /**
   * The refundState1 fields form one group of image, layout, time and title. The refundState2
   * group has the same four plus a tip. Each field has its own id, so removing any one of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final ImageView refundState1Img;

  @NonNull
  public final RelativeLayout refundState1Layout;

  @NonNull
  public final TextView refundState1Time;

  @NonNull
  public final TextView refundState1Title;

  @NonNull
  public final ImageView refundState2Img;

  @NonNull
  public final RelativeLayout refundState2Layout;

  @NonNull
  public final TextView refundState2Time;

  @NonNull
  public final TextView refundState2Tip;

  @NonNull
  public final TextView refundState2Title;

  /**
   * tvCharge and tvChargeFirst come from two different ids, as do tvFine and tvFineFirst. Each
   * view in a pair must exist in the layout separately.
   */
  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvChargeFirst;

  @NonNull
  public final TextView tvDeductPoint;

  /**
   * One TextView under a single id, so any change between deleting and applying for a refund has
   * to go through this one view.
   */
  @NonNull
  public final TextView tvDelOrApplyRefund;

  @NonNull
  public final TextView tvFine;

  @NonNull
  public final TextView tvFineFirst;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderPlate;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusTip;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOverdueFine;

  @NonNull
  public final TextView tvOverdueFineTip;

  @NonNull
  public final TextView tvPayAccount;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvViolationLocation;

  @NonNull
  public final TextView tvViolationReason;

  @NonNull
  public final TextView tvViolationTime;

  @NonNull
  public final TextView vioFavorableText;

  /**
   * Private, so only bind creates instances, after it has null-checked each argument. The
   * constructor copies the thirty-five references into final fields and does nothing else.
   */
  private ActivityViolationOrderBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivOrderStatus, @NonNull ImageView ivRefund, @NonNull View line,
      @NonNull LinearLayout llRefund, @NonNull ImageView refundState1Img,
      @NonNull RelativeLayout refundState1Layout, @NonNull TextView refundState1Time,
      @NonNull TextView refundState1Title, @NonNull ImageView refundState2Img,
      @NonNull RelativeLayout refundState2Layout, @NonNull TextView refundState2Time,
      @NonNull TextView refundState2Tip, @NonNull TextView refundState2Title,
      @NonNull TextView tvCharge, @NonNull TextView tvChargeFirst,
      @NonNull TextView tvDeductPoint, @NonNull TextView tvDelOrApplyRefund,
      @NonNull TextView tvFine, @NonNull TextView tvFineFirst, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderPlate, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderStatusTip, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOverdueFine, @NonNull TextView tvOverdueFineTip,
      @NonNull TextView tvPayAccount, @NonNull TextView tvPayType, @NonNull TextView tvRefund,
      @NonNull TextView tvTips, @NonNull TextView tvViolationLocation,
      @NonNull TextView tvViolationReason, @NonNull TextView tvViolationTime,
      @NonNull TextView vioFavorableText) {
    this.rootView = rootView;
    this.ivOrderStatus = ivOrderStatus;
    this.ivRefund = ivRefund;
    this.line = line;
    this.llRefund = llRefund;
    this.refundState1Img = refundState1Img;
    this.refundState1Layout = refundState1Layout;
    this.refundState1Time = refundState1Time;
    this.refundState1Title = refundState1Title;
    this.refundState2Img = refundState2Img;
    this.refundState2Layout = refundState2Layout;
    this.refundState2Time = refundState2Time;
    this.refundState2Tip = refundState2Tip;
    this.refundState2Title = refundState2Title;
    this.tvCharge = tvCharge;
    this.tvChargeFirst = tvChargeFirst;
    this.tvDeductPoint = tvDeductPoint;
    this.tvDelOrApplyRefund = tvDelOrApplyRefund;
    this.tvFine = tvFine;
    this.tvFineFirst = tvFineFirst;
    this.tvOrderId = tvOrderId;
    this.tvOrderPlate = tvOrderPlate;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusTip = tvOrderStatusTip;
    this.tvOrderTime = tvOrderTime;
    this.tvOverdueFine = tvOverdueFine;
    this.tvOverdueFineTip = tvOverdueFineTip;
    this.tvPayAccount = tvPayAccount;
    this.tvPayType = tvPayType;
    this.tvRefund = tvRefund;
    this.tvTips = tvTips;
    this.tvViolationLocation = tvViolationLocation;
    this.tvViolationReason = tvViolationReason;
    this.tvViolationTime = tvViolationTime;
    this.vioFavorableText = vioFavorableText;
  }

  /**
   * Returns the view bind received, narrowed to ScrollView by the covariant ViewBinding override.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. The root then gets no layout params from a parent,
   * and the caller decides where to put it.
   */
  @NonNull
  public static ActivityViolationOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false for attachToRoot to the inflater and then calls addView itself when asked. A
   * supplied parent still shapes the root's layout params even when the root is not attached. When
   * attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityViolationOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_violation_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children one id at a time in a fixed order and throws NullPointerException for
   * the first id it does not find. The order therefore decides which id the message reports: if
   * both tv_order_id and tv_tips are absent, it names tv_order_id, which is checked earlier.
   */
  @NonNull
  public static ActivityViolationOrderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    // Each failed lookup leaves id set to the id it just tried and then breaks out of this
    // labelled block. Code after the block can then name that id without tracking anything else.
    missingId: {
      id = R.id.iv_order_status;
      ImageView ivOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderStatus == null) {
        break missingId;
      }

      id = R.id.iv_refund;
      ImageView ivRefund = ViewBindings.findChildViewById(rootView, id);
      if (ivRefund == null) {
        break missingId;
      }

      // Asking for a plain View means any widget with this id is accepted. Every other lookup here
      // is typed, so the declared type must match that view's class in the layout.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_refund;
      LinearLayout llRefund = ViewBindings.findChildViewById(rootView, id);
      if (llRefund == null) {
        break missingId;
      }

      id = R.id.refund_state_1_img;
      ImageView refundState1Img = ViewBindings.findChildViewById(rootView, id);
      if (refundState1Img == null) {
        break missingId;
      }

      id = R.id.refund_state_1_layout;
      RelativeLayout refundState1Layout = ViewBindings.findChildViewById(rootView, id);
      if (refundState1Layout == null) {
        break missingId;
      }

      id = R.id.refund_state_1_time;
      TextView refundState1Time = ViewBindings.findChildViewById(rootView, id);
      if (refundState1Time == null) {
        break missingId;
      }

      id = R.id.refund_state_1_title;
      TextView refundState1Title = ViewBindings.findChildViewById(rootView, id);
      if (refundState1Title == null) {
        break missingId;
      }

      id = R.id.refund_state_2_img;
      ImageView refundState2Img = ViewBindings.findChildViewById(rootView, id);
      if (refundState2Img == null) {
        break missingId;
      }

      id = R.id.refund_state_2_layout;
      RelativeLayout refundState2Layout = ViewBindings.findChildViewById(rootView, id);
      if (refundState2Layout == null) {
        break missingId;
      }

      id = R.id.refund_state_2_time;
      TextView refundState2Time = ViewBindings.findChildViewById(rootView, id);
      if (refundState2Time == null) {
        break missingId;
      }

      id = R.id.refund_state_2_tip;
      TextView refundState2Tip = ViewBindings.findChildViewById(rootView, id);
      if (refundState2Tip == null) {
        break missingId;
      }

      id = R.id.refund_state_2_title;
      TextView refundState2Title = ViewBindings.findChildViewById(rootView, id);
      if (refundState2Title == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_charge_first;
      TextView tvChargeFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeFirst == null) {
        break missingId;
      }

      id = R.id.tv_deduct_point;
      TextView tvDeductPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductPoint == null) {
        break missingId;
      }

      id = R.id.tv_del_or_apply_refund;
      TextView tvDelOrApplyRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvDelOrApplyRefund == null) {
        break missingId;
      }

      id = R.id.tv_fine;
      TextView tvFine = ViewBindings.findChildViewById(rootView, id);
      if (tvFine == null) {
        break missingId;
      }

      id = R.id.tv_fine_first;
      TextView tvFineFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFineFirst == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_plate;
      TextView tvOrderPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPlate == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status_tip;
      TextView tvOrderStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusTip == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_overdue_fine;
      TextView tvOverdueFine = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueFine == null) {
        break missingId;
      }

      id = R.id.tv_overdue_fine_tip;
      TextView tvOverdueFineTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueFineTip == null) {
        break missingId;
      }

      id = R.id.tv_pay_account;
      TextView tvPayAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAccount == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_violation_location;
      TextView tvViolationLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationLocation == null) {
        break missingId;
      }

      id = R.id.tv_violation_reason;
      TextView tvViolationReason = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationReason == null) {
        break missingId;
      }

      id = R.id.tv_violation_time;
      TextView tvViolationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationTime == null) {
        break missingId;
      }

      id = R.id.vio_favorable_text;
      TextView vioFavorableText = ViewBindings.findChildViewById(rootView, id);
      if (vioFavorableText == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups have returned non-null. The ScrollView cast
      // happens here, so a root of another type fails with ClassCastException rather than a
      // missing-id error.
      return new ActivityViolationOrderBinding((ScrollView) rootView, ivOrderStatus, ivRefund, line,
          llRefund, refundState1Img, refundState1Layout, refundState1Time, refundState1Title,
          refundState2Img, refundState2Layout, refundState2Time, refundState2Tip, refundState2Title,
          tvCharge, tvChargeFirst, tvDeductPoint, tvDelOrApplyRefund, tvFine, tvFineFirst,
          tvOrderId, tvOrderPlate, tvOrderStatus, tvOrderStatusTip, tvOrderTime, tvOverdueFine,
          tvOverdueFineTip, tvPayAccount, tvPayType, tvRefund, tvTips, tvViolationLocation,
          tvViolationReason, tvViolationTime, vioFavorableText);
    }
    // getResourceName turns the int id back into its full package:type/entry name for the message.
    // If the id is unknown to these resources, Resources.NotFoundException is thrown instead of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
