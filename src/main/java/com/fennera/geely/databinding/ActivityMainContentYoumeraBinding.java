/*
 * Binds the activity_main_content_youmera layout, holding two TextView children,
 * iv_into_device_album and iv_into_device_setting, under a RelativeLayout root. bind looks them up
 * in that order below the root and stops at the first missing one, throwing a NullPointerException
 * that names it. When both are found, it builds the binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityMainContentYoumeraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so the view carrying this id in the layout must be a TextView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivIntoDeviceAlbum;

  @NonNull
  public final TextView ivIntoDeviceSetting;

  private ActivityMainContentYoumeraBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivIntoDeviceAlbum, @NonNull TextView ivIntoDeviceSetting) {
    this.rootView = rootView;
    this.ivIntoDeviceAlbum = ivIntoDeviceAlbum;
    this.ivIntoDeviceSetting = ivIntoDeviceSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainContentYoumeraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainContentYoumeraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; only attachToParent decides whether the root is added to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_main_content_youmera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainContentYoumeraBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.iv_into_device_album;
      TextView ivIntoDeviceAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivIntoDeviceAlbum == null) {
        break missingId;
      }

      id = R.id.iv_into_device_setting;
      TextView ivIntoDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivIntoDeviceSetting == null) {
        break missingId;
      }

      // The root cast happens last, after both children are found, so a wrong root type surfaces
      // as ClassCastException rather than the missing-id error.
      return new ActivityMainContentYoumeraBinding((RelativeLayout) rootView, ivIntoDeviceAlbum,
          ivIntoDeviceSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
