/*
 * Binds one user fan list row: a LinearLayout root with a round network avatar, a sex icon, a
 * designation image, a follow text view, and emoji-capable nickname and description texts. inflate
 * creates the row and calls bind. bind resolves all six children in declaration order and throws
 * NullPointerException naming the first id it cannot find.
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

public final class UserFanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final TextView followTv;

  /**
   * If the view under head_img is not a CircleNetworkImageView, the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleNetworkImageView headImg;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final EmojiconTextView userDesTv;

  @NonNull
  public final EmojiconTextView userNickTv;

  private UserFanItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView designation,
      @NonNull TextView followTv, @NonNull CircleNetworkImageView headImg,
      @NonNull ImageView ivSex, @NonNull EmojiconTextView userDesTv,
      @NonNull EmojiconTextView userNickTv) {
    this.rootView = rootView;
    this.designation = designation;
    this.followTv = followTv;
    this.headImg = headImg;
    this.ivSex = ivSex;
    this.userDesTv = userDesTv;
    this.userNickTv = userNickTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is returned, not the parent. When a parent is given,
    // it is used only to build layout params.
    View root = inflater.inflate(R.layout.user_fan_item, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFanItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing only the first,
      // designation, is reported.
      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.head_img;
      CircleNetworkImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.user_des_tv;
      // Both text lookups expect EmojiconTextView; a plain TextView under user_des_tv or
      // user_nick_tv fails the typed assignment.
      EmojiconTextView userDesTv = ViewBindings.findChildViewById(rootView, id);
      if (userDesTv == null) {
        break missingId;
      }

      id = R.id.user_nick_tv;
      EmojiconTextView userNickTv = ViewBindings.findChildViewById(rootView, id);
      if (userNickTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a LinearLayout.
      return new UserFanItemBinding((LinearLayout) rootView, designation, followTv, headImg, ivSex,
          userDesTv, userNickTv);
    }
    // If only user_nick_tv is absent, every earlier lookup succeeds, and id holds
    // R.id.user_nick_tv when this name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
