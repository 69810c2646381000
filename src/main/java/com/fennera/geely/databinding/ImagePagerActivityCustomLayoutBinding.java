/*
 * Binds the image_pager_activity_custom_layout layout, a RelativeLayout holding two TextViews.
 * inflate builds the tree from the layout resource and passes it to bind, and bind may also wrap a
 * tree already built. bind looks up select_complete_text and then title_text, and returns a
 * binding only when both are found; otherwise it throws naming the first one missing.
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

public final class ImagePagerActivityCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView selectCompleteText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind once both text views are known to be non-null.
   */
  private ImagePagerActivityCustomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView selectCompleteText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.selectCompleteText = selectCompleteText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the layout with no parent, so it is not attached and the caller places getRoot.
   */
  @NonNull
  public static ImagePagerActivityCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePagerActivityCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the view passed to bind is the layout root;
    // attachment, if asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.image_pager_activity_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePagerActivityCustomLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception after the labelled block reports the view that
    // failed.
    int id;
    missingId: {
      id = R.id.select_complete_text;
      TextView selectCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (selectCompleteText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a tree from a different layout fails here even if
      // both text ids were found.
      return new ImagePagerActivityCustomLayoutBinding((RelativeLayout) rootView, selectCompleteText,
          titleText);
    }
    // Converts the failed id to its resource name, for example the entry for title_text when only
    // that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
