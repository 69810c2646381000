/*
 * Wraps the emojicon_grid layout, whose root is itself the grid, so bind needs no child lookups
 * and just casts the root. Both inflate overloads funnel into bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class EmojiconGridBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView EmojiGridView;

  private EmojiconGridBinding(@NonNull GridView rootView, @NonNull GridView EmojiGridView) {
    this.rootView = rootView;
    this.EmojiGridView = EmojiGridView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiconGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiconGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emojicon_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiconGridBinding bind(@NonNull View rootView) {
    // This is the only failure for a missing view here. Its message is just the parameter name,
    // not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, so EmojiGridView and getRoot() are interchangeable. A root of
    // another type throws ClassCastException.
    GridView EmojiGridView = (GridView) rootView;

    return new EmojiconGridBinding((GridView) rootView, EmojiGridView);
  }
}
