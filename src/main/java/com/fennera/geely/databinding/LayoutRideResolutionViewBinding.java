/*
 * Binds layout_ride_resolution_view: a LinearLayout root holding two RecyclerViews and one
 * TextView. inflate loads the layout and passes it to bind. bind resolves the three ids in order
 * and fails with the first one missing. Nothing here sets adapters or layout managers on the
 * lists, so that is left to callers.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class LayoutRideResolutionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 竖版分辨率列表
   */

  @NonNull
  public final RecyclerView rvRidingResolutionNarrow;

  /**
   * 横版分辨率列表
   */

  @NonNull
  public final RecyclerView rvRidingResolutionWidth;

  /**
   * 选择分辨率
   */

  @NonNull
  public final TextView tvRidingResolutionNarrow;

  /**
   * Only stores the three views found by bind, which is its one caller and guarantees all of them
   * are non-null.
   */
  private LayoutRideResolutionViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRidingResolutionNarrow,
      @NonNull RecyclerView rvRidingResolutionWidth, @NonNull TextView tvRidingResolutionNarrow) {
    this.rootView = rootView;
    this.rvRidingResolutionNarrow = rvRidingResolutionNarrow;
    this.rvRidingResolutionWidth = rvRidingResolutionWidth;
    this.tvRidingResolutionNarrow = tvRidingResolutionNarrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRideResolutionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideResolutionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than the parent; a true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.layout_ride_resolution_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideResolutionViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The two lists are checked before the text view. For example, a layout missing
    // rv_riding_resolution_width and tv_riding_resolution_narrow fails at the width list and
    // reports only that id.
    missingId: {
      id = R.id.rv_riding_resolution_narrow;
      RecyclerView rvRidingResolutionNarrow = ViewBindings.findChildViewById(rootView, id);
      if (rvRidingResolutionNarrow == null) {
        break missingId;
      }

      id = R.id.rv_riding_resolution_width;
      RecyclerView rvRidingResolutionWidth = ViewBindings.findChildViewById(rootView, id);
      if (rvRidingResolutionWidth == null) {
        break missingId;
      }

      id = R.id.tv_riding_resolution_narrow;
      TextView tvRidingResolutionNarrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingResolutionNarrow == null) {
        break missingId;
      }

      return new LayoutRideResolutionViewBinding((LinearLayout) rootView,
          rvRidingResolutionNarrow, rvRidingResolutionWidth, tvRidingResolutionNarrow);
    }
    // The last id assigned before the break is the one that failed. getResourceName turns it into
    // a package:id/entry name, such as one ending in id/rv_riding_resolution_narrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
