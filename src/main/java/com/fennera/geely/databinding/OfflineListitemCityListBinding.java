/*
 * Holds typed references to the root RelativeLayout and the six child views of the
 * offline_listitem_city_list layout. Unlike a LinearLayout-rooted binding, both the root field and
 * getRoot use RelativeLayout. inflate builds the tree and hands its root to bind. bind looks up
 * the six children in order and either builds the instance or throws with the first id it could
 * not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OfflineListitemCityListBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView downBtn;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView typeText;

  /**
   * Private; only bind calls it, after confirming all six children are non-null.
   */
  private OfflineListitemCityListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView downBtn, @NonNull TextView nameText,
      @NonNull TextView ratioText, @NonNull TextView sizeText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.downBtn = downBtn;
    this.nameText = nameText;
    this.ratioText = ratioText;
    this.sizeText = sizeText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineListitemCityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineListitemCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root; a requested attach happens
    // afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.offline_listitem_city_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineListitemCityListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups run in field order, so if both down_btn and type_text were missing, only down_btn
    // would appear in the exception.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.down_btn;
      ImageView downBtn = ViewBindings.findChildViewById(rootView, id);
      if (downBtn == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ratio_text;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Passing an already-inflated root of any class but RelativeLayout fails here with
      // ClassCastException, even if all six children exist.
      return new OfflineListitemCityListBinding((RelativeLayout) rootView, contentLayout, downBtn,
          nameText, ratioText, sizeText, typeText);
    }
    // id holds the failed lookup's id; a missing ratio_text, for example, produces a message
    // ending in that id's package:id/ratio_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
