/*
 * Binds the restore factory layout, which has no named views, by wrapping whatever view serves as
 * its root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class ActivityRestoreFactoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityRestoreFactoryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content directly into parent. That is why
    // bind receives the parent, and why getRoot returns it.
    inflater.inflate(R.layout.activity_restore_factory, parent);
    // Because no lookups follow, the resulting binding holds only the parent as its root.
    return bind(parent);
  }

  @NonNull
  public static ActivityRestoreFactoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityRestoreFactoryBinding(rootView);
  }
}
