/*
 * Wraps the fragment_my_journey layout, whose root view is itself a PullToRefreshListView, so
 * there are no children to look up. inflate loads the layout, and bind exposes that one view both
 * through getRoot() and as listView.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class FragmentMyJourneyBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshListView rootView;

  @NonNull
  public final PullToRefreshListView listView;

  private FragmentMyJourneyBinding(@NonNull PullToRefreshListView rootView,
      @NonNull PullToRefreshListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public PullToRefreshListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyJourneyBinding bind(@NonNull View rootView) {
    // No ID lookup happens here, so null is the only input checked. A root of any other type fails
    // at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PullToRefreshListView listView = (PullToRefreshListView) rootView;

    // rootView and listView are the same object.
    return new FragmentMyJourneyBinding((PullToRefreshListView) rootView, listView);
  }
}
