/*
 * Binds album_custom_select_layout: a LinearLayout root holding a RelativeLayout, albumBackLay, an
 * ImageView, backIv, and three TextViews, customSelectAll, customSelectCancel and customSelectNum.
 * The field root refers to the root view itself, so root and getRoot() return the same object.
 * bind checks five children in order and throws on the first missing one. inflate only inflates
 * and optionally attaches before delegating to bind.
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

public final class AlbumCustomSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout albumBackLay;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView customSelectAll;

  @NonNull
  public final TextView customSelectCancel;

  @NonNull
  public final TextView customSelectNum;

  /**
   * Holds the same LinearLayout as rootView; bind assigns both from the root.
   */
  @NonNull
  public final LinearLayout root;

  private AlbumCustomSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout albumBackLay, @NonNull ImageView backIv,
      @NonNull TextView customSelectAll, @NonNull TextView customSelectCancel,
      @NonNull TextView customSelectNum, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.albumBackLay = albumBackLay;
    this.backIv = backIv;
    this.customSelectAll = customSelectAll;
    this.customSelectCancel = customSelectCancel;
    this.customSelectNum = customSelectNum;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCustomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCustomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only if asked; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.album_custom_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCustomSelectLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The lookup order is album_back_lay, back_iv, custom_select_all, custom_select_cancel,
    // custom_select_num. The first null ends the block with id still set to that view's id.
    missingId: {
      id = R.id.album_back_lay;
      RelativeLayout albumBackLay = ViewBindings.findChildViewById(rootView, id);
      if (albumBackLay == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.custom_select_all;
      TextView customSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (customSelectAll == null) {
        break missingId;
      }

      id = R.id.custom_select_cancel;
      TextView customSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (customSelectCancel == null) {
        break missingId;
      }

      id = R.id.custom_select_num;
      TextView customSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (customSelectNum == null) {
        break missingId;
      }

      // Taken after the five lookups; because it is the root itself, it can never be missing, only
      // of the wrong type, which throws ClassCastException.
      LinearLayout root_ = (LinearLayout) rootView;

      // Both the first and last arguments are the root, cast twice to LinearLayout.
      return new AlbumCustomSelectLayoutBinding((LinearLayout) rootView, albumBackLay, backIv,
          customSelectAll, customSelectCancel, customSelectNum, root_);
    }
    // Example: if only custom_select_num is absent, four lookups pass and the message names
    // custom_select_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
