/*
 * Wraps the inflated offline local-list item layout, whose root is a LinearLayout holding two
 * ImageView buttons and three TextViews, in a holder of typed fields. Both inflate overloads end
 * in bind, which looks up each child by id in a fixed order and builds the holder only if every
 * child is found. Callers then read the public final fields instead of calling findViewById, and
 * getRoot hands back the same view that was bound.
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

public final class OfflineListitemLocalListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final ImageView updateBtn;

  private OfflineListitemLocalListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteBtn, @NonNull TextView nameText, @NonNull TextView ratioText,
      @NonNull TextView sizeText, @NonNull ImageView updateBtn) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.nameText = nameText;
    this.ratioText = ratioText;
    this.sizeText = sizeText;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineListitemLocalListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no LayoutParams from a container, so this overload
    // suits views whose parent sets them later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineListitemLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds LayoutParams from it while keeping attachment to the
    // explicit addView below, so root is the inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.offline_listitem_local_list, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineListitemLocalListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Children are checked in order delete_btn, name_text, ratio_text, size_text, update_btn; if
    // name_text and size_text were both absent, the error would name name_text.
    missingId: {
      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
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

      id = R.id.update_btn;
      ImageView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new OfflineListitemLocalListBinding((LinearLayout) rootView, deleteBtn, nameText,
          ratioText, sizeText, updateBtn);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
