/*
 * Holds typed references to the root and nine named child views of the widget_dialog_view_2bt
 * layout, so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree from that layout and pass its root to bind. bind is the one place that finds every child
 * and calls the private constructor. It either returns a binding with all ten references set or
 * throws, so a returned binding never holds a null view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetDialogView2btBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogBottomArea;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final RelativeLayout dialogContentArea;

  @NonNull
  public final Button dialogFirstButton;

  @NonNull
  public final Button dialogSecondButton;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final ScrollView dialogTextviewScrollArea;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleArea;

  private WidgetDialogView2btBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogBottomArea, @NonNull ImageButton dialogClose,
      @NonNull RelativeLayout dialogContentArea, @NonNull Button dialogFirstButton,
      @NonNull Button dialogSecondButton, @NonNull TextView dialogText,
      @NonNull ScrollView dialogTextviewScrollArea, @NonNull TextView dialogTitle,
      @NonNull RelativeLayout dialogTitleArea) {
    this.rootView = rootView;
    this.dialogBottomArea = dialogBottomArea;
    this.dialogClose = dialogClose;
    this.dialogContentArea = dialogContentArea;
    this.dialogFirstButton = dialogFirstButton;
    this.dialogSecondButton = dialogSecondButton;
    this.dialogText = dialogText;
    this.dialogTextviewScrollArea = dialogTextviewScrollArea;
    this.dialogTitle = dialogTitle;
    this.dialogTitleArea = dialogTitleArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogView2btBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout parameters from a container and stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogView2btBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true would return the parent
    // instead of the layout's root, and bind needs the root; parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.widget_dialog_view_2bt, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogView2btBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first absent
    // view. Because the lookups run in a fixed order, if dialog_close and dialog_title were both
    // absent the message would name dialog_close.
    missingId: {
      id = R.id.dialog_bottom_area;
      RelativeLayout dialogBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomArea == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_content_area;
      RelativeLayout dialogContentArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentArea == null) {
        break missingId;
      }

      id = R.id.dialog_first_button;
      Button dialogFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogFirstButton == null) {
        break missingId;
      }

      id = R.id.dialog_second_button;
      Button dialogSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSecondButton == null) {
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

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title_area;
      RelativeLayout dialogTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleArea == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type fails here with
      // ClassCastException rather than with the missing-view message.
      return new WidgetDialogView2btBinding((RelativeLayout) rootView, dialogBottomArea, dialogClose,
          dialogContentArea, dialogFirstButton, dialogSecondButton, dialogText,
          dialogTextviewScrollArea, dialogTitle, dialogTitleArea);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
