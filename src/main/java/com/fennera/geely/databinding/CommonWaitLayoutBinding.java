/*
 * Binds the common_wait_layout tree, a RelativeLayout root with a ProgressBar and a TextView.
 * inflate creates the tree and defers to bind. bind looks up the progress bar first, then the
 * text, and throws NullPointerException with the resource name of the first one absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CommonWaitLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar waitProgress;

  @NonNull
  public final TextView waittingText;

  private CommonWaitLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar waitProgress, @NonNull TextView waittingText) {
    this.rootView = rootView;
    this.waitProgress = waitProgress;
    this.waittingText = waittingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWaitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWaitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind requires;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.common_wait_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWaitLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // When both children are missing, wait_progress is reported, because it is checked first.
      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.waitting_text;
      TextView waittingText = ViewBindings.findChildViewById(rootView, id);
      if (waittingText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it runs only after
      // both lookups succeed.
      return new CommonWaitLayoutBinding((RelativeLayout) rootView, waitProgress, waittingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
