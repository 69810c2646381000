/*
 * Holds typed references to eleven views of item_violation_orderlist_layout, whose root is a
 * LinearLayout: one ImageView, two inner LinearLayouts and eight TextViews. Callers get an
 * instance through inflate, which loads the layout and delegates to bind, or by calling bind
 * directly on an existing view. bind requires every listed id to resolve under the root before it
 * calls the constructor. The constructor only stores the references, so the fields never change
 * after construction.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ItemViolationOrderlistLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 订单类型图片
   */

  @NonNull
  public final ImageView ivOrderType;

  /**
   * Like every field here, this is filled only when bind finds ll_account under the root; it
   * carries no documentation of its own in the layout comments.
   */
  @NonNull
  public final LinearLayout llAccount;

  /**
   * 订单区域 所有订单信息都在这个区域
   */

  @NonNull
  public final LinearLayout llOrder;

  /**
   * 账单缴费金额
   */

  @NonNull
  public final TextView tvAccount;

  /**
   * 创建日期标题
   */

  @NonNull
  public final TextView tvDateTxt;

  /**
   * 订单编号
   */

  @NonNull
  public final TextView tvOrderId;

  /**
   * 订单编号提示
   */

  @NonNull
  public final TextView tvOrderIdTxt;

  /**
   * 车牌号
   */

  @NonNull
  public final TextView tvOrderPlate;

  /**
   * Required like the other views: if the layout lacks tv_order_refund_status, bind throws, so no
   * item of this layout can be bound.
   */
  @NonNull
  public final TextView tvOrderRefundStatus;

  /**
   * 当前的状态
   */

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * 订单类型
   */

  @NonNull
  public final TextView tvOrderType;

  /**
   * bind is the only caller in this class, and it passes a non-null value for each argument.
   */
  private ItemViolationOrderlistLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOrderType, @NonNull LinearLayout llAccount,
      @NonNull LinearLayout llOrder, @NonNull TextView tvAccount, @NonNull TextView tvDateTxt,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderIdTxt, @NonNull TextView tvOrderPlate,
      @NonNull TextView tvOrderRefundStatus, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.ivOrderType = ivOrderType;
    this.llAccount = llAccount;
    this.llOrder = llOrder;
    this.tvAccount = tvAccount;
    this.tvDateTxt = tvDateTxt;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdTxt = tvOrderIdTxt;
    this.tvOrderPlate = tvOrderPlate;
    this.tvOrderRefundStatus = tvOrderRefundStatus;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViolationOrderlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViolationOrderlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that root is the item itself and bind
    // receives it, while parent still supplies layout params. When attachToParent is true, parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_violation_orderlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViolationOrderlistLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The checks run in field order and stop at the first missing id. For example, if both
    // tv_order_id and tv_order_plate are absent, the break happens at tv_order_id, and that is the
    // only id reported.
    missingId: {
      id = R.id.iv_order_type;
      // findChildViewById searches beneath rootView and returns null when no view carries the id;
      // the null test below turns that into a jump to the error path.
      ImageView ivOrderType = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderType == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_date_txt;
      TextView tvDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTxt == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_id_txt;
      TextView tvOrderIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdTxt == null) {
        break missingId;
      }

      id = R.id.tv_order_plate;
      TextView tvOrderPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPlate == null) {
        break missingId;
      }

      id = R.id.tv_order_refund_status;
      TextView tvOrderRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRefundStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by this point, but the cast still throws
      // ClassCastException if the root of the view passed to bind is not a LinearLayout.
      return new ItemViolationOrderlistLayoutBinding((LinearLayout) rootView, ivOrderType,
          llAccount, llOrder, tvAccount, tvDateTxt, tvOrderId, tvOrderIdTxt, tvOrderPlate,
          tvOrderRefundStatus, tvOrderStatus, tvOrderType);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, an absent status view yields a message ending in id/tv_order_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
