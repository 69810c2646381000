/*
 * Inflates the onroad_report_reason_listitem layout and keeps four of its child views plus the
 * LinearLayout root. inflate creates the view tree, and bind then resolves the ids in a fixed
 * order before the private constructor stores them. Instances are immutable once built. A layout
 * missing any id makes bind throw before any binding object exists.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadReportReasonListitemBinding implements ViewBinding {
  /**
   * Root view of the inflated layout; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reportRewardLayout;

  @NonNull
  public final TextView reportRewardTv;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView typeText;

  private OnroadReportReasonListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reportRewardLayout, @NonNull TextView reportRewardTv,
      @NonNull ImageView selectImage, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.reportRewardLayout = reportRewardLayout;
    this.reportRewardTv = reportRewardTv;
    this.selectImage = selectImage;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadReportReasonListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadReportReasonListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies LayoutParams; the real attach happens in the next step.
    View root = inflater.inflate(R.layout.onroad_report_reason_listitem, parent, false);
    // Adding by hand keeps the returned root equal to the inflated view; a null parent with
    // attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadReportReasonListitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before every lookup, so after a break it holds the first id that was not
    // found, checked in the order report_reward_layout, report_reward_tv, select_image, type_text.
    missingId: {
      id = R.id.report_reward_layout;
      LinearLayout reportRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportRewardLayout == null) {
        break missingId;
      }

      id = R.id.report_reward_tv;
      TextView reportRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (reportRewardTv == null) {
        break missingId;
      }

      id = R.id.select_image;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Builds the instance only when all four views exist; rootView must be a LinearLayout or the
      // cast throws.
      return new OnroadReportReasonListitemBinding((LinearLayout) rootView, reportRewardLayout,
          reportRewardTv, selectImage, typeText);
    }
    // Failure path: the message names the missing view's resource entry rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
