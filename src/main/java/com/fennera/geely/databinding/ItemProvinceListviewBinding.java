/*
 * Binds the province list item layout, a LinearLayout with a location name text view and a
 * category text view. inflate creates the tree and delegates to bind, which looks both up by id
 * and throws NullPointerException naming the first one missing, so a returned binding always holds
 * both views.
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

public final class ItemProvinceListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationNameTv;

  @NonNull
  public final TextView tvCatagory;

  private ItemProvinceListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView locationNameTv, @NonNull TextView tvCatagory) {
    this.rootView = rootView;
    this.locationNameTv = locationNameTv;
    this.tvCatagory = tvCatagory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProvinceListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProvinceListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item root, which is then
    // attached by hand only if asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_province_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProvinceListviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.location_name_tv;
      TextView locationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTv == null) {
        break missingId;
      }

      // Reached only after location_name_tv was found, so if both are absent the message names
      // location_name_tv.
      id = R.id.tv_catagory;
      TextView tvCatagory = ViewBindings.findChildViewById(rootView, id);
      if (tvCatagory == null) {
        break missingId;
      }

      return new ItemProvinceListviewBinding((LinearLayout) rootView, locationNameTv, tvCatagory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
