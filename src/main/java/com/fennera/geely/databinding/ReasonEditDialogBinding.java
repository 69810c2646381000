/*
 * Binds reason_edit_dialog, a LinearLayout holding six required views: a TextView title, a
 * ListView reason_list, an EmojiconEditText info_text, a TextView info_word_num_text, and
 * TextViews cancel_btn and confirm_btn. inflate builds the tree and bind resolves every child. The
 * caller then uses getRoot as content and sets up the fields itself. Nothing here sets text,
 * listeners or an adapter, so the list starts with whatever adapter, if any, the caller later
 * supplies.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

public final class ReasonEditDialogBinding implements ViewBinding {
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

  @NonNull
  public final ListView reasonList;

  @NonNull
  public final TextView title;

  private ReasonEditDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull EmojiconEditText infoText,
      @NonNull TextView infoWordNumText, @NonNull ListView reasonList, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.infoText = infoText;
    this.infoWordNumText = infoWordNumText;
    this.reasonList = reasonList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attachToRoot is false. When attachToParent
    // is true, addView attaches the root, and a null parent fails at that point.
    View root = inflater.inflate(R.layout.reason_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonEditDialogBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked as cancel_btn, confirm_btn, info_text, info_word_num_text, reason_list,
    // title. The first missing one is reported, and the rest are skipped.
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
      // The lookup is typed as EmojiconEditText. A view of another class under info_text throws
      // ClassCastException rather than the missing-id error.
      EmojiconEditText infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_word_num_text;
      TextView infoWordNumText = ViewBindings.findChildViewById(rootView, id);
      if (infoWordNumText == null) {
        break missingId;
      }

      id = R.id.reason_list;
      ListView reasonList = ViewBindings.findChildViewById(rootView, id);
      if (reasonList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found. A layout with a
      // different root type fails here, not at a lookup.
      return new ReasonEditDialogBinding((LinearLayout) rootView, cancelBtn, confirmBtn, infoText,
          infoWordNumText, reasonList, title);
    }
    // For example, a dialog tree with every view except title reaches this line with id set to
    // R.id.title. The message then reads: Missing required view with ID: <package>:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
