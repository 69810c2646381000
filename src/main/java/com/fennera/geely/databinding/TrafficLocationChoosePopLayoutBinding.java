/*
 * Exposes the root LinearLayout of the traffic_location_choose_pop_layout layout as a binding with
 * no child fields, so bind needs no id lookups and can fail only on null or on a root of another
 * type.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class TrafficLocationChoosePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TrafficLocationChoosePopLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrafficLocationChoosePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrafficLocationChoosePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached; the addView below is the only place it joins parent.
    View root = inflater.inflate(R.layout.traffic_location_choose_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrafficLocationChoosePopLayoutBinding bind(@NonNull View rootView) {
    // Runtime guard behind the @NonNull annotation: null throws with the parameter name as its
    // message instead of creating a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TrafficLocationChoosePopLayoutBinding((LinearLayout) rootView);
  }
}
