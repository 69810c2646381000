/*
 * Binds the popwindow_guide_by_point_layout layout: a RelativeLayout root with one ImageView child
 * whose ID is root. inflate creates the tree and passes it to bind, which looks up that single
 * child and throws with its resource name if it is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PopwindowGuideByPointLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a child ImageView found by the ID root, not the RelativeLayout returned by getRoot,
   * despite the similar name.
   */
  @NonNull
  public final ImageView root;

  private PopwindowGuideByPointLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowGuideByPointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowGuideByPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here supplies layout params; attaching is done separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.popwindow_guide_by_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowGuideByPointLayoutBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing its ID is reported.
    int id;
    // With only one lookup, a break always leaves id at R.id.root, so the message names that ID.
    missingId: {
      id = R.id.root;
      ImageView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new PopwindowGuideByPointLayoutBinding((RelativeLayout) rootView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
