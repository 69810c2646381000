/*
 * Binds the widget_down_progress_view layout to typed fields for an ImageView and a TextView under
 * a RelativeLayout root. Both inflate overloads funnel into bind, which looks up overlay_bg_img
 * and then progress_text. bind either returns a binding with both set or throws.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetDownProgressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView overlayBgImg;

  @NonNull
  public final TextView progressText;

  private WidgetDownProgressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView overlayBgImg, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.overlayBgImg = overlayBgImg;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDownProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays detached;
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDownProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets it create the root's layout parameters, while false keeps the
    // root, not parent, as the returned view.
    View root = inflater.inflate(R.layout.widget_down_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDownProgressViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.overlay_bg_img;
      ImageView overlayBgImg = ViewBindings.findChildViewById(rootView, id);
      if (overlayBgImg == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast needs a RelativeLayout root.
      return new WidgetDownProgressViewBinding((RelativeLayout) rootView, overlayBgImg,
          progressText);
    }
    // The message carries the full resource name of the failed id; for example, it names
    // progress_text when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
