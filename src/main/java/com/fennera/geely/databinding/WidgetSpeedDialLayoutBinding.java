/*
 * Wraps the widget_speed_dial_layout layout: a RelativeLayout root with one TextView and two
 * ImageViews. Both inflate overloads end in bind. bind resolves desc_text, dial_img and
 * pointer_img in that order, casts the root, and throws a NullPointerException naming the first id
 * it fails to find.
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

public final class WidgetSpeedDialLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView dialImg;

  @NonNull
  public final ImageView pointerImg;

  private WidgetSpeedDialLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descText, @NonNull ImageView dialImg, @NonNull ImageView pointerImg) {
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
  public static WidgetSpeedDialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSpeedDialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. addView attaches afterwards when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_speed_dial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSpeedDialLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides the error. If dial_img and pointer_img are both missing, the
      // break happens at dial_img and the message names dial_img.
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.dial_img;
      // dialImg and pointerImg are both ImageViews. Only their ids tell them apart, so swapping
      // ids in the layout would not be caught here.
      ImageView dialImg = ViewBindings.findChildViewById(rootView, id);
      if (dialImg == null) {
        break missingId;
      }

      id = R.id.pointer_img;
      ImageView pointerImg = ViewBindings.findChildViewById(rootView, id);
      if (pointerImg == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of any other type throws ClassCastException
      // after all three children were found.
      return new WidgetSpeedDialLayoutBinding((RelativeLayout) rootView, descText, dialImg,
          pointerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
