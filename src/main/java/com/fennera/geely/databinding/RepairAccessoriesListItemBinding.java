/*
 * Gives typed access to the repair_accessories_list_item layout, a CheckBox and a TextView under a
 * LinearLayout root. bind resolves cbAccessories before tvAccessories and stops at the first miss,
 * so when both are absent the error names cb_accessories. The inflate overloads differ only in
 * whether a parent supplies layout parameters and receives the root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class RepairAccessoriesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAccessories;

  @NonNull
  public final TextView tvAccessories;

  private RepairAccessoriesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAccessories, @NonNull TextView tvAccessories) {
    this.rootView = rootView;
    this.cbAccessories = cbAccessories;
    this.tvAccessories = tvAccessories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairAccessoriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepairAccessoriesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only for layout parameters, and attaching is decided by the flag
    // on the next line. A true flag with a null parent cannot reach addView successfully.
    View root = inflater.inflate(R.layout.repair_accessories_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepairAccessoriesListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it still identifies the view that
    // was not found.
    missingId: {
      id = R.id.cb_accessories;
      CheckBox cbAccessories = ViewBindings.findChildViewById(rootView, id);
      if (cbAccessories == null) {
        break missingId;
      }

      id = R.id.tv_accessories;
      TextView tvAccessories = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessories == null) {
        break missingId;
      }

      return new RepairAccessoriesListItemBinding((LinearLayout) rootView, cbAccessories,
          tvAccessories);
    }
    // getResourceName needs id to be a defined resource. This holds here because id only ever
    // takes R.id values.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
