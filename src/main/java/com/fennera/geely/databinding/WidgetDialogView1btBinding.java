/*
 * Gives typed access to a dialog layout with a scrollable text message and one button in a bottom
 * area, rooted in a RelativeLayout. Both inflate overloads build the tree and hand it to bind,
 * which resolves five children by id in a fixed order and alone calls the private constructor.
 * Each public field is therefore non-null on any instance, and getRoot returns the root passed to
 * bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Defines dialog UI layout with a text message and one button
 */
public final class WidgetDialogView1btBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogBottomArea;

  @NonNull
  public final RelativeLayout dialogContentArea;

  @NonNull
  public final Button dialogFirstButton;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final ScrollView dialogTextviewScrollArea;

  private WidgetDialogView1btBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogBottomArea, @NonNull RelativeLayout dialogContentArea,
      @NonNull Button dialogFirstButton, @NonNull TextView dialogText,
      @NonNull ScrollView dialogTextviewScrollArea) {
    this.rootView = rootView;
    this.dialogBottomArea = dialogBottomArea;
    this.dialogContentArea = dialogContentArea;
    this.dialogFirstButton = dialogFirstButton;
    this.dialogText = dialogText;
    this.dialogTextviewScrollArea = dialogTextviewScrollArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogView1btBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogView1btBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand, so bind gets the layout root rather than the
    // parent; attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.widget_dialog_view_1bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogView1btBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it naming the missing view.
      // dialog_bottom_area is checked first, so it is reported even if later children are missing
      // too.
      id = R.id.dialog_bottom_area;
      RelativeLayout dialogBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomArea == null) {
        break missingId;
      }

      id = R.id.dialog_content_area;
      RelativeLayout dialogContentArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentArea == null) {
        break missingId;
      }

      // dialogFirstButton must be a Button or a subclass; a different view type under this id
      // fails with ClassCastException instead of the missing-view exception.
      id = R.id.dialog_first_button;
      Button dialogFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogFirstButton == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_textview_scroll_area;
      ScrollView dialogTextviewScrollArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextviewScrollArea == null) {
        break missingId;
      }

      return new WidgetDialogView1btBinding((RelativeLayout) rootView, dialogBottomArea,
          dialogContentArea, dialogFirstButton, dialogText, dialogTextviewScrollArea);
    }
    // For example, with the bottom and content areas and the button found but dialog_text missing,
    // id holds dialog_text here and its entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
