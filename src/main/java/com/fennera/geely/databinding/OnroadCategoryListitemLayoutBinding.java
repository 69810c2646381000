/*
 * Gives typed access to the views of the onroad_category_listitem_layout layout under a
 * LinearLayout root: a NoScrollGridView, two EmojiconTextView fields and a LinearLayout. inflate
 * creates the tree and delegates to bind. bind resolves the four ids in order and returns a
 * binding only when every one is present; otherwise it throws naming the first one missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;

public final class OnroadCategoryListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollGridView gridview;

  @NonNull
  public final EmojiconTextView typeDesc;

  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final EmojiconTextView typeTitle;

  private OnroadCategoryListitemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollGridView gridview, @NonNull EmojiconTextView typeDesc,
      @NonNull LinearLayout typeLayout, @NonNull EmojiconTextView typeTitle) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.typeDesc = typeDesc;
    this.typeLayout = typeLayout;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadCategoryListitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadCategoryListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from it without
    // adding the view. addView below adds it when asked.
    View root = inflater.inflate(R.layout.onroad_category_listitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadCategoryListitemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned just before its lookup, so the value left in id when the block breaks is
    // the missing one. For example, if gridview is absent, the message names gridview even when
    // the other three exist.
    missingId: {
      id = R.id.gridview;
      // findChildViewById is generic, so a view with this id but a different class fails with
      // ClassCastException at this assignment rather than taking the null path.
      NoScrollGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.type_desc;
      EmojiconTextView typeDesc = ViewBindings.findChildViewById(rootView, id);
      if (typeDesc == null) {
        break missingId;
      }

      id = R.id.type_layout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_title;
      EmojiconTextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      return new OnroadCategoryListitemLayoutBinding((LinearLayout) rootView, gridview, typeDesc,
          typeLayout, typeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
