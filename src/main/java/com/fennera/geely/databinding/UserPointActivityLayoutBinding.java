/*
 * Binds the user points screen, whose LinearLayout root holds a custom MyViewPager and a material
 * TabLayout. inflate builds the layout and passes the root to bind, which looks up the pager, then
 * the tab bar. If either is missing, bind throws NullPointerException with that id's resource
 * name.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.google.android.material.tabs.TabLayout;
import com.bririrex.app.ui.widget.MyViewPager;

public final class UserPointActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyViewPager pager;

  @NonNull
  public final TabLayout userPointTabTitle;

  private UserPointActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MyViewPager pager, @NonNull TabLayout userPointTabTitle) {
    this.rootView = rootView;
    this.pager = pager;
    this.userPointTabTitle = userPointTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPointActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPointActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view, so bind gets the root and not the
    // parent.
    View root = inflater.inflate(R.layout.user_point_activity_layout, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPointActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pager;
      MyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only after pager was found, so a failure here always names user_point_tab_title.
      id = R.id.user_point_tab_title;
      TabLayout userPointTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (userPointTabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UserPointActivityLayoutBinding((LinearLayout) rootView, pager, userPointTabTitle);
    }
    // For example, with both views missing, the pager lookup fails first, so only R.id.pager is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
