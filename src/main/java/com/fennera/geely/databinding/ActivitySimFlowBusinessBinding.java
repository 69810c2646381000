/*
 * Binds the activity_sim_flow_business layout, giving typed access to eleven child views. These
 * are a pay button and price text, two fragment title texts, two tab layouts, three images, the
 * MyViewPager named pager and the tabArea layout. inflate parses the layout against an optional
 * parent and passes the root to bind. bind resolves every child by id before calling the private
 * constructor, so no partly filled binding exists. The first absent view raises a
 * NullPointerException carrying its resource name.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.MyViewPager;

public final class ActivitySimFlowBusinessBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the incoming view to RelativeLayout, so the layout's root
   * element must be of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmPayBtn;

  @NonNull
  public final TextView firstFragmentTitle;

  @NonNull
  public final LinearLayout incrementFlowHandleTab;

  @NonNull
  public final ImageView incrementFlowState;

  @NonNull
  public final ImageView lineNor;

  @NonNull
  public final LinearLayout mainFlowHandleTab;

  @NonNull
  public final ImageView mianFlowState;

  @NonNull
  public final MyViewPager pager;

  @NonNull
  public final TextView payPrice;

  @NonNull
  public final TextView secondFragmentTitle;

  @NonNull
  public final LinearLayout tabArea;

  private ActivitySimFlowBusinessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmPayBtn, @NonNull TextView firstFragmentTitle,
      @NonNull LinearLayout incrementFlowHandleTab, @NonNull ImageView incrementFlowState,
      @NonNull ImageView lineNor, @NonNull LinearLayout mainFlowHandleTab,
      @NonNull ImageView mianFlowState, @NonNull MyViewPager pager, @NonNull TextView payPrice,
      @NonNull TextView secondFragmentTitle, @NonNull LinearLayout tabArea) {
    this.rootView = rootView;
    this.confirmPayBtn = confirmPayBtn;
    this.firstFragmentTitle = firstFragmentTitle;
    this.incrementFlowHandleTab = incrementFlowHandleTab;
    this.incrementFlowState = incrementFlowState;
    this.lineNor = lineNor;
    this.mainFlowHandleTab = mainFlowHandleTab;
    this.mianFlowState = mianFlowState;
    this.pager = pager;
    this.payPrice = payPrice;
    this.secondFragmentTitle = secondFragmentTitle;
    this.tabArea = tabArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimFlowBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimFlowBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params, because attachToParent is passed as false.
    // Attaching is done separately below, so bind always receives the layout root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_sim_flow_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimFlowBusinessBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The reported id is the first missing one in this order. If pager and payPrice were both
    // absent, id would hold R.id.pager when the break fires, and payPrice would never be looked
    // up.
    missingId: {
      id = R.id.confirm_pay_btn;
      Button confirmPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmPayBtn == null) {
        break missingId;
      }

      id = R.id.first_fragment_title;
      TextView firstFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstFragmentTitle == null) {
        break missingId;
      }

      id = R.id.increment_flow_handle_tab;
      LinearLayout incrementFlowHandleTab = ViewBindings.findChildViewById(rootView, id);
      if (incrementFlowHandleTab == null) {
        break missingId;
      }

      id = R.id.increment_flow_state;
      ImageView incrementFlowState = ViewBindings.findChildViewById(rootView, id);
      if (incrementFlowState == null) {
        break missingId;
      }

      id = R.id.line_nor;
      ImageView lineNor = ViewBindings.findChildViewById(rootView, id);
      if (lineNor == null) {
        break missingId;
      }

      id = R.id.main_flow_handle_tab;
      LinearLayout mainFlowHandleTab = ViewBindings.findChildViewById(rootView, id);
      if (mainFlowHandleTab == null) {
        break missingId;
      }

      id = R.id.mian_flow_state;
      ImageView mianFlowState = ViewBindings.findChildViewById(rootView, id);
      if (mianFlowState == null) {
        break missingId;
      }

      id = R.id.pager;
      MyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pay_price;
      TextView payPrice = ViewBindings.findChildViewById(rootView, id);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.second_fragment_title;
      TextView secondFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondFragmentTitle == null) {
        break missingId;
      }

      id = R.id.tab_area;
      LinearLayout tabArea = ViewBindings.findChildViewById(rootView, id);
      if (tabArea == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast makes getRoot's RelativeLayout
      // return type match the layout's actual root class.
      return new ActivitySimFlowBusinessBinding((RelativeLayout) rootView, confirmPayBtn,
          firstFragmentTitle, incrementFlowHandleTab, incrementFlowState, lineNor, mainFlowHandleTab,
          mianFlowState, pager, payPrice, secondFragmentTitle, tabArea);
    }
    // The message names the first unresolved view by resource name, for example
    // package:id/tab_area, rather than by its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
