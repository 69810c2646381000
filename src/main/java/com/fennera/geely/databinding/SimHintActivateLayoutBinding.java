/*
 * Binds R.layout.sim_hint_activate_layout, a LinearLayout root with TextViews btn_activate and
 * btn_cancel and an ImageView iv_device_image. bind looks them up in that order and builds the
 * binding only when all three are present. Otherwise it throws, naming the first absent ID.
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

public final class SimHintActivateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so a Button or any other TextView subclass under these IDs still binds.
   * Code that needs Button-specific methods would have to change this type.
   */
  @NonNull
  public final TextView btnActivate;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView ivDeviceImage;

  private SimHintActivateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnActivate, @NonNull TextView btnCancel,
      @NonNull ImageView ivDeviceImage) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnCancel = btnCancel;
    this.ivDeviceImage = ivDeviceImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimHintActivateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * bind runs after any addView, so the returned binding's root may already be a child of parent.
   */
  @NonNull
  public static SimHintActivateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_hint_activate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimHintActivateLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_activate;
      TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      return new SimHintActivateLayoutBinding((LinearLayout) rootView, btnActivate, btnCancel,
          ivDeviceImage);
    }
    // The resource name, such as <package>:id/btn_cancel when only that view is absent, is
    // appended to a fixed prefix. The failure surfaces as a NullPointerException, not a resource
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
