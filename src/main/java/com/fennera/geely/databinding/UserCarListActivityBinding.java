/*
 * Binds the user car list screen: a RelativeLayout root with a pull-to-refresh swipe-menu list, a
 * tips LinearLayout, a CardView under rl_add_car, a divider view and a progress bar. inflate
 * creates the layout and calls bind. bind resolves the five children in a fixed order and throws
 * NullPointerException naming the first missing id. Otherwise every field is set, and they are
 * final.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

public final class UserCarListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * If the view under id listView is of another class, the typed assignment in bind throws
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final PullToRefreshAndSwipeMenu listView;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final CardView rlAddCar;

  /**
   * Declared as a plain View, so any view class under view_divider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ProgressBar waitProgress;

  private UserCarListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshAndSwipeMenu listView, @NonNull LinearLayout llTips,
      @NonNull CardView rlAddCar, @NonNull View viewDivider, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.listView = listView;
    this.llTips = llTips;
    this.rlAddCar = rlAddCar;
    this.viewDivider = viewDivider;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCarListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCarListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.user_car_list_activity, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCarListActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The order here matters only for reporting: the earliest missing id in this sequence is the
      // one named in the exception.
      id = R.id.listView;
      PullToRefreshAndSwipeMenu listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.rl_add_car;
      CardView rlAddCar = ViewBindings.findChildViewById(rootView, id);
      if (rlAddCar == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new UserCarListActivityBinding((RelativeLayout) rootView, listView, llTips, rlAddCar,
          viewDivider, waitProgress);
    }
    // For example, if listView and ll_tips are present but rl_add_car is missing, id holds
    // R.id.rl_add_car here, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
