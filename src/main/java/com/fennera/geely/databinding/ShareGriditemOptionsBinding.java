/*
 * Binds the share_griditem_options layout, a RelativeLayout root with an ImageView and a TextView,
 * to typed final fields. inflate funnels into bind, which finds both children by id and reuses the
 * passed view as the root field. bind then returns a binding or throws NullPointerException naming
 * the first id not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ShareGriditemOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvName;

  private ShareGriditemOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRecommend, @NonNull RelativeLayout root, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivRecommend = ivRecommend;
    this.root = root;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareGriditemOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareGriditemOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root for bind rather than parent.
    // Parent, when given, only supplies layout params, and attachToParent set to true requires it
    // to be non-null.
    View root = inflater.inflate(R.layout.share_griditem_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareGriditemOptionsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id reported in the exception below.
    int id;
    missingId: {
      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      // The passed view is cast, not searched for, so a root that is not a RelativeLayout fails
      // here with ClassCastException once iv_recommend has been found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ShareGriditemOptionsBinding((RelativeLayout) rootView, ivRecommend, root, tvName);
    }
    // With both children absent, the message names iv_recommend, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
