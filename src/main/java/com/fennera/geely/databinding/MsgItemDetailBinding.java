/*
 * Holds references to the three required views of msg_item_detail: two EmojiconTextView fields and
 * one CircleNetworkImageView under a LinearLayout root. Both inflate overloads funnel into bind,
 * which checks each id in turn. bind either builds the instance or throws a NullPointerException
 * naming the missing id.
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
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MsgItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiconTextView msgInfo;

  @NonNull
  public final EmojiconTextView occurUserName;

  @NonNull
  public final CircleNetworkImageView userAvatar;

  /**
   * Only bind calls this, after each view has been found, so no field is ever null.
   */
  private MsgItemDetailBinding(@NonNull LinearLayout rootView, @NonNull EmojiconTextView msgInfo,
      @NonNull EmojiconTextView occurUserName, @NonNull CircleNetworkImageView userAvatar) {
    this.rootView = rootView;
    this.msgInfo = msgInfo;
    this.occurUserName = occurUserName;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only as the source of layout params and never attaches the root
    // itself.
    View root = inflater.inflate(R.layout.msg_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is msg_info, occur_user_name, user_avatar. When more than one is missing, the
    // message names whichever comes first, for example msg_info if both it and user_avatar are
    // absent.
    missingId: {
      id = R.id.msg_info;
      EmojiconTextView msgInfo = ViewBindings.findChildViewById(rootView, id);
      if (msgInfo == null) {
        break missingId;
      }

      id = R.id.occur_user_name;
      EmojiconTextView occurUserName = ViewBindings.findChildViewById(rootView, id);
      if (occurUserName == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleNetworkImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // rootView is cast without a check, so binding a tree whose root is not a LinearLayout
      // throws ClassCastException.
      return new MsgItemDetailBinding((LinearLayout) rootView, msgInfo, occurUserName, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
