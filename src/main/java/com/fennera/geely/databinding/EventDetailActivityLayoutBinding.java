/*
 * Binds the event_detail_activity_layout views: a LinearLayout root with two TextViews, two
 * ImageViews, a nested LinearLayout and a PullToRefreshListView. inflate builds the tree and
 * passes its root to bind, which looks up these six children by id in a fixed order. All six must
 * exist. The first one missing ends the search and is reported by resource name in a
 * NullPointerException.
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
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class EventDetailActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applyStatusTv;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final TextView commentNo;

  /**
   * commentShareLy is found by its own id, and bind does not require commentIv, commentNo or
   * shareIv to be inside it.
   */
  @NonNull
  public final LinearLayout commentShareLy;

  @NonNull
  public final PullToRefreshListView eventDetailPullRefreshList;

  @NonNull
  public final ImageView shareIv;

  private EventDetailActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applyStatusTv, @NonNull ImageView commentIv, @NonNull TextView commentNo,
      @NonNull LinearLayout commentShareLy,
      @NonNull PullToRefreshListView eventDetailPullRefreshList, @NonNull ImageView shareIv) {
    this.rootView = rootView;
    this.applyStatusTv = applyStatusTv;
    this.commentIv = commentIv;
    this.commentNo = commentNo;
    this.commentShareLy = commentShareLy;
    this.eventDetailPullRefreshList = eventDetailPullRefreshList;
    this.shareIv = shareIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, and the parent only supplies layout params. addView below
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.event_detail_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailActivityLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in field order. For example, if comment_no and share_iv are both absent, the
    // break after comment_no fires first, so only comment_no is named.
    missingId: {
      id = R.id.apply_status_tv;
      TextView applyStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (applyStatusTv == null) {
        break missingId;
      }

      id = R.id.comment_iv;
      ImageView commentIv = ViewBindings.findChildViewById(rootView, id);
      if (commentIv == null) {
        break missingId;
      }

      id = R.id.comment_no;
      TextView commentNo = ViewBindings.findChildViewById(rootView, id);
      if (commentNo == null) {
        break missingId;
      }

      id = R.id.comment_share_ly;
      LinearLayout commentShareLy = ViewBindings.findChildViewById(rootView, id);
      if (commentShareLy == null) {
        break missingId;
      }

      id = R.id.event_detail_pull_refresh_list;
      PullToRefreshListView eventDetailPullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailPullRefreshList == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new EventDetailActivityLayoutBinding((LinearLayout) rootView, applyStatusTv, commentIv,
          commentNo, commentShareLy, eventDetailPullRefreshList, shareIv);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable. It
    // runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
