/*
 * Gives typed access to the compass widget, a RelativeLayout root holding a description text, a
 * dial image and a pointer image. The inflate overloads build the tree and hand it to bind, which
 * resolves the three children by id in a fixed order and alone calls the private constructor.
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

/**
 * Defines compass UI view layout
 */
public final class WidgetCompassLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView dialImg;

  @NonNull
  public final ImageView pointerImg;

  private WidgetCompassLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView descText,
      @NonNull ImageView dialImg, @NonNull ImageView pointerImg) {
    this.rootView = rootView;
    this.descText = descText;
    this.dialImg = dialImg;
    this.pointerImg = pointerImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCompassLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCompassLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout root. Attaching is done by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_compass_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCompassLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides what is reported: with desc_text present and both images missing, id
      // holds dial_img at the break and pointer_img is never looked up.
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.dial_img;
      ImageView dialImg = ViewBindings.findChildViewById(rootView, id);
      if (dialImg == null) {
        break missingId;
      }

      id = R.id.pointer_img;
      ImageView pointerImg = ViewBindings.findChildViewById(rootView, id);
      if (pointerImg == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-RelativeLayout root with
      // every child present throws ClassCastException here.
      return new WidgetCompassLayoutBinding((RelativeLayout) rootView, descText, dialImg,
          pointerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
