/*
 * Wraps an inflated msg_default_type_layout tree and keeps direct references to its three required
 * child views. Both inflate overloads build the tree from the layout resource and pass its root to
 * bind. bind looks up each child by id in a fixed order and throws on the first one it cannot
 * find. Otherwise it returns an instance whose final fields never change afterwards.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MsgDefaultTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout msgCommonLy;

  @NonNull
  public final EmojiconTextView msgContent;

  @NonNull
  public final EmojiconTextView msgReplyText;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private MsgDefaultTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout msgCommonLy, @NonNull EmojiconTextView msgContent,
      @NonNull EmojiconTextView msgReplyText) {
    this.rootView = rootView;
    this.msgCommonLy = msgCommonLy;
    this.msgContent = msgContent;
    this.msgReplyText = msgReplyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static MsgDefaultTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgDefaultTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. Attaching happens below only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.msg_default_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgDefaultTypeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.msg_common_ly;
      LinearLayout msgCommonLy = ViewBindings.findChildViewById(rootView, id);
      if (msgCommonLy == null) {
        break missingId;
      }

      id = R.id.msg_content;
      EmojiconTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_reply_text;
      EmojiconTextView msgReplyText = ViewBindings.findChildViewById(rootView, id);
      if (msgReplyText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new MsgDefaultTypeLayoutBinding((LinearLayout) rootView, msgCommonLy, msgContent,
          msgReplyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
