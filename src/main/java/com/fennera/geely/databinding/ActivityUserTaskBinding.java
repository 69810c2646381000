/*
 * Wraps the inflated user-task layout and keeps direct references to its score text, banner layout
 * and two expandable task lists. Both inflate overloads end in bind, so callers can either inflate
 * the layout or bind an existing view tree. bind looks up each view by id and fails fast if any is
 * absent, so every public field is non-null once an instance exists.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.expandlistview.NoScrollExpandListView;

public final class ActivityUserTaskBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to ScrollView, so a root of another type
   * throws ClassCastException there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NoScrollExpandListView dailyTaskList;

  @NonNull
  public final NoScrollExpandListView freshmanTaskList;

  @NonNull
  public final RelativeLayout taskBannerLayout;

  @NonNull
  public final TextView userScore;

  private ActivityUserTaskBinding(@NonNull ScrollView rootView,
      @NonNull NoScrollExpandListView dailyTaskList,
      @NonNull NoScrollExpandListView freshmanTaskList,
      @NonNull RelativeLayout taskBannerLayout, @NonNull TextView userScore) {
    this.rootView = rootView;
    this.dailyTaskList = dailyTaskList;
    this.freshmanTaskList = freshmanTaskList;
    this.taskBannerLayout = taskBannerLayout;
    this.userScore = userScore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout's own root rather than the parent, while a
    // given parent still supplies layout parameters. Attaching is then done by hand, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If daily_task_list is found but
      // freshman_task_list is not, id still holds R.id.freshman_task_list when the block is left.
      id = R.id.daily_task_list;
      NoScrollExpandListView dailyTaskList = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskList == null) {
        break missingId;
      }

      id = R.id.freshman_task_list;
      NoScrollExpandListView freshmanTaskList = ViewBindings.findChildViewById(rootView, id);
      if (freshmanTaskList == null) {
        break missingId;
      }

      id = R.id.task_banner_layout;
      RelativeLayout taskBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskBannerLayout == null) {
        break missingId;
      }

      id = R.id.user_score;
      TextView userScore = ViewBindings.findChildViewById(rootView, id);
      if (userScore == null) {
        break missingId;
      }

      return new ActivityUserTaskBinding((ScrollView) rootView, dailyTaskList, freshmanTaskList,
          taskBannerLayout, userScore);
    }
    // Turns the failed id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
