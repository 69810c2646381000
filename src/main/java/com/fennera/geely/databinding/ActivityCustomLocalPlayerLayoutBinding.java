/*
 * Wraps a layout whose only bound view is its LinearLayout root, so bind performs no child
 * lookups. The inflate methods build the tree and pass its root to bind, which checks it for null
 * and casts it.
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

public final class ActivityCustomLocalPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityCustomLocalPlayerLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomLocalPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityCustomLocalPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_local_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomLocalPlayerLayoutBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is the only validation, and it throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException here.
    return new ActivityCustomLocalPlayerLayoutBinding((LinearLayout) rootView);
  }
}
