/*
 * Holds direct references to the five TextViews of an order-completion layout whose root is a
 * LinearLayout, so callers never look them up again. Both inflate overloads build the view tree
 * and then hand it to bind. bind resolves each child id in a fixed order and throws on the first
 * one it cannot find, so an instance exists only when all five fields were found. getRoot returns
 * the same root object that bind received.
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

public final class ActivityOrderCompleteBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderCommitBtn;

  @NonNull
  public final TextView orderSerialcode;

  @NonNull
  public final TextView receiverLoc;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final TextView receiverPhone;

  /**
   * Private so that bind is the only caller, and bind calls it only after every lookup returned a
   * non-null view.
   */
  private ActivityOrderCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderCommitBtn, @NonNull TextView orderSerialcode,
      @NonNull TextView receiverLoc, @NonNull TextView receiverName,
      @NonNull TextView receiverPhone) {
    this.rootView = rootView;
    this.orderCommitBtn = orderCommitBtn;
    this.orderSerialcode = orderSerialcode;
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
  public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for the
    // root from parent without adding it; the explicit addView then attaches it only when asked,
    // before bind runs.
    View root = inflater.inflate(R.layout.activity_order_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCompleteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.order_commit_btn;
      // findChildViewById is generic, so a view under this id that is not a TextView passes the
      // null check but throws ClassCastException on assignment.
      TextView orderCommitBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderCommitBtn == null) {
        break missingId;
      }

      id = R.id.order_serialcode;
      TextView orderSerialcode = ViewBindings.findChildViewById(rootView, id);
      if (orderSerialcode == null) {
        break missingId;
      }

      id = R.id.receiver_loc;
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

      // All five lookups succeeded; the cast assumes the layout root is a LinearLayout and throws
      // ClassCastException for any other root type.
      return new ActivityOrderCompleteBinding((LinearLayout) rootView, orderCommitBtn,
          orderSerialcode, receiverLoc, receiverName, receiverPhone);
    }
    // Turns the numeric id into its resource name for the message; for example, if
    // order_commit_btn and order_serialcode are found but receiver_loc is not, id still holds
    // receiver_loc here and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
