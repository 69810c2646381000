/*
 * Gives typed access to the two named children of the intro_fragment_layout layout, a plain
 * adjustWeight View and the welcomeImg ImageView, under a LinearLayout root. The inflate overloads
 * build the hierarchy and pass its root to bind. bind looks up both children in order and throws,
 * naming the first one that is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class IntroFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so any widget type under the adjust_weight id satisfies bind.
   */
  @NonNull
  public final View adjustWeight;

  @NonNull
  public final ImageView welcomeImg;

  private IntroFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull View adjustWeight,
      @NonNull ImageView welcomeImg) {
    this.rootView = rootView;
    this.adjustWeight = adjustWeight;
    this.welcomeImg = welcomeImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, is returned; addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.intro_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adjust_weight;
      View adjustWeight = ViewBindings.findChildViewById(rootView, id);
      if (adjustWeight == null) {
        break missingId;
      }

      id = R.id.welcome_img;
      ImageView welcomeImg = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check.
      return new IntroFragmentLayoutBinding((LinearLayout) rootView, adjustWeight, welcomeImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
