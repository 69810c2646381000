/*
 * Binds dialog_wifi_state_change, a LinearLayout holding one Button and one TextView, and exposes
 * both as final fields. inflate builds the tree and passes it to bind, which requires both
 * children before creating the binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogWifiStateChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogWifiStaChange;

  @NonNull
  public final TextView tvDlgIov;

  /**
   * Reached only from bind once both lookups returned non-null views.
   */
  private DialogWifiStateChangeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogWifiStaChange, @NonNull TextView tvDlgIov) {
    this.rootView = rootView;
    this.btnDialogWifiStaChange = btnDialogWifiStaChange;
    this.tvDlgIov = tvDlgIov;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiStateChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiStateChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root get layout params from the
    // parent. The explicit addView then attaches only when asked, and needs a non-null parent in
    // that case.
    View root = inflater.inflate(R.layout.dialog_wifi_state_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiStateChangeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message below.
    int id;
    missingId: {
      // The button is looked up first. If both children are missing, the message names
      // btn_dialog_wifi_sta_change, not tv_dlg_iov.
      id = R.id.btn_dialog_wifi_sta_change;
      Button btnDialogWifiStaChange = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogWifiStaChange == null) {
        break missingId;
      }

      id = R.id.tv_dlg_iov;
      TextView tvDlgIov = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgIov == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout; otherwise ClassCastException is
      // thrown after both children were found.
      return new DialogWifiStateChangeBinding((LinearLayout) rootView, btnDialogWifiStaChange,
          tvDlgIov);
    }
    // id holds whichever of the two ids was being looked up when its view came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
