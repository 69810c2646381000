/*
 * Gives typed access to the two text views of the activity_fence_main layout plus its LinearLayout
 * root. inflate expands the layout and delegates to bind, which requires both ids and throws on
 * the first one it cannot find.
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

public final class ActivityFenceMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddFence;

  @NonNull
  public final TextView tvBindWeixin;

  private ActivityFenceMainBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddFence,
      @NonNull TextView tvBindWeixin) {
    this.rootView = rootView;
    this.tvAddFence = tvAddFence;
    this.tvBindWeixin = tvBindWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than the parent. With
    // attachToParent true the parent must be non-null, because it receives the root through
    // addView.
    View root = inflater.inflate(R.layout.activity_fence_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_add_fence;
      TextView tvAddFence = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFence == null) {
        break missingId;
      }

      // Reached only when tv_add_fence was found. If this lookup fails, id now names
      // tv_bind_weixin and the message reports that id.
      id = R.id.tv_bind_weixin;
      TextView tvBindWeixin = ViewBindings.findChildViewById(rootView, id);
      if (tvBindWeixin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityFenceMainBinding((LinearLayout) rootView, tvAddFence, tvBindWeixin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
