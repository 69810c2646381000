/*
 * Ties the push_msg_detail_activity_detail layout to typed references to its root and five child
 * views. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * child by id, casts the root to RelativeLayout and hands everything to the private constructor.
 * If any lookup fails, bind throws instead, so every field of a built instance points to a view
 * that was found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class PushMsgDetailActivityDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout only after all five
   * lookups succeed, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commentFootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final PullToRefreshListView pushMsgDetailPullRefreshList;

  @NonNull
  public final ImageButton topBtn;

  @NonNull
  public final ProgressBar waitProgress;

  private PushMsgDetailActivityDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentFootView, @NonNull TextView empty,
      @NonNull PullToRefreshListView pushMsgDetailPullRefreshList, @NonNull ImageButton topBtn,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.commentFootView = commentFootView;
    this.empty = empty;
    this.pushMsgDetailPullRefreshList = pushMsgDetailPullRefreshList;
    this.topBtn = topBtn;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMsgDetailActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false: the root gets no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMsgDetailActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so the parent only supplies layout params, and attaching
    // happens through the explicit addView below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.push_msg_detail_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMsgDetailActivityDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first is reported;
    // with both comment_foot_view and top_btn missing, the message names comment_foot_view.
    missingId: {
      id = R.id.comment_foot_view;
      LinearLayout commentFootView = ViewBindings.findChildViewById(rootView, id);
      if (commentFootView == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.push_msg_detail_pull_refresh_list;
      PullToRefreshListView pushMsgDetailPullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (pushMsgDetailPullRefreshList == null) {
        break missingId;
      }

      id = R.id.top_btn;
      ImageButton topBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBtn == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      return new PushMsgDetailActivityDetailBinding((RelativeLayout) rootView, commentFootView,
          empty, pushMsgDetailPullRefreshList, topBtn, waitProgress);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
