/*
 * Binds the item_filter_layout layout, a LinearLayout root holding a content layout, an image and
 * a text view, to typed fields. inflate builds the tree and passes it to bind, which requires each
 * child by id and throws naming the first one missing.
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

public final class ItemFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id among the root's descendants, unlike root.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgFilterItem;

  /**
   * Same object as rootView: bind sets it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView txtFilterItem;

  private ItemFilterLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView imgFilterItem, @NonNull LinearLayout root,
      @NonNull TextView txtFilterItem) {
    this.rootView = rootView;
    this.content = content;
    this.imgFilterItem = imgFilterItem;
    this.root = root;
    this.txtFilterItem = txtFilterItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_filter_item;
      ImageView imgFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterItem == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break the block. A root that is not a LinearLayout
      // throws ClassCastException here, after content and img_filter_item were already found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txt_filter_item;
      TextView txtFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterItem == null) {
        break missingId;
      }

      return new ItemFilterLayoutBinding((LinearLayout) rootView, content, imgFilterItem, root,
          txtFilterItem);
    }
    // id is whichever of the three lookups ran last, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
