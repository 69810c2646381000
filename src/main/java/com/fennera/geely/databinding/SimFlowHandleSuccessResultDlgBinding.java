/*
 * Binds the layout R.layout.sim_flow_handle_success_result_dlg, a LinearLayout root holding a
 * Button with ID confirm_btn, to typed fields. Both inflate methods end in bind, which is the only
 * caller of the private constructor, so an instance exists only once the button has been found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SimFlowHandleSuccessResultDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  private SimFlowHandleSuccessResultDlgBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmBtn) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimFlowHandleSuccessResultDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but not attached to it, so it gets layout params for that
   * parent. When attachToParent is true, addView attaches it afterwards, which needs a non-null
   * parent.
   */
  @NonNull
  public static SimFlowHandleSuccessResultDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_flow_handle_success_result_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimFlowHandleSuccessResultDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      return new SimFlowHandleSuccessResultDlgBinding((LinearLayout) rootView, confirmBtn);
    }
    // id still holds confirm_btn here, so the message names that view by its resource name, such
    // as <package>:id/confirm_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
