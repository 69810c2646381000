/*
 * Binds a comment list item layout to typed fields: avatar, nickname, date, floor, detail text,
 * icons, and the content and empty sections. inflate expands R.layout.paiu_comment_list_item, adds
 * it to a parent if asked, then calls bind. bind resolves each child by id in a fixed order and
 * passes them all to the private constructor. The root LinearLayout is kept twice, as rootView
 * behind getRoot and as the public root field. If any child is absent, bind stops with a
 * NullPointerException that names it.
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
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class PaiuCommentListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same view as the public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiconTextView commentDatail;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final TextView commentFloor;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView ivFloorhostTag;

  @NonNull
  public final ImageView replyComment;

  /**
   * The item's top-level view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CircleNetworkImageView userAvatar;

  @NonNull
  public final EmojiconTextView userNickname;

  private PaiuCommentListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiconTextView commentDatail, @NonNull TextView commentDate,
      @NonNull TextView commentFloor, @NonNull LinearLayout contentLayout,
      @NonNull ImageView designation, @NonNull LinearLayout emptyLayout,
      @NonNull ImageView ivFloorhostTag, @NonNull ImageView replyComment,
      @NonNull LinearLayout root, @NonNull CircleNetworkImageView userAvatar,
      @NonNull EmojiconTextView userNickname) {
    this.rootView = rootView;
    this.commentDatail = commentDatail;
    this.commentDate = commentDate;
    this.commentFloor = commentFloor;
    this.contentLayout = contentLayout;
    this.designation = designation;
    this.emptyLayout = emptyLayout;
    this.ivFloorhostTag = ivFloorhostTag;
    this.replyComment = replyComment;
    this.root = root;
    this.userAvatar = userAvatar;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaiuCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaiuCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; it is attached in the next step. Asking to
    // attach with a null parent needs a non-null parent.
    View root = inflater.inflate(R.layout.paiu_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaiuCommentListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in field order, so when several views are absent the message names the first
    // one. For example, comment_date is reported before user_avatar.
    missingId: {
      id = R.id.comment_datail;
      EmojiconTextView commentDatail = ViewBindings.findChildViewById(rootView, id);
      if (commentDatail == null) {
        break missingId;
      }

      id = R.id.comment_date;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.comment_floor;
      TextView commentFloor = ViewBindings.findChildViewById(rootView, id);
      if (commentFloor == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_floorhost_tag;
      ImageView ivFloorhostTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFloorhostTag == null) {
        break missingId;
      }

      id = R.id.reply_comment;
      ImageView replyComment = ViewBindings.findChildViewById(rootView, id);
      if (replyComment == null) {
        break missingId;
      }

      // The root needs no lookup. The cast throws ClassCastException if bind is given a view that
      // is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.user_avatar;
      CircleNetworkImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      EmojiconTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Reached only when all ten id lookups returned views. The root is passed both as rootView
      // and as root.
      return new PaiuCommentListItemBinding((LinearLayout) rootView, commentDatail, commentDate,
          commentFloor, contentLayout, designation, emptyLayout, ivFloorhostTag, replyComment,
          root, userAvatar, userNickname);
    }
    // Reached only by a break from the block, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
