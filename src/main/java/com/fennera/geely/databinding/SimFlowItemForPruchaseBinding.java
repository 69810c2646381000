/*
 * Binds R.layout.sim_flow_item_for_pruchase, a LinearLayout root with two TextViews,
 * tv_flow_prunchase and tv_time, to public fields. Inflating goes through bind, which looks up
 * both views in turn. It then either builds an instance holding them and the root, or throws.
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

public final class SimFlowItemForPruchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFlowPrunchase;

  @NonNull
  public final TextView tvTime;

  private SimFlowItemForPruchaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFlowPrunchase, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvFlowPrunchase = tvFlowPrunchase;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the layout_ attributes on the XML root, since there is no
   * container to resolve them against.
   */
  @NonNull
  public static SimFlowItemForPruchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimFlowItemForPruchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_flow_item_for_pruchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimFlowItemForPruchaseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order. If both views are missing, the exception names
    // tv_flow_prunchase, the first one checked, and tv_time is never searched.
    missingId: {
      id = R.id.tv_flow_prunchase;
      TextView tvFlowPrunchase = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowPrunchase == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after both views exist, so a root of another type
      // throws ClassCastException here instead of the missing-view message.
      return new SimFlowItemForPruchaseBinding((LinearLayout) rootView, tvFlowPrunchase, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
