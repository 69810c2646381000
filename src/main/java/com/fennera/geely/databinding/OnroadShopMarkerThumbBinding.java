/*
 * Inflates the onroad_shop_marker_thumb layout, whose top element is a FrameLayout, and keeps an
 * ImageView, a TextView and a LinearLayout found under it. The private field rootView_ and the
 * public field rootView both hold that same FrameLayout. getRoot returns the former while callers
 * may read the latter directly. bind resolves the three child ids in order and builds the instance
 * only when all are present.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadShopMarkerThumbBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore keeps it apart from the public rootView
   * field, which refers to the same view.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView contentImg;

  @NonNull
  public final TextView numText;

  @NonNull
  public final LinearLayout numTextLayout;

  /**
   * Same object as rootView_, exposed publicly; it is set from a cast, not an id lookup.
   */
  @NonNull
  public final FrameLayout rootView;

  private OnroadShopMarkerThumbBinding(@NonNull FrameLayout rootView_,
      @NonNull ImageView contentImg, @NonNull TextView numText,
      @NonNull LinearLayout numTextLayout, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.contentImg = contentImg;
    this.numText = numText;
    this.numTextLayout = numTextLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static OnroadShopMarkerThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no LayoutParams are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadShopMarkerThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the FrameLayout root, since attachToRoot is always false here.
    View root = inflater.inflate(R.layout.onroad_shop_marker_thumb, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadShopMarkerThumbBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On a break, id holds the first of content_img, num_text, num_text_layout that was not found.
    missingId: {
      id = R.id.content_img;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.num_text_layout;
      LinearLayout numTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (numTextLayout == null) {
        break missingId;
      }

      // Needs no lookup because the root is rootView itself; this cast and the one below throw
      // ClassCastException if the layout's top element is not a FrameLayout.
      FrameLayout rootView1 = (FrameLayout) rootView;

      return new OnroadShopMarkerThumbBinding((FrameLayout) rootView, contentImg, numText,
          numTextLayout, rootView1);
    }
    // Builds the error text from the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
