/*
 * Wraps a layout whose root view is itself a ConfigTableView, so binding needs no child lookup.
 * The inflate overloads inflate the layout, optionally attach it to the parent, and pass the root
 * to bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.ConfigTableView;

public final class OnekeyReportMoreDevItemBinding implements ViewBinding {
  @NonNull
  private final ConfigTableView rootView;

  @NonNull
  public final ConfigTableView tableLayout;

  private OnekeyReportMoreDevItemBinding(@NonNull ConfigTableView rootView,
      @NonNull ConfigTableView tableLayout) {
    this.rootView = rootView;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public ConfigTableView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnekeyReportMoreDevItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnekeyReportMoreDevItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the optional addView below decide attachment, so the
    // returned root is always this layout's ConfigTableView.
    View root = inflater.inflate(R.layout.onekey_report_more_dev_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnekeyReportMoreDevItemBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into an exception named after the parameter,
    // rather than a failure deeper in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tableLayout and rootView are the same object, so both fields refer to the one root view.
    ConfigTableView tableLayout = (ConfigTableView) rootView;

    return new OnekeyReportMoreDevItemBinding((ConfigTableView) rootView, tableLayout);
  }
}
