/*
 * Binds the activity_search_car layout to typed view references. inflate parses the layout and
 * hands its root to bind. bind looks up the navigation button, the two address text views and the
 * VMapView by id, then passes them with the root to the private constructor. Callers then reach
 * these views through final fields without repeated lookups, and getRoot supplies the content
 * view. If any required view is absent, bind throws instead of returning a partly filled binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

public final class ActivitySearchCarBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a root of another
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNavigation;

  @NonNull
  public final TextView tvAddressDetail;

  @NonNull
  public final TextView tvAddressRange;

  @NonNull
  public final VMapView vmapview;

  private ActivitySearchCarBinding(@NonNull LinearLayout rootView, @NonNull Button btnNavigation,
      @NonNull TextView tvAddressDetail, @NonNull TextView tvAddressRange,
      @NonNull VMapView vmapview) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.tvAddressDetail = tvAddressDetail;
    this.tvAddressRange = tvAddressRange;
    this.vmapview = vmapview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view. The view is added on the next line, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_search_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The first null lookup leaves this block with id still holding that view's id. For example, a
    // missing tv_address_range skips the vmapview lookup and goes straight to the throw below.
    missingId: {
      id = R.id.btn_navigation;
      Button btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.tv_address_detail;
      TextView tvAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_address_range;
      TextView tvAddressRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressRange == null) {
        break missingId;
      }

      id = R.id.vmapview;
      VMapView vmapview = ViewBindings.findChildViewById(rootView, id);
      if (vmapview == null) {
        break missingId;
      }

      return new ActivitySearchCarBinding((LinearLayout) rootView, btnNavigation, tvAddressDetail,
          tvAddressRange, vmapview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
