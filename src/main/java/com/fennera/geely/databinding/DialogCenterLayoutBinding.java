/*
 * Turns the dialog_center_layout layout into a holder for its root LinearLayout and one ImageView.
 * It also exposes the root a second time through the root field. bind resolves img_url by id and
 * throws a NullPointerException naming it if absent. The root is taken by casting rather than by
 * lookup.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogCenterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUrl;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout root;

  private DialogCenterLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgUrl,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.imgUrl = imgUrl;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenterLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      id = R.id.img_url;
      ImageView imgUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgUrl == null) {
        break missingId;
      }

      // findChildViewById searches only views below rootView, so the root's own reference comes
      // from this cast and can never trigger the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new DialogCenterLayoutBinding((LinearLayout) rootView, imgUrl, root);
    }
    // Only img_url can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
