/*
 * Wraps the views of car_owner_pay_heed_layout: a LinearLayout root plus a nested LinearLayout and
 * three TextViews. inflate builds the view tree and calls bind on its root. bind looks up the four
 * children by id, in field order, and either returns the binding or throws, naming the first child
 * that is absent.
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

public final class CarOwnerPayHeedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout payOwnerEditLayout;

  @NonNull
  public final TextView payOwnerName;

  @NonNull
  public final TextView payOwnerPhone;

  @NonNull
  public final TextView paySelectText;

  /**
   * Private; only bind calls it, after each view has been checked as non-null.
   */
  private CarOwnerPayHeedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout payOwnerEditLayout, @NonNull TextView payOwnerName,
      @NonNull TextView payOwnerPhone, @NonNull TextView paySelectText) {
    this.rootView = rootView;
    this.payOwnerEditLayout = payOwnerEditLayout;
    this.payOwnerName = payOwnerName;
    this.payOwnerPhone = payOwnerPhone;
    this.paySelectText = paySelectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOwnerPayHeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container resolves the root's layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOwnerPayHeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout root, not the parent.
    // Attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.car_owner_pay_heed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOwnerPayHeedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error. If both pay_owner_name and pay_select_text are
    // missing, the break comes at pay_owner_name, and that is the name reported.
    missingId: {
      id = R.id.pay_owner_edit_layout;
      LinearLayout payOwnerEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (payOwnerEditLayout == null) {
        break missingId;
      }

      id = R.id.pay_owner_name;
      TextView payOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (payOwnerName == null) {
        break missingId;
      }

      id = R.id.pay_owner_phone;
      TextView payOwnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (payOwnerPhone == null) {
        break missingId;
      }

      id = R.id.pay_select_text;
      TextView paySelectText = ViewBindings.findChildViewById(rootView, id);
      if (paySelectText == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new CarOwnerPayHeedLayoutBinding((LinearLayout) rootView, payOwnerEditLayout,
          payOwnerName, payOwnerPhone, paySelectText);
    }
    // Maps the numeric id to its full resource name so the thrown NullPointerException is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
