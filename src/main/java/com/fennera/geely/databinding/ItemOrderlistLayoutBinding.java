/*
 * Binds the order list item layout and exposes its ten child views as final typed fields: mostly
 * text views for order and goods details, plus a network image and a flag image. The inflate
 * overloads produce the view tree and pass it to bind. bind checks each id in declaration order
 * and either builds the holder with all ten views or throws for the first missing one. Callers
 * that already hold an inflated item view can call bind directly.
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
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class ItemOrderlistLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsPrizeTv;

  @NonNull
  public final TextView orderAvailableDate;

  @NonNull
  public final TextView orderCode;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderEms;

  @NonNull
  public final VNetworkImageView orderGoodsIv;

  @NonNull
  public final TextView orderLoc;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final ImageView prizeFlag;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found; the
   * parameter order mirrors the lookup order in bind.
   */
  private ItemOrderlistLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView goodsName,
      @NonNull TextView goodsPrizeTv, @NonNull TextView orderAvailableDate,
      @NonNull TextView orderCode, @NonNull TextView orderDate, @NonNull TextView orderEms,
      @NonNull VNetworkImageView orderGoodsIv, @NonNull TextView orderLoc,
      @NonNull TextView orderStatus, @NonNull ImageView prizeFlag) {
    this.rootView = rootView;
    this.goodsName = goodsName;
    this.goodsPrizeTv = goodsPrizeTv;
    this.orderAvailableDate = orderAvailableDate;
    this.orderCode = orderCode;
    this.orderDate = orderDate;
    this.orderEms = orderEms;
    this.orderGoodsIv = orderGoodsIv;
    this.orderLoc = orderLoc;
    this.orderStatus = orderStatus;
    this.prizeFlag = prizeFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the item root. Attaching is done
    // by addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_orderlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderlistLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on a break id holds the id that failed. A binding is
    // returned only if all ten lookups succeed.
    missingId: {
      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_prize_tv;
      TextView goodsPrizeTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrizeTv == null) {
        break missingId;
      }

      id = R.id.order_available_date;
      TextView orderAvailableDate = ViewBindings.findChildViewById(rootView, id);
      if (orderAvailableDate == null) {
        break missingId;
      }

      id = R.id.order_code;
      TextView orderCode = ViewBindings.findChildViewById(rootView, id);
      if (orderCode == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_ems;
      TextView orderEms = ViewBindings.findChildViewById(rootView, id);
      if (orderEms == null) {
        break missingId;
      }

      id = R.id.order_goods_iv;
      VNetworkImageView orderGoodsIv = ViewBindings.findChildViewById(rootView, id);
      if (orderGoodsIv == null) {
        break missingId;
      }

      id = R.id.order_loc;
      TextView orderLoc = ViewBindings.findChildViewById(rootView, id);
      if (orderLoc == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.prize_flag;
      ImageView prizeFlag = ViewBindings.findChildViewById(rootView, id);
      if (prizeFlag == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is another
      // type; that check comes after all lookups.
      return new ItemOrderlistLayoutBinding((LinearLayout) rootView, goodsName, goodsPrizeTv,
          orderAvailableDate, orderCode, orderDate, orderEms, orderGoodsIv, orderLoc, orderStatus,
          prizeFlag);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
