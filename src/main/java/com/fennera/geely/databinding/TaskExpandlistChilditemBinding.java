/*
 * Holds typed references to the views of the task_expandlist_childitem layout so callers reach
 * them without repeated lookups. Both inflate overloads inflate that layout and pass its root to
 * bind. Callers that already have an inflated root can call bind directly. bind looks up the four
 * child views by id in a fixed order and throws on the first one that is absent. Otherwise it
 * wraps the root and the four views in one instance whose fields never change.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class TaskExpandlistChilditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final LinearLayout doAction;

  @NonNull
  public final TextView taskCondition1;

  @NonNull
  public final TextView taskCondition2;

  private TaskExpandlistChilditemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionTv, @NonNull LinearLayout doAction,
      @NonNull TextView taskCondition1, @NonNull TextView taskCondition2) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.doAction = doAction;
    this.taskCondition1 = taskCondition1;
    this.taskCondition2 = taskCondition2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExpandlistChilditemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExpandlistChilditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so parent only supplies layout params and attaching is done
    // below; attachToParent true therefore needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.task_expandlist_childitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExpandlistChilditemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the failing id,
    // which the code after the block turns into the error; the return inside is the only normal
    // exit.
    missingId: {
      id = R.id.actionTv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.doAction;
      LinearLayout doAction = ViewBindings.findChildViewById(rootView, id);
      if (doAction == null) {
        break missingId;
      }

      id = R.id.task_condition1;
      TextView taskCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (taskCondition1 == null) {
        break missingId;
      }

      id = R.id.task_condition2;
      TextView taskCondition2 = ViewBindings.findChildViewById(rootView, id);
      if (taskCondition2 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a view of another type passed to bind
      // throws ClassCastException here.
      return new TaskExpandlistChilditemBinding((LinearLayout) rootView, actionTv, doAction,
          taskCondition1, taskCondition2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
