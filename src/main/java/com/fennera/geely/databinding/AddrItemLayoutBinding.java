/*
 * Holds the views of addr_item_layout: the LinearLayout root and three TextViews, receiverLoc,
 * receiverName and receiverPhone. An instance comes from inflate, which calls bind, or from bind
 * directly on an already inflated view. bind checks each child in turn and throws as soon as one
 * is missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class AddrItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView receiverLoc;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final TextView receiverPhone;

  private AddrItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView receiverLoc,
      @NonNull TextView receiverName, @NonNull TextView receiverPhone) {
    this.rootView = rootView;
    this.receiverLoc = receiverLoc;
    this.receiverName = receiverName;
    this.receiverPhone = receiverPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddrItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root view, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddrItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addr_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddrItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.receiver_loc;
      // The target type comes from the assignment, so a view with this id that is not a TextView
      // throws ClassCastException instead of breaking out.
      TextView receiverLoc = ViewBindings.findChildViewById(rootView, id);
      if (receiverLoc == null) {
        break missingId;
      }

      id = R.id.receiver_name;
      TextView receiverName = ViewBindings.findChildViewById(rootView, id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.receiver_phone;
      TextView receiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (receiverPhone == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, matching the return type of getRoot.
      return new AddrItemLayoutBinding((LinearLayout) rootView, receiverLoc, receiverName,
          receiverPhone);
    }
    // Example: with receiver_loc present and receiver_name absent, id still holds receiver_name,
    // receiver_phone is never checked, and the message names receiver_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
