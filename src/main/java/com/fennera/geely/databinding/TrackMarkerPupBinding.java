/*
 * Binds the track_marker_pup layout, which must have a LinearLayout root with a TextView child
 * under num_text. bind looks up that single child and throws a NullPointerException naming the id
 * if it is absent, so a returned binding always has numText set.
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

public final class TrackMarkerPupBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView numText;

  private TrackMarkerPupBinding(@NonNull LinearLayout rootView, @NonNull TextView numText) {
    this.rootView = rootView;
    this.numText = numText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackMarkerPupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackMarkerPupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.track_marker_pup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackMarkerPupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, the labelled block either returns the binding or falls through
      // with id equal to R.id.num_text.
      id = R.id.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      return new TrackMarkerPupBinding((LinearLayout) rootView, numText);
    }
    // Reached only when the lookup failed; the resource name makes the message identify the layout
    // entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
