/*
 * Gives typed access to a GridView and a TextView title in the onroad_exercise_type layout under a
 * LinearLayout root. inflate builds the tree and hands the root to bind, which resolves both ids
 * and either returns the binding or throws naming the missing one.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadExerciseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView typeGridview;

  @NonNull
  public final TextView typeTitle;

  private OnroadExerciseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull GridView typeGridview, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.typeGridview = typeGridview;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadExerciseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadExerciseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout parameters here. Attaching is left to addView,
    // so a false flag works with a null parent.
    View root = inflater.inflate(R.layout.onroad_exercise_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadExerciseTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // type_gridview is checked first, so if both views are absent the message names type_gridview.
    missingId: {
      id = R.id.type_gridview;
      GridView typeGridview = ViewBindings.findChildViewById(rootView, id);
      if (typeGridview == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new OnroadExerciseTypeBinding((LinearLayout) rootView, typeGridview, typeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
