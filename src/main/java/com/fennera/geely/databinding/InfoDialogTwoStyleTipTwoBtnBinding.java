/*
 * Binds the views of the info_dialog_two_style_tip_two_btn layout to final fields. The root is a
 * RelativeLayout holding a LinearLayout, cancel and confirm texts, first and second content texts,
 * an ImageView and a plain View. inflate creates the tree and passes it to bind, which resolves
 * seven ids in order, throws with the name of the first missing one, and only then calls the
 * private constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class InfoDialogTwoStyleTipTwoBtnBinding implements ViewBinding {
  /**
   * Unlike the other dialog bindings here, the root type is RelativeLayout, so bind rejects a
   * LinearLayout root with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required in its own right; findChildViewById finds cancel_btn and confirm_btn at any depth,
   * whether they sit inside this layout or elsewhere in the tree.
   */
  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView firstContent;

  /**
   * Declared View, so any view class with the hor_line id passes; line, by contrast, must be an
   * ImageView.
   */
  @NonNull
  public final View horLine;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView secondContent;

  private InfoDialogTwoStyleTipTwoBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull TextView cancelBtn, @NonNull TextView confirmBtn,
      @NonNull TextView firstContent, @NonNull View horLine, @NonNull ImageView line,
      @NonNull TextView secondContent) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.firstContent = firstContent;
    this.horLine = horLine;
    this.line = line;
    this.secondContent = secondContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogTwoStyleTipTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogTwoStyleTipTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to LayoutInflater; addView below does it, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.info_dialog_two_style_tip_two_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogTwoStyleTipTwoBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order: btn_layout, cancel_btn, confirm_btn, first_content, hor_line, line, second_content;
    // absent first_content and line report first_content.
    missingId: {
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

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

      id = R.id.first_content;
      TextView firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.second_content;
      TextView secondContent = ViewBindings.findChildViewById(rootView, id);
      if (secondContent == null) {
        break missingId;
      }

      // Runs only after all seven lookups returned views.
      return new InfoDialogTwoStyleTipTwoBtnBinding((RelativeLayout) rootView, btnLayout, cancelBtn,
          confirmBtn, firstContent, horLine, line, secondContent);
    }
    // Converts the failed id to a package:id/entry name for the NullPointerException message, for
    // example ending in id/second_content when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
