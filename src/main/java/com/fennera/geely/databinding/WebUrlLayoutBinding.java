/*
 * Wraps the web URL layout, whose LinearLayout root has no child views bound, so the binding holds
 * and returns only that root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

/**
 * Binding for the web url UI layout.
 */
public final class WebUrlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WebUrlLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebUrlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebUrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_url_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebUrlLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard: a null root throws
    // NullPointerException with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException here.
    return new WebUrlLayoutBinding((LinearLayout) rootView);
  }
}
