/*
 * Binds the info_dialog_two_btn_car layout's cancel and confirm texts, hint, info text and title
 * to final fields under a LinearLayout root. It matches the two-button binding above but has no
 * hor_line lookup, so a layout without that id still binds here. bind resolves the five ids in
 * order and throws on the first absent one before the private constructor runs.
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

public final class InfoDialogTwoBtnCarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView title;

  private InfoDialogTwoBtnCarBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull TextView hintText, @NonNull TextView infoText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.hintText = hintText;
    this.infoText = infoText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogTwoBtnCarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogTwoBtnCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches below, so the root is added once; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.info_dialog_two_btn_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogTwoBtnCarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With info_text missing, cancel_btn, confirm_btn and hint_text are found first and the error
    // names info_text.
    missingId: {
      id = R.id.cancel_btn;
      // Lookup covers descendants only; a view of another class under this id throws
      // ClassCastException on assignment.
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new InfoDialogTwoBtnCarBinding((LinearLayout) rootView, cancelBtn, confirmBtn,
          hintText, infoText, title);
    }
    // id holds the failed lookup; its resource name forms the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
