/*
 * Binds the fragment_device_pair_list layout, whose root view is itself the RecyclerView, so no
 * child lookup is needed. bind wraps the given view in a holder whose root and rvDevicePair fields
 * are the same object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class FragmentDevicePairListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvDevicePair;

  private FragmentDevicePairListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvDevicePair) {
    this.rootView = rootView;
    this.rvDevicePair = rvDevicePair;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicePairListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePairListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below.
    View root = inflater.inflate(R.layout.fragment_device_pair_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicePairListBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the id lookup the other bindings use, giving a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rvDevicePair = (RecyclerView) rootView;

    return new FragmentDevicePairListBinding((RecyclerView) rootView, rvDevicePair);
  }
}
