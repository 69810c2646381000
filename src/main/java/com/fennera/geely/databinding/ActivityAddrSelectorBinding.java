/*
 * Binds the address-selector layout, a LinearLayout root holding an AddressSelector and an
 * ImageView, to final typed fields. Both inflate overloads pass through bind, which builds the
 * binding only when both children are found and otherwise throws, naming the missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.addrselector.AddressSelector;

public final class ActivityAddrSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddressSelector addrSelector;

  @NonNull
  public final ImageView ivClose;

  private ActivityAddrSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AddressSelector addrSelector, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.addrSelector = addrSelector;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddrSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddrSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_addr_selector, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddrSelectorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      // addr_selector is checked before iv_close, so if both are missing, the error names
      // addr_selector.
      id = R.id.addr_selector;
      AddressSelector addrSelector = ViewBindings.findChildViewById(rootView, id);
      if (addrSelector == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when both children
      // exist.
      return new ActivityAddrSelectorBinding((LinearLayout) rootView, addrSelector, ivClose);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
