/*
 * Binds the udpate_help_item_layout layout: a LinearLayout root holding a LinearLayout under
 * help_detail_description and a TextView under help_item_title. bind finds both in that order and
 * throws a NullPointerException with the resource name of the first one missing. inflate inflates
 * the layout, optionally adds it to the parent, and delegates to bind.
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

public final class UdpateHelpItemLayoutBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout helpDetailDescription;

  @NonNull public final TextView helpItemTitle;

  private UdpateHelpItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout helpDetailDescription, @NonNull TextView helpItemTitle) {
    this.rootView = rootView;
    this.helpDetailDescription = helpDetailDescription;
    this.helpItemTitle = helpItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdpateHelpItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdpateHelpItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.udpate_help_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdpateHelpItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If help_detail_description is missing, help_item_title is never looked up; id keeps the
    // failing value for the message below.
    missingId: {
      id = R.id.help_detail_description;
      LinearLayout helpDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (helpDetailDescription == null) {
        break missingId;
      }

      id = R.id.help_item_title;
      TextView helpItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpItemTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, after both children were found, so a root of the
      // wrong type surfaces as ClassCastException only when both ids are present.
      return new UdpateHelpItemLayoutBinding((LinearLayout) rootView, helpDetailDescription,
          helpItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
