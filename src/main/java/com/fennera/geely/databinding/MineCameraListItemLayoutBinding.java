/*
 * Inflates or wraps the mine_camera_list_item_layout layout and exposes nine of its views as
 * public final fields: six TextViews, two LinearLayout containers and an ImageView, with the
 * LinearLayout root available through getRoot. Both inflate overloads delegate to bind, which does
 * every ID lookup once, in a fixed order. It builds the binding only when all nine views are
 * present; otherwise it throws a NullPointerException naming the first missing ID. Because all
 * lookups happen in bind, reading the fields later needs no further search of the view tree.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class MineCameraListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraItemLastTime;

  @NonNull
  public final TextView cameraName;

  @NonNull
  public final ImageView cameraOnlineStatusImg;

  @NonNull
  public final TextView cameraRealName;

  @NonNull
  public final LinearLayout cameraRealNameLayout;

  @NonNull
  public final TextView cameraRealVersion;

  @NonNull
  public final LinearLayout cameraSnLayout;

  @NonNull
  public final TextView cameraSnNumber;

  @NonNull
  public final TextView cameraVersion;

  /**
   * Reachable only through bind, which guarantees that all ten arguments are non-null.
   */
  private MineCameraListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cameraItemLastTime, @NonNull TextView cameraName,
      @NonNull ImageView cameraOnlineStatusImg, @NonNull TextView cameraRealName,
      @NonNull LinearLayout cameraRealNameLayout, @NonNull TextView cameraRealVersion,
      @NonNull LinearLayout cameraSnLayout, @NonNull TextView cameraSnNumber,
      @NonNull TextView cameraVersion) {
    this.rootView = rootView;
    this.cameraItemLastTime = cameraItemLastTime;
    this.cameraName = cameraName;
    this.cameraOnlineStatusImg = cameraOnlineStatusImg;
    this.cameraRealName = cameraRealName;
    this.cameraRealNameLayout = cameraRealNameLayout;
    this.cameraRealVersion = cameraRealVersion;
    this.cameraSnLayout = cameraSnLayout;
    this.cameraSnNumber = cameraSnNumber;
    this.cameraVersion = cameraVersion;
  }

  /**
   * The same view object that was passed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false: the
   * root gets no parent-derived layout params and is not attached anywhere.
   */
  @NonNull
  public static MineCameraListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCameraListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. When a parent is given,
    // the root's layout params match that parent's type.
    View root = inflater.inflate(R.layout.mine_camera_list_item_layout, parent, false);
    // A true flag with a null parent throws NullPointerException from addView, after inflation has
    // already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCameraListItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID still held in id.
    int id;
    missingId: {
      // The order of lookups decides which ID the error reports: if camera_name and camera_version
      // are both absent, only camera_name is named.
      id = R.id.camera_item_last_time;
      TextView cameraItemLastTime = ViewBindings.findChildViewById(rootView, id);
      if (cameraItemLastTime == null) {
        break missingId;
      }

      id = R.id.camera_name;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_online_status_img;
      ImageView cameraOnlineStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnlineStatusImg == null) {
        break missingId;
      }

      id = R.id.camera_real_name;
      TextView cameraRealName = ViewBindings.findChildViewById(rootView, id);
      if (cameraRealName == null) {
        break missingId;
      }

      id = R.id.camera_real_name_layout;
      LinearLayout cameraRealNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraRealNameLayout == null) {
        break missingId;
      }

      id = R.id.camera_real_version;
      TextView cameraRealVersion = ViewBindings.findChildViewById(rootView, id);
      if (cameraRealVersion == null) {
        break missingId;
      }

      id = R.id.camera_sn_layout;
      LinearLayout cameraSnLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraSnLayout == null) {
        break missingId;
      }

      id = R.id.camera_sn_number;
      TextView cameraSnNumber = ViewBindings.findChildViewById(rootView, id);
      if (cameraSnNumber == null) {
        break missingId;
      }

      id = R.id.camera_version;
      TextView cameraVersion = ViewBindings.findChildViewById(rootView, id);
      if (cameraVersion == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout fails with ClassCastException if the layout's root
      // element is of another type.
      return new MineCameraListItemLayoutBinding((LinearLayout) rootView, cameraItemLastTime,
          cameraName, cameraOnlineStatusImg, cameraRealName, cameraRealNameLayout,
          cameraRealVersion, cameraSnLayout, cameraSnNumber, cameraVersion);
    }
    // Here id still holds the ID that failed, because each step assigns id before its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
