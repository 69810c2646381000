/*
 * Binds rank_fragment_layout, a FrameLayout root with four required children: an ImageView
 * iv_no_friend, a RecyclerView recycler_view, a RelativeLayout rlyt_no_friend_hint and a TextView
 * tv_status_hint. Callers either inflate through one of the overloads or pass an existing tree to
 * bind, then work through the public final fields. getRoot returns the FrameLayout for the caller
 * to place in a container.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class RankFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNoFriend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlytNoFriendHint;

  @NonNull
  public final TextView tvStatusHint;

  private RankFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNoFriend,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlytNoFriendHint,
      @NonNull TextView tvStatusHint) {
    this.rootView = rootView;
    this.ivNoFriend = ivNoFriend;
    this.recyclerView = recyclerView;
    this.rlytNoFriendHint = rlytNoFriendHint;
    this.tvStatusHint = tvStatusHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no parent to be resolved against, and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the manual addView below is the only attach step. The
    // result is always the layout's root, never the parent.
    View root = inflater.inflate(R.layout.rank_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order, and the first null ends the search. For example, a tree
    // lacking both recycler_view and rlyt_no_friend_hint is reported as missing recycler_view.
    missingId: {
      id = R.id.iv_no_friend;
      ImageView ivNoFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivNoFriend == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlyt_no_friend_hint;
      RelativeLayout rlytNoFriendHint = ViewBindings.findChildViewById(rootView, id);
      if (rlytNoFriendHint == null) {
        break missingId;
      }

      id = R.id.tv_status_hint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a wrong root type shows up only after all four
      // children are found.
      return new RankFragmentLayoutBinding((FrameLayout) rootView, ivNoFriend, recyclerView,
          rlytNoFriendHint, tvStatusHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
