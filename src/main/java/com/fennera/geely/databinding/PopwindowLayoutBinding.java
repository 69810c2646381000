/*
 * Binds the popwindow_layout layout, whose root is itself the only view of interest: an ImageView.
 * bind performs no ID lookups, so both fields end up referring to the same object, and only a null
 * or non-ImageView root can fail.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class PopwindowLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView. bind fills both fields from the one cast.
   */
  @NonNull
  public final ImageView root;

  private PopwindowLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds and yields null, so without this check a null view would produce a
    // binding with null fields. It fails early with a NullPointerException naming rootView
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView root = (ImageView) rootView;

    return new PopwindowLayoutBinding((ImageView) rootView, root);
  }
}
