/*
 * Binds the album_header_list_item layout, exposing two TextViews and a LinearLayout found inside
 * a LinearLayout root. inflate creates the views and passes them to bind, which looks up each of
 * the three ids before the private constructor stores them. If any id is missing, bind throws
 * instead of returning a binding.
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

public final class AlbumHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView timeTv;

  private AlbumHeaderListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull LinearLayout locationLayout, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.locationLayout = locationLayout;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach step above runs before bind, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static AlbumHeaderListItemBinding bind(@NonNull View rootView) {
    int id;
    // Looks up date_tv, location_layout and time_tv in that order; if date_tv and time_tv were
    // both missing, the message would name date_tv.
    missingId: {
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The root is cast, so bind needs a view whose class is LinearLayout.
      return new AlbumHeaderListItemBinding((LinearLayout) rootView, dateTv, locationLayout,
          timeTv);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
