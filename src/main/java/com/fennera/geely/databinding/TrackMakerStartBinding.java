/*
 * Binding for the track_maker_start layout: the only member kept is its LinearLayout root, reached
 * either by inflating the layout or by passing an existing view to bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class TrackMakerStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TrackMakerStartBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackMakerStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackMakerStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build LayoutParams that match
    // that parent's type.
    View root = inflater.inflate(R.layout.track_maker_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackMakerStartBinding bind(@NonNull View rootView) {
    // A null view is refused with a NullPointerException naming rootView; the cast below would
    // otherwise let null through unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TrackMakerStartBinding((LinearLayout) rootView);
  }
}
