/*
 * Wraps the views of the car_owner_pay_detail_layout resource: a LinearLayout root holding a
 * ListView that is reached by id. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up the ListView and returns a binding that keeps both views, or throws when
 * that id is not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CarOwnerPayDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView payDetailListview;

  private CarOwnerPayDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView payDetailListview) {
    this.rootView = rootView;
    this.payDetailListview = payDetailListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOwnerPayDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOwnerPayDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the layout's own root, with
    // layout params taken from the parent. Attaching inside inflate would return the parent
    // instead, which bind cannot use. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.car_owner_pay_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOwnerPayDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_detail_listview;
      ListView payDetailListview = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out of the labeled block with id still set, so the exception below
      // names this view.
      if (payDetailListview == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new CarOwnerPayDetailLayoutBinding((LinearLayout) rootView, payDetailListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
