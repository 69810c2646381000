/*
 * Holds typed references to the views of the trace_activity_list layout: a text view, a map view,
 * a list and a progress bar under a RelativeLayout root. The inflate overloads inflate that layout
 * and pass the root to bind, which can also be called on a root inflated elsewhere. bind finds the
 * four children by id in a fixed order. It throws on the first absent view, naming its resource,
 * and otherwise returns one instance with final fields.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

public final class TraceActivityListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final VMapView traceCreateMap;

  @NonNull
  public final ListView traceList;

  @NonNull
  public final ProgressBar waitProgress;

  private TraceActivityListBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull VMapView traceCreateMap, @NonNull ListView traceList,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.empty = empty;
    this.traceCreateMap = traceCreateMap;
    this.traceList = traceList;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TraceActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TraceActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; when attachToParent is true, addView
    // below attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.trace_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TraceActivityListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any missing view breaks out of this labelled block with id still set to that view's id; the
    // return inside is the only normal way out.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.trace_create_map;
      VMapView traceCreateMap = ViewBindings.findChildViewById(rootView, id);
      if (traceCreateMap == null) {
        break missingId;
      }

      id = R.id.trace_list;
      ListView traceList = ViewBindings.findChildViewById(rootView, id);
      if (traceList == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; bind throws ClassCastException for any other root type.
      return new TraceActivityListBinding((RelativeLayout) rootView, empty, traceCreateMap,
          traceList, waitProgress);
    }
    // For example, if trace_list is missing, empty and trace_create_map are found first, id then
    // holds R.id.trace_list, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
