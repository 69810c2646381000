/*
 * Binds the widget_dialog_waiting_dlg layout to typed fields for a YoumeraLoadingView and a
 * TextView under a RelativeLayout root. inflate builds the tree and passes the root to bind, which
 * returns a complete binding or throws naming the first absent child.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.YoumeraLoadingView;

public final class WidgetDialogWaitingDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * root is the same object as rootView and as the result of getRoot(); it is set from the cast
   * root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final YoumeraLoadingView waitProgress;

  @NonNull
  public final TextView waittingText;

  private WidgetDialogWaitingDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull YoumeraLoadingView waitProgress,
      @NonNull TextView waittingText) {
    this.rootView = rootView;
    this.root = root;
    this.waitProgress = waitProgress;
    this.waittingText = waittingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogWaitingDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogWaitingDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_dialog_waiting_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogWaitingDlgBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when both children are present. The cast can never lead to the
      // missing-view path.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.wait_progress;
      // wait_progress is a YoumeraLoadingView in this layout but a ProgressBar in
      // WidgetDialogWaitingCancelCarBinding; the id is shared, and the type is fixed by this
      // variable.
      YoumeraLoadingView waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.waitting_text;
      TextView waittingText = ViewBindings.findChildViewById(rootView, id);
      if (waittingText == null) {
        break missingId;
      }

      return new WidgetDialogWaitingDlgBinding((RelativeLayout) rootView, root, waitProgress,
          waittingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
