/*
 * Holds typed references for the receiver location list screen: a CoordinatorLayout root with an
 * app bar, a toolbar, a RecyclerView and a header. bind finds the three plain children by ID, then
 * finds the header container and turns it into a nested LocLayoutHeaderViewBinding by passing it
 * to that class's bind. The header's own children are therefore reached through toolbarHeaderView
 * rather than through fields of this class.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityReceiverLocListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView locListRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding rather than a View, built from the view found under toolbar_header_view.
   */
  @NonNull
  public final LocLayoutHeaderViewBinding toolbarHeaderView;

  private ActivityReceiverLocListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView locListRecyclerView,
      @NonNull Toolbar toolbar, @NonNull LocLayoutHeaderViewBinding toolbarHeaderView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.locListRecyclerView = locListRecyclerView;
    this.toolbar = toolbar;
    this.toolbarHeaderView = toolbarHeaderView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiverLocListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiverLocListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receiver_loc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiverLocListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.locListRecyclerView;
      RecyclerView locListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locListRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header_view;
      // Typed as View here; its concrete type is left to LocLayoutHeaderViewBinding.bind.
      View toolbarHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderView == null) {
        break missingId;
      }
      // Runs only once the header view is found. An exception thrown while binding the header
      // propagates out of this method instead of reaching the missing-ID message below.
      LocLayoutHeaderViewBinding binding__toolbarHeaderView = LocLayoutHeaderViewBinding.bind(toolbarHeaderView);

      return new ActivityReceiverLocListBinding((CoordinatorLayout) rootView, appBarLayout,
          locListRecyclerView, toolbar, binding__toolbarHeaderView);
    }
    // Reached only through break, so id names the first of the four IDs, in lookup order, that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
