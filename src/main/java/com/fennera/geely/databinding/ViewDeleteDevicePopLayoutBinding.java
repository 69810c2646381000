/*
 * Wraps the view_delete_device_pop_layout resource, a LinearLayout root, and exposes its single
 * TextView as btnPopDeleteDevice. Both inflate overloads parse the layout and pass the root to
 * bind. bind resolves the one child and is the only caller of the private constructor.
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

public final class ViewDeleteDevicePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPopDeleteDevice;

  private ViewDeleteDevicePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPopDeleteDevice) {
    this.rootView = rootView;
    this.btnPopDeleteDevice = btnPopDeleteDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteDevicePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteDevicePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout root, which bind needs. The parent
    // still gives it layout params.
    View root = inflater.inflate(R.layout.view_delete_device_pop_layout, parent, false);
    // A true attachToParent must come with a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteDevicePopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only btn_pop_delete_device is required. When it is not found below rootView, the exception
    // reports that id's resource name.
    missingId: {
      id = R.id.btn_pop_delete_device;
      TextView btnPopDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnPopDeleteDevice == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ViewDeleteDevicePopLayoutBinding((LinearLayout) rootView, btnPopDeleteDevice);
    }
    // Resources.getResourceName gives the package:type/entry form of the failing id for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
