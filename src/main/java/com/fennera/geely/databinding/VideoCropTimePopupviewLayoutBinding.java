/*
 * Wraps the video_crop_time_popupview_layout resource, a LinearLayout root, and exposes its single
 * TextView as cropTimeTv. Both inflate overloads parse the layout and pass the root to bind. bind
 * looks up the one required child and builds the instance.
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

public final class VideoCropTimePopupviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cropTimeTv;

  private VideoCropTimePopupviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cropTimeTv) {
    this.rootView = rootView;
    this.cropTimeTv = cropTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCropTimePopupviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropTimePopupviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the LinearLayout root. When attachToParent is
    // true the root is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.video_crop_time_popupview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropTimePopupviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path is reached only when crop_time_tv is absent below
    // rootView. The exception then names that id.
    missingId: {
      id = R.id.crop_time_tv;
      TextView cropTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (cropTimeTv == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, the cast throws ClassCastException.
      return new VideoCropTimePopupviewLayoutBinding((LinearLayout) rootView, cropTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
