/*
 * Holds the recycler_view_default_load_more_layout tree and its single TextView, tvLoad, behind
 * typed fields. The one-argument inflate delegates with a null parent and no attaching. The
 * three-argument inflate builds the tree, adds the root to parent only if asked, then binds, so
 * each path ends in the same lookup and check.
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

public final class RecyclerViewDefaultLoadMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoad;

  private RecyclerViewDefaultLoadMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoad) {
    this.rootView = rootView;
    this.tvLoad = tvLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewDefaultLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build layout
    // parameters from, so they take effect only once some caller adds the view with its own
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewDefaultLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_default_load_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewDefaultLoadMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_load;
      // findChildViewById searches the root's descendants but not the root itself, so only a child
      // view can satisfy this ID.
      TextView tvLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvLoad == null) {
        break missingId;
      }

      return new RecyclerViewDefaultLoadMoreLayoutBinding((LinearLayout) rootView, tvLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
