/*
 * Binds msg_rule_pay_type_item_layout, whose root is a LinearLayout, to four child view fields.
 * The ids and types match those bound by the default message layout, with one more TextView,
 * msgState, looked up last. bind checks the four ids in order and throws on the first missing one;
 * otherwise it returns an instance with all fields set.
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
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MsgRulePayTypeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout msgCommonLy;

  @NonNull
  public final EmojiconTextView msgContent;

  @NonNull
  public final EmojiconTextView msgReplyText;

  /**
   * Looked up last in bind, so it is reported missing only when the other three ids were found.
   */
  @NonNull
  public final TextView msgState;

  private MsgRulePayTypeItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout msgCommonLy, @NonNull EmojiconTextView msgContent,
      @NonNull EmojiconTextView msgReplyText, @NonNull TextView msgState) {
    this.rootView = rootView;
    this.msgCommonLy = msgCommonLy;
    this.msgContent = msgContent;
    this.msgReplyText = msgReplyText;
    this.msgState = msgState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgRulePayTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgRulePayTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_rule_pay_type_item_layout, parent, false);
    // Attaching happens before bind, so if a required id is absent the exception is thrown with
    // the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgRulePayTypeItemLayoutBinding bind(@NonNull View rootView) {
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

      // A layout that has the default message layout's three ids but no msg_state passes the first
      // three checks and breaks here, reporting id/msg_state.
      id = R.id.msg_state;
      TextView msgState = ViewBindings.findChildViewById(rootView, id);
      if (msgState == null) {
        break missingId;
      }

      return new MsgRulePayTypeItemLayoutBinding((LinearLayout) rootView, msgCommonLy, msgContent,
          msgReplyText, msgState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
