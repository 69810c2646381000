/*
 * Binds a LinearLayout that holds two included sections and wraps each in its own nested binding,
 * so callers reach inner views through creatEventStep1 and creatEventStep2. inflate builds the
 * tree from R.layout.creat_event_activity_layout and calls bind. bind finds each section view by
 * id and hands it to the nested class's bind, which checks that section's own required views. The
 * first section is fully bound before the second is looked up.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CreatEventActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found at creat_event_step_1; its fields are the inner views of that section,
   * not of this root.
   */
  @NonNull
  public final CreatEventLayout1Binding creatEventStep1;

  @NonNull
  public final CreatEventLayout2Binding creatEventStep2;

  private CreatEventActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CreatEventLayout1Binding creatEventStep1,
      @NonNull CreatEventLayout2Binding creatEventStep2) {
    this.rootView = rootView;
    this.creatEventStep1 = creatEventStep1;
    this.creatEventStep2 = creatEventStep2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatEventActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatEventActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not told to attach, so when attachToParent is true the single addView below
    // is the only attachment.
    View root = inflater.inflate(R.layout.creat_event_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatEventActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.creat_event_step_1;
      View creatEventStep1 = ViewBindings.findChildViewById(rootView, id);
      if (creatEventStep1 == null) {
        break missingId;
      }
      // The nested bind runs before step 2 is looked up. A view missing inside step 1 therefore
      // throws from CreatEventLayout1Binding with that inner id, and this method's catch-all
      // message is never built for it.
      CreatEventLayout1Binding binding_creatEventStep1 = CreatEventLayout1Binding.bind(creatEventStep1);

      id = R.id.creat_event_step_2;
      View creatEventStep2 = ViewBindings.findChildViewById(rootView, id);
      if (creatEventStep2 == null) {
        break missingId;
      }
      // The same rule holds here: a missing inner view of step 2 is reported by
      // CreatEventLayout2Binding, and only a missing creat_event_step_2 itself reaches the code
      // below the block.
      CreatEventLayout2Binding binding_creatEventStep2 = CreatEventLayout2Binding.bind(creatEventStep2);

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new CreatEventActivityLayoutBinding((LinearLayout) rootView,
          binding_creatEventStep1, binding_creatEventStep2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
