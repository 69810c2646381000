/*
 * Holds typed references to the twelve required views of rank_activity_layout under a
 * CoordinatorLayout root: an AppBarLayout, a CollapsingToolbarLayout, a Toolbar, a TabLayout, a
 * ViewPager, ImageViews, a LinearLayout, a RelativeLayout, a TextView and two header views. The
 * two headers, float_header_view and toolbar_header_view, are not kept as plain views. Each is
 * bound again through RankLayoutHeaderViewBinding, so its title and subtitle TextViews are reached
 * through that nested object. Either inflate overload builds the tree and hands it to bind, which
 * checks the ids in a fixed order and constructs the holder only when every one is found.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class RankActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A nested binding over the view with id float_header_view. Its TextViews are read as
   * floatHeaderView.headerViewTitle and floatHeaderView.headerViewSubTitle, not as fields of this
   * class.
   */
  @NonNull
  public final RankLayoutHeaderViewBinding floatHeaderView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ImageView ivNoNetwork;

  @NonNull
  public final RelativeLayout rlytNoNetworkHint;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A second, separate RankLayoutHeaderViewBinding, bound to toolbar_header_view. Its TextViews
   * are different objects from those in floatHeaderView, even though both use the same header ids.
   */
  @NonNull
  public final RankLayoutHeaderViewBinding toolbarHeaderView;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final ViewPager vpRank;

  private RankActivityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RankLayoutHeaderViewBinding floatHeaderView, @NonNull ImageView image,
      @NonNull LinearLayout indicatorLayout, @NonNull ImageView ivNoNetwork,
      @NonNull RelativeLayout rlytNoNetworkHint, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull RankLayoutHeaderViewBinding toolbarHeaderView, @NonNull TextView tvStatusHint,
      @NonNull ViewPager vpRank) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.floatHeaderView = floatHeaderView;
    this.image = image;
    this.indicatorLayout = indicatorLayout;
    this.ivNoNetwork = ivNoNetwork;
    this.rlytNoNetworkHint = rlytNoNetworkHint;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarHeaderView = toolbarHeaderView;
    this.tvStatusHint = tvStatusHint;
    this.vpRank = vpRank;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take the parent's layout parameters without being attached.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rank_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from app_bar_layout down to vp_rank. The first null leaves its id in id and
    // jumps past the constructor, so ids after it are never checked.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.float_header_view;
      // This lookup is typed as plain View because only its children are bound. The nested bind
      // below casts it to SubTitleView and can throw its own missing-id exception, for
      // header_view_sub_title or header_view_title, before the rest of the outer ids are checked.
      View floatHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (floatHeaderView == null) {
        break missingId;
      }
      RankLayoutHeaderViewBinding binding_floatHeaderView = RankLayoutHeaderViewBinding.bind(floatHeaderView);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_no_network;
      ImageView ivNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNoNetwork == null) {
        break missingId;
      }

      id = R.id.rlyt_no_network_hint;
      RelativeLayout rlytNoNetworkHint = ViewBindings.findChildViewById(rootView, id);
      if (rlytNoNetworkHint == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header_view;
      // Same nested step as float_header_view. If a header child is missing, the message names
      // that header id, not toolbar_header_view.
      View toolbarHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderView == null) {
        break missingId;
      }
      RankLayoutHeaderViewBinding binding_toolbarHeaderView = RankLayoutHeaderViewBinding.bind(toolbarHeaderView);

      id = R.id.tv_status_hint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.vp_rank;
      ViewPager vpRank = ViewBindings.findChildViewById(rootView, id);
      if (vpRank == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A root of another type therefore
      // gives ClassCastException instead of the missing-id error.
      return new RankActivityLayoutBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, binding_floatHeaderView, image, indicatorLayout, ivNoNetwork,
          rlytNoNetworkHint, tabs, toolbar, binding_toolbarHeaderView, tvStatusHint, vpRank);
    }
    // For example, if every id up to toolbar is found but toolbar_header_view is not, id holds
    // R.id.toolbar_header_view. The message then reads: Missing required view with ID:
    // <package>:id/toolbar_header_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
