/*
 * Gives typed access to the views of the info_edit_dialog layout, which has a LinearLayout root.
 * Both inflate overloads build the hierarchy and pass its root to bind. bind finds each child by
 * id in a fixed order and throws on the first one that is absent; otherwise it hands the views to
 * the private constructor, and the fields never change after that.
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
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

public final class InfoEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final EmojiconEditText infoText;

  @NonNull
  public final TextView infoWordNumText;

  private InfoEditDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull EmojiconEditText infoText,
      @NonNull TextView infoWordNumText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.infoText = infoText;
    this.infoWordNumText = infoWordNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params, so the root's layout_width and
    // layout_height are not applied until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that this call returns the inflated root, not the parent; the parent,
    // if one is given, only supplies layout params.
    View root = inflater.inflate(R.layout.info_edit_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoEditDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.info_text;
      EmojiconEditText infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_word_num_text;
      TextView infoWordNumText = ViewBindings.findChildViewById(rootView, id);
      if (infoWordNumText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new InfoEditDialogBinding((LinearLayout) rootView, cancelBtn, confirmBtn, infoText,
          infoWordNumText);
    }
    // If confirm_btn and info_text are both absent, the block was left at confirm_btn, so id and
    // the message name confirm_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
