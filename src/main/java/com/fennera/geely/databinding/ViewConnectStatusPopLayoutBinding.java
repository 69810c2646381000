/*
 * Wraps the view_connect_status_pop_layout resource, a LinearLayout root holding an ImageView and
 * a TextView exposed as ivIndicator and tvConnectStatusContent. Both inflate overloads inflate the
 * layout and pass the root to bind. bind resolves the two children in order and creates the
 * instance only when both exist, so neither field is null after construction.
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

public final class ViewConnectStatusPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvConnectStatusContent;

  private ViewConnectStatusPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIndicator, @NonNull TextView tvConnectStatusContent) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvConnectStatusContent = tvConnectStatusContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectStatusPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectStatusPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the inflater returns the layout root and not the
    // parent. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.view_connect_status_pop_layout, parent, false);
    // addView is called on parent unchecked, so true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectStatusPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The indicator is looked up first, then the content text. The first null jumps to the error
    // path with id unchanged; if both are absent, the message names iv_indicator.
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_connect_status_content;
      TextView tvConnectStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatusContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException before the instance
      // is built.
      return new ViewConnectStatusPopLayoutBinding((LinearLayout) rootView, ivIndicator,
          tvConnectStatusContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
