/*
 * Binds layout_square_progress_view, a RelativeLayout root holding one SquareProgressView, a view
 * class imported from outside this package. inflate loads the layout and hands it to bind. bind
 * requires the square_progress_bar id and then builds the binding around the root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.squareprogress.SquareProgressView;

public final class LayoutSquareProgressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child that bind looks up; its class comes from the import rather than from the
   * Android widget set.
   */
  @NonNull
  public final SquareProgressView squareProgressBar;

  private LayoutSquareProgressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareProgressView squareProgressBar) {
    this.rootView = rootView;
    this.squareProgressBar = squareProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSquareProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSquareProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; addView then needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_square_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSquareProgressViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.square_progress_bar;
      SquareProgressView squareProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (squareProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown even though the progress view was found.
      return new LayoutSquareProgressViewBinding((RelativeLayout) rootView, squareProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
