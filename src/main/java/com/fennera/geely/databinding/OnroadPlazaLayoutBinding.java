/*
 * Binds the onroad_plaza_layout layout, whose root view is itself the PullToRefreshListView.
 * Because of this, bind performs no child lookups: it checks the root for null, casts it, and
 * stores the same object both as the root and as the list field.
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

public final class OnroadPlazaLayoutBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshListView rootView;

  @NonNull
  public final PullToRefreshListView onRoadPlazaPullRefreshList;

  /**
   * Both arguments are the same object, so getRoot and onRoadPlazaPullRefreshList return one view.
   */
  private OnroadPlazaLayoutBinding(@NonNull PullToRefreshListView rootView,
      @NonNull PullToRefreshListView onRoadPlazaPullRefreshList) {
    this.rootView = rootView;
    this.onRoadPlazaPullRefreshList = onRoadPlazaPullRefreshList;
  }

  @Override
  @NonNull
  public PullToRefreshListView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadPlazaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadPlazaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.onroad_plaza_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadPlazaLayoutBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check bind would return a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout's root is anything other than a
    // PullToRefreshListView.
    PullToRefreshListView onRoadPlazaPullRefreshList = (PullToRefreshListView) rootView;

    return new OnroadPlazaLayoutBinding((PullToRefreshListView) rootView,
        onRoadPlazaPullRefreshList);
  }
}
