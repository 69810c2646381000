/*
 * Binds the privacy_tips_dialog layout: a LinearLayout root with cancel, close and confirm
 * controls, an explanatory image, and four EmojiconTextView text fields. inflate builds the tree
 * and hands it to bind, which finds each child by ID in a fixed order and throws naming the first
 * one absent. The root field is not looked up: it is the root itself, so it and getRoot return the
 * same LinearLayout.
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

public final class PrivacyTipsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view with this ID in the layout must be a TextView or a subclass.
   * The generic lookup in bind otherwise fails with ClassCastException at assignment.
   */
  @NonNull
  public final TextView btnSimpleDialogCancel;

  @NonNull
  public final ImageView btnSimpleDialogClose;

  @NonNull
  public final TextView btnSimpleDialogConfirm;

  @NonNull
  public final ImageView ivSimpleExplainImage;

  /**
   * Same object as rootView. bind sets it by casting the root partway through the lookups.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The four text fields use EmojiconTextView. Each lookup in bind is assigned to that type, so a
   * plain TextView under the same ID throws ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final EmojiconTextView tvSimpleDialogDes;

  @NonNull
  public final EmojiconTextView tvSimpleDialogHint;

  @NonNull
  public final EmojiconTextView tvSimpleDialogTitleBig;

  @NonNull
  public final EmojiconTextView tvSimpleDialogTitleSmall;

  private PrivacyTipsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSimpleDialogCancel, @NonNull ImageView btnSimpleDialogClose,
      @NonNull TextView btnSimpleDialogConfirm, @NonNull ImageView ivSimpleExplainImage,
      @NonNull LinearLayout root, @NonNull EmojiconTextView tvSimpleDialogDes,
      @NonNull EmojiconTextView tvSimpleDialogHint,
      @NonNull EmojiconTextView tvSimpleDialogTitleBig,
      @NonNull EmojiconTextView tvSimpleDialogTitleSmall) {
    this.rootView = rootView;
    this.btnSimpleDialogCancel = btnSimpleDialogCancel;
    this.btnSimpleDialogClose = btnSimpleDialogClose;
    this.btnSimpleDialogConfirm = btnSimpleDialogConfirm;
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
  public static PrivacyTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The attach step below dereferences parent, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyTipsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // If, say, btn_simple_dialog_cancel and btn_simple_dialog_close are found but
    // btn_simple_dialog_confirm is absent, the break leaves id at R.id.btn_simple_dialog_confirm,
    // and the later IDs are never searched.
    missingId: {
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

      id = R.id.iv_simple_explain_image;
      ImageView ivSimpleExplainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleExplainImage == null) {
        break missingId;
      }

      // The cast sits between lookups. A non-LinearLayout root throws ClassCastException only
      // after the first four children were found, so a missing earlier ID is reported first, while
      // the four text fields are never checked.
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

      return new PrivacyTipsDialogBinding((LinearLayout) rootView, btnSimpleDialogCancel,
          btnSimpleDialogClose, btnSimpleDialogConfirm, ivSimpleExplainImage, root,
          tvSimpleDialogDes, tvSimpleDialogHint, tvSimpleDialogTitleBig, tvSimpleDialogTitleSmall);
    }
    // The resource name gives the package:id/name form of whichever ID the block left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
