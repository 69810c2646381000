/*
 * Binds a small LinearLayout whose three TextViews are named for a track detail, its date and its
 * time. Callers either use inflate, which inflates the layout, optionally adds it to a parent and
 * calls bind, or call bind directly on an existing view. bind looks up the three ids in order and
 * throws on the first absent one, so a returned binding always has all three fields set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * <p>A viewBinding for the layout file R.layout.map_info_window_pop_layout
 * @see R.layout#map_info_window_pop_layout
 */
public final class MapInfoWindowPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTrackDetail;

  @NonNull
  public final TextView tvTrackDetailDate;

  @NonNull
  public final TextView tvTrackDetailTime;

  private MapInfoWindowPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTrackDetail, @NonNull TextView tvTrackDetailDate,
      @NonNull TextView tvTrackDetailTime) {
    this.rootView = rootView;
    this.tvTrackDetail = tvTrackDetail;
    this.tvTrackDetailDate = tvTrackDetailDate;
    this.tvTrackDetailTime = tvTrackDetailTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfoWindowPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout parameters
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfoWindowPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the inflated root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.map_info_window_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfoWindowPopLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.tv_track_detail;
      TextView tvTrackDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDetail == null) {
        break missingId;
      }

      id = R.id.tv_track_detail_date;
      TextView tvTrackDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_track_detail_time;
      TextView tvTrackDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDetailTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast even though all three
      // children were found.
      return new MapInfoWindowPopLayoutBinding((LinearLayout) rootView, tvTrackDetail,
          tvTrackDetailDate, tvTrackDetailTime);
    }
    // If tv_track_detail_date is the first absent id, tv_track_detail_time is never looked up and
    // the message names the date view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
