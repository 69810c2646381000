/*
 * Wraps the update-help screen layout, a LinearLayout root holding one ListView, in a binding
 * object. inflate creates the tree and hands the root to bind, which looks up the list and fails
 * at once when it is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class UpdateHelpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView updateHelpPullRefreshList;

  private UpdateHelpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView updateHelpPullRefreshList) {
    this.rootView = rootView;
    this.updateHelpPullRefreshList = updateHelpPullRefreshList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root stays detached and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root and not the parent. Attaching
    // is done separately below, only on request.
    View root = inflater.inflate(R.layout.update_help_layout, parent, false);
    // When this is true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateHelpLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.update_help_pull_refresh_list;
      ListView updateHelpPullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (updateHelpPullRefreshList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new UpdateHelpLayoutBinding((LinearLayout) rootView, updateHelpPullRefreshList);
    }
    // Only one lookup can fail here, so at this point id always equals
    // R.id.update_help_pull_refresh_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
