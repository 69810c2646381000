/*
 * Wraps an inflated fence_listitem_view layout with typed non-null references to its SwitchButton
 * and two TextViews, all under a RelativeLayout root. inflate builds the layout and passes its
 * root to bind, which finds each view and calls the private constructor; callers can also bind a
 * view they inflated themselves.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.switchbutton.SwitchButton;

public final class FenceListitemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchButton fenceSwitch;

  @NonNull
  public final TextView tvFenceLable;

  @NonNull
  public final TextView tvFenceName;

  private FenceListitemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton fenceSwitch, @NonNull TextView tvFenceLable,
      @NonNull TextView tvFenceName) {
    this.rootView = rootView;
    this.fenceSwitch = fenceSwitch;
    this.tvFenceLable = tvFenceLable;
    this.tvFenceName = tvFenceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenceListitemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceListitemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the optional add happens by hand below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fence_listitem_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenceListitemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks fence_switch, tv_fence_lable, then tv_fence_name; the first null breaks out with id
    // still set to it, and later lookups are skipped.
    missingId: {
      id = R.id.fence_switch;
      SwitchButton fenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fenceSwitch == null) {
        break missingId;
      }

      id = R.id.tv_fence_lable;
      TextView tvFenceLable = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceLable == null) {
        break missingId;
      }

      id = R.id.tv_fence_name;
      TextView tvFenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceName == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after the three lookups pass, so a missing view is
      // reported before a wrong root type.
      return new FenceListitemViewBinding((RelativeLayout) rootView, fenceSwitch, tvFenceLable,
          tvFenceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
