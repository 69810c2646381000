/*
 * Gives typed access to the repair detail layout, a FrameLayout root holding a pull-to-refresh
 * list and a text view. Inflation and binding follow the same path as the other bindings in this
 * package: inflate, then bind, which either finds both views or throws naming the missing ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class ActivityRepairDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PullToRefreshListView ptrListView;

  @NonNull
  public final TextView tvNoRepairDetail;

  private ActivityRepairDetailBinding(@NonNull FrameLayout rootView,
      @NonNull PullToRefreshListView ptrListView, @NonNull TextView tvNoRepairDetail) {
    this.rootView = rootView;
    this.ptrListView = ptrListView;
    this.tvNoRepairDetail = tvNoRepairDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repair_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up first, so if both views are absent the error names ptr_list_view.
      id = R.id.ptr_list_view;
      PullToRefreshListView ptrListView = ViewBindings.findChildViewById(rootView, id);
      if (ptrListView == null) {
        break missingId;
      }

      id = R.id.tv_no_repair_detail;
      TextView tvNoRepairDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRepairDetail == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root must also be a FrameLayout or the
      // cast throws ClassCastException.
      return new ActivityRepairDetailBinding((FrameLayout) rootView, ptrListView, tvNoRepairDetail);
    }
    // Reports the ID still held in id, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
