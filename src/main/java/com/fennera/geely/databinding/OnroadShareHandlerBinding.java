/*
 * Inflates the onroad_share_handler layout and exposes an ImageView, a GridView and the
 * LinearLayout root, the root both through getRoot and through the public field root. bind looks
 * up only the two child ids; the root is taken by casting the view passed in, so it can never be
 * reported missing. The inflate overloads feed bind, and the private constructor runs only after
 * both lookups succeed.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadShareHandlerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancleBtn;

  /**
   * Holds the same object as rootView, so getRoot() and root are interchangeable.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final GridView shareGridview;

  private OnroadShareHandlerBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancleBtn,
      @NonNull LinearLayout root, @NonNull GridView shareGridview) {
    this.rootView = rootView;
    this.cancleBtn = cancleBtn;
    this.root = root;
    this.shareGridview = shareGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadShareHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadShareHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back; attaching is handled
    // below.
    View root = inflater.inflate(R.layout.onroad_share_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadShareHandlerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancle_btn;
      ImageView cancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancleBtn == null) {
        break missingId;
      }

      // Not a lookup: rootView itself is the root view, so no null check or break applies, and id
      // keeps R.id.cancle_btn until the next assignment.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.share_gridview;
      GridView shareGridview = ViewBindings.findChildViewById(rootView, id);
      if (shareGridview == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the private root and once as the public root
      // field.
      return new OnroadShareHandlerBinding((LinearLayout) rootView, cancleBtn, root,
          shareGridview);
    }
    // Only cancle_btn or share_gridview can appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
