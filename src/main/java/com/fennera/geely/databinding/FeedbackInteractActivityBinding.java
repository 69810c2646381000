/*
 * Holds typed references to the feedback interact layout's RelativeLayout root, a pull-to-refresh
 * list, a progress bar and a footer wrapped in its own FragmentEmojBinding. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up three ids in order, throws on the
 * first one it cannot find, and otherwise builds the object through the private constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

public final class FeedbackInteractActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored as a binding, not a View, so callers reach the footer's children through this object.
   */
  @NonNull
  public final FragmentEmojBinding feedbackSendFoot;

  @NonNull
  public final PullToRefreshAndSwipeMenu listView;

  @NonNull
  public final ProgressBar waitProgress;

  private FeedbackInteractActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentEmojBinding feedbackSendFoot,
      @NonNull PullToRefreshAndSwipeMenu listView, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.feedbackSendFoot = feedbackSendFoot;
    this.listView = listView;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackInteractActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackInteractActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the view returned is the layout root that bind needs; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.feedback_interact_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackInteractActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.feedback_send_foot;
      // Found as a plain View, because only FragmentEmojBinding.bind, called next, works with it.
      View feedbackSendFoot = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSendFoot == null) {
        break missingId;
      }
      // Runs before listView and waitProgress are looked up, so any exception it raises comes
      // ahead of a missing-id error for those two.
      FragmentEmojBinding binding_feedbackSendFoot = FragmentEmojBinding.bind(feedbackSendFoot);

      id = R.id.listView;
      PullToRefreshAndSwipeMenu listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Binding a view whose root is not a RelativeLayout fails at this cast with
      // ClassCastException.
      return new FeedbackInteractActivityBinding((RelativeLayout) rootView, binding_feedbackSendFoot,
          listView, waitProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
