/*
 * Wraps the devinfo_listitem_logon_head layout, whose root LinearLayout is the only view it
 * exposes. bind looks up no children. It only checks that the root is non-null and casts it.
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

public final class DevinfoListitemLogonHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DevinfoListitemLogonHeadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevinfoListitemLogonHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevinfoListitemLogonHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.devinfo_listitem_logon_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevinfoListitemLogonHeadBinding bind(@NonNull View rootView) {
    // With no children to find, this check is the only failure path, and its message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new DevinfoListitemLogonHeadBinding((LinearLayout) rootView);
  }
}
