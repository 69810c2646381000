/*
 * Binds the user points info fragment layout: a ScrollView root with text views for the total, the
 * weekly value and the weekly rank, a rank image, a description text and a progress bar. inflate
 * builds the tree and calls bind. bind resolves the six children in a fixed order and throws
 * NullPointerException naming the first one absent, so a returned binding has every field set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class UserPointInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView pointTotalTv;

  /**
   * An ImageView among otherwise textual weekly-point fields; bind requires this exact type under
   * point_weekpoint_sort_iv.
   */
  @NonNull
  public final ImageView pointWeekpointSortIv;

  @NonNull
  public final TextView pointWeekpointSortTv;

  @NonNull
  public final TextView pointWeekpointValueTv;

  @NonNull
  public final TextView pointsDes;

  /**
   * R.id.wait_progress is also looked up by other bindings. Each lookup searches only beneath its
   * own root, so reusing the id across layouts does not mix views.
   */
  @NonNull
  public final ProgressBar waitProgress;

  private UserPointInfoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView pointTotalTv, @NonNull ImageView pointWeekpointSortIv,
      @NonNull TextView pointWeekpointSortTv, @NonNull TextView pointWeekpointValueTv,
      @NonNull TextView pointsDes, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.pointTotalTv = pointTotalTv;
    this.pointWeekpointSortIv = pointWeekpointSortIv;
    this.pointWeekpointSortTv = pointWeekpointSortTv;
    this.pointWeekpointValueTv = pointWeekpointValueTv;
    this.pointsDes = pointsDes;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPointInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPointInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root rather than the parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.user_point_info_fragment, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPointInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The first missing id in this sequence, starting at point_total_tv, is the one reported.
      id = R.id.point_total_tv;
      TextView pointTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (pointTotalTv == null) {
        break missingId;
      }

      id = R.id.point_weekpoint_sort_iv;
      ImageView pointWeekpointSortIv = ViewBindings.findChildViewById(rootView, id);
      if (pointWeekpointSortIv == null) {
        break missingId;
      }

      id = R.id.point_weekpoint_sort_tv;
      TextView pointWeekpointSortTv = ViewBindings.findChildViewById(rootView, id);
      if (pointWeekpointSortTv == null) {
        break missingId;
      }

      id = R.id.point_weekpoint_value_tv;
      TextView pointWeekpointValueTv = ViewBindings.findChildViewById(rootView, id);
      if (pointWeekpointValueTv == null) {
        break missingId;
      }

      id = R.id.points_des;
      TextView pointsDes = ViewBindings.findChildViewById(rootView, id);
      if (pointsDes == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new UserPointInfoFragmentBinding((ScrollView) rootView, pointTotalTv,
          pointWeekpointSortIv, pointWeekpointSortTv, pointWeekpointValueTv, pointsDes,
          waitProgress);
    }
    // If the three point_weekpoint views exist but points_des does not, id holds R.id.points_des
    // here, and wait_progress is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
