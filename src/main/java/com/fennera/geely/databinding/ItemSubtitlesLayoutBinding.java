/*
 * Binds the subtitles item layout: a LinearLayout root, also exposed as root, holding two text
 * views. inflate produces the view tree and passes it to bind. bind checks txt_cn_item then
 * txt_en_item and throws NullPointerException naming the first one absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ItemSubtitlesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView txtCnItem;

  @NonNull
  public final TextView txtEnItem;

  private ItemSubtitlesLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView txtCnItem, @NonNull TextView txtEnItem) {
    this.rootView = rootView;
    this.root = root;
    this.txtCnItem = txtCnItem;
    this.txtEnItem = txtEnItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubtitlesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubtitlesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout parameters apply, yet the returned view is
    // the item. addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subtitles_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubtitlesLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when both text views are missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txt_cn_item;
      TextView txtCnItem = ViewBindings.findChildViewById(rootView, id);
      if (txtCnItem == null) {
        break missingId;
      }

      id = R.id.txt_en_item;
      TextView txtEnItem = ViewBindings.findChildViewById(rootView, id);
      if (txtEnItem == null) {
        break missingId;
      }

      return new ItemSubtitlesLayoutBinding((LinearLayout) rootView, root, txtCnItem, txtEnItem);
    }
    // Reached only through a break, after id was set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
