/*
 * Binds the two TextView children of one RelativeLayout to typed fields so callers skip repeated
 * id lookups. Both inflate overloads build the tree from R.layout.creat_event_activit_custom and
 * pass it to bind. bind finds each child by id and builds the instance. bind can also wrap a tree
 * that was inflated elsewhere.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CreatEventActivitCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView creatEventNext;

  @NonNull
  public final TextView creatEventSteps;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field is
   * non-null once a caller holds one.
   */
  private CreatEventActivitCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView creatEventNext, @NonNull TextView creatEventSteps) {
    this.rootView = rootView;
    this.creatEventNext = creatEventNext;
    this.creatEventSteps = creatEventSteps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatEventActivitCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatEventActivitCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false, so the root can take layout parameters from parent without
    // being attached. The addView below does the attaching, so the root is added at most once.
    View root = inflater.inflate(R.layout.creat_event_activit_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatEventActivitCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.creat_event_next;
      TextView creatEventNext = ViewBindings.findChildViewById(rootView, id);
      if (creatEventNext == null) {
        break missingId;
      }

      id = R.id.creat_event_steps;
      TextView creatEventSteps = ViewBindings.findChildViewById(rootView, id);
      if (creatEventSteps == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new CreatEventActivitCustomBinding((RelativeLayout) rootView, creatEventNext,
          creatEventSteps);
    }
    // Example: if creat_event_next is found but creat_event_steps is not, id still holds
    // R.id.creat_event_steps, and the message ends with its full resource name, of the form
    // package:id/creat_event_steps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
