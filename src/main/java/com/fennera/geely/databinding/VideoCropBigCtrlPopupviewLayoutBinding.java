/*
 * Binds the time-control popup for video clipping, a LinearLayout root with one required child
 * LinearLayout under popuview_time_ctrl. inflate builds the tree from
 * R.layout.video_crop_big_ctrl_popupview_layout and passes the root to bind. bind fails with a
 * NullPointerException naming the id if the child is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * 视频剪辑的时间控制PopupView
 */
public final class VideoCropBigCtrlPopupviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popuviewTimeCtrl;

  private VideoCropBigCtrlPopupviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popuviewTimeCtrl) {
    this.rootView = rootView;
    this.popuviewTimeCtrl = popuviewTimeCtrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCropBigCtrlPopupviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropBigCtrlPopupviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the popup's own root the returned view, and addView, which
    // needs a non-null parent, attaches it only on request.
    View root = inflater.inflate(R.layout.video_crop_big_ctrl_popupview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropBigCtrlPopupviewLayoutBinding bind(@NonNull View rootView) {
    // Generated lookup: leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.popuview_time_ctrl;
      LinearLayout popuviewTimeCtrl = ViewBindings.findChildViewById(rootView, id);
      if (popuviewTimeCtrl == null) {
        break missingId;
      }

      // The popup's root is cast here, so a root other than a LinearLayout throws
      // ClassCastException.
      return new VideoCropBigCtrlPopupviewLayoutBinding((LinearLayout) rootView, popuviewTimeCtrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
