/*
 * Binds a RelativeLayout root and two TextViews from the header layout into one object. Both
 * inflate overloads inflate the layout and end in bind, and callers may also call bind on a view
 * they inflated themselves. bind looks up each child id in turn and either returns a binding
 * holding all of them or throws, naming the first id it could not find.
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

/**
 * <p>A viewBinding for the layout file R.layout.loc_layout_header_view
 * @see R.layout#loc_layout_header_view
 */
public final class LocLayoutHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerFunction;

  @NonNull
  public final TextView headerTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each child view for
   * null.
   */
  private LocLayoutHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerFunction, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerFunction = headerFunction;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocLayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocLayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so bind receives the layout's own root rather than
    // parent. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.loc_layout_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocLayoutHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.header_function;
      TextView headerFunction = ViewBindings.findChildViewById(rootView, id);
      if (headerFunction == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new LocLayoutHeaderViewBinding((RelativeLayout) rootView, headerFunction, headerTitle);
    }
    // getResourceName turns the recorded id into a package:id/entry string, for example one ending
    // in id/header_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
