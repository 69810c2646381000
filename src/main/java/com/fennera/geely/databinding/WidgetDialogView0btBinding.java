/*
 * Gives typed access to a dialog layout with a title area, a scrollable text message and a close
 * image button, rooted in a RelativeLayout. The inflate overloads build the tree and pass it to
 * bind, which resolves six children by id in a fixed order. bind is the only caller of the private
 * constructor, and since the constructor only runs after every lookup succeeds, each public field
 * is non-null on any instance.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Defines dialog UI layout with a title, a text message
 * and a close button
 */
public final class WidgetDialogView0btBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final RelativeLayout dialogContentArea;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final ScrollView dialogTextviewScrollArea;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleArea;

  private WidgetDialogView0btBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton dialogClose, @NonNull RelativeLayout dialogContentArea,
      @NonNull TextView dialogText, @NonNull ScrollView dialogTextviewScrollArea,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout dialogTitleArea) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogContentArea = dialogContentArea;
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
  public static WidgetDialogView0btBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogView0btBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always gets the layout root; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.widget_dialog_view_0bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogView0btBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id changes before every lookup, so a break leaves it naming the view that was missing.
      // dialog_close is checked first, so if it and dialog_title are both absent, only
      // dialog_close is reported.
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

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      // dialogTextviewScrollArea must be a ScrollView or a subclass; a view of another type under
      // this id fails the assignment with ClassCastException rather than the missing-view
      // exception.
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

      return new WidgetDialogView0btBinding((RelativeLayout) rootView, dialogClose,
          dialogContentArea, dialogText, dialogTextviewScrollArea, dialogTitle, dialogTitleArea);
    }
    // For example, if only dialog_title_area is missing, all five earlier lookups pass and the
    // message ends with that id's entry name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
