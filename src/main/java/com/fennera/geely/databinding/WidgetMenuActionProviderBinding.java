/*
 * Wraps the widget_menu_action_provider layout: a LinearLayout root holding one ImageView,
 * menuNav. Both inflate overloads end in bind. bind finds the image by id, casts the root, and
 * throws a NullPointerException naming menu_nav if the image is absent.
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

public final class WidgetMenuActionProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuNav;

  private WidgetMenuActionProviderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuNav) {
    this.rootView = rootView;
    this.menuNav = menuNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMenuActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMenuActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The view is attached by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_menu_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMenuActionProviderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_nav;
      ImageView menuNav = ViewBindings.findChildViewById(rootView, id);
      if (menuNav == null) {
        break missingId;
      }

      // The root is not searched for; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new WidgetMenuActionProviderBinding((LinearLayout) rootView, menuNav);
    }
    // Reached only through break, when menu_nav is absent; id still holds R.id.menu_nav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
