/*
 * Binds ddsport_track_line_layout, a RelativeLayout root holding a DDVTrackMark and a
 * DDVTrackView, to typed fields. inflate builds the tree, and bind finds marker_view and then
 * track_view. The root is passed twice to the constructor, so getRoot and the public rootView
 * field return the same view. A missing child ID makes bind throw a NullPointerException that
 * names it.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.ddsport.DDVTrackMark;
import com.bririrex.app.ui.widget.ddsport.DDVTrackView;

public final class DdsportTrackLineLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final DDVTrackMark markerView;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DDVTrackView trackView;

  /**
   * The rootView parameter fills the private rootView_ field, and the rootView_ parameter fills
   * the public rootView field. bind supplies the same view for both, so the two fields are always
   * the same instance.
   */
  private DdsportTrackLineLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DDVTrackMark markerView, @NonNull RelativeLayout rootView_,
      @NonNull DDVTrackView trackView) {
    this.rootView_ = rootView;
    this.markerView = markerView;
    this.rootView = rootView_;
    this.trackView = trackView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DdsportTrackLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DdsportTrackLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ddsport_track_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DdsportTrackLineLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.marker_view;
      DDVTrackMark markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after marker_view has already been found.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.track_view;
      DDVTrackView trackView = ViewBindings.findChildViewById(rootView, id);
      if (trackView == null) {
        break missingId;
      }

      return new DdsportTrackLineLayoutBinding((RelativeLayout) rootView, markerView, rootView_,
          trackView);
    }
    // Reached only by a break; id then holds marker_view or track_view, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
