/*
 * Inflates the pull_to_refresh_header_vertical layout into a caller-supplied parent and binds to
 * that parent, so the parent acts as the root. It follows the horizontal header's pattern but adds
 * two text views, and its fl_inner child is a LinearLayout rather than a FrameLayout. bind looks
 * up the five children in a fixed order and throws naming the first absent ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PullToRefreshHeaderVerticalBinding implements ViewBinding {
  /**
   * Holds the container given to inflate or bind, which is why it is a plain View with no
   * layout-defined type.
   */
  @NonNull
  private final View rootView;

  /**
   * Found by the same fl_inner ID as in the horizontal header but assigned as LinearLayout. A view
   * of another type under that ID throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout flInner;

  @NonNull
  public final ImageView pullToRefreshImage;

  @NonNull
  public final ProgressBar pullToRefreshProgress;

  @NonNull
  public final TextView pullToRefreshSubText;

  @NonNull
  public final TextView pullToRefreshText;

  private PullToRefreshHeaderVerticalBinding(@NonNull View rootView,
      @NonNull LinearLayout flInner, @NonNull ImageView pullToRefreshImage,
      @NonNull ProgressBar pullToRefreshProgress, @NonNull TextView pullToRefreshSubText,
      @NonNull TextView pullToRefreshText) {
    this.rootView = rootView;
    this.flInner = flInner;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
    this.pullToRefreshSubText = pullToRefreshSubText;
    this.pullToRefreshText = pullToRefreshText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefreshHeaderVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated views go into parent and bind then searches parent, so a null parent is refused
    // before any work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate attaches the layout's views to it. The returned view is
    // not needed because bind works on parent.
    inflater.inflate(R.layout.pull_to_refresh_header_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static PullToRefreshHeaderVerticalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // With five lookups, the first gap wins. For example, if fl_inner, the image and the progress
    // bar are found but pull_to_refresh_sub_text is missing, id stays at
    // R.id.pull_to_refresh_sub_text, and pull_to_refresh_text is never searched.
    missingId: {
      id = R.id.fl_inner;
      LinearLayout flInner = ViewBindings.findChildViewById(rootView, id);
      if (flInner == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_image;
      ImageView pullToRefreshImage = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshImage == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_progress;
      ProgressBar pullToRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_sub_text;
      TextView pullToRefreshSubText = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshSubText == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_text;
      TextView pullToRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshText == null) {
        break missingId;
      }

      // No cast is applied to rootView, so the binding accepts whatever parent type inflate
      // received.
      return new PullToRefreshHeaderVerticalBinding(rootView, flInner, pullToRefreshImage,
          pullToRefreshProgress, pullToRefreshSubText, pullToRefreshText);
    }
    // The resource name turns the leftover numeric id into its package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
