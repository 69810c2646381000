/*
 * Binds the share item layout: an image, a text view and the LinearLayout root, which is exposed
 * twice, as root and via getRoot(). inflate builds the tree and hands it to bind, which looks up
 * the image and then the text by id and throws naming the first one missing.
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

public final class ItemShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTypeItem;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView txtTypeItem;

  private ItemShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTypeItem,
      @NonNull LinearLayout root, @NonNull TextView txtTypeItem) {
    this.rootView = rootView;
    this.imgTypeItem = imgTypeItem;
    this.root = root;
    this.txtTypeItem = txtTypeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item. When attachToParent is true the
    // parent is required for addView.
    View root = inflater.inflate(R.layout.item_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_type_item;
      ImageView imgTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeItem == null) {
        break missingId;
      }

      // The root field is the root view itself, not a child found by id, so there is no
      // missing-view check for it. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txt_type_item;
      TextView txtTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeItem == null) {
        break missingId;
      }

      return new ItemShareLayoutBinding((LinearLayout) rootView, imgTypeItem, root, txtTypeItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
