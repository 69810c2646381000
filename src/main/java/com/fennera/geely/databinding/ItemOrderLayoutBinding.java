/*
 * Gives typed access to the views of the order item layout: a prize flag image, three text views
 * for goods details, a network image view and an emoji-capable edit text for a remark. inflate
 * creates the tree and delegates to bind, which resolves all six children by id before building
 * the holder, so a constructed binding never holds a null view. The lookup order decides which id
 * is reported when more than one is missing.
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
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

public final class ItemOrderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flagPrizeIv;

  @NonNull
  public final TextView goodsExpiryDate;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsPrize;

  @NonNull
  public final VNetworkImageView orderGoodIv;

  @NonNull
  public final EmojiconEditText orderRemarkEdit;

  private ItemOrderLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagPrizeIv,
      @NonNull TextView goodsExpiryDate, @NonNull TextView goodsName, @NonNull TextView goodsPrize,
      @NonNull VNetworkImageView orderGoodIv, @NonNull EmojiconEditText orderRemarkEdit) {
    this.rootView = rootView;
    this.flagPrizeIv = flagPrizeIv;
    this.goodsExpiryDate = goodsExpiryDate;
    this.goodsName = goodsName;
    this.goodsPrize = goodsPrize;
    this.orderGoodIv = orderGoodIv;
    this.orderRemarkEdit = orderRemarkEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. attachToRoot stays false so the inflater
    // returns the item root rather than the parent, and the explicit addView below attaches it
    // when requested.
    View root = inflater.inflate(R.layout.item_order_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flag_prize_iv;
      ImageView flagPrizeIv = ViewBindings.findChildViewById(rootView, id);
      if (flagPrizeIv == null) {
        break missingId;
      }

      id = R.id.goods_expiry_date;
      TextView goodsExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (goodsExpiryDate == null) {
        break missingId;
      }

      // If goods_name and order_remark_edit are both absent, this is the first check to fail, so
      // the exception names goods_name and the later lookups never run.
      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_prize;
      TextView goodsPrize = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrize == null) {
        break missingId;
      }

      id = R.id.order_good_iv;
      // findChildViewById is generic, so its result is assigned to the custom widget type without
      // an explicit cast. A view with this id but of another type would fail at this assignment
      // with ClassCastException.
      VNetworkImageView orderGoodIv = ViewBindings.findChildViewById(rootView, id);
      if (orderGoodIv == null) {
        break missingId;
      }

      id = R.id.order_remark_edit;
      EmojiconEditText orderRemarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (orderRemarkEdit == null) {
        break missingId;
      }

      return new ItemOrderLayoutBinding((LinearLayout) rootView, flagPrizeIv, goodsExpiryDate,
          goodsName, goodsPrize, orderGoodIv, orderRemarkEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
