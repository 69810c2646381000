/*
 * Inflates or wraps the msg_camera_alert_type_layout layout and holds its LinearLayout root, two
 * TextViews and a VNetworkImageView. Both inflate overloads reach bind, which looks up the three
 * IDs in a fixed order and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class MsgCameraAlertTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmLocation;

  @NonNull
  public final VNetworkImageView alarmThumbnailIv;

  @NonNull
  public final TextView alarmTime;

  /**
   * Private; only bind calls it, with all four views already non-null.
   */
  private MsgCameraAlertTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmLocation, @NonNull VNetworkImageView alarmThumbnailIv,
      @NonNull TextView alarmTime) {
    this.rootView = rootView;
    this.alarmLocation = alarmLocation;
    this.alarmThumbnailIv = alarmThumbnailIv;
    this.alarmTime = alarmTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgCameraAlertTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgCameraAlertTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout root instead of parent, so bind can cast it. A non-null parent only
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.msg_camera_alert_type_layout, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgCameraAlertTypeLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.alarm_location;
      TextView alarmLocation = ViewBindings.findChildViewById(rootView, id);
      if (alarmLocation == null) {
        break missingId;
      }

      id = R.id.alarm_thumbnail_iv;
      // If this ID holds a view that is not a VNetworkImageView, the assignment throws
      // ClassCastException.
      VNetworkImageView alarmThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (alarmThumbnailIv == null) {
        break missingId;
      }

      id = R.id.alarm_time;
      TextView alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      return new MsgCameraAlertTypeLayoutBinding((LinearLayout) rootView, alarmLocation,
          alarmThumbnailIv, alarmTime);
    }
    // For example, if alarm_thumbnail_iv is absent, the message ends in id/alarm_thumbnail_iv and
    // alarm_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
