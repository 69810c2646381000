/*
 * Turns the dialog_info_toast_layout layout into a holder for its root RelativeLayout, an
 * ImageView and a TextView. Both inflate overloads hand the inflated view to bind. bind finds
 * info_toast_img and then info_toast_text. It returns the holder when both exist and otherwise
 * throws a NullPointerException naming the id it failed on.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogInfoToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView infoToastImg;

  @NonNull
  public final TextView infoToastText;

  private DialogInfoToastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView infoToastImg, @NonNull TextView infoToastText) {
    this.rootView = rootView;
    this.infoToastImg = infoToastImg;
    this.infoToastText = infoToastText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is the addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_info_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoToastLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      // Looked up first, so when both children are absent the error names info_toast_img.
      id = R.id.info_toast_img;
      ImageView infoToastImg = ViewBindings.findChildViewById(rootView, id);
      if (infoToastImg == null) {
        break missingId;
      }

      id = R.id.info_toast_text;
      TextView infoToastText = ViewBindings.findChildViewById(rootView, id);
      if (infoToastText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogInfoToastLayoutBinding((RelativeLayout) rootView, infoToastImg,
          infoToastText);
    }
    // For example, a missing info_toast_text leaves id at R.id.info_toast_text, which is resolved
    // to its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
