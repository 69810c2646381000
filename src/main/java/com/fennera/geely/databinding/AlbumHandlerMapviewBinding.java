/*
 * Binds the album_handler_mapview layout, whose RelativeLayout root holds a LinearLayout, a
 * VHorizontalListView and a VMapView. inflate builds the tree and hands it to bind, which finds
 * the three children by id and then passes the root twice to the private constructor. A missing
 * child stops binding with a NullPointerException that names the id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VHorizontalListView;
import com.bririrex.app.ui.widget.VMapView;

public final class AlbumHandlerMapviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout hlistViewLayout;

  @NonNull
  public final VHorizontalListView horizontalListView;

  @NonNull
  public final VMapView mapView;

  /**
   * Refers to the same RelativeLayout object as rootView; it is exposed publicly, while rootView
   * is reached through getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  private AlbumHandlerMapviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout hlistViewLayout, @NonNull VHorizontalListView horizontalListView,
      @NonNull VMapView mapView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.hlistViewLayout = hlistViewLayout;
    this.horizontalListView = horizontalListView;
    this.mapView = mapView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumHandlerMapviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumHandlerMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.album_handler_mapview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumHandlerMapviewBinding bind(@NonNull View rootView) {
    int id;
    // Only the three children are looked up; the root is not, so it cannot be reported missing.
    missingId: {
      id = R.id.hlist_view_layout;
      LinearLayout hlistViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hlistViewLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_list_view;
      VHorizontalListView horizontalListView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListView == null) {
        break missingId;
      }

      id = R.id.map_view;
      VMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root needs no lookup because the view passed in is the root itself; the cast fails if
      // it is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      return new AlbumHandlerMapviewBinding((RelativeLayout) rootView, hlistViewLayout,
          horizontalListView, mapView, root);
    }
    // Reached only through a break, when id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
