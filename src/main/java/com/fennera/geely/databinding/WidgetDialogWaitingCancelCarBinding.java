/*
 * Binds the widget_dialog_waiting_cancel_car layout to typed fields for a TextView cancel control,
 * a ProgressBar and a text label under a LinearLayout root. inflate builds the tree and passes its
 * root to bind. bind resolves the three children in the order cancel_btn, wait_progress,
 * waitting_text, then either returns a complete binding or throws naming the first absent id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetDialogWaitingCancelCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ProgressBar waitProgress;

  @NonNull
  public final TextView waittingText;

  private WidgetDialogWaitingCancelCarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull ProgressBar waitProgress,
      @NonNull TextView waittingText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.waitProgress = waitProgress;
    this.waittingText = waittingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogWaitingCancelCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogWaitingCancelCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root rather than parent; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_dialog_waiting_cancel_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogWaitingCancelCarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The same cancel_btn id is an ImageView in WidgetDialogWaitingCancelBinding; here it must
      // be a TextView, and a view of another type fails at this assignment with
      // ClassCastException.
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.waitting_text;
      TextView waittingText = ViewBindings.findChildViewById(rootView, id);
      if (waittingText == null) {
        break missingId;
      }

      return new WidgetDialogWaitingCancelCarBinding((LinearLayout) rootView, cancelBtn,
          waitProgress, waittingText);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
