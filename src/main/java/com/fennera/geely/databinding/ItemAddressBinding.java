/*
 * Gives typed access to the item_address layout: an ImageView and two TextViews, itemAddressTv and
 * itemFirstLetter, under a LinearLayout root. The inflate overloads build the hierarchy and pass
 * its root to bind. bind finds the three children in a fixed order, throws naming the first one
 * that is absent, and otherwise hands them to the private constructor.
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

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAddressImg;

  @NonNull
  public final TextView itemAddressTv;

  @NonNull
  public final TextView itemFirstLetter;

  private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemAddressImg,
      @NonNull TextView itemAddressTv, @NonNull TextView itemFirstLetter) {
    this.rootView = rootView;
    this.itemAddressImg = itemAddressImg;
    this.itemAddressTv = itemAddressTv;
    this.itemFirstLetter = itemFirstLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_address_img;
      ImageView itemAddressImg = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressImg == null) {
        break missingId;
      }

      id = R.id.item_address_tv;
      TextView itemAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressTv == null) {
        break missingId;
      }

      id = R.id.item_first_letter;
      TextView itemFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (itemFirstLetter == null) {
        break missingId;
      }

      // Binding a hierarchy whose root is not a LinearLayout throws ClassCastException here.
      return new ItemAddressBinding((LinearLayout) rootView, itemAddressImg, itemAddressTv,
          itemFirstLetter);
    }
    // Example: if item_address_img is absent, the first check breaks out, so the message names it
    // whatever else is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
