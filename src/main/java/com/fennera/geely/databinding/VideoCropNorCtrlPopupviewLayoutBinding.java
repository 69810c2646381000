/*
 * Binds a second time-control popup for video clipping, built from
 * R.layout.video_crop_nor_ctrl_popupview_layout. It has the same shape as the big-control binding:
 * a LinearLayout root with one required child LinearLayout under popuview_time_ctrl. The two
 * bindings differ only in the layout resource they inflate, so each instance refers to views of
 * its own layout.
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
public final class VideoCropNorCtrlPopupviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popuviewTimeCtrl;

  private VideoCropNorCtrlPopupviewLayoutBinding(@NonNull LinearLayout rootView,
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
  public static VideoCropNorCtrlPopupviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropNorCtrlPopupviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and with attachToParent true it is added to the parent
    // afterwards, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.video_crop_nor_ctrl_popupview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropNorCtrlPopupviewLayoutBinding bind(@NonNull View rootView) {
    // Generated lookup: leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The same id name as in the big-control popup is looked up here, but only within this
      // binding's own root.
      id = R.id.popuview_time_ctrl;
      LinearLayout popuviewTimeCtrl = ViewBindings.findChildViewById(rootView, id);
      if (popuviewTimeCtrl == null) {
        break missingId;
      }

      return new VideoCropNorCtrlPopupviewLayoutBinding((LinearLayout) rootView, popuviewTimeCtrl);
    }
    // If popuview_time_ctrl is missing, the message reports it in package:id/popuview_time_ctrl
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
