/*
 * Binds the onroad_activity_report layout, whose root is a LinearLayout, to typed references for
 * its list view and its reward tip layout. inflate builds the view tree and hands its root to
 * bind. bind looks up each child by id and returns a binding only when both are found; otherwise
 * it throws a NullPointerException naming the absent id.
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

public final class OnroadActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout rewardTipLayout;

  private OnroadActivityReportBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull LinearLayout rewardTipLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.rewardTipLayout = rewardTipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false leaves
    // attaching to the separate addView call.
    View root = inflater.inflate(R.layout.onroad_activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadActivityReportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.reward_tip_layout;
      LinearLayout rewardTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardTipLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes bind throw
      // ClassCastException here.
      return new OnroadActivityReportBinding((LinearLayout) rootView, listView, rewardTipLayout);
    }
    // id still holds the failing lookup: with listView found but reward_tip_layout absent, id is
    // R.id.reward_tip_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
