/*
 * Wraps an inflated feedback_theme_activity layout, whose root is a RelativeLayout, with typed
 * non-null fields for four required views: an ImageView, a RelativeLayout, a
 * PullToRefreshAndSwipeMenu and a ProgressBar. inflate creates the layout and passes its root to
 * bind; bind resolves each view and the private constructor stores them. A layout lacking any of
 * the four fails in bind with a NullPointerException naming the first one missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

public final class FeedbackThemeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centerLine;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final PullToRefreshAndSwipeMenu listView;

  @NonNull
  public final ProgressBar waitProgress;

  private FeedbackThemeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView centerLine, @NonNull RelativeLayout empty,
      @NonNull PullToRefreshAndSwipeMenu listView, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.empty = empty;
    this.listView = listView;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackThemeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackThemeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root still gets layout params from parent; the separate
    // addView below means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_theme_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackThemeActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is center_line, empty, listView, wait_progress; when the block is left by
    // break, id keeps the one that failed.
    missingId: {
      id = R.id.center_line;
      ImageView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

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

      // rootView must be a RelativeLayout, or this cast throws after all four views were found.
      return new FeedbackThemeActivityBinding((RelativeLayout) rootView, centerLine, empty,
          listView, waitProgress);
    }
    // A missing wait_progress with the other three present yields a message ending in
    // :id/wait_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
