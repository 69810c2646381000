/*
 * Binds the recycler_addloc_layout tree, whose one required child is a TextView exposed as
 * commitButton, to a typed holder. Every inflate path ends in bind, which looks that child up
 * under the LinearLayout root. If the child is absent, bind throws with its resource name instead
 * of returning a holder with a null field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class RecyclerAddlocLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commitButton;

  private RecyclerAddlocLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commitButton) {
    this.rootView = rootView;
    this.commitButton = commitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAddlocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAddlocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself, and the explicit addView below does
    // that when asked. That call requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_addloc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAddlocLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commit_button;
      TextView commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // ClassCastException, not with the missing-view error below.
      return new RecyclerAddlocLayoutBinding((LinearLayout) rootView, commitButton);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so the message names
    // commit_button rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
