/*
 * Binds the widget_dialog_waiting_cancel layout, whose root is a LinearLayout, to typed fields for
 * an ImageView and a TextView. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing root to bind. Both paths end in bind, which returns a fully set
 * binding or throws.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetDialogWaitingCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView waittingText;

  private WidgetDialogWaitingCancelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull TextView waittingText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.waittingText = waittingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogWaitingCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogWaitingCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so the returned view stays the
    // layout's own root for bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dialog_waiting_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogWaitingCancelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // cancel_btn is looked up as an ImageView here. The generic lookup casts to the variable's
      // type, so a view of another type under this id throws ClassCastException instead of
      // reaching the missing-view message.
      id = R.id.cancel_btn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.waitting_text;
      TextView waittingText = ViewBindings.findChildViewById(rootView, id);
      if (waittingText == null) {
        break missingId;
      }

      return new WidgetDialogWaitingCancelBinding((LinearLayout) rootView, cancelBtn, waittingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
