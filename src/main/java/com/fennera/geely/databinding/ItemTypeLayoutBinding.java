/*
 * Holds typed references to the views of the item_type_layout resource: a LinearLayout root with
 * one ImageView and one title TextView. Both inflate overloads load that layout and pass it to
 * bind. bind looks up each required child by id and builds the binding, and it can also be called
 * on a view that was inflated elsewhere.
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

public final class ItemTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTypeItem;

  /**
   * This is the same LinearLayout object as rootView, because bind casts the root itself into this
   * field instead of looking it up as a child.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Title
   */

  @NonNull
  public final TextView txtTypeItem;

  private ItemTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTypeItem,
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
  public static ItemTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the returned view is the layout root and
    // not the parent, while parent still supplies layout params. The view is then added to parent
    // by hand, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The labelled block sends every failed lookup to one shared error path after the block. For
    // example, if img_type_item is missing, the break skips the txt_type_item lookup and the error
    // names img_type_item.
    missingId: {
      id = R.id.img_type_item;
      ImageView imgTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeItem == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txt_type_item;
      TextView txtTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeItem == null) {
        break missingId;
      }

      return new ItemTypeLayoutBinding((LinearLayout) rootView, imgTypeItem, root, txtTypeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
