/*
 * Binds the widget_load_status_layout content into a container the caller supplies, exposing a
 * ProgressBar and an ImageView. There is no parent-less inflate. inflate adds the inflated views
 * straight into parent and then binds parent itself, so getRoot returns the caller's container
 * rather than a new view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetLoadStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar statusBar;

  @NonNull
  public final ImageView statusImg;

  private WidgetLoadStatusLayoutBinding(@NonNull View rootView, @NonNull ProgressBar statusBar,
      @NonNull ImageView statusImg) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.statusImg = statusImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoadStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time. This test fails early with the name
    // "parent" before the inflater uses it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent. That is why bind receives parent and
    // searches its children for status_bar and status_img.
    inflater.inflate(R.layout.widget_load_status_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLoadStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_bar;
      ProgressBar statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.status_img;
      ImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so bind accepts any container that holds
      // both children.
      return new WidgetLoadStatusLayoutBinding(rootView, statusBar, statusImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
