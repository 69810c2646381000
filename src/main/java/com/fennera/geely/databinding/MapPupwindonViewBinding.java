/*
 * Inflates or wraps the map_pupwindon_view layout and holds its LinearLayout root, one ImageView
 * and two TextViews. inflate hands its root to bind, which finds the three views by ID in order
 * and throws, naming the first one missing. A returned binding therefore has no null fields.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class MapPupwindonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvTime;

  private MapPupwindonViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb,
      @NonNull TextView tvModel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvModel = tvModel;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPupwindonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPupwindonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout's own root instead of parent. parent only
    // supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.map_pupwindon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPupwindonViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new MapPupwindonViewBinding((LinearLayout) rootView, ivThumb, tvModel, tvTime);
    }
    // For example, if tv_model is absent, the message ends in id/tv_model and tv_time is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
