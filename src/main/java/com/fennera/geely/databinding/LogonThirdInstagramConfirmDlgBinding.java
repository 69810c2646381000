/*
 * Binds a layout whose LinearLayout root holds one required TextView, exposed as confirmBtn. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds confirm_btn among the
 * root's children and either wraps both views or throws NullPointerException naming that id.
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

/**
 * <p>A viewBinding for the layout file R.layout.logon_third_instagram_confirm_dlg
 * @see R.layout#logon_third_instagram_confirm_dlg
 */
public final class LogonThirdInstagramConfirmDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  private LogonThirdInstagramConfirmDlgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmBtn) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogonThirdInstagramConfirmDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogonThirdInstagramConfirmDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null. The view is added by hand so bind gets
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.logon_third_instagram_confirm_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogonThirdInstagramConfirmDlgBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path after it can still read which id was
    // being looked up.
    int id;
    missingId: {
      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even though confirm_btn was found.
      return new LogonThirdInstagramConfirmDlgBinding((LinearLayout) rootView, confirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
