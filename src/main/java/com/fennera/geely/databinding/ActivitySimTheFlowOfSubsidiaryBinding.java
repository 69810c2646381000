/*
 * Wraps a layout rooted at a LinearLayout and keeps references to an ImageView, a material
 * TabLayout and a ViewPager. inflate builds R.layout.activity_sim_the_flow_of_subsidiary,
 * optionally attaches it and hands the root to bind. bind resolves the three ids in order and
 * creates the binding through the private constructor. The binding only stores the views: it
 * neither links the TabLayout to the ViewPager nor sets an adapter, so callers must do that
 * through the fields.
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
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySimTheFlowOfSubsidiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSimTheFlowOfSubsidiaryBack;

  @NonNull
  public final TabLayout tlSimTheFlowOfSubsidiary;

  @NonNull
  public final ViewPager vpSimTheFlowOfSubsidiary;

  /**
   * Only bind calls this, after it has checked that every argument is non-null.
   */
  private ActivitySimTheFlowOfSubsidiaryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSimTheFlowOfSubsidiaryBack,
      @NonNull TabLayout tlSimTheFlowOfSubsidiary, @NonNull ViewPager vpSimTheFlowOfSubsidiary) {
    this.rootView = rootView;
    this.ivSimTheFlowOfSubsidiaryBack = ivSimTheFlowOfSubsidiaryBack;
    this.tlSimTheFlowOfSubsidiary = tlSimTheFlowOfSubsidiary;
    this.vpSimTheFlowOfSubsidiary = vpSimTheFlowOfSubsidiary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimTheFlowOfSubsidiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimTheFlowOfSubsidiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root rather than parent, which the
    // LinearLayout cast in bind needs. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sim_the_flow_of_subsidiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimTheFlowOfSubsidiaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Lookups run in the order back image, tab bar, pager. For example, a layout that lacks only
    // vp_sim_the_flow_of_subsidiary fails after the first two succeed, with id left at the pager's
    // id for the message.
    missingId: {
      id = R.id.iv_sim_the_flow_of_subsidiary_back;
      ImageView ivSimTheFlowOfSubsidiaryBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSimTheFlowOfSubsidiaryBack == null) {
        break missingId;
      }

      id = R.id.tl_sim_the_flow_of_subsidiary;
      TabLayout tlSimTheFlowOfSubsidiary = ViewBindings.findChildViewById(rootView, id);
      if (tlSimTheFlowOfSubsidiary == null) {
        break missingId;
      }

      id = R.id.vp_sim_the_flow_of_subsidiary;
      ViewPager vpSimTheFlowOfSubsidiary = ViewBindings.findChildViewById(rootView, id);
      if (vpSimTheFlowOfSubsidiary == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all three children were found.
      return new ActivitySimTheFlowOfSubsidiaryBinding((LinearLayout) rootView,
          ivSimTheFlowOfSubsidiaryBack, tlSimTheFlowOfSubsidiary, vpSimTheFlowOfSubsidiary);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the exception
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
