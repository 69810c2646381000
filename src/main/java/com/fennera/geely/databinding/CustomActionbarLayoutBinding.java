/*
 * Binds custom_actionbar_layout to typed references. inflate builds the tree, and bind looks up
 * icon_back, icon_function and title under the root, then stores them with the root. The public
 * root field and getRoot refer to the same LinearLayout, the top of the inflated tree. Any missing
 * child ID makes bind throw a NullPointerException naming it.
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

public final class CustomActionbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconBack;

  @NonNull
  public final TextView iconFunction;

  /**
   * Same object as the one getRoot returns; it is the top view cast to LinearLayout, not a
   * looked-up child.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  private CustomActionbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iconBack, @NonNull TextView iconFunction, @NonNull LinearLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.iconFunction = iconFunction;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_actionbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_back;
      LinearLayout iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_function;
      TextView iconFunction = ViewBindings.findChildViewById(rootView, id);
      if (iconFunction == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so no ID check guards it. A root that is not a
      // LinearLayout throws ClassCastException here, before the title lookup runs.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomActionbarLayoutBinding((LinearLayout) rootView, iconBack, iconFunction, root,
          title);
    }
    // Reached only through a break, when id holds the first of the three IDs that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
