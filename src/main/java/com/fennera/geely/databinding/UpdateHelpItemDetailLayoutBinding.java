/*
 * Binds the update-help item detail layout to typed fields. inflate builds the view tree from
 * R.layout.update_help_item_detail_layout and passes its root to bind. bind finds the text and
 * image children and wraps them, along with the RelativeLayout root. Code that already holds an
 * inflated root can call bind directly.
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

public final class UpdateHelpItemDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detailItem;

  @NonNull
  public final ImageView rightPoint;

  private UpdateHelpItemDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView detailItem, @NonNull ImageView rightPoint) {
    this.rootView = rootView;
    this.detailItem = detailItem;
    this.rightPoint = rightPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateHelpItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateHelpItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout root itself, not the parent, because bind needs
    // the root.
    View root = inflater.inflate(R.layout.update_help_item_detail_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateHelpItemDetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.detail_item;
      TextView detailItem = ViewBindings.findChildViewById(rootView, id);
      if (detailItem == null) {
        break missingId;
      }

      id = R.id.right_point;
      ImageView rightPoint = ViewBindings.findChildViewById(rootView, id);
      if (rightPoint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new UpdateHelpItemDetailLayoutBinding((RelativeLayout) rootView, detailItem,
          rightPoint);
    }
    // For example, if detail_item is found but right_point is not, id still holds R.id.right_point
    // here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
