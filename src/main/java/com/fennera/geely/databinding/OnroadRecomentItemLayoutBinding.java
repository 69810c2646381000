/*
 * Inflates the onroad_recoment_item_layout resource and keeps direct references to eight of its
 * child views and its LinearLayout root, so callers avoid repeated id lookups. Both inflate
 * overloads end in bind, which finds each required view by id and only then calls the private
 * constructor. As a result, every field of a returned instance is non-null and never reassigned. A
 * layout lacking any of the ids makes bind throw instead of returning a partly filled binding.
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

public final class OnroadRecomentItemLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree; private, so it is read only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final ImageView ivAvatarDecorate;

  @NonNull
  public final TextView tvFollows;

  @NonNull
  public final CircleNetworkImageView userAvatar;

  @NonNull
  public final LinearLayout userInfoLy;

  @NonNull
  public final EmojiconTextView userNickname;

  @NonNull
  public final ImageView userSex;

  @NonNull
  public final EmojiconTextView userSignature;

  private OnroadRecomentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView designation, @NonNull ImageView ivAvatarDecorate,
      @NonNull TextView tvFollows, @NonNull CircleNetworkImageView userAvatar,
      @NonNull LinearLayout userInfoLy, @NonNull EmojiconTextView userNickname,
      @NonNull ImageView userSex, @NonNull EmojiconTextView userSignature) {
    this.rootView = rootView;
    this.designation = designation;
    this.ivAvatarDecorate = ivAvatarDecorate;
    this.tvFollows = tvFollows;
    this.userAvatar = userAvatar;
    this.userInfoLy = userInfoLy;
    this.userNickname = userNickname;
    this.userSex = userSex;
    this.userSignature = userSignature;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadRecomentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's XML
    // layout attributes are dropped and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadRecomentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root rather than
    // parent; a non-null parent is used only to build LayoutParams for that root.
    View root = inflater.inflate(R.layout.onroad_recoment_item_layout, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView; callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadRecomentItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching. For example, if designation and iv_avatar_decorate
    // are found but tv_follows is not, id still holds R.id.tv_follows when the block is left.
    missingId: {
      id = R.id.designation;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches.
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.iv_avatar_decorate;
      ImageView ivAvatarDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarDecorate == null) {
        break missingId;
      }

      id = R.id.tv_follows;
      TextView tvFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvFollows == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleNetworkImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_info_ly;
      LinearLayout userInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLy == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      EmojiconTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.user_sex;
      ImageView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_signature;
      EmojiconTextView userSignature = ViewBindings.findChildViewById(rootView, id);
      if (userSignature == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all eight views were found.
      return new OnroadRecomentItemLayoutBinding((LinearLayout) rootView, designation,
          ivAvatarDecorate, tvFollows, userAvatar, userInfoLy, userNickname, userSex,
          userSignature);
    }
    // Reached only through a break. The message carries the full resource name of the missing id,
    // which is easier to read in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
