/*
 * Holds typed references to the five views of the task_expandlist_parentitem layout, whose root is
 * a RelativeLayout. The no-parent inflate delegates to the three-argument inflate. That method
 * inflates the layout and hands the root to bind, which any caller holding an already inflated
 * root may also call. bind resolves the two ImageViews and three TextViews by id, one after
 * another. It stops at the first absent view with an exception naming that view's resource. When
 * all five are found, it returns a single instance with final fields.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class TaskExpandlistParentitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dailyTask;

  @NonNull
  public final TextView dailyTaskName;

  @NonNull
  public final ImageView groupIndictor;

  @NonNull
  public final TextView taskCompleteProgress;

  @NonNull
  public final TextView taskScore;

  private TaskExpandlistParentitemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dailyTask, @NonNull TextView dailyTaskName,
      @NonNull ImageView groupIndictor, @NonNull TextView taskCompleteProgress,
      @NonNull TextView taskScore) {
    this.rootView = rootView;
    this.dailyTask = dailyTask;
    this.dailyTaskName = dailyTaskName;
    this.groupIndictor = groupIndictor;
    this.taskCompleteProgress = taskCompleteProgress;
    this.taskScore = taskScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExpandlistParentitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflated root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExpandlistParentitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attaching is done separately below, so a
    // caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.task_expandlist_parentitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExpandlistParentitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each null result leaves this labelled block early, with id set to the view that was missing;
    // only a complete set of five views reaches the return.
    missingId: {
      id = R.id.daily_task;
      ImageView dailyTask = ViewBindings.findChildViewById(rootView, id);
      if (dailyTask == null) {
        break missingId;
      }

      id = R.id.daily_task_name;
      TextView dailyTaskName = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskName == null) {
        break missingId;
      }

      id = R.id.group_indictor;
      ImageView groupIndictor = ViewBindings.findChildViewById(rootView, id);
      if (groupIndictor == null) {
        break missingId;
      }

      id = R.id.task_complete_progress;
      TextView taskCompleteProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskCompleteProgress == null) {
        break missingId;
      }

      id = R.id.task_score;
      TextView taskScore = ViewBindings.findChildViewById(rootView, id);
      if (taskScore == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind throws ClassCastException if given a root of
      // any other type.
      return new TaskExpandlistParentitemBinding((RelativeLayout) rootView, dailyTask,
          dailyTaskName, groupIndictor, taskCompleteProgress, taskScore);
    }
    // For example, if group_indictor is absent, the first two lookups succeed, id holds
    // R.id.group_indictor at the break, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
