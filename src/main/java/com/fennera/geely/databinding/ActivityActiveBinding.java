/*
 * Binds the activity_active layout, whose RelativeLayout root holds one required
 * PullToRefreshListView. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds that list by ID and builds the instance through the private constructor, or throws a
 * NullPointerException naming the ID if the list is missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class ActivityActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView activeRefreshListview;

  private ActivityActiveBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView activeRefreshListview) {
    this.rootView = rootView;
    this.activeRefreshListview = activeRefreshListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root rather than the parent. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by resource name.
    int id;
    missingId: {
      // If active_refresh_listview is absent, id still holds it when the block is left, so the
      // exception names that ID.
      id = R.id.active_refresh_listview;
      PullToRefreshListView activeRefreshListview = ViewBindings.findChildViewById(rootView, id);
      if (activeRefreshListview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws a ClassCastException on this
      // cast.
      return new ActivityActiveBinding((RelativeLayout) rootView, activeRefreshListview);
    }
    // Reached only when the list view is missing; getResourceName turns the ID into its full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
