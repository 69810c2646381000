/*
 * Binds the info_dialog_two_btn layout's cancel and confirm texts, hint, info text, title and
 * hor_line view to final fields under a LinearLayout root. inflate creates the tree and calls
 * bind, which resolves the six ids in a fixed order and throws with the name of the first absent
 * one; the private constructor runs only after all are found.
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

public final class InfoDialogTwoBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cancel and confirm controls are typed TextView, so the layout may use a TextView or any
   * subclass such as Button for them.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView hintText;

  /**
   * Plain View type: any view class with the hor_line id satisfies bind.
   */
  @NonNull
  public final View horLine;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView title;

  private InfoDialogTwoBtnBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull TextView hintText, @NonNull View horLine,
      @NonNull TextView infoText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.hintText = hintText;
    this.horLine = horLine;
    this.infoText = infoText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout params be built while attachment stays manual below; a true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.info_dialog_two_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static InfoDialogTwoBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is cancel_btn, confirm_btn, hint_text, hor_line, info_text, title; missing hint_text
    // and title together report hint_text.
    missingId: {
      id = R.id.cancel_btn;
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

      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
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

      // The cast needs a LinearLayout root; another class throws ClassCastException after the
      // lookups.
      return new InfoDialogTwoBtnBinding((LinearLayout) rootView, cancelBtn, confirmBtn, hintText,
          horLine, infoText, title);
    }
    // getResourceName gives package:id/entry for the id that failed, which becomes the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
