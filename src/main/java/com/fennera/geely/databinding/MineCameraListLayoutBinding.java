/*
 * Inflates or wraps the mine_camera_list_layout layout and exposes its single ListView alongside
 * the LinearLayout root. inflate calls bind, which throws a NullPointerException naming
 * camera_list if the list is absent. A returned binding therefore always holds a non-null list.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class MineCameraListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cameraList;

  private MineCameraListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView cameraList) {
    this.rootView = rootView;
    this.cameraList = cameraList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root. Attaching, if requested, is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_camera_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCameraListLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.camera_list;
      ListView cameraList = ViewBindings.findChildViewById(rootView, id);
      if (cameraList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new MineCameraListLayoutBinding((LinearLayout) rootView, cameraList);
    }
    // Only camera_list can reach this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
