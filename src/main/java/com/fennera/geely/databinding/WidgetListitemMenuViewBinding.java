/*
 * Wraps the widget_listitem_menu_view layout, holding its LinearLayout root with a TextView and an
 * ImageView found inside it. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up both children by id and throws a NullPointerException naming the first id it
 * cannot find. Callers that already have the inflated view can call bind directly.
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

public final class WidgetListitemMenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memuItem;

  @NonNull
  public final ImageView menuImg;

  private WidgetListitemMenuViewBinding(@NonNull LinearLayout rootView, @NonNull TextView memuItem,
      @NonNull ImageView menuImg) {
    this.rootView = rootView;
    this.memuItem = memuItem;
    this.menuImg = menuImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListitemMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListitemMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from parent.
    // Attaching, when asked for, is done separately by addView, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_listitem_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListitemMenuViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id on the
    // missing child. For example, memuItem found but menuImg absent gives R.id.menuImg's resource
    // name in the message.
    missingId: {
      id = R.id.memuItem;
      TextView memuItem = ViewBindings.findChildViewById(rootView, id);
      if (memuItem == null) {
        break missingId;
      }

      id = R.id.menuImg;
      ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      return new WidgetListitemMenuViewBinding((LinearLayout) rootView, memuItem, menuImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
