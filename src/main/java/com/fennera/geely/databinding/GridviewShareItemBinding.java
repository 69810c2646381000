/*
 * Holds the views of the gridview_share_item layout, a LinearLayout with one ImageView and one
 * TextView, as final fields. inflate passes the new tree to bind, which finds share_iv then
 * share_tv. bind then builds the binding or throws, naming the first id it could not find.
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

public final class GridviewShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView shareTv;

  private GridviewShareItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareIv,
      @NonNull TextView shareTv) {
    this.rootView = rootView;
    this.shareIv = shareIv;
    this.shareTv = shareTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays detached until the caller
   * adds it.
   */
  @NonNull
  public static GridviewShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the view is added with addView only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static GridviewShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gridview_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewShareItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // share_iv is checked first, so when both views are absent the exception names share_iv, not
    // share_tv.
    missingId: {
      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups, so a root of another type fails only at
      // this point.
      return new GridviewShareItemBinding((LinearLayout) rootView, shareIv, shareTv);
    }
    // getResourceName maps the id left from the failed lookup to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
