/*
 * Binds the onroad_middle_function_layout layout: a LinearLayout root with two ImageViews, two
 * RelativeLayout containers, a nested LinearLayout and two TextViews, all required. The inflate
 * overloads create the root, add it to a parent if asked, and pass it to bind. bind looks up the
 * seven children in field order and returns a holder only if each one exists; otherwise it throws,
 * naming the first one missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadMiddleFunctionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeIllIcon;

  @NonNull
  public final ImageView homeVideoIcon;

  @NonNull
  public final RelativeLayout illgalTrafficLayoutNew;

  /**
   * A LinearLayout found inside the root, kept separate from rootView, which is reachable only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout middleFunctionLayoutNew;

  @NonNull
  public final TextView tvViolationQuery;

  @NonNull
  public final TextView tvViolationQueryHint;

  @NonNull
  public final RelativeLayout videoLayoutNew;

  private OnroadMiddleFunctionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView homeIllIcon, @NonNull ImageView homeVideoIcon,
      @NonNull RelativeLayout illgalTrafficLayoutNew,
      @NonNull LinearLayout middleFunctionLayoutNew, @NonNull TextView tvViolationQuery,
      @NonNull TextView tvViolationQueryHint, @NonNull RelativeLayout videoLayoutNew) {
    this.rootView = rootView;
    this.homeIllIcon = homeIllIcon;
    this.homeVideoIcon = homeVideoIcon;
    this.illgalTrafficLayoutNew = illgalTrafficLayoutNew;
    this.middleFunctionLayoutNew = middleFunctionLayoutNew;
    this.tvViolationQuery = tvViolationQuery;
    this.tvViolationQueryHint = tvViolationQueryHint;
    this.videoLayoutNew = videoLayoutNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadMiddleFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadMiddleFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the root's layout parameters without
    // adding the view; adding happens on the next lines.
    View root = inflater.inflate(R.layout.onroad_middle_function_layout, parent, false);
    if (attachToParent) {
      // Done only when asked; a null parent with attachToParent true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadMiddleFunctionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // The check order is home_ill_icon, home_video_icon, illgal_traffic_layout_new,
    // middle_function_layout_new, tv_violation_query, tv_violation_query_hint, video_layout_new;
    // if the first two exist but the third does not, the exception names
    // illgal_traffic_layout_new.
    missingId: {
      id = R.id.home_ill_icon;
      ImageView homeIllIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIllIcon == null) {
        break missingId;
      }

      id = R.id.home_video_icon;
      ImageView homeVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoIcon == null) {
        break missingId;
      }

      id = R.id.illgal_traffic_layout_new;
      RelativeLayout illgalTrafficLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (illgalTrafficLayoutNew == null) {
        break missingId;
      }

      id = R.id.middle_function_layout_new;
      LinearLayout middleFunctionLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (middleFunctionLayoutNew == null) {
        break missingId;
      }

      id = R.id.tv_violation_query;
      TextView tvViolationQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationQuery == null) {
        break missingId;
      }

      id = R.id.tv_violation_query_hint;
      TextView tvViolationQueryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationQueryHint == null) {
        break missingId;
      }

      id = R.id.video_layout_new;
      RelativeLayout videoLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (videoLayoutNew == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException after all seven lookups have passed.
      return new OnroadMiddleFunctionLayoutBinding((LinearLayout) rootView, homeIllIcon,
          homeVideoIcon, illgalTrafficLayoutNew, middleFunctionLayoutNew, tvViolationQuery,
          tvViolationQueryHint, videoLayoutNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
