/*
 * Binds the activity_sim_flow_business_simbox layout and exposes eight child views as final
 * fields: two ScrollViewNestedGridView grids, a LinearLayout and five text views. inflate parses
 * the layout, attaches it to parent only when asked, and delegates to bind. bind resolves every
 * child by id before constructing anything, and getRoot exposes the RelativeLayout root. If any of
 * the eight ids is missing, bind throws a NullPointerException naming the first one instead of
 * returning a binding with null fields.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.ScrollViewNestedGridView;

public final class ActivitySimFlowBusinessSimboxBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot. It comes from an unchecked cast in bind, so a
   * non-RelativeLayout root fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollViewNestedGridView gridSimCardComeOnPackageSimbox;

  @NonNull
  public final ScrollViewNestedGridView gridSimCardNewPackageSimbox;

  @NonNull
  public final LinearLayout lySimCardBuyTip;

  @NonNull
  public final TextView tvComeOnPackageBigTitle;

  @NonNull
  public final TextView tvComeOnPackageSmallTitle;

  @NonNull
  public final TextView tvTheNewPackageBigTitle;

  @NonNull
  public final TextView tvTheNewPackageSmallTitle;

  @NonNull
  public final TextView tvTheNewPackageTips;

  private ActivitySimFlowBusinessSimboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollViewNestedGridView gridSimCardComeOnPackageSimbox,
      @NonNull ScrollViewNestedGridView gridSimCardNewPackageSimbox,
      @NonNull LinearLayout lySimCardBuyTip, @NonNull TextView tvComeOnPackageBigTitle,
      @NonNull TextView tvComeOnPackageSmallTitle, @NonNull TextView tvTheNewPackageBigTitle,
      @NonNull TextView tvTheNewPackageSmallTitle, @NonNull TextView tvTheNewPackageTips) {
    this.rootView = rootView;
    this.gridSimCardComeOnPackageSimbox = gridSimCardComeOnPackageSimbox;
    this.gridSimCardNewPackageSimbox = gridSimCardNewPackageSimbox;
    this.lySimCardBuyTip = lySimCardBuyTip;
    this.tvComeOnPackageBigTitle = tvComeOnPackageBigTitle;
    this.tvComeOnPackageSmallTitle = tvComeOnPackageSmallTitle;
    this.tvTheNewPackageBigTitle = tvTheNewPackageBigTitle;
    this.tvTheNewPackageSmallTitle = tvTheNewPackageSmallTitle;
    this.tvTheNewPackageTips = tvTheNewPackageTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimFlowBusinessSimboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived for the root and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimFlowBusinessSimboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent serves only to build layout params. The following addView
    // attaches the root when requested, and bind always receives the layout root, never the
    // parent.
    View root = inflater.inflate(R.layout.activity_sim_flow_business_simbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimFlowBusinessSimboxBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks to the throw with id set to that view's id. If only
    // tv_the_new_package_tips is missing, the seven earlier lookups succeed, id ends as
    // R.id.tv_the_new_package_tips, and that name appears in the message.
    missingId: {
      id = R.id.grid_sim_card_come_on_package_simbox;
      // The result type is inferred from the variable. A view with this id but of another class
      // therefore fails with ClassCastException rather than yielding null.
      ScrollViewNestedGridView gridSimCardComeOnPackageSimbox = ViewBindings.findChildViewById(rootView, id);
      if (gridSimCardComeOnPackageSimbox == null) {
        break missingId;
      }

      id = R.id.grid_sim_card_new_package_simbox;
      ScrollViewNestedGridView gridSimCardNewPackageSimbox = ViewBindings.findChildViewById(rootView, id);
      if (gridSimCardNewPackageSimbox == null) {
        break missingId;
      }

      id = R.id.ly_sim_card_buy_tip;
      LinearLayout lySimCardBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (lySimCardBuyTip == null) {
        break missingId;
      }

      id = R.id.tv_come_on_package_big_title;
      TextView tvComeOnPackageBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComeOnPackageBigTitle == null) {
        break missingId;
      }

      id = R.id.tv_come_on_package_small_title;
      TextView tvComeOnPackageSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComeOnPackageSmallTitle == null) {
        break missingId;
      }

      id = R.id.tv_the_new_package_big_title;
      TextView tvTheNewPackageBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTheNewPackageBigTitle == null) {
        break missingId;
      }

      id = R.id.tv_the_new_package_small_title;
      TextView tvTheNewPackageSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTheNewPackageSmallTitle == null) {
        break missingId;
      }

      id = R.id.tv_the_new_package_tips;
      TextView tvTheNewPackageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTheNewPackageTips == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null, so every field of the new binding is
      // set.
      return new ActivitySimFlowBusinessSimboxBinding((RelativeLayout) rootView,
          gridSimCardComeOnPackageSimbox, gridSimCardNewPackageSimbox, lySimCardBuyTip,
          tvComeOnPackageBigTitle, tvComeOnPackageSmallTitle, tvTheNewPackageBigTitle,
          tvTheNewPackageSmallTitle, tvTheNewPackageTips);
    }
    // getResourceName turns the failing int id into a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
