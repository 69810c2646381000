/*
 * Gives typed access to the three menu-entry LinearLayouts of player_local_more_menu_layout and to
 * its root LinearLayout. Both inflate overloads end in bind, which looks up each entry by ID in a
 * fixed order and builds the binding only if all three are found; otherwise it throws, naming the
 * first one absent.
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

public final class PlayerLocalMoreMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreMenuDeleteLayout;

  @NonNull
  public final LinearLayout moreMenuFilterLayout;

  @NonNull
  public final LinearLayout moreMenuReportLayout;

  /**
   * Same object as rootView and getRoot(); it is also exposed as a public field.
   */
  @NonNull
  public final LinearLayout root;

  private PlayerLocalMoreMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreMenuDeleteLayout, @NonNull LinearLayout moreMenuFilterLayout,
      @NonNull LinearLayout moreMenuReportLayout, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.moreMenuDeleteLayout = moreMenuDeleteLayout;
    this.moreMenuFilterLayout = moreMenuFilterLayout;
    this.moreMenuReportLayout = moreMenuReportLayout;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLocalMoreMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLocalMoreMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below returns the inflated root itself; parent, when
    // given, only supplies layout params unless attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.player_local_more_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLocalMoreMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_menu_delete_layout;
      LinearLayout moreMenuDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuDeleteLayout == null) {
        break missingId;
      }

      id = R.id.more_menu_filter_layout;
      LinearLayout moreMenuFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuFilterLayout == null) {
        break missingId;
      }

      id = R.id.more_menu_report_layout;
      LinearLayout moreMenuReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuReportLayout == null) {
        break missingId;
      }

      // This cast comes after the three lookups, so a missing child is reported first and a root
      // of the wrong type is detected only when all children exist.
      LinearLayout root = (LinearLayout) rootView;

      return new PlayerLocalMoreMenuLayoutBinding((LinearLayout) rootView, moreMenuDeleteLayout,
          moreMenuFilterLayout, moreMenuReportLayout, root);
    }
    // id still holds the value set before the failed lookup: if the filter entry is absent, the
    // message names more_menu_filter_layout and the report lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
