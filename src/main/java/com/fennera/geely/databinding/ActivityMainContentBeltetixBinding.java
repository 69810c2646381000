/*
 * Binds the activity_main_content_beltetix layout, exposing an action bar, a tab strip and a pager
 * inside a RelativeLayout root. bind searches below the root for main_action_bar, main_tabs and
 * pager in order and throws a NullPointerException naming the first missing one.
 * rl_activity_main_content is taken from the root without a search, so it can never cause that
 * failure.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.HomePagerSlidingTabStrip;
import com.bririrex.app.ui.widget.MyViewPager;

/**
 * Binding for R.layout.activity_main_content_beltetix; the root RelativeLayout carries the id
 * rl_activity_main_content, so the same view is held twice, as rootView and as
 * rlActivityMainContent.
 */
public final class ActivityMainContentBeltetixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainActionBar;

  @NonNull
  public final HomePagerSlidingTabStrip mainTabs;

  @NonNull
  public final MyViewPager pager;

  /**
   * Same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout rlActivityMainContent;

  private ActivityMainContentBeltetixBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainActionBar, @NonNull HomePagerSlidingTabStrip mainTabs,
      @NonNull MyViewPager pager, @NonNull RelativeLayout rlActivityMainContent) {
    this.rootView = rootView;
    this.mainActionBar = mainActionBar;
    this.mainTabs = mainTabs;
    this.pager = pager;
    this.rlActivityMainContent = rlActivityMainContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainContentBeltetixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainContentBeltetixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_content_beltetix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainContentBeltetixBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.main_action_bar;
      LinearLayout mainActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mainActionBar == null) {
        break missingId;
      }

      // Example: if main_tabs is missing, id is R.id.main_tabs at the break and pager is never
      // looked up.
      id = R.id.main_tabs;
      HomePagerSlidingTabStrip mainTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainTabs == null) {
        break missingId;
      }

      id = R.id.pager;
      MyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A findChildViewById search skips the root and so would not match the root's own id; a
      // plain cast is used instead, which throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout rlActivityMainContent = (RelativeLayout) rootView;

      // The root is cast again for the first argument, so both constructor arguments refer to one
      // RelativeLayout.
      return new ActivityMainContentBeltetixBinding((RelativeLayout) rootView, mainActionBar, mainTabs,
          pager, rlActivityMainContent);
    }
    // Only the three searched ids can reach this point, since rl_activity_main_content is never
    // assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
