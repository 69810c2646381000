/*
 * Gives typed access to the two child views of the fragment_app_setting_param layout, whose root
 * is a LinearLayout. The inflate methods build the layout and hand its root to bind, which finds
 * both children by id and throws on the first one missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class FragmentAppSettingParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appSettingRecyclerView;

  @NonNull
  public final TextView tvAppParamDes;

  private FragmentAppSettingParamBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appSettingRecyclerView, @NonNull TextView tvAppParamDes) {
    this.rootView = rootView;
    this.appSettingRecyclerView = appSettingRecyclerView;
    this.tvAppParamDes = tvAppParamDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppSettingParamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSettingParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout root, which bind
    // needs, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_app_setting_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppSettingParamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With only two lookups, a missing recycler view stops the search before tv_app_param_des is
    // tried, so only the first gap is ever reported.
    missingId: {
      id = R.id.app_setting_recycler_view;
      RecyclerView appSettingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appSettingRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_app_param_des;
      TextView tvAppParamDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAppParamDes == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found, so a layout whose root is
      // another type fails here instead.
      return new FragmentAppSettingParamBinding((LinearLayout) rootView, appSettingRecyclerView,
          tvAppParamDes);
    }
    // The numeric id that failed is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
