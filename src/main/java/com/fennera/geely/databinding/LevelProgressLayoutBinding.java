/*
 * Binds the level_progress_layout view tree, a LinearLayout root holding two progress bars and
 * three text views, to public fields. The inflate overloads create the tree and pass it to bind.
 * Bind fetches the five children by id in the order before_level_pb, level_next, level_now,
 * level_pre, next_level_progress and stops at the first absent one. A binding is only built once
 * all five are found, so its fields are never null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class LevelProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar beforeLevelPb;

  @NonNull
  public final TextView levelNext;

  @NonNull
  public final TextView levelNow;

  @NonNull
  public final TextView levelPre;

  @NonNull
  public final ProgressBar nextLevelProgress;

  private LevelProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar beforeLevelPb, @NonNull TextView levelNext, @NonNull TextView levelNow,
      @NonNull TextView levelPre, @NonNull ProgressBar nextLevelProgress) {
    this.rootView = rootView;
    this.beforeLevelPb = beforeLevelPb;
    this.levelNext = levelNext;
    this.levelNow = levelNow;
    this.levelPre = levelPre;
    this.nextLevelProgress = nextLevelProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater, so the parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.level_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelProgressLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step overwrites id before the lookup, so a break leaves the failing id in place. If
    // level_now is absent, before_level_pb and level_next are found, id equals R.id.level_now, and
    // the thrown message names level_now.
    missingId: {
      id = R.id.before_level_pb;
      ProgressBar beforeLevelPb = ViewBindings.findChildViewById(rootView, id);
      if (beforeLevelPb == null) {
        break missingId;
      }

      id = R.id.level_next;
      TextView levelNext = ViewBindings.findChildViewById(rootView, id);
      if (levelNext == null) {
        break missingId;
      }

      id = R.id.level_now;
      TextView levelNow = ViewBindings.findChildViewById(rootView, id);
      if (levelNow == null) {
        break missingId;
      }

      id = R.id.level_pre;
      TextView levelPre = ViewBindings.findChildViewById(rootView, id);
      if (levelPre == null) {
        break missingId;
      }

      id = R.id.next_level_progress;
      ProgressBar nextLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelProgress == null) {
        break missingId;
      }

      return new LevelProgressLayoutBinding((LinearLayout) rootView, beforeLevelPb, levelNext,
          levelNow, levelPre, nextLevelProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. The NullPointerException signals a layout that lacks a required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
