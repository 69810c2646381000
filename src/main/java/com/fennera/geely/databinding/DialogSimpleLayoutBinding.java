/*
 * Binds the dialog_simple_layout view tree and exposes its views as final fields: cancel, close
 * and confirm controls, a divider, an explanation image and four EmojiconTextView text areas.
 * inflate builds the tree and hands it to bind. bind finds the children in a fixed order, and the
 * first one that is absent ends the binding with a NullPointerException naming its id. getRoot()
 * and the public root field hold the same LinearLayout.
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
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class DialogSimpleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSimpleDialogCancel;

  @NonNull
  public final ImageView btnSimpleDialogClose;

  @NonNull
  public final TextView btnSimpleDialogConfirm;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivSimpleExplainImage;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EmojiconTextView tvSimpleDialogDes;

  @NonNull
  public final EmojiconTextView tvSimpleDialogHint;

  @NonNull
  public final EmojiconTextView tvSimpleDialogTitleBig;

  @NonNull
  public final EmojiconTextView tvSimpleDialogTitleSmall;

  /**
   * Receives views that bind has already resolved; bind is the only caller, so a constructed
   * binding never holds a null view.
   */
  private DialogSimpleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSimpleDialogCancel, @NonNull ImageView btnSimpleDialogClose,
      @NonNull TextView btnSimpleDialogConfirm, @NonNull View dividerLine,
      @NonNull ImageView ivSimpleExplainImage, @NonNull LinearLayout root,
      @NonNull EmojiconTextView tvSimpleDialogDes, @NonNull EmojiconTextView tvSimpleDialogHint,
      @NonNull EmojiconTextView tvSimpleDialogTitleBig,
      @NonNull EmojiconTextView tvSimpleDialogTitleSmall) {
    this.rootView = rootView;
    this.btnSimpleDialogCancel = btnSimpleDialogCancel;
    this.btnSimpleDialogClose = btnSimpleDialogClose;
    this.btnSimpleDialogConfirm = btnSimpleDialogConfirm;
    this.dividerLine = dividerLine;
    this.ivSimpleExplainImage = ivSimpleExplainImage;
    this.root = root;
    this.tvSimpleDialogDes = tvSimpleDialogDes;
    this.tvSimpleDialogHint = tvSimpleDialogHint;
    this.tvSimpleDialogTitleBig = tvSimpleDialogTitleBig;
    this.tvSimpleDialogTitleSmall = tvSimpleDialogTitleSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root. Its XML layout_ attributes stay unapplied until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params. Attaching happens in the
    // next step, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_simple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message below.
    int id;
    missingId: {
      // Lookups run in this order. When several children are missing, only the first is reported:
      // if both btn_simple_dialog_close and divider_line are absent, id still holds
      // btn_simple_dialog_close at the break.
      id = R.id.btn_simple_dialog_cancel;
      TextView btnSimpleDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_simple_dialog_close;
      ImageView btnSimpleDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleDialogClose == null) {
        break missingId;
      }

      id = R.id.btn_simple_dialog_confirm;
      TextView btnSimpleDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleDialogConfirm == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.iv_simple_explain_image;
      ImageView ivSimpleExplainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleExplainImage == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, after the first five children were found and before any text view
      // is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_simple_dialog_des;
      EmojiconTextView tvSimpleDialogDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleDialogDes == null) {
        break missingId;
      }

      id = R.id.tv_simple_dialog_hint;
      EmojiconTextView tvSimpleDialogHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleDialogHint == null) {
        break missingId;
      }

      id = R.id.tv_simple_dialog_title_big;
      EmojiconTextView tvSimpleDialogTitleBig = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleDialogTitleBig == null) {
        break missingId;
      }

      id = R.id.tv_simple_dialog_title_small;
      EmojiconTextView tvSimpleDialogTitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleDialogTitleSmall == null) {
        break missingId;
      }

      // The same rootView instance goes in twice, once as the private rootView and once as the
      // public root field.
      return new DialogSimpleLayoutBinding((LinearLayout) rootView, btnSimpleDialogCancel,
          btnSimpleDialogClose, btnSimpleDialogConfirm, dividerLine, ivSimpleExplainImage, root,
          tvSimpleDialogDes, tvSimpleDialogHint, tvSimpleDialogTitleBig, tvSimpleDialogTitleSmall);
    }
    // Reaching this point means id holds the last id assigned, the one whose lookup returned null.
    // getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
