/*
 * Binds the widget_player_track_point_layout content into a container the caller supplies,
 * exposing one LinearLayout, trackPonintLl. inflate adds the layout's views directly to parent and
 * binds parent. The binding's root is therefore the caller's own container, and bind works on any
 * View that has that child.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetPlayerTrackPointLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout trackPonintLl;

  private WidgetPlayerTrackPointLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout trackPonintLl) {
    this.rootView = rootView;
    this.trackPonintLl = trackPonintLl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlayerTrackPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop null at run time. This gives a NullPointerException
    // labelled "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_player_track_point_layout, parent);
    // The two-argument inflate attaches to parent, so the child is searched for under parent.
    return bind(parent);
  }

  @NonNull
  public static WidgetPlayerTrackPointLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.track_ponint_ll;
      LinearLayout trackPonintLl = ViewBindings.findChildViewById(rootView, id);
      if (trackPonintLl == null) {
        break missingId;
      }

      // No cast is applied, so the root may be any View type.
      return new WidgetPlayerTrackPointLayoutBinding(rootView, trackPonintLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
