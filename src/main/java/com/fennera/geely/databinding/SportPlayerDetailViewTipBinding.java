/*
 * Wraps the sport_player_detail_view_tip layout, whose root is a LinearLayout with no child views
 * bound, so bind only checks the root for null and casts it.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class SportPlayerDetailViewTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SportPlayerDetailViewTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportPlayerDetailViewTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportPlayerDetailViewTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_player_detail_view_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportPlayerDetailViewTipBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and yield a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new SportPlayerDetailViewTipBinding((LinearLayout) rootView);
  }
}
