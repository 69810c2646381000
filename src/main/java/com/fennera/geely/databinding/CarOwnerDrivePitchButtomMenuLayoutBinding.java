/*
 * Binds the car_owner_drive_pitch_buttom_menu_layout, whose root LinearLayout is exposed both
 * through getRoot and as the buttomLayout field, together with three child LinearLayouts. inflate
 * produces the root and hands it to bind. bind looks the three children up in order and either
 * builds the binding or throws a NullPointerException naming the first absent id.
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

public final class CarOwnerDrivePitchButtomMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttomLayout;

  @NonNull
  public final LinearLayout cancelDlgLayout;

  @NonNull
  public final LinearLayout phoneImgLayout;

  @NonNull
  public final LinearLayout pictureImgLayout;

  private CarOwnerDrivePitchButtomMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttomLayout, @NonNull LinearLayout cancelDlgLayout,
      @NonNull LinearLayout phoneImgLayout, @NonNull LinearLayout pictureImgLayout) {
    this.rootView = rootView;
    this.buttomLayout = buttomLayout;
    this.cancelDlgLayout = cancelDlgLayout;
    this.phoneImgLayout = phoneImgLayout;
    this.pictureImgLayout = pictureImgLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOwnerDrivePitchButtomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOwnerDrivePitchButtomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, false keeps the returned view the layout root that bind expects,
    // and attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.car_owner_drive_pitch_buttom_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOwnerDrivePitchButtomMenuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // buttomLayout is taken from the root itself rather than looked up, because
      // findChildViewById searches only below rootView and would not match the root's own id;
      // buttomLayout and getRoot() therefore return the same object.
      LinearLayout buttomLayout = (LinearLayout) rootView;

      id = R.id.cancel_dlg_layout;
      LinearLayout cancelDlgLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelDlgLayout == null) {
        break missingId;
      }

      id = R.id.phone_img_layout;
      LinearLayout phoneImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneImgLayout == null) {
        break missingId;
      }

      id = R.id.picture_img_layout;
      LinearLayout pictureImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureImgLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as buttomLayout, so both
      // fields refer to one view.
      return new CarOwnerDrivePitchButtomMenuLayoutBinding((LinearLayout) rootView, buttomLayout,
          cancelDlgLayout, phoneImgLayout, pictureImgLayout);
    }
    // If, say, phone_img_layout is missing, only the cancel_dlg_layout lookup has passed, and the
    // message names phone_img_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
