/*
 * Binds the six children of the info_dialog_jump_wechat layout to final fields under a
 * LinearLayout root. inflate builds the tree and hands it to bind, which looks up each id in turn
 * and throws on the first missing one, so only a fully found set reaches the private constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class InfoDialogJumpWechatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenWechat;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView hintText;

  /**
   * Typed as plain View, so any view class carrying the hor_line id is accepted.
   */
  @NonNull
  public final View horLine;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView title;

  private InfoDialogJumpWechatBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenWechat,
      @NonNull ImageView dialogClose, @NonNull TextView hintText, @NonNull View horLine,
      @NonNull TextView infoText, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOpenWechat = btnOpenWechat;
    this.dialogClose = dialogClose;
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
  public static InfoDialogJumpWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogJumpWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then adds the root by hand; parent must
    // then be non-null or addView throws.
    View root = inflater.inflate(R.layout.info_dialog_jump_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogJumpWechatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run btn_open_wechat, dialog_close, hint_text, hor_line, info_text, title; if
    // dialog_close and title are both absent, the message names dialog_close.
    missingId: {
      id = R.id.btn_open_wechat;
      // A view with this id that is not a Button fails the assignment with ClassCastException
      // rather than the missing-id error.
      Button btnOpenWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWechat == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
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

      // The root must be a LinearLayout; any other class throws ClassCastException here, after all
      // six lookups succeed.
      return new InfoDialogJumpWechatBinding((LinearLayout) rootView, btnOpenWechat, dialogClose,
          hintText, horLine, infoText, title);
    }
    // id names the failed lookup, turned into a package:id/entry string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
