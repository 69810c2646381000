/*
 * Holds typed references to one inflated row of the points ranking list: the root LinearLayout
 * plus six child views. An instance comes from inflate, which builds the tree from
 * R.layout.user_point_top_fragment_line and passes it to bind, or from bind called directly on a
 * view that is already inflated. bind resolves every child before it runs the private constructor,
 * so a finished instance never holds a null view.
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

/**
 * 积分排行榜的一行
 */
public final class UserPointTopFragmentLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView designation;

  /**
   * This is the same object as rootView, because bind casts the one passed view for both, so this
   * field and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CircleNetworkImageView userAvatar;

  @NonNull
  public final EmojiconTextView userNickname;

  @NonNull
  public final TextView userPoint;

  @NonNull
  public final ImageView userSortIv;

  @NonNull
  public final TextView userSortTv;

  private UserPointTopFragmentLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView designation, @NonNull LinearLayout root,
      @NonNull CircleNetworkImageView userAvatar, @NonNull EmojiconTextView userNickname,
      @NonNull TextView userPoint, @NonNull ImageView userSortIv, @NonNull TextView userSortTv) {
    this.rootView = rootView;
    this.designation = designation;
    this.root = root;
    this.userAvatar = userAvatar;
    this.userNickname = userNickname;
    this.userPoint = userPoint;
    this.userSortIv = userSortIv;
    this.userSortTv = userSortTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPointTopFragmentLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no parent to build LayoutParams from, and
    // the row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPointTopFragmentLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the row's own root rather than the parent, and that
    // root is what bind needs. Attaching is done by hand below, and with attachToParent true a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.user_point_top_fragment_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPointTopFragmentLineBinding bind(@NonNull View rootView) {
    // Generated lookup: leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      // The root takes no lookup, and the cast throws ClassCastException if the passed view is not
      // a LinearLayout.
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

      id = R.id.user_point;
      TextView userPoint = ViewBindings.findChildViewById(rootView, id);
      if (userPoint == null) {
        break missingId;
      }

      id = R.id.user_sort_iv;
      ImageView userSortIv = ViewBindings.findChildViewById(rootView, id);
      if (userSortIv == null) {
        break missingId;
      }

      id = R.id.user_sort_tv;
      TextView userSortTv = ViewBindings.findChildViewById(rootView, id);
      if (userSortTv == null) {
        break missingId;
      }

      return new UserPointTopFragmentLineBinding((LinearLayout) rootView, designation, root,
          userAvatar, userNickname, userPoint, userSortIv, userSortTv);
    }
    // This is reached only through a break. If user_avatar is absent, for example, id still holds
    // R.id.user_avatar, and getResourceName gives the package:id/user_avatar form for the message;
    // only the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
