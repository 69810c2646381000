/*
 * Binds R.layout.sim_flow_used_history_item, a LinearLayout root with seventeen required
 * descendants: ten TextViews, six LinearLayouts and one ProgressBar, kept as public final fields.
 * bind searches for them one at a time in alphabetical order of their IDs. It stops at the first
 * one absent, and otherwise passes all seventeen, with the cast root, to the private constructor.
 * Both inflate overloads produce the view tree and then delegate to bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SimFlowUsedHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields hold the views found when bind ran and are final. If a child view is later
   * replaced in the tree, the field still points at the old one.
   */
  @NonNull
  public final TextView activateFirstFlowData;

  @NonNull
  public final LinearLayout activateFirstLayout;

  @NonNull
  public final TextView activateFlowData;

  @NonNull
  public final LinearLayout activateLayout;

  @NonNull
  public final LinearLayout firstFlow;

  @NonNull
  public final ProgressBar flowBar;

  @NonNull
  public final TextView flowUsedData;

  @NonNull
  public final TextView flowUsedTimeDuration;

  @NonNull
  public final TextView freeFlowData;

  @NonNull
  public final LinearLayout freeLayout;

  @NonNull
  public final TextView incrementFlowData;

  @NonNull
  public final LinearLayout incrementLayout;

  @NonNull
  public final TextView mainFlowData;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView totalFlowData;

  @NonNull
  public final TextView totalFlowTip;

  /**
   * Takes the views in the same order as the fields and the lookups in bind. Many parameters share
   * a type, so swapping two TextView arguments would compile but mislabel fields. Any change to
   * this list must match the call in bind.
   */
  private SimFlowUsedHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activateFirstFlowData, @NonNull LinearLayout activateFirstLayout,
      @NonNull TextView activateFlowData, @NonNull LinearLayout activateLayout,
      @NonNull LinearLayout firstFlow, @NonNull ProgressBar flowBar,
      @NonNull TextView flowUsedData, @NonNull TextView flowUsedTimeDuration,
      @NonNull TextView freeFlowData, @NonNull LinearLayout freeLayout,
      @NonNull TextView incrementFlowData, @NonNull LinearLayout incrementLayout,
      @NonNull TextView mainFlowData, @NonNull LinearLayout mainLayout, @NonNull TextView monthTv,
      @NonNull TextView totalFlowData, @NonNull TextView totalFlowTip) {
    this.rootView = rootView;
    this.activateFirstFlowData = activateFirstFlowData;
    this.activateFirstLayout = activateFirstLayout;
    this.activateFlowData = activateFlowData;
    this.activateLayout = activateLayout;
    this.firstFlow = firstFlow;
    this.flowBar = flowBar;
    this.flowUsedData = flowUsedData;
    this.flowUsedTimeDuration = flowUsedTimeDuration;
    this.freeFlowData = freeFlowData;
    this.freeLayout = freeLayout;
    this.incrementFlowData = incrementFlowData;
    this.incrementLayout = incrementLayout;
    this.mainFlowData = mainFlowData;
    this.mainLayout = mainLayout;
    this.monthTv = monthTv;
    this.totalFlowData = totalFlowData;
    this.totalFlowTip = totalFlowTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimFlowUsedHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false gives the root layout params for that parent and
   * leaves adding it to the caller. Passing true adds it at once through addView.
   */
  @NonNull
  public static SimFlowUsedHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_flow_used_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimFlowUsedHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before searching, so at a break id is the first absent ID in this
    // sequence. For example, if only free_layout and month_tv are missing, the search stops at
    // free_layout, the tenth lookup, and month_tv is never searched.
    missingId: {
      id = R.id.activate_first_flow_data;
      TextView activateFirstFlowData = ViewBindings.findChildViewById(rootView, id);
      if (activateFirstFlowData == null) {
        break missingId;
      }

      id = R.id.activate_first_layout;
      LinearLayout activateFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (activateFirstLayout == null) {
        break missingId;
      }

      id = R.id.activate_flow_data;
      TextView activateFlowData = ViewBindings.findChildViewById(rootView, id);
      if (activateFlowData == null) {
        break missingId;
      }

      id = R.id.activate_layout;
      LinearLayout activateLayout = ViewBindings.findChildViewById(rootView, id);
      if (activateLayout == null) {
        break missingId;
      }

      id = R.id.first_flow;
      LinearLayout firstFlow = ViewBindings.findChildViewById(rootView, id);
      if (firstFlow == null) {
        break missingId;
      }

      // flow_bar is the only lookup typed ProgressBar. A view of another class under this ID
      // throws ClassCastException at the assignment rather than reaching the null check.
      id = R.id.flow_bar;
      ProgressBar flowBar = ViewBindings.findChildViewById(rootView, id);
      if (flowBar == null) {
        break missingId;
      }

      id = R.id.flow_used_data;
      TextView flowUsedData = ViewBindings.findChildViewById(rootView, id);
      if (flowUsedData == null) {
        break missingId;
      }

      id = R.id.flow_used_time_duration;
      TextView flowUsedTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (flowUsedTimeDuration == null) {
        break missingId;
      }

      id = R.id.free_flow_data;
      TextView freeFlowData = ViewBindings.findChildViewById(rootView, id);
      if (freeFlowData == null) {
        break missingId;
      }

      id = R.id.free_layout;
      LinearLayout freeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeLayout == null) {
        break missingId;
      }

      id = R.id.increment_flow_data;
      TextView incrementFlowData = ViewBindings.findChildViewById(rootView, id);
      if (incrementFlowData == null) {
        break missingId;
      }

      id = R.id.increment_layout;
      LinearLayout incrementLayout = ViewBindings.findChildViewById(rootView, id);
      if (incrementLayout == null) {
        break missingId;
      }

      id = R.id.main_flow_data;
      TextView mainFlowData = ViewBindings.findChildViewById(rootView, id);
      if (mainFlowData == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.total_flow_data;
      TextView totalFlowData = ViewBindings.findChildViewById(rootView, id);
      if (totalFlowData == null) {
        break missingId;
      }

      id = R.id.total_flow_tip;
      TextView totalFlowTip = ViewBindings.findChildViewById(rootView, id);
      if (totalFlowTip == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is cast only now, so a root
      // that is not a LinearLayout throws ClassCastException only after all seventeen views were
      // found.
      return new SimFlowUsedHistoryItemBinding((LinearLayout) rootView, activateFirstFlowData,
          activateFirstLayout, activateFlowData, activateLayout, firstFlow, flowBar, flowUsedData,
          flowUsedTimeDuration, freeFlowData, freeLayout, incrementFlowData, incrementLayout,
          mainFlowData, mainLayout, monthTv, totalFlowData, totalFlowTip);
    }
    // getResourceName gives the full name with package and type, so the example above reports
    // <package>:id/free_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
