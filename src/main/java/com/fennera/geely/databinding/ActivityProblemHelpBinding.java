/*
 * Binds the problem help layout, whose root is a ScrollView, to typed references for its three
 * LinearLayout rows. inflate builds the view tree without attaching it through the inflater,
 * optionally adds it to a parent, and then hands it to bind. bind looks up each row by ID and
 * throws if any row is missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityProblemHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout feedbackTableRow;

  @NonNull
  public final LinearLayout repairTableRow;

  @NonNull
  public final LinearLayout useHelpTableRow;

  private ActivityProblemHelpBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout feedbackTableRow, @NonNull LinearLayout repairTableRow,
      @NonNull LinearLayout useHelpTableRow) {
    this.rootView = rootView;
    this.feedbackTableRow = feedbackTableRow;
    this.repairTableRow = repairTableRow;
    this.useHelpTableRow = useHelpTableRow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProblemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProblemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_problem_help, parent, false);
    // Attaching happens here, after inflation, so the returned binding's root is always the
    // inflated ScrollView, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProblemHelpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run feedback, repair, then use help. If repair_table_row is missing, the search
    // stops there with id set to R.id.repair_table_row, and that is the ID reported, even if
    // use_help_table_row is missing too.
    missingId: {
      id = R.id.feedback_table_row;
      LinearLayout feedbackTableRow = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTableRow == null) {
        break missingId;
      }

      id = R.id.repair_table_row;
      LinearLayout repairTableRow = ViewBindings.findChildViewById(rootView, id);
      if (repairTableRow == null) {
        break missingId;
      }

      id = R.id.use_help_table_row;
      LinearLayout useHelpTableRow = ViewBindings.findChildViewById(rootView, id);
      if (useHelpTableRow == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException when bind is given a root of another type.
      return new ActivityProblemHelpBinding((ScrollView) rootView, feedbackTableRow,
          repairTableRow, useHelpTableRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
