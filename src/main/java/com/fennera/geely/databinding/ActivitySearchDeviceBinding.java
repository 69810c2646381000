/*
 * Binds the activity_search_device layout. inflate parses it, optionally attaches it to a parent,
 * and hands the root to bind. bind finds the device list, the title line view and the connect-help
 * text by id, in that order. The first lookup that returns null ends binding with a
 * NullPointerException naming the missing id, so a returned binding always has all three fields
 * set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivitySearchDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvDeviceWifi;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView tvConnectHelp;

  private ActivitySearchDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvDeviceWifi, @NonNull View titleLine, @NonNull TextView tvConnectHelp) {
    this.rootView = rootView;
    this.lvDeviceWifi = lvDeviceWifi;
    this.titleLine = titleLine;
    this.tvConnectHelp = tvConnectHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDeviceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, so a root view that itself carries
      // this id is not matched.
      id = R.id.lv_device_wifi;
      ListView lvDeviceWifi = ViewBindings.findChildViewById(rootView, id);
      if (lvDeviceWifi == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tv_connect_help;
      TextView tvConnectHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHelp == null) {
        break missingId;
      }

      // The cast is checked only at run time, so a layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivitySearchDeviceBinding((RelativeLayout) rootView, lvDeviceWifi, titleLine,
          tvConnectHelp);
    }
    // getResourceName turns the int id into a package:type/entry string, such as
    // package:id/title_line, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
